/*
 * Copies the main activity's current window into a PNG in the public Pictures folder. It then
 * shows a toast with the saved path or a failure message, and finishes inside onCreate, so it
 * never shows a screen of its own.
 */
package com.TorriNia.game.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import game.JSBridge;

/**
 * 把游戏画面存成图片，告诉玩家存在哪里，然后关闭
 */
public class ScreenShotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view comes from the static JSBridge.mMainActivity, which must already be set.
        View game = JSBridge.mMainActivity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
        game.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name carries the current time in milliseconds, so each shot gets its own file.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "截图已保存到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "截图保存失败", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
