package com.belvovio.comparison.internal.pdf;

/// <summary>
/// Specifies a cryptographic algorithm.
/// </summary>
public enum CryptographicStandard {
    Pkcs1(0),

    Pkcs7(1),

    Rfc3161(2);
    /**
     * Codes 0 to 2 follow declaration order.
     */
    private final int value;
    CryptographicStandard(int value) {
        this.value = value;
    }
}
