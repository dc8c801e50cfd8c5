/*
 * Builds and drives the main cashier screen: showCurrentView inflates the portrait or landscape
 * layout once, bindViews wires every widget and listener, and a balance request is sent whose
 * reply may refresh the panels. The order total comes from loadFeeItem, the preselected payment
 * channel from selectDefaultPayType, and the split between balance and amount due from
 * refreshPayView and refreshPriceInfo. Later returns to this screen run onComplete, which repeats
 * those steps on the existing views. State is shared with the controller (feeItem, coinPrice,
 * payMethods, preselectedChannel) and with the package's listeners through useBalance and
 * payTypeAdapter.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.model.FeeItem;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.UserInfoRequest;
import com.lenovo.pay.mobile.adapter.PayTypeListAdapter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.ui.ActivityDialogBuilder;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.PrefsStore;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.settings.ConfigHolder;

import java.util.ArrayList;
import java.util.Map;

public final class CashierPage extends BasePage {
   private ImageView backIcon;
   /**
    * Whether the balance is applied to the price; read by the grid click listener and
    * refreshPayView, written by the checkbox listener and bindViews.
    */
   boolean useBalance;
   /**
    * Source of the last shown promotion id and of the restored use-balance checkbox state.
    */
   private PrefsStore prefs;
   private TextView balanceCoinText;
   private TextView balanceUnitText;
   private TextView chargeText;
   private LinearLayout activityLayout;
   private TextView activityText;
   private TextView usernameText;
   private TextView goodsNameText;
   private TextView needPayPriceText;
   private TextView orderPriceTipText;
   private TextView orderPriceText;
   private TextView servicePhoneText;
   private TextView useBalanceText;
   private TextView useBalanceUnitText;
   private TextView needPayTipText;
   private CheckBox useBalanceCheck;
   private LinearLayout needPayLayout;
   /**
    * Read by PayTypeItemClickListener to map a clicked grid position to its channel; rebuilt on
    * each bindViews.
    */
   PayTypeListAdapter payTypeAdapter;
   private Button vcoinPayButton;
   private View lineSpace;
   private LinearLayout vcoinLayout;
   private MyGridView payTypeGrid;
   private LinearLayout userInfoLayout;

   public CashierPage(CashierController cashier, ViewGroup container) {
      super(cashier, container);
      // Balance payment starts on. bindViews then takes the restored checkbox's state.
      this.useBalance = true;
      this.prefs = new PrefsStore(cashier.activity);
   }

   /**
    * Each call sets a new listener bound to this channel, replacing the button's previous one, so
    * the button pays with the latest preselection.
    */
   private void bindPayButton(PayChannel payItem) {
      this.vcoinPayButton.setOnClickListener(new VcoinPayClickListener(this, payItem));
   }

   /**
    * Redraws the balance text and unit from the cached ConfigHolder balance; the username is set
    * only in landscape, the only layout where bindViews looks that view up.
    */
   final void refreshBalance() {
      if(OrientationFlags.landscape) {
         String username = ConfigHolder.getInstance().userId;
         this.usernameText.setText(username);
      }

      String balance = this.cashier.formatBalance(ConfigHolder.getInstance().balance);
      this.balanceCoinText.setText(balance);
      TextView unitText = this.balanceUnitText;
      String payUnit = this.cashier.getPayUnit();
      unitText.setText(payUnit);
   }

   /**
    * Builds the promotion dialog from the order's activity info; it is not cancelable or closed by
    * an outside touch, and its charge action opens the recharge page through RechargeClickAction.
    */
   final void showActivityDialog() {
      new ActivityDialogBuilder(this.cashier.activity)
            .setTitle(this.cashier.getOrder().getActivityInfo().getTitle())
            .setContentTitle(this.cashier.getOrder().getActivityInfo().getContentTitle())
            .setContent(this.cashier.getOrder().getActivityInfo().getContent())
            .setNotCancelable()
            .setNotCanceledOnTouchOutside()
            .setChargeListener(new RechargeClickAction(this))
            .show();
   }

   /**
    * Fee type 1 uses coinPrice (price × quantity from loadFeeItem), other types use the fee
    * item price. Example: balance 300, price 500, with balance: use 300, need to pay 200. Without
    * balance, the full 500 is due.
    */
   void refreshPayView(boolean withBalance) {
      // Same price choice as refreshPriceInfo and the grid listener, so all three work from the
      // same total.
      int price;
      if(this.cashier.feeItem.getFeeType() == 1) {
         price = this.cashier.coinPrice;
      } else {
         price = this.cashier.feeItem.getPrice();
      }

      // A balance equal to the price counts as covered here, e.g. balance 500 and price 500 gives
      // the coins-only layout.
      if(ConfigHolder.getInstance().balance >= price) {
         if(withBalance) {
            // the balance covers the whole price: pay with coins only
            this.payTypeGrid.setVisibility(8);
            this.lineSpace.setVisibility(8);
            this.vcoinLayout.setVisibility(0);
            this.useBalanceText.setText(this.cashier.formatBalance(price));
            this.useBalanceUnitText.setVisibility(0);
            this.needPayLayout.setVisibility(8);
         } else {
            // Balance off with enough coins: the full price is due, so the payment grid is shown
            // and the coin layout hidden.
            this.payTypeGrid.setVisibility(0);
            this.lineSpace.setVisibility(0);
            this.vcoinLayout.setVisibility(8);
            this.needPayLayout.setVisibility(0);
            this.useBalanceText.setText("");
            this.useBalanceUnitText.setVisibility(8);
            this.needPayPriceText.setText(this.cashier.formatBalance(price));
            this.needPayTipText.setText("(" + AmountFormatter.formatAmount(price, "") + "元)");
         }
      } else {
         // Balance short and applied: the balance is used up and only the rest is due; grid and
         // coin layout keep the visibility that selectDefaultPayType set.
         if(withBalance) {
            this.useBalanceText.setText(this.cashier.formatBalance(ConfigHolder.getInstance().balance));
            int remaining = price - ConfigHolder.getInstance().balance;
            this.needPayPriceText.setText(this.cashier.formatBalance(remaining));
            this.needPayTipText.setText("(" + AmountFormatter.formatAmount(remaining, "") + "元)");
            this.useBalanceUnitText.setVisibility(0);
         } else {
            this.needPayLayout.setVisibility(0);
            this.useBalanceText.setText("");
            this.useBalanceUnitText.setVisibility(8);
            this.needPayPriceText.setText(this.cashier.formatBalance(price));
            this.needPayTipText.setText("(" + AmountFormatter.formatAmount(price, "") + "元)");
         }

         // Whenever the balance is short, the amount-due panel stays visible, with or without the
         // checkbox.
         this.needPayLayout.setVisibility(0);
      }

   }

   /**
    * Looks up the fee item for waresId. For fee type 1 the total is price × quantity, e.g. 100 × 3
    * = 300, stored in coinPrice. Then it refreshes the price panel, loads pay methods and
    * preselects one.
    */
   private void loadFeeItem() {
      // With no order nothing is looked up, and the fallback below supplies an empty fee item.
      if(this.cashier.getOrder() != null) {
         CashierController cashier = this.cashier;
         int waresId = this.cashier.waresId;
         FeeItem feeItem = this.cashier.getOrder().findGoodsById(waresId);
         // Written to the controller before the null check, so an unknown waresId leaves feeItem
         // null until the fallback.
         cashier.feeItem = feeItem;
         if(this.cashier.feeItem != null) {
            TextView nameText = this.goodsNameText;
            String feeName = this.cashier.feeItem.getFeeName();
            nameText.setText(feeName);
            if(this.cashier.feeItem.getFeeType() == 1) {
               int price = this.cashier.price;
               int quantity = this.cashier.quantity;
               int total = price * quantity;
               // coinPrice is only set here; other fee types keep its previous value, which
               // showCurrentView treats as unset when it is 0.
               cashier.coinPrice = total;
            }

            this.refreshPriceInfo();
            // payMethods is filled only when a fee item is found; bindViews reads it right after
            // this method returns.
            cashier.payMethods = this.cashier.getPayItems();
            this.selectDefaultPayType();
         }
      }

      // feeItem is never null after this call, even with no order or an unknown waresId, so later
      // getFeeType and getPrice calls have an object.
      if(this.cashier.feeItem == null) {
         CashierController cashier = this.cashier;
         FeeItem emptyFee = new FeeItem();
         cashier.feeItem = emptyFee;
      }

   }

   /**
    * Decides which channel the single pay button uses, or shows the grid when none is preselected.
    * Order of preference: a channel already set by buildPayMap, then the type-0 channel when the
    * balance covers its total, then the last used type from configStore, subject to the install
    * checks.
    */
   private void selectDefaultPayType() {
      // Starts from a hidden grid; each branch below decides what becomes visible.
      this.payTypeGrid.setVisibility(8);
      this.lineSpace.setVisibility(8);
      int lastPayType = this.cashier.configStore.getInt("last_pay_type");
      Logger.debug("last pay type: " + lastPayType);
      CashierController cashier = this.cashier;
      // Cleared before buildPayMap, so a non-null value afterwards can only come from that call.
      cashier.preselectedChannel = null;
      Map payMap = this.cashier.buildPayMap();
      if(this.cashier.preselectedChannel != null) {
         this.vcoinLayout.setVisibility(0);
         this.bindPayButton(this.cashier.preselectedChannel);
      } else {
         if(payMap.containsKey(Integer.valueOf(0))) {
            PayChannel coinChannel = (PayChannel)payMap.get(Integer.valueOf(0));
            int coinTotal = this.cashier.calcCoinTotal(coinChannel);
            Logger.debug("balance " + ConfigHolder.getInstance().balance + " price " + coinTotal);
            // Needs a positive balance that reaches the total, e.g. balance 300 and total 300
            // preselects it, while balance 0 never does, even for a total of 0.
            if(ConfigHolder.getInstance().balance > 0 && ConfigHolder.getInstance().balance >= coinTotal) {
               cashier.preselectedChannel = (PayChannel)payMap.get(Integer.valueOf(0));
               this.bindPayButton(this.cashier.preselectedChannel);
               this.vcoinLayout.setVisibility(0);
               // Returns early so the last used type cannot override the balance channel.
               return;
            }
         }

         // the last used wallet can only be preselected while its app is installed
         if(payMap.containsKey(Integer.valueOf(8)) && lastPayType == 8) {
            boolean installed = DeviceUtil.isAppInstalled(this.cashier.activity, "com.alipay.android.app");
            if(!installed) {
               lastPayType = -1;
            }
         } else if(payMap.containsKey(Integer.valueOf(9)) && lastPayType == 9
               && !DeviceUtil.isAppInstalled(this.cashier.activity, "com.tenpay.android.service")) {
            // Reached only when the type 8 test above fails; a last type of 9 is dropped when its
            // package is not installed.
            lastPayType = -1;
         }

         // A last type missing from the map, for example a channel not offered for this order,
         // also falls back to the grid.
         if(lastPayType != -1 && payMap.containsKey(Integer.valueOf(lastPayType))) {
            this.vcoinLayout.setVisibility(0);
            cashier.preselectedChannel = (PayChannel)payMap.get(Integer.valueOf(lastPayType));
            this.bindPayButton(this.cashier.preselectedChannel);
         } else {
            this.payTypeGrid.setVisibility(0);
            this.lineSpace.setVisibility(0);
            this.vcoinLayout.setVisibility(8);
         }
      }

   }

   /**
    * Runs when this page becomes current again and repeats the steps of bindViews on the existing
    * views; when a fee item is found, selectDefaultPayType runs twice, once inside loadFeeItem.
    * refreshPayView runs last, so its choice of grid or coin layout wins over
    * selectDefaultPayType's when the balance covers the price.
    */
   @Override
   public final void onComplete() {
      if(OrientationFlags.landscape) {
         // 0 requests landscape orientation for the activity.
         this.cashier.activity.setRequestedOrientation(0);
      }

      this.refreshBalance();
      this.loadFeeItem();
      this.selectDefaultPayType();
      this.refreshPayView(this.useBalance);
   }

   /**
    * Fills the order total and the default balance and amount-due split, independent of the
    * checkbox. Unlike refreshPayView, a balance equal to the price is treated as short: balance
    * 500 and price 500 shows 500 used and 0 due, with the due panel visible.
    */
   final void refreshPriceInfo() {
      if(this.cashier.feeItem.getFeeType() == 1) {
         this.orderPriceTipText.setText("(" + AmountFormatter.formatAmount(this.cashier.coinPrice, "") + "元)");
         this.orderPriceText.setText(this.cashier.formatBalance(this.cashier.coinPrice));
         if(ConfigHolder.getInstance().balance > this.cashier.coinPrice) {
            this.useBalanceText.setText(this.cashier.formatBalance(this.cashier.coinPrice));
            this.needPayLayout.setVisibility(8);
         } else {
            this.useBalanceText.setText(this.cashier.formatBalance(ConfigHolder.getInstance().balance));
            int remaining = this.cashier.coinPrice - ConfigHolder.getInstance().balance;
            this.needPayPriceText.setText(this.cashier.formatBalance(remaining));
            this.needPayTipText.setText("(" + AmountFormatter.formatAmount(remaining, "") + "元)");
            this.needPayLayout.setVisibility(0);
         }
      } else {
         this.orderPriceTipText.setText("(" + AmountFormatter.formatAmount(this.cashier.feeItem.getPrice(), "") + "元)");
         this.orderPriceText.setText(this.cashier.formatBalance(this.cashier.feeItem.getPrice()));
         if(ConfigHolder.getInstance().balance > this.cashier.feeItem.getPrice()) {
            this.useBalanceText.setText(this.cashier.formatBalance(this.cashier.feeItem.getPrice()));
            this.needPayLayout.setVisibility(8);
         } else {
            this.useBalanceText.setText(this.cashier.formatBalance(ConfigHolder.getInstance().balance));
            int remaining = this.cashier.feeItem.getPrice() - ConfigHolder.getInstance().balance;
            this.needPayPriceText.setText(this.cashier.formatBalance(remaining));
            this.needPayTipText.setText("(" + AmountFormatter.formatAmount(remaining, "") + "元)");
            this.needPayLayout.setVisibility(0);
         }
      }

   }

   @Override
   public final void showCurrentView() {
      // A null currentPage marks the first show: the layout is inflated and bound only then, and
      // later calls reuse the stored state.
      if(this.currentPage == null) {
         if(OrientationFlags.landscape) {
            Activity activity = this.cashier.activity;
            View cashierView = LayoutInflater.from(activity)
                  .inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_cashier_main_land"), (ViewGroup)null);
            // The state's page is this object, so the onComplete call in the else branch comes
            // back here when the root state is current.
            this.currentPage = CashierController.createPageState(cashierView, "", this);
            this.bindViews(this.currentPage.view);
            this.cashier.activity.setRequestedOrientation(0);
         } else {
            Activity activity = this.cashier.activity;
            View cashierView = LayoutInflater.from(activity)
                  .inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_cashier_main"), (ViewGroup)null);
            this.currentPage = CashierController.createPageState(cashierView, "", this);
            this.bindViews(this.currentPage.view);
         }

         // Only logged: coinPrice 0 falls back to the fee item price, e.g. coinPrice 0 and price
         // 600 logs 600.
         int finalPrice = this.cashier.coinPrice == 0 ? this.cashier.feeItem.getPrice() : this.cashier.coinPrice;
         Logger.debug(new StringBuilder("++++++++ mAct.mFinalPrice: ").append(finalPrice).toString());
         UserInfoRequest userInfoRequest = new UserInfoRequest();
         userInfoRequest.setAuthName(ConfigHolder.getInstance().stToken);
         // The reply goes to BalanceReplyCallback, which refreshes the screen only if the balance
         // changed.
         RequestManager.getInstance().checkBalance(this.cashier.activity, userInfoRequest, new BalanceReplyCallback(this));
      } else {
         // For an existing state, its page's onComplete refreshes it; for the root state that is
         // this class's onComplete.
         this.currentPage.page.onComplete();
      }

      // The container holds only the current state's view, so switching pages replaces views
      // rather than stacking them.
      this.container.removeAllViews();
      this.container.addView(this.currentPage.view);
   }

   /**
    * Looks up every widget by resource name, then fills them. refreshBalance and loadFeeItem run
    * before the grid adapter is built, because the adapter is built from the payMethods list that
    * loadFeeItem sets.
    */
   private void bindViews(View cashierView) {
      this.activityLayout = (LinearLayout)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "layout_activity"));
      this.activityText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "activity_tv"));
      // Any exception in the banner block, for example from a null order or null activity info, is
      // printed and skipped, so the rest of the views are still bound.
      try {
         // show the promotion banner only while the activity is open and running
         if(this.cashier.getOrder().getActivityInfo().isPresent()
               && this.cashier.getOrder().getActivityInfo().getSysDate() > this.cashier.getOrder().getActivityInfo().getStartDate()
               && this.cashier.getOrder().getActivityInfo().getSysDate() < this.cashier.getOrder().getActivityInfo().getEndDate()) {
            AnalyticsReporter.reportEvent("activity_show", null);
            this.activityLayout.setVisibility(0);
            this.activityText.setText(this.cashier.getOrder().getActivityInfo().getName());
            this.activityLayout.setOnClickListener(new ActivityImageClickListener(this));
            // The dialog opens by itself when no promotion id is stored or the stored id differs
            // ignoring case, e.g. stored "A1" and current "a1" do not reopen it; the current id is
            // then saved, so the same id does not open it again.
            String shownActivityId = this.prefs.getString("activityId", "");
            if(TextUtils.isEmpty(shownActivityId)) {
               this.showActivityDialog();
            } else if(shownActivityId.compareToIgnoreCase(this.cashier.getOrder().getActivityInfo().getActivityId()) != 0) {
               this.showActivityDialog();
            }

            this.prefs.putString("activityId", this.cashier.getOrder().getActivityInfo().getActivityId());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.backIcon = (ImageView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "goback_icon"));
      this.backIcon.setOnClickListener(new BackClickListener(this));
      this.balanceCoinText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "balance_coin"));
      this.balanceUnitText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "balance_coin_unit"));
      if(OrientationFlags.landscape) {
         this.usernameText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "username_text"));
      }

      this.chargeText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "charge_text"));
      this.userInfoLayout = (LinearLayout)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "layout_userinfo"));
      this.goodsNameText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "goods_item_name"));
      this.orderPriceTipText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "goods_order_price_tip"));
      this.orderPriceText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "goods_order_price"));
      this.useBalanceText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "use_balance"));
      this.useBalanceUnitText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "use_balance_unit"));
      this.needPayPriceText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "need_pay_price"));
      this.needPayTipText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "need_pay_tip"));
      this.needPayLayout = (LinearLayout)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "layout_need_pay"));
      this.servicePhoneText = (TextView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "use_custom_service_phonenumber"));
      // An empty string is shown when no service info is stored.
      this.servicePhoneText.setText(this.cashier.configStore.getString("service_info", ""));
      this.vcoinPayButton = (Button)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "vcoin_pay_btn"));
      this.useBalanceCheck = (CheckBox)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "check_use_balance"));
      this.lineSpace = cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "line_space"));
      this.vcoinLayout = (LinearLayout)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "layout_vcoin"));
      this.payTypeGrid = (MyGridView)cashierView.findViewById(ResourceLookup.getId(this.cashier.activity, "gridview_paytypelist"));
      if(OrientationFlags.landscape) {
         this.payTypeGrid.setNumColumns(5);
      } else {
         this.payTypeGrid.setNumColumns(3);
      }

      this.payTypeGrid.setOnItemClickListener(new PayTypeItemClickListener(this));
      this.refreshBalance();
      this.loadFeeItem();
      // The grid gets a filtered copy and payMethods itself is left unchanged; type 0 and every
      // type outside 7 to 11 are dropped.
      ArrayList payChannels = new ArrayList();
      for(PayChannel channel : (ArrayList<PayChannel>)this.cashier.payMethods) {
         // only the channels that the grid can offer
         if(channel.getType() != 7 && channel.getType() != 8 && channel.getType() != 10
               && channel.getType() != 11 && channel.getType() != 9) {
            continue;
         }

         payChannels.add(channel);
      }

      this.payTypeAdapter = new PayTypeListAdapter(this.cashier.activity, payChannels);
      this.payTypeGrid.setAdapter(this.payTypeAdapter);
      this.userInfoLayout.setOnClickListener(new UserCenterClickListener(this));
      this.chargeText.setOnClickListener(new RechargeClickListener(this));
      // The listener is set before setChecked, so restoring a different state fires it and redraws
      // the pay view; useBalance is then set directly for the case where no change fired.
      this.useBalanceCheck.setOnCheckedChangeListener(new BalanceCheckListener(this));
      boolean balancePayChecked = this.prefs.getBoolean("is_balance_pay_check");
      this.useBalanceCheck.setChecked(balancePayChecked);
      this.useBalance = balancePayChecked;
   }

}
