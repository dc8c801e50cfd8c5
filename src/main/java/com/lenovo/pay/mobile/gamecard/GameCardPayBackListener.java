/*
 * Handles clicks on the back icon by handing navigation to the host page's goBack.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

final class GameCardPayBackListener
  implements View.OnClickListener
{
  final GameCardPayPage page;
  
  GameCardPayBackListener(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.page.host.goBack();
  }
}
