/*
 * Holds constants shared across screens, plus one mutable static flag whose value lasts as long as
 * the process; tests reset that flag before each run.
 */
package com.king.autocallrecorder;

/**
 * Values the screens share: ad unit ids, the ad-free product, billing ids and the font paths
 * under assets/.
 */
public class eu_consent_Helper {

    // True until the first permission request is answered, so the first resume asks for them.
    public static boolean is_ad_closed = true;

    // Placeholders, not keys: no purchase can be verified with them.
    public static final String Inapp_PublicKey = "PLACEHOLDER_NOT_A_LICENSE_KEY";
    public static final String MERCHANT_ID = "PLACEHOLDER_MERCHANT_ID";
    /**
     * The in-app product id used for the ad-free purchase.
     */
    public static final String remove_ads_sku = "remove_ads";

    public static final String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static final String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static final String fb_native_id = "IMG_16_9_APP_INSTALL#PLACEMENT_ID";

    /**
     * These paths are relative to assets/, the form Typeface.createFromAsset expects.
     */
    public static final String roboto_font_path = "fonts/Roboto-Medium.ttf";
    public static final String roboto_regular_font = "fonts/Roboto-Regular.ttf";
    public static final String roboto_condense_font = "fonts/RobotoCondensed-Regular.ttf";
    public static final String century_gothic_font = "fonts/CenturyGothic.ttf";
}
