/*
 * Runs the player activity under Robolectric from an intent like the plug-in's and reads back the
 * SDK calls it made from the log. The main test follows the whole lifecycle. Setup must log
 * initialize, server, view info and start. The refresh thread must invalidate the video, and the
 * back control must finish the activity. Destroy must then add stop and uninitialize, in that
 * order. The other tests check which start call stayByName selects and how empty or missing extras
 * come through.
 */
package com.dalvoza.vedioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.babelstar.gviewer.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovePlayActivityTest {

    /** Starts the player from an intent with the extras that the plug-in sends. */
    private ActivityController<MovePlayActivity> play(String stayByName) {
        // The intent names no component; buildActivity points it at MovePlayActivity.
        Intent intent = new Intent()
                .putExtra("serviceIp", "10.0.0.5").putExtra("strLanIP", "192.168.1.5")
                .putExtra("strPort", "6605").putExtra("lanFirst", "1")
                .putExtra("stayByName", stayByName).putExtra("chnName", "Front")
                .putExtra("channel", "2").putExtra("devName", "Bus 7").putExtra("devIdno", "50001");
        return Robolectric.buildActivity(MovePlayActivity.class, intent).setup();
    }

    /**
     * Keeps only the two SDK tags, in log order, so other framework log lines cannot shift the
     * positions the tests check; ShadowLog is reset between tests, so each test sees only its own
     * calls.
     */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("NetClient") || item.tag.equals("VideoView")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    /**
     * The tests expect the video at index 0 of this layout and the back control at index 1.
     */
    private static ViewGroup root(MovePlayActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void playsByIdnoThenRedrawsThenClosesInOrder() throws Exception {
        ActivityController<MovePlayActivity> controller = play("0");
        MovePlayActivity activity = controller.get();
        // With channel "2" the title reads "Channel2".
        assertEquals("Channel2", activity.getTitle().toString());

        VideoView video = (VideoView) root(activity).getChildAt(0);
        // Clearing first means only a redraw after setup can set the flag, not layout during
        // setup.
        shadowOf(video).clearWasInvalidated();
        // The sleep gives the refresh thread time to call updateView, whose postInvalidate waits
        // on the paused main looper until idle runs it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the refresh thread redraws the video", shadowOf(video).wasInvalidated());

        root(activity).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Stop must come before uninitialize, and both only after the four setup calls.
        assertEquals(Arrays.asList("Initialize", "SetDirSvr 10.0.0.5 192.168.1.5 6605 1",
                "setViewInfo Bus 7 50001 2 Front", "StartAV", "StopAV", "UnInitialize"), sdkCalls());
    }

    @Test
    public void anyOtherStayByNamePlaysByDeviceName() {
        play("1");
        // Index 3 is the start call, after Initialize, SetDirSvr and setViewInfo; stayByName "1"
        // selects StartAVByDevName.
        assertEquals("StartAVByDevName", sdkCalls().get(3));
    }

    @Test
    public void emptyNumbersCountAsZero() {
        // Only strPort and stayByName are set, both empty: the empty port logs as 0, the missing
        // IPs and names as null, the missing channel and lanFirst as 0, and the empty stayByName
        // selects StartAV.
        Robolectric.buildActivity(MovePlayActivity.class, new Intent().putExtra("strPort", "").putExtra("stayByName", "")).setup();
        assertEquals(Arrays.asList("Initialize", "SetDirSvr null null 0 0", "setViewInfo null null 0 null", "StartAV"), sdkCalls());
    }
}
