/*
 * Shows a full-screen splash that cycles through the images in the asset folder mf_splash_images,
 * sorted by name, and then calls the subclass's enterGame. onCreate measures the screen, lists the
 * images, publishes itself in the static instence and only then builds the view, which reaches
 * enterGame through instence.
 */
package com.melriro.services;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Arrays;

public abstract class MFScreenSplashActivity extends Activity {
	MFScreenSplashView splashView;
	float screenWidth, screenHeight;// 屏幕宽高
	public static MFScreenSplashActivity instence;
	String[] imagesNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, so setFullScreen runs first.
		setFullScreen();
		init();
		// Set before the view is built because the view calls enterGame through it straight away
		// when there are no images.
		instence = this;
		splashView = new MFScreenSplashView(this, screenWidth, screenHeight,imagesNames);
		splashView.setBackgroundColor(fillBackgroundColor());
		setContentView(splashView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashView.running = false;
	}

	private void init(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Starts empty so a failed listing leaves zero images and the view goes directly to
		// enterGame.
		imagesNames = new String[0];
		try {	
		imagesNames = getAssets().list("mf_splash_images");
		Arrays.sort(imagesNames);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setFullScreen(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
	}

	public abstract void enterGame();

	public abstract int fillBackgroundColor();
}
