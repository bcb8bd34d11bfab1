// Stand-in for MobSDK (com.mob, not served; Mob's service can't be had): takes the user's answer to the privacy policy,
// which there is no service to send to; the callback, if any, hears that it was taken.
package com.mob;

public class MobSDK {
    public interface OperationCallback {
        void onComplete(Void data);

        void onFailure(Throwable t);
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
