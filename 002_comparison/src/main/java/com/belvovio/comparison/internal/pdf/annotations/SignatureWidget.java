/*
 * Represents a signature form field on a PDF page: it reads an existing signature into a handler
 * object, and it can draw a visible signature appearance and then sign. getSignatureHandler builds
 * the handler lazily from the field's "V" dictionary. The SubFilter name picks the handler class,
 * and the optional entries are then copied onto it. The signing path first checks for a
 * certificate, then builds nested form XObjects (a root form drawing "FRM", which draws the
 * optional "n0" image form and then the "n2" text form). It stores the root as the normal
 * appearance "N" and only then calls the handler's own sign. The cached handler is the only
 * per-instance state here; sign replaces it and clear resets it to null.
 */
package com.belvovio.comparison.internal.pdf.annotations;

import com.belvovio.comparison.internal.pdf.annotations.exceptions.PdfException;
import com.belvovio.comparison.internal.pdf.annotations.exceptions.PdfFatalException;
import com.belvovio.comparison.internal.pdf.annotations.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.pdf.annotations.internal.runtime.NameTable;
import com.belvovio.comparison.internal.pdf.annotations.internal.certificates.DocumentReader;
import com.belvovio.comparison.internal.pdf.annotations.internal.signatures.ByteRangeValidator;
import com.belvovio.comparison.internal.pdf.annotations.internal.forms.SigFieldLock;
import com.belvovio.comparison.internal.pdf.annotations.internal.engine.DocumentHandle;
import com.belvovio.comparison.internal.pdf.annotations.internal.engine.DateParser;
import com.belvovio.comparison.internal.pdf.annotations.internal.logging.LogFactory;
import com.belvovio.comparison.internal.pdf.annotations.internal.fonttypes.FontType;
import com.belvovio.comparison.internal.pdf.annotations.internal.resources.FontResource;
import com.belvovio.comparison.internal.pdf.annotations.internal.resources.FontResources;
import com.belvovio.comparison.internal.pdf.annotations.internal.fonts.FontLookup;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.DocumentContext;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.AnnotationParent;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.PdfReal;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotations.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.annotations.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotations.internal.colors.KnownColors;
import com.belvovio.comparison.internal.pdf.annotations.internal.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.annotations.internal.textlayout.FontEmbedder;
import com.belvovio.comparison.internal.pdf.annotations.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.pdf.annotations.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.annotations.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.annotations.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.pdf.annotations.internal.ms.System.SignatureAlgorithms;
import com.belvovio.comparison.internal.pdf.annotations.operators.AppendRectangle;
import com.belvovio.comparison.internal.pdf.annotations.operators.BeginText;
import com.belvovio.comparison.internal.pdf.annotations.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.pdf.annotations.operators.DoXObject;
import com.belvovio.comparison.internal.pdf.annotations.operators.EndText;
import com.belvovio.comparison.internal.pdf.annotations.operators.FillPath;
import com.belvovio.comparison.internal.pdf.annotations.operators.MoveToNextLine;
import com.belvovio.comparison.internal.pdf.annotations.operators.RestoreGraphicsState;
import com.belvovio.comparison.internal.pdf.annotations.operators.SaveGraphicsState;
import com.belvovio.comparison.internal.pdf.annotations.operators.SelectFont;
import com.belvovio.comparison.internal.pdf.annotations.operators.SetColor;
import com.belvovio.comparison.internal.pdf.annotations.operators.SetTextLeading;
import com.belvovio.comparison.internal.pdf.annotations.operators.SetTextMatrix;
import com.belvovio.comparison.internal.pdf.annotations.operators.ShowText;

import java.util.logging.Logger;

public final class SignatureWidget extends AnnotationFieldWidget {
    private static final Logger LOGGER =
            LogFactory.getLogger(SignatureWidget.class.getName());
    /**
     * Cached handler. It is null until getSignatureHandler builds one from the field dictionary or
     * sign stores the caller's handler; clear sets it back to null so the next read rebuilds it.
     */
    private SignatureHandler signatureHandler;

    /**
     * Lazy getter. When the field has no readable "V" dictionary, createSignatureHandler returns
     * null, so the cache stays null and every later call tries again.
     */
    public final SignatureHandler getSignatureHandler() {
        if (signatureHandler == null) {
            signatureHandler = createSignatureHandler();
        }
        return signatureHandler;
    }

