// Stand-in for the beacon SDK's cloud ColorScheme (the SDK is not served anywhere): the constants
// ColorSchemeAdapter maps.
package com.estimote.sdk.cloud.model;

public enum ColorScheme {
    MINT_COCKTAIL, BLUEBERRY_PIE, ICY_MARSHMALLOW, SWEET_BEETROOT, LEMON_TART, CANDY_FLOSS,
    VANILLA_JELLO, LIQUORICE_SWIRL, WHITE, TRANSPARENT, UNKNOWN
}
