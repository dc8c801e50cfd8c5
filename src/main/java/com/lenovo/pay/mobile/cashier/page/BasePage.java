/*
 * Keeps a stack of page states for the cashier screens: callers push the current state before
 * switching, goBack pops one level and resetToRoot pops all of them, and each then asks the
 * subclass to redraw through showCurrentView.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.view.ViewGroup;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierCallback;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.state.PageState;
import com.lenovo.pay.mobile.util.Logger;

import java.util.Stack;

public abstract class BasePage implements CashierCallback {
   public PageState currentPage;
   public Stack pageStack;
   public CashierController cashier;
   public ViewGroup container;

   public BasePage(CashierController cashier, ViewGroup container) {
      Stack stack = new Stack();
      this.pageStack = stack;
      this.cashier = cashier;
      this.container = container;
   }

   /**
    * Returns false and changes nothing when the stack is empty; otherwise it reports the leaving
    * page's backTag, makes the popped state current, redraws and returns true.
    */
   public final boolean goBack() {
      boolean handled;
      if(this.pageStack.isEmpty()) {
         handled = false;
      } else {
         AnalyticsReporter.reportEvent(this.currentPage.backTag, null);
         String backTag = this.currentPage.backTag;
         Logger.log("123", backTag);
         PageState previous = (PageState)this.pageStack.pop();
         this.currentPage = previous;
         this.showCurrentView();
         handled = true;
      }

      return handled;
   }

   /**
    * After the loop currentPage is the bottom state, the first one pushed; with an empty stack the
    * current page is only redrawn.
    */
   public final void resetToRoot() {
      while(!this.pageStack.isEmpty()) {
         PageState previous = (PageState)this.pageStack.pop();
         this.currentPage = previous;
      }

      this.showCurrentView();
   }

   public abstract void showCurrentView();
}
