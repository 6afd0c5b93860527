package com.babelstar.gviewer;

import android.util.Log;

/**
 * Stand-in for the video SDK's network client, which is served nowhere: it only logs each call
 * with what it was told. No network.
 */
public class NetClient {
    private static final String TAG = "NetClient";

    public static void Initialize() {
        Log.i(TAG, "Initialize");
    }

    public static void SetDirSvr(String svrIp, String lanIp, int port, int lanFirst) {
        Log.i(TAG, "SetDirSvr " + svrIp + " " + lanIp + " " + port + " " + lanFirst);
    }

    public static void UnInitialize() {
        Log.i(TAG, "UnInitialize");
    }
}
