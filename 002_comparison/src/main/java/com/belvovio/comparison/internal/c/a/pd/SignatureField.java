/*
 * Builds and reads PDF signature form fields. When a field is loaded, the constructor reads its V
 * dictionary and picks a Signature subtype from the SubFilter name, then copies reason, location,
 * contact, date, references and byte range into it. sign checks that a certificate source exists
 * and calls createAppearance. createAppearance nests three XForms (frame1 draws FRM, FRM draws
 * optional image n0 then text layer n2), stores frame1 as the normal "N" state, and only then
 * signs. All drawing runs between Document.startOperation and Document.endOperation, and the
 * signature field keeps the Signature object for getSignature.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.certificates.CertificateStore;
import com.belvovio.comparison.internal.c.a.pd.internal.core.InternalDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.core.PdfDate;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.signing.LockOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.PlatformException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.Do;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveToNextLine;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Represents signature field.</p>
 */
public final class SignatureField extends Field {
    private static final Logger logger = Logger.getLogger(SignatureField.class.getName());
    static {
        // Records are not passed to parent handlers, so INFO messages logged here reach only
        // handlers attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    /**
     * Set either by the loading constructor from the V dictionary or by createAppearance just
     * before signing; stays null for a field without V that has not been signed.
     */
    private Signature signature;

    /**
     * Gets the signature which is used while signing this field.
     */
    public Signature getSignature() {
        return signature;
    }

    /**
     * Creates field appearance and signs the field.
     */
    void createAppearance(Signature signature, Stream certificateStream, String certificatePassword) {
        // Checks editability first, so a read-only field throws before any page is pre-saved or
        // any form object is created in the document.
        ensureEditable();
        Document.preSave(this.document.getPages(), null);
        // Paired with endOperation in the finally block, so the operation is closed even if
        // building the appearance or signing throws.
        Document.startOperation();
        try {
            final InternalDocument doc = this.document.getEngineDoc().getInternalDocument();

            // All forms get an identity matrix and a bounding box of the field's width by height,
            // so child forms drawn with an identity cm line up exactly with the field rectangle.
            final XForm frame2 = XForm.createNewForm(doc);
            frame2.setMatrix(new Matrix());
            frame2.setBBox(new Rectangle(0, 0, getRect().getWidth(), getRect().getHeight()));

            // Stays null when the signature has no image data, which later selects the text-only
            // content for FRM.
            XForm background = null;
            if (signature.imageData != null) {
                background = XForm.createNewForm(doc);
                // Rewinds a seekable image stream, so data that was read before is added from its
                // first byte; a non-seekable stream is added from wherever it stands.
                if (signature.imageData.canSeek()) {
                    signature.imageData.seek(0, 0);
                }
                background.getResources().getImages().add(signature.imageData);
                background.setMatrix(new Matrix());
                background.setBBox(new Rectangle(0, 0, getRect().getWidth(), getRect().getHeight()));
                // The cm scales the image's unit square to the field size, e.g. a 200 by 50 field
                // gives cm 200 0 0 50 0 0, so Im0 fills the box.
                background.getContents().add(new Operator[]{
                        new GSave(),
                        new ConcatenateMatrix(getRect().getWidth(), 0, 0, getRect().getHeight(), 0, 0),
                        new Do("Im0"),
                        new GRestore()});
                // The name n0 must match the Do("n0") that FRM issues below.
                background.setName("n0");

            }

            final XForm layer2 = XForm.createNewForm(doc);
            layer2.setMatrix(new Matrix());
            layer2.setBBox(new Rectangle(0, 0, getRect().getWidth(), getRect().getHeight()));

            // tzone is true whenever the current time's kind code is 2, in both branches, and it
            // decides which date pattern is used for the shown time.
            boolean tzone = false;
            // An unset date (equal to DateTime.minValue) is replaced with the current time, and
            // that value is also what the signature keeps.
            if (DateTime.areEqual(DateTime.fromJava(signature.getDate()), DateTime.minValue.copy())) {
                signature.setDate(DateTime.toJava(DateTime.getNow().copy()));
                if (DateTime.getNow().getKind() == 2) {
                    tzone = true;
                }
            } else {
                if (DateTime.getNow().getKind() == 2) {
                    tzone = true;
                }
            }

            // With properties shown, each text line is a separate operator list added to layer2;
            // otherwise layer2 gets only an empty save/restore pair.
            if (signature.isShowProperties()) {
                final Font arial = FontRepository.findFont("Arial");

                String fontName;
                {
                    // The font collection reports the resource name it assigned through this
                    // one-element array; that name is what SelectFont must refer to.
                    final String[] arrayOut = {null};
                    layer2.getResources().getFonts().add(arial, arrayOut);
                    fontName = arrayOut[0];
                }

                String time;
                // The local pattern (with zzz offset when no custom appearance) is used if tzone
                // is set or the date's own kind is 2; otherwise the plain pattern, e.g. 2 in
                // either place gives "yyyy.MM.dd HH:mm:ss zzz".
                if (!tzone && DateTime.fromJava(signature.getDate()).getKind() != 2) {
                    time = DateTime.fromJava(signature.getDate()).toString(signature.getCustomAppearance() != null ? signature.getCustomAppearance().getDateTimeFormat() : "yyyy.MM.dd HH:mm:ss", signature.getCustomAppearance() != null ? signature.getCustomAppearance().getCulture() : CultureHelper.getDefaultCulture());
                } else {
                    time = DateTime.fromJava(signature.getDate()).toString(signature.getCustomAppearance() != null ? signature.getCustomAppearance().getDateTimeLocalFormat() : "yyyy.MM.dd HH:mm:ss zzz", signature.getCustomAppearance() != null ? signature.getCustomAppearance().getCulture() : CultureHelper.getDefaultCulture());
                }

                // Null when the signature is not an ExternalSignature; the subject name is then
                // read from the certificate stream instead.
                final ExternalSignature externalSign = (ExternalSignature) TypeHelper.cast(signature, ExternalSignature.class);
                double fontSize = signature.getCustomAppearance() != null ? signature.getCustomAppearance().getFontSize() : 10.0D;

                layer2.getContents().add(new Operator[]{
                        new GSave(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),

                        new BT(),
                        new SetTextMatrix(1, 0, 0, 1, 0, getRect().getHeight() - 10D),
                        new SetTextLeading(12.0D),
                        new SetRGBColorStroke(0.3D, 0.5D, 1),
                        new SetRGBColor(0.3D, 0.5D, 1),
                        new SelectFont(fontName, fontSize),
                });

                IGenericList operators = new ErrorList();
                if (signature.getCustomAppearance() != null) {
                    // For a non-external signature the store is opened from certificateStream and
                    // certificatePassword, and the subject of its first certificate is shown.
                    operators.addItem(new ShowText(StringHelper.format(signature.getCustomAppearance().getCulture(), "{0} '{1}'", new Object[]{signature.getCustomAppearance().getDigitalSignedLabel(), externalSign != null ? externalSign.getCertificate().getSubjectName() : new CertificateStore(certificateStream, certificatePassword).getCertificates().get(0).getSubjectName()}), arial));
                } else {
                    operators.addItem(new ShowText(StringHelper.format("Digitally signed by '{0}'", new Object[]{externalSign != null ? externalSign.getCertificate().getSubjectName() : new CertificateStore(certificateStream, certificatePassword).getCertificates().get(0).getSubjectName()}), arial));
                }
                operators.addItem(new MoveToNextLine());
                layer2.getContents().add(operators);

                operators = new ErrorList();
                if (signature.getCustomAppearance() != null) {
                    operators.addItem(new ShowText(StringHelper.format(signature.getCustomAppearance().getCulture(), "{0}: {1}", new Object[]{signature.getCustomAppearance().getDateSignedAtLabel(), time}), arial));
                } else {
                    operators.addItem(new ShowText(StringHelper.format("Date: {0}", new Object[]{time}), arial));
                }
                operators.addItem(new MoveToNextLine());
                layer2.getContents().add(operators);

                operators = new ErrorList();
                if (signature.getCustomAppearance() != null) {
                    if (signature.getCustomAppearance().isShowReason()) {
                        operators.addItem(new ShowText(StringHelper.format(signature.getCustomAppearance().getCulture(), "{0}: {1}", new Object[]{signature.getCustomAppearance().getReasonLabel(), signature.getReason()}), arial));
                    }
                } else {
                    if (!StringHelper.isNullOrEmpty(signature.getReason())) {
                        operators.addItem(new ShowText(StringHelper.format("Reason: {0}", new Object[]{signature.getReason() == null ? "undefined" : signature.getReason()}), arial));
                    }
                }
                // A line is appended only when it has text, so skipped reason, location or contact
                // entries leave no blank gap between lines.
                if (operators.size() > 0) {
                    operators.addItem(new MoveToNextLine());
                    layer2.getContents().add(operators);
                }

                operators = new ErrorList();
                if (signature.getCustomAppearance() != null) {
                    if (signature.getCustomAppearance().isShowLocation()) {
                        operators.addItem(new ShowText(StringHelper.format(signature.getCustomAppearance().getCulture(), "{0}: {1}", new Object[]{signature.getCustomAppearance().getLocationLabel(), signature.getLocation()}), arial));
                    }
                } else {
                    if (!StringHelper.isNullOrEmpty(signature.getLocation())) {
                        operators.addItem(new ShowText(StringHelper.format("Location: {0}", new Object[]{signature.getLocation() == null ? "undefined" : signature.getLocation()}), arial));
                    }
                }
                if (operators.size() > 0) {
                    operators.addItem(new MoveToNextLine());
                    layer2.getContents().add(operators);
                }

                operators = new ErrorList();
                if (signature.getCustomAppearance() != null) {
                    if (signature.getCustomAppearance().isShowContactInfo()) {
                        operators.addItem(new ShowText(StringHelper.format(signature.getCustomAppearance().getCulture(), "{0}: {1}", new Object[]{signature.getCustomAppearance().getContactInfoLabel(), signature.getContactInfo()}), arial));
                    }
                } else {
                    if (!StringHelper.isNullOrEmpty(signature.getContactInfo())) {
                        operators.addItem(new ShowText(StringHelper.format("Contact: {0}", new Object[]{signature.getContactInfo() == null ? "undefined" : signature.getContactInfo()}), arial));
                    }
                }
                if (operators.size() > 0) {
                    operators.addItem(new MoveToNextLine());
                    layer2.getContents().add(operators);
                }

                // ET and GRestore close the BT and GSave opened in the first operator group.
                layer2.getContents().add(new ET());
                layer2.getContents().add(new GRestore());
            } else {
                layer2.getContents().add(new Operator[]{
                        new GSave(),
                        new GRestore()});
            }

            // The name n2 is what FRM's Do("n2") refers to.
            layer2.setName("n2");

            // The background is drawn before n2, so the text layer paints over the image.
            if (background != null) {
                frame2.getResources().getForms().add(background);
                frame2.getContents().add(new Operator[]{
                        new GSave(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new Do("n0"),
                        new GRestore(),
                        new GSave(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new Do("n2"),
                        new GRestore(),
                });
            } else {
                frame2.getContents().add(new Operator[]{
                        new GSave(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new Do("n2"),
                        new GRestore(),
                });
            }

            // layer2 is registered in FRM's resources in both branches, so Do("n2") always
            // resolves.
            frame2.getResources().getForms().add(layer2);
            frame2.setName("FRM");

            // frame1 is the top-level appearance; it only draws FRM, which is registered in its
            // resources below.
            final XForm frame1 = XForm.createNewForm(doc);
            frame1.setMatrix(new Matrix());
            frame1.setBBox(new Rectangle(0, 0, getRect().getWidth(), getRect().getHeight()));
            frame1.getContents().add(new Operator[]{
                    new GSave(),
                    new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                    new Do("FRM"),
                    new GRestore(),

            });
            frame1.getResources().getForms().add(frame2);

            // Replaces an existing normal appearance or adds one, so signing again does not leave
            // a duplicate "N" entry.
            if (getStates().get_Item("N") != null) {
                getStates().set_Item("N", frame1);
            } else {
                getStates().addItem("N", frame1);
            }
            // The signature must be stored and given the engine document before sign runs, since
            // sign is called on this same object with the field's partial name.
            this.signature = signature;
            this.signature.externalDocument = this.document.getEngineDoc();
            this.signature.sign(getPartialName(), certificateStream, certificatePassword);
        } finally {
            Document.endOperation();
        }
    }

    SignatureField(EngineAnnotation annotation, IDocument document) {
        super(annotation, document);

        // Only a field whose V entry resolves to a dictionary gets a Signature; otherwise
        // signature stays null.
        final PdfDictionary dict = annotation.toDictionary();
        if (dict.containsKey("V")) {
            PdfDictionary dictionary = annotation.toDictionary().getEntry("V").toDictionary();
            if (dictionary != null) {
                String subFilter = null;
                if (dictionary.containsKey("SubFilter")) {
                    subFilter = dictionary.getEntry("SubFilter").toName().getValue();
                }

                // SubFilter picks the subtype: rsa_sha1 gives PKCS1, pkcs7.sha1 or ETSI.RFC3161
                // gives PKCS7, pkcs7.detached gives PKCS7Detached read from the dictionary.
                if ("adbe.x509.rsa_sha1".equals(subFilter)) {
                    this.signature = new PKCS1(dictionary, this.document.getEngineDoc());
                } else if ("adbe.pkcs7.sha1".equals(subFilter) ||
                        "ETSI.RFC3161".equals(subFilter)) {
                    this.signature = new PKCS7(dictionary, this.document.getEngineDoc());
                } else if ("adbe.pkcs7.detached".equals(subFilter)) {
                    try {
                        this.signature = new PKCS7Detached(dictionary, this.document.getEngineDoc());
                    } catch (PlatformException e) {
                        logger.log(Level.INFO, "Exception occur", e);
                        this.signature = new PKCS7Detached();
                    }
                } else {
                    // A missing or unrecognised SubFilter also yields an empty PKCS7Detached, so
                    // every later setter has an object to work on.
                    this.signature = new PKCS7Detached();
                }

                if (dictionary.containsKey("Name")) {
                    this.signature.setAuthority(dictionary.getEntry("Name").toStringValue().getText());
                }

                if (dictionary.containsKey("Reason")) {
                    this.signature.setReason(dictionary.getEntry("Reason").toStringValue().getText());
                }

                if (dictionary.containsKey("ContactInfo")) {
                    this.signature.setContactInfo(dictionary.getEntry("ContactInfo").toStringValue().getText());
                }

                if (dictionary.containsKey("Location")) {
                    this.signature.setLocation(dictionary.getEntry("Location").toStringValue().getText());
                }

                if (dictionary.containsKey("M")) {
                    this.signature.setSignDateHolder(new PdfDate(dictionary.getEntry("M").toStringValue()).toDateTime().copy());
                }

                if (dictionary.containsKey("Reference")) {
                    this.signature.setSignatureReferences(dictionary.getEntry("Reference").toArray());

                    // Lock is read from the field dictionary, not from V, and only when V has a
                    // Reference entry.
                    if (dict.containsKey("Lock")) {
                        this.signature.setSignatureOptions(LockOptions.fromDictionary(dict.getEntry("Lock").toDictionary()));
                    }
                }

                if (dictionary.containsKey("ByteRange")) {
                    // The array is sized to the full ByteRange length but filled only from
                    // EngineName entries, e.g. [0 100 200 50] as four names gives {0, 100, 200,
                    // 50}; other entries leave trailing zeros.
                    int index = 0;
                    this.signature.byteRange = new int[dictionary.getEntry("ByteRange").toArray().size()];

                    for (PdfObject lastByteRangeValue : dictionary.getEntry("ByteRange").toArray()) {
                        if (lastByteRangeValue instanceof EngineName) {
                            EngineName engineName = (EngineName) lastByteRangeValue;
                            this.signature.byteRange[index++] = engineName.toInt();
                        }
                    }
                }

                this.signature.signatureFieldName = getPartialName();
            }
        }
    }

    @Override
    void populateDictionary(PdfDocument dictionary) {
        super.populateDictionary(dictionary);

        // After the base entries, FT is set to the string "Sig" and F to 4, overwriting any values
        // the base call wrote.
        getEngineDict().set("FT", new PdfString("Sig"));
        getEngineDict().set("F", new EngineKerning(4D));
    }

    public SignatureField(Page page, Rectangle rect) {
        super(page, rect);
    }

    public void sign(Signature signature) {
        // Null when the signature is not external; such a signature must carry a stream in
        // imageStream or a PdfException is thrown.
        final ExternalSignature externalSign = (ExternalSignature) TypeHelper.cast(signature, ExternalSignature.class);
        if (externalSign == null) {
            if (signature.imageStream == null) {
                throw new PdfException("Certificate file was not provided.");
            }
        }

        // imageStream is passed as the certificate stream and signatureName as its password.
        createAppearance(signature, signature.imageStream, signature.signatureName);
    }
}
