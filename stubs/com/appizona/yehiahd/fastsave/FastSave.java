// Stand-in for FastSave: keeps values in the "FastSave" SharedPreferences.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {
    static FastSave instance;
    SharedPreferences prefs;

    FastSave(Context c) { prefs = c.getSharedPreferences("FastSave", Context.MODE_PRIVATE); }
    public static void init(Context c) { instance = new FastSave(c); }
    public static FastSave getInstance() { return instance; }
    public boolean getBoolean(String k, boolean def) { return prefs.getBoolean(k, def); }
    public void saveBoolean(String k, boolean v) { prefs.edit().putBoolean(k, v).apply(); }
    public void saveString(String k, String v) { prefs.edit().putString(k, v).apply(); }
}
