/*
 * Holds a PDF signature's signing metadata and hands it to the engine document when signing:
 * authority, date, location, reason, contact info, image, timestamp and OCSP settings, and
 * references. A signature read from a document is built from its dictionary, and every registered
 * validator checks it first, so one failure aborts construction with a SanitizationException. sign
 * packs the metadata into SignatureParameters and calls the engine document's addSignature. For an
 * ExternalSignature it passes a certificate, and otherwise it passes the signed content and
 * filter. The sign date lives in one holder that setters copy into and that is normalized again at
 * signing.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.SanitizationException;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTimeValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.operators.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.references.SignatureOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.references.SignatureReference;
import com.belvovio.comparison.internal.c.a.pd.internal.sanitization.SignatureValidator;
import com.belvovio.comparison.internal.c.a.pd.internal.signatures.SignatureFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.signing.SignatureInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.signing.SignatureParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Signature {
    private static final Logger logger = Logger.getLogger(Signature.class.getName());

    String signatureName;
    private String authority;
    /**
     * Starts as a normalized fresh DateTimeValue, and setSignDateHolder copies into this object
     * rather than replacing it, so getSignDate keeps returning the same reference.
     */
    private DateTimeValue signDate = (new DateTimeValue()).normalize();
    private String location;
    private String reason;
    private String contactInfo;
    private boolean signed = false;
    private boolean showProperties = true;
    Stream dataStream;
    Stream imageData;
    EngineDocument externalDocument;
    SignatureInfo signatureDictionary;
    String signatureFieldName;
    int[] byteRange;
    private TimestampSettings timestampSettings;
    private OcspSettings ocspSettings;
    private EngineArray signatureReferenceList;
    private List<SignatureReference> signatureReferences;
    private SignatureOptions signatureOptions;
    private SignatureCustomAppearance customAppearance;
    private static IGenericList<SignatureValidator> supportedSignatureTypes;


    static {
        // Records from this logger are not passed to parent handlers, so the INFO message that
        // setImage logs on a failed close reaches only handlers attached to this logger itself.
        logger.setUseParentHandlers(false);
        // Built once when the class loads and shared by every instance, and validators run in
        // insertion order, so type 0 is checked first, then 2, then 1.
        supportedSignatureTypes = new ErrorList<>();
        supportedSignatureTypes.addItem(SignatureValidator.forType(0));
        supportedSignatureTypes.addItem(SignatureValidator.forType(2));
        supportedSignatureTypes.addItem(SignatureValidator.forType(1));
    }

    public final SignatureCustomAppearance getCustomAppearance() {
        return customAppearance;
    }

    /**
     * Gets the name of the person or authority signing the document.
     */
    public final String getAuthority() {
        return authority;
    }

    public void setAuthority(String value) {
        authority = value;
    }

    DateTimeValue getSignDate() {
        return signDate;
    }

    /**
     * Gets the sign date, which is date and time when the signature was applied to PDF document.
     */
    public Date getDate() {
        return DateTimeValue.toDate(getSignDate());
    }

    /**
     * Copies the given holder into the stored sign date.
     */
    void setSignDateHolder(DateTimeValue value) {
        signDate.copyFrom(value);
    }

    /**
     * Sets the sign date, which is date and time when the signature was applied to PDF document.
     */
    public void setDate(Date value) {
        setSignDateHolder(DateTimeValue.fromDate(value));
    }

    /**
     * Gets the CPU host name or physical location of the signing.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        location = value;
    }

    /**
     * Gets the reason for the signing, such as (I agree…).
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        reason = value;
    }

    /**
     * Gets the information provided by the signer to enable a recipient to contact
     * the signer to verify the signature such as a phone number.
     */
    public String getContactInfo() {
        return contactInfo;
    }

    /**
     * @param value the information provided by the signer to enable a recipient to contact
     *              the signer to verify the signature such as a phone number.
     */
    public void setContactInfo(String value) {
        contactInfo = value;
    }

    /**
     * Gets timestamp settings
     */
    public TimestampSettings getTimestampSettings() {
        return timestampSettings;
    }

    OcspSettings getOcspSettings() {
        return ocspSettings;
    }

    public Stream getImageInternal() {
        return imageData;
    }

    public void setImage(InputStream _signatureAppearanceStream) {
        // The stream is wrapped first and the caller's stream is closed right after, so callers
        // must not read it again, and a close failure is only logged while the wrapped image is
        // kept.
        imageData = Stream.fromJava(_signatureAppearanceStream);
        try {
            _signatureAppearanceStream.close();
        } catch (IOException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
        }
    }

    public void setImageInternal(Stream value) {
        imageData = value;
    }

    void setSignatureReferences(EngineArray signatureReferenceList) {
        if (signatureReferenceList != null) {
            // The list is created only when absent, so a second non-null call appends to the
            // references already gathered instead of replacing them.
            if (this.signatureReferences == null)
                this.signatureReferences = new ArrayList<SignatureReference>();
            for (PdfObject obj : signatureReferenceList) {
                // Elements whose toDictionary gives null, or for which SignatureReference.create
                // returns null, are skipped without error.
                PdfDictionary sigRef = obj.toDictionary();
                if (sigRef != null) {
                    SignatureReference reference = SignatureReference.create(sigRef);
                    if (reference != null)
                        this.signatureReferences.add(reference);
                }
            }
        } else
            this.signatureReferences = null;
        // The raw array is stored even when null, and a null argument also clears the parsed list.
        this.signatureReferenceList = signatureReferenceList;
    }

    public List<SignatureReference> getSignatureReferences() {
        return signatureReferences;
    }

    void setSignatureOptions(SignatureOptions signatureOptions) {
        this.signatureOptions = signatureOptions;
    }

    void sign(String signatureFieldName, Stream signedContent, String innerFilter) {
        // tryCast returns null unless this object is an ExternalSignature, and in that case its
        // certificate is passed while signedContent and innerFilter go unused.
        ExternalSignature p7Signature = Operators.tryCast(this, ExternalSignature.class);
        if (p7Signature != null) {
            // Both branches build identical SignatureParameters with the sign date normalized at
            // this point, and externalDocument and signatureDictionary must already be set, which
            // only the dictionary constructor does.
            externalDocument.addSignature(
                    signatureFieldName,
                    signatureDictionary,
                    new SignatureParameters(
                            getAuthority(),
                            getSignDate().normalize(),
                            this.getLocation(),
                            this.getReason(),
                            this.getContactInfo(),
                            this.getSignatureReferences(),
                            this.getTimestampSettings(),
                            this.getOcspSettings()),
                    p7Signature.getCertificate());
        } else {
            externalDocument.addSignature(
                    signatureFieldName,
                    signatureDictionary,
                    new SignatureParameters(
                            this.getAuthority(),
                            this.getSignDate().normalize(),
                            this.getLocation(),
                            this.getReason(),
                            this.getContactInfo(),
                            this.getSignatureReferences(),
                            this.getTimestampSettings(),
                            this.getOcspSettings()),
                    signedContent,
                    innerFilter);
        }
    }

    Signature(PdfDictionary signatureDictionary, EngineDocument document) {
        // Validation runs before any field is assigned, so a dictionary rejected by any validator
        // throws SanitizationException and no signature is built from it.
        validateSignature(signatureDictionary, document);
        this.externalDocument = document;
        // What is kept is the SignatureInfo that SignatureFactory makes from the dictionary, not
        // the dictionary itself.
        this.signatureDictionary = SignatureFactory.create(signatureDictionary);
    }


    private void validateSignature(PdfDictionary signature, EngineDocument document) {
        // The first failing validator stops the loop and supplies the message, so if type 0 passes
        // and type 2 fails, type 1 never runs and type 2's message is thrown.
        for (SignatureValidator validator : supportedSignatureTypes) {
            if (!validator.validate(signature, document)) {
                throw new SanitizationException(validator.getMessage());
            }
        }
    }

    /**
     * Leaves externalDocument and signatureDictionary null, so sign has no engine document to add
     * the signature to until those fields are set.
     */
    public Signature() {
    }

    public boolean isShowProperties() {
        return showProperties;
    }
}
