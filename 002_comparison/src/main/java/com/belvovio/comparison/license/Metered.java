package com.belvovio.comparison.license;

import com.belvovio.comparison.ProductInfo;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.core.platform.runtime.system.AuthenticationException;
import com.belvovio.comparison.internal.core.platform.runtime.system.FormatConstants;
import com.belvovio.comparison.internal.core.services.cloud.metered.ProductContext;
import com.belvovio.comparison.internal.core.services.cloud.metered.api.client.MeteredApi;
import com.belvovio.comparison.internal.core.services.cloud.metered.api.client.MeteredCounter;
import com.belvovio.comparison.internal.core.services.cloud.metered.api.client.MeteredSession;
import com.belvovio.comparison.logging.ComparisonLogger;

/**
 * Sets consumption API keys.
 */
public class Metered {
    /**
     * Initializes a new instance of the {@link Metered} class.
     */
    public Metered() {
        // Product info must be set before the next lines read it back from the context.
        ProductContext.setProductInfo(new ProductInfo());
        String productFamilyName = ProductContext.getProductInfo().getProduct();
        // Strips ".0" from the version, e.g. "24.1.0" becomes "24.1".
        String productVersion = FormatConstants.replace(
                ((ProductInfo) ProductContext.getProductInfo()).getVersion(),
                ".0",
                FormatConstants.EMPTY);
        // The user agent is the product name and the trimmed version separated by one space.
        String userAgent = FormatConstants.format("{0} {1}", new Object[]{productFamilyName, productVersion});

        // Set on the shared session instance, so it applies to all metered calls made afterwards.
        MeteredSession.getInstance().setUserAgent(userAgent);
    }

    /**
     * Get the total consumption quantity.
     *
     * @return The total consumption quantity.
     */
    public static double getConsumptionQuantity() {
        // Any failure is logged and rethrown wrapped in ComparisonException; getConsumptionCredit
        // behaves the same way.
        try {
            return MeteredApi.getInstance().getConsumedQuantity();
        } catch (Exception e) {
            ComparisonLogger.error(e, "e9aa1e5f9947");
            throw new ComparisonException(e);
        }
    }

    /**
     * Get the total consumption credit.
     *
     * @return The total consumption credit.
     */
    public static double getConsumptionCredit() {
        try {
            return MeteredApi.getInstance().getConsumedCredit();
        } catch (Exception e) {
            ComparisonLogger.error(e, "e48012b98ce8");
            throw new ComparisonException(e);
        }
    }

    /**
     * Add quantity to Metered.
     *
     * @param megabytes The quantity to be added.
     */
    public static void addQuantity(double megabytes) {
        MeteredCounter.getInstance().add(megabytes);
    }

    /**
     * Consumes (quantity / 20) + 1 credits.
     *
     * @param megabytes The quantity the credits are computed from.
     */
    public static void consumeQuantity(double megabytes) {
        // Credits are whole twenties of megabytes, truncated, plus one: 0 MB and 19.9 MB give 1,
        // 20 MB gives 2, 45 MB gives 3.
        MeteredCounter.getInstance().consume((long) (megabytes / 20.0) + 1L);
    }

    /**
     * Consumes one credit.
     */
    public static void consumeOneCredit() {
        MeteredCounter.getInstance().consume(1L);
    }

    /**
     * Sets the Consumption API keys.
     *
     * @param publicKey  Public key.
     * @param privateKey Private key.
     */
    public final void setMeteredKey(String publicKey, String privateKey) {
        // Null and empty keys are rejected before any authentication attempt.
        if (publicKey == null || publicKey.isEmpty()) {
            throw new IllegalArgumentException("publicKey");
        }

        if (privateKey == null || privateKey.isEmpty()) {
            throw new IllegalArgumentException("privateKey");
        }

        // Authentication runs before the embedded license is loaded, so a rejected key pair throws
        // without touching the license.
        MeteredApi metered = new MeteredApi();
        if (!metered.authenticate(publicKey, privateKey)) {
            throw new AuthenticationException("Authentication failed.");
        }

        License license = new License();
        // Product info is reset before the embedded license is loaded.
        ProductContext.setProductInfo(new ProductInfo());
        license.loadEmbeddedLicense();
    }
}
