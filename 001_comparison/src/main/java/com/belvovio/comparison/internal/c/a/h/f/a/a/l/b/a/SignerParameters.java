/*
 * Mutable bundle of inputs for one signer: a certificate, extra certificates, a digest algorithm
 * identifier, versions, and signed and unsigned attribute lists. Every collection is created at
 * construction, so the collection getters never return null, and they return the live objects,
 * letting callers add attributes or certificates in place before WriteContext2.computeSignature
 * reads them.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;

/**
 * Represents a bundle of parameters for signing the content of a PKCS #7 envelope.
 */
public final class SignerParameters {
    private int version = 1;
    /**
     * Left null by the no-arg constructor; computeSignature rejects a signer without one.
     */
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 certificate;
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection certificates;
    /**
     * Fixed default identifier; setDigestAlgorithm replaces it, and WriteContext2 copies it into
     * each SignerEntry.
     */
    private QuantizationOptions digestAlgorithm = new QuantizationOptions("1.3.14.3.2.26");
    private int signerVersion = 1;
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection signedAttributes = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection();
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection unsignedAttributes = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection();

    public SignerParameters() {
        certificates = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection();
    }

    public SignerParameters(com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 certificate) {
        // Chaining to the no-arg constructor creates the certificates collection before the
        // certificate is set.
        this();
        this.certificate = certificate;
    }

    public com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection getSignedAttributes() {
        return signedAttributes;
    }

    public com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 getCertificate() {
        return certificate;
    }

    public com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection getCertificates() {
        return certificates;
    }

    public QuantizationOptions getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public void setDigestAlgorithm(QuantizationOptions value) {
        digestAlgorithm = value;
    }

    public void setSignerVersion(int value) {
        signerVersion = value;
    }

    public com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AttributeCollection getUnsignedAttributes() {
        return unsignedAttributes;
    }
}
