// Stand-in for Google Play Billing's Purchase: only the type and the members the app reads. The
// billing stand-in never reports a purchase, so no instance of this class is ever made.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {

    public static final class PurchaseState {
        private PurchaseState() {}
        public static final int PURCHASED = 1;
    }

    private Purchase() {}

    public abstract List<String> getProducts();

    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();
}
