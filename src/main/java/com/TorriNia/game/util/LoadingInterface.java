/*
 * Two calls: show a loading dialog, with or without a cancel button, and close it.
 */
package com.TorriNia.game.util;

public interface LoadingInterface {
    void showGameLoading(boolean hasCancelButton, String message);

    void closeGameLoadingDialog();
}
