/*
 * Wraps one PDF annotation dictionary so callers can read and write its rectangle, contents,
 * color, flags, border and alignment. While no dictionary exists, values are kept in plain fields,
 * and buildAnnotationDictionary copies them in when it creates one. createAnnotation turns an
 * existing dictionary into a typed instance chosen by its Subtype, and initAnnotation attaches
 * that dictionary along with its border and appearance-characteristics helpers. Setters that
 * change the annotation's look call updateAppearances, which runs appendAppearance,
 * createAppearanceStream and buildAppearanceOperations to fill the /AP /N form. flatten makes sure
 * a normal appearance exists, then uses buildFormContent to register it as a page XObject and draw
 * it through a scaled Do call inside marked content.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DictionaryIterator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factories.FieldRefFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.helpers.DictionaryUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.engine.maps.MapEntry;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfName;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfWidgetRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.AlignmentException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.ArgumentNullException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.NumberFormat;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.TypeMismatchException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.UnsupportedTypeException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for annotations.
 */
public abstract class PdfAnnotation extends ParagraphProperties {
    /**
     * Shared logger for the exceptions that getRect and flatten swallow; it is only written at
     * INFO level.
     */
    private static final Logger logger = Logger.getLogger(PdfAnnotation.class.getName());

    static {
        // Turning off parent handlers means records from this logger reach no output unless a
        // handler is attached to it directly.
        PdfAnnotation.logger.setUseParentHandlers(false);
    }

    /**
     * Invariant culture assigned by every constructor; it is not read anywhere in this class.
     */
    Culture cultureInfo;
    /**
     * Rectangle used only while no annotation dictionary exists; buildAnnotationDictionary copies
     * it into /Rect, and getRect returns it when _annotDict is null.
     */
    private Rectangle2 rect;
    private String contents;
    private AnnotationColor color;
    private BorderStyle borderStyle;
    private AppearanceCharacteristics appearanceCharacteristics;
    /**
     * Flag value used only while the annotation has no dictionary; once one exists, getFlags reads
     * /F instead.
     */
    private int flags;
    /**
     * Lazily resolved page: set by the page-based initialisers and by createAnnotation, or found
     * through getPageIndex on first use of getPageObject.
     */
    private PdfPage page;
    protected PdfDocument document;
    private String name;
    /**
     * When true, appendAppearance returns at once, so setters that change color, border, contents
     * or alignment update the dictionary but leave the /AP stream as it is.
     */
    public boolean _disableUpdateAppearance;
    /**
     * Set by flatten before it regenerates a missing or empty appearance.
     */
    boolean updatingAppearance;
    private double cachedWidth;
    private double cachedHeight;
    /**
     * Per-thread setting read by isUseFontSubset, which treats an unset value as true.
     */
    private static final ThreadLocal<Boolean> useFontSubsetFlag;
    private static final ThreadLocal<Boolean> threadFlag;
    /**
     * Cached wrapper over the /AP dictionary; getAppearanceDictionary resets it to null whenever
     * it creates a new /AP, which forces a rebuild.
     */
    private AppearanceDictionary appearanceDictionary;
    /**
     * Reference to the underlying annotation dictionary; most getters check it for null to decide
     * between dictionary storage and field storage.
     */
    private PdfFieldRef _annotDict;
    /**
     * Separate cache for getAppearanceCache; it is dropped when the dictionary is gone or /AP is
     * an empty dictionary.
     */
    private AppearanceDictionary appearanceCache;

    public PdfFieldRef getAnnotationDict() {
        return this._annotDict;
    }

    public PdfDictionary getDictionary() {
        // A detached annotation, created by the no-argument constructor or by initFromDocument
        // with a null document, has no dictionary, so callers must handle null here.
        if (this._annotDict == null) {
            return null;
        }
        return this._annotDict.asDictionary();
    }

    public static boolean isUseFontSubset() {
        // ThreadLocal starts as null on each thread, so the first call on a thread stores and
        // returns true; later calls return whatever that thread set.
        if (PdfAnnotation.useFontSubsetFlag.get() == null) {
            PdfAnnotation.useFontSubsetFlag.set(true);
        }
        return PdfAnnotation.useFontSubsetFlag.get();
    }

    /**
     * Gets /AP /N object.
     */
    public XForm getNormalAppearance() {
        // With an active state the key is composed from N and the state, so /AS Yes looks up
        // "N.Yes"; without /AS the plain "N" form is used.
        final String key = (this.getActiveState() != null) ? StringUtils.format("{0}.{1}", "N", this.getActiveState()) : "N";
        return this.getAppearanceDictionary().get(key);
    }

    DisplayMode getColorSpace() {
        // Starts from a copy of the default display mode and replaces it only when /C is present,
        // so an annotation with no color keeps the default and later gets no background fill.
        DisplayMode cs = DisplayMode.getDefault().copy();
        if (this.getDictionary().containsKey("C")) {
            final AnnotationColor ac = this.getColor();
            cs = ac.getColorSpace();
            return cs;
        }
        return cs;
    }

