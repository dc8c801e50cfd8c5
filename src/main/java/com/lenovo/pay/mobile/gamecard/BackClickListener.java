/*
 * Click handler for the back icon on the user info page; it asks the host page to go back.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final UserInfoPage page;

	BackClickListener(UserInfoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.host.goBack();
	}
}
