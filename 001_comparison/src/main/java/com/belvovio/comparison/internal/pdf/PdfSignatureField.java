/*
 * Builds and reads the signature held by a PDF form signature field. On read, getSignature lazily
 * turns the field's "V" dictionary into an annotation whose class depends on the SubFilter entry,
 * then copies the signer details and ByteRange onto it. On signing, signWith builds a chain of
 * form XObjects for the "N" appearance state: the normal form calls "FRM", which draws the
 * optional image form "n0" and then the text form "n2". It then stores the annotation in the
 * shared signature field and calls its sign method. clear flushes and drops that cached
 * annotation, so the next getSignature call rebuilds it from the dictionary.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.lang.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.CertificateLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.signatures.ByteRangeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.locking.FieldLock;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ObjectTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDate;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.fonttypes.FontType;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.FontResource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.FontResources;
import com.belvovio.comparison.internal.c.a.pd.internal.fontnames.StandardFonts;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsubst.FontSubstitution;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfInteger;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.NextTextLine;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDeviceColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLeading;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.logging.Logger;

/// <summary>
/// Represents signature field of PDF document form.
/// </summary>
public final class PdfSignatureField extends FormField {

    private static final Logger logger20 = Log.getLogger(PdfSignatureField.class.getName());
    /**
     * Cached signature annotation. getSignature fills it, signWith replaces it and clear resets it
     * to null.
     */
    private AnnotationBase2 signature;
    /**
     * createSignatureByFilter depends on the positions in this list: index 0 takes the first
     * branch, 1 and 2 the second, 3 and 4 the third, and any other index reaches the default
     * branch.
     */
    private static final NameIndex subFilterNames = new NameIndex("adbe.x509.rsa_sha1", "adbe.pkcs7.sha1", "ETSI.RFC3161", "adbe.pkcs7.detached", "ETSI.CAdES.detached");

    /// <summary>
    /// Gets the signature annotation.
    /// </summary>
    public final AnnotationBase2 getSignature() {
        // A null result from buildSignature is not cached, so an unsigned field rereads its
        // dictionary on every call until a signature exists.
        if (signature == null) {
            signature = buildSignature();
        }
        return signature;
    }

    private void setSignature(AnnotationBase2 value) {
        signature = value;
    }

    private AnnotationBase2 buildSignature() {
        // Without an engine dictionary or a "V" entry the field has no signature value, and null
        // is returned.
        if (getEngineDict() == null || !getEngineDict().hasKey("V")) {
            return null;
        }
        // The "V" value is checked for null below before any key is read from it.
        ArtifactFactory sigDict = getEngineDict().get("V").toDictionary();
        if (sigDict == null) {
            return null;
        }
        // When SubFilter is absent the null name is passed to the index lookup, which decides the
        // annotation class.
        String subFilter = null;
        if (sigDict.hasKey("SubFilter")) {
            subFilter = sigDict.get("SubFilter").toName().getName();
        }
        AnnotationBase2 annotation = createSignatureByFilter(subFilter, sigDict);
        // The annotation must exist before the dictionary values are copied onto it, and its name
        // is set last from the field's partial name.
        fillSignatureFields(annotation, sigDict);
        annotation.setName(getPartialName());
        return annotation;
    }

    private void fillSignatureFields(AnnotationBase2 signature, ArtifactFactory sigDict) {
        // Each entry is optional and copied only when present: Name goes to author, Reason to
        // subject, ContactInfo to contents and Location to location.
        if (sigDict.hasKey("Name")) {
            signature.setAuthor(sigDict.get("Name").toStringObject().extractText());
        }
        if (sigDict.hasKey("Reason")) {
            signature.setSubject(sigDict.get("Reason").toStringObject().extractText());
        }
        if (sigDict.hasKey("ContactInfo")) {
            signature.setContents(sigDict.get("ContactInfo").toStringObject().extractText());
        }
        if (sigDict.hasKey("Location")) {
            signature.setLocation(sigDict.get("Location").toStringObject().extractText());
        }
        if (sigDict.hasKey("M")) {
            // The "M" entry is parsed as a PDF date, converted to local time and stored through
            // applySettings. drawDetailLines later reads it back through getSettings.
            signature.applySettings(new PdfDate(sigDict.get("M").toStringObject()).parse().toLocalTime());
        }
        if (sigDict.hasKey("Reference")) {
            // The field's "Lock" dictionary is read only when the signature dictionary also has a
            // "Reference" entry.
            signature.setReferences(sigDict.get("Reference").toArray());
            if (getEngineDict().hasKey("Lock")) {
                signature.setHandler(FieldLock.fromDictionary(getEngineDict().get("Lock").toDictionary()));
            }
        }
        if (ByteRangeHelper.hasByteRange(sigDict)) {
            // The array has one slot per ByteRange element. A non-integer element leaves 0 in its
            // slot, but the index still advances so later values keep their positions. For [0,
            // 840, 960, 240] the result is {0, 840, 960, 240}; if 840 were a real number it would
            // be {0, 0, 960, 240}.
            signature.byteRange = new int[sigDict.get("ByteRange").toArray().size()];
            int index = 0;
            for (PdfPrimitive element : sigDict.get("ByteRange").toArray()) {
                if (TypeHelper.is(element, PdfInteger.class)) {
                    signature.byteRange[index] = TypeHelper.as(element, PdfInteger.class).toInt();
                }

                index++;
            }
        }
    }

    private AnnotationBase2 createSignatureByFilter(String subFilter, ArtifactFactory sigDict) {
        AnnotationBase2 annotation;
        // Each listed family first tries the constructor that reads the signature dictionary.
        // FatalException is rethrown unchanged, while ArgumentException2 falls back to an empty
        // instance that still receives the document's stream provider.
        switch (subFilterNames.indexOf(subFilter)) {
            case 0:
                try {
                    annotation = new PdfNameTree(sigDict, document.getStreamProvider());
                } catch (com.belvovio.comparison.internal.c.a.pd.exceptions.FatalException ex) {
                    throw ex;
                } catch (com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2 oe) {
                    annotation = new PdfNameTree();
                    annotation.streamProvider = document.getStreamProvider();
                }

                break;
            case 1:
            case 2:
                try {
                    annotation = new Sha1Encryptor(sigDict, document.getStreamProvider());
                } catch (com.belvovio.comparison.internal.c.a.pd.exceptions.FatalException ex) {
                    throw ex;
                } catch (com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2 oe) {
                    annotation = new Sha1Encryptor();
                    annotation.streamProvider = document.getStreamProvider();
                }

                break;
            case 3:
            case 4:
                try {
                    annotation = new ArcFourEncryptor(sigDict, document.getStreamProvider());
                } catch (com.belvovio.comparison.internal.c.a.pd.exceptions.FatalException ex) {
                    throw ex;
                } catch (com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2 oe) {
                    annotation = new ArcFourEncryptor();
                    annotation.streamProvider = document.getStreamProvider();
                }

                break;
            default:
                // Unlike the fallbacks above, this instance gets no stream provider here. signWith
                // assigns one before signing.
                annotation = new ArcFourEncryptor();
                break;
        }

        return annotation;
    }

    /**
     * The steps run in this order: prepare the field, set the security context, build the
     * appearance forms, register the "N" state, and only then sign.
     */
    void signWith(AnnotationBase2 annotation, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream certificateStream, String password) {

        prepare();
        PdfDocumentBase.setContext(document.getSecurity(), null);

        PdfDocumentBase.enterScope();
        DoubleRectangle rect = getRect();

        // On pages turned by 90 or 270 degrees the rectangle is rotated by 90 degrees first, so
        // every bounding box below uses the rotated size.
        if (getPage().getRotation() == Rotation.on90 || getPage().getRotation() == Rotation.on270) {
            rect.rotate(Rotation.on90);
        }


        try {


            // Every form created during signing is written to this one target.
            ObjectTarget target = document.getStreamProvider().getTarget();

            // === Main form ===
            FormXObject frm = FormXObject.create(target);
            // FRM uses the identity matrix and a box anchored at the origin with the field's width
            // and height.
            frm.setMatrix(new Matrix2());
            frm.setBBox(new DoubleRectangle(0, 0, rect.getWidth(), rect.getHeight()));

            // === Image form ===
            FormXObject imageForm = null;

            DigitalSignatureOptions options = annotation.getAppearance();

            // A separate image form is built only when an appearance stream exists and the options
            // are absent or not locked. With locked options, computeMatrix draws the image inside
            // n2 instead.
            if (options == null && annotation.appearanceStream != null || options != null && annotation.appearanceStream != null && !options.isLocked()) {
                imageForm = createImageForm(annotation, target, annotation.appearanceStream, rect);
            }
            // The text form is named "n2" and is added to FRM's resources in both branches below.
            FormXObject textForm = createSignatureAppearance(annotation, certificateStream, password, target, rect);
            // === Form content ===
            if (imageForm != null) {
                frm.getResources().getXObjects().add(imageForm);

                // n0 is drawn before n2, so the text lies over the image. Each call is wrapped in
                // save and restore with an identity cm so neither changes the other's graphics
                // state.
                frm.getContents().addAll(new PdfObject[]{new SaveState(), new ConcatenateMatrix(1, 0, 0, 1, 0, 0), new XObjectInvocation("n0"), new RestoreState(), new SaveState(), new ConcatenateMatrix(1, 0, 0, 1, 0, 0), new XObjectInvocation("n2"), new RestoreState()});
            } else {
                frm.getContents().addAll(new PdfObject[]{new SaveState(), new ConcatenateMatrix(1, 0, 0, 1, 0, 0), new XObjectInvocation("n2"), new RestoreState()});
            }
            frm.getResources().getXObjects().add(textForm);

            // This name must match the XObjectInvocation("FRM") that the normal form emits below.
            frm.setName("FRM");

            // === Signature form ===
            FormXObject normalForm = FormXObject.create(target);

            // Set common properties
            normalForm.setMatrix(new Matrix2());
            normalForm.setBBox(new DoubleRectangle(0, 0, rect.getWidth(), rect.getHeight()));
            if (getPage().getRotation() != Rotation.None || getPage().getRotation() != Rotation.on360) {
                // The normal form's matrix is multiplied by a rotation matching the page's
                // rotation angle.
                normalForm.setMatrix(normalForm.getMatrix().multiply(Matrix2.rotation(Matrix2.toAngle(getPage().getRotation()))));
            }
            normalForm.getContents().addAll(new PdfObject[]{new SaveState(), new ConcatenateMatrix(new Matrix2()), new XObjectInvocation("FRM"), new RestoreState()});
            normalForm.getResources().getXObjects().add(frm);

            // An existing "N" appearance is overwritten; otherwise a new one is added.
            if (getStates().get("N") != null) {
                getStates().set("N", normalForm);
            } else {
                getStates().add("N", normalForm);
            }

            // === Signature ===
            setSignature(annotation);
            // The stream provider is assigned before sign runs, which also covers annotations from
            // the default branch that were created without one.
            getSignature().streamProvider = document.getStreamProvider();
            getSignature().sign(getPartialName(), certificateStream, password);
        } finally {
            // The finally block closes the scope opened before the try even when signing throws.
            Document2.exitScope();
        }
    }

    /**
     * Rotates the given rectangle in place and returns the same object, so it can be used inside
     * the constructor's super call.
     */
    private static DoubleRectangle rotateRect(Page2 page, DoubleRectangle rectangle) {
        rectangle.rotate(page.getRotation());
        return rectangle;
    }

    private FormXObject createSignatureAppearance(AnnotationBase2 annotation, Stream certificateStream, String password, PdfDictionaryType target, DoubleRectangle rect) {
        FormXObject appearanceForm = FormXObject.create(target);
        appearanceForm.setName("n2");
        appearanceForm.setMatrix(new Matrix2());
        appearanceForm.setBBox(new DoubleRectangle(0, 0, rect.getWidth(), rect.getHeight()));

        // An invisible signature gets only an empty save and restore pair and returns early. In
        // that case the missing-date default below is never applied.
        if (!annotation.isVisible()) {
            appearanceForm.getContents().addAll(new PdfObject[]{new SaveState(), new RestoreState()});

            return appearanceForm;
        } else // If creation date doesn't set in annotation user clock will be used.
        if (DateTime.equals(annotation.getSettings(), DateTime.MinValue)) {
            annotation.applySettings(DateTime.getNow().toLocalTime());
        }

        // Single-element array used as an out parameter. resolveFont fills it with the font
        // resource key that SetFont later uses.
        String[] fontKey = new String[]{null};

        FontInfo nFont = resolveFont(annotation, appearanceForm, fontKey);

        // Without appearance options the font size is 10.
        double fSize = annotation.getAppearance() != null ? annotation.getAppearance().getFontSize() : 10.0;

        Matrix2 m2 = new Matrix2(1d, 0d, 0d, 1d, 0d, 0d);

        // computeMatrix may also append background and locked-image operators to this form.
        // Because it runs before the text operators are added, those drawings sit underneath the
        // text.
        Matrix2 lPageMatrix = computeMatrix(annotation, target, appearanceForm, rect);
        if (lPageMatrix != null) {
            m2 = lPageMatrix;
        }

        // Text starts 10 units below the top of the box, and each NextTextLine moves down by the
        // leading of 12. For a box 50 high the baselines fall at 40, 28, 16 and 4.
        appearanceForm.getContents().addAll(new PdfObject[]{new SaveState(), new ConcatenateMatrix(m2), new BeginText(), new SetTextMatrix(1, 0, 0, 1, 0, rect.getHeight() - 10), new SetLeading(12), new SetRgbColor(0.3, 0.5, 1), new SetFont(fontKey[0], fSize)});

        drawDetailLines(annotation, certificateStream, password, nFont, appearanceForm);

        // end of text
        appearanceForm.getContents().add(new EndText());

        // end of bounding rectangles
        appearanceForm.getContents().add(new RestoreState());

        return appearanceForm;
    }

    private FontInfo resolveFont(AnnotationBase2 annotation, FormXObject appearanceForm, String[] fontKey) {
        // Set up a font for the signature
        FontInfo nFont = createTextFont(annotation);

        // Full embedding without subsetting, which is set again if the standard-font branch
        // replaces the font.
        nFont.setFullEmbedding(true);
        nFont.setSubset(false);

        FontResources fontResources = FontResources.create(appearanceForm.getResources().getFontDictionary());
        int resIndex = 0;
        int[] out_resIndex = new int[]{resIndex};
        // tryGetIndex writes the standard-font index into out_resIndex. The standard path is taken
        // only when the name is a standard font and the descriptor type is Type1.
        boolean use_type1_font = StandardFonts.tryGetIndex(nFont.getFontName(), out_resIndex) && (nFont.getDescriptor().getType() == FontType.Type1);

        resIndex = out_resIndex[0];

        // A standard Type 1 font is taken from the font resources instead
        if (use_type1_font) {
            // The standard font resource is registered with fontKey, and the FontInfo is rebuilt
            // from its font data.
            FontResource fr = fontResources.addStandardFont(appearanceForm.getResources().getFontDictionary(), resIndex, fontKey);
            nFont = new FontInfo(fr.getFontData());
            nFont.setFullEmbedding(true);
            nFont.setSubset(false);

            // The resource's embedded flag is made to match the rebuilt FontInfo before the two
            // are bound.
            if (nFont.isEmbedded() != fr.isEmbedded()) {
                fr.setEmbedded(nFont.isEmbedded());
            }

            nFont.bind(appearanceForm.getResources().getFontDictionary(), fr);
        } else {
            // Fonts that are not standard Type1 fonts are added directly, with fontKey passed so
            // the key is available to SetFont.
            appearanceForm.getResources().getFonts().add(nFont, fontKey);
        }

        return nFont;
    }

    private static void drawDetailLines(AnnotationBase2 annotation, Stream certificateStream, String password, FontInfo nFont, FormXObject appearanceForm) {
        String signDate;
        // When the settings date's kind is 2, a format with a zone part ("zzz") is used; otherwise
        // the plain date-time format. In both cases the appearance's format and culture apply when
        // options exist, else the invariant culture.
        if (annotation.getSettings().getKind() == 2) {
            signDate = annotation.getSettings().toString(annotation.getAppearance() != null ? annotation.getAppearance().getDateTimeZoneFormat() : "yyyy.MM.dd HH:mm:ss zzz", annotation.getAppearance() != null ? annotation.getAppearance().getCulture() : com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture.get());
        } else {
            signDate = annotation.getSettings().toString(annotation.getAppearance() != null ? annotation.getAppearance().getDateTimeFormat() : "yyyy.MM.dd HH:mm:ss", annotation.getAppearance() != null ? annotation.getAppearance().getCulture() : com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture.get());
        }
        // The lines are added in a fixed order: signed-by, date, reason, location, contact. Each
        // ends with NextTextLine so they stack downward.
        addSignedByLine(annotation, certificateStream, password, nFont, appearanceForm);
        addDateLine(annotation, nFont, appearanceForm, signDate);
        addReasonLines(annotation, nFont, appearanceForm);
        addLocationLines(annotation, nFont, appearanceForm);
        addContactLines(annotation, nFont, appearanceForm);
    }

    private static void addContactLines(AnnotationBase2 annotation, FontInfo nFont, FormXObject appearanceForm) {


        IGenericList list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject>();
        // With appearance options this line depends on isShowDate and uses the contact label even
        // when contents are null. Without options it appears only for non-empty contents.
        if (annotation.getAppearance() != null) {
            if (annotation.getAppearance().isShowDate()) {
                list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0}: {1}", new Object[]{annotation.getAppearance().getContactLabel(), annotation.getContents()}), nFont));

            }
        } else if (!StringFormatter.isNullOrEmpty(annotation.getContents())) {
            list.addItem(new ShowText2(StringFormatter.format("Contact: {0}", new Object[]{annotation.getContents() == null ? "undefined" : annotation.getContents()}), nFont));
        }

        // The list is appended only when it holds a text line, so a skipped entry leaves no blank
        // line.
        if (list.size() > 0) {
            list.addItem(new NextTextLine());
            appearanceForm.getContents().addRange(list);
        }
    }

    private static void addLocationLines(AnnotationBase2 annotation, FontInfo nFont, FormXObject appearanceForm) {

        IGenericList list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject>();
        // With appearance options the location line depends on isShowReason. Without options it is
        // written only when the location is non-empty.
        if (annotation.getAppearance() != null) {
            if (annotation.getAppearance().isShowReason()) {
                list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0}: {1}", new Object[]{annotation.getAppearance().getLocationLabel(), annotation.getLocation()}), nFont));

            }
        } else if (!StringFormatter.isNullOrEmpty(annotation.getLocation())) {
            list.addItem(new ShowText2(StringFormatter.format("Location: {0}", new Object[]{annotation.getLocation() == null ? "undefined" : annotation.getLocation()}), nFont));
        }

        if (list.size() > 0) {
            list.addItem(new NextTextLine());
            appearanceForm.getContents().addRange(list);
        }
    }


    private static void addReasonLines(AnnotationBase2 annotation, FontInfo nFont, FormXObject appearanceForm) {

        IGenericList list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject>();


        // With appearance options the reason line depends on isShowContact. Without options it is
        // written only when the subject is non-empty.
        if (annotation.getAppearance() != null) {
            if (annotation.getAppearance().isShowContact()) {

                list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0}: {1}", new Object[]{annotation.getAppearance().getReasonLabel(), annotation.getSubject()}), nFont));

            }

        } else if (!StringFormatter.isNullOrEmpty(annotation.getSubject())) {
            list.addItem(new ShowText2(StringFormatter.format("Reason: {0}", new Object[]{annotation.getSubject() == null ? "undefined" : annotation.getSubject()}), nFont));
        }

        if (list.size() > 0) {
            list.addItem(new NextTextLine());
            appearanceForm.getContents().addRange(list);
        }
    }


    private static void addDateLine(AnnotationBase2 annotation, FontInfo nFont, FormXObject appearanceForm, String signDate) {

        IGenericList list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject>();
        // The date line is always written, labelled from the options or with "Date".
        if (annotation.getAppearance() != null) {
            list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0}: {1}", new Object[]{annotation.getAppearance().getDateLabel(), signDate}), nFont));
        } else {
            list.addItem(new ShowText2(StringFormatter.format("Date: {0}", new Object[]{signDate}), nFont));
        }
        list.addItem(new NextTextLine());
        appearanceForm.getContents().addRange(list);
    }


    private static void addSignedByLine(AnnotationBase2 annotation, Stream certificateStream, String password, FontInfo nFont, FormXObject appearanceForm) {
        // pdfSettings is non-null only when the annotation is a PdfExtendedSettings instance.
        PdfExtendedSettings pdfSettings = TypeHelper.as(annotation, PdfExtendedSettings.class);

        String signatureName;

        IGenericList list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject>();

        // Set the signature's name
        if (annotation.getDestination() != null && pdfSettings == null && certificateStream == null) {
            signatureName = annotation.getDestination().getSignerName();
        } else {
            // Read name from certificate
            signatureName = pdfSettings != null ? pdfSettings.settings2.getSubject() : new CertificateLoader(certificateStream, password).certificateChain.get(0).getSubject();
        }
        if (annotation.getAppearance() != null) {
            // When isShowLocation is set, the subject is filtered using the values from
            // getPageIndexes.
            if (annotation.getAppearance().isShowLocation()) {
                signatureName = DistinguishedNameParser.filterByAttributes(signatureName, annotation.getAppearance().getPageIndexes());
            }

            // An empty name yields only the signed-by text, without the quoted name.
            if (StringFormatter.isNullOrEmpty(signatureName)) {
                list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0}", new Object[]{annotation.getAppearance().getSignedByText()}), nFont));
            } else {
                list.addItem(new ShowText2(StringFormatter.format(annotation.getAppearance().getCulture(), "{0} '{1}'", new Object[]{annotation.getAppearance().getSignedByText(), signatureName}), nFont));
            }
        } else {
            // Without options the line reads "Digitally signed by '<subject>'".
            list.addItem(new ShowText2(StringFormatter.format("{0} '{1}'", new Object[]{"Digitally signed by", signatureName}), nFont));
        }


        list.addItem(new NextTextLine());
        // sign by {0} lines
        appearanceForm.getContents().addRange(list);
    }

    private Matrix2 computeMatrix(AnnotationBase2 annotation, PdfDictionaryType target, FormXObject appearanceForm, DoubleRectangle rect) {

        Matrix2 lPageMatrix = null;

        if (annotation.getAppearance() != null) {

            // Copies the options' appearance characteristics into this field's own
            // characteristics, so the field keeps them after signing.
            getCharacteristics().copyFrom(annotation.getAppearance().getAppearanceCharacteristics());
            // The text is rotated by the negative of the characteristics' angle. The far corner is
            // then transformed, and any negative coordinate is added back to the offset so the
            // content stays in the positive quadrant. For example, if the corner maps to (40,
            // -100), the Y offset grows by 100.
            lPageMatrix = Matrix2.rotation(-Matrix2.toAngle(getCharacteristics().getRotation()));
            Point2 corner = lPageMatrix.transform(new Point2(rect.getWidth(), rect.getHeight()));

            if (corner.getX() < 0) {
                lPageMatrix.setOffsetX(lPageMatrix.getOffsetX() - corner.getX());
            }
            if (corner.getY() < 0) {
                lPageMatrix.setOffsetY(lPageMatrix.getOffsetY() - corner.getY());
            }


            // A background rectangle is filled only when the right background differs from white.
            // Its size comes from the field's current rectangle rather than the rect parameter.
            if (PdfColor.areNotEqual(annotation.getAppearance().getRightBackground(), PdfColor.white())) {
                appearanceForm.getContents().add(new AppendRectangle(0, 0, getRect().getWidth(), getRect().getHeight()));
                appearanceForm.getContents().add(new SetDeviceColor(annotation.getAppearance().getRightBackground().toDeviceColor().getComponents()));
                appearanceForm.getContents().add(new FillPath());
            }

            // The left background's device color is set after any fill and before the text
            // operators.
            appearanceForm.getContents().add(new SetDeviceColor(annotation.getAppearance().getLeftBackground().toDeviceColor().getComponents()));

            // With locked options the image is drawn inside n2 under the name Im0, instead of as
            // the separate n0 form that signWith would add.
            if (annotation.appearanceStream != null && annotation.getAppearance().isLocked()) {
                FormXObject imageForm = createImageForm(annotation, target, annotation.appearanceStream, rect);
                imageForm.setName("Im0");
                appearanceForm.getResources().getXObjects().add(imageForm);
                appearanceForm.getContents().add(new SaveState());
                appearanceForm.getContents().add(new ConcatenateMatrix(1, 0, 0, 1, 0, 0));
                appearanceForm.getContents().add(new XObjectInvocation("Im0"));
                appearanceForm.getContents().add(new RestoreState());
            }
        } else {
            // Without options only the default color is set, and the method returns null so the
            // caller keeps the identity matrix.
            appearanceForm.getContents().add(new SetDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.colors.PdfString.defaultColor.toDeviceColor().getComponents()));
        }
        return lPageMatrix;
    }

    private FormXObject createImageForm(AnnotationBase2 annotation, PdfDictionaryType target, Stream appearanceStream, DoubleRectangle rect) {


        FormXObject imageForm = FormXObject.create(target);
        // The image is drawn through the name Im0 with a cm of (width, 0, 0, height, 0, 0), which
        // stretches the unit image square over the box. A 120 by 60 rectangle shows the image at
        // 120 by 60 units.
        imageForm.getResources().getImages().add(appearanceStream);
        imageForm.setMatrix(new Matrix2());

        imageForm.setBBox(new DoubleRectangle(0, 0, rect.getWidth(), rect.getHeight()));
        // Scale the image to fill the rectangle
        imageForm.getContents().addAll(new PdfObject[]{new SaveState(), new ConcatenateMatrix(rect.getWidth(), 0, 0, rect.getHeight(), 0, 0), new XObjectInvocation("Im0"), new RestoreState()});

        // "n0" matches the invocation in signWith; computeMatrix renames the form to "Im0" when it
        // nests it in n2.
        imageForm.setName("n0");
        return imageForm;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfSignatureField"/> class.
    /// </summary>
    /// <param name="element">The partial dictionary.</param>
    /// <param name="document">The document of PDF document.</param>
    PdfSignatureField(PdfIndirectObject element, PdfDocument document) {
        // Wraps an existing field object that belongs to the given document.
        super(element, document);
    }

    @Override
    void setDictionary(PdfDictionaryType value) {
        // Whatever dictionary is set, the field type is forced to "Sig" and the "F" flags to 4.
        super.setDictionary(value);
        getEngineDict().set("FT", new PdfName("Sig"));
        getEngineDict().set("F", new PdfNumber(4.0));
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfSignatureField"/> class.
    /// </summary>
    /// <param name="page">The page of PDF document.</param>
    /// <param name="rect">The position and size of the field's widget annotation on the page.</param>
    public PdfSignatureField(Page2 page, DoubleRectangle rect) {
        // The caller's rectangle is rotated in place by the page rotation before the base
        // constructor receives it.
        super(page, rotateRect(page, rect));
    }

    /// <summary>
    ///  Signs the document.
    /// </summary>
    /// <param name="options">Signature appearance and options.</param>
    public void sign(AnnotationBase2 options) {
        // Throws when there is no destination and either no extended settings and no certificate
        // stream, or extended settings whose settings2 is null.
        PdfExtendedSettings pdfSettings = TypeHelper.as(options, PdfExtendedSettings.class);

        if (options.getDestination() == null && (pdfSettings == null && options.certificateStream == null || pdfSettings != null && pdfSettings.settings2 == null)) {
            throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2("Certificate file was not provided.");
        }

        // Sign the document
        signWith(options, options.certificateStream, options.password);
    }

    /// <summary>
    /// Removes signature from field.
    /// </summary>
    /// <exception cref="ArgumentException">You cannot change this document because it is certified.</exception>
    @Override
    public void clear() {
        // The field is left unchanged and an exception is thrown when the document reports visible
        // widgets.
        if (((PdfDocumentBase) document).hasVisibleWidgets()) {
            throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2("You cannot change this document because it is certified.");
        }
        AnnotationBase2 currentSignature = getSignature();
        if (currentSignature != null) {
            // The current signature is flushed before the cache is dropped. A later getSignature
            // rebuilds it from "V" if that entry still exists.
            currentSignature.flushToStorage();
        }
        setSignature((AnnotationBase2)null);
    }

    private FontInfo createTextFont(AnnotationBase2 annotation) {
        // Collects subject, contents and location so font substitution can check that the font
        // covers their characters. The signer name and date text are not included.
        com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder builder = new com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder();
        if (annotation.getSubject() != null) {
            builder.append(annotation.getSubject());
        }
        if (annotation.getContents() != null) {
            builder.append(annotation.getContents());
        }
        if (annotation.getLocation() != null) {
            builder.append(annotation.getLocation());
        }
        // Arial is used unless the options name a different font.
        String fontName = "Arial";
        if (annotation.getAppearance() != null && !StringFormatter.equals(annotation.getAppearance().getFontName(), fontName)) {
            fontName = annotation.getAppearance().getFontName();
        }

        // One-element array so ensureCharacters can replace the font with a substitute; the result
        // is read back from font[0].
        FontInfo[] font = new FontInfo[]{FontManager.getFont(fontName)};

        // Make sure the font has all necessary characters
        FontSubstitution.ensureCharacters(builder.toString(), font[0], font);
        return font[0];
    }
}
