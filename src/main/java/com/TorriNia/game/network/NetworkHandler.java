/*
 * Runs on the main looper and turns WeChat API answers from NetworkUtil into game calls. A token
 * answer (what 1) starts the user-info request through MainActivity. A user-info answer (what 4)
 * goes to the game as JSON. A missing answer, or one carrying errcode, goes to the game as a login
 * error with a reason.
 */
package com.TorriNia.game.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import game.MainActivity;
import layaair.game.browser.ConchJNI;

/**
 * 微信接口的结果：1 是 access_token，4 是用户信息
 */
public class NetworkHandler extends Handler {
    private final MainActivity mActivity;

    public NetworkHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JsonObject answer = msg.obj == null ? null : JsonParser.parseString((String) msg.obj).getAsJsonObject();
        // A null obj means the request failed, so the reason becomes the network-error text;
        // otherwise the reason is the API's errmsg.
        if (answer == null || answer.has("errcode")) {
            String reason = answer == null ? "网络错误" : answer.get("errmsg").getAsString();
            ConchJNI.RunJS("natvieCallJs('error','微信登录失败：" + reason + "')");
            return;
        }
        if (msg.what == 1) {
            mActivity.getUserInfo(answer.get("access_token").getAsString(), answer.get("openid").getAsString());
        } else if (msg.what == 4) {
            ConchJNI.RunJS("natvieCallJs('wxLogin','" + new Gson().toJson(answer) + "')");
        }
    }
}
