/*
 * Static helpers with no state of their own: a connectivity check and two yes/no dialogs.
 * RateDialog builds both dialogs from one layout and fills in the texts, then each caller wires
 * the two buttons. Every button dismisses its dialog. The consent answer is written to FastSave,
 * which must already be initialised, and the exit answer finishes the given activity.
 */
package com.king.autocallrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The network check, the ads consent question and the exit question. Both questions use the
 * eu_consent_dialog_rate layout.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo network_info = manager.getActiveNetworkInfo();
        return network_info != null && network_info.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either answer sets ADS_CONSENT_SET; the
     * non-personalised one also sets SHOW_NON_PERSONALIZE_ADS, which adds "npa" to ad requests.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        final Dialog consentDialog = RateDialog(context,
                "Ads Consent",
                "We show ads to keep this app free. May our ad partners use your data to show you ads that suit you?",
                "Yes", "No");

        // Yes allows personalised ads, so it saves false for the non-personalised flag, and No
        // saves true.
        consentDialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveConsent(false);
                consentDialog.dismiss();
            }
        });
        consentDialog.findViewById(R.id.dialog_conform_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveConsent(true);
                consentDialog.dismiss();
            }
        });
        consentDialog.show();
    }

    private static void SaveConsent(boolean show_non_personalize) {
        // Both keys are written on either answer, so a true ADS_CONSENT_SET always comes with a
        // stored SHOW_NON_PERSONALIZE_ADS value.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", show_non_personalize);
    }

    /**
     * context builds the dialog; activity is finished only on Yes, and No just closes the dialog.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        final Dialog exitDialog = RateDialog(context, "Exit", "Do you want to exit?", "Yes", "No");

        exitDialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                activity.finish();
            }
        });
        exitDialog.findViewById(R.id.dialog_conform_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    private static Dialog RateDialog(Context context, String header, String message, String yes, String no) {
        // The TransparentBackground style and the removed title bar leave only the layout's own
        // views on screen.
        Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.eu_consent_dialog_rate);

        // The font is loaded from assets on every call, and createFromAsset throws if the asset is
        // missing.
        Typeface font_face = Typeface.createFromAsset(context.getAssets(), eu_consent_Helper.roboto_font_path);
        int[] ids = {R.id.dialog_conform_txt_header, R.id.dialog_conform_txt_message,
                R.id.dialog_conform_btn_yes, R.id.dialog_conform_btn_no};
        String[] texts = {header, message, yes, no};
        // ids and texts are parallel arrays: index 0 is the header, 1 the message, 2 the yes
        // button and 3 the no button. The two arrays must keep the same length and order.
        for (int i = 0; i < ids.length; i++) {
            TextView view = dialog.findViewById(ids[i]);
            view.setTypeface(font_face);
            view.setText(texts[i]);
        }
        return dialog;
    }
}
