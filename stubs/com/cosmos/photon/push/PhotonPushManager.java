// Stand-in for MoMo's Photon push manager (com.cosmos.photon.push.PhotonPushManager): the push service can't be
// had; only the registration state is kept.
package com.cosmos.photon.push;

public class PhotonPushManager {
    private static final PhotonPushManager INSTANCE = new PhotonPushManager();
    private volatile boolean registered;

    public static PhotonPushManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        registered = true;
    }

    public void unRegister() {
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }
}
