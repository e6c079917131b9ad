/*
 * Pairs a byte array with an identifier and checks both at construction, so neither is ever null
 * afterwards; getContent hands out copies, so the stored bytes cannot be changed through it.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.d.KeywordList;

/**
 * Holds content bytes together with their content type oid.
 */
public final class AccessorAnnotation {
    private QuantizationOptions oid;
    private byte[] content;

    private final static KeywordList CONTENT_TYPE_OIDS = new KeywordList(
        "1.2.840.113549.1.7.1", "1.2.840.113549.1.7.2", "1.2.840.113549.1.7.3",
        "1.2.840.113549.1.7.5", "1.2.840.113549.1.7.6");

    /**
     * Uses a fixed identifier when the caller gives none.
     */
    public AccessorAnnotation(byte[] content) {
        this(new QuantizationOptions("1.2.840.113549.1.7.1"), content);
    }

    public AccessorAnnotation(QuantizationOptions oid, byte[] content) {
        if (oid == null) {
            throw new ArgumentNullException2("oid");
        }
        if (content == null) {
            throw new ArgumentNullException2("content");
        }
        this.oid = oid;
        // The array is stored by reference, so later changes to the caller's array still show
        // through getContent.
        this.content = content;
    }

    public byte[] getContent() {
        return (byte[]) content.clone();
    }
}
