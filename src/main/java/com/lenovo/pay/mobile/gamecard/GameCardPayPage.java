/*
 * Abstract cashier page for paying with a prepaid game card. bindViews builds an entry view with a
 * grid of card types, a grid of preset denominations, a free amount field, and card number and
 * password fields, and wires each to a listener class in this package. Those listeners read and
 * update the page's package-private fields (selectedDeno, customAmount, denoGrid, the inputs) in
 * place. Subclasses supply onDenoChanged, which runs before the denominations list is read, and
 * submitPayment, which receives the validated card data. Grid highlighting is done in tasks posted
 * to a Handler so it runs once the grids have child views.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.adapter.ChargeIndexAdapter;
import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.pay.mobile.cashier.PaymentFlow;
import com.lenovo.pay.mobile.layout.GameCardEntryInflater;
import com.lenovo.pay.mobile.recharge.CardKeyListener;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.PayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GameCardPayPage
  extends BasePage
{
  /**
   * Card type code of the selected index item, passed to onDenoChanged and submitPayment; within
   * this code it is set by selectIndexItem.
   */
  protected String selectedChannel;
  /**
   * Parallel lists: position i of the card type grid maps to cardTypes.get(i) as the type code and
   * cardNames.get(i) as the shown name.
   */
  protected ArrayList cardTypes = new ArrayList();
  protected ArrayList cardNames = new ArrayList();
  /**
   * Denomination labels for the grid; PayClickListener removes any 元 and trims a label to get the
   * amount, so each must then parse as a whole number.
   */
  protected ArrayList denominations = new ArrayList();
  protected Map denoMap = new HashMap();
  /**
   * Cleared by the constructor when the channel discount is above 100; PayClickListener then
   * refuses to pay and shows a toast.
   */
  boolean chargeEnabled = true;
  // True while the amount is typed in instead of picked from the grid
  boolean customAmount = false;
  MyGridView denoGrid;
  private MyGridView indexGrid;
  private ChargeIndexAdapter indexAdapter;
  private int discount = 0;
  private boolean denoInputLocked;
  private ImageView backIcon;
  private TextView titleText;
  private LinearLayout entryBar;
  private TextView denoTip;
  private TextView warnText;
  EditText cardNumInput;
  EditText cardPwdInput;
  EditText denoInput;
  private TextView chargeAmountText;
  ChargeInputAdapter denoAdapter;
  protected int payMode = 0;
  // Highlighted position in the denomination grid
  int selectedDeno = 0;
  /**
   * Order amount in the same unit as the card amount times 100; PayClickListener compares it
   * against that product and AmountFormatter formats it for display.
   */
  int orderAmount;
  /**
   * Card number, password and amount as validated by PayClickListener, kept here so
   * ConfirmPayCallback can submit them after the fee dialog is confirmed.
   */
  String cardNum;
  String cardPwd;
  String amount;
  private TextView payAmountText;
  private String amountText;
  public String selectedCardName;
  
  /**
   * A discount above 100 disables charging and makes bindViews append the fee rate line; for
   * example, discount 105 sets chargeEnabled to false, while 100 leaves it true.
   */
  public GameCardPayPage(com.lenovo.pay.mobile.cashier.page.BasePage host, String title, PayChannel payChannel, int amount, View root)
  {
    super(host, title, root);
    this.chargeEnabled = true;
    this.discount = payChannel.getDiscount();
    if (this.discount > 100) {
      this.chargeEnabled = false;
    }
    this.orderAmount = amount;
    this.denoInputLocked = false;
  }
  
  @Override
  public final void onComplete() {}
  
  /**
   * Builds the whole entry UI. Order matters: onDenoChanged must run before denominations is
   * handed to ChargeInputAdapter and before get(0) near the end, and the highlight tasks are
   * posted because the grids have no child views until they are laid out.
   */
  @Override
  protected final void bindViews(View rootView)
  {
    this.backIcon = ((ImageView)rootView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "goback_icon")));
    this.titleText = ((TextView)rootView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "title_text")));
    this.titleText.setText(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_gamecard_pay_title_text"));
    this.backIcon.setOnClickListener(new GameCardPayBackListener(this));
    this.entryBar = ((LinearLayout)rootView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "entrybar")));
    final View entryView = GameCardEntryInflater.inflateGameCardEntry(this.host.cashier.activity);
    // On the first call indexGrid is still null, so this selection returns at once;
    // SelectFirstTask, posted below, selects the first card type after layout.
    resetSelection();
    this.indexGrid = ((MyGridView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_denomination_index")));
    this.indexAdapter = new ChargeIndexAdapter(this.host.cashier, this.cardNames);
    this.indexGrid.setAdapter(this.indexAdapter);
    // Runs on a later pass of the main looper, once the index grid can have child views;
    // selectIndexItem does nothing while it has none.
    new Handler().post(new SelectFirstTask(this));
    this.indexGrid.setOnItemClickListener(new IndexItemClickListener(this));
    // The entry bar ends up holding only the new entry view; earlier content is removed.
    this.entryBar.removeAllViews();
    this.entryBar.addView(entryView);
    this.cardNumInput = ((EditText)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "et")));
    this.cardPwdInput = ((EditText)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "et")));
    this.denoTip = ((TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_deno_tip")));
    updateDenoLabel();
    this.warnText = ((TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "warn")));
    String warnHtml = AmountFormatter.highlightHtml("* ");
    String warnTip = this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_pay_card_warn_tip"));
    warnHtml = warnHtml + warnTip;
    this.warnText.setText(Html.fromHtml(warnHtml));
    this.denoGrid = ((MyGridView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_denomination_grid")));
    ((TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_card_deno")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "tv"))).setText(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_szf_deno_label")));
    this.denoInput = ((EditText)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_card_deno")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "et")));
    // At most four characters, digits only; isValidDenoInput further limits the value to 1 to
    // 1000.
    this.denoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
    this.denoInput.setSingleLine(true);
    this.denoInput.setKeyListener(new DigitsKeyListener());
    // Lets the subclass handle the current card type before the denomination adapter is built from
    // denominations.
    onDenoChanged(this.selectedChannel);
    this.denoAdapter = new ChargeInputAdapter(this.host.cashier, this.denominations);
    this.denoGrid.setAdapter(this.denoAdapter);
    // Highlights cell 0 after layout, matching selectedDeno's starting value of 0.
    new Handler().post(new HighlightFirstTask(this));
    this.denoGrid.setOnItemClickListener(new DenoItemClickListener(this));
    // denoInputLocked is cleared in the constructor, so the listener that switches to custom
    // amount entry is attached here.
    if (!this.denoInputLocked) {
      this.denoInput.setOnFocusChangeListener(new InputFocusListener(this));
    }
    this.chargeAmountText = ((TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_charge_amount")));
    this.chargeAmountText.setVisibility(View.GONE);
    this.payAmountText = ((TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "gamecard_pay_amount")));
    this.payAmountText.setVisibility(View.VISIBLE);
    // orderAmount is formatted without a unit, wrapped in font colour tags between the two tip
    // strings, and rendered with Html.fromHtml.
    this.amountText = AmountFormatter.formatAmount(this.orderAmount, "");
    String amountTip = this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_tip1")) + "<Font color=\"#ff6600\">" + this.amountText + "</Font>";
    String amountTipEnd = this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_tip2"));
    amountTip = amountTip + amountTipEnd;
    String payTip = amountTip;
    // With a discount above 100 the fee rate line is appended, filled with
    // PaymentFlow.lastFee as an amount.
    if (this.discount > 100) {
      payTip = amountTip + "," + String.format(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_fee_rate")), new Object[] { "<Font color=\"#ff6600\">" + AmountFormatter.formatAmount(PaymentFlow.lastFee, "") + "</Font>" });
    }
    this.payAmountText.setText(Html.fromHtml(payTip));
    this.payAmountText.setVisibility(View.VISIBLE);
    // Initial hints use the first denomination; denominations must hold at least one entry here,
    // or get(0) throws IndexOutOfBoundsException.
    updateCardHints((String)this.denominations.get(0));
    TextView cardNumLabel = (TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "tv"));
    TextView cardPwdLabel = (TextView)entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(this.host.cashier.activity, "tv"));
    cardNumLabel.setText(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_szf_card_input_label")));
    cardPwdLabel.setText(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_szf_pwd_input_label")));
    setupInputField(this.cardNumInput);
    setupInputField(this.cardPwdInput);
    entryView.findViewById(ResourceLookup.getId(this.host.cashier.activity, "pay_btn")).setOnClickListener(new PayClickListener(this));
    // From here on, every edit of the amount field rewrites the card hints through
    // AmountTextWatcher.
    this.denoInput.addTextChangedListener(new AmountTextWatcher(this));
  }
  
  /**
   * Overridable starting selection; by default it selects the first card type through
   * selectIndexItem.
   */
  protected void resetSelection()
  {
    selectIndexItem(0);
  }
  
  // Resets every card type item, then highlights the chosen one and takes over its type
  void selectIndexItem(int position)
  {
    // Before layout the grid has no children; nothing is highlighted and selectedCardName and
    // selectedChannel keep their old values.
    if ((this.indexGrid == null) || (this.indexGrid.getChildCount() <= 0)) {
      return;
    }
    Object child;
    for (int i = 0; i < this.indexGrid.getChildCount(); i++)
    {
      child = this.indexGrid.getChildAt(i);
      View itemView = ((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item"));
      TextView itemText = (TextView)((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item_text"));
      itemView.setBackgroundColor(this.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.cashier.activity, "com_lenovo_pay_gamecard_item_index_bg")));
      itemText.setTextColor(this.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.cashier.activity, "com_lenovo_pay_title_text")));
      ((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item_seperator")).setVisibility(View.VISIBLE);
    }
    // position must be below getChildCount(), as getChildAt returns null otherwise.
    child = this.indexGrid.getChildAt(position);
    View itemView = ((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item"));
    TextView itemText = (TextView)((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item_text"));
    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
    itemText.setTextColor(Color.parseColor("#000000"));
    ((View)child).findViewById(ResourceLookup.getId(this.host.cashier.activity, "item_seperator")).setVisibility(View.INVISIBLE);
    // position must also be a valid index into both cardNames and cardTypes, which are read at the
    // same position.
    this.selectedCardName = ((String)this.cardNames.get(position));
    this.selectedChannel = ((String)this.cardTypes.get(position));
  }
  
  /**
   * An empty or null label clears both hints. Otherwise the label, for example 50元 when 50 is
   * typed, is formatted into the card number and password hint templates.
   */
  final void updateCardHints(String denoLabel)
  {
    if (TextUtils.isEmpty(denoLabel))
    {
      this.cardNumInput.setHint("");
      this.cardPwdInput.setHint("");
      return;
    }
    String numHint = String.format(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_please_input_cardno2")), new Object[] { denoLabel });
    String pwdHint = String.format(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_please_input_cardpwd2")), new Object[] { denoLabel });
    this.cardNumInput.setHint(numHint);
    this.cardPwdInput.setHint(pwdHint);
  }
  
  /**
   * Wraps selectedCardName with AmountFormatter.highlightHtml, formats it into the denomination
   * label string and renders it as HTML; it reflects the current type only when called after
   * selectIndexItem.
   */
  final void updateDenoLabel()
  {
    String cardName = AmountFormatter.highlightHtml(this.selectedCardName);
    String label = String.format(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_card_deno_label")), new Object[] { cardName });
    this.denoTip.setText(Html.fromHtml(label));
  }
  
  /**
   * Returns true only for an integer from 1 to 1000. For example, "50" passes; "0", "1001", "" and
   * null fail; parse errors such as "5a" are caught and also give false.
   */
  static boolean isValidDenoInput(String text)
  {
    boolean valid = false;
    if (!TextUtils.isEmpty(text)) {
      try
      {
        int value = Integer.parseInt(text);
        if ((value > 0) && (value <= 1000)) {
          valid = true;
        }
      }
      catch (Exception ignored) {}
    }
    return valid;
  }
  
  /**
   * Shared limits for the card number and password: up to 32 characters on one line, with keys
   * filtered by CardKeyListener.
   */
  private void setupInputField(EditText input)
  {
    input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
    input.setSingleLine(true);
    input.setKeyListener(new CardKeyListener());
  }
  
  /**
   * Called with the selected card type code before the denomination grid is built or rebuilt, from
   * bindViews and IndexItemClickListener.
   */
  protected abstract void onDenoChanged(String cardType);
  
  /**
   * Receives validated input, from PayClickListener when the fee rate is 0 and from
   * ConfirmPayCallback after the fee dialog; amount is a whole number as text.
   */
  protected abstract void submitPayment(String cardNum, String cardPwd, String cardType, String amount);
}
