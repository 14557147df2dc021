// Stand-in for the exit-screen library: a plain exit dialog, no ad.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;

public class MyExitView {
    static Activity activity;

    public static void init(Activity a) { activity = a; }

    /**
     * All arguments are ignored; a plain dialog is shown, with no ad.
     */
    public static void OpenExitScreen(boolean noAds, boolean eea, boolean consent, boolean npa, String adId) {
        new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (d, w) -> activity.finish())
                .setNegativeButton("No", (d, w) -> d.dismiss()).show();
    }
}
