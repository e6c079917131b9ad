package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.Date;

public class LicenseData {
    /**
     * Product the license is for.
     */
    private String product;

    /**
     * Sets the product the license is for.
     */
    final void setProduct(String value) {
        this.product = value;
    }

    private String company;

    final void setCompany(String value) {
        this.company = value;
    }

    private String user;

    final void setUser(String value) {
        this.user = value;
    }

    private String licenseType;

    final void setLicenseType(String value) {
        this.licenseType = value;
    }

    /**
     * Features included in the product.
     */
    private ItemList<String> features;

    /**
     * Gets the features included in the product.
     */
    ItemList<String> getFeatures() {
        return this.features;
    }

    final void setFeatures(ItemList<String> value) {
        this.features = value;
    }

    private String signature;

    final void setSignature(String value) {
        this.signature = value;
    }

    /**
     * Issue time.
     */
    private Date issueDate = new Date();

    /**
     * Sets issuing time.
     */
    final void setIssueDate(Date value) {
        // Stores a copy, so later changes to the caller's Date do not alter the issue date.
        issueDate = (Date) value.clone();
    }

    /**
     * Expiry time.
     */
    private Date expiryDate = new Date();

    /**
     * Sets expiring time.
     */
    final void setExpiryDate(Date value) {
        // Copied as well. Both dates default to the time of construction.
        expiryDate = (Date) value.clone();
    }

    /**
     * Initializes a new instance of the LicenseData class.
     */
    LicenseData() {
        // Starts with an empty list, which setFeatures may later replace.
        setFeatures(new ItemList<String>());
    }
}
