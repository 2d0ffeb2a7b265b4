// Stand-in for the TuiA ad SDK: what its reward box ad reports.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityClose();

    void onActivityShow();

    void onRewardClose();

    void onRewardShow();

    void onPrizeClose();

    void onPrizeShow();
}
