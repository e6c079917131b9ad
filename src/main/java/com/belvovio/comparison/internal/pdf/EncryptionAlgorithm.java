/*
 * Lists encryption algorithms with integer codes and, through getWeaker, a fallback order that
 * steps from Custom down to RC4x40.
 */
package com.belvovio.comparison.internal.pdf;

public enum EncryptionAlgorithm {
    RC4x40(0),
    RC4x128(1),
    AESx128(2),
    AESx256(3),
    Custom(4);
    private final int value;
    public static final EncryptionAlgorithm[] values = values();
    EncryptionAlgorithm(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public EncryptionAlgorithm getWeaker() {
        switch (this) {
            case Custom:
                return EncryptionAlgorithm.AESx256;
            case AESx256:
                return EncryptionAlgorithm.AESx128;
            case AESx128:
                return EncryptionAlgorithm.RC4x128;
            // RC4x128 and RC4x40 both land here, so RC4x40 is the floor of the order.
            default:
                return EncryptionAlgorithm.RC4x40;
        }
    }
}
