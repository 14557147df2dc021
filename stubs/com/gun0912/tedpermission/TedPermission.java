// Stand-in for TedPermission: requests missing permissions, reports on resume.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;

public class TedPermission {
    Context context;
    String[] perms = {};
    PermissionListener listener;

    public static TedPermission with(Context c) {
        TedPermission t = new TedPermission();
        t.context = c;
        return t;
    }
    public TedPermission setPermissions(String... p) { perms = p; return this; }
    public TedPermission setPermissionListener(PermissionListener l) { listener = l; return this; }

    ArrayList<String> missing() {
        ArrayList<String> list = new ArrayList<>();
        for (String p : perms) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }

    /**
     * When permissions are missing and the context is not an Activity, no callback ever fires; the
     * real library opens its own permission screen from any context.
     */
    public void check() {
        ArrayList<String> list = missing();
        if (list.isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity) {
            Activity act = (Activity) context;
            // The result is read on this activity's next resume, not through
            // onRequestPermissionsResult.
            act.requestPermissions(list.toArray(new String[0]), 2000);
            act.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity a) {
                    if (a != act) return;
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    ArrayList<String> still = missing();
                    if (still.isEmpty()) listener.onPermissionGranted();
                    else listener.onPermissionDenied(still);
                }
                public void onActivityCreated(Activity a, Bundle b) {}
                public void onActivityStarted(Activity a) {}
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) {}
                public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                public void onActivityDestroyed(Activity a) {}
            });
        }
    }
}