    /**
     * Private so that only sign (to store the handler used for signing) and clear (to drop it) can
     * replace the cached value.
     */
    private void setSignatureHandler(SignatureHandler value) {
        signatureHandler = value;
    }

    /**
     * Returns null when there is no engine dictionary, when it has no "V" entry, or when "V" does
     * not convert to a dictionary. Otherwise it creates a handler for the SubFilter and fills it
     * from the dictionary.
     */
    private SignatureHandler createSignatureHandler() {
        if (getEngineDict() == null || !getEngineDict().containsKey("V")) {
            return null;
        }

        PdfDictionary signatureDict = getEngineDict().get("V").toDictionary();
        // Covers a "V" entry that is present but does not convert to a dictionary.
        if (signatureDict == null) {
            return null;
        }
        // SubFilter is optional; without it, subFilter stays null and is passed to createHandler
        // as is.
        String subFilter = null;
        if (signatureDict.containsKey("SubFilter")) {
            subFilter = signatureDict.get("SubFilter").toName().getName();
        }

        SignatureHandler signatureHandler = createHandler(subFilter, signatureDict);

        applyDictionaryValues(signatureHandler, signatureDict);

        // The handler is tagged with this field's partial name after the dictionary values are
        // applied.
        signatureHandler.setFieldName(getPartialName());
        return signatureHandler;
    }

    /**
     * Copies each optional entry only when its key is present, so absent keys leave the handler's
     * own defaults. "M" is parsed as a PDF date string and converted to local time.
     */
    private void applyDictionaryValues(SignatureHandler signatureHandler, PdfDictionary signatureDict) {
        if (signatureDict.containsKey("Name")) {
            signatureHandler.setSignerName(
                    signatureDict.get("Name").toPdfString().getText());
        }
        if (signatureDict.containsKey("Reason")) {
            signatureHandler.setReason(
                    signatureDict.get("Reason").toPdfString().getText());
        }
        if (signatureDict.containsKey("ContactInfo")) {
            signatureHandler.setContactInfo(
                    signatureDict.get("ContactInfo").toPdfString().getText());
        }
        if (signatureDict.containsKey("Location")) {
            signatureHandler.setLocation(
                    signatureDict.get("Location").toPdfString().getText());
        }
        if (signatureDict.containsKey("M")) {
            signatureHandler.setDate(new DateParser(signatureDict.get("M").toPdfString()).parse().toLocalTime());
        }
        if (signatureDict.containsKey("Reference")) {
            signatureHandler.setReference(signatureDict.get("Reference").toArray());
            // Lock is read from the field dictionary, not the signature dictionary, and only when
            // the signature dictionary has a Reference entry.
            if (getEngineDict().containsKey("Lock")) {
                signatureHandler.setLock(
                        SigFieldLock.fromDictionary(getEngineDict().get("Lock").toDictionary()));
            }
        }
        // The array is sized to the full ByteRange count. An element that is not a PdfNumber
        // leaves 0 in its slot. For example, a ByteRange of [0 840 960 240] becomes {0, 840, 960,
        // 240}.
        if (ByteRangeValidator.hasValidByteRange(signatureDict)) {
            signatureHandler.byteRange = new int[signatureDict.get("ByteRange").toArray().getCount()];
            int byteRangeIndex = 0;

            for (PdfObject currentRangeItem :
                    signatureDict.get("ByteRange").toArray()) {
                if (ElementCast.isType(currentRangeItem, PdfNumber.class)) {
                    signatureHandler.byteRange[byteRangeIndex] =
                            ElementCast.tryCast(currentRangeItem, PdfNumber.class).toInt();
                }
                // The index advances for every element, numeric or not, so each slot keeps the
                // position of its source element.
                byteRangeIndex++;
            }
        }
    }

