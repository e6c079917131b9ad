/*
 * Exposes an encryption algorithm code, a permission value and user and owner password strings
 * through getters only; the class declares no setters or constructor parameters.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf.encryption;

public class PdfEncryptionInfo {
    private int mEncryptionAlgorithm;
    private int mPermissions;
    private String mUserPassword;
    private String mOwnerPassword;

    public String getUserPassword() {
        return mUserPassword;
    }

    public String getOwnerPassword() {
        return mOwnerPassword;
    }

    public int getPermissions() {
        return mPermissions;
    }

    public int getEncryptionAlgorithm() {
        return mEncryptionAlgorithm;
    }
}
