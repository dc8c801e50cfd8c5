/*
 * Builds a recharge-card payment screen where the user picks one of three card types from a tab
 * grid, picks a denomination and enters a card number and password, then sends a card-charge
 * request. bindViews finds and wires the views; setCardType loads the price list and the length
 * and pattern rules for a type into fields, and refills denoLabels in place so any adapter holding
 * that list sees the new entries. Package-level static helpers take the page as a parameter to
 * restyle tabs and denomination cells, rebuild the denomination adapter and check input against a
 * regex. submitRecharge packs the chosen type, denomination, card data and device identifiers into
 * a PayRequest and passes it to CashierLauncher. bindViews must run before the helpers, because
 * they read the grids and inputs it assigns.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.settings.ConfigHolder;
import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.mobile.adapter.ChargeIndexAdapter;
import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.pay.mobile.layout.ChargeCardEntryInflater;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.CardNumberFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.mobile.gamecard.BasePage;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.plugin.CardConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ShenzhoufuCardChargePage extends BasePage {

    /**
     * Length and pattern limits for the current card type; setCardType assigns all six for types 0
     * to 2 and leaves them unchanged for any other value.
     */
    int cardNoMinLength;
    int cardNoMaxLength;
    EditText cardNumInput;
    EditText cardPwdInput;
    String cardNoPattern;
    private LinearLayout contentLayout;
    ChargeInputAdapter denoAdapter;
    private TextView denoTipText;
    /**
     * Raw price strings from CardConfig for the current type; null until bindViews calls
     * setCardType(0).
     */
    ArrayList denominations;
    MyGridView denoGrid;
    MyGridView denoIndexGrid;
    private ChargeIndexAdapter denoIndexAdapter;
    /**
     * Display labels in the same order as denominations, so position i in the denomination grid
     * matches price i.
     */
    ArrayList denoLabels;
    private TextView payTipText;
    private TextView titleText;
    private ImageView backIcon;
    int pwdMinLength;
    int pwdMaxLength;
    String pwdPattern;
    private int payAmount;
    /**
     * Card type index 0 to 2, kept as a number and sent as its decimal string in submitRecharge.
     */
    int selectedDenoIndex;
    int selectedType;
    private TextView warnText;

    private ArrayList cardTypeTitles;

    /**
     * Only plain defaults are set here; views and the price list are assigned later in bindViews.
     */
    public ShenzhoufuCardChargePage( com.lenovo.pay.mobile.cashier.page.BasePage host, String title, View rootView) {
        super(host, title, rootView);
        this.cardTypeTitles = new ArrayList();
        this.selectedType = 0;
        this.selectedDenoIndex = 0;
        this.denoLabels = new ArrayList();
        this.payAmount = 0;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    protected final void bindViews(View rootView) {
        titleText = ((TextView) rootView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "title_text")));

        backIcon = (ImageView) rootView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "goback_icon"));
        titleText.setText(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_chargecard_title_text"));
        backIcon.setOnClickListener(new CloseClickListener(this));

        contentLayout = (LinearLayout) rootView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "entrybar"));
        View entryView = ChargeCardEntryInflater
                .inflateChargeCardEntry(host.cashier.activity);

        // Must run before the denomination grid, pay tip and hints below, since all of them read
        // denominations or denoLabels.
        setCardType(0);

        final String[] titles = host.cashier.activity.getResources()
                .getStringArray(ResourceLookup.getArrayId(host.cashier.activity, "com_lenovo_pay_shenzhoufu_charge_card_title"));
        final int titleCount = titles.length;

        int index = 0;
        String str;
        while (index < titleCount) {
            str = titles[index];
            this.cardTypeTitles.add(str);
            ++index;
        }

        this.denoIndexGrid = ((MyGridView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "gamecard_denomination_index")));
        this.denoIndexAdapter = new ChargeIndexAdapter(this.host.cashier,
                this.cardTypeTitles);
        this.denoIndexGrid.setAdapter(this.denoIndexAdapter);
        // The no-argument Handler uses the calling thread's looper, so the task runs on a later
        // pass of the main loop, after this method returns.
        new android.os.Handler().post(new ClearSelectionTask(this));
        this.denoIndexGrid.setOnItemClickListener(new PayTypeItemClickListener(
                this));

        this.selectedDenoIndex = 0;

        // Any existing children of the entry bar are dropped so the card form is its only child.
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(entryView);

        final TextView cardNumLabel = (TextView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "card_num")).findViewById(ResourceLookup
                .getId(host.cashier.activity, "tv"));
        final TextView cardPwdLabel = (TextView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "card_pwd")).findViewById(ResourceLookup
                .getId(host.cashier.activity, "tv"));
        cardNumLabel.setText(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_szf_card_input_label"));
        cardPwdLabel.setText(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_szf_pwd_input_label"));

        this.denoGrid = ((MyGridView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "deno_grid")));
        this.denoAdapter = new ChargeInputAdapter(this.host.cashier, this.denoLabels);
        this.denoGrid.setAdapter(this.denoAdapter);
        new android.os.Handler().post(new DefaultSelectionTask(this));
        this.denoGrid.setOnItemClickListener(new OptionClickListener(this));

        this.payTipText = ((TextView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "pay_tip")));
        // Seeds the pay tip with the first price, so the price list for type 0 must hold at least
        // one numeric string.
        updatePayTip(Integer.parseInt((String) this.denominations.get(0)));

        this.cardNumInput = ((EditText) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "card_num")).findViewById(ResourceLookup
                .getId(host.cashier.activity, "et")));
        this.cardPwdInput = ((EditText) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "card_pwd")).findViewById(ResourceLookup
                .getId(host.cashier.activity, "et")));

        // Index 0 takes the first label, matching the first price used for the pay tip above.
        this.updateInputHints(0);

        new CardNumberFormatter(this.cardNumInput);
        new CardNumberFormatter(this.cardPwdInput);

        setupInputField(this.cardNumInput);
        setupInputField(this.cardPwdInput);

        this.denoTipText = ((TextView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "szf_deno_tip")));
        // Uses title 0 because the page starts on card type 0.
        updateDenoTip(0);

        this.warnText = ((TextView) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "warn")));
        // The red-styled asterisk is prepended as HTML and the whole string is rendered through
        // Html.fromHtml.
        String warnHint = AmountFormatter.highlightHtml("* ");
        warnHint += host.cashier.activity
                .getResources()
                .getString(
                        ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_card_warn"));
        warnText.setText(Html.fromHtml(warnHint));

        Button payButton = ((Button) entryView.findViewById(ResourceLookup
                .getId(host.cashier.activity, "pay_btn")));
        payButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Any value other than 0, 1 or 2 matches no branch, so the previous prices and limits stay,
     * the labels are rebuilt from those old prices, and selectedType still takes the new value.
     */
    private void setCardType(int cardType) {
        if (cardType == 0) {
            // 中国移动
            this.denominations = CardConfig.getInstance(this.host.cashier.activity)
                    .getPrices("shenzhoufu_pay_szx");

            // Card number 10 to 17 digits and password 8 to 21 digits; the other two types use a
            // fixed length for each field.
            this.cardNoMinLength = 10;
            this.cardNoMaxLength = 17;
            this.pwdMinLength = 8;
            this.pwdMaxLength = 21;

            this.cardNoPattern = "^[0-9]+$";
            this.pwdPattern = "^[0-9]+$";
        } else if (cardType == 1) {
            // 中国联通
            this.denominations = CardConfig.getInstance(this.host.cashier.activity)
                    .getPrices("shenzhoufu_pay_unicom");
            cardNoMinLength = 15;
            cardNoMaxLength = 15;
            pwdMinLength = 19;
            pwdMaxLength = 19;

            cardNoPattern = "^[0-9]+$";
            pwdPattern = "^[0-9]+$";
        } else if (cardType == 2) {
            // 中国电信
            this.denominations = CardConfig.getInstance(this.host.cashier.activity).getPrices("shenzhoufu_pay_telecom");
            cardNoMinLength = 19;
            cardNoMaxLength = 19;
            pwdMinLength = 18;
            pwdMaxLength = 18;

            // Only this type accepts letters in the card number; passwords are digits-only for all
            // three types.
            cardNoPattern = "^[A-Za-z0-9]+$";
            pwdPattern = "^[0-9]+$";
        }
        // The list is cleared and refilled rather than replaced, so the adapter built on it in
        // bindViews keeps the same list object.
        denoLabels.clear();

        String denoValue;
        // The for-update clause adds the label after the body builds it, so each price yields
        // exactly one label.
        for (Iterator i = this.denominations.iterator(); i.hasNext(); this.denoLabels
                .add(denoValue)) {
            denoValue = (String) i.next();
            // Integer division by 100, so "5000" becomes "50元" and "150" becomes "1元"; a
            // non-numeric price throws NumberFormatException.
            denoValue = Integer.parseInt(denoValue) / 100 + "元";
        }

        this.selectedType = cardType;
    }

    final void updateDenoTip(int index) {
        // Indexes the card-type titles, not the prices, so index must be 0 to titleCount -
        // 1.
        String denoValue = AmountFormatter.highlightHtml((String) cardTypeTitles
                .get(index));
        // The template is filled with the highlighted title as its single format argument, then
        // rendered as HTML.
        String tip = this.host.cashier.activity.getResources().getString(
                ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_card_deno_label"));
        tip = String.format(tip, new Object[] { denoValue });
        denoTipText.setText(Html.fromHtml(tip));
    }

    /**
     * The amount is passed in the same units as the raw price strings, as bindViews does with the
     * parsed first price.
     */
    final void updatePayTip(int amount) {
        // Both the charged amount and the discount value come from RechargeVCoinPage's static
        // discountPercent, so this tip follows whatever rate that class holds.
        payAmount = RechargeVCoinPage.subtractDiscount(amount, RechargeVCoinPage.discountPercent);
        int discountValue = RechargeVCoinPage.discountAmount(amount, RechargeVCoinPage.discountPercent);
        String payAmountLabel = host.cashier.formatBalance(payAmount);
        String tip = host.cashier.activity.getResources().getString(
                ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_gamecard_pay_back_aibeibi_text"))
                + "<Font color=\"#ff6600\">" + payAmountLabel
                + "</Font>个" + host.cashier.getPayUnit();

        // The fee clause is appended only for a positive rate; at 0 the tip shows just the charged
        // amount.
        if (RechargeVCoinPage.discountPercent > 0.0F) {
            tip = tip
                    + ","
                    + String.format(host.cashier.activity.getResources().getString(
                    ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_fee_rate_4_charge")),
                    new Object[]{"<Font color=\"#ff6600\">"
                            + AmountFormatter.formatAmount(discountValue, "") + "</"
                            + "Font>"});
        }

        payTipText.setText(Html.fromHtml(tip));
    }

    /**
     * An index of -1 clears both hints; any other index must be valid for denoLabels.
     */
    final void updateInputHints(int index) {

        if (index == -1) {
            this.cardNumInput.setHint("");
            this.cardPwdInput.setHint("");
        } else {
            String denoLabel = (String) denoLabels.get(index);

            String cardNumHint = this.host.cashier.activity.getResources().getString(
                    ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_please_input_cardno"));
            String pwdHint = this.host.cashier.activity.getResources().getString(
                    ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_please_input_cardpwd"));
            // Both templates take the denomination label as their one argument, e.g. "50元".
            cardNumHint = String.format(cardNumHint, new Object[] { denoLabel });
            pwdHint = String.format(pwdHint, new Object[] { denoLabel });
            cardNumInput.setHint(cardNumHint);
            cardPwdInput.setHint(pwdHint);
        }
    }

    /**
     * Reads the title array fresh from resources instead of cardTypeTitles; a non-numeric id
     * throws NumberFormatException, and ids outside 0 to 2 give an empty string.
     */
    private String getCardTypeTitle(String cardTypeId) {
        int cardTypeIdInt = Integer.parseInt(cardTypeId);
        String cardTitle = "";
        String[] titles = this.host.cashier.activity.getResources()
                .getStringArray(
                        ResourceLookup.getArrayId(host.cashier.activity, "com_lenovo_pay_shenzhoufu_charge_card_title"));

        switch (cardTypeIdInt) {
            case 0:
            case 1:
            case 2:
                // The title array must hold at least three entries for these cases.
                cardTitle = titles[cardTypeIdInt];
                break;
            default:
                cardTitle = "";
                break;
        }

        return cardTitle;
    }

    public final void submitRecharge(int denomination, String cardNum, String cardPwd) {
        PayRequest payRequest = new PayRequest();
        payRequest.setAppId(this.host.cashier.appId);
        payRequest.setAuthName(ConfigHolder.getInstance().stToken);
        payRequest.setTerminalId(DeviceUtil.getDeviceId(this.host.cashier.activity));
        // IMSI and IMEI below are set only when non-empty, so the request omits them on devices
        // that return nothing.
        payRequest.setOsType("2");

        if (!TextUtils.isEmpty(
                DeviceUtil.getImsi(this.host.cashier.activity))) {
            payRequest.setImsi(DeviceUtil
                    .getImsi(this.host.cashier.activity));
        }

        if (!TextUtils.isEmpty(
                DeviceUtil.getImei(this.host.cashier.activity))) {
            payRequest.setImei(DeviceUtil.getImei(
                    this.host.cashier.activity));
        }

        payRequest.setMacId(DeviceUtil.getMacAddress(this.host.cashier.activity));
        payRequest.setPayType(10);
        // The same value goes into both fee and denomination.
        payRequest.setFee(denomination);
        payRequest.setCardId(cardNum);
        payRequest.setCardPwd(cardPwd);
        payRequest.setCardType("" + selectedType);
        // The card type round-trips through its string form to look up the title, which is sent as
        // the serial number and again in the analytics event.
        payRequest.setCardSerialNo(getCardTypeTitle(payRequest.getCardType()));
        payRequest.setDenomination(denomination);

        payRequest.setAppId(this.host.cashier.appId);
        payRequest.setCpOrderId(this.host.cashier.exOrderNo);
        payRequest.setSent(true);
        // Reporting happens before the launch, so the click is recorded even if the charge later
        // fails.
        AnalyticsReporter.reportPayResult("recharge_click_recharge", null,
                getCardTypeTitle(payRequest.getCardType()), payRequest.getDenomination(), null, null);
        CashierLauncher cashierLauncher = new CashierLauncher();
        // The callback receives both this page and the request it was built for.
        cashierLauncher.launchCardCharge(this.host.cashier, this.host.cashier.activity, payRequest,
                new GameCardChargeCallback(this, payRequest));
    }

    private void setupInputField(EditText field) {
        // Caps raw input at 32 characters, above every per-type maximum, so the per-type lengths
        // are not enforced by this filter.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        field.setSingleLine(true);
        field.setKeyListener(new CardKeyListener());
    }

    /**
     * Package-level static access to the private title lookup, with the page passed in explicitly.
     */
    static String cardTypeTitleOf(ShenzhoufuCardChargePage page, String cardTypeId) {
        return page.getCardTypeTitle(cardTypeId);
    }

    /**
     * A new adapter over the same denoLabels list is set on the grid, and default selection is
     * posted to run after this call returns.
     */
    static void reloadDenominations(ShenzhoufuCardChargePage page) {
        page.denoAdapter = new ChargeInputAdapter(page.host.cashier, page.denoLabels);
        page.denoGrid.setAdapter(page.denoAdapter);
        new Handler().post(new DefaultSelectionTask(page));
    }

    /**
     * Does nothing, not even changing the card type, while the tab grid is null or has no
     * children; index must name an existing child or getChildAt returns null and the lookups fail.
     */
    static void selectCardType(ShenzhoufuCardChargePage page, int index) {
        if (page.denoIndexGrid != null && page.denoIndexGrid.getChildCount() > 0) {
            // reset every tab before highlighting the chosen one
            for (int position = 0; position < page.denoIndexGrid.getChildCount(); position++) {
                View itemView = page.denoIndexGrid.getChildAt(position);
                View background = itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item"));
                TextView label = (TextView) itemView.findViewById(ResourceLookup
                        .getId(page.host.cashier.activity, "item_text"));
                background.setBackgroundColor(page.host.cashier.activity.getResources()
                        .getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_gamecard_item_index_bg")));
                label.setTextColor(page.host.cashier.activity.getResources()
                        .getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_title_text")));
                itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_seperator"))
                        .setVisibility(View.VISIBLE);
            }
            // After the reset loop, only the chosen tab gets a white background, black text and a
            // hidden separator.
            View itemView = page.denoIndexGrid.getChildAt(index);
            View background = itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item"));
            TextView label = (TextView) itemView.findViewById(ResourceLookup
                    .getId(page.host.cashier.activity, "item_text"));
            background.setBackgroundColor(Color.parseColor("#ffffff"));
            label.setTextColor(Color.parseColor("#000000"));
            itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_seperator"))
                    .setVisibility(View.INVISIBLE);
            // The card type changes only after the tabs are restyled; the denomination grid is not
            // rebuilt here.
            page.setCardType(index);
        }
    }

    /**
     * The pattern is compiled on each call; with the ^...$ patterns used here find() requires the
     * whole input to match, so "1234 5678" and the empty string both fail "^[0-9]+$".
     */
    static boolean checkInputFormat(ShenzhoufuCardChargePage page, String regex, String input, String fieldName) {
        boolean matched = Pattern.compile(regex).matcher(input).find();
        if (!matched) {
            // The error template takes the field name as its one argument; the toast is the only
            // feedback, and the caller gets the boolean.
            String message = String.format(page.host.cashier.activity.getResources()
                    .getString(ResourceLookup.getStringId(page.host.cashier.activity, "com_lenovo_pay_card_input_error")), fieldName);
            Toast.makeText(page.host.cashier.activity, message, Toast.LENGTH_SHORT).show();
        }
        return matched;
    }

    /**
     * Quietly skips an empty grid or an index with no child view, since getChildAt returns null
     * out of range.
     */
    static void resetDenoItem(ShenzhoufuCardChargePage page, int index) {
        if (page.denoGrid != null && page.denoGrid.getChildCount() > 0) {
            View itemView = page.denoGrid.getChildAt(index);
            if (itemView != null) {
                View button = itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "btn"));
                TextView label = (TextView) itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "text"));
                button.setBackgroundDrawable(page.host.cashier.activity.getResources()
                        .getDrawable(ResourceLookup.getDrawableId(page.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
                label.setTextColor(Color.parseColor("#535353"));
            }
        }
    }

    /**
     * Mirror of resetDenoItem with the balance color and white text, under the same guards for an
     * empty grid or missing child.
     */
    static void highlightDenoItem(ShenzhoufuCardChargePage page, int index) {
        if (page.denoGrid != null && page.denoGrid.getChildCount() > 0) {
            View itemView = page.denoGrid.getChildAt(index);
            if (itemView != null) {
                View button = itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "btn"));
                TextView label = (TextView) itemView.findViewById(ResourceLookup.getId(page.host.cashier.activity, "text"));
                button.setBackgroundColor(page.host.cashier.activity.getResources()
                        .getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_balance")));
                label.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
