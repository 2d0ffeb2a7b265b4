// Stand-in for the TuiA ad SDK's screen ad: the app only releases it.
package com.lechuan.midunovel.view;

public class FoxTbScreen {
    public void destroy() {
    }
}
