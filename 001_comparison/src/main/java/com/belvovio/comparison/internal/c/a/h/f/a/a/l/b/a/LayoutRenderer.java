package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;

/**
 * A class representing the algorithm used to encrypt the content of a PKCS #7 envelope.
 */
public final class LayoutRenderer {
    private QuantizationOptions algorithm;
    private byte[] content;

    public LayoutRenderer() {
        // The default algorithm is OID 1.2.840.113549.3.7, given the friendly name "3des".
        algorithm = new QuantizationOptions("1.2.840.113549.3.7", "3des");
        // Content starts as an empty array rather than null.
        content = new byte[0];
    }

    public LayoutRenderer(QuantizationOptions algorithm) {
        this.algorithm = algorithm;
        content = new byte[0];
    }

    /**
     * Stores the caller's array as given, without a copy.
     */
    public void setContent(byte[] value) {
        content = value;
    }
}
