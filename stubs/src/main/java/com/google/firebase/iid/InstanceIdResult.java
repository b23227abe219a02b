// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID): the instance id and its token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
