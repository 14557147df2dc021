// Stand-in for Firebase's InstanceIdResult: an id and token.
package com.google.firebase.iid;

public class InstanceIdResult {
    String id, token;

    InstanceIdResult(String id, String token) { this.id = id; this.token = token; }
    public String getId() { return id; }
    public String getToken() { return token; }
}
