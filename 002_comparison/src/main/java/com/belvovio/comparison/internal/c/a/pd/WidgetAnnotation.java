/*
 * Models a form-field widget annotation stored in a PDF dictionary. It reads and writes the field
 * flags (Ff), resolves the default appearance (DA) from its own dictionary or a related kid or
 * parent, and maps a font to a name in the form's default resources. Appearance streams are
 * rebuilt as follows: refreshAppearance asks getOrCreateAppearance for the "N" form, which is
 * reused or created, given a rotation matrix and bounding box, and cleared. The operators from
 * createOperators are then added between Document.startOperation and endOperation. Flags set
 * before an engine object exists are held in flags and written as Ff when the dictionary is
 * initialized.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

import java.util.logging.Level;

/**
 * Class representing widget annotation. Widget annotations are used to display
 * the fields of a form.
 */
public class WidgetAnnotation extends Annotation {
    private static final java.util.logging.Logger logger = java.util.logging.Logger
            .getLogger(WidgetAnnotation.class.getName());

    static {
        // Records logged here are not passed on to the parent logger's handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * Additional-actions dictionary defining the field’s behavior in response
     * to various trigger events.
     */
    private AnnotationActionCollection actions;

    /**
     * Gets the annotation actions dictionary.
     */
    public AnnotationActionCollection getAnnotationActions() {
        return this.actions;
    }

    /**
     * Gets parent field of current.
     *
     * @return The field.
     */
    public Field getParent() {

        // Reads the Parent entry as an EngineAnnotation and builds a Field from it with no
        // document attached, returning it cast to Field.
        return TypeHelper
                .castAs(Field.create(
                        (EngineAnnotation) TypeHelper.castAs(this.getEngineDict().get("Parent"),
                        EngineAnnotation.class), (IDocument) null),
                Field.class);
    }

    private int flags;

    /**
     * Turns subsetting off on the given font, then looks in the form's default resources, creating
     * them if they are missing, for a font with the same font name, and returns that font's key. A
     * NullPointerException thrown while comparing names becomes a FontNotFoundException. If
     * nothing matches, the font is added and the name that add writes into the one-element array
     * is returned.
     */
    private String getFontResourceName(Font font) {
        font.setSubset(false);
        String resourceName = null;
        if (this.document.getForm().getDefaultResources() == null) {
            this.document.getForm().initDefaultResources();
        }

        for (String resName : this.document.getForm().getDefaultResources().getFonts().getDictionary().getKeys()) {
            Font resFont = this.document.getForm().getDefaultResources().getFonts().get_Item(resName);
            try {
                if (font.getIFont().getFontName().equals(resFont.getIFont().getFontName())) {
                    resourceName = resName;
                    break;
                }
            } catch (NullPointerException e) {
                logger.log(Level.INFO, "Exception occur", e);
                throw new FontNotFoundException("Font " + font.getIFont().getFontName()
                        + " is not found. Use the FontRepository.addLocalFontPath(path) to add a path to needed font.");
            }
        }
        if (resourceName == null) {
            String[] names = new String[1];

            this.document.getForm().getDefaultResources().getFonts().add(font, names);
            resourceName = names[0];
        }
        return resourceName;
    }

    /**
     * Gets the default appearance of the widget annotation, encapsulated in an
     * object of {@link DefaultAppearance}.
     *
     * @return {@link DefaultAppearance} object, describing Font, FontSize and
     *             Text Color.
     */
    public DefaultAppearance getDefaultAppearance() {
        // The result is cached, so the DA lookup runs only when the cache is empty;
        // setDefaultAppearance empties it.
        if (this.defaultAppearance == null)
        {
            if (this.getEngineDict().containsKey("DA")) {
                this.defaultAppearance = new DefaultAppearance(this.getEngineDict().get("DA"));
            } else {
                // When the widget has its own DA, that is used. Otherwise, if Kids is present,
                // only the first kid's DA is tried and Parent is not consulted, even when that kid
                // has no DA. The first kid is resolved first if it is an indirect reference.
                if (this.getEngineDict().containsKey("Kids")) {
                    if (this.getEngineDict().get("Kids").isArray()) {
                        EngineArray kids = this.getEngineDict().get("Kids").toArray();
                        if (kids.size() > 0) {
                            PdfObject node = kids.get(0);
                            if (node.isIndirect()) {
                                node = TypeHelper.castAs(node.toIndirect().getTarget(),
                                        PdfObject.class);
                            }
                            if (node.isDictionary()) {
                                if (node.toDictionary().containsKey("DA")) {
                                    this.defaultAppearance = new DefaultAppearance(node.toDictionary().get("DA"));
                                }
                            }
                        }
                    }
                } else if (this.getEngineDict().containsKey("Parent")) {
                    PdfObject node;
                    if (this.getEngineDict().get("Parent").isIndirect()) {
                        node = this.getEngineDict().get("Parent").toIndirect().resolve();
                    } else {
                        node = this.getEngineDict().get("Parent");
                    }

                    if (node.isDictionary()) {
                        PdfDictionary parentDict = node.toDictionary();
                        if (parentDict.containsKey("DA")) {
                            this.defaultAppearance = new DefaultAppearance(parentDict.get("DA"));
                        }
                    }
                }

                // When no DA is found anywhere, the appearance is built from this widget's own
                // dictionary, so the getter never returns null.
                if (this.defaultAppearance == null) {
                    this.defaultAppearance = new DefaultAppearance(this.getEngineDict());
                }
            }
        }



        return this.defaultAppearance;
    }

    private DefaultAppearance defaultAppearance = null;

    /**
     * Sets the default appearance of the widget annotation, encapsulated in an
     * object of {@link DefaultAppearance}.
     *
     */
    public void setDefaultAppearance(DefaultAppearance value) {
        // A font with no resource name gets one from getFontResourceName before being written, so
        // the DA string can refer to a key that exists in the default resources.
        if (value.getFontName() == null && value.getFont() != null) {
            value.setFontName(getFontResourceName(value.getFont()));
        }
        this.getEngineDict().put("DA",
                value.toEngineObject(TypeHelper.castAs(this.getEngineDict(), PdfDocument.class)));
        // Clearing the cache makes the next getDefaultAppearance call re-read the DA just stored,
        // and updateAppearances then redraws using it.
        this.defaultAppearance = null;
        this.updateAppearances();
    }

    /**
     * Sets the read-only flag.
     *
     * @param value flag value.
     */
    public void setReadOnly(boolean value) {
        // Read-only corresponds to bit value 1 in Ff.
        setFlag(1, value);
    }

    WidgetAnnotation(EngineAnnotation engine, IDocument document) {
        super(engine, document);
        this.actions = new AnnotationActionCollection(this.getEngineObj());

        if (flags != 0) {
            getEngineDict().add("Ff", new EngineKerning(flags));
        }
    }

    WidgetAnnotation(Page page, Rectangle rect) {
        super(page, rect);
    }

    WidgetAnnotation() {
    }

    @Override
    void initialize(PdfDocument doc, Rectangle rect) {
        super.initialize(doc, rect);
        this.getEngineDict().add("Subtype", new PdfString("Widget"));
        if (flags != 0) {
            getEngineDict().add("Ff", new EngineKerning(flags));
        }

        this.actions = new AnnotationActionCollection(this.getEngineObj());
    }

    /**
     * Returns 0 when the dictionary has no Ff entry.
     */
    static int getFieldFlags(PdfObject engineAnnotation) {
        return DocumentIdentifier.getInt(engineAnnotation.toDictionary(), "Ff", 0);
    }

    /**
     * With an engine object, the bit is set or cleared directly in Ff: for example, with Ff 4 and
     * flag 1, setting gives 5 and clearing gives 4. Without one, the change is kept in flags,
     * which initialize writes out as Ff.
     */
    void setFlag(int flag, boolean value) {
        if (getEngineObj() != null) {
            int ff = DocumentIdentifier.getInt(this.getEngineDict(), "Ff", 0);
            this.getEngineDict().put("Ff",
                    value ? new EngineKerning(ff | flag) : new EngineKerning(ff & ~flag));
        } else {
            this.flags = value ? (this.flags | flag) : (this.flags & ~flag);
        }
    }

    /// <summary>
    /// Gets or creates XForm object with specified name.
    /// </summary>
    /// <param name="name">Appearance name.</param>
    /// <returns>XForm object.</returns>
    @Override
    XForm getOrCreateAppearance(String name, Annotation annotation) {
        AppearanceDictionary apDict = annotation.getAppearance();
        EngineAnnotation apStream = null;

        // Look up an existing appearance stream with this name.
        if (getEngineDict().containsKey("AP")
                && getEngineDict().get("AP").toDictionary() != null
                && getEngineDict().get("AP").toDictionary().containsKey(name)) {
            // The named AP entry is taken as an indirect stream, so the marker can be checked on
            // the stream's own dictionary.
            apStream = getEngineDict().get("AP").toDictionary().get(name).toIndirect();
        }

        if (apStream != null) {
            // Drop a cached stream that was made for another annotation.
            if (apStream.toDictionary().containsKey("__aspose_annotation")) {
                // A stream marked with another object's number is removed from AP. A stream with
                // no marker is stamped with this annotation's object number, which claims it for
                // later calls.
                if (apStream.toDictionary().get("__aspose_annotation").toNumber().toInt() != this.getEngineObj().getObjectNumber()) {
                    this.getEngineDict().get("AP").toDictionary().remove(name);
                }
            } else {
                // Mark the stream as made for this annotation.
                apStream.toDictionary().put("__aspose_annotation", new EngineKerning(this.getEngineObj().getObjectNumber()));
            }
        }

        XForm xform = apDict.get_Item(name);

        // When no form exists under the name, a new one is created with Helvetica registered as
        // Helv, stored in AP and stamped with this annotation's object number.
        if (xform == null) {
            xform = XForm.createNewForm(this.getEngineObj());
            xform.getResources().getFonts().add("Helv", "Helvetica");
            apDict.set_Item(name, xform);
            this.getEngineDict().get("AP").toDictionary().get(name).toIndirect().toDictionary()
                    .put("__aspose_annotation", new EngineKerning(this.getEngineObj().getObjectNumber()));
        }

        // The bounding box is rotated to match the rotation in the annotation's characteristics,
        // and then the matrix is shifted by the negated lower-left corner of the rotated box, so
        // the rotated content starts at the origin. For example, if a 100×20 box rotates to x from
        // -20 to 0 and y from 0 to 100, then E becomes 20, F becomes 0 and BBox becomes 20×100.
        Matrix rotateTransform = Matrix.rotation(Matrix.getAngle(this.getCharacteristics().getRotate()));

        Rectangle transformedRect = rotateTransform
                .transform(new Rectangle(0, 0, annotation.getRect().getWidth(), annotation.getRect().getHeight()));

        // Translate point of rotation.
        rotateTransform.setE(-transformedRect.getLLX());
        rotateTransform.setF(-transformedRect.getLLY());
        xform.setMatrix(rotateTransform);

        // BBox relative to (0,0), not LLX,LLY
        xform.setBBox(new Rectangle(0, 0, transformedRect.getWidth(), transformedRect.getHeight()));

        // Existing contents are cleared on every call, so callers append a complete new set of
        // operators and never add to old ones.
        this.clearContents(xform.getContents());

        return xform;
    }

    @Override
    void clearContents(OperatorCollection contents) {
        contents.clear();
    }

    /**
     * Do refresh dictionary /N
     */
    @Override
    void refreshAppearance(Annotation annotation) {
        // The update is skipped when updating is disabled or when shouldUpdateAppearance returns
        // false. Otherwise the normal ("N") appearance is rebuilt from scratch.
        if (_disableUpdateAppearance) {
            return;
        }
        if (!this.shouldUpdateAppearance()) {
            return;
        }

        XForm xform = this.getOrCreateAppearance("N", annotation);

        // The finally block makes sure that every startOperation is matched by endOperation, even
        // when building the operators throws.
        Document.startOperation();
        try {
            xform.getContents().add(this.createOperators(new Annotation.AnnotationContext("N"), annotation));
        }
        finally {
            Document.endOperation();
        }
    }

    @Override
    public int getAnnotationType() {
        return 19;
    }

    @Override
    ColorValue getBackgroundColor() {
        // default: empty color
        ColorValue colBG = ColorValue.EMPTY.copy();
        // Returns a copy of the empty colour, rather than the shared EMPTY instance, when there
        // are no characteristics, no background, or a background whose alpha byte is 0. In every
        // other case the background is converted with ColorValue.fromColor.
        if (this.getCharacteristics() == null || this.getCharacteristics().getBackground() == null
                || (this.getCharacteristics().getBackground().getAlpha() & 0xFF) == 0) {
            return colBG;
        }
        return ColorValue.fromColor(this.getCharacteristics().getBackground());
    }
}
