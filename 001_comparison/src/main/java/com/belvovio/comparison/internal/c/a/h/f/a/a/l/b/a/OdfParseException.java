/*
 * Holds the state of a versioned structure built around AccessorAnnotation content and a
 * LayoutRenderer algorithm. The constructors check the inputs and give every collection field an
 * empty instance, so none of them starts null.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.TaggedValue;

public final class OdfParseException {
    private int mode;
    private int version;
    private AccessorAnnotation contentInfo;
    private LayoutRenderer encryptionAlgorithm;
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection certificates;
    private LayerSetCollection layerSets;
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection authenticatedAttributes;
    private TaggedValue digestInfo = new TaggedValue((short) 5, 1);
    private com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.B contentMetadata;

    public OdfParseException() {
        // Defaults to version 1 with empty content and an algorithm built from the identifier
        // alone.
        this(1, new AccessorAnnotation(new QuantizationOptions("1.2.840.113549.1.7.1"), new byte[0]),
            new LayoutRenderer(new QuantizationOptions("1.2.840.113549.3.7")));
    }

    public OdfParseException(int version, AccessorAnnotation contentInfo, LayoutRenderer encryptionAlgorithm) {
        if (contentInfo == null) {
            throw new ArgumentNullException2("contentInfo");
        }

        if (contentInfo.getContent() == null) {
            throw new ArgumentNullException2("contentInfo.Content");
        }

        if (encryptionAlgorithm == null) {
            throw new ArgumentNullException2("encryptionAlgorithm");
        }

        // Only version 2 selects mode 2; any other value, such as 1 or 3, gives mode 0, while
        // version keeps the raw number.
        this.mode = version == 2 ? 2 : 0;
        this.version = version;
        this.contentInfo = contentInfo;
        this.encryptionAlgorithm = encryptionAlgorithm;
        // The algorithm object is kept by reference, so this also clears the content of the
        // caller's instance.
        this.encryptionAlgorithm.setContent(new byte[0]);
        certificates = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection();
        authenticatedAttributes = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection();
        layerSets = new LayerSetCollection();
        contentMetadata = new com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.B();
    }
}
