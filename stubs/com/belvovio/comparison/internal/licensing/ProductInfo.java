// Stand-in for the licensing base that describes the running product (internal.licensing.ProductInfo),
// which stands nowhere in the tree. The licence check (licensing2.License2) reads the current one:
// product name, edition (platform), the full product name "<name> for <edition>" and the release
// date in yyyy.MM.dd form. ComparisonProduct is the product's own.
package com.belvovio.comparison.internal.licensing;

public abstract class ProductInfo {

    private static ProductInfo current;

    public static ProductInfo getCurrent() {
        return current;
    }

    public static void setCurrent(ProductInfo value) {
        current = value;
    }

    public abstract String getProductName();

    public abstract String getEdition();

    public abstract String getExpiryDate();

    public String getProduct() {
        return getProductName() + " for " + getEdition();
    }
}
