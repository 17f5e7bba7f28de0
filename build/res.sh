#!/usr/bin/env bash
# Build step: the unpacked AARs' classes go into the class folder, their res/ and the app's res/ go to
# Debian's aapt, which writes R for every package and the resources apk that Robolectric reads.
set -euo pipefail
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
# the stub backend's certificate and trust store (stubs/server)
bash stubs/server/keys.sh "$out"
# the bundled content (src/main/content, laid out as the zip's entries) becomes R.raw.data
mkdir -p "$out/res-gen/raw"
rm -f "$out/res-gen/raw/data.zip"
python3 -c 'import os, sys, zipfile
z = zipfile.ZipFile(sys.argv[1], "w", zipfile.ZIP_DEFLATED)
for d, _, fs in sorted(os.walk(sys.argv[2])):
    for f in sorted(fs):
        z.write(os.path.join(d, f), os.path.relpath(os.path.join(d, f), sys.argv[2]))
z.close()' "$out/res-gen/raw/data.zip" src/main/content
res=(-S src/main/res -S "$out/res-gen")
pkgs=()
for file in "$out"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=sk.solvefen.smartzona.siaf
PROPS