    /**
     * Maps the SubFilter's position in SUB_FILTERS to a handler class. A PdfFatalException is
     * rethrown; any other PdfException thrown while parsing falls back to an empty handler of the
     * same class, with only the engine document set.
     */
    private SignatureHandler createHandler(String subFilter, PdfDictionary signatureDict) {
        SignatureHandler signatureHandler;
        // Cases are indexes into SUB_FILTERS
        switch (SUB_FILTERS.indexOf(subFilter)) {
            // adbe.x509.rsa_sha1.
            case 0:
                try {
                    signatureHandler = new Pkcs1SignatureHandler(signatureDict, document.getEngineDocument());
                } catch (PdfFatalException e) {
                    // Fatal errors propagate unchanged; they are caught before the broader
                    // PdfException so they are not turned into an empty handler.
                    throw e;
                } catch (PdfException e) {
                    signatureHandler = new Pkcs1SignatureHandler();
                    signatureHandler.engineDocument = document.getEngineDocument();
                }
                break;

            // adbe.pkcs7.sha1 and ETSI.RFC3161 both use the PKCS#7 handler.
            case 1:
            case 2:
                try {
                    signatureHandler = new Pkcs7SignatureHandler(signatureDict, document.getEngineDocument());
                } catch (PdfFatalException e) {
                    throw e;
                } catch (PdfException e) {
                    signatureHandler = new Pkcs7SignatureHandler();
                    signatureHandler.engineDocument = document.getEngineDocument();
                }
                break;

            // adbe.pkcs7.detached and ETSI.CAdES.detached both use the CAdES handler.
            case 3:
            case 4:
                try {
                    signatureHandler = new CadesSignatureHandler(signatureDict, document.getEngineDocument());
                } catch (PdfFatalException e) {
                    throw e;
                } catch (PdfException e) {
                    signatureHandler = new CadesSignatureHandler();
                    signatureHandler.engineDocument = document.getEngineDocument();
                }
                break;

            // Any other name gets an empty CAdES handler; unlike the fallback branches above, this
            // one does not assign engineDocument here.
            default:
                signatureHandler = new CadesSignatureHandler();
                break;
        }
        return signatureHandler;
    }

    /**
     * The order of these names matters: createHandler's switch cases are the positions in this
     * table, so inserting or reordering entries changes which handler is built.
     */
    private static final NameTable SUB_FILTERS = new NameTable(
            "adbe.x509.rsa_sha1",
            "adbe.pkcs7.sha1",
            "ETSI.RFC3161",
            "adbe.pkcs7.detached",
            "ETSI.CAdES.detached");

