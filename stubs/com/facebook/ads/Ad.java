// Stand-in for Audience Network's Ad: marker type.
package com.facebook.ads;

public interface Ad {
}
