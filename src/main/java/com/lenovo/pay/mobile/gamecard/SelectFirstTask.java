package com.lenovo.pay.mobile.gamecard;

import java.util.ArrayList;

/**
 * Posted from initView so the first card type is selected once the index grid has child views.
 */
final class SelectFirstTask
  implements Runnable
{
  final GameCardPayPage page;
  
  SelectFirstTask(GameCardPayPage paramGameCardPayPage)
  {
    this.page = paramGameCardPayPage;
  }
  
  @Override
  public final void run()
  {
    ArrayList localArrayList = this.page.cardTypes;
    this.page.selectIndexItem(0);
    this.page.updateDenoLabel();
  }
}
