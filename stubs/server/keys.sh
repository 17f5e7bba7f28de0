#!/usr/bin/env bash
# Build step (called by build/res.sh): the stub backend's self-signed certificate for 127.0.0.1 and localhost,
# made by keytool into <out>/stub-server.p12 (the server's key) and <out>/stub-trust.p12 (the trust store that the
# test and start configuration hand to the JVM as javax.net.ssl.trustStore). Password "changeit".
set -euo pipefail
out=${1:-target}
[ -f "$out/stub-trust.p12" ] && [ -f "$out/stub-server.p12" ] && exit 0
rm -f "$out/stub-server.p12" "$out/stub-server.crt" "$out/stub-trust.p12"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore "$out/stub-server.p12" \
  -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$out/stub-server.p12" -storepass changeit -rfc -file "$out/stub-server.crt"
keytool -importcert -noprompt -alias stub -file "$out/stub-server.crt" -storetype PKCS12 \
  -keystore "$out/stub-trust.p12" -storepass changeit
