/*
 * Immutable EventBus message holding one WeChat pay result number.
 */
package com.TorriNia.game.event;

public class WxPayEvent {
    private final int result;

    public WxPayEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
