/*
 * Lets the user pay with a prepaid charge card: pick a card type, pick a denomination, enter the
 * card number and password, then submit. bindViews builds the page. selectCardType fills
 * denominationValues and denoLabels from CardConfig for the chosen type, and the grids read these
 * lists through their adapters. The listeners and runnables in this package share the page's
 * fields, mainly denoIndex and denoLabels, and call the static helpers here to recolour grid
 * cells. Cell colouring is posted to a Handler so that it runs once the grids may have child
 * views.
 */
package com.lenovo.pay.plugin.cardpay;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.mobile.adapter.ChargeIndexAdapter;
import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.pay.mobile.cashier.PaymentFlow;
import com.lenovo.pay.mobile.gamecard.BasePage;
import com.lenovo.pay.mobile.layout.ChargeCardEntryInflater;
import com.lenovo.pay.mobile.recharge.CardKeyListener;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.CardNumberFormatter;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.plugin.CardConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class CardPaymentView extends BasePage
{

    private ImageView backIcon;
    private TextView titleText;
    /**
     * Name of the card type to preselect. CardTypeSelector compares it with typeNames and falls
     * back to the first type.
     */
    public String selectedType;
    
    private LinearLayout entryBar;
    MyGridView typeGrid;
    private ChargeIndexAdapter typeAdapter;
    ChargeInputAdapter denoAdapter;
    MyGridView denoGrid;
    /**
     * Card type titles from the string array resource, shown by typeGrid in this order. Positions
     * 0 to 2 match the cases in selectCardType.
     */
    ArrayList typeNames = new ArrayList();
    EditText cardNumInput;
    EditText cardPwdInput;
    /**
     * Length bounds and input patterns for the current card type; selectCardType sets all of them
     * together.
     */
    int numMinLength;
    int numMaxLength;
    int pwdMinLength;
    int pwdMaxLength;
    String numRegex;
    String pwdRegex;
    int typeIndex = 0;
    /**
     * Raw price strings from CardConfig for the current type. selectCardType divides them by 100
     * to build the labels.
     */
    ArrayList denominationValues;
    private TextView denoTip, warnText;
    /**
     * Index of the highlighted denomination cell. -1 means no cell is selected, and it makes
     * updateHints clear the hints.
     */
    int denoIndex = 0;
    /**
     * False when the channel's discount value is above 100; the constructor sets it.
     */
    boolean rateOk = true;
    PayRequest order;
    /**
     * Display labels built from denominationValues, for example "50元" from "5000". The same list
     * object is handed to each ChargeInputAdapter, so selectCardType refills it in place instead
     * of replacing it.
     */
    ArrayList denoLabels = new ArrayList();

    private int rate = 0;
    
    /**
     * Static access to the private getTypeTitle for the helper classes.
     */
    static String typeTitleOf(CardPaymentView page, String type)
    {
        return page.getTypeTitle(type);
    }
    
    /**
     * Resets every type cell to the default background, the default text colour and a visible
     * separator (visibility 0). It then gives the cell at index a white background, black text and
     * a hidden separator (visibility 4), and loads that type's prices. While the grid has no
     * children it does nothing, so the type does not change either. index must be below
     * getChildCount; otherwise getChildAt returns null.
     */
    static void selectTypeItem(CardPaymentView page, int index)
    {
        if (page.typeGrid != null && page.typeGrid.getChildCount() > 0)
        {
            for (int i = 0; i < page.typeGrid.getChildCount(); i++)
            {
                View child = page.typeGrid.getChildAt(i);
                View item = child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item"));
                TextView itemText = (TextView)child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_text"));
                item.setBackgroundColor(page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_gamecard_item_index_bg")));
                itemText.setTextColor(page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_title_text")));
                child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_seperator")).setVisibility(0);
            }

            View child = page.typeGrid.getChildAt(index);
            View item = child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item"));
            TextView itemText = (TextView)child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_text"));
            item.setBackgroundColor(Color.parseColor("#ffffff"));
            itemText.setTextColor(Color.parseColor("#000000"));
            child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "item_seperator")).setVisibility(4);
            page.selectCardType(index);
        }
    }
    
    /**
     * Tests the input with find. The patterns set in selectCardType are anchored with ^ and $, so
     * the whole input must match. For example, "12a4" fails "^[0-9]+$" and shows the card-input
     * error toast, with label put into its format slot.
     */
    static boolean matchesInput(CardPaymentView page, String regex, String input, String label)
    {
        boolean matched = Pattern.compile(regex).matcher(input).find();
        if (!matched)
        {
            String message = String.format(page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(page.host.cashier.activity, "com_lenovo_pay_card_input_error")), label);
            Toast.makeText(page.host.cashier.activity, message, Toast.LENGTH_SHORT).show();
        }
        return matched;
    }
    
    /**
     * Replaces the adapter so the grid redraws from the refilled denoLabels. It then posts
     * CardDenoResetRunnable so that the first cell is highlighted once the new child views can
     * exist.
     */
    static void resetDenoGrid(CardPaymentView page)
    {
        page.denoAdapter = new ChargeInputAdapter(page.host.cashier, page.denoLabels);
        page.denoGrid.setAdapter(page.denoAdapter);
        new Handler().post(new CardDenoResetRunnable(page));
    }
    
    /**
     * Restores the cell's frame drawable and grey text. getChildAt returns null for an index
     * outside the grid's current children, and the null check then turns the call into a no-op.
     */
    static void unhighlightDeno(CardPaymentView page, int index)
    {
        if (page.denoGrid != null && page.denoGrid.getChildCount() > 0)
        {
            View child = page.denoGrid.getChildAt(index);
            if (child != null)
            {
                View btn = child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "btn"));
                TextView text = (TextView)child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "text"));
                btn.setBackgroundDrawable(page.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(page.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
                text.setTextColor(Color.parseColor("#535353"));
            }
        }
    }
    
    /**
     * Uses the same lookup as unhighlightDeno, but sets the balance colour as the background and
     * white as the text colour.
     */
    static void highlightDeno(CardPaymentView page, int index)
    {
        if (page.denoGrid != null && page.denoGrid.getChildCount() > 0)
        {
            View child = page.denoGrid.getChildAt(index);
            if (child != null)
            {
                View btn = child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "btn"));
                TextView text = (TextView)child.findViewById(ResourceLookup.getId(page.host.cashier.activity, "text"));
                btn.setBackgroundColor(page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(page.host.cashier.activity, "com_lenovo_pay_balance")));
                text.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
    
    // True only when the card's face value exceeds the order amount; warns when the amount is bigger.
    static boolean checkDenomination(CardPaymentView page, int denomination)
    {
        // When the fee equals the denomination, the result is false and no toast is shown.
        // Example: a fee of 5000 with a denomination of 3000 shows the deno-bigger toast; with a
        // denomination of 10000 the result is true.
        boolean exceeds = false;
        if (page.order.getFee() > denomination)
        {
            Toast.makeText(page.host.cashier.activity, ResourceLookup.getStringId(page.host.cashier.activity, "com_lenovo_pay_deno_bigger"), Toast.LENGTH_SHORT).show();
        } else if (page.order.getFee() < denomination)
        {
            exceeds = true;
        }
        return exceeds;
    }
    
    /**
     * Records the click, stores the type title and turns balance use off, then hands the order to
     * the launcher; results go to CardChargeCallback.
     */
    static void submitPay(CardPaymentView page)
    {
        // The type title is looked up from order.getCardType(), which must parse as an integer.
        // Values outside 0 to 2 give an empty title.
        AnalyticsReporter.reportCardPayResult("pay_click_pay", null, page.getTypeTitle(page.order.getCardType()), page.order.getFee(), null, null);
        page.order.setCardSerialNo(page.getTypeTitle(page.order.getCardType()));
        page.order.setSent(false);
        new CashierLauncher().launchCardCharge(page.host.cashier, page.host.cashier.activity, page.order, new CardChargeCallback(page));
    }
    
    @Override
    public final void onComplete()
    {
    }
    
    public CardPaymentView(com.lenovo.pay.mobile.cashier.page.BasePage navigator, String title, PayChannel channel, PayRequest order, View entity)
    {
        super(navigator, title, entity);
        this.order = order;
        rateOk = true;
        // A discount above 100 clears rateOk and, through rate, makes bindViews add the fee line
        // to the pay tip.
        rate = channel.getDiscount();
        if (rate > 100)
        	rateOk = false;
    }
    
    /**
     * Sets up the page in a fixed order. selectCardType(0) fills denoLabels before the
     * denomination adapter is created and before updateHints(0) reads label 0. typeNames must be
     * filled before updateDenoTip(0) reads it. Both inputs must be bound before updateHints sets
     * their hints. Highlighting for both grids is posted, because the highlight helpers skip a
     * grid that has no children.
     */
    @Override
	protected final void bindViews(View entity){
    	
        backIcon = (ImageView)entity.findViewById(ResourceLookup.getId(host.cashier.activity, "goback_icon"));
        titleText = (TextView)entity.findViewById(ResourceLookup.getId(host.cashier.activity, "title_text"));
        
        titleText.setText(ResourceLookup.getStringId(host.cashier.activity,"com_lenovo_pay_chargecard_pay_title_text"));
        backIcon.setOnClickListener(new CardBackListener(this));
        
        entryBar = (LinearLayout)entity.findViewById(ResourceLookup.getId(host.cashier.activity, "entrybar"));

        // Inflated in code. From here on, every view lookup goes through this view; only the title
        // bar and entryBar come from entity.
        View entranceView = ChargeCardEntryInflater.inflateChargeCardEntry(host.cashier.activity);
        selectCardType(0);
        String types[] = host.cashier.activity.getResources().getStringArray(ResourceLookup.getArrayId(host.cashier.activity, "com_lenovo_pay_shenzhoufu_charge_card_title"));
        for (int i = 0; i < types.length; i++)
        {
            String channelName = types[i];
            typeNames.add(channelName);
        }

        typeGrid = (MyGridView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "gamecard_denomination_index"));
        typeAdapter = new ChargeIndexAdapter(host.cashier, typeNames);
        typeGrid.setAdapter(typeAdapter);
  
        Handler handler = new Handler();
        // Posted so that the type grid can have child views when CardTypeSelector applies the
        // preselection.
        handler.post(new CardTypeSelector(this));  
        typeGrid.setOnItemClickListener(new CardTypeClickListener(this));

        // Matches the first cell, which CardDenoDefaultRunnable highlights.
        denoIndex = 0;
        entryBar.removeAllViews();
        entryBar.addView(entranceView);

        TextView cardNumLabel = (TextView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(host.cashier.activity, "tv"));
        TextView cardPwdLabel = (TextView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(host.cashier.activity, "tv"));
        cardNumLabel.setText(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_szf_card_input_label"));
        cardPwdLabel.setText(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_szf_pwd_input_label"));

        
        denoGrid = (MyGridView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "deno_grid"));
        denoAdapter = new ChargeInputAdapter(host.cashier, denoLabels);
        denoGrid.setAdapter(denoAdapter);

        handler = new Handler();
        handler.post(new CardDenoDefaultRunnable(this));
        denoGrid.setOnItemClickListener(new CardDenoClickListener(this));
       
        cardNumInput = (EditText)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "card_num")).findViewById(ResourceLookup.getId(host.cashier.activity, "et"));
        cardPwdInput = (EditText)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "card_pwd")).findViewById(ResourceLookup.getId(host.cashier.activity, "et"));
        
        // The formatter objects are not kept; each one receives its field when it is constructed.
        new CardNumberFormatter(cardNumInput);
        new CardNumberFormatter(cardPwdInput);
        
        setupInput(cardNumInput);
        setupInput(cardPwdInput);
        updateHints(0);        
        denoTip = (TextView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "szf_deno_tip"));
        updateDenoTip(0);
        
        
        warnText = (TextView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "warn"));
        // highlightHtml marks the leading asterisk, and the combined string is then parsed with
        // Html.fromHtml.
        String warningTip = AmountFormatter.highlightHtml("* ") + host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_pay_card_warn_tip"));
        warnText.setText(Html.fromHtml(warningTip));
        TextView payTip = (TextView)entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "pay_tip"));
        // The amount shown is the order's denomination, formatted and then wrapped in an orange
        // Font tag for Html.fromHtml.
        String amount = AmountFormatter.formatAmount(order.getDenomination(), "");
       
        String tip = host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_tip1")) + "<Font color=\"#ff6600\">" +
                amount + "</Font>" +
                host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_tip2"));
        // Above 100 the tip gains a comma and the fee line, formatted from
        // PaymentFlow.lastFee.
        if (rate > 100)
        {
            tip = (new StringBuilder(String.valueOf(tip))).append(",").toString();
            String deductPromotion = host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_fee_rate"));
            // amount is reused to hold the fee markup, which fills the format slot of the fee-rate
            // string.
            amount = "<Font color=\"#ff6600\">" + AmountFormatter.formatAmount(PaymentFlow.lastFee, "") + "</Font>";
            tip = (new StringBuilder(String.valueOf(tip))).append(String.format(deductPromotion, new Object[] {amount })).toString();
        }
        
        payTip.setText(Html.fromHtml(tip));
        View payBtn = entranceView.findViewById(ResourceLookup.getId(host.cashier.activity, "pay_btn"));
        payBtn.setOnClickListener(new CardPayClickListener(this));
        
    }
    
    /**
     * Sets the price list, length bounds and patterns for type 0, 1 or 2; only type 2 also accepts
     * letters in the card number. Any other index leaves those fields unchanged but still rebuilds
     * denoLabels and stores the index.
     */
    private void selectCardType(int typeIndex)
    {
        if (typeIndex == 0)
        {
        	denominationValues = CardConfig.getInstance(host.cashier.activity).getPrices("shenzhoufu_pay_szx");
            numMinLength = 10;
            numMaxLength = 17;
            pwdMinLength = 8;
            pwdMaxLength = 21;
            numRegex = "^[0-9]+$";
            pwdRegex = "^[0-9]+$";
        } else
        if (typeIndex == 1)
        {
        	denominationValues = CardConfig.getInstance(host.cashier.activity).getPrices("shenzhoufu_pay_unicom");
            numMinLength = 15;
            numMaxLength = 15;
            pwdMinLength = 19;
            pwdMaxLength = 19;
            numRegex = "^[0-9]+$";
            pwdRegex = "^[0-9]+$";
        } else
        if (typeIndex == 2)
        {
        	denominationValues = CardConfig.getInstance(host.cashier.activity).getPrices("shenzhoufu_pay_telecom");
            numMinLength = 19;
            numMaxLength = 19;
            pwdMinLength = 18;
            pwdMaxLength = 18;
            numRegex = "^[A-Za-z0-9]+$";
            pwdRegex = "^[0-9]+$";
        }
        // Cleared and refilled in place, because denoAdapter holds this same list. This loop needs
        // a stored price list for the key, since getPrices returns null when nothing is stored.
        denoLabels.clear();
        for (Iterator iterator = denominationValues.iterator(); iterator.hasNext();)
        {
            String price = (String)iterator.next();
            // Uses integer division by 100: "5000" becomes "50元", and "550" becomes "5元" because
            // the remainder is dropped. A non-numeric price throws NumberFormatException.
            price = (new StringBuilder(String.valueOf(Integer.parseInt(price) / 100))).append( "元").toString();
            denoLabels.add(price);
        }

        this.typeIndex = typeIndex;
    }
    
    /**
     * With -1, both hints are cleared. Otherwise the label at denoIndex, for example "50元", fills
     * the format slot of both the number hint and the password hint. denoIndex must be below
     * denoLabels.size().
     */
    final void updateHints(int denoIndex)
    {
        if (denoIndex == -1)
        {
            cardNumInput.setHint("");
            cardPwdInput.setHint("");
        } else
        {
            String price = (String)denoLabels.get(denoIndex);
            String cardNumHint = String.format(host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_please_input_cardno")), new Object[] {
                price
            });
            String cardPwdHint = String.format(host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_please_input_cardpwd")), new Object[] {
                price
            });
            cardNumInput.setHint(cardNumHint);
            cardPwdInput.setHint(cardPwdHint);
        }
    }
    
	/**
	 * type must parse as an integer. 0, 1 and 2 index the same title array that fills typeNames,
	 * and any other value gives an empty string.
	 */
	private String getTypeTitle(String type)
    {
        int cardType = Integer.parseInt(type);
        String title = "";
        String integratedTitles[] = host.cashier.activity.getResources().getStringArray(ResourceLookup.getArrayId(host.cashier.activity, "com_lenovo_pay_shenzhoufu_charge_card_title"));
        switch (cardType)
        {
        case 0:
        case 1:
        case 2:
        	title = integratedTitles[cardType];
        }
        return title;
    }
    
    /**
     * typeIndex indexes typeNames, so it must be inside that list. The name is highlighted with
     * highlightHtml and put into the deno-label format string.
     */
    final void updateDenoTip(int typeIndex)
    {
        String type = (String)typeNames.get(typeIndex);
        type = AmountFormatter.highlightHtml(type);
        String tip = host.cashier.activity.getResources().getString(ResourceLookup.getStringId(host.cashier.activity, "com_lenovo_pay_card_deno_label"));
        tip = String.format(tip, new Object[] {
            type
        });
        denoTip.setText(Html.fromHtml(tip));
    }
    
    /**
     * Caps each field at 32 characters on a single line and routes keys through
     * CardKeyListener.
     */
    private void setupInput(EditText input)
    {
        // setFilters replaces the field's whole filter array, so any filters set earlier on these
        // inputs are dropped.
        InputFilter filters[] = {
            new InputFilter.LengthFilter(32)
        };
        input.setFilters(filters);
        input.setSingleLine(true);
        input.setKeyListener(new CardKeyListener());
    }
}
