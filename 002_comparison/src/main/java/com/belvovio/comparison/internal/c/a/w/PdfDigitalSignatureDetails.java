/*
 * Holds the settings for signing a PDF: certificate, reason, location, signature date, hash
 * algorithm code and optional timestamp settings. toSignatureOptions turns them into internal
 * signature options. The public constructor passes a null certificate, reason and location and a
 * freshly created date to the private one. Timestamp options are added only when timestamp
 * settings are present.
 */
package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines settings for digital signing of a PDF document during save.
 */
public class PdfDigitalSignatureDetails {

    /**
     * Initializes a new instance of the PdfDigitalSignatureDetails class with default properties.
     */
    public PdfDigitalSignatureDetails() {
        this(null, null, null, com.belvovio.comparison.internal.c.a.w.internal.SignatureDateFactory.create());
    }

    private PdfDigitalSignatureDetails(CertificateHolder certificate, String reason, String location,
                                       com.belvovio.comparison.internal.c.a.w.internal.RevisionStyleInfo signatureDate) {
        this.certificate = certificate;
        setReason(reason);
        setLocation(location);
        // Replaces the date set by the field initializer, which runs before this constructor body.
        setSignatureDate(signatureDate);
    }
    
    private CertificateHolder certificate;
    private String reason;
    private String location;
    private com.belvovio.comparison.internal.c.a.w.internal.RevisionStyleInfo signatureDate = com.belvovio.comparison.internal.c.a.w.internal.SignatureDateFactory.create();
    /**
     * Kept as a code and mapped by RevisionAcceptor.toSignatureHashAlgorithm when options are
     * built.
     */
    private int hashAlgorithm = 3;
    private PdfDigitalSignatureTimestampSettings timestampSettings;

    /**
     * Setter for Reason property.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Setter for Location property.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    private void setSignatureDate(com.belvovio.comparison.internal.c.a.w.internal.RevisionStyleInfo signatureDate) {
        // Stores what copy() returns rather than the argument itself; a null date throws
        // NullPointerException here.
        this.signatureDate = signatureDate.copy();
    }

    /**
     * Creates the internal signature options from these details.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.SignatureOptions toSignatureOptions() {
        // Needs a non-null certificate; with the default constructor it is null and this call
        // throws NullPointerException.
        return new com.belvovio.comparison.internal.c.a.w.internal.SignatureOptions(certificate.getCertificate(), reason, location, signatureDate,
                RevisionAcceptor.toSignatureHashAlgorithm(hashAlgorithm),
                timestampSettings != null ? timestampSettings.createTimestampOptions() : null);
    }

}
