// Stand-in for the metered licensing client's consumption queue
// (internal.core.licensing.client.apply.metered.usage.ConsumptionReporter), which stands nowhere in
// the tree. It adds up the quantity and the count that the library reports while metered; as the
// stand-in server (MeteredState) accepts no key, nothing is ever sent from it.
package com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage;

public class ConsumptionReporter {

    private static final ConsumptionReporter instance = new ConsumptionReporter();

    private double quantity;

    private long count;

    public static ConsumptionReporter getInstance() {
        return instance;
    }

    public synchronized void addQuantity(double value) {
        quantity += value;
    }

    public synchronized void addCount(long value) {
        count += value;
    }
}
