/*
 * Drives the MELRIRO singleton from one demo screen. onCreate initializes it and registers a user
 * listener. Each button click makes one SDK call: login, logout, charge, pay, exit, role data or a
 * method probe. Every lifecycle callback is forwarded to the same singleton. Listener and pay
 * results all end in show, which replaces the one result line. applicationInit and onCreate run
 * before any click can reach the SDK, and onDestroy tears down in the reverse order before calling
 * super.
 */
package com.dorvafen.mozhihen.lenovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;
import com.melriro.services.MELRIRO;
import com.melriro.services.MELRIROUnify;
import com.melriro.services.MFExitCallback;
import com.melriro.services.MFUserInfo;
import com.melriro.services.MFUserListenerStub;
import com.melriro.services.PayCallBack;

import java.util.Arrays;

/**
 * The main screen: each button makes one call of the game-facing API, and the result line shows
 * what the call answered.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * A fixed role description as a JSON object string, handed unchanged to setExtData by the info
	 * button.
	 */
	private static final String ROLE_DATA = "{\"_id\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
			+ "\"zoneId\":\"1\",\"zoneName\":\"zone one\",\"balance\":\"100\",\"vip\":\"1\",\"partyName\":\"party\"}";

	/**
	 * The only output view, and every result overwrites the previous text rather than appending to
	 * it.
	 */
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "activity_main"));
		resultText = findViewById(ResourceLookup.getId(this, "resulttext"));
		// Each name must match a view in the activity_main layout for its click listener to be
		// attached.
		for (String name : new String[] { "loginbtn", "loginoutbtn", "dingpaybtn", "paybtn", "exitbtn", "infobtn", "unifyBtn" }) {
			findViewById(ResourceLookup.getId(this, name)).setOnClickListener(this);
		}
		// applicationInit runs before onCreate, and the user listener is registered only after
		// both.
		MELRIRO.getInstance().applicationInit(this);
		MELRIRO.getInstance().onCreate(this);
		MELRIRO.getInstance().setUserListener(this, new MFUserListenerStub() {
			@Override
			public void onLoginSuccess(MFUserInfo userInfo, Object customObject) {
				show("login success: " + userInfo.getChannelUserId() + " (user id " + userInfo.getUserId() + ")");
			}

			@Override
			public void onLoginFailed(String msg, Object customObject) {
				show("login failed: " + msg);
			}

			@Override
			public void onLogout(Object customObject) {
				show("logout");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A fresh callback is built on each click, and both outcomes just display the SDK's
		// message text.
		PayCallBack payCallBack = new PayCallBack() {
			@Override
			public void onSuccess(String msg) {
				show(msg);
			}

			@Override
			public void onFail(String msg) {
				show(msg);
			}
		};
		int id = v.getId();
		// Ids are resolved again by name on every click and compared in order, so the first match
		// wins.
		if (id == ResourceLookup.getId(this, "loginbtn")) {
			MELRIRO.getInstance().login(this, null);
		} else if (id == ResourceLookup.getId(this, "loginoutbtn")) {
			MELRIRO.getInstance().logout(this, null);
		} else if (id == ResourceLookup.getId(this, "dingpaybtn")) {
			// 2 items at 100 fen each
			MELRIRO.getInstance().charge(this, "gold", 100, 2, "charge-info", null, payCallBack);
		} else if (id == ResourceLookup.getId(this, "paybtn")) {
			// pay takes the number first, then the item name and a count of 1, which is a
			// different argument order from charge above.
			MELRIRO.getInstance().pay(this, 600, "gold", 1, "pay-info", null, payCallBack);
		} else if (id == ResourceLookup.getId(this, "exitbtn")) {
			MELRIRO.getInstance().exit(this, new MFExitCallback() {
				@Override
				public void onExit() {
					show("exit");
					// The activity closes only when the SDK invokes onExit, so if it never does,
					// the screen stays open.
					finish();
				}
			});
		} else if (id == ResourceLookup.getId(this, "infobtn")) {
			MELRIRO.getInstance().setExtData(this, ROLE_DATA);
			show("role data set");
		} else if (id == ResourceLookup.getId(this, "unifyBtn")) {
			// Arrays.toString prints the returned flags in array order, for example [true, false,
			// false, true].
			boolean[] has = MELRIROUnify.getInstence().hasMethod(
					new String[] { "userCenter", "addictionPrevention", "realNameRegister", "checkUpdate" });
			show("unify methods: " + Arrays.toString(has));
		}
	}

	private void show(String text) {
		resultText.setText(text);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource is found by name at runtime, and returning true lets it be shown.
		getMenuInflater().inflate(getResources().getIdentifier("main", "menu", getPackageName()), menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and restart forward after super, while pause, stop and destroy forward before
		// super, so the SDK sees the activity while it is still active.
		MELRIRO.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		MELRIRO.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		MELRIRO.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MELRIRO.getInstance().onRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MELRIRO.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MELRIRO.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		MELRIRO.getInstance().onDestroy(this);
		// applicationDestroy follows onDestroy, the reverse of the init order in onCreate.
		MELRIRO.getInstance().applicationDestroy(this);
		super.onDestroy();
	}
}