    /**
     * Builds the operator list for the normal appearance: an optional background fill, an optional
     * border stroked inside the rectangle, and a clip to the inner area. Border style and
     * characteristics come from annot first and fall back to this instance.
     */
    List<AppearanceOperation> buildAppearanceOperations(final AppearanceState state, final PdfAnnotation annot) {
        final List<AppearanceOperation> ops = new ArrayList<AppearanceOperation>();
        // The rotated rectangle gives the form's width and height, so the fill and border follow
        // the /MK rotation applied by createAppearanceStream.
        final Rectangle2 rect = annot.getRotatedRect();
        BorderStyle borderStyle = null;
        DisplayMode.getDefault().copy();
        Object borderColor = null;
        double borderWidth = 0.0;
        int style = 0;
        if (annot.getBorderStyle() != null) {
            borderStyle = annot.getBorderStyle();
        } else if (this.getBorderStyle() != null) {
            borderStyle = this.getBorderStyle();
        }
        if (annot.getAppearanceCharacteristics() != null && annot.getAppearanceCharacteristics().getBorder() != null) {
            borderColor = annot.getAppearanceCharacteristics().getBorder();
        }
        if (this.getAppearanceCharacteristics() != null && borderColor == null) {
            borderColor = this.getAppearanceCharacteristics().getBorder();
        }
        final DisplayMode colorSpace = annot.getColorSpace();
        ops.add(new AppearanceOperation.SaveGraphicsState());
        // Fills the whole form only when the color differs from the default; an annotation without
        // /C therefore gets no background.
        if (colorSpace instanceof DisplayMode && !colorSpace.equals(DisplayMode.getDefault())) {
            ops.add(new AppearanceOperation.SetFillColor(colorSpace.getComponents()));
            ops.add(new AppearanceOperation.RectangleOperator((double) 0, (double) 0, rect.getWidth(), rect.getHeight()));
            ops.add(new AppearanceOperation.FillOperator());
        }
        if (borderStyle != null) {
            borderWidth = borderStyle.getWidth();
            style = borderStyle.getStyle();
        }
        // The border is drawn only when the border color is a java.awt.Color that converts to
        // something other than the default display mode; otherwise no stroke operators are added.
        if (borderColor instanceof Color && DisplayMode.fromAwtColor((Color) borderColor)!= DisplayMode.getDefault()) {
            ops.add(new AppearanceOperation.SaveGraphicsState());
            ops.add(new AppearanceOperation.SetStrokeColor((Color) borderColor));
            if (borderWidth > 0.0) {
                // Style 4 strokes a single horizontal line at half the border width above the
                // bottom edge instead of a full rectangle.
                if (style == 4) {
                    ops.add(new AppearanceOperation.MoveTo((double) 0, borderWidth / 2.0));
                    ops.add(new AppearanceOperation.LineTo(rect.getWidth(), borderStyle.getWidth() / 2.0));
                } else {
                    // The rectangle is inset by half the width because strokes are centred on the
                    // path; with width 2 on a 100 by 50 form it runs from (1,1) with size 98 by
                    // 48, so the whole stroke stays inside the box.
                    ops.add(new AppearanceOperation.RectangleOperator(borderWidth / 2.0, borderWidth / 2.0, rect.getWidth() - borderWidth, rect.getHeight() - borderWidth));
                }
                ops.add(new AppearanceOperation.SetLineWidth(borderWidth));
                // Style 1 strokes dashed, using a single 3-unit value unless the border style has
                // a dash pattern, in which case its on and off lengths are used.
                if (borderStyle != null && style == 1) {
                    int[] pattern = { 3 };
                    if (this.getBorderStyle().getDashPattern() != null) {
                        pattern = new int[] { this.getBorderStyle().getDashPattern().getOn(), this.getBorderStyle().getDashPattern().getOff() };
                    }
                    ops.add(new AppearanceOperation.SetDashPattern(pattern, 0));
                }
                ops.add(new AppearanceOperation.StrokeOperator());
                // Styles 2 and 3 add two inner L-shaped paths in light and dark grey; the colors
                // swap between the two styles so one looks raised and the other sunken.
                if (style == 2 || style == 3) {
                    final Color highlightColor = new Color(192, 192, 192);
                    final Color shadowColor = new Color(64, 64, 64);
                    ops.add(new AppearanceOperation.SetStrokeColor((this.getBorderStyle().getStyle() == 2) ? shadowColor : highlightColor));
                    // Each bevel path starts at one border width and runs at one and a half widths
                    // from the edges; with width 2 on a 100 by 50 form, the first corner is (97,3)
                    // and the last point is (97,47).
                    ops.add(new AppearanceOperation.MoveTo(borderStyle.getWidth(), 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.LineTo(rect.getWidth() - 3 * borderStyle.getWidth() / 2, 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.LineTo(rect.getWidth() - 3 * borderStyle.getWidth() / 2, rect.getHeight() - 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.ClosePath());
                    ops.add(new AppearanceOperation.StrokeOperator());
                    ops.add(new AppearanceOperation.SetStrokeColor((borderStyle.getStyle() == 2) ? highlightColor : shadowColor));
                    ops.add(new AppearanceOperation.MoveTo(rect.getWidth() - borderStyle.getWidth(), rect.getHeight() - 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.LineTo(3 * borderStyle.getWidth() / 2, rect.getHeight() - 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.LineTo(3 * borderStyle.getWidth() / 2, 3 * borderStyle.getWidth() / 2));
                    ops.add(new AppearanceOperation.ClosePath());
                    ops.add(new AppearanceOperation.StrokeOperator());
                }
            }
            ops.add(new AppearanceOperation.RestoreGraphicsState());
        }
        ops.add(new AppearanceOperation.RestoreGraphicsState());
        // The clip is inset by the full border width on every side, so later content cannot draw
        // over the border; with width 2 on a 100 by 50 form it covers (2,2) with size 96 by 46.
        ops.add(new AppearanceOperation.RectangleOperator(borderWidth, borderWidth, rect.getWidth() - borderWidth * 2.0, rect.getHeight() - borderWidth * 2.0));
        ops.add(new AppearanceOperation.ClipOperator());
        ops.add(new AppearanceOperation.EndPathOperator());
        return ops;
    }

    /**
     * Hook that appendAppearance calls; in this class it just delegates to
     * buildAppearanceOperations.
     */
    List buildOperations(final AppearanceState state, final PdfAnnotation annot) {
        return this.buildAppearanceOperations(state, annot);
    }

    void clearOperations(final OperatorCollection ops) {
        ops.clear();
    }

    /**
     * Reuses the form already stored under the state key, or creates one that declares Helv as
     * Helvetica and stores it, so repeated calls keep the same stream object.
     */
    XForm createAppearanceStream(final String state, final PdfAnnotation annot) {
        XForm xForm = null;
        final AppearanceDictionary ap = annot.getAppearanceDictionary();
        xForm = ap.get(state);
        if (xForm == null) {
            xForm = XForm.create(this.getAnnotationDict());
            xForm.getResources().getFontDictionary().add("Helv", "Helvetica");
            ap.put(state, xForm);
        }
        // An opacity below 1 from /CA is written as an ExtGState holding both CA and ca,
        // registered in the form's resources under the name "opacity"; an opacity of 1 or more
        // adds nothing.
        if (this.getDictionary().containsKey("CA") && this.getDictionary().getObject("CA").asNumber() != null) {
            final double opacity = this.getDictionary().getObject("CA").asNumber().doubleValue();
            if (opacity < 1.0) {
                final PdfDictionary extGStateDictionary = new PdfDictionaryCopy((PdfDocumentRef) CssUtils.cast(this.getDictionary(), PdfDocumentRef.class));
                extGStateDictionary.put("CA", new PdfNumberValue(opacity));
                extGStateDictionary.put("ca", new PdfNumberValue(opacity));
                extGStateDictionary.put("Type", new PdfName("ExtGState"));
                final PdfFieldRef extGState = new PdfWidgetRef(CssUtils.cast(this.getDictionary(), PdfDocumentRef.class), CssUtils.cast(this.getDictionary(), PdfDocumentRef.class).getDocument().getId(), 0, extGStateDictionary);
                final PdfDictionary ExtGStateDict = new PdfDictionaryCopy((PdfDocumentRef) CssUtils.cast(this.getDictionary(), PdfDocumentRef.class));
                ExtGStateDict.put("opacity", extGState);
                xForm.getResources().getDictionary().put("ExtGState", ExtGStateDict);
            }
        }
        // The form matrix rotates by the /MK rotation angle; its translation is then set to the
        // negative lower-left corner of the rotated box, so drawing starts at the origin. If the
        // rotated box's lower-left is (-50, 0), E becomes 50 and F becomes 0.
        final Matrix rotationMatrix = Matrix.createRotation(Matrix.getAngle(this.getAppearanceCharacteristics().getRotate()));
        final Rectangle2 rotatedRect = rotationMatrix.transformRectangle(new Rectangle2(0.0, 0.0, annot.getRect().getWidth(), annot.getRect().getHeight()));
        rotationMatrix.setE(-rotatedRect.getLLX());
        rotationMatrix.setF(-rotatedRect.getLLY());
        xForm.setMatrix(rotationMatrix);
        xForm.setBBoxEntry(new Rectangle2(0.0, 0.0, rotatedRect.getWidth(), rotatedRect.getHeight()));
        // Existing operators are cleared so the caller can fill the stream from scratch without
        // duplicating earlier content.
        this.clearOperations(xForm.getContentOperations());
        return xForm;
    }

    boolean isUpdatingAppearance() {
        return this.updatingAppearance;
    }

    void setUpdatingAppearance(final boolean value) {
        this.updatingAppearance = value;
    }

    /**
     * Returning false here makes appendAppearance stop before building anything; an override that
     * returns true turns appearance generation on.
     */
    boolean isAppearanceUpdatable() {
        return false;
    }

    void appendAppearance(final PdfAnnotation annot) {
        if (this._disableUpdateAppearance) {
            return;
        }
        if (!this.isAppearanceUpdatable()) {
            return;
        }
        // This first build is used only to check for null; the operators that are stored come from
        // a second build after the stream has been prepared.
        final List ops = this.buildOperations(new AppearanceState("N"), annot);
        if (ops == null) {
            return;
        }
        final XForm xForm = this.createAppearanceStream("N", annot);
        // The add is bracketed by startOperation and endOperation, and the finally block makes
        // sure the scope is ended even when building or adding throws.
        OperationScope.startOperation();
        try {
            xForm.getContentOperations().add(this.buildOperations(new AppearanceState("N"), annot));
        } finally {
            OperationScope.endOperation();
        }
    }

    void updateAppearances() {
        this.appendAppearance(this);
    }

    public int getFlags() {
        // When a dictionary exists, /F is the only source and a missing /F reads as 0; the field
        // is consulted only for detached annotations.
        if (this.getDictionary() != null) {
            if (this.getDictionary().containsKey("F")) {
                return this.getDictionary().getRef("F").asNumber().intValue();
            }
            return 0;
        } else {
            return this.flags;
        }
    }

    public void setFlags(final int value) {
        // The field is updated in every case, so a value set before the dictionary exists is kept
        // but only written to /F by a later setFlags call.
        if (this.getDictionary() != null) {
            this.getDictionary().put("F", new PdfNumberValue(value));
        }
        this.flags = value;
    }

    public PdfPage getPageObject() {
        // Resolves the page once and caches it; an index of 0 from getPageIndex means the
        // annotation was not found on any page, so null is returned.
        if (this.page == null) {
            int nPageNo = this.getPageIndex();
            if (nPageNo > 0 && nPageNo <= document.getForms().size()) {
                this.page = document.getForms().get(this.getPageIndex());
            }
        }
        return this.page;
    }

    void setPage(final PdfPage value) {
        this.page = value;
    }

    protected Rectangle2 getRotatedRect() {
        // Rotates the rectangle by the /MK rotation angle; the page's own rotation is not applied
        // here.
        return Matrix.createRotation(Matrix.getAngle(this.getAppearanceCharacteristics().getRotate())).transformRectangle(this.getRect());
    }

    protected Rectangle2 getRotatedBounds() {
        return this.getRotatedRect();
    }

    PdfAnnotation(final PdfFieldRef annotationDictionary, final PdfDocument document) {
        // Wraps an existing annotation dictionary; initAnnotation rejects a null dictionary with
        // ArgumentNullException.
        this.cultureInfo = Culture.getInvariant();
        this._disableUpdateAppearance = false;
        this.appearanceCache = null;
        this.document = document;
        this.initAnnotation(annotationDictionary);
    }

    PdfAnnotation() {
        // Creates a detached annotation with no dictionary, so the getters and setters work on the
        // plain fields.
        this.cultureInfo = Culture.getInvariant();
        this._disableUpdateAppearance = false;
        this.appearanceCache = null;
        this.flags = 0;
    }

    void buildAnnotationDictionary(final PdfDocumentRef document, final Rectangle2 rect) {
        PdfDictionary annotationDict = null;
        // Reuses the current dictionary when one exists, so a second call rewrites the entries in
        // place rather than creating a new object.
        if (this._annotDict == null) {
            annotationDict = new PdfDictionaryCopy(document);
            this._annotDict = FieldRefFactory.create(document, document.getDocument().getId(), 0, annotationDict);
        } else {
            annotationDict = this._annotDict.asDictionary();
        }
        final PdfArray rectArray = new PdfFieldList(document);
        // /Rect is taken from the rect field rather than the parameter, so callers must assign the
        // field first, as initFromPage and initFromDocument do.
        rectArray.setValues(new PdfNumberValue(this.rect.getLLX()), new PdfNumberValue(this.rect.getLLY()), new PdfNumberValue(this.rect.getURX()), new PdfNumberValue(this.rect.getURY()));
        annotationDict.set("Rect", rectArray);
        annotationDict.set("Type", new PdfName("Annot"));
        if (this.contents != null) {
            annotationDict.set("Contents", new PdfStringValue(document, this.contents));
        }
        if (this.color != null) {
            annotationDict.set("C", DictionaryUtils.createColorArray(document, DisplayMode.ofColor(this.color.getColorSpace().copy())));
        }
        if (this.borderStyle != null) {
            // The border style builds its own dictionary, and only its /Border entry and an
            // optional /BS entry are copied across.
            final PdfDictionary borderStyleDict = this.borderStyle.toDictionary(document);
            annotationDict.set("Border", borderStyleDict.getRef("Border"));
            if (borderStyleDict.containsKey("BS")) {
                annotationDict.set("BS", borderStyleDict.getRef("BS"));
            }
        }
        if (this.name != null) {
            annotationDict.set("NM", new PdfStringValue(document, this.name));
        }
        // Writes /F = 4, which is the Print flag in the PDF annotation flags; because the
        // dictionary now exists, setFlags stores it there.
        this.setFlags(4);
    }

    protected void initFromPage(final PdfPage page, final Rectangle2 rect) {
        // The page and document must be set before the dictionary is built, and attachToPage must
        // come after it, because attachToPage writes /P into the dictionary.
        this.page = page;
        this.document = this.page.document;
        this.rect = rect;
        this.buildAnnotationDictionary(CssUtils.cast(this.page.pageObject, PdfDocumentRef.class), rect);
        this.attachToPage(page);
    }

    void attachToPage(final PdfPage page) {
        // Stores the page object as /P, which findPageIndex later compares against each page's
        // object number.
        this.getDictionary().set("P", (PdfFieldRef) page.pageObject);
        this.page = page;
    }

    protected void initFromDocument(final PdfDocument document, final Rectangle2 rect) {
        this.document = document;
        this.rect = rect;
        // With a null document no dictionary is built, so the annotation stays detached and keeps
        // rect in its field.
        if (document != null) {
            this.buildAnnotationDictionary(CssUtils.cast(document.getOutlines().getDocumentRef(), PdfDocumentRef.class), rect);
        }
    }

    protected PdfAnnotation(final PdfPage page, final Rectangle2 rect) {
        // Creates the annotation on a page and immediately builds its dictionary and /P link
        // through initFromPage.
        this.cultureInfo = Culture.getInvariant();
        this._disableUpdateAppearance = false;
        this.appearanceCache = null;
        this.initFromPage(page, rect);
    }

    public abstract int getAnnotationType();

    public double getWidth() {
        return this.getRect().getWidth();
    }

    void onInitialize(final PdfPage page, final Rectangle2 rect) {
    }

    double getCachedWidth() {
        return this.cachedWidth;
    }

    public double getHeight() {
        return this.getRect().getHeight();
    }

    double getCachedHeight() {
        return this.cachedHeight;
    }

    public Rectangle2 getRect() {
        if (this.getAnnotationDict() != null) {
            // Reads the four /Rect numbers in llx, lly, urx, ury order; a missing array, or an
            // entry that is not a number, produces an empty rectangle instead of an exception.
            final ArrayList2 coords = DictionaryUtils.getArray(this.getDictionary(), "Rect");
            if (coords != null) {
                try {
                    final double left = CssUtils.cast(coords.get_Item(0), PdfNumberValue.class).doubleValue();
                    final double bottom = CssUtils.cast(coords.get_Item(1), PdfNumberValue.class).doubleValue();
                    final double right = CssUtils.cast(coords.get_Item(2), PdfNumberValue.class).doubleValue();
                    final double top = CssUtils.cast(coords.get_Item(3), PdfNumberValue.class).doubleValue();
                    return new Rectangle2(left, bottom, right, top);
                } catch (TypeMismatchException ex) {
                	PdfAnnotation.logger.log(Level.INFO, "Exception occur", ex);
                    return Rectangle2.empty();
                }
            }
            return Rectangle2.empty();
        }
        return this.rect;
    }

    public void setRect(final Rectangle2 value) {
        // The field is updated even when a dictionary exists, although getRect then reads /Rect
        // rather than the field.
        this.rect = value;
        if (this.getAnnotationDict() != null) {
            this.getDictionary().put("Rect", this.rect.toPdfArray(this.getAnnotationDict()));
        }
    }

    Rectangle2 getRotatedRect(final boolean includeRotation) {
        Rectangle2 rect = this.getRect();
        // Applies the page's rotation matrix only when the page is known and its rotation is
        // non-zero; otherwise the unrotated rectangle is returned.
        if (includeRotation && this.getPageObject() != null && this.getPageObject().getRotate() != 0) {
            rect = this.getPageObject().getRotationMatrix().transformRectangle(rect);
        }
        return rect;
    }

    public String getContents() {
        if (this.getAnnotationDict() != null) {
            return DictionaryUtils.getString(this.getDictionary(), "Contents");
        }
        return this.contents;
    }

    public void setContents(final String value) {
        // With a dictionary the value is written to /Contents and the appearance is regenerated;
        // without one it is kept until buildAnnotationDictionary writes it.
        if (this.getAnnotationDict() != null) {
            final PdfValue stringValue = new PdfStringValue(this.getAnnotationDict(), value);
            stringValue.attachTo(this.getAnnotationDict());
            this.getDictionary().put("Contents", stringValue);
            this.appendAppearance(this);
        } else {
            this.contents = value;
        }
    }

    private void applyColor(final AnnotationColor value) {
        PdfAnnotation.applyColorTo(this, value);
    }

    /**
     * Without a dictionary the color is kept in the field. A null color leaves /C unchanged, an
     * empty color removes /C, and any other color is written as an array of its components.
     */
    private static void applyColorTo(final PdfAnnotation annot, final AnnotationColor col) {
        if (annot.getAnnotationDict() == null) {
            annot.color = col;
        } else if (col != null) {
            if (col.isEmpty()) {
                annot.getDictionary().remove("C");
            } else {
                final PdfArray arrayC = new PdfFieldList(annot.getDictionary());
                final double[] get = col.getData();
                for (double value : get) {
                    arrayC.add(new PdfNumberValue(value));
                }
                annot.getDictionary().put("C", arrayC);
            }
        }
        // For a form field with widgets, the same color is applied recursively to each child
        // widget so they all match.
        if (annot instanceof FormField && CssUtils.cast(annot, FormField.class).size() > 0) {
            final FormField fld = CssUtils.cast(annot, FormField.class);
            for (final ChildWidget widget : (Iterable<ChildWidget>) (Iterable) fld) {
                PdfAnnotation.applyColorTo(widget, col);
            }
        }
    }

    public AnnotationColor getColor() {
        if (this.getAnnotationDict() == null) {
            return this.color;
        }
        // Each /C entry becomes one component, so an array of length 1, 3 or 4 gives a color with
        // that many values.
        if (this.getDictionary().containsKey("C")) {
            final PdfArray arr = this.getDictionary().getRef("C").asArray();
            final double[] values = new double[arr.size()];
            for (int i = 0; i < arr.size(); ++i) {
                values[i] = arr.get(i).asNumber().doubleValue();
            }
            return new AnnotationColor(values);
        }
        // A missing /C reads as a three-component black, even though getColorSpace treats the same
        // case as the default display mode.
        return new AnnotationColor(new double[] { 0.0, 0.0, 0.0 });
    }

    public void setColor(final AnnotationColor value) {
        this.applyColor(value);
        this.updateAppearances();
    }

    public BorderStyle getBorderStyle() {
        return this.borderStyle;
    }

    public void setBorderStyle(final BorderStyle value) {
        // Requires a dictionary, since it writes /BS and, when present, /BE straight into it
        // before regenerating the appearance.
        this.borderStyle = value;
        this.getDictionary().put("BS", this.borderStyle.getBorderStyleDict());
        if (this.borderStyle.getBorderEffectDict() != null) {
            this.getDictionary().put("BE", this.borderStyle.getBorderEffectDict());
        }
        this.updateAppearances();
    }

    public String getActiveState() {
        // Reads /AS as a name; getNormalAppearance uses it to choose the state-specific normal
        // form.
        return DictionaryUtils.getName(this.getDictionary(), "AS");
    }

    public void setActiveState(final String value) {
        this.getDictionary().put("AS", new PdfName(value));
    }

    public AppearanceCharacteristics getAppearanceCharacteristics() {
        // Builds a new characteristics object on every call, so each call works from the
        // annotation's current data rather than a stored copy.
        return new AppearanceCharacteristics(this);
    }

    public AppearanceDictionary getAppearanceCache() {
        // The cache is dropped when there is no dictionary or when /AP is an empty dictionary, so
        // stale appearances are not reported.
        if (this.getDictionary() == null) {
            this.appearanceCache = null;
        } else if (this.getDictionary().containsKey("AP") && this.getDictionary().getObject("AP").asDictionary() != null && this.getDictionary().getObject("AP").asDictionary().keys().size() == 0) {
            this.appearanceCache = null;
        }
        if (this.appearanceCache == null && this.getDictionary() != null && this.getDictionary().containsKey("AP")) {
            this.appearanceCache = new AppearanceDictionary(this.getDictionary().getObject("AP").asDictionary());
        }
        return this.appearanceCache;
    }

    String getOnState() {
        // Returns the part after the last dot of the first state name that does not end in ".Off",
        // so "N.Yes" gives "Yes"; if every state is Off, the result is an empty string.
        for (final String state : this.getAppearanceCache().getStateNames()) {
            if (!StringUtils.endsWith(state, StringUtils.format(".{0}", "Off"))) {
                return StringUtils.substring(state, StringUtils.lastIndexOf(state, '.') + 1);
            }
        }
        return "";
    }

    /**
     * Gets the entry specifying the text justification to be used in displaying the text.
     */
    @Deprecated
    public int getAlignment() {
        // Maps the internal values 1, 2, 3 back to 0, 1, 2; because the getter only returns 1, 2
        // or 3, the default branch is reached only if that mapping changes.
        switch (this.getHorizontalAlignment_Annotation_New()) {
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            default: {
                throw new AlignmentException("Unknown Alignment type");
            }
        }
    }

    /**
     * Gets the entry specifying the text justification to be used in displaying the text.
     */
    public int getHorizontalAlignment_Annotation_New() {
        // The default of 1 covers a missing or non-numeric /Q and any /Q other than 0, 1 or 2. /Q
        // 0, 1 and 2 (left, centred, right in PDF) map to 1, 2 and 3.
        int result = 1;
        final PdfObjectRef q = this.getDictionary().getRef("Q");
        if (q != null && q.isNumber()) {
            // The mask keeps the low 32 bits of the value before the cast to int.
            switch ((int) (q.asNumber().longValue() & 0xFFFFFFFFL)) {
                case 0: {
                    result = 1;
                    break;
                }
                case 1: {
                    result = 2;
                    break;
                }
                case 2: {
                    result = 3;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sets the entry specifying the text justification to be used in displaying the text.
     */
    public void setHorizontalAlignment_Annotation_New(final int value) {
        // Reverses the getter's mapping: 1, 2 and 3 become /Q 0, 1 and 2, and any other input
        // writes /Q 0.
        int alignment = 0;
        switch (value) {
            case 1: {
                alignment = 0;
                break;
            }
            case 2: {
                alignment = 1;
                break;
            }
            case 3: {
                alignment = 2;
                break;
            }
        }
        this.getDictionary().put("Q", new PdfNumberValue(alignment));
        this.updateAppearances();
    }

    public static PdfAnnotation createAnnotation(final PdfFieldRef obj, final PdfPage page) {
        // The dictionary's /Subtype name selects the concrete class. If it is missing or not a
        // name, a field type of Btn, Tx, Ch or Sig is treated as Widget, and anything else raises
        // AnnotationException.
        PdfObjectRef subtype = obj.asDictionary().getRef("Subtype");
        if (subtype == null || !subtype.isName()) {
            if (obj.asDictionary().containsKey("FT")) {
                final String fieldType = obj.asDictionary().getObject("FT").asName().toString();
                if ("Btn".equals(fieldType) || "Tx".equals(fieldType) || "Ch".equals(fieldType) || "Sig".equals(fieldType)) {
                    subtype = new PdfName("Widget");
                }
            }
            if (subtype == null || !subtype.isName()) {
                throw new AnnotationException("An attempt to create annotation using invalid dictionary.");
            }
        }
        PdfAnnotation controlPdfAnnot = null;
        // Each known subtype name maps to one class, and unrecognised names fall through to
        // AnnotationType25, so this chain always produces an instance.
        if ("FileAttachment".equals(subtype.asName().getName())) {
            controlPdfAnnot = new FileAttachmentAnnotation(obj, page.document);
        } else if ("Link".equals(subtype.asName().getName())) {
            controlPdfAnnot = new Layout(obj, page.document);
        } else if ("Text".equals(subtype.asName().getName())) {
            controlPdfAnnot = new TextAnnotation(obj, page.document);
        } else if ("FreeText".equals(subtype.asName().getName())) {
            controlPdfAnnot = new FieldNode(obj, page.document);
        } else if ("Highlight".equals(subtype.asName().getName())) {
            controlPdfAnnot = new HighlightAnnotation(obj, page.document);
        } else if ("Underline".equals(subtype.asName().getName())) {
            controlPdfAnnot = new UnderlineAnnotation(obj, page.document);
        } else if ("StrikeOut".equals(subtype.asName().getName())) {
            controlPdfAnnot = new FreeTextAnnotation(obj, page.document);
        } else if ("Squiggly".equals(subtype.asName().getName())) {
            controlPdfAnnot = new SquigglyAnnotation(obj, page.document);
        } else if ("Popup".equals(subtype.asName().getName())) {
            controlPdfAnnot = new LinkAnnotation(obj, page.document);
        } else if ("Line".equals(subtype.asName().getName())) {
            controlPdfAnnot = new ChoiceItem(obj, page.document);
        } else if ("Circle".equals(subtype.asName().getName())) {
            controlPdfAnnot = new CircleAnnotation(obj, page.document);
        } else if ("Square".equals(subtype.asName().getName())) {
            controlPdfAnnot = new SquareAnnotation(obj, page.document);
        } else if ("Ink".equals(subtype.asName().getName())) {
            controlPdfAnnot = new TypeChecker(obj, page.document);
        } else if ("Polygon".equals(subtype.asName().getName())) {
            controlPdfAnnot = new PolylineAnnotation(obj, page.document);
        } else if ("PolyLine".equals(subtype.asName().getName())) {
            controlPdfAnnot = new PolygonAnnotationWithStyle(obj, page.document);
        } else if ("Caret".equals(subtype.asName().getName())) {
            controlPdfAnnot = new CaretAnnotation(obj, page.document);
        } else if ("Stamp".equals(subtype.asName().getName())) {
            controlPdfAnnot = new StampAnnotation(obj, page.document);
        } else if ("Widget".equals(subtype.asName().getName())) {
            controlPdfAnnot = new ChildWidget(obj, page.document);
        } else if ("Sound".equals(subtype.asName().getName())) {
            controlPdfAnnot = new SoundAnnotation(obj, page.document);
        } else if ("Movie".equals(subtype.asName().getName())) {
            controlPdfAnnot = new UnsupportedAnnotation(obj, page.document);
        } else if ("Screen".equals(subtype.asName().getName())) {
            controlPdfAnnot = new ScreenAnnotation(obj, page.document);
        } else if ("Redact".equals(subtype.asName().getName())) {
            controlPdfAnnot = new RedactionAnnotation(obj, page.document);
        } else {
            controlPdfAnnot = new AnnotationType25(obj, page.document);
        }
        if (controlPdfAnnot == null) {
            throw new UnsupportedTypeException(StringUtils.format("Unsupported annotation type '{0}' was encountered.", subtype.asName().getName()));
        }
        // The page is stored directly, so getPageObject does not need to search for it later.
        controlPdfAnnot.setPage(page);
        return controlPdfAnnot;
    }

    void initAnnotation(final PdfFieldRef annotationDict) {
        if (annotationDict == null) {
            throw new ArgumentNullException("annotEngineObj");
        }
        this._annotDict = annotationDict;
        // The characteristics and border helpers are created from the newly attached dictionary,
        // so this must follow the assignment above.
        this.appearanceCharacteristics = new AppearanceCharacteristics(this);
        this.borderStyle = new BorderStyle(this, this._annotDict);
    }

    String buildContentFrom(final CachedPage cachedPage) {
        // Builds the drawing code against the page's resource dictionary, into which
        // buildFormContent may add an XObject entry.
        return PdfAnnotation.buildFormContent(this.getDictionary(), cachedPage.getDictionary());
    }

    static boolean isStreamBlank(final FileSpec s) {
        // Reads the stream in 1024-byte chunks and reports blank only if every byte is at most 32,
        // the value of a space; one byte above 32 makes it non-blank, but the remaining data is
        // still read.
        boolean flag = true;
        final byte[] buffer = new byte[1024];
        final byte[] data = buffer;
        int i = -1;
        while ((i = s.read(data, 0, ArrayHelper.wrap(data).length())) > 0) {
            for (int j = 0; j < i; ++j) {
                if ((data[j] & 0xFF) > 32) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Returns two spaces when there is nothing to draw, an empty string when the appearance is
     * blank or unusable, and otherwise a q … cm /FRMn Do Q sequence that places the appearance
     * form on the page.
     */
    static String buildFormContent(final PdfDictionary refPdfDict, final PdfDictionary pdfResources) {
        String normalAppearance = "  ";
        int fieldFlags = 0;
        // /F is the annotation flag set, whose bits 2 and 4 are Hidden and Print in the PDF
        // standard.
        if (refPdfDict.containsKey("F")) {
            fieldFlags = refPdfDict.getObject("F").asNumber().intValue();
        }
        PdfDictionary pdfDict = refPdfDict;
        // A widget without /FT takes its field type and /Ff from its /Parent field dictionary.
        if (!refPdfDict.containsKey("FT") && refPdfDict.containsKey("Parent") && refPdfDict.getObject("Parent").asDictionary() != null) {
            pdfDict = refPdfDict.getObject("Parent").asDictionary();
        }
        String childFieldName;
        if (pdfDict.containsKey("FT") && pdfDict.getObject("FT").asName() != null) {
            childFieldName = pdfDict.getObject("FT").asName().toString();
        } else {
            childFieldName = StringUtils.EMPTY;
        }
        // A Btn field with Ff bit 17 (0x10000, the PDF pushbutton flag) is skipped unless its
        // Print flag is set.
        if ("Btn".equals(childFieldName) && pdfDict.containsKey("Ff") && (pdfDict.getObject("Ff").asNumber().intValue() & 0x10000) != 0x0 && (fieldFlags & 0x4) == 0x0) {
            return normalAppearance;
        }
        // Hidden annotations, with /F bit value 2, are skipped.
        if ((fieldFlags & 0x2) != 0x0) {
            return normalAppearance;
        }
        final PdfObjectRef apDict = refPdfDict.getObject("AP");
        if (apDict != null && apDict.asDictionary() != null) {
            PdfObjectRef normal = apDict.asDictionary().getObject("N");
            String activeState = null;
            if (refPdfDict.containsKey("AS") && refPdfDict.getObject("AS").asName() != null) {
                activeState = refPdfDict.getObject("AS").asName().getName();
            }
            // With /AS present and /N holding a dictionary of states, the state's stream is used;
            // with /N already a stream, /AS is ignored.
            if (activeState != null && normal != null && normal.asDictionary() != null) {
                normal = normal.asDictionary().getObject(activeState);
            }
            if (normal == null || normal.asStream() == null) {
                return normalAppearance;
            }
            final PdfStream xObjectStream = normal.asStream();
            if (PdfAnnotation.isStreamBlank(xObjectStream.getData().openStream())) {
                return StringUtils.EMPTY;
            }
            PdfDictionary xObjDictionary;
            // Creates an /XObject resource dictionary on the page when none exists, so the form
            // can be registered there.
            if (!pdfResources.containsKey("XObject")) {
                xObjDictionary = new PdfDictionaryCopy((PdfDocumentRef) CssUtils.cast(pdfResources, PdfDocumentRef.class));
                pdfResources.put("XObject", xObjDictionary);
            }
            xObjDictionary = pdfResources.getObject("XObject").asDictionary();
            // The search starts at the current key count; with three existing XObjects the first
            // candidate is FRM3, and it moves on to FRM4 and higher while the name is taken. An
            // empty dictionary starts at FRM0.
            int index = xObjDictionary.asDictionary().keys().size() - 1;
            String xObjName;
            do {
                xObjName = StringUtils.concat("FRM", CssParser.intToString(++index));
            } while (xObjDictionary.containsKey(xObjName));
            xObjectStream.put("Name", new PdfName(xObjName));
            xObjDictionary.put(xObjName, normal);
            // Adds the Form XObject entries the stream needs in order to be drawn with Do, keeping
            // any values already present.
            if (!normal.asDictionary().containsKey("FormType")) {
                normal.asDictionary().put("FormType", new PdfNumberValue(1.0));
            }
            if (!normal.asDictionary().containsKey("Type")) {
                normal.asDictionary().put("Type", new PdfName("XObject"));
            }
            if (!normal.asDictionary().containsKey("Subtype")) {
                normal.asDictionary().put("Subtype", new PdfName("Form"));
            }
            Rectangle2 bbox = null;
            Rectangle2 rect = null;
            if (!refPdfDict.containsKey("Rect")) {
                return StringUtils.EMPTY;
            }
            // The form's bounding box comes from /BBox, or failing that from the /Rect size placed
            // at the origin; with neither, nothing is drawn.
            if (xObjectStream.containsKey("BBox")) {
                final PdfArray bboxArr = xObjectStream.getObject("BBox").asArray();
                bbox = new Rectangle2(bboxArr.get(0).asNumber().doubleValue(), bboxArr.get(1).asNumber().doubleValue(), bboxArr.get(2).asNumber().doubleValue(), bboxArr.get(3).asNumber().doubleValue());
            }
            if (bbox == null && refPdfDict.containsKey("Rect")) {
                final PdfArray rectArr = refPdfDict.getObject("Rect").asArray();
                bbox = new Rectangle2(0.0, 0.0, rectArr.get(2).asNumber().doubleValue() - rectArr.get(0).asNumber().doubleValue(), rectArr.get(3).asNumber().doubleValue() - rectArr.get(1).asNumber().doubleValue());
            }
            if (bbox == null) {
                return StringUtils.EMPTY;
            }
            // The bounding box is transformed by the form's own /Matrix, so scaling compares the
            // area the form really covers.
            if (xObjectStream.containsKey("Matrix")) {
                final PdfArray matrixArr = xObjectStream.getObject("Matrix").asArray();
                final Matrix matr = new Matrix(matrixArr.get(0).asNumber().doubleValue(), matrixArr.get(1).asNumber().doubleValue(), matrixArr.get(2).asNumber().doubleValue(), matrixArr.get(3).asNumber().doubleValue(), matrixArr.get(4).asNumber().doubleValue(), matrixArr.get(5).asNumber().doubleValue());
                bbox = matr.transformRectangle(bbox);
            }
            rect = bbox;
            if (refPdfDict.containsKey("Rect")) {
                final PdfArray rectArr2 = refPdfDict.getObject("Rect").asArray();
                rect = new Rectangle2(rectArr2.get(0).asNumber().doubleValue(), rectArr2.get(1).asNumber().doubleValue(), rectArr2.get(2).asNumber().doubleValue(), rectArr2.get(3).asNumber().doubleValue());
            }
            double xScale = 1.0;
            // Widths and heights below 0.0001 leave the scale at 1 to avoid dividing by zero. With
            // a Rect 100 wide and a BBox 50 wide, xScale is 2.
            if (bbox.getWidth() > 1.0E-4) {
                xScale = rect.getWidth() / bbox.getWidth();
            }
            double yScale = 1.0;
            if (bbox.getHeight() > 1.0E-4) {
                yScale = rect.getHeight() / bbox.getHeight();
            }
            final String xScaleStr = NumberFormat.format(xScale, "0.#####", Culture.getInvariant());
            final String yScaleStr = NumberFormat.format(yScale, "0.#####", Culture.getInvariant());
            // The cm operator scales the form to the rectangle and moves its box corner to the
            // rectangle's lower-left. For Rect (10,20,…) and BBox (0,0,…), the translation is 10
            // 20, and numbers are written with up to five decimals in invariant culture.
            normalAppearance = StringUtils.concat(" q ", xScaleStr, " 0 0 ", yScaleStr, " ", NumberFormat.format(rect.getLLX() - bbox.getLLX(), "0.#####", Culture.getInvariant()), " ", NumberFormat.format(rect.getLLY() - bbox.getLLY(), "0.#####", Culture.getInvariant()), " cm /", xObjName, " Do Q");
        }
        return normalAppearance;
    }

    /**
     * When true, flatten puts the drawing code inside the opening q … Q; when false, it places the
     * code after the closing Q.
     */
    boolean hasWrappedCode() {
        return false;
    }

    public void flatten() {
        XForm formObject = null;
        try {
            // Regenerates the appearance when the normal form is missing or empty. Any runtime
            // exception here is logged and flattening continues with whatever form was found.
            formObject = this.getNormalAppearance();
            if (formObject == null || formObject.getContentOperations().size() == 0) {
                this.setUpdatingAppearance(true);
                this.appendAppearance(this);
                formObject = this.getNormalAppearance();
            }
        } catch (RuntimeException ex) {
        	PdfAnnotation.logger.log(Level.INFO, "Exception occur", ex);
        }
        // Content is drawn only when the form has operators and the page is known; the page's
        // resources receive the XObject through buildContentFrom.
        if (formObject != null && formObject.getContentOperations().size() > 0 && this.page != null) {
            new ArrayList2<>().addItem(new AppearanceOperation.RestoreGraphicsState());
            final String code = this.buildContentFrom(this.page.getResources());
            final MarkedContent mc = new MarkedContent(this.page);
            if (this.hasWrappedCode()) {
                mc.setBeginCode(StringUtils.concat("q ", code, " Q "));
            } else {
                mc.setBeginCode("q ");
                mc.setEndCode(StringUtils.concat("  Q ", code));
            }
            mc.updateData();
        }
        if (this.page != null) {
            // The annotation is added to the page's list whenever a page is known, including when
            // no content was drawn.
            this.page.getAnnotations().add(this);
        }
    }

    public String getFullName() {
        String name = StringUtils.EMPTY;
        // Builds the fully qualified field name by prefixing each ancestor's /T with a dot, so T
        // values top, mid and child on the parent chain give "top.mid.child".
        final PdfObjectRef widget = this.getDictionary().getObject("T");
        if (widget != null) {
            name = widget.asString().getValue();
        }
        PdfFieldRef parent = CssUtils.cast(this.getDictionary().getObject("Parent"), PdfFieldRef.class);
        // The walk stops at the first ancestor that is missing or has no /T, so names above that
        // point are not included.
        while (parent != null && parent.asDictionary() != null && parent.asDictionary().containsKey("T")) {
            final String value = parent.asDictionary().getObject("T").asString().getValue();
            if (!StringUtils.EMPTY.equals(name)) {
                name = StringUtils.concat(".", name);
            }
            name = StringUtils.concat(value, name);
            parent = CssUtils.cast(parent.asDictionary().getObject("Parent"), PdfFieldRef.class);
        }
        return name;
    }

    public AppearanceDictionary getAppearanceDictionary() {
        PdfDictionary apDict = null;
        final PdfObjectRef apDictObject = this.getDictionary().getObject("AP");
        if (apDictObject != null && apDictObject.isDictionary()) {
            apDict = apDictObject.asDictionary();
        }
        // When /AP is missing or not a dictionary, a new one is created with an /N form. Its
        // resources come from the AcroForm default appearance, or Helv is declared when there is
        // none.
        if (apDict == null) {
            apDict = new PdfDictionaryCopy(this.getAnnotationDict());
            final XForm normal = XForm.create(this.getAnnotationDict());
            if (this.document.getAcroForm().getDefaultAppearance() != null) {
                normal.setResources(this.document.getAcroForm().getDefaultAppearance().getDictionary());
            } else {
                normal.getResources().getFontDictionary().add("Helv", "Helvetica");
            }
            apDict.set("N", normal.getStream());
            this.getDictionary().set("AP", apDict);
            this.appearanceDictionary = null;
        }
        // When the wrapper is rebuilt, forms that lack a font dictionary are given the
        // default-appearance fonts, so text can be drawn with the form's default font.
        if (this.appearanceDictionary == null) {
            this.appearanceDictionary = new AppearanceDictionary(apDict);
            final DictionaryIterator ie = this.appearanceDictionary.entries();
            while (ie.hasNext()) {
                final XForm form = (XForm) ((MapEntry) ie.next()).getValue();
                if (form != null && form.getResources().getFontDictionary() == null && this.document.getAcroForm().getDefaultAppearance() != null && this.document.getAcroForm().getDefaultAppearance().getFontDictionary() != null) {
                    form.getResources().resourceDict.set("Font", this.document.getAcroForm().getDefaultAppearance().getFontDictionary().getFontRef());
                }
            }
        }
        return this.appearanceDictionary;
    }

    public int getPageIndex() {
        return this.findPageIndex(this);
    }

    public int findPageIndex(final PdfAnnotation annot) {
        // Pages are numbered from 1, and 0 means the annotation was not found.
        for (int i = 1; i <= this.document.getForms().size(); ++i) {
            final PdfPage page = this.document.getForms().get(i);
            // A /P entry is matched against the page's object number first; otherwise the page's
            // annotation list is searched for the same object number and generation.
            if (annot.getDictionary().containsKey("P")) {
                final PdfFieldRef ref = annot.getDictionary().getObject("P").asRef();
                if (ref != null && ref.objectNumber() == CssUtils.cast(page.pageObject, PdfFieldRef.class).objectNumber()) {
                    return i;
                }
            }
            for (int j = 1; j <= page.getAnnotations().size(); ++j) {
                final PdfAnnotation curAnnot = page.getAnnotations().get(j);
                if (curAnnot.getAnnotationDict().objectNumber() == annot.getAnnotationDict().objectNumber() && curAnnot.getAnnotationDict().generation() == annot.getAnnotationDict().generation()) {
                    return i;
                }
            }
        }
        return 0;
    }

    static {
        // Static initialisers run in textual order, so these thread-locals are created after the
        // logger block above.
        useFontSubsetFlag = new ThreadLocal<Boolean>();
        threadFlag = new ThreadLocal<Boolean>();
    }

    /**
     * Describes which appearance state is being built: the state name passed to buildOperations,
     * plus two flags.
     */
    static class AppearanceState
    {
        public String stateName;
        public boolean flagged;
        public boolean enabled;

        /**
         * Creates a state with the given state name.
         *
         * @param state
         * 			the appearance state name.
         */
        public AppearanceState(final String state) {
            // Builds a state that is enabled and not flagged, using the given name, such as "N"
            // for the normal appearance.
            this.enabled = true;
            this.stateName = state;
            this.flagged = false;
        }

        /**
         * Creates the normal ("N") state with the given flag.
         *
         * @param flag
         * 			the flag value.
         */
        public AppearanceState(final boolean flag) {
            // Builds an enabled state that always uses the normal appearance name "N", with the
            // flag set from the argument.
            this.enabled = true;
            this.flagged = flag;
            this.stateName = "N";
        }
    }
}
