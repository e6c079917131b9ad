package com.belvovio.comparison.internal.c.a.w;

/**
 * Work with Pdf document encryption details.
 */
public class PdfEncryptionDetails {

    /**
     * The owner password.
     */
    private String ownerPassword;

    /**
     * The user password.
     */
    private String userPassword;

    /**
     * The encryption algorithm.
     */
    private int algorithm;

    /**
     * The permissions specified with the PDF encryption.
     */
    private int permissions;

    /**
     * Creates the internal encryption options from these details.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.EncryptionOptions createEncryptionOptions() {
        return new com.belvovio.comparison.internal.c.a.w.internal.EncryptionOptions(ownerPassword, userPassword, permissions, toEncryptionAlgorithm(algorithm));
    }

    private static int toEncryptionAlgorithm(int value) {
        // Only 0 and 1 are accepted; other values fail when options are built, not when the field
        // is assigned. A fresh instance has 0.
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalStateException("Unknown PDF encryption algorithm.");
        }
    }

}
