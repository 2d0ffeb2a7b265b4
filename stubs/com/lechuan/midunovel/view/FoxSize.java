// Stand-in for the TuiA ad SDK: the size of a streamer banner.
package com.lechuan.midunovel.view;

public enum FoxSize {
    LANDER_TMBr
}
