package com.babelstar.gviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the video SDK's renderer, which is served nowhere: a dark area in place of the
 * picture, and each call but updateView logged with what it was told. No video.
 */
public class VideoView extends View {
    private static final String TAG = "VideoView";

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setViewInfo(String devName, String devIdno, int channel, String chnName) {
        Log.i(TAG, "setViewInfo " + devName + " " + devIdno + " " + channel + " " + chnName);
    }

    public void StartAV() {
        Log.i(TAG, "StartAV");
    }

    public void StartAVByDevName() {
        Log.i(TAG, "StartAVByDevName");
    }

    public void StopAV() {
        Log.i(TAG, "StopAV");
    }

    /** Called from the refresh thread: asks for a redraw. */
    public void updateView() {
        postInvalidate();
    }
}
