// Stand-in for AdMob's AdRequest: keeps network extras by adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;

public class AdRequest {
    HashMap<Class<?>, Bundle> extras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return extras.get(adapter); }

    public static class Builder {
        AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle b) {
            request.extras.put(adapter, b);
            return this;
        }
        /**
         * Returns the builder's one shared request; AdMob's build() creates a new request.
         */
        public AdRequest build() { return request; }
    }
}
