/*
 * Supplies constant product details to the licensing engine as a LicenseContext, so every instance
 * describes the same product.
 */
package com.belvovio.comparison.common.license;

import com.belvovio.comparison.internal.licensing.model.LicenseContext;
import com.belvovio.comparison.internal.runtime.StringUtil;

public class ComparisonProductInfo extends LicenseContext {
    /**
     * Built once at class load through StringUtil.concat and shared by all instances.
     */
    private static final String productName = StringUtil.concat("BelvoVio.Comparison", " for ", "Java");

    @Override
    public String getExpiryDate() {
        return "2016.08.29";
    }

    @Override
    public String getProduct() {
        return productName;
    }

    @Override
    public String getVersion() {
        return "Java";
    }

    @Override
    public String getFamily() {
        return "BelvoVio.Comparison";
    }
}
