/*
 * Posted by bindViews to select the first card type after layout, then refresh the denomination
 * label.
 */
package com.lenovo.pay.mobile.gamecard;

final class SelectFirstTask
  implements Runnable
{
  final GameCardPayPage page;
  
  SelectFirstTask(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void run()
  {
    this.page.selectIndexItem(0);
    this.page.updateDenoLabel();
  }
}
