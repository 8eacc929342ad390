// Stand-in for Stripe's SDK (a billing service that is not rebuilt here): see Stripe.java.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
