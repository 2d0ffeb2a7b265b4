/*
 * Immutable EventBus message holding a WeChat login result number and the code string sent with
 * it.
 */
package com.TorriNia.game.event;

public class WXLoginEvent {
    private final int result;
    private final String code;

    public WXLoginEvent(int result, String code) {
        this.result = result;
        this.code = code;
    }

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
