// Stand-in for Audience Network's AdError: a code and message.
package com.facebook.ads;

public class AdError {
    int code;
    String message;

    public AdError(int code, String message) { this.code = code; this.message = message; }
}
