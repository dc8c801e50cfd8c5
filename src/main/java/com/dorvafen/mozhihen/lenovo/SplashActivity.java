package com.dorvafen.mozhihen.lenovo;

import android.content.Intent;
import android.graphics.Color;

import com.melriro.services.MFScreenSplashActivity;

/**
 * The launcher: shows the images in assets/mf_splash_images, then the main screen.
 */
public class SplashActivity extends MFScreenSplashActivity {

	@Override
	public void enterGame() {
		// Called from the splash thread, or inside onCreate when there are no images.
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		});
	}

	@Override
	public int fillBackgroundColor() {
		return Color.WHITE;
	}
}
