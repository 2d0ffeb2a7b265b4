/*
 * Runs one GET against the WeChat API on a new thread and posts the body to a Handler under the
 * caller's what code. On failure the body is null.
 */
package com.TorriNia.game.network;

import android.os.Handler;

import com.TorriNia.game.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NetworkUtil {

    /**
     * 子线程 GET 请求微信接口，结果（失败为 null）作为 what 消息交给 handler。
     * 系统属性 wx.api.host 可把请求指向别的服务器
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                // When wx.api.host is set, the fixed WeChat host prefix in url is replaced with
                // it; a url without that prefix is left as it is.
                String host = System.getProperty("wx.api.host");
                try {
                    URL target = new URL(host == null ? url : url.replace("https://api.weixin.qq.com", host));
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        // The \\A delimiter makes next() return the whole body as a single token.
                        answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    }
                } catch (IOException e) {
                    LogUtil.log("sendWxAPI", "request failed: " + e);
                }
                // Sent after an IOException too, with answer still null, so the handler can report
                // the failure.
                handler.obtainMessage(what, answer).sendToTarget();
            }
        }).start();
    }
}
