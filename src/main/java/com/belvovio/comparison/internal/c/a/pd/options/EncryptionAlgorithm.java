/*
 * Names two encryption algorithms, RC4 and AES, with codes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

public enum EncryptionAlgorithm {
    RC4 ( 0 ),

    AES ( 1 );


    private EncryptionAlgorithm (int code) { this.code = code; }

    private final int code;
}
