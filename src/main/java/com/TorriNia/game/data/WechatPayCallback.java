/*
 * Holds one payment result: code, order id and pay type. The two-argument factory leaves the order
 * id null, so Gson omits it from the JSON.
 */
package com.TorriNia.game.data;

/**
 * 支付结果，转成 json 传给游戏
 */
public class WechatPayCallback {
    private int code;
    private String orderId;
    private int payType;

    public static WechatPayCallback createData(int code, String orderId, int payType) {
        WechatPayCallback data = new WechatPayCallback();
        data.code = code;
        data.orderId = orderId;
        data.payType = payType;
        return data;
    }

    public static WechatPayCallback createData(int code, int payType) {
        return createData(code, null, payType);
    }
}
