// Stand-in for Stripe's SDK (a billing service that is not rebuilt here): a row of three fields,
// card number, expiry (MM/YY) and CVC. getCard() gives null unless all three are complete and
// valid: a Luhn-valid number of 13 to 19 digits, a month not yet past, 3 or 4 CVC digits.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Calendar;

public class CardInputWidget extends LinearLayout {
    private final EditText number, expiry, cvc;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = addField(context, "Card number", 3);
        expiry = addField(context, "MM/YY", 1);
        cvc = addField(context, "CVC", 1);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public Card getCard() {
        String digits = number.getText().toString().replace(" ", "");
        String[] date = expiry.getText().toString().split("/");
        String code = cvc.getText().toString();
        if (!digits.matches("\\d{13,19}") || !luhn(digits) || !code.matches("\\d{3,4}")
                || date.length != 2 || !date[0].matches("\\d{1,2}") || !date[1].matches("\\d{2}")) {
            return null;
        }
        int month = Integer.parseInt(date[0]);
        int year = 2000 + Integer.parseInt(date[1]);
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return null;
        }
        return new Card(digits, month, year, code);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
