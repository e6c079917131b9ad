// Stand-in for the client of the metered licensing server
// (internal.core.licensing.client.apply.metered.usage.MeteredState), which stands nowhere in the
// tree. The server is a billing service that is not rebuilt: this stand-in refuses every key pair,
// so the metered status stays 0 (not metered) and the consumption the server would report stays 0.
package com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage;

public class MeteredState {

    private static final MeteredState instance = new MeteredState();

    /** 0 until the server accepts a key pair; this stand-in's server never does. */
    private static int status;

    private double consumptionQuantity;

    private double consumptionCredit;

    public static MeteredState getInstance() {
        return instance;
    }

    public static int getStatus() {
        return status;
    }

    /** Asks the server to accept the key pair: refused. */
    public boolean authenticate(String publicKey, String privateKey) {
        return false;
    }

    public double getConsumptionQuantity() {
        return consumptionQuantity;
    }

    public double getConsumptionCredit() {
        return consumptionCredit;
    }
}
