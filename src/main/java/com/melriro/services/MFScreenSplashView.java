/*
 * Draws a sequence of splash bitmaps with a fade-in, then hands control to the activity's
 * enterGame. A background thread requests a redraw every 200 ms and, every ten ticks, moves to the
 * next image and resets alpha; onDraw raises alpha and draws the current bitmap centred, scaling
 * it down first. alpha and imageIndex are shared between that thread and the UI thread.
 */
package com.melriro.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MFScreenSplashView extends View {
	private Paint paint = new Paint();
	private float screenW, screenH, imageW, imageH;
	int imageIndex = 0;// 图片索引编号
	int frameCount = 0;
	int alpha = 0;
	// Cleared by the activity's onDestroy, so the thread stops and does not call enterGame.
	volatile boolean running = true;
	public Bitmap[] bitmap;
	// 线程
	Runnable splashRun = new Runnable() {
		public void run() {
			while (running) {
				// 帧频
				postInvalidate();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				frameCount++;
				// 变化速率
				if (frameCount % 10 == 0) {
					alpha = 0;
					imageIndex++;
				}
				// imageIndex equals bitmap.length once every image has had its ten ticks.
				if (imageIndex == bitmap.length && running) {
					running = false;
					MFScreenSplashActivity.instence.enterGame();
				}
			}
		}
	};

	public MFScreenSplashView(Context context, float width, float height,String[] imagesNames) {
		super(context);
		screenW = width;
		screenH = height;
		// With no images the thread is not started and enterGame is called from the constructor,
		// so instence must already be set.
		if(imagesNames.length != 0) {
			bitmap = new Bitmap[imagesNames.length];
			for(int i=0;i<imagesNames.length;i++) {
				try {
					// An entry stays null if the asset fails to open or does not decode; its turn
					// then shows the background alone.
					InputStream in = context.getAssets().open("mf_splash_images/" + imagesNames[i]);
					bitmap[i] = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		    new Thread(splashRun).start();
		}else {
			MFScreenSplashActivity.instence.enterGame();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each draw adds 20, so after 13 draws alpha is 260 and the next draw subtracts 255,
		// giving 5; the thread also resets it to 0 at each image change.
		alpha = alpha > 255 ? alpha - 255 : alpha + 20;
		paint.setAlpha(alpha);
		// The modulo keeps the index in range when a redraw lands after imageIndex has reached
		// bitmap.length.
		if (bitmap[imageIndex%bitmap.length] == null) {
			return;
		}
		// These sizes are read before scaling; the frame is centred by the drawn bitmap's size.
		imageW = bitmap[imageIndex%bitmap.length].getWidth();
		imageH = bitmap[imageIndex%bitmap.length].getHeight();

		// Only images larger than the screen in at least one dimension are scaled, by screen size
		// over image size on the chosen axis; for example a 2000 by 1000 image on a 1000 by 2000
		// screen becomes 1000 by 500. The scaled bitmap replaces the array entry, so later draws
		// reuse it.
		if (screenW < imageW && screenH > imageH) {
			bitmap[imageIndex%bitmap.length] = Bitmap.createScaledBitmap(bitmap[imageIndex%bitmap.length], (int) ((screenW / imageW) * imageW),
					(int) ((screenW / imageW) * imageH), true);
		} else if (screenW > imageW && screenH < imageH) {
			bitmap[imageIndex%bitmap.length] = Bitmap.createScaledBitmap(bitmap[imageIndex%bitmap.length], (int) ((screenH / imageH) * imageW),
					(int) ((screenH / imageH) * imageH), true);
		} else if (screenW < imageW && screenH < imageH) {
			if ((imageW - screenW) > (imageH - screenH)) {
				bitmap[imageIndex%bitmap.length] = Bitmap.createScaledBitmap(bitmap[imageIndex%bitmap.length], (int) ((screenW / imageW) * imageW),
						(int) ((screenW / imageW) * imageH), true);
			} else {
				bitmap[imageIndex%bitmap.length] = Bitmap.createScaledBitmap(bitmap[imageIndex%bitmap.length], (int) ((screenH / imageH) * imageW),
						(int) ((screenH / imageH) * imageH), true);
			}
		}
		canvas.drawBitmap(bitmap[imageIndex%bitmap.length], (screenW - bitmap[imageIndex%bitmap.length].getWidth()) / 2.0f,
				(screenH - bitmap[imageIndex%bitmap.length].getHeight()) / 2.0f, paint);
	}
}
