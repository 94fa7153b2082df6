package com.android.vending.billing;

/**
 * Stand-in for Google Play in-app billing (a store service, not rebuilt here). It answers unpaid:
 * no product is bought and no purchase goes through, unless a test itself calls setPaidForTest.
 */
public final class PlayBilling {
    private static boolean paid = false;

    public static boolean isPurchased(String productId) {
        return paid;
    }

    /** Buys the product; true when the purchase went through. */
    public static boolean purchase(String productId) {
        return paid;
    }

    /** For tests only: the app never calls it. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
