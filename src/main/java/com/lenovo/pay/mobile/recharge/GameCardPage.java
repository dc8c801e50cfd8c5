/*
 * Builds and drives the game card recharge screen. bindViews reads the configured card types and
 * their denominations and inflates the entry layout. It then wires a card type grid, a
 * denomination grid, a custom amount field, card number and password fields and a pay button to
 * listener classes. Those listeners write package-visible fields directly (cardType, currentIndex,
 * denoInList, focusFlag) and call back into loadDenomOptions, applyDenomination, updateCoinInfo
 * and updateHints to refresh the display. startCharge turns the chosen amount and card details
 * into a payment request and hands it to the cashier launcher, whose callbacks then query the
 * result. Amounts are whole yuan in the fields and fen (yuan times 100) in fee figures and
 * requests.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.mobile.adapter.ChargeIndexAdapter;
import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.pay.mobile.layout.GameCardEntryInflater;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.mobile.gamecard.BasePage;
import com.lenovo.settings.ConfigHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GameCardPage extends BasePage {
   private ImageView backIcon;
   private TextView titleText;
   private LinearLayout entryBar;
   MyGridView cardTypeGrid;
   private ChargeIndexAdapter cardTypeAdapter;
   private TextView denoTip;
   MyGridView denoGrid;
   EditText denoInput;
   ChargeInputAdapter denoAdapter;
   EditText cardNumInput;
   EditText cardPwdInput;
   private TextView denoLabel;
   private TextView chargeInfo;
   private TextView warnText;
   /**
    * cardTypeIds and cardTypeNames are parallel lists filled in config order, so one index gives
    * both a type's id and its display name. The listeners index them by grid cell position.
    */
   ArrayList cardTypeIds = new ArrayList();
   ArrayList cardTypeNames = new ArrayList();
   /**
    * The entries shown in the denomination grid for the current card type. The adapters hold this
    * same list, and loadDenomOptions clears and refills it in place.
    */
   ArrayList denoInList = new ArrayList();
   /**
    * Position of the highlighted denomination cell. The listeners treat -1 as no highlighted cell.
    */
   int currentIndex = 0;
   /**
    * cardType holds the selected card type id and cardTypeName its display name. Both are sent
    * with the charge request and the analytics events.
    */
   String cardType;
   String cardTypeName;
   String enteredCardNum;
   String enteredCardPwd;
   /**
    * coinsText and coinCount hold the last result computed by updateCoinInfo.
    */
   private String coinsText;
   private int coinCount = 0;
   private boolean isDenoChanged = true;
   /**
    * Maps a card type id to its own denomination array. Only config entries that have a third "#"
    * field get an entry here.
    */
   private Map denos = new HashMap();
   /**
    * Custom amount in whole yuan as text; startCharge parses it for the fee.
    */
   String denoAmount;
   /**
    * Set true by DenomFocusListener when the amount field gains focus, and cleared by taps on
    * either grid.
    */
   boolean focusFlag = false;

   public GameCardPage(com.lenovo.pay.mobile.cashier.page.BasePage manager, String name, View p_oView) {
      super(manager, name, p_oView);
   }

   @Override
   public final void onComplete() {
   }

   @Override
   protected final void bindViews(View v) {
      this.backIcon = (ImageView)v.findViewById(ResourceLookup.getId(super.host.cashier.activity, "goback_icon"));
      this.titleText = (TextView)v.findViewById(ResourceLookup.getId(super.host.cashier.activity, "title_text"));
      this.titleText.setText(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_gamecard_title_text"));
      this.backIcon.setOnClickListener(new GameCardBackListener(this));
      this.entryBar = (LinearLayout)v.findViewById(ResourceLookup.getId(super.host.cashier.activity, "entrybar"));
      View entry = GameCardEntryInflater.inflateGameCardEntry(super.host.cashier.activity);
      // The count comes from config as text; the default "0" skips the loop, leaving both lists
      // empty and cardType null.
      int cnt = Integer.parseInt(super.host.cashier.configStore.getString("dianka_num", "0"));
      if (cnt > 0) {
         for(int i = 0; i < cnt; ++i) {
            // each entry is "id#name", optionally followed by "#deno1,deno2,..."
            String temp = super.host.cashier.configStore.getString("dianka_" + i, "");
            if (!TextUtils.isEmpty(temp)) {
               // For example, "A#Card A#10,30" adds id A, name "Card A" and denominations 10 and
               // 30. "B#Card B" adds type B with no own list, so loadDenomOptions falls back to
               // the default array for it.
               String[] strs = temp.split("#");
               String key = strs[0];
               String value = strs[1];
               this.cardTypeIds.add(key);
               this.cardTypeNames.add(value);
               if (strs.length == 3) {
                  String[] deno = strs[2].split(",");
                  this.denos.put(key, deno);
               }
            }
         }

         // The first configured type is preselected here, the same type InitCardGridRunnable marks
         // once the grid is laid out.
         if (!this.cardTypeIds.isEmpty()) {
            this.cardType = (String)this.cardTypeIds.get(0);
         }

         if (!this.cardTypeNames.isEmpty()) {
            this.cardTypeName = (String)this.cardTypeNames.get(0);
         }
      }

      this.cardTypeGrid = (MyGridView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_denomination_index"));
      this.cardTypeAdapter = new ChargeIndexAdapter(super.host.cashier, this.cardTypeNames);
      this.cardTypeGrid.setAdapter(this.cardTypeAdapter);
      (new Handler()).post(new InitCardGridRunnable(this));
      this.cardTypeGrid.setOnItemClickListener(new CardItemClickListener(this));
      this.entryBar.removeAllViews();
      this.entryBar.addView(entry);
      this.denoTip = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_deno_tip"));
      this.updateDenoTip(0);
      this.warnText = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "warn"));
      String warnStr = AmountFormatter.highlightHtml("* ") + super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_card_warn"));
      this.warnText.setText(Html.fromHtml(warnStr));
      this.chargeInfo = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_charge_amount"));
      this.chargeInfo.setVisibility(View.VISIBLE);
      this.denoGrid = (MyGridView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_denomination_grid"));
      this.denoLabel = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_card_deno")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "tv"));
      this.denoLabel.setText(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_szf_deno_label"));
      this.denoInput = (EditText)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "gamecard_card_deno")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "et"));
      // At most four digits can be typed, so up to 9999 yuan. isValidAmount still accepts only 1
      // to 1000.
      this.denoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
      this.denoInput.setSingleLine(true);
      this.denoInput.setKeyListener(new DigitsKeyListener());
      // Order matters here: denoInList is filled before applyDenomination, the adapter and
      // updateHints read entry 0. An empty list would make those get(0) calls throw.
      this.loadDenomOptions();
      this.applyDenomination(0);
      this.denoAdapter = new ChargeInputAdapter(super.host.cashier, this.denoInList);
      this.denoGrid.setAdapter(this.denoAdapter);
      (new Handler()).post(new SelectFirstDenomRunnable(this));
      this.denoGrid.setOnItemClickListener(new AmountItemClickListener(this));
      if (this.isDenoChanged) {
         this.denoInput.setOnFocusChangeListener(new DenomFocusListener(this));
      }

      this.denoInput.addTextChangedListener(new GameCardAmountWatcher(this));
      TextView cardNumLabel = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "tv"));
      TextView cardPwdLabel = (TextView)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "tv"));
      cardNumLabel.setText(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_szf_card_input_label"));
      cardPwdLabel.setText(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_szf_pwd_input_label"));
      this.cardNumInput = (EditText)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "et"));
      this.cardPwdInput = (EditText)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(super.host.cashier.activity, "et"));
      this.cardNumInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
      this.cardNumInput.setSingleLine(true);
      this.cardNumInput.setKeyListener(new CardKeyListener());
      // This must come after cardNumInput and cardPwdInput are found, since updateHints writes to
      // both fields.
      this.updateHints((String)this.denoInList.get(0));
      Button pay = (Button)entry.findViewById(ResourceLookup.getId(super.host.cashier.activity, "pay_btn"));
      pay.setOnClickListener(new CardInputConfirmListener(this));
   }

   /**
    * Converts the entry at index to fen and refreshes the coin line; "30元" becomes "30" and then
    * 3000. An empty entry leaves the line unchanged, and a non-numeric one throws from parseInt.
    */
   void applyDenomination(int index) {
      if (!TextUtils.isEmpty((CharSequence)this.denoInList.get(index))) {
         String price = ((String)this.denoInList.get(index)).replaceAll("元", "").trim();
         int priceFen = 100 * Integer.parseInt(price);
         this.updateCoinInfo(priceFen);
      }
   }

   /**
    * totalFee is in fen. Both figures come from RechargeVCoinPage helpers using its shared
    * discountPercent. A negative coin count is shown as zero, and the fee part is added only when
    * totalFee is above zero and the percent is positive.
    */
   void updateCoinInfo(int totalFee) {
      int discount = RechargeVCoinPage.subtractDiscount(totalFee, RechargeVCoinPage.discountPercent);
      int discountPrice = RechargeVCoinPage.discountAmount(totalFee, RechargeVCoinPage.discountPercent);
      if (discount < 0) {
         discount = 0;
      }

      this.coinCount = discount;
      this.coinsText = super.host.cashier.formatBalance(this.coinCount);
      String coinMsg = super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_back_vbi_text")) + "<Font color=\"#ff6600\">" + this.coinsText + "</Font>个" + super.host.cashier.getPayUnit();
      if (totalFee > 0 && RechargeVCoinPage.discountPercent > 0.0F) {
         String discountMsg = super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_fee_rate_4_charge"));
         String discountPriceMsg = AmountFormatter.formatAmount(discountPrice, "");
         discountMsg = String.format(discountMsg, "<Font color=\"#ff6600\">" + discountPriceMsg + "</Font>");
         String result = coinMsg + "," + discountMsg;
         this.chargeInfo.setText(Html.fromHtml(result));
      } else {
         this.chargeInfo.setText(Html.fromHtml(coinMsg));
      }

   }

   /**
    * Does nothing when no card types are configured; otherwise index must be a valid position in
    * cardTypeNames.
    */
   void updateDenoTip(int index) {
      if (this.cardTypeNames.size() > 0) {
         String cardName = AmountFormatter.highlightHtml((String)this.cardTypeNames.get(index));
         String denoTipMsg = super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_card_deno_label"));
         denoTipMsg = String.format(denoTipMsg, cardName);
         this.denoTip.setText(Html.fromHtml(denoTipMsg));
      }

   }

   /**
    * An empty or null denomination clears both hints. Otherwise the text as given, such as "30元",
    * fills the placeholder in both hint strings.
    */
   void updateHints(String denom) {
      if (TextUtils.isEmpty(denom)) {
         this.cardNumInput.setHint("");
         this.cardPwdInput.setHint("");
      } else {
         String amount = denom;
         String cardNoHint = super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_please_input_cardno2"));
         cardNoHint = String.format(cardNoHint, amount);
         String cardPwdHint = super.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_please_input_cardpwd2"));
         cardPwdHint = String.format(cardPwdHint, amount);
         this.cardNumInput.setHint(cardNoHint);
         this.cardPwdInput.setHint(cardPwdHint);
      }

   }

   final void loadDenomOptions() {
      int i = 0;
      this.denoInList.clear();
      // A non-empty per-type list wins. The early return keeps the default array from being
      // appended after it.
      if (!TextUtils.isEmpty(this.cardType)) {
         String[] deno = (String[])this.denos.get(this.cardType);
         if (deno != null && deno.length > 0) {
            for(i = 0; i < deno.length; ++i) {
               this.denoInList.add(deno[i]);
            }
            return;
         }
      }

      // no card specific denominations: use the default list
      String[] defaults = super.host.cashier.activity.getResources().getStringArray(ResourceLookup.getArrayId(super.host.cashier.activity, "com_lenovo_pay_gamecard_deno"));

      for(i = 0; i < defaults.length; ++i) {
         this.denoInList.add(defaults[i]);
      }

   }

   /**
    * Expects denoAmount, enteredCardNum and enteredCardPwd to be set. Yuan becomes fen for both
    * amount and price, so "30" gives 3000. Without a network it only shows a dialog and sends nothing.
    */
   void startCharge() {
      if (DeviceUtil.isNetworkAvailable(super.host.cashier.activity)) {
         PayRequest request = new PayRequest();
         request.setAppId(super.host.cashier.appId);
         request.setAuthName(ConfigHolder.getInstance().stToken);
         request.setTerminalId(DeviceUtil.getDeviceId(super.host.cashier.activity));
         request.setOsType("2");
         // IMSI and MAC are set only when the device reports a non-empty value.
         if (!TextUtils.isEmpty(DeviceUtil.getImsi(super.host.cashier.activity))) {
            request.setImsi(DeviceUtil.getImsi(super.host.cashier.activity));
         }

         if (!TextUtils.isEmpty(DeviceUtil.getMacAddress(super.host.cashier.activity))) {
            request.setMacId(DeviceUtil.getMacAddress(super.host.cashier.activity));
         }

         request.setPayType(11);
         // denoAmount must parse as an integer; "30" gives 3000. The fee and the denomination
         // carry the same value.
         request.setFee(Integer.parseInt(this.denoAmount) * 100);
         request.setCardId(this.enteredCardNum);
         request.setCardPwd(this.enteredCardPwd);
         request.setCardType(this.cardType);
         // The card type's display name is what goes into the serial number field.
         request.setCardSerialNo(this.cardTypeName);
         request.setDenomination(Integer.parseInt(this.denoAmount) * 100);
         request.setAppId(super.host.cashier.appId);
         request.setCpOrderId(super.host.cashier.exOrderNo);
         request.setSent(true);
         // The click is reported with no result code. QueryResultCallback later reports the
         // outcome under the same event name with "1" or "0".
         AnalyticsReporter.reportPayResult("recharge_click_recharge", null, this.cardTypeName, request.getDenomination(), null, null);
         new CashierLauncher().launchCardCharge(super.host.cashier, super.host.cashier.activity, request, new ChargeStartCallback(this, request));
      } else {
         Drawable icon = super.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(super.host.cashier.activity, "com_lenovo_pay_network_error"));
         new MessageDialogBuilder(super.host.cashier.activity).setMessageResId(ResourceLookup.getStringId(super.host.cashier.activity, "com_lenovo_pay_network_unconnent")).setNotCancelable().setMessageIcon(icon).setNotCanceledOnTouchOutside().setSureListener(new GameCardNetworkErrorCallback(this)).show();
      }

   }

   /**
    * Returns true only for a whole number from 1 to 1000. "0", "1001", "abc", an empty string and
    * null all give false.
    */
   static boolean isValidAmount(String deno) {
      boolean flag = false;
      if (!TextUtils.isEmpty(deno)) {
         try {
            int amount = Integer.parseInt(deno);
            flag = amount > 0 && amount <= 1000;
         } catch (Exception e) {
            flag = false;
         }
      }

      return flag;
   }

}
