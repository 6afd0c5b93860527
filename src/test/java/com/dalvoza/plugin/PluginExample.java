/*
 * Drives the plug-in end to end in one Robolectric run. It initializes VedioNativePlugin over a
 * bare host activity and sends it one JSON string, as the page would. It then takes the intent the
 * plug-in started and builds the player activity from it. The callback prints each result the page
 * would receive, and ShadowLog sends the Android log to standard output so the video calls show
 * beside it. Order matters: the plug-in is initialized before execute, and the started intent is
 * read only after execute returns.
 */
package com.dalvoza.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvoza.vedioapp.MovePlayActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, under Robolectric: plays the host's part (Cordova calls the plug-in, Android starts
 * the activity it asked for) and the user's (the back button), printing what the page gets back
 * and the video SDK stand-in's log. Run it with -Dtest=PluginExample -Dmessage='{...}'.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * Used when no message system property is given; every value is a JSON string, the port,
     * channel and flags included.
     */
    private static final String SAMPLE = "{\"svrIP\":\"127.0.0.1\",\"strLanIP\":\"127.0.0.1\",\"port\":\"6605\","
            + "\"lanFirst\":\"1\",\"devName\":\"Bus 7\",\"devIdno\":\"50001\",\"channel\":\"0\","
            + "\"chnName\":\"CH1\",\"stayByName\":\"0\"}";

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // With checkActivities(true), starting an activity the manifest does not declare throws
        // instead of being recorded, so this run also checks that the player is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // get() without setup creates the activity but drives no lifecycle; here it only serves as
        // the context the plug-in starts activities from.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).get();
        VedioNativePlugin plugin = new VedioNativePlugin();
        plugin.privateInitialize("VedioNativePlugin", new CordovaInterfaceImpl(host), null, new CordovaPreferences());

        String message = System.getProperty("message", SAMPLE);
        System.out.println("cordova.exec(\"VedioNativePlugin\", \"coolMethod\", [" + message + "])");
        // Overriding sendPluginResult keeps the result here instead of handing it to the null web
        // view; success and error both end up in the print.
        plugin.execute("coolMethod", new JSONArray().put(message), new CallbackContext("VedioNativePlugin1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // getStatus returns the status ordinal, which indexes StatusMessages to give its
                // text.
                System.out.println("page gets: " + PluginResult.StatusMessages[result.getStatus()]
                        + " " + result.getStrMessage());
            }
        });

        // Removes and returns the oldest recorded intent, or null when execute started nothing, as
        // on an error result.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            System.out.println("no activity started");
            return;
        }
        System.out.println("starting " + intent.getComponent().flattenToShortString());
        // setup() drives create, start and resume, so the player's opening SDK calls are already
        // logged here.
        ActivityController<MovePlayActivity> player = Robolectric.buildActivity(MovePlayActivity.class, intent).setup();
        // The sleep lets the player's refresh thread post its redraw; the main looper is paused
        // under Robolectric, so idle() is what runs the posted work.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The activity's root layout is the content view's first child; its second child is the
        // back control, whose click should leave isFinishing true.
        ViewGroup content = player.get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        System.out.println("back pressed: finishing " + player.get().isFinishing());
        // Pause, stop and destroy let the player stop and release the video, which logs the last
        // SDK calls.
        player.pause().stop().destroy();
    }
}
