// Stand-in for Stripe's SDK (a billing service that is not rebuilt here): see Stripe.java.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
