// Stand-in for the metered licensing client's registry of the consumer
// (internal.core.licensing.client.apply.metered.usage.ProductRegistry), which stands nowhere in the
// tree. It keeps the consumer id ("product version") that requests to the server would carry.
package com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage;

public class ProductRegistry {

    private static final ProductRegistry instance = new ProductRegistry();

    private String consumerId;

    public static ProductRegistry getInstance() {
        return instance;
    }

    public void register(String consumerId) {
        this.consumerId = consumerId;
    }
}
