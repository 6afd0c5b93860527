/*
 * A Cordova plugin with one action, "coolMethod": it takes the first argument as a JSON string,
 * copies nine of its fields into Intent extras and starts MovePlayActivity from the Cordova host
 * activity. execute dispatches the action, coolMethod checks the string and reports through the
 * callback, and showActivity parses the JSON and launches the activity. The extra keys must match
 * those MovePlayActivity reads; two JSON keys are renamed on the way (svrIP becomes serviceIp,
 * port becomes strPort).
 */
package com.dalvoza.plugin;

import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VedioNativePlugin extends CordovaPlugin {
    /**
     * The action name execute compares against; the field is not final, so changing it changes
     * which action the plugin accepts.
     */
    String coolMethod = "coolMethod";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals(coolMethod)) {
            // args.getString(0) throws JSONException when args is empty, and that exception leaves
            // execute.
            coolMethod(args.getString(0), callbackContext, "com.dalvoza.vedioapp.MovePlayActivity");
            return true;
        }else {
        // Returning false tells Cordova this plugin does not handle the action.
        return false;
        }
    }

    private void coolMethod(String message, CallbackContext callbackContext, String cls) {
        // A null or empty message, or one that showActivity could not parse or start, goes to
        // the error callback.
        if (message != null && message.length() > 0) {
            if (showActivity(message, cls)) {
                // On success the original JSON string is echoed back to the caller.
                callbackContext.success(message);
            } else {
                callbackContext.error("Could not start " + cls + " from " + message);
            }
        } else {
        callbackContext.error("Expected one non-empty string argument.");
        }
    }

    /**
     * Returns true only after startActivity has been called; a null cls, unparsable JSON or a
     * class not on the classpath yields false.
     */
    public boolean showActivity(String message, String cls) {
        // 传递参数到Activity
        if (cls != null) {
            try {
                // 因为只是传递过来只需要会一个json的处理类就可以了。
                JSONObject jsonObject = new JSONObject(message);
                // 取出最内部的，目前存在的数据，后期有需要，再加入
                String svrIP = jsonObject.optString("svrIP");
                // optString returns "" for an absent key, so every extra put below is a non-null
                // string.
                String strLanIP = jsonObject.optString("strLanIP");
                String strPort = jsonObject.optString("port");
                String lanFirst = jsonObject.optString("lanFirst");// 是否局域网优先
                String devName = jsonObject.optString("devName");
                String devIdno = jsonObject.optString("devIdno");
                String channel = jsonObject.optString("channel");
                String chnName = jsonObject.optString("chnName");
                String stayByName = jsonObject.optString("stayByName");
                // Class.forName throws ClassNotFoundException when cls names no loadable class,
                // caught below.
                Intent intent = new Intent().setClass(
                        this.cordova.getActivity(), Class.forName(cls));// "com.dalvoza.vedioapp.MovePlayActivity"
                /** 服务器IP地址 */
                intent.putExtra("serviceIp", svrIP);
                /** 局域网IP地址 */
                intent.putExtra("strLanIP", strLanIP);
                /** 端口号 **/
                intent.putExtra("strPort", strPort);
                /** 局域网是否优先 **/
                intent.putExtra("lanFirst", lanFirst);
                intent.putExtra("stayByName", stayByName);
                intent.putExtra("chnName", chnName);
                intent.putExtra("channel", channel);
                intent.putExtra("devName", devName);
                intent.putExtra("devIdno", devIdno);
                this.cordova.getActivity().startActivity(intent);
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
