/*
 * Registers the product as a metered consumer, applies a metered key pair, reads usage figures and
 * reports consumption through shared singletons. The constructor installs a ComparisonProduct as
 * the current ProductInfo and registers a consumer id built from it with ProductRegistry.
 * setMeteredKey authenticates a fresh MeteredState and, when the status afterwards is 1, activates
 * the license through License. The static getters read MeteredState.getInstance(), and the report
 * methods add to ConsumptionReporter.getInstance().
 */
package com.belvovio.comparison.license;

import com.belvovio.comparison.ComparisonProduct;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.licensing.ProductInfo;
import com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage.ConsumptionReporter;
import com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage.MeteredState;
import com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage.ProductRegistry;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;

/**
 * Enables a metered license.
 */
public class Metered {
    /**
     * Initializes a new instance of the {@link Metered} class.
     */
    public Metered() {
        ProductInfo.setCurrent(new ComparisonProduct());
        String productName = ProductInfo.getCurrent().getProduct();
        // Every ".0" is removed from the version, so a version such as "23.0" becomes "23".
        String productVersion = StringUtil.replace(((ComparisonProduct) ProductInfo.getCurrent()).getVersion(), ".0", StringUtil.EMPTY);
        // The id is the product name and the shortened version joined by one space.
        String consumerId = StringUtil.format("{0} {1}", new Object[]{productName, productVersion});
        ProductRegistry.getInstance().register(consumerId);
    }

    /**
     * Gets the consumption quantity from the applied metered license.
     *
     * @return The amount used against the metered license.
     */
    public static double getConsumptionQuantity() {
        // Any failure is logged under a fixed code and rethrown wrapped in ComparisonException, so
        // callers see one exception type.
        try {
            return MeteredState.getInstance().getConsumptionQuantity();
        } catch (Exception e) {
            ComparisonLogger.error(e, "e9aa1e5f9947");
            throw new ComparisonException(e);
        }
    }

    /**
     * Gets the consumption credit from the applied metered license.
     *
     * @return The amount available in the metered license.
     */
    public static double getConsumptionCredit() {
        try {
            return MeteredState.getInstance().getConsumptionCredit();
        } catch (Exception e) {
            ComparisonLogger.error(e, "e48012b98ce8");
            throw new ComparisonException(e);
        }
    }

    public static void setConsumedQuantity(double pages) {
        ConsumptionReporter.getInstance().addQuantity(pages);
    }

    /**
     * Reports one unit per started block of 20.
     */
    public static void reportConsumptionBlocks(double blocks) {
        // Division truncates before one is added, so 45 gives 2.25, then 2, then 3 counts, and 0
        // still gives 1.
        ConsumptionReporter.getInstance().addCount((long) (blocks / 20) + 1L);
    }

    public static void reportSingleUnit() {
        ConsumptionReporter.getInstance().addCount(1);
    }

    /**
     * Applies the Metered license.
     */
    public final void setMeteredKey(String publicKey, String privateKey) {
        // Null and empty keys both fail here with the parameter name, before any authentication is
        // tried.
        if (publicKey == null || publicKey.length() == 0)
            throw new IllegalArgumentException("publicKey");
        if (privateKey == null || privateKey.length() == 0)
            throw new IllegalArgumentException("privateKey");

        MeteredState meter = new MeteredState();
        boolean current = meter.authenticate(publicKey, privateKey);

        if (!current)
            throw new InvalidOperationException2("Authentication failed.");

        // Only a status of 1 goes on to activation; any other status returns quietly after a
        // successful authentication.
        if (MeteredState.getStatus() != 1)
            return;

        License license = new License();
        // The current product is set again right before activation, and activateLicense logs and
        // wraps any failure in ComparisonException.
        ProductInfo.setCurrent(new ComparisonProduct());
        license.activateLicense();
    }
}
