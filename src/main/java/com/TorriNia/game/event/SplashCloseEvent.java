/*
 * Empty EventBus message that JSBridge.closeSplash posts to close the splash.
 */
package com.TorriNia.game.event;

public class SplashCloseEvent {
}
