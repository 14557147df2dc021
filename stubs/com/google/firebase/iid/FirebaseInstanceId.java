// Stand-in for FirebaseInstanceId: a random id and token per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstanceId {
    static FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Fresh random values each process; Firebase keeps them across launches.
     */
    InstanceIdResult result =
            new InstanceIdResult(UUID.randomUUID().toString(), UUID.randomUUID().toString());

    public static FirebaseInstanceId getInstance() { return instance; }
    public Task<InstanceIdResult> getInstanceId() { return Tasks.forResult(result); }
}
