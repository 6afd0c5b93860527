/*
 * Checks the coolMethod contract. A JSON message starts the player with one string extra per field
 * and echoes the message back as success. An empty string gets an error and starts nothing, and
 * any other action name is refused. JUnit builds a fresh instance per test, so each test has its
 * own plug-in and callback, and @Before initializes the plug-in before any call. Because the
 * callback only stores the last result, a null result means the plug-in never answered.
 */
package com.dalvoza.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VedioNativePluginTest {
    private final VedioNativePlugin plugin = new VedioNativePlugin();
    /**
     * Last result sent to the page; stays null until the plug-in answers.
     */
    private PluginResult result;
    private final CallbackContext page = new CallbackContext("VedioNativePlugin1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    };

    /** Cordova's part: the plug-in over a host activity that only starts activities the manifest declares. */
    @Before
    public void initialize() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).get();
        plugin.privateInitialize("VedioNativePlugin", new CordovaInterfaceImpl(host), null, new CordovaPreferences());
    }

    /**
     * Removes and returns the oldest intent the application recorded, so a second call sees the
     * next one; null means nothing was started.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFullMessageStartsThePlayerWithEachExtraAndAnswersSuccess() throws Exception {
        // Each field has a distinct value, so an extra mapped from the wrong field fails its own
        // assertion.
        String message = "{\"svrIP\":\"10.0.0.5\",\"strLanIP\":\"192.168.1.5\",\"port\":\"6605\",\"lanFirst\":\"1\","
                + "\"devName\":\"Bus 7\",\"devIdno\":\"50001\",\"channel\":\"2\",\"chnName\":\"Front\",\"stayByName\":\"0\"}";
        assertTrue(plugin.execute("coolMethod", new JSONArray().put(message), page));

        Intent intent = started();
        // The full component, package and class, must match, so the intent has to name the player
        // class explicitly.
        assertEquals("com.caldadex.icruise/com.dalvoza.vedioapp.MovePlayActivity", intent.getComponent().flattenToString());
        // Pairs of extra key and expected value: JSON svrIP arrives as serviceIp and port as
        // strPort, and every other field keeps its JSON name.
        String[][] extras = {{"serviceIp", "10.0.0.5"}, {"strLanIP", "192.168.1.5"}, {"strPort", "6605"},
                {"lanFirst", "1"}, {"devName", "Bus 7"}, {"devIdno", "50001"}, {"channel", "2"},
                {"chnName", "Front"}, {"stayByName", "0"}};
        for (String[] extra : extras) {
            // The key doubles as the failure message, naming the extra that differs.
            assertEquals(extra[0], extra[1], intent.getStringExtra(extra[0]));
        }
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        // On success the page gets back the very string it sent.
        assertEquals(message, result.getStrMessage());
    }

    @Test
    public void anEmptyMessageAnswersTheErrorAndStartsNothing() throws Exception {
        // execute still returns true: the action is known, and the failure reaches the page as an
        // error result instead.
        assertTrue(plugin.execute("coolMethod", new JSONArray().put(""), page));
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals("Expected one non-empty string argument.", result.getStrMessage());
        assertNull(started());
    }

    @Test
    public void anotherActionReturnsFalse() throws Exception {
        // False tells Cordova the action is unknown; no result is sent, so result stays null.
        assertFalse(plugin.execute("otherMethod", new JSONArray().put("{}"), page));
        assertNull(result);
    }
}
