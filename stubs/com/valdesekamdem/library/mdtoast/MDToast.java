// Stand-in for MDToast: a plain Toast; the type is ignored.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT, TYPE_SUCCESS = 1, TYPE_ERROR = 3;
    Toast toast;

    MDToast(Toast t) { toast = t; }
    /**
     * The type is ignored, giving a plain Toast without MDToast's styling.
     */
    public static MDToast makeText(Context c, String text, int duration, int type) {
        return new MDToast(Toast.makeText(c, text, duration));
    }
    public void show() { toast.show(); }
}
