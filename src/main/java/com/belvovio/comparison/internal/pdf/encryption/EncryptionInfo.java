/*
 * Carries the settings StandardSecurityHandler reads to encrypt a PDF: two passwords, permission
 * flags and an algorithm code.
 */
package com.belvovio.comparison.internal.pdf.encryption;

/**
 * Specifies PDF document encryption information.
 */
public class EncryptionInfo {
    /**
     * Null or empty means an empty user password.
     */
    private String mUserPassword;
    /**
     * Null or empty makes the handler use the file id in its place.
     */
    private String mOwnerPassword;

    /**
     * Raw flags; the handler forces the reserved high bits on and clears the two lowest bits
     * before use.
     */
    private int mPermissions;
    /**
     * 0 selects RC4 with 40-bit keys and 1 selects 128-bit keys; any other value makes the handler
     * throw.
     */
    private int mEncryptionAlgorithm;

    /**
     * Returns user password of the PDF document.
     *
     * @return The user password.
     */
    public String getUserPassword() {
        return mUserPassword;
    }

    /**
     * Returns owner password of the PDF document.
     *
     * @return The owner password.
     */
    public String getOwnerPassword() {
        return mOwnerPassword;
    }

    /**
     * Returns encryption permissions of the PDF document.
     *
     * @return The encryption permissions.
     */
    public int getPermissions() {
        return mPermissions;
    }

    /**
     * Returns encryption algorithm of the PDF document.
     *
     * @return The encryption algorithm.
     */
    public int getEncryptionAlgorithm() {
        return mEncryptionAlgorithm;
    }
}
