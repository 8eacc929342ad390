// Stand-in for Stripe's SDK, a billing service that is not rebuilt here. It answers unpaid: every
// createToken call ends in onError, unless a test's own call to setIssueTokens(true) lets it
// issue a token. The callback runs on the main thread, as the real SDK's does.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    private static boolean issueTokens = false;

    public Stripe(Context context, String publishableKey) {
    }

    /** For tests only: lets the stand-in issue tokens instead of refusing. */
    public static void setIssueTokens(boolean issue) {
        issueTokens = issue;
    }

    /**
     * Ignores the card and key, unlike Stripe's SDK, which sends both online.
     */
    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (issueTokens) {
                    callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "")));
                } else {
                    callback.onError(new IllegalStateException("Payments are not available"));
                }
            }
        });
    }
}
