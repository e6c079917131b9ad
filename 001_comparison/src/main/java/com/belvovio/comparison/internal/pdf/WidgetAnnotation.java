/*
 * Wraps a form widget annotation's dictionary and exposes its activation action, highlight mode,
 * field flags, default appearance and parent field, writing changes straight into that dictionary.
 * Field flags live in the Ff entry once an engine object exists; before that they are kept in the
 * flags field and copied into Ff when the dictionary is built. Default appearance is read lazily
 * and cached, the cache is cleared on write, and updateAppearances then regenerates the visible
 * streams. updateAppearance gets an empty, rotation-aware normal stream from
 * createNormalAppearance and fills it inside a document scope.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.signatures.SignatureReference;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WidgetAnnotation extends PdfAnnotation {
    private static final Logger log = Log.getLogger(WidgetAnnotation.class.getName());
    /**
     * Bit masks for the Ff entry. FLAG_NO_EXPORT is inverted by getExportable and setExportable,
     * so a set bit means the field is not exported.
     */
    static final int FLAG_READ_ONLY = 1;
    static final int FLAG_REQUIRED = 2;
    static final int FLAG_NO_EXPORT = 4;
    /**
     * Pending flag bits, used only while there is no engine object; setFlag and the getters switch
     * to Ff as soon as one exists.
     */
    protected int flags;
    private FieldVisitor onActivated;
    private PdfDictionaryKeys annotationActions;
    private DefaultAppearance defaultAppearance = null;
    private FormField parent;

    /**
     * Builds the action from the A entry on the first call and caches it, so later direct edits to
     * A are not picked up.
     */
    public FieldVisitor getOnActivated() {
        if (this.onActivated == null && this.getEngineDict().containsKey("A")) {
            this.onActivated = FieldVisitor.fromObject(this.getEngineDict().getEntry("A").getDictionary());
        }

        return this.onActivated;
    }

    /**
     * Keeps the cached action and the A entry in step: a non-null value is written to A, and null
     * removes A.
     */
    public void setOnActivated(FieldVisitor value) {
        this.onActivated = value;
        if (value != null) {
            if (this.onActivated.getDictionary() == null) {
                this.onActivated.setDictionary(this.onActivated.getDictionary());
            }

            this.getEngineDict().setEntry("A", this.onActivated.getDictionary());
        } else {
            this.getEngineDict().removeEntry("A");
        }

    }

    public PdfDictionaryKeys getAnnotationActions() {
        return this.annotationActions;
    }

    /**
     * Maps the H entry's name to a ButtonHighlightMode through EnumNameMapper; setHighlighting
     * writes the reverse mapping.
     */
    public ButtonHighlightMode getHighlighting() {
        return EnumNameMapper.fromName(DateFormatter.getName(this.getEngineDict(), "H"));
    }

    public void setHighlighting(ButtonHighlightMode value) {
        this.getEngineDict().setEntry("H", new PdfName(EnumNameMapper.toName(value)));
    }

    /**
     * Resolves the Parent entry into a FormField on the first call and caches it; setParent
     * replaces the cache without touching the dictionary.
     */
    public FormField getParent() {
        if (this.parent == null) {
            this.parent = TypeHelper.cast(FormField.create(TypeHelper.cast(this.getEngineDict().getEntry("Parent"), PdfIndirectObject.class), this.document), FormField.class);
        }

        return this.parent;
    }

    final void setParent(FormField value) {
        this.parent = value;
    }

    /**
     * Returns the resource name under which the font is registered, searching form resources first
     * and default resources second, and matching on font data names. A NullPointerException during
     * matching is rethrown as TextRecordData. When nothing matches, resolveName registers the font
     * with subsetting switched off for that call and reports the name through the one-element
     * array. Returns null when neither resource set exists.
     */
    private String findFontName(FontInfo font) {
        boolean wasSubset = font.isSubset();

        String fontName = null;
        PageResources resources = this.document.getForms().getFormResources();
        if (resources == null) {
            resources = this.document.getForms().getDefaultResources();
        }
        PageResources fontResources = resources;
        if (fontResources != null) {
            Iterator iterator = fontResources.getFonts().getNames().toList().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                FontInfo candidate = fontResources.getFonts().getFontInfo(name);
                try {
                    if (font.getFontData().getName().equals(candidate.getFontData().getName())) {
                        fontName = name;
                        break;
                    }
                } catch (NullPointerException e) {
                    log.log(Level.INFO, "Exception occur.", e);
                    throw new TextRecordData("Font " + font.getFontData().getName() + " is not found. Use the FontRepository.addLocalFontPath(path) to add a path to needed font.");
                }
            }

            if (fontName == null) {
                font.setSubset(false);
                String[] names = new String[]{fontName};
                fontResources.getFonts().resolveName(font, names);
                fontName = names[0];
                font.setSubset(wasSubset);
            }
        }

        return fontName;
    }

    /**
     * Lookup order: own DA, then the first kid's DA when a Kids array exists, otherwise the
     * Parent's DA. A Kids array whose first element lacks DA means Parent is never checked. If
     * nothing is found, a DefaultAppearance is built from this dictionary itself.
     */
    public DefaultAppearance getDefaultAppearance() {
        if (this.defaultAppearance == null) {
            if (this.getEngineDict().containsKey("DA")) {
                this.defaultAppearance = new DefaultAppearance(this.getEngineDict().getEntry("DA"));
            } else {
                ArrayObject kids;
                PdfObject entry;
                if (this.getEngineDict().containsKey("Kids")) {
                    if (this.getEngineDict().getEntry("Kids").isArray()) {
                        kids = this.getEngineDict().getEntry("Kids").getArray();
                        if (kids.size() > 0) {
                            entry = kids.get(0);
                            // Kids may be indirect references, so they are resolved to reach their
                            // dictionaries.
                            if (entry.isReference()) {
                                entry = TypeHelper.cast(entry.getIndirect().resolve(), PdfObject.class);
                            }

                            if (entry.isDictionary() && entry.getDictionary().containsKey("DA")) {
                                this.defaultAppearance = new DefaultAppearance(entry.getDictionary().getEntry("DA"));
                            }
                        }
                    }
                } else if (this.getEngineDict().containsKey("Parent")) {
                    if (this.getEngineDict().getEntry("Parent").isReference()) {
                        entry = this.getEngineDict().getEntry("Parent").getIndirect().getObject();
                    } else {
                        entry = this.getEngineDict().getEntry("Parent");
                    }

                    if (entry.isDictionary()) {
                        ArtifactFactory parentDict = entry.getDictionary();
                        if (parentDict.containsKey("DA")) {
                            this.defaultAppearance = new DefaultAppearance(parentDict.getEntry("DA"));
                        }
                    }
                }

                if (this.defaultAppearance == null) {
                    this.defaultAppearance = new DefaultAppearance(this.getEngineDict());
                }
            }
        }

        return this.defaultAppearance;
    }

    /**
     * Fills a missing display name from the source font through findFontName. It then writes one
     * DA object to this dictionary and to every kid, direct or referenced. The cache is cleared so
     * the next read re-parses DA, and the appearances are rebuilt. value must not be null.
     */
    public void setDefaultAppearance(DefaultAppearance value) {
        if (value.getDisplayName() == null && value.getSource() != null) {
            value.setDisplayName(this.findFontName(value.getSource()));
        }

        PdfObject daObject = value.createAppearance(TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class));
        this.getEngineDict().setEntry("DA", daObject);
        this.defaultAppearance = null;
        if (this.getEngineDict().containsKey("Kids") && this.getEngineDict().getEntry("Kids").isArray()) {
            for (PdfObject kid : this.getEngineDict().getEntry("Kids").getArray()) {
                ArtifactFactory kidDict;
                if (kid.isReference()) {
                    kidDict = TypeHelper.cast(kid.getIndirect().resolve(), PdfObject.class).getDictionary();
                } else {
                    kidDict = kid.getDictionary();
                }

                kidDict.setEntry("DA", daObject);
            }
        }

        this.updateAppearances();
    }

    /**
     * With an engine object the bit is read from Ff, where a missing entry counts as 0; otherwise
     * it comes from the pending flags field.
     */
    public boolean getReadOnly() {
        return this.getEngineObj() == null ? (this.flags & FLAG_READ_ONLY) != 0 : (hasVisibleContent((PdfObject) this.getEngineObj()) & FLAG_READ_ONLY) != 0;
    }

    public void setReadOnly(boolean value) {
        this.setFlag(FLAG_READ_ONLY, value);
    }

    public boolean getRequired() {
        return this.getEngineObj() == null ? (this.flags & FLAG_REQUIRED) != 0 : (hasVisibleContent((PdfObject) this.getEngineObj()) & FLAG_REQUIRED) != 0;
    }

    public void setRequired(boolean value) {
        this.setFlag(FLAG_REQUIRED, value);
    }

    /**
     * True when the NO_EXPORT bit is clear; for example Ff = 4 gives false and Ff = 3 gives true.
     */
    public boolean getExportable() {
        return this.getEngineObj() == null ? (this.flags & FLAG_NO_EXPORT) == 0 : (hasVisibleContent((PdfObject) this.getEngineObj()) & FLAG_NO_EXPORT) == 0;
    }

    public void setExportable(boolean value) {
        this.setFlag(FLAG_NO_EXPORT, !value);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Widget;
    }

    /**
     * True only for a signature field whose signature has a reference with the DocMDP transform
     * method; any other widget gives false.
     */
    final boolean isSignedWithDocMDP() {
        PdfSignatureField signatureField = TypeHelper.cast(this, PdfSignatureField.class);
        if (signatureField != null && signatureField.getSignature() != null && signatureField.getSignature().getReferences() != null) {

            for (SignatureReference reference : signatureField.getSignature().getReferences()) {
                if (StringFormatter.equals(reference.getTransformMethod().toString(), "DocMDP")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    /**
     * Wraps an existing indirect object; any pending flag bits are written into Ff.
     */
    WidgetAnnotation(PdfIndirectObject engineObj, PdfDocument pdfDocument) {
        super(engineObj, pdfDocument);
        this.annotationActions = new PdfDictionaryKeys(this.getEngineObj());
        if (this.flags != 0) {
            this.getEngineDict().putEntry("Ff", new PdfNumber(this.flags));
        }

    }

    WidgetAnnotation(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }

    WidgetAnnotation(PdfDocument pdfDocument, DoubleRectangle rect) {
        super(pdfDocument, rect);
    }

    WidgetAnnotation() {
    }

    public WidgetAnnotation(PdfDocument pdfDocument) {
        super(pdfDocument);
        this.annotationActions = new PdfDictionaryKeys(this.getEngineObj());
    }

    /**
     * Extends the base dictionary with Subtype Widget, copies pending flags into Ff and binds the
     * actions wrapper to the new engine object.
     */
    @Override
    protected void createAnnotationDict(PdfDictionaryType dictType, DoubleRectangle rect) {
        super.createAnnotationDict(dictType, rect);
        this.getEngineDict().putEntry("Subtype", new PdfName("Widget"));
        if (this.flags != 0) {
            this.getEngineDict().putEntry("Ff", new PdfNumber(this.flags));
        }

        this.annotationActions = new PdfDictionaryKeys(this.getEngineObj());
    }

    /**
     * Returns the raw Ff integer of obj's dictionary, or 0 when it is missing; the flag getters
     * mask the result.
     */
    static int hasVisibleContent(PdfObject obj) {
        return DateFormatter.getInt(obj.getDictionary(), "Ff", 0);
    }

    /**
     * Sets or clears one bit. With Ff = 3, clearing FLAG_REQUIRED gives 3 & ~2 = 1, and setting
     * FLAG_NO_EXPORT gives 3 | 4 = 7. Without an engine object the same arithmetic is applied to
     * the pending flags field.
     */
    void setFlag(int flag, boolean enabled) {
        if (this.getEngineObj() != null) {
            int flagValue = DateFormatter.getInt(this.getEngineDict(), "Ff", 0);
            this.getEngineDict().setEntry("Ff", enabled ? new PdfNumber(flagValue | flag) : new PdfNumber(flagValue & (~flag)));
        } else {
            this.flags = enabled ? this.flags | flag : this.flags & (~flag);
        }
    }

    /**
     * Returns an empty normal stream for appearanceName. An existing AP stream is kept only if it
     * carries no marker or this annotation's object number. Otherwise the entry is removed and a
     * fresh stream is made from the engine object, given a Helv font resource and tagged.
     */
    @Override
    FormXObject createNormalAppearance(String appearanceName, PdfAnnotation annotation) {
        AppearanceDictionary appearance = annotation.getAppearance();
        PdfIndirectObject ref = null;
        if (this.getEngineDict().containsKey("AP") && this.getEngineDict().getEntry("AP").getDictionary() != null && this.getEngineDict().getEntry("AP").getDictionary().containsKey(appearanceName)) {
            ref = this.getEngineDict().getEntry("AP").getDictionary().getEntry(appearanceName).getIndirect();
        }

        // An appearance stream tagged by another annotation is dropped; an untagged one is claimed by this one.
        if (ref != null) {
            if (ref.getDictionary().containsKey("__aspose_annotation")) {
                if (ref.getDictionary().getEntry("__aspose_annotation").asNumber().getValue() != this.getEngineObj().getObjectNumber()) {
                    this.getEngineDict().getEntry("AP").getDictionary().removeEntry(appearanceName);
                }
            } else {
                ref.getDictionary().setEntry("__aspose_annotation", new PdfNumber(this.getEngineObj().getObjectNumber()));
            }
        }

        FormXObject appearanceObject = appearance.getAppearance(appearanceName);
        if (appearanceObject == null) {
            appearanceObject = FormXObject.fromObject(this.getEngineObj());
            appearanceObject.getResources().getFonts().add("Helv", "Helvetica");
            appearance.setAppearance(appearanceName, appearanceObject);
            annotation.getEngineDict().getEntry("AP").getDictionary().getEntry(appearanceName).getIndirect().getDictionary().setEntry("__aspose_annotation", new PdfNumber(this.getEngineObj().getObjectNumber()));
        }

        // Rotates the width-by-height box, then shifts it so its lower-left corner sits at the
        // origin. For example, a 100 x 20 widget rotated 90 degrees gets a BBox 20 wide and 100
        // high.
        Matrix2 matrix = Matrix2.rotationOf(annotation.getCharacteristics().getRotation());
        matrix = Matrix2.fromMatrix(matrix);
        DoubleRectangle rect = matrix.transformRect(new DoubleRectangle(0.0, 0.0, annotation.getRect().getWidth(), annotation.getRect().getHeight()));
        matrix.translateX(-rect.getLlx());
        matrix.translateY(-rect.getLly());
        appearanceObject.setMatrix(matrix);
        appearanceObject.setBBox(new DoubleRectangle(0.0, 0.0, rect.getWidth(), rect.getHeight()));
        // Existing operators are dropped so the caller appends a complete fresh content list.
        this.clearOperators(appearanceObject.getContents());
        return appearanceObject;
    }

    @Override
    void clearOperators(ContentCollection contents) {
        contents.clear();
    }

    /**
     * Returns early when updates are suppressed or not needed. Otherwise it builds the N stream
     * and appends generated content between enterScope and exitScope. The finally block leaves the
     * scope even when content building throws.
     */
    @Override
    void updateAppearance(final PdfAnnotation annotation) {
        if (this.skipAppearanceUpdate) {
            return;
        }

        if (!this.needsAppearance()) {
            return;
        }

        final FormXObject appearanceObject = this.createNormalAppearance("N", annotation);
        PdfDocumentBase.enterScope();
        try {
            appearanceObject.getContents().append(this.buildContent(new PdfAnnotation.ChoiceItem("N"), annotation));
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    /**
     * A background whose alpha byte is zero counts as no background, so a copy of NONE is
     * returned.
     */
    @Override
    BrushColors getBackColor() {
        BrushColors color = BrushColors.NONE.copy();
        if (this.getCharacteristics() != null && this.getCharacteristics().getBackground() != null && (this.getCharacteristics().getBackground().getAlpha() & 255) != 0) {
            color = BrushColors.fromValue(this.getCharacteristics().getBackground());
        }

        return color;
    }

    /**
     * Returns the first state key that does not end in ".Off", cut after its first dot. Keys
     * "Check.Off" and "Check.Yes" give "Yes". A key without a dot comes back whole, because
     * indexOf returns -1. No states, or only Off keys, give the empty string.
     */
    public final String getCheckedStateName() {
        if (this.getStates() == null) {
            return StringFormatter.EMPTY;
        } else {
            Iterator iterator = this.getStates().getKeys().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!StringFormatter.endsWith(key, StringFormatter.format(".{0}", new Object[]{"Off"}))) {
                    return StringFormatter.substring(key, StringFormatter.indexOf(key, '.') + 1);
                }
            }

            return StringFormatter.EMPTY;
        }
    }

}