    /**
     * Builds the full widget appearance from the handler's settings, stores it as the normal
     * appearance, and then signs through the handler using the given certificate stream and
     * password.
     */
    void sign(SignatureHandler signatureHandler, Stream stream, String documentPassword) {
        ensureInitialized();
        PdfDocument.startOperation(document.getOperationContext(), null);
        PdfDocument.validateOperation();

        Rectangle widgetRect = getRect();

        // On pages turned 90 or 270 degrees, the widget rectangle is rotated a quarter turn before
        // its width and height size the form boxes below.
        if (getPage().getRotation() == Rotation.on90 || getPage().getRotation() == Rotation.on270) {
            widgetRect.rotate(Rotation.on90);
        }

        // The finally block always calls RenderScope.end, even when building the appearance or
        // signing throws.
        try {
            // Create resources used by signature form
            DocumentHandle documentHandle = document.getEngineDocument().getHandle();

            // Intermediate form, later named "FRM". Its bounding box is the widget size with its
            // origin at 0,0.
            FormXObject frmXObj = FormXObject.create(documentHandle);
            frmXObj.setMatrix(new Matrix());
            frmXObj.setBBox(new Rectangle(0, 0, widgetRect.getWidth(), widgetRect.getHeight()));

            // Create background image
            FormXObject imgXObj = null;
            AppearanceSettings appearance = signatureHandler.getAppearance();
            // A background image is used when an image stream is set and either there are no
            // appearance settings or they do not ask for a foreground image. Foreground images are
            // drawn inside "n2" by configureMatrix instead.
            if ((appearance == null && signatureHandler.imageStream != null) ||
                    (appearance != null && signatureHandler.imageStream != null && !appearance.isForegroundImage())) {
                imgXObj = createImageForm(signatureHandler, documentHandle, signatureHandler.imageStream, widgetRect);
            }

            // Create signature form
            FormXObject sigFrmXObj = createSignatureAppearance(signatureHandler, stream, documentPassword, documentHandle, widgetRect);

            // With a background, FRM draws "n0" first and "n2" second, so the text is painted over
            // the image. Each draw is wrapped in save/restore with an identity matrix.
            if (imgXObj != null) {
                ((FormXObject) frmXObj).getResources().getForms().add(imgXObj);
                ((FormXObject) frmXObj).getContents().addRange(new ContentElement[]{
                        new SaveGraphicsState(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new DoXObject("n0"),
                        new RestoreGraphicsState(),
                        new SaveGraphicsState(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new DoXObject("n2"),
                        new RestoreGraphicsState()
                });
            } else {
                ((FormXObject) frmXObj).getContents().addRange(new ContentElement[]{
                        new SaveGraphicsState(),
                        new ConcatenateMatrix(1, 0, 0, 1, 0, 0),
                        new DoXObject("n2"),
                        new RestoreGraphicsState()
                });
            }

            // Add signature form to pdf object
            ((FormXObject) frmXObj).getResources().getForms().add(sigFrmXObj);

            // Create root form object for whole widget appearance
            frmXObj.setName("FRM");
            // The root form is the one stored as the widget's appearance; it only draws FRM.
            FormXObject rootFrmXObj = FormXObject.create(documentHandle);
            rootFrmXObj.setMatrix(new Matrix());
            rootFrmXObj.setBBox(new Rectangle(0, 0, widgetRect.getWidth(), widgetRect.getHeight()));

            // Rotate form to match origin page
            if (getPage().getRotation() != Rotation.None ||
                    getPage().getRotation() != Rotation.on360) {
                // The root matrix becomes the identity multiplied by a rotation for the page's
                // rotation angle.
                Matrix rotationMatrix = Matrix.rotation(Matrix.getAngle(getPage().getRotation()));
                Matrix widgetMatrix = rootFrmXObj.getMatrix();
                rootFrmXObj.setMatrix(widgetMatrix.multiply(rotationMatrix));
            }
            rootFrmXObj.getContents().addRange(new ContentElement[]{
                    new SaveGraphicsState(),
                    new ConcatenateMatrix(new Matrix()),
                    new DoXObject("FRM"),
                    new RestoreGraphicsState()
            });
            // FRM must be in the root's form resources for the DoXObject("FRM") above to resolve.
            rootFrmXObj.getResources().getForms().add(frmXObj);

            // Add widget appearance to PDF-file
            if (getStates().get("N") != null) {
                // Replaces an existing normal appearance instead of adding a second "N" entry.
                getStates().set("N", rootFrmXObj);
            } else {
                getStates().add("N", rootFrmXObj);
            }

            // Caching the caller's handler makes getSignatureHandler return it from now on, rather
            // than one re-read from the dictionary.
            setSignatureHandler(signatureHandler);
            getSignatureHandler().engineDocument = document.getEngineDocument();
            // Signing runs last, after the appearance is already attached to the widget.
            getSignatureHandler().sign(getPartialName(), stream, documentPassword);

        } finally {
            RenderScope.end();
        }
    }

    /**
     * Rotates the rectangle in place by the page rotation and returns the same instance. It is
     * static so the public constructor can call it inside its super(...) call.
     */
    private static Rectangle rotateRect(PageInfo page, Rectangle rect) {
        rect.rotate(page.getRotation());
        return rect;
    }

    /**
     * Builds the "n2" form holding the signature text. For an invisible signature it holds only an
     * empty save/restore pair. Otherwise it fills in a missing date with the current time,
     * registers the font, and lets configureMatrix add the background, colour and optional
     * foreground image. It then writes one text line per drawn item.
     */
    private FormXObject createSignatureAppearance(SignatureHandler signatureHandler, Stream stream, String documentPassword, DocumentContext documentContext, Rectangle widgetRect) {
        FormXObject sigFrmXObj = FormXObject.create(documentContext);
        sigFrmXObj.setName("n2");
        sigFrmXObj.setMatrix(new Matrix());
        sigFrmXObj.setBBox(new Rectangle(0, 0, widgetRect.getWidth(), widgetRect.getHeight()));
        if (!signatureHandler.isVisible()) {
            sigFrmXObj.getContents().addRange(new ContentElement[]{
                    new SaveGraphicsState(),
                    new RestoreGraphicsState()
            });
            return sigFrmXObj;
        }

        // A date equal to the minimum value counts as unset and is replaced with the current local
        // time, so the date line always shows a real time.
        if (SignatureAlgorithms.areEqual(
                signatureHandler.getDate(),
                SignatureAlgorithms.MIN_VALUE)) {
            signatureHandler.setDate(
                    SignatureAlgorithms.now().toLocalTime());
        }

        // One-element array used as an out parameter: createFont stores the font's resource name
        // in it for the SelectFont operator.
        String[] fontName = new String[]{null};

        PdfFont font = createFont(signatureHandler, sigFrmXObj, fontName);

        // Font size defaults to 10 when there are no appearance settings.
        double fontSize = signatureHandler.getAppearance() != null ?
                signatureHandler.getAppearance().getFontSize() : 10;

        Matrix matrix = new Matrix(1, 0, 0, 1, 0, 0);

        // configureMatrix must run before the text block is appended, because it writes the
        // background fill, fill colour and foreground image into the content first. It returns
        // null when there are no appearance settings.
        Matrix rotationMatrix = configureMatrix(signatureHandler, documentContext, sigFrmXObj, widgetRect);

        if (rotationMatrix != null) {
            matrix = rotationMatrix;
        }


        // The text matrix puts the first baseline 10 units below the top edge, and each
        // MoveToNextLine moves down by the 12-unit leading. For a widget 50 high, the lines sit at
        // y = 40, 28, 16 and 4.
        sigFrmXObj.getContents().addRange(new ContentElement[]{
                new SaveGraphicsState(),
                new ConcatenateMatrix(matrix),
                new BeginText(),
                new SetTextMatrix(1, 0, 0, 1, 0, widgetRect.getHeight() - 10),
                new SetTextLeading(12.0),
                new SelectFont(fontName[0], fontSize)
        });

        // All text lines are emitted between BeginText and the EndText added next.
        drawContent(signatureHandler, stream, documentPassword, font, sigFrmXObj);

        sigFrmXObj.getContents().add(new EndText());
        sigFrmXObj.getContents().add(new RestoreGraphicsState());
        return sigFrmXObj;
    }

    /**
     * Makes the default font a non-embedded subset. If its name matches a standard font index and
     * it is Type1, it is registered as a standard font resource and re-wrapped around that
     * resource's engine font. Otherwise the font is added to the form's font resources. Either
     * way, fontName[0] receives the resource name.
     */
    private PdfFont createFont(SignatureHandler signatureHandler, FormXObject sigFrmXObj, String[] fontName) {
        PdfFont font = createDefaultFont(signatureHandler);
        font.setSubset(true);
        font.setEmbedded(false);
        FontResources fontResources =
                FontResources.from(
                        sigFrmXObj.getResources().getEngineResources());

        int[] fontNameHash = new int[]{0};
        // fontNameHash receives the standard font index when the lookup succeeds.
        boolean isFontInDocument = FontLookup.tryGetStandardFontIndex(font.getFontName(), fontNameHash);

        if (isFontInDocument && font.getFontInfo().getFontType() == FontType.Type1) {
            FontResource fontResource = fontResources.addStandardFont(
                    sigFrmXObj.getResources().getEngineResources(), fontNameHash[0], fontName);

            font = new PdfFont(fontResource.getEngineFont());
            font.setSubset(true);
            font.setEmbedded(false);
            // Keeps the shared resource's embedded flag in line with the re-wrapped font, which
            // was just set to not embedded.
            if (font.isEmbedded() != fontResource.isEmbedded()) {
                fontResource.setEmbedded(font.isEmbedded());
            }

            // Binds the re-wrapped font to this form's resources through the standard font
            // resource.
            font.attach(sigFrmXObj.getResources().getEngineResources(), fontResource);
        } else {
            sigFrmXObj.getResources().getFonts().add(font, fontName);
        }
        return font;
    }

    /**
     * Formats the date once, then draws the title, date, reason, location and contact lines in
     * that order. A date whose kind is 2 uses the local date format (default pattern ending in
     * zone "zzz"); any other kind uses the plain date format. Without appearance settings, the
     * current culture is used.
     */
    private static void drawContent(SignatureHandler signatureHandler, Stream stream, String documentPassword,
                                    PdfFont font, FormXObject sigFrmXObj) {
        String dateString;
        if (signatureHandler.getDate().getKind() == 2) {
            dateString = signatureHandler.getDate().format(signatureHandler.getAppearance() != null ? signatureHandler.getAppearance().getLocalDateFormat() : "yyyy.MM.dd HH:mm:ss zzz",
                    (signatureHandler.getAppearance() != null) ? signatureHandler.getAppearance().getCulture() : CultureInfo.getCurrentCulture());
        } else {
            dateString = signatureHandler.getDate().format(signatureHandler.getAppearance() != null ? signatureHandler.getAppearance().getDateFormat() : "yyyy.MM.dd HH:mm:ss",
                    (signatureHandler.getAppearance() != null) ? signatureHandler.getAppearance().getCulture() : CultureInfo.getCurrentCulture());
        }

        drawTitle(signatureHandler, stream, documentPassword, font, sigFrmXObj);

        drawDate(signatureHandler, font, sigFrmXObj, dateString);

        drawReason(signatureHandler, font, sigFrmXObj);

        drawLocation(signatureHandler, font, sigFrmXObj);

        drawSigner(signatureHandler, font, sigFrmXObj);
    }

    /**
     * Draws the contact line. With appearance settings, the isShowContactInfo flag alone decides
     * and the value is printed as is. Without settings, the line appears only when the contact
     * info is non-empty.
     */
    private static void drawSigner(SignatureHandler signatureHandler, PdfFont font, FormXObject sigFrmXObj) {
        IGenericList elements = new ItemList<>();
        if (signatureHandler.getAppearance() != null) {
            if (signatureHandler.getAppearance().isShowContactInfo()) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0}: {1}",
                                        new Object[]{signatureHandler.getAppearance().getContactInfoLabel(), signatureHandler.getContactInfo()}),
                                font));
            }
        } else {
            if (!StringConstants.isNullOrEmpty(signatureHandler.getContactInfo())) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format("Contact: {0}",
                                        new Object[]{signatureHandler.getContactInfo() == null ? "undefined" : signatureHandler.getContactInfo()}),
                                font));
            }
        }
        // MoveToNextLine is added only when a line was written, so a skipped item leaves no blank
        // line.
        if (elements.size() > 0) {
            elements.addItem(new MoveToNextLine());
            sigFrmXObj.getContents().addAll(elements);
        }
    }

    /**
     * Draws the location line under the same rules as drawSigner: the appearance flag decides when
     * there are settings, otherwise the line appears only for non-empty text.
     */
    private static void drawLocation(SignatureHandler signatureHandler, PdfFont font, FormXObject sigFrmXObj) {
        IGenericList elements = new ItemList<>();
        if (signatureHandler.getAppearance() != null) {
            if (signatureHandler.getAppearance().isShowLocation()) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0}: {1}",
                                        new Object[]{signatureHandler.getAppearance().getLocationLabel(), signatureHandler.getLocation()}),
                                font));
            }
        } else {
            if (!StringConstants.isNullOrEmpty(signatureHandler.getLocation())) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format("Location: {0}",
                                        new Object[]{signatureHandler.getLocation() == null ? "undefined" : signatureHandler.getLocation()}),
                                font));
            }
        }
        if (elements.size() > 0) {
            elements.addItem(new MoveToNextLine());
            sigFrmXObj.getContents().addAll(elements);
        }
    }

    /**
     * Draws the reason line with the same show-flag or non-empty rule as the location and contact
     * lines.
     */
    private static void drawReason(SignatureHandler signatureHandler, PdfFont font, FormXObject sigFrmXObj) {
        IGenericList elements = new ItemList<>();
        if (signatureHandler.getAppearance() != null) {
            if (signatureHandler.getAppearance().isShowReason()) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0}: {1}",
                                        new Object[]{signatureHandler.getAppearance().getReasonLabel(), signatureHandler.getReason()}),
                                font));
            }
        } else {
            if (!StringConstants.isNullOrEmpty(signatureHandler.getReason())) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format("Reason: {0}",
                                        new Object[]{signatureHandler.getReason() == null ? "undefined" : signatureHandler.getReason()}),
                                font));
            }
        }
        if (elements.size() > 0) {
            elements.addItem(new MoveToNextLine());
            sigFrmXObj.getContents().addAll(elements);
        }
    }

    /**
     * Unlike the other lines, the date line is always drawn, using the appearance's date label or
     * "Date" as the prefix.
     */
    private static void drawDate(SignatureHandler signatureHandler, PdfFont font, FormXObject sigFrmXObj, String dateString) {
        IGenericList elements = new ItemList<>();
        if (signatureHandler.getAppearance() != null) {
            elements.addItem(
                    new ShowText(
                            StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0}: {1}",
                                    new Object[]{signatureHandler.getAppearance().getDateLabel(), dateString}),
                            font));
        } else {
            elements.addItem(
                    new ShowText(
                            StringConstants.format("Date: {0}",
                                    new Object[]{dateString}), font));
        }
        elements.addItem(new MoveToNextLine());
        sigFrmXObj.getContents().addAll(elements);
    }

    /**
     * Takes the subject from the handler's certificate when it is a CertificateSignatureHandler.
     * Otherwise it reads the certificate stream with the password and uses the first certificate.
     * An optional subject format reshapes the subject first. An empty result prints only the
     * "signed by" label.
     */
    private static void drawTitle(SignatureHandler signatureHandler, Stream stream, String documentPassword, PdfFont font, FormXObject sigFrmXObj) {

        CertificateSignatureHandler pkcs7Handler = ElementCast.tryCast(signatureHandler, CertificateSignatureHandler.class);

        IGenericList elements = new ItemList<>();
        String subject;
        if (pkcs7Handler != null) {
            subject = pkcs7Handler.certificate.getSubject();
        } else {
            subject = new DocumentReader(stream, documentPassword).certificates.getItem(0).getSubject();
        }

        if (signatureHandler.getAppearance() != null) {
            if (signatureHandler.getAppearance().hasSubjectFormat()) {
                subject = StringUtils.formatSubject(subject, signatureHandler.getAppearance().getSubjectFormat());
            }
            if (StringConstants.isNullOrEmpty(subject)) {
                elements.addItem(
                        new ShowText(
                                StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0}",
                                        new Object[]{signatureHandler.getAppearance().getSignedByLabel()}),
                                font));
            } else {
                elements.addItem(
                        new ShowText(
                                StringConstants.format(signatureHandler.getAppearance().getCulture(), "{0} '{1}'",
                                        new Object[]{signatureHandler.getAppearance().getSignedByLabel(), subject}),
                                font));
            }
        } else {
            elements.addItem(
                    new ShowText(
                            StringConstants.format("{0} '{1}'",
                                    new Object[]{"Digitally signed by", subject}),
                            font));
        }
        elements.addItem(new MoveToNextLine());
        sigFrmXObj.getContents().addAll(elements);
    }

    /**
     * Applies the appearance rotation to the widget's characteristics and builds a rotation matrix
     * for the opposite angle. If the rotated corner (width, height) falls on a negative
     * coordinate, the translation is shifted back by that amount. For example, a corner mapped to
     * x = -50 raises E by 50. It then writes the background fill, the foreground colour and any
     * foreground image, and returns the matrix for the text block.
     */
    private Matrix configureMatrix(SignatureHandler signatureHandler, DocumentContext documentContext,
                                   FormXObject sigFrmXObj, Rectangle widgetRect) {

        Matrix rotationMatrix = null;
        if (signatureHandler.getAppearance() != null) {
            getCharacteristics().setRotation(signatureHandler.getAppearance().getRotation());

            rotationMatrix = Matrix.rotation(-Matrix.getAngle(getCharacteristics().getRotation()));
            Point2D p = rotationMatrix.transform(new Point2D(widgetRect.getWidth(), widgetRect.getHeight()));
            if (p.getX() < 0) {
                rotationMatrix.setE(rotationMatrix.getE() - p.getX());
            }
            if (p.getY() < 0) {
                rotationMatrix.setF(rotationMatrix.getF() - p.getY());
            }

            // The background is filled only when a non-empty colour is set. Its rectangle uses the
            // annotation rectangle's size, not the rotated widgetRect.
            if (ColorFactory.notEqual(signatureHandler.getAppearance().getBackgroundColor(), ColorFactory.getEmpty())) {
                sigFrmXObj.getContents().add(new AppendRectangle(0, 0, getRect().getWidth(), getRect().getHeight()));
                sigFrmXObj.getContents().add(new SetColor(signatureHandler.getAppearance().getBackgroundColor().toDeviceColor().getComponents()));
                sigFrmXObj.getContents().add(new FillPath());
            }
            sigFrmXObj.getContents().add(new SetColor(signatureHandler.getAppearance().getForegroundColor().toDeviceColor().getComponents()));

            // The foreground image form is renamed "Im0" and drawn inside "n2" before the text, so
            // the text appears on top of it.
            if (signatureHandler.imageStream != null && signatureHandler.getAppearance().isForegroundImage()) {
                FormXObject imgXObj =
                        createImageForm(signatureHandler, documentContext, signatureHandler.imageStream, widgetRect);
                imgXObj.setName("Im0");

                sigFrmXObj.getResources().getForms().add(imgXObj);

                sigFrmXObj.getContents().add(new SaveGraphicsState());
                sigFrmXObj.getContents().add(new ConcatenateMatrix(1.0, 0.0, 0.0, 1.0, 0.0, 0.0));
                sigFrmXObj.getContents().add(new DoXObject("Im0"));
                sigFrmXObj.getContents().add(new RestoreGraphicsState());
            }
        } else {
            // Without appearance settings, the default colour is used and no rotation matrix is
            // built, so the caller keeps the identity matrix.
            sigFrmXObj.getContents().add(new SetColor(KnownColors.DEFAULT.toDeviceColor().getComponents()));
        }
        return rotationMatrix;
    }

    /**
     * Wraps the image in a form named "n0" sized to the widget. The image is drawn under the name
     * Im0 through a cm of width 0 0 height 0 0, which stretches the unit image square to the whole
     * box; a 200 by 50 widget gives cm 200 0 0 50 0 0.
     */
    private FormXObject createImageForm(SignatureHandler signatureHandler, DocumentContext documentContext,
                                        Stream stream, Rectangle widgetRect) {
        FormXObject imgXObj = FormXObject.create(documentContext);
        imgXObj.getResources().getImages().add(stream);
        imgXObj.setMatrix(new Matrix());
        imgXObj.setBBox(new Rectangle(0, 0, widgetRect.getWidth(), widgetRect.getHeight()));
        imgXObj.getContents().addRange(new ContentElement[]{
                new SaveGraphicsState(),
                new ConcatenateMatrix(widgetRect.getWidth(), 0.0, 0.0, widgetRect.getHeight(), 0.0, 0.0),
                new DoXObject("Im0"),
                new RestoreGraphicsState()
        });
        imgXObj.setName("n0");
        return imgXObj;
    }

    /**
     * Used for fields that already exist; the rectangle comes from the field data rather than
     * being rotated here.
     */
    SignatureWidget(AnnotationParent parent, FieldContext fieldInfo) {
        super(parent, fieldInfo);
    }

    @Override
    void initialize(DocumentContext documentContext) {
        super.initialize(documentContext);
        // FT Sig marks the field as a signature field.
        getEngineDict().put("FT", new PdfName("Sig"));
        // F 4 is the annotation Print flag, so the widget is printed with the page.
        getEngineDict().put("F", new PdfReal(4.0));
    }

    /**
     * The rectangle is rotated to the page's rotation before the base class stores it.
     */
    public SignatureWidget(PageInfo page, Rectangle rect) {
        super(page, rotateRect(page, rect));
    }

    /**
     * A certificate is required: a certificate-based handler must hold a certificate, and any
     * other handler must have a certificate stream. Otherwise a PdfException is thrown before
     * anything is drawn.
     */
    public void sign(SignatureHandler signatureHandler) {
        CertificateSignatureHandler pkcsSignatureHandler = ElementCast.tryCast(signatureHandler, CertificateSignatureHandler.class);
        if ((pkcsSignatureHandler == null && signatureHandler.certificateStream == null) ||
                (pkcsSignatureHandler != null && pkcsSignatureHandler.certificate == null)) {
            throw new PdfException("Certificate file was not provided.");
        }
        sign(signatureHandler, signatureHandler.certificateStream, signatureHandler.password);
    }

    // Clears signature widget
    @Override
    public void clear() {
        // Certified documents cannot be changed, so clearing is refused before any state is
        // touched.
        if ((((PdfDocument) document).isCertified())) {
            throw new PdfException("You cannot change this document because it is certified.");
        }

        // The getter may build a handler from the field dictionary just so it can be cleared.
        SignatureHandler handler = getSignatureHandler();
        if (handler != null) {
            handler.clear();
        }
        // After the reset, the next getSignatureHandler call reads the field dictionary again.
        setSignatureHandler((SignatureHandler) null);
    }

    /**
     * Collects the reason, contact and location text so the chosen font can be checked against the
     * characters it must draw; the subject and date are not included. The family is Arial unless
     * the appearance names another. ensureFontSupportsText may replace fonts[0], which is why the
     * array element is returned rather than the original font.
     */
    private PdfFont createDefaultFont(SignatureHandler signatureHandler) {
        TextBuilder sb = new TextBuilder();
        if (signatureHandler.getReason() != null) {
            sb.append(signatureHandler.getReason());
        }
        if (signatureHandler.getContactInfo() != null) {
            sb.append(signatureHandler.getContactInfo());
        }
        if (signatureHandler.getLocation() != null) {
            sb.append(signatureHandler.getLocation());
        }
        String fontName = "Arial";
        if (signatureHandler.getAppearance() != null && !StringConstants.areEqual(signatureHandler.getAppearance().getFontFamilyName(), fontName)) {
            fontName = signatureHandler.getAppearance().getFontFamilyName();
        }
        PdfFont font = FontFactory.findFont(fontName);
        PdfFont[] fonts = new PdfFont[]{font};
        FontEmbedder.ensureFontSupportsText(sb.toString(), fonts[0], fonts);
        return fonts[0];
    }
}
