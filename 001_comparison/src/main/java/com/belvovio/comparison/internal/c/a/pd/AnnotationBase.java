/*
 * Wraps a PDF annotation dictionary and serves as the base for annotation subtypes. Each instance
 * either keeps values in its own fields, while no engine object exists, or reads and writes them
 * as entries of the bound annotation dictionary (Rect, Contents, C, F, NM, AP, AS, Q and others).
 * The static createAnnotation reads a page's annotation dictionary and picks the subclass from its
 * Subtype name, then attaches the page. Appearances run through getAppearance, which creates an AP
 * dictionary with an N form when none exists; updateAppearance fills that form from buildContent,
 * and flatten and buildFieldAppearance turn it into page content operators. XFDF read/write,
 * page-index lookup with a cached index, and rendering the annotation area to an image stream
 * build on the same dictionary accessors.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.analysis.ReferenceFinder;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.imageformats.RenderTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.Graphics2;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStringObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.awt.Color;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The base class for the PDF annotations.
 */
public abstract class AnnotationBase extends BaseElement {
    private static final Logger logger = Log.getLogger(AnnotationBase.class.getName());
    /**
     * Alias and base font name added to the Font resources of newly created appearance forms, in
     * createNormalAppearance and in getOrGenerateAppearance when the document has no default form
     * resources.
     */
    protected static final String defaultFontName = "Helvetica";
    protected static final String defaultFontAlias = "Helv";
    protected static final float defaultFontSize = 10.0F;
    /**
     * Marks cachedPageIndex as unknown; getPageIndex stores it whenever no page matches, so the
     * next lookup scans every page again.
     */
    private static final int unsetValue = -1;
    InvariantCulture engineHelper = InvariantCulture.getInstance();
    /**
     * Held values used while no engine object is bound: getRect, getContents and getColor return
     * these only when getEngineObj() is null, and initFromDocument copies rect, contents, color,
     * border and name into a newly built dictionary.
     */
    private DoubleRectangle rect;
    private String contents;
    private PdfColor color;
    private AnnotationBorder border;
    /**
     * Returned by getFlags only when there is no engine dictionary; setFlags updates it in both
     * cases, so it holds the last value set.
     */
    private int flagsCache = 0;
    /**
     * Filled lazily by getPage from getPageIndex, or directly by setPage, setPageReference and
     * initFromPage.
     */
    private Page2 page;
    
    protected PdfDocument document;
    private String name;
    
    /**
     * When true, updateAppearance returns at once, so setters that call updateAppearances only
     * change the dictionary.
     */
    boolean skipAppearanceUpdate = false;
    /**
     * Set true by regenerateAppearance for the length of its update, and by flatten before it
     * forces an update; read through isUpdating.
     */
    boolean updating = false;
    /**
     * Last values passed to setWidth and setHeight, returned by getStoredWidth and
     * getStoredHeight; getWidth and getHeight read Rect instead.
     */
    private double width;
    private double height;
    
    /**
     * Per-thread settings with no initial value: the first read on a thread stores a default (true
     * for font subsetting, false for updating appearances on convert). resetThreadLocals removes
     * both, so the next read restores the default.
     */
    private static final ThreadLocal<Boolean> useFontSubsetFlag = new ThreadLocal<Boolean>();
    
    private static final ThreadLocal<Boolean> updateAppearanceFlag = new ThreadLocal<Boolean>();

    PdfDocument getDocument() {
        return document;
    }
    
    /**
     * Clears both thread-local settings for the calling thread only; other threads keep their
     * values.
     */
    static void resetThreadLocals() {
        updateAppearanceFlag.remove();
        useFontSubsetFlag.remove();
    }
    
    void reset() {
    }
    
    /**
     * Replaces engineObj with a new indirect object holding an empty dictionary, numbered by the
     * root's registrar with generation 0; any dictionary bound before is no longer used by this
     * instance.
     */
    public void initialize(PdfDocument doc) {
        this.document = doc;
        
        PdfDictionaryType dictType = TypeHelper.cast(doc.getStreamProvider().getRoot(), PdfDictionaryType.class);
        this.engineObj = new PdfJavaScriptAction(dictType, dictType.getRegistrar().nextObjectNumber(), 0, new DictionaryObject(dictType));
    }
    
    /**
     * Adds an empty AP dictionary only when none exists, so existing appearance streams are kept.
     */
    void ensureAppearanceDict() {
        if (!getEngineDict().containsKey("AP"))
            getEngineDict().add("AP", new DictionaryObject(getEngineObj()));
    }
    
    /**
     * One-based page index found by the last getPageIndex call; it is tested first on the next
     * call so that most lookups skip the full page scan.
     */
    private int cachedPageIndex = unsetValue;
    private int storedPageIndex;
    
    public PdfIndirectObject getEngineObj() {
        return engineObj;
    }
    
    /**
     * Returns null until an engine object is bound; the many methods below that call it without a
     * check need an engine object first.
     */
    public ArtifactFactory getEngineDict() {
        if (engineObj == null)
            return null;
        else
            return engineObj.toDictionary();
    }
    
    final int getStructParent() {
        return TypeHelper.cast(getEngineDict().get("StructParent"), PdfNumber.class).toInt();
    }
    
    final void setStructParent(int structParent) {
        getEngineDict().set("StructParent", new PdfNumber(structParent));
    }
    
    /**
     * The methods are synchronized on the class, yet the value itself is per thread; a thread that
     * never set it reads false.
     */
    public static synchronized boolean isUpdateAppearanceOnConvert()
    {
        if (updateAppearanceFlag.get() == null)
            updateAppearanceFlag.set(false);
        
        return updateAppearanceFlag.get();
    }
    
    /**
     * Sets whether annotation appearances are updated on conversion for the current thread.
     *
     * @param value Value.
     */
    public static synchronized void setUpdateAppearanceOnConvert(boolean value)
    {
        updateAppearanceFlag.set(value);
    }
    
    /**
     * Defaults to true for a thread that never set it.
     */
    public static synchronized boolean isUseFontSubset()
    {
        if (useFontSubsetFlag.get() == null)
            useFontSubsetFlag.set(true);
        
        return useFontSubsetFlag.get();
    }
    
    public static synchronized void setUseFontSubset(boolean value)
    {
        useFontSubsetFlag.set(value);
    }
    
    /**
     * Cached wrapper around the AP dictionary, built in getOrGenerateAppearance, dropped there
     * when a new AP is created and by freeMemory.
     */
    private AppearanceDictionary appearance;
    
    void refreshAppearance() {
        updateAppearances();
    }
    
    /**
     * Gets the Appearance state Normal appearance.
     */
    public FormXObject getNormalAppearance() {
        // Picks the appearance key from the active state: with AS set to Off the key is N.Off,
        // without AS it is plain N. getAppearance creates an AP dictionary first if there is none.
        String s = getActiveState() != null ? StringFormatter.format("{0}.{1}", new Object[]{"N", getActiveState()}) : "N";
        return getAppearance().getAppearance(s);
    }
    
    /**
     * Returns a copy of EMPTY unless the dictionary has a C entry, in which case the annotation
     * color is converted; callers test its alpha byte to decide whether to paint a background.
     */
    BrushColors getBackColor() {
        BrushColors defaultColor = BrushColors.EMPTY.copy();
        if (getEngineDict().containsKey("C")) {
            return getColor().toBrushColors();
        }
        return defaultColor;
    }
    
    /**
     * Value and checked pair passed to buildContent to name the appearance state being built;
     * updateAppearance passes ChoiceItem("N"), and the boolean constructor also sets the value N.
     */
    public static class ChoiceItem {
        String value;
        boolean checked;
        
        public String getValue() {
            return value;
        }
        
        public void setValue(String value) {
            this.value = value;
        }
        
        public boolean isChecked() {
            return checked;
        }
        
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        
        private boolean visible = true;
        
        public ChoiceItem(String value) {
            setValue(value);
            setChecked(false);
        }
        
        public ChoiceItem(boolean checked) {
            setChecked(checked);
            setValue("N");
        }
    }
    
    /* 
     * Builds contents for different appearance states
     * 
     * @param kind Appearance state
     * @param source Annotation where appearance stream is placed on
     */
    protected List<ContentOperator> buildBorderContent(ChoiceItem kind, AnnotationBase source) {
        // Builds the base appearance as an operator list. The outer save/restore pair contains an
        // optional background fill and, only when an interior color is visible, a nested pair that
        // strokes the border; after both restores a clip to the area inside the border is set.
        // Example: a 100x20 bounding rect with a solid 2-point border strokes the rectangle at 1,1
        // of size 98x18 and clips to 2,2 of size 96x16. The sizes come from source's
        // rotation-adjusted bounding rect.
        List list = new ArrayList();
        DoubleRectangle r = source.getBoundingRect();
        AnnotationBorder annotationBorder = null;
        BrushColors backColor = BrushColors.EMPTY.copy();
        BrushColors interior = BrushColors.EMPTY.copy();
        double borderWidth = 0;
        BorderStyle style = BorderStyle.Solid;
        // The source annotation's border wins; this annotation's border is the fallback, and with
        // neither the border width stays 0 and style Solid.
        if (source.getBorder() != null)
            annotationBorder = source.getBorder();
        else if (this.getBorder() != null)
            annotationBorder = this.getBorder();
        
        // The interior comes from source's background color when its alpha byte is non-zero, and
        // otherwise from this annotation's background color; alpha is masked with 0xff so it is
        // compared as an unsigned byte.
        if (source.getCharacteristics() != null && (source.getCharacteristics().getBackgroundColor().getAlpha() & 0xff) != 0)
            interior = BrushColors.fromColor(source.getCharacteristics().getBackgroundColor());
        if (this.getCharacteristics() != null && (interior.getAlpha() & 0xff) == 0)
            interior = BrushColors.fromColor(this.getCharacteristics().getBackgroundColor());
        backColor = source.getBackColor();
        list.add(new SaveState());
        // The whole rectangle is filled with the C color only when that color is not fully
        // transparent; without a C entry the EMPTY color is used and nothing is filled.
        if ((backColor.getAlpha() & 0xff) != 0) {
            list.add(new SetRgbColor(backColor.toColor()));
            list.add(new AppendRectangle(0, 0, r.getWidth(), r.getHeight()));
            list.add(new FillPath());
        }
        if (annotationBorder != null) {
            borderWidth = annotationBorder.getWidth();
            style = annotationBorder.getStyle();
        }
        if ((interior.getAlpha() & 0xff) != 0) {
            list.add(new SaveState());
            list.add(new SetFillColor(interior.toColor()));
            
            // A zero-width border draws nothing, but the interior save/restore pair is still
            // written.
            if (borderWidth > 0) {
                if (style == BorderStyle.Underline) {
                    // Underline draws one line at half the border width, so a stroke of that width
                    // sits flush with the bottom edge: for width 2 the line runs at y 1 across the
                    // full width.
                    list.add(new MoveTo(0, borderWidth / 2));
                    list.add(new LineTo(r.getWidth(), annotationBorder.getWidth() / 2));
                }
                else {
                    // The path is inset by half the width on each side so the stroke stays inside
                    // the box: 100x20 with width 2 gives 1,1 and 98x18.
                    list.add(new AppendRectangle(borderWidth / 2, borderWidth / 2, r.getWidth() - borderWidth, r.getHeight() - borderWidth));
                }
                list.add(new LineWidth(borderWidth));
                if (annotationBorder != null && style == BorderStyle.Dashed) {
                    // Dashed borders use a single-element pattern of 3 unless this annotation's
                    // border supplies its own dash array; the phase is always 0.
                    int[] dashPattern = {3};
                    if (this.getBorder().getDash() != null) {
                        dashPattern = this.getBorder().getDash().getPattern();
                    }
                    list.add(new SetDash(dashPattern, 0));
                }
                list.add(new ClosePath2());
                // Beveled and Inset add two L-shaped strokes inside the border: the first along
                // the bottom and right, the second along the top and left, with Beveled using dark
                // then light and Inset light then dark. For 100x20 and width 2 the first runs 2,3
                // to 97,3 to 97,17 and the second 98,17 to 3,17 to 3,3.
                if (style == BorderStyle.Beveled || style == BorderStyle.Inset) {
                    Color lightGray = new Color(0xC0, 0xC0, 0xC0);
                    Color darkGray = new Color(0x40, 0x40, 0x40);
                    list.add(new SetFillColor(this.getBorder().getStyle() == BorderStyle.Beveled ? darkGray : lightGray));
                    list.add(new MoveTo(annotationBorder.getWidth(), 3 * annotationBorder.getWidth() / 2));
                    list.add(new LineTo(r.getWidth() - 3 * annotationBorder.getWidth() / 2,
                            3 * annotationBorder.getWidth() / 2));
                    list.add(new LineTo(r.getWidth() - 3 * annotationBorder.getWidth() / 2,
                            r.getHeight() - 3 * annotationBorder.getWidth() / 2));
                    list.add(new StrokePath());
                    list.add(new SetFillColor(annotationBorder.getStyle() == BorderStyle.Beveled ? lightGray : darkGray));
                    list.add(new MoveTo(r.getWidth() - annotationBorder.getWidth(), r.getHeight() - 3 * annotationBorder.getWidth() / 2));
                    list.add(new LineTo(3 * annotationBorder.getWidth() / 2, r.getHeight() - 3 * annotationBorder.getWidth() / 2));
                    list.add(new LineTo(3 * annotationBorder.getWidth() / 2, 3 * annotationBorder.getWidth() / 2));
                    list.add(new StrokePath());
                }
            }
            // Closes the nested state opened for the interior, so the border's colour, width and
            // dash do not carry over.
            list.add(new RestoreState());
        }
        list.add(new RestoreState());
        // Clips to the rectangle inset by the full border width, so anything that follows in the
        // same stream stays inside the border; EndPath ends the path without painting it, and the
        // clip applies from there on.
        list.add(new AppendRectangle(borderWidth, borderWidth, r.getWidth() - borderWidth * 2, r.getHeight() - borderWidth * 2));
        list.add(new ClipPath());
        list.add(new EndPath());
        
        return list;
    }
    
    /**
     * Builds contents for different appearance states
     *
     * @param kind Appearance state
     * @param source Annotation where appearance stream is placed on
     */
    protected List<ContentOperator> buildContent(ChoiceItem kind, AnnotationBase source) {
        // Default content is the border alone; updateAppearance treats a null result as having
        // nothing to draw.
        return buildBorderContent(kind, source);
    }
    
    /**
     * Subclasses should override this to remove the defined elements prior to creating the new appearance.
     *
     * @param operators Operators in the stream.
     */
    void clearOperators(ContentCollection operators) {
        // Called by createNormalAppearance on every rebuild, so new operators replace the previous
        // content instead of being appended after it.
        operators.clear();
    }
    
    /**
     * Apply the opacity for the Form Appearance using ExtGState.
     *
     * @param appearance Appearance XObject to be modified
     */
    protected final void applyOpacity(FormXObject appearance) {
        // Does something only when CA is present, numeric and below 1. It registers an ExtGState
        // resource named TransGs that sets both the stroking (CA) and non-stroking (ca) alpha to
        // that value with AIS false; CA 0.5 gives CA 0.5 and ca 0.5. The resource only takes
        // effect where content selects /TransGs, and it replaces any ExtGState entry the form
        // resources already had.
        double d = 1;
        
        if (getEngineDict().containsKey("CA") && getEngineDict().get("CA").toNumber() != null) {
            double opacity = getEngineDict().get("CA").toNumber().toDouble();
            
            if (opacity < 1) {
                PdfDictionaryType dictType = TypeHelper.cast(getEngineDict(), PdfDictionaryType.class);
                ArtifactFactory gs = new DictionaryObject(dictType);
                gs.add("Type", new PdfName("ExtGState"));
                gs.add("AIS", new PdfBoolean(false));
                gs.add("CA", new PdfNumber(opacity));
                gs.add("ca", new PdfNumber(opacity));
                
                ArtifactFactory ext = new DictionaryObject(dictType);
                ext.add("TransGs", gs);
                
                appearance.getResources().getDictionary().add("ExtGState", ext);
            }
        }
    }

    /*
     * Creates Normal (N) appearance stream. Creates AP dictionary and N Xobject if does not exist
     *
     * @param name Appearance state
     * @param source Annotation to apply on
     * @return FormXObject for normal appearance state
     */
    FormXObject createNormalAppearance(String name, AnnotationBase source) {
        // Uses the source annotation's appearance dictionary; a form is created only when no form
        // is stored under name yet, bound to this annotation's engine object and given the default
        // font alias.
        AppearanceDictionary appearance = source.getAppearance();
        
        FormXObject form = appearance.getAppearance(name);
        if (form == null) {
            form = FormXObject.create(getEngineObj());
            form.getResources().getFonts().add(defaultFontAlias, defaultFontName);
            appearance.setAppearance(name, form);
        }
        
        applyOpacity(form);
        
        // The form matrix undoes the annotation's rotation, and the translation moves the
        // transformed rectangle's lower-left corner to the origin so that BBox always starts at
        // 0,0 with the transformed width and height.
        Matrix2 matrix = Matrix2.inverse(Matrix2.fromRotation(getCharacteristics().getRotation()));
        DoubleRectangle r = matrix.transform(new DoubleRectangle(0, 0, source.getRect().getWidth(), source.getRect().getHeight()));
        matrix.setTranslateX(-r.getLlx());
        matrix.setTranslateY(-r.getLly());
        form.setMatrix(matrix);
        form.setBBox(new DoubleRectangle(0, 0, r.getWidth(), r.getHeight()));
        // Clearing comes last so the caller receives a positioned, empty form to fill.
        clearOperators(form.getContents());
        
        return form;
    }
    
    boolean isUpdating() {
        return updating;
    }
    
    void setUpdating(boolean value) {
        updating = value;
    }
    
    /**
     * Tells whether this annotation builds its own appearance stream.
     *
     * @return Value.
     */
    boolean needsAppearance() {
        // False here, so updateAppearance leaves the appearance untouched for any class that does
        // not return true.
        return false;
    }
    
    /**
     * Update the stream content for the visualization.
     *
     * @param source Content source.
     */
    void updateAppearance(AnnotationBase source) {
        // buildContent runs twice: once only to check for null before the form is created or
        // cleared, and again to produce the operators that are added.
        if (skipAppearanceUpdate)
            return;
        if (!needsAppearance())
            return;
        
        if (buildContent(new ChoiceItem("N"), source) == null)
            return; // no content
        FormXObject form = createNormalAppearance("N", source);
        // Content updates are suspended while the operators are added and resumed in finally, even
        // when building the list throws.
        ContentUpdates.suspend();
        try {
            form.getContents().addAll(buildContent(new ChoiceItem("N"), source));
        } finally {
            ContentUpdates.resume();
        }
    }
    
    void updateAppearances() {
        updateAppearance(this);
    }
    
    /**
     * Rebuilds the appearance when an AP/N entry exists but does not yield anything from
     * ReferenceFinder. When N does not convert to a dictionary it rebuilds at once; for a plain
     * dictionary (one entry per state) a single state with a non-empty result is enough to keep
     * it; otherwise N itself is checked. With no AP, or an AP without N, nothing changes.
     */
    final void syncAppearanceState() {
        if (!getEngineDict().containsKey("AP"))
            return;
        
        ArtifactFactory apDict = getEngineDict().get("AP").toDictionary();
        if (apDict == null || !apDict.containsKey("N"))
            return;
        
        ArtifactFactory normal = apDict.get("N").toDictionary();
        if (normal == null) {
            regenerateAppearance();
            return;
        }
        
        if (normal.isPlainDictionary()) {
            boolean found = false;
            Iterator iterator = normal.getKeys().iterator();
            while (iterator.hasNext()) {
                if (hasVisibleContent(normal.get((String) iterator.next()))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                regenerateAppearance();
            }
        }
        else {
            if (!hasVisibleContent(normal)) {
                regenerateAppearance();
            }
        }
    }
    
    /**
     * True when ReferenceFinder.find for the object, searched with this annotation's dictionary,
     * returns a non-empty collection.
     */
    private boolean hasVisibleContent(PdfObject reference) {
        return new ReferenceFinder().find(reference, getEngineDict()).size() != 0;
    }
    
    /**
     * The updating flag is cleared in finally, so an exception thrown during the update does not
     * leave it set.
     */
    private void regenerateAppearance() {
        setUpdating(true);
        try {
            updateAppearances();
        } finally {
            setUpdating(false);
        }
    }
    
    void writeXfdfExtras(XfdfWriter writer) {
    }
    
    /**
     * Writes the common XFDF attributes. The page attribute is zero-based, so page number 3 is
     * written as 2, and it is required: a missing page throws before anything is written. A
     * missing Rect also throws, but only after page, color, date, flags and name have already been
     * written.
     */
    protected void writeXfdf(XfdfWriter writer) {
        if (this.getPage() == null) // page is a required attribute in XFDF
            throw new ArgumentException2("Annotation has null Page property but it is required attribute in XFDF");
        writer.writeAttribute("page", Base64Converter.format(this.getPage().getPageNumber() - 1, InvariantCulture.getInstance()));
        
        if (getEngineDict().containsKey("C"))
            writer.writeAttribute("color", getColor().toString());
        
        // The date is copied as the raw M string, with no parsing or reformatting.
        if (getEngineDict().containsKey("M"))
            writer.writeAttribute("date", DateFormatter.getString(getEngineDict(), "M"));
        
        if (getFlags() != 0) {
            StringBuilder builder = new StringBuilder();
            // Tests the ten flag bits 1, 2, 4 … 512 and joins their names with commas; F 6 gives
            // the names of bits 2 and 4 separated by one comma. Bits above 512 are not written.
            for (int i = 1; i <= 512; i *= 2) {
                if (((i & getFlags()) != 0)) {
                    builder.append(StringFormatter.concat(new Object[]{RecordSource.toName(i), Character.valueOf(',')}));
                }
            }
            // Removes the trailing comma left by the last name appended.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            writer.writeAttribute("flags", builder.toString());
        }
        if (getName() != null) {
            writer.writeAttribute("name", getName());
        }
        if (!getEngineDict().containsKey("Rect")) {
            throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
        }
        writer.writeAttribute("rect", getRect().toString());
    }
    
    protected void writeXfdfEntries(XfdfWriter writer) {
    }
    
    void readXfdfExtras(AttributeReader reader) {
    }
    
    /**
     * Reads the attributes written by writeXfdf. Each setter runs as soon as its attribute is
     * read, so when rect is missing the exception comes after color, date, flags and name have
     * already changed the annotation; setColor also regenerates the appearance.
     */
    protected void readXfdf(AttributeReader reader) {
        if (reader.hasAttribute("color"))
            setColor(PdfColor.parse(reader.getAttribute("color")));
        
        if (reader.hasAttribute("date")) {
            String s = reader.getAttribute("date");
            // The date text is stored unparsed as the M entry.
            getEngineDict().set("M", new PdfTextLiteral(getEngineDict(), s));
        }
        
        if (reader.hasAttribute("flags")) {
            // Flag names are ORed into the current value, so flags already set are kept; empty
            // pieces such as the one after a trailing comma are skipped.
            for (String s : StringFormatter.split(reader.getAttribute("flags"), new char[]{','})) {
                if ((s != null) && !StringFormatter.areEqual(s, StringFormatter.EMPTY))
                    setFlags(getFlags() | RecordSource.fromName(s));
            }
        }
        
        if (reader.hasAttribute("name")) {
            setName(reader.getAttribute("name"));
        }
        
        if (!reader.hasAttribute("rect")) {
            throw new ArgumentException2("Required attribute (Rect) is absent in XFDF stream");
        }
        setRect(DoubleRectangle.parse(reader.getAttribute("rect")));
    }
    
    protected void addExtraAttributes(Dictionary2<String, String> attributes) {
    }
    
    /**
     * Gets a value describing various visible
     * characteristics of the annotation.
     */
    public int getFlags() {
        // With an engine dictionary a missing F means 0 and flagsCache is ignored; without one,
        // the cached value is returned.
        if (getEngineDict() != null) {
            if (getEngineDict().containsKey("F")) {
                return getEngineDict().getDirect("F").toNumber().toInt();
            }
            else {
                return 0;
            }
        }
        return flagsCache;
    }
    
    /**
     * Sets a value describing various visible
     * characteristics of the annotation.
     */
    public void setFlags(int value) {
        if (getEngineDict() != null) {
            getEngineDict().set("F", new PdfNumber(value));
        }
        flagsCache = value;
    }
    
    /**
     * Gets the page that the annotation is attached to.
     */
    public Page2 getPage() {
        // Resolved once and cached. getPageIndex returns 0 when no page matches, so only indexes
        // from 1 to the size of document.getSecurity() are used; with 5 pages and index 3 the
        // third entry is taken. While nothing is found, each call searches again.
        if (page == null) {
            int pageIndex = getPageIndex();
            if (pageIndex > 0 && pageIndex <= document.getSecurity().size()) {
                page = document.getSecurity().get(getPageIndex());
            }
        }
        return page;
    }
    
    void setPage(Page2 page) {
        this.page = page;
    }
    
    protected DoubleRectangle getBoundingRect() {
        // Undoes the rotation from getCharacteristics() on Rect, giving the box the appearance
        // form is drawn in.
        return Matrix2.inverse(Matrix2.fromRotation(getCharacteristics().getRotation())).transform(getRect());
    }
    
    protected DoubleRectangle getBounds() {
        return getBoundingRect();
    }
    
    /**
    * Initializes new instance of the Annotation class.
    *
    * @param engineObj Annotation engine obj
    * @param doc Owning document of the annotation.
    */
    AnnotationBase(PdfIndirectObject engineObj, PdfDocument doc) {
        // Binds an existing dictionary; bindEngineObj also builds the border wrapper from it.
        document = doc;
        bindEngineObj(engineObj);
    }
    
    /**
     * Creates a new indirect object with an empty dictionary, numbered by the document root's
     * registrar at generation 0.
     */
    AnnotationBase(PdfDocument doc) {
        document = doc;
        
        PdfDictionaryType dictType = TypeHelper.cast(doc.getStreamProvider().getRoot().toDictionary(), PdfDictionaryType.class);
        engineObj = new PdfJavaScriptAction(dictType, dictType.getRegistrar().nextObjectNumber(), 0, new DictionaryObject(dictType));
    }
    
    AnnotationBase() {
        // With no engine object getRect returns the rect field, which is null at this point, so
        // the field starts as a zero rectangle.
        if (getRect() == null)
            rect = DoubleRectangle.zero();
    }
    
    /**
     * Writes the common annotation entries into a reused or new dictionary. Rect is built from the
     * rect field, so callers set that field first, as initFromPage and the PdfDocument overload
     * do. Contents, C, Border, BS and NM are added only for held values that are non-null.
     */
    protected void initFromDocument(PdfDictionaryType dictType, DoubleRectangle rectangle) {
        ArtifactFactory dict;
        
        // Reuse the existing engine object if there is one.
        if (engineObj == null) {
            dict = new DictionaryObject(dictType);
            engineObj = EngineHelper.createIndirectObject(dictType, dictType.getRegistrar().nextObjectNumber(), 0, dict);
        }
        else {
            dict = engineObj.toDictionary();
        }
        
        PdfArray array = new PdfArray(dictType);
        array.add(new PdfNumber(rect.getLlx()), new PdfNumber(rect.getLly()), new PdfNumber(rect.getUrx()), new PdfNumber(rect.getUry()));
        dict.add("Rect", array);
        
        // common items for all annotation types
        dict.add("Type", new PdfName("Annot"));
        
        if (this.contents != null) {
            dict.add("Contents", new PdfTextLiteral(dictType, this.contents));
        }
        
        if (this.color != null) {
            dict.add("C", DateFormatter.toColorArray(dictType, BrushColors.fromBrushColor(this.color.toBrushColors().copy())));
        }
        
        if (this.border != null) {
            ArtifactFactory borderDict = this.border.toDictionary(dictType);
            dict.add("Border", borderDict.getDirect("Border"));
            if (borderDict.containsKey("BS")) {
                dict.add("BS", borderDict.getDirect("BS"));
            }
        }
        
        if (this.name != null) {
            dict.add("NM", new PdfTextLiteral(dictType, this.name));
        }
        
        // Sets F to 4, replacing any flag value the reused dictionary had and updating flagsCache.
        this.setFlags(4);
    }
    
    /**
    * Creates new instance of Annotation
    *
    * @param page Page where an annotation is attached to.
    * @param rectangle The target rectangle for an annotation on the page.
    */
    protected void initFromPage(Page2 page, DoubleRectangle rectangle) {
        // Page, document and rect are set before initFromDocument because it reads the rect field;
        // setPageReference comes last because it needs the engine dictionary that call creates.
        this.page = page;
        this.document = this.page.document;
        this.rect = rectangle;
        
        this.initFromDocument(TypeHelper.cast(this.page.getPageObject(), PdfDictionaryType.class),
                rectangle);
        
        setPageReference(page);
    }
    
    /**
     * Called when an annotation is attached to a page.
     *
     * @param page New page reference.
     */
    void setPageReference(Page2 page) {
        // Stores the page object as P, which getPageIndex uses to find the page without scanning
        // annotation lists.
        getEngineDict().add("P", page.getPageObject());
        this.page = page;
    }
    
    /**
     * Initializes a new instance of the Annotation class.
     *
     * @param doc Owning document of the annotation.
     * @param rectangle The target rectangle for an annotation on the page.
     */
    protected void initFromDocument(PdfDocument doc, DoubleRectangle rectangle) {
        document = doc;
        rect = rectangle;
        
        // With a null document only the held fields are set and no engine object is created, so
        // the getters keep returning held values.
        if (doc != null)
            initFromDocument(TypeHelper.cast(doc.getStreamProvider().getRoot(), PdfDictionaryType.class),
                rectangle);
    }
    
    /**
    * Creates new instance of Annotation
    *
    * @param page Page where an annotation is attached to.
    * @param rectangle The target rectangle for an annotation on the page.
    */
    protected AnnotationBase(Page2 page, DoubleRectangle rectangle) {
        initFromPage(page, rectangle);
    }
    
    /**
     * Initializes a new instance of the Annotation class.
     *
     * @param doc Owning document of the annotation.
     * @param rectangle The target rectangle for an annotation on the page.
     */
    protected AnnotationBase(PdfDocument doc, DoubleRectangle rectangle) {
        initFromDocument(doc, rectangle);
    }
    
    public abstract AnnotationType getAnnotationType();
    
    /**
     * Gets the width of the annotation.
     */
    public double getWidth() {
        // Reads Rect each time; the value stored by setWidth is not used here.
        return getRect().getWidth();
    }
    
    /**
     * Sets the width of the annotation.
     */
    public void setWidth(double value) {
        // Keeps llx and moves urx: llx 10 with value 50 gives urx 60. Without an engine object
        // getRect returns the rect field itself, so it is changed in place before setRect stores
        // it.
        DoubleRectangle rect = getRect();
        if (rect == null)
            rect = new DoubleRectangle(0, 0, 0, 0);
        rect.setUrx(rect.getLlx() + value);
        setRect(rect);
        width = value;
    }
    
    private ActionCollection pdfActions = null;
    
    /**
     * Gets action collection.
     */
    public ActionCollection getPdfActions() {
        // Created on first use and kept for the life of the annotation.
        if (pdfActions == null) {
            pdfActions = new ActionCollection(this);
        }
        return pdfActions;
    }
    
    void onPageAttached(Page2 page, DoubleRectangle rectangle) {
    }
    
    double getStoredWidth() {
        return width;
    }
    
    /**
     * Gets the height of the annotation.
     */
    public double getHeight() {
        return getRect().getHeight();
    }
    
    /**
     * Sets the height of the annotation.
     */
    public void setHeight(double value) {
        // Keeps lly and moves ury: lly 20 with value 30 gives ury 50.
        DoubleRectangle rect = getRect();
        
        if (rect == null)
            rect = new DoubleRectangle(0, 0, 0, 0);
        
        rect.setUry(rect.getLly() + value);
        setRect(rect);
        height = value;
    }
    
    double getStoredHeight() {
        return height;
    }
    
    /**
     * Gets the rect that describes the pdf_annotation position.
     */
    public DoubleRectangle getRect() {
        // With an engine object the four Rect numbers are read as llx, lly, urx, ury into a new
        // rectangle; a missing Rect, or any failure while reading it (logged at INFO), gives a
        // zero rectangle, never null. Changing the returned rectangle does not change the
        // dictionary until setRect is called.
        if (getEngineObj() != null) {
            ItemList items = DateFormatter.getArray(getEngineDict(), "Rect");
            
            if (items != null) {
                try {
                    double tmp1 = ((PdfObject) items.get_Item(0)).toNumber().toDouble();
                    double tmp2 = ((PdfObject) items.get_Item(1)).toNumber().toDouble();
                    double tmp3 = ((PdfObject) items.get_Item(2)).toNumber().toDouble();
                    double tmp4 = ((PdfObject) items.get_Item(3)).toNumber().toDouble();
                    return new DoubleRectangle(tmp1, tmp2, tmp3, tmp4);
                }
                catch (RuntimeException e) {
                    logger.log(Level.INFO, "Exception occur.", e);
                }
            }
            return DoubleRectangle.zero();
        }
        else {
            return this.rect;
        }
    }
    
    /**
     * Sets the rect that describes the pdf_annotation position.
     */
    public void setRect(DoubleRectangle value) {
        // The field is always updated; the Rect entry is rewritten only when an engine object
        // exists.
        this.rect = value;
        if (getEngineObj() != null) {
            getEngineDict().set("Rect", this.rect.toArray(getEngineObj()));
        }
    }
    
    /**
     * Get annotation rect considering page rotation.
     *
     * @param considerRotation Consider page rotation.
     * @return Annotation rect.
     */
    public DoubleRectangle getRectangle(boolean considerRotation) {
        DoubleRectangle rectangle = getRect();
        
        // Only a page with a rotation other than None changes the result; otherwise Rect is
        // returned as read.
        if (considerRotation && getPage() != null && getPage().getRotation() != Rotation.None) {
            rectangle = getPage().getPageMatrix().transform(rectangle);
        }
        
        return rectangle;
    }
    
    /**
     * Gets text that is contents for an annotation.
     */
    public String getContents() {
        // With an engine object the held contents field is ignored, even if it was set earlier.
        if (getEngineObj() != null)
            return DateFormatter.getString(getEngineDict(), "Contents");
        else
            return this.contents;
    }
    
    /**
     * Sets text that is contents for an annotation.
     */
    public void setContents(String value) {
        // With an engine object the string is written as Contents and the appearance is rebuilt at
        // once; without one only the field is kept, and initFromDocument copies it later.
        if (getEngineObj() != null) {
            PdfStringObject stringObj = new PdfTextLiteral(getEngineObj(), value);
            stringObj.setParent(getEngineObj());
            getEngineDict().set("Contents", stringObj);
            updateAppearance(this);
        }
        else {
            this.contents = value;
        }
    }
    
    /**
     * Gets name that is default name for an annotation.
     */
    public String getName() {
        if (getEngineDict() != null)
            return DateFormatter.getString(getEngineDict(), "NM");
        else
            return this.name;
    }
    
    /**
     * Sets name that is default name for an annotation.
     */
    public void setName(String value)
    {
        // Writes NM when a dictionary exists, and always keeps the field, which getName returns
        // when there is no dictionary.
        if (getEngineDict() != null) {
            getEngineDict().set("NM", new PdfTextLiteral(getEngineObj(), value));
        }
        this.name = value;
    }
    
    /**
     * Get DateTime
     */
    public DateTime getModifiedInternal() {
    
        // A missing M entry, or one that fails to parse (the exception is swallowed), yields a
        // copy of DateTime.MIN_VALUE instead of an error.
        try {
            if (getEngineDict().containsKey("M")) {
                return EngineHelper.parseDate(getEngineDict().get("M").toStringObject()).getValue();
            }
        } catch (RuntimeException e) {
        }
    
        return DateTime.MIN_VALUE.copy();
    }
    
    /**
     * Gets the date and time when the pdf_annotation was most recently modified.
     */
    public java.util.Date getModified() {
        return DateTime.toJava(getModifiedInternal());
    }
    
    /**
     * Sets date time.
     */
    public void setModifiedInternal(DateTime value) {
        // EngineHelper.writeDate fills a new text literal from a copy of the value, which then
        // replaces any existing M entry.
        PdfTextLiteral dateObj = new PdfTextLiteral(getEngineDict());
        EngineHelper.writeDate(value.copy(), dateObj);
        getEngineDict().set("M", dateObj);
    }
    
    /**
     * Sets the date and time when the pdf_annotation was most recently modified.
     */
    public void setModified(java.util.Date value) {
        setModifiedInternal(DateTime.fromJava(value));
    }
    
    private void setColorInternal(PdfColor color) {
        applyColor(this, color);
    }
    
    /**
     * Without an engine object only the field is set, to null as well. With one, a null color
     * leaves C unchanged, an empty color removes C, and any other color replaces C with its
     * component array. A form field then applies the same color to each child widget, recursing
     * down the widget tree.
     */
    private static void applyColor(AnnotationBase annotation, PdfColor color) {
        if (annotation.getEngineObj() == null) {
            annotation.color = color;
        }
        else {
            if (color != null) {
                if ((color.isEmpty())) {
                    annotation.getEngineDict().remove("C");
                }
                else {
                    ArrayObject array = new PdfArray(annotation.getEngineDict());
                    
                    for (double component : color.getComponents()) {
                        array.add(new PdfNumber(component));
                    }
                    
                    annotation.getEngineDict().set("C", array);
                }
            }
        }
        
        if (annotation instanceof FormField) {
            if (TypeHelper.cast(annotation, FormField.class).size() > 0) {
                for (WidgetAnnotation child : (Iterable<WidgetAnnotation>) TypeHelper.cast(annotation, FormField.class)) {
                    applyColor(child, color);
                }
            }
        }
    }
    
    
    /**
     * Gets the annotation color.
     */
    public PdfColor getColor() {
        // Without an engine object the held field is returned and may be null. With one, a
        // non-empty C array becomes a PdfColor of its numbers; a missing C or an empty array gives
        // black, 0 0 0.
        if (getEngineObj() == null) {
            return this.color; // yes, null.
        }
        
        if (getEngineDict().containsKey("C")) {
            ArrayObject array = getEngineDict().getDirect("C").toArray();
            if (array.getCount() > 0) {
                double[] ds = new double[array.getCount()];
                for (int i = 0; i < array.getCount(); i++) {
                    ds[i] = array.get(i).toNumber().toDouble();
                }
                
                if (ds.length > 0) {
                    return new PdfColor(ds);
                }
                
                if (ds.length == 0) {
                    return PdfColor.TRANSPARENT.copy();
                }
            }
        }
        
        return new PdfColor(new double[]{0, 0, 0});
    }
    
    /**
     * Sets the annotation color.
     */
    public void setColor(PdfColor value) {
        // Regenerates the appearance after storing the color, for subclasses whose needsAppearance
        // returns true.
        setColorInternal(value);
        updateAppearances();
    }
    
    /**
     * Gets the border of the annotation.
     */
    public AnnotationBorder getBorder() {
        return border;
    }
    
    /**
     * Sets the border of the annotation.
     */
    public void setBorder(AnnotationBorder value) {
        // value must not be null. BS, Border and BE are written only for the parts the border
        // supplies, so existing entries stay when a part is null; the appearance is rebuilt
        // afterwards.
        this.border = value;
        if (value.ensureBorderStyleDict() != null)
            getEngineDict().set("BS", value.ensureBorderStyleDict());
        
        if (value.getBorderArray() != null)
            getEngineDict().set("Border", value.getBorderArray());
        
        if (value.getEffectDict() != null)
            getEngineDict().set("BE", value.getEffectDict());
        
        updateAppearances();
    }
    
    /**
     * Gets the active appearance state.
     */
    public String getActiveState() {
        // Read as a name from AS; getNormalAppearance uses it to choose the state form.
        return DateFormatter.getName(getEngineDict(), "AS");
    }
    
    public void setActiveState(String value) {
        getEngineDict().set("AS", new PdfName(value));
    }
    
    /**
     * An instance of {@link MarkerStyle}.
     */
    public MarkerStyle getCharacteristics() {
        // Builds a new wrapper on each call instead of caching one.
        return new MarkerStyle(this);
    }
    
    protected AppearanceDictionary states = null;
    
    /**
     * Gets the Appearance state dictionary for the annotation.
     */
    public AppearanceDictionary getStates() {
        // The cached wrapper is dropped when there is no engine dictionary, or when AP exists but
        // has no keys; it is then rebuilt only if AP exists, so an empty AP gives null.
        if (getEngineDict() == null) {
            this.states = null;
        }
        else if (getEngineDict().containsKey("AP") && getEngineDict().get("AP").toDictionary() != null && getEngineDict().get("AP").toDictionary().getKeys().size() == 0) {
            this.states = null;
        }
        
        if (this.states == null && getEngineDict() != null) {
            if (getEngineDict().containsKey("AP")) {
                this.states = new AppearanceDictionary(getEngineDict().get("AP").toDictionary());
            }
        }
        
        return this.states;
    }
    
    /**
     * Gets the horizontal alignment of the annotation's text.
     *
     * @deprecated Use getTextHorizontalAlignment() instead
     */
    @Deprecated
    public HorizontalAlignment getAlignment() {
        HorizontalAlignment alignment;
        TextAlignment2 horizontalAlignment_Annotation_New = getHorizontalAlignment_Annotation_New();
        // Any value other than Left, Center or Right throws ArgumentException2.
        switch (horizontalAlignment_Annotation_New) {
            case Left:
                alignment = HorizontalAlignment.Left;
                break;
            case Center:
                alignment = HorizontalAlignment.Center;
                break;
            case Right:
                alignment = HorizontalAlignment.Right;
                break;
            default:
                throw new ArgumentException2("Unknown Alignment type");
        }
        return alignment;
    }
    
    /**
     * Sets the horizontal alignment of the annotation's text.
     *
     * @deprecated Use setTextHorizontalAlignment(TextAlignment2 value) instead.
     */
    @Deprecated
    public void setAlignment(HorizontalAlignment value) {
        TextAlignment2 alignment;
        // Any value other than the three listed throws, here as CryptographicException.
        switch (value) {
            case Left:
                alignment = TextAlignment2.Left;
                break;
            case Center:
                alignment = TextAlignment2.Center;
                break;
            case Right:
                alignment = TextAlignment2.Right;
                break;
            default:
                throw new CryptographicException("Center, Right, Left values are valid only");
        }
        setHorizontalAlignment_Annotation_New(alignment);
    }
    
    /**
     * Gets the horizontal alignment of the annotation's text.
     */
    @Deprecated
    public final TextAlignment2 getHorizontalAlignment_Annotation_New() {
        return getTextHorizontalAlignment();
    }
    
    /**
     * Sets the horizontal alignment of the annotation's text.
     */
    @Deprecated
    public final void setHorizontalAlignment_Annotation_New(TextAlignment2 value) {
        
        setTextHorizontalAlignment(value);
    }
    
    /**
     * Gets the horizontal justification of the text.
     */
    public TextAlignment2 getTextHorizontalAlignment() {
        TextAlignment2 alignment = TextAlignment2.Left; // left-justified; default value
        PdfObject alignObj = getEngineDict().getDirect("Q");
        if ((alignObj != null) && alignObj.isNumber()) {
            // Only the low 32 bits of Q are used; 0, 1 and 2 map to the three alignments, and any
            // other number, a non-numeric Q or a missing Q all give Left. Q 1 gives Center, Q 5
            // gives Left.
            switch ((int) (alignObj.toNumber().toLong() & 0xFFFFFFFFL)) {
                case 0:
                    alignment = TextAlignment2.Left; // left-justified
                    break;
                
                case 1:
                    alignment = TextAlignment2.Center; // centered
                    break;
                
                case 2:
                    alignment = TextAlignment2.Right; // right-justified
                    break;
            }
        }
        return alignment;
    }
    
    /**
     * Sets the horizontal justification of the text.
     */
    public void setTextHorizontalAlignment(TextAlignment2 value) {
        // A value outside the three handled cases writes 0; the appearance is rebuilt after Q is
        // set.
        int i = 0;
        switch (value) {
            case Left:
                i = 0;
                break;
            case Center:
                i = 1;
                break;
            case Right:
                i = 2;
                break;
        }
        getEngineDict().set("Q", new PdfNumber(i));
        updateAppearances();
    }
    
    /**
     * getAssignedPageIndex returns a copy and the setter builds a new instance, so no caller
     * shares this object.
     */
    private Nullable2<Integer> assignedPageIndex = new Nullable2<Integer>();
    
    public final Nullable2<Integer> getAssignedPageIndex() {
        return assignedPageIndex.copy();
    }
    
    public final void setAssignedPageIndex(Nullable2<Integer> value) {
        if (value.hasValue())
            this.assignedPageIndex = new Nullable2<Integer>(value.getValue());
        else
            this.assignedPageIndex = new Nullable2<Integer>();
    }
    
    /**
     * Position in this list is the case number in createAnnotation's switch, FileAttachment 0
     * through RichMedia 24; reordering or inserting a name changes which class each subtype gets.
     */
    private static final NameIndex annotationTypeNames = new NameIndex(
            "FileAttachment",
            "Link",
            "Text",
            "FreeText",
            "Highlight",
            "Underline",
            "StrikeOut",
            "Squiggly",
            "Popup",
            "Line",
            "Circle",
            "Square",
            "Ink",
            "Polygon",
            "PolyLine",
            "Caret",
            "Stamp",
            "Widget",
            "Sound",
            "Movie",
            "Screen",
            "Redact",
            "Watermark",
            "3D",
            "RichMedia"
    );
    
    /**
     * Chooses the wrapper class for an annotation dictionary from its Subtype name. It returns
     * null when Type is present, is not Annot, and there is no Subtype. A missing or non-name
     * Subtype becomes Widget when FT is Btn, Tx, Ch or Sig, or when there is a Rect; otherwise it
     * becomes the empty name. For example Subtype Square is index 11 and yields SquareAnnotation.
     * page must be non-null because its document is passed to every constructor.
     */
    public static AnnotationBase createAnnotation(PdfIndirectObject annotEngineObj, Page2 page) {
        ArtifactFactory dict = annotEngineObj.toDictionary();
        PdfObject typeObj = null;
        PdfObject subtypeObj = null;
        if (dict != null)
        {
            typeObj = dict.getDirect("Type");
            subtypeObj = dict.getDirect("Subtype");
        }
        String typeName = null;
        if ((typeObj != null) && (typeObj.toName() != null)) {
            typeName = typeObj.toName().getValue();
        }
        if ((typeName != null) && !"Annot".equals(typeName) && (subtypeObj == null)) {
            return null;
        }
        if ((subtypeObj == null) || !subtypeObj.isName()) {
            if (dict != null && dict.containsKey("FT")) {
                String fieldType = dict.get("FT").toName().toString();
                if ("Btn".equals(fieldType) ||
                        "Tx".equals(fieldType) ||
                        "Ch".equals(fieldType) ||
                        "Sig".equals(fieldType)) {
                    // Form fields without a subtype are treated as widgets
                    subtypeObj = new PdfName("Widget");
                }
            }
            
            if ((subtypeObj == null) || !subtypeObj.isName()) {
                if ((dict != null) && (dict.containsKey("Rect"))) {
                    // A dictionary with a Rect but no subtype is treated as a widget
                    subtypeObj = new PdfName("Widget");
                }
                else {
                    subtypeObj = new PdfName(StringFormatter.EMPTY);
                }
            }
        }
        
        AnnotationBase annotation;
        
        // Any index outside 0 to 24, including the one for the empty name, falls to the default
        // branch and an UnknownAnnotation.
        switch (annotationTypeNames.indexOf(subtypeObj.toName().getName())) {
            case 0:
                annotation = new FileAttachmentAnnotation(annotEngineObj, page.document);
                break;
            
            case 1:
                annotation = new ElementExtras(annotEngineObj, page.document);
                break;
            
            case 2:
                annotation = new TextAnnotation2(annotEngineObj, page.document);
                break;
            
            case 3:
                annotation = new FreeTextAnnotation(annotEngineObj, page.document);
                break;
            
            case 4:
                annotation = new HighlightAnnotation(annotEngineObj, page.document);
                break;
            
            case 5:
                annotation = new UnderlineAnnotation(annotEngineObj, page.document);
                break;
            
            case 6:
                annotation = new StrikeOutAnnotation(annotEngineObj, page.document);
                break;
            
            case 7:
                annotation = new SquigglyAnnotation(annotEngineObj, page.document);
                break;
            
            case 8:
                annotation = new PopupAnnotation(annotEngineObj, page.document);
                break;
            
            case 9:
                annotation = new LineAnnotation(annotEngineObj, page.document);
                break;
            
            case 10:
                annotation = new CircleAnnotation(annotEngineObj, page.document);
                break;
            
            case 11:
                annotation = new SquareAnnotation(annotEngineObj, page.document);
                break;
            
            case 12:
                annotation = new InkAnnotation(annotEngineObj, page.document);
                break;
            
            case 13:
                annotation = new PolygonAnnotation(annotEngineObj, page.document);
                break;
            
            case 14:
                annotation = new PolyLineAnnotation(annotEngineObj, page.document);
                break;
            
            case 15:
                annotation = new CaretAnnotation(annotEngineObj, page.document);
                break;
            
            case 16:
                annotation = new StampAnnotation(annotEngineObj, page.document);
                break;
            
            case 17:
                annotation = new WidgetAnnotation(annotEngineObj, page.document);
                break;
            
            case 18:
                annotation = new SoundAnnotation(annotEngineObj, page.document);
                break;
            
            case 19:
                annotation = new MovieAnnotation(annotEngineObj, page.document);
                break;
            
            case 20:
                annotation = new ScreenAnnotation(annotEngineObj, page.document);
                break;
            
            case 21:
                annotation = new RedactAnnotation(annotEngineObj, page.document);
                break;
            
            case 22:
                annotation = new WatermarkAnnotation(annotEngineObj, page.document);
                break;
            
            case 23:
                annotation = new Annotation3D(annotEngineObj, page.document);
                break;
            
            case 24:
                annotation = new RichMediaAnnotation(annotEngineObj, page.document);
                break;
            
            default:
                annotation = new UnknownAnnotation(annotEngineObj, page.document);
                break;
        }
        
        // The page is set directly, so getPage does not have to search for it later.
        annotation.setPage(page);
        return annotation;
    }
    
    /**
     * Null until initialize, a constructor or bindEngineObj sets it; many accessors switch between
     * the dictionary and the held fields on whether it is null.
     */
    private PdfIndirectObject engineObj;
    
    void bindEngineObj(PdfIndirectObject engineObj) {
        // Fails before anything is changed when given null.
        if (engineObj == null) throw new ArgumentNullException("annotEngineObj");
        
        this.engineObj = engineObj;
        
        new MarkerStyle(this);
        // The border is rebuilt from the bound object, replacing any held border.
        this.border = new AnnotationBorder(this, engineObj);
    }
    
    public abstract void accept(FormFieldContainer visitor);
    
    private DoubleRectangle toOriginRect(DoubleRectangle r) {
        return new DoubleRectangle(0, 0, r.getWidth(), r.getHeight());
    }
    
    
    /**
     * Adds the normal appearance to resources and emits q, a translation, Do and Q. The name is
     * the first FRMn not found in the page's XObjects, starting at their count: with 3 XObjects
     * and FRM3 taken, FRM4 is used. The translation places the form's transformed BBox corner at
     * Rect's lower-left; Rect llx 100 and BBox llx 0 give tx 100. Needs the page field to be set.
     */
    void drawNormalAppearance(PageResources resources, ContentBuilder builder) {
        FormXObject normalAppearance = this.getNormalAppearance();
        
        if ((normalAppearance != null) && normalAppearance.getContents().size() > 0) {
            int size = page.getResourcesField().getXObjects().size();
            // Ensure that the name is unique and not used otherwise on the page.
            for (; page.getResourcesField().getXObjects().findByName(StringFormatter.format("FRM{0}", new Object[]{Integer.valueOf(size)})) != null; size++) {
            }
            
            normalAppearance.setName(StringFormatter.format("FRM{0}", new Object[]{Integer.valueOf(size)}));
            resources.getXObjects().add(normalAppearance);
            
            DoubleRectangle r = normalAppearance.getBBox();
            if (normalAppearance.getMatrix() != null) {
                r = normalAppearance.getMatrix().transform(r);
            }
            
            builder.addItem(new SaveState());
            builder.addItem(new ConcatenateMatrix(1.0, 0.0, 0.0, 1.0, this.getRect().getLlx() - r.getLlx(), this.getRect().getLly() - r.getLly()));
            builder.addItem(new XObjectInvocation(normalAppearance.getName()));
            builder.addItem(new RestoreState());
        }
    }
    
    
    /**
     * Same as drawNormalAppearance but returns the operators as text, such as " q 1 0 0 1 100 200
     * cm /FRM4 Do Q", and also requires the form stream to hold data; otherwise it returns an
     * empty string.
     */
    String buildAppearanceOperator(PageResources resources) {
        FormXObject normalAppearance = this.getNormalAppearance();
        
        if ((normalAppearance != null) && (normalAppearance.engineObj.toStream().getData().getLength() > 0L) &&
                (normalAppearance.getContents().size() > 0)) {
            int size = page.getResourcesField().getXObjects().size();
            // Ensure that the name is unique and not used otherwise on the page.
            for (; page.getResourcesField().getXObjects().findByName(StringFormatter.format("FRM{0}", new Object[]{Integer.valueOf(size)})) != null; size++) {
            }
            
            normalAppearance.setName(StringFormatter.format("FRM{0}", new Object[]{Integer.valueOf(size)}));
            resources.getXObjects().add(normalAppearance);
            
            DoubleRectangle r = normalAppearance.getBBox();
            if (normalAppearance.getMatrix() != null) {
                r = normalAppearance.getMatrix().transform(r);
            }
            
            return " q 1 0 0 1 " + DoubleFormatter.format(this.getRect().getLlx() - r.getLlx(), InvariantCulture.getInstance()) + " " + DoubleFormatter.format(this.getRect().getLly() - r.getLly(), InvariantCulture.getInstance()) + " cm /" + normalAppearance.getName() + " Do Q";
        }
        return StringFormatter.EMPTY;
    }
    
    
    /**
     * Builds the operators from this annotation's dictionary and the given resources dictionary,
     * which receives the XObject entry.
     */
    String buildOperatorsFor(PageResources resources) {
        return buildFieldAppearance(getEngineDict(), resources.getDictionary());
    }
    
    /**
     * Reads the stream to its end in 1 KB chunks and reports blank when every byte is at most 0x20
     * (spaces and control bytes); an empty stream is blank. The stream is consumed even after a
     * non-blank byte is found.
     */
    static boolean isBlankStream(Stream stream) {
        boolean blank = true;
        byte[] buffer = new byte[1024];
        int read, i = -1;
        while ((read = stream.read(buffer, 0, ArrayUtils.of(buffer).getLength())) > 0) {
            for (int j = 0; j < read; j++) {
                if ((buffer[j] & 0xFF) > ' ') {
                    blank = false;
                    break;
                }
            }
        }
        return blank;
    }
    
    /**
     * Returns page content that draws a field's normal appearance, scaled into its Rect, or a
     * short string when there is nothing to draw. An empty string is returned for a null
     * dictionary, a widget with no field type, a blank stream or a missing Rect; two spaces are
     * returned for the flag cases below, a missing AP, or no usable appearance stream. Otherwise
     * the form is registered in formDict's XObject dictionary and the result is q, cm, Do and Q.
     */
    static String buildFieldAppearance(ArtifactFactory fieldDict, ArtifactFactory formDict) {
        if (fieldDict == null) {
            return StringFormatter.EMPTY;
        }
        
        final String apDoOps = "  ";
        int flags = 0;
        if (fieldDict.containsKey("F")) {
            flags = fieldDict.get("F").toNumber().toInt();
        }
        
        String fieldType = StringFormatter.EMPTY;
        String subtype = StringFormatter.EMPTY;
        ArtifactFactory fieldOwner = fieldDict;
        
        // A widget without its own FT takes the field type and Ff from its Parent dictionary.
        if (!fieldDict.containsKey("FT") && fieldDict.containsKey("Parent") && fieldDict.get("Parent").toDictionary() != null) {
            fieldOwner = fieldDict.get("Parent").toDictionary();
        }
        
        if (fieldDict.containsKey("Subtype") && fieldDict.get("Subtype").toName() != null) {
            subtype = fieldDict.get("Subtype").toName().getValue();
        }
        
        if (fieldOwner.containsKey("FT") && fieldOwner.get("FT").toName() != null) {
            fieldType = fieldOwner.get("FT").toName().toString();
        }
        
        if ("Widget".equals(subtype) && StringFormatter.areEqual(fieldType, StringFormatter.EMPTY)) {
            return StringFormatter.EMPTY;
        }
        
        // Bit 0x10000 of the owner's Ff, combined with bit 4 clear in F, skips the appearance; so
        // does bit 2 set in F below.
        if ("Btn".equals(fieldType) && fieldOwner.containsKey("Ff")
                && (fieldOwner.get("Ff").toNumber().toInt() & 0x10000) != 0
                && (flags & 4) == 0) {
            return apDoOps;
        }
        
        if ((flags & 2) != 0) {
            return apDoOps;
        }
        
        PdfObject apObj = fieldDict.get("AP");
        if (apObj == null || apObj.toDictionary() == null) {
            return apDoOps;
        }
        
        PdfObject normalObj = apObj.toDictionary().get("N");
        String state = null;
        
        if (fieldDict.containsKey("AS") && fieldDict.get("AS").toName() != null) {
            state = fieldDict.get("AS").toName().getName();
        }
        
        // When AS names a state and N converts to a dictionary, the entry for that state replaces
        // N.
        if (state != null && normalObj != null && normalObj.toDictionary() != null) {
            normalObj = normalObj.toDictionary().get(state);
        }
        
        if (normalObj == null || normalObj.toStream() == null) {
            return apDoOps;
        }
        
        PdfDictionary stream = normalObj.toStream();
        
        if (isBlankStream(stream.getData().getDecodedStream())) {
            return StringFormatter.EMPTY;
        }
        
        if (!formDict.containsKey("XObject")) {
            formDict.set("XObject", new DictionaryObject((PdfDictionaryType) TypeHelper.cast(formDict, PdfDictionaryType.class)));
        }
        
        ArtifactFactory xObjects = formDict.get("XObject").toDictionary();
        // The name search starts at the key count and increments until a key is unused: with two
        // keys FRM plus Base64Converter.toString(2) is tried first.
        int i = xObjects.toDictionary().getKeys().size() - 1;
        String formReference = null;
        
        do {
            formReference = StringFormatter.concat(new String[]{"FRM", Base64Converter.toString(++i)});
        }
        while (xObjects.containsKey(formReference));
        
        stream.set("Name", new PdfName(formReference));
        
        xObjects.set(formReference, normalObj);
        
        // The Form XObject entries FormType, Type and Subtype are added only when missing, so
        // existing values are kept.
        if (!normalObj.toDictionary().containsKey("FormType")) {
            normalObj.toDictionary().set("FormType", new PdfNumber(1.0));
        }
        
        if (!normalObj.toDictionary().containsKey("Type")) {
            normalObj.toDictionary().set("Type", new PdfName("XObject"));
        }
        
        if (!normalObj.toDictionary().containsKey("Subtype")) {
            normalObj.toDictionary().set("Subtype", new PdfName("Form"));
        }
        
        DoubleRectangle bbox = null;
        
        if (!fieldDict.containsKey("Rect")) {
            return StringFormatter.EMPTY;
        }
        
        if (stream.containsKey("BBox")) {
            ArrayObject box = stream.get("BBox").toArray();
            bbox = new DoubleRectangle(
                    box.get(0).toNumber().toDouble(),
                    box.get(1).toNumber().toDouble(),
                    box.get(2).toNumber().toDouble(),
                    box.get(3).toNumber().toDouble());
        }
        
        // Without BBox, the box is Rect's size placed at the origin.
        if (bbox == null && fieldDict.containsKey("Rect")) {
            ArrayObject box = fieldDict.get("Rect").toArray();
            bbox = new DoubleRectangle(
                    0,
                    0,
                    box.get(2).toNumber().toDouble() - box.get(0).toNumber().toDouble(),
                    box.get(3).toNumber().toDouble() - box.get(1).toNumber().toDouble());
        }
        
        if (bbox == null) {
            return StringFormatter.EMPTY;
        }
        
        // The stream's Matrix is applied to the box; translation defaults to 0 when the array has
        // four or fewer entries.
        if (stream.containsKey("Matrix")) {
            ArrayObject matrix = stream.get("Matrix").toArray();
            bbox = new Matrix2(
                    matrix.get(0).toNumber().toDouble(),
                    matrix.get(1).toNumber().toDouble(),
                    matrix.get(2).toNumber().toDouble(),
                    matrix.get(3).toNumber().toDouble(),
                    matrix.getCount() > 4 ? matrix.get(4).toNumber().toDouble() : 0,
                    matrix.getCount() > 4 ? matrix.get(5).toNumber().toDouble() : 0).transform(bbox);
        }
        
        DoubleRectangle rect = bbox;
        
        if (fieldDict.containsKey("Rect")) {
            ArrayObject r = fieldDict.get("Rect").toArray();
            rect = new DoubleRectangle(
                    r.get(0).toNumber().toDouble(),
                    r.get(1).toNumber().toDouble(),
                    r.get(2).toNumber().toDouble(),
                    r.get(3).toNumber().toDouble());
        }
        
        // Scale maps the box onto Rect on each axis, falling back to 1 when a box side is 1e-4 or
        // smaller to avoid dividing by nearly zero. Rect 100 200 300 250 with box 0 0 100 25 gives
        // scales 2 and 2 and translation 100 200, written with up to five decimals.
        double scalex = 1;
        if (bbox.getWidth() > 1.0e-4) {
            scalex = rect.getWidth() / bbox.getWidth();
        }
        
        double scaley = 1;
        if (bbox.getHeight() > 1.0e-4) {
            scaley = rect.getHeight() / bbox.getHeight();
        }
        
        String xscale = DoubleFormatter.format(scalex, "0.#####", InvariantCulture.getInstance());
        String yscale = DoubleFormatter.format(scaley, "0.#####", InvariantCulture.getInstance());
        
        return StringFormatter.concat(new String[]{
                " q ",
                xscale,
                " 0 0 ",
                yscale,
                " ",
                DoubleFormatter.format(rect.getLlx() - bbox.getLlx(), "0.#####", InvariantCulture.getInstance()),
                " ",
                DoubleFormatter.format(rect.getLly() - bbox.getLly(), "0.#####", InvariantCulture.getInstance()),
                " cm /",
                formReference,
                " Do Q"});
    }
    
    
    /**
     * False here, so flatten draws the appearance after the existing page content; true places it
     * before that content.
     */
    boolean isContentWrapped() {
        return false;
    }
    
    /**
     * Flattens the annotation: the annotation will be drawn on the page and removed from the annotations collection.
     */
    public void flatten() {
        // Without a page, nothing is drawn or removed.
        if (page == null) return;
        FormXObject form = null;
        
        try {
            form = this.getNormalAppearance();
            // An empty or missing normal appearance is rebuilt once; failures are logged at INFO
            // and the annotation is still removed below.
            if (form == null || form.getContents().size() == 0) {
                this.setUpdating(true);
                this.updateAppearance(this);
                form = this.getNormalAppearance();
            }
        }
        catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur.", e);
        }
        
        if (form != null && form.getContents().size() > 0) {
            // The existing page content is bracketed in q ... Q so its graphics state changes do
            // not affect the appearance operators. Wrapped content gets q, the operators and Q
            // ahead of the page content; otherwise the page content is followed by Q and then the
            // operators, which therefore paint on top.
            String operators = buildOperatorsFor(page.getResourcesField());
            page.getResourcesField().clearCaches();
            PageContents pageContents = new PageContents(page);
            pageContents.setLeadingSourceName(StringFormatter.concat(new Object[]{"q", Character.valueOf(' ')}));
            if (this.isContentWrapped())
                pageContents.setLeadingSourceName(StringFormatter.concat(new String[]{pageContents.getLeadingSourceName(),
                        StringFormatter.concat(new Object[]{operators, Character.valueOf(' '), "Q", Character.valueOf(' ')})}));
            else
                pageContents.setTrailingSourceName(StringFormatter.concat(Character.valueOf(' '), "Q", Character.valueOf(' '), operators));
            
            pageContents.flush();
        }
        
        // Removal happens even when no appearance could be drawn.
        page.getAnnotations().delete(this);
    }
    
    /**
     * Joins the T values of this dictionary and of each indirect Parent, outermost first and
     * separated by dots: parent T address with own T name gives address.name. The walk stops at
     * the first ancestor without T, and a missing own T avoids a leading dot, so a parent a alone
     * gives a.
     */
    public String getFullName() {
        String fullName = StringFormatter.EMPTY;
        PdfObject titleObj = getEngineDict().get("T");
        if (titleObj != null) {
            fullName = titleObj.toStringObject().getText();
        }
        PdfIndirectObject parentObj = TypeHelper.cast(getEngineDict().get("Parent"), PdfIndirectObject.class);
        while ((parentObj != null) && (parentObj.toDictionary() != null) && parentObj.toDictionary().containsKey("T")) {
            String parentName = parentObj.toDictionary().get("T").toStringObject().getText();
            if (!StringFormatter.areEqual(fullName, StringFormatter.EMPTY)) {
                fullName = StringFormatter.concat(new String[]{".", fullName});
            }
            fullName = StringFormatter.concat(new String[]{parentName, fullName});
            parentObj = TypeHelper.cast(parentObj.toDictionary().get("Parent"), PdfIndirectObject.class);
        }
        return fullName;
    }
    
    
    /**
     * Gets the Appearance state dictionary for the annotation.
     */
    public AppearanceDictionary getAppearance() {
        return getOrGenerateAppearance();
    }
    
    
    /**
     * Creates AP with an N form when AP is missing or not a dictionary. The form is sized to the
     * rotation-adjusted bounding rect and takes the document's default form resources when they
     * exist, or else the default font alias. The wrapper is then built once and cached; when the
     * default resources have fonts, each state form without a Font entry receives them. Each form
     * is released in finally and the cached appearances are disposed afterwards.
     */
    public final AppearanceDictionary getOrGenerateAppearance() {
        ArtifactFactory apDict = null;
        PdfObject apObj = (getEngineDict() != null) ? getEngineDict().get("AP") : null;
        if ((apObj != null) && (apObj.toDictionary() != null)) {
            apDict = apObj.toDictionary();
        }
        
        if (apDict == null) {
            apDict = new DictionaryObject(getEngineObj());
            FormXObject form = FormXObject.create(getEngineObj());
            form.setBBox(new DoubleRectangle(0, 0, this.getBoundingRect().getWidth(), this.getBoundingRect().getHeight()));
            if (document.getForms().getDefaultResources() != null) {
                form.setResourcesDictionary(document.getPageLabels().resolve(document.getForms().getDefaultResources().getReference()).toDictionary());
            }
            else {
                form.getResources().getFonts().add(defaultFontAlias, defaultFontName);
            }
            apDict.add("N", form.getEngineObj());
            // Requires an engine dictionary; without one this call throws NullPointerException.
            getEngineDict().add("AP", apDict);
            this.appearance = null;
        }
        
        if (this.appearance == null) {
            this.appearance = new AppearanceDictionary(apDict);
            if ((document.getForms().getDefaultResources() != null) && (document.getForms().getDefaultResources().getFonts() != null)) {
                Iterator iterator = this.appearance.getKeys().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    FormXObject form = this.appearance.getAppearance(key);
                    try {
                        if (form != null) {
                            PageResources resources = form.getResources();
                            if (resources.getFonts() == null) {
                                resources.dictionary.add("Font", document.getForms().getDefaultResources().getFonts().getDictionary());
                            }
                        }
                    } finally {
                        if (form != null) {
                            form.release();
                        }
                    }
                }
                this.appearance.disposeCachedAppearances();
            }
        }
        return this.appearance;
    }
    
    /**
    * Change the annotation's rectangle and updates the appearance to match the new rectangle
    *
    * @param transform Transformation applied to the rectangle.
    */
    public void changeAfterResize(Matrix2 transform) {
        // Transforms Rect and then regenerates the appearance; a scale of 2 doubles all four
        // coordinates, moving the corners as well as the size.
        this.setRect(transform.transform(this.getRect()));
        this.updateAppearances();
    }
    
    /**
    * Gets the page index of the page object that the annotation is attached or bound to.
    *
    * @return The index of page, or 0 if page is not found
    */
    public int getPageIndex() {
        return getPageIndex(this);
    }
    
    /**
    * Gets the page index of the page object that the annotation is attached or bound to.
    *
    * @param annotation Annotation to look up.
    * @return The index of page, or 0 if page is not found
    */
    public int getPageIndex(AnnotationBase annotation) {
        // Page numbers start at 1; 0 is returned when the page cannot be found.
        Integer[] referencedPageIndexes = new Integer[]{null};
        // Uses the P entry's object number when P is an indirect reference, tries the cached
        // index, then scans pages 1 to n. The first match is cached and returned; with no match
        // the cache is reset and 0 returned. The cache belongs to this instance even when another
        // annotation is passed.
        if (annotation.getEngineDict().containsKey("P")) {
            PdfIndirectObject pageObj = annotation.getEngineDict().get("P").toIndirectObject();
            if (pageObj != null) {
                referencedPageIndexes = new Integer[]{pageObj.getObjectNumber()};
            }
        }
        int annotationObjectNumber = annotation.getEngineObj().getObjectNumber();
        int annotationObjectGeneration = annotation.getEngineObj().getGenerationNumber();
        int totalPages = document.getSecurity().size();
        
        if ((this.cachedPageIndex > 0) && (this.cachedPageIndex <= totalPages)) {
            if (matchesPage(document.getSecurity().get(this.cachedPageIndex), referencedPageIndexes, annotationObjectNumber, annotationObjectGeneration)) {
                return this.cachedPageIndex;
            }
        }
        
        for (int i = 1; i <= totalPages; i++) {
            if (matchesPage(document.getSecurity().get(i), referencedPageIndexes, annotationObjectNumber, annotationObjectGeneration)) {
                this.cachedPageIndex = i;
                return this.cachedPageIndex;
            }
        }
        
        this.cachedPageIndex = unsetValue;
        return 0;
    }
    
    
    private boolean matchesPage(Page2 page, Integer[] referencedPageIndexes, int annotationObjectNumber, int annotationObjectGeneration) {
        // A page matches when its object number equals P's (generation is not compared), or when
        // its one-based annotation list holds an entry with the same object number and generation
        // as the annotation.
        if ((referencedPageIndexes[0] != null) && (referencedPageIndexes[0] == TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class).getObjectNumber())) {
            return true;
        }
        
        for (int j = 1; j <= page.getAnnotations().size(); j++) {
            AnnotationBase annot = page.getAnnotations().get(j);
            if ((annot.getEngineObj().getObjectNumber() == annotationObjectNumber)
                    && (annot.getEngineObj().getGenerationNumber() == annotationObjectGeneration)
                    ) {
                return true;
            }
        }
        
        return false;
    }
    
    protected InputStream renderToStream(RenderTarget target) {
        return Stream.toJava(renderToPdfStream(target));
    }
    
    /**
     * Renders the annotation's page into the context's bitmap, then copies the rotation-adjusted
     * rectangle into a canvas of that size and saves it in the target format. The source y is page
     * height minus ury because the bitmap's origin is at the top: height 792 and ury 700 give y
     * 92. The stream is rewound to 0 before it is returned.
     */
    Stream renderToPdfStream(RenderTarget target) {
        PageObject pageObject = getPage().getPageObject();
        DocumentHandle docHandle = document.getStreamProvider();
        ReferenceFinder refs = new ReferenceFinder();
        RenderContext ctx = EngineHelper.createRenderContext(docHandle, pageObject, new ResourceResolver());
        refs.render(pageObject, ctx, getEngineDict());
        DoubleRectangle rectangle = getRectangle(true);
        MemoryStream stream = new MemoryStream();
        PageCanvas canvas = new PageCanvas(TypeHelper.convert(Double.valueOf(rectangle.getWidth()), 14), TypeHelper.convert(Double.valueOf(rectangle.getHeight()), 14));
        try {
            Graphics2 graphics = Graphics2.fromImage(canvas);
            try {
                graphics.drawImage(ctx.getDevice().getBitmap().getImage(),
                        new RectF(0, 0, TypeHelper.convert(Double.valueOf(rectangle.getWidth()), 14), TypeHelper.convert(Double.valueOf(rectangle.getHeight()), 14)),
                        TypeHelper.convert(Double.valueOf(rectangle.getLlx()), 14),
                        TypeHelper.convert(Double.valueOf(getPage().getRect().getHeight() - rectangle.getUry()), 14),
                        TypeHelper.convert(Double.valueOf(rectangle.getWidth()), 14),
                        TypeHelper.convert(Double.valueOf(rectangle.getHeight()), 14), 2);
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
            
            canvas.save(stream, target);
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
        
        ctx.getDevice().getBitmap().dispose();
        stream.setPosition(0L);
        return stream;
    }
    
    static int indexOfAnnotation(ArrayObject array, AnnotationBase annotation) {
        return findAnnotationIndex(array, annotation.getEngineObj().getObjectNumber());
    }
    
    /**
     * Returns the zero-based position of the first indirect entry with that object number, or -1;
     * direct entries are skipped and generation is not compared.
     */
    static int findAnnotationIndex(ArrayObject array, int objNum) {
        int index = -1;
        for (int i = 0; i < array.getCount(); i++) {
            if (array.get(i).toIndirectObject() != null && array.get(i).toIndirectObject().getObjectNumber() == objNum) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * Copies every entry except Parent, overwriting keys the target already has, then removes Kids
     * from the target whether it was copied or already there.
     */
    static void copyEntriesExceptParent(ArtifactFactory from, ArtifactFactory to) {
        Iterator iterator = from.iterator();
        while (iterator.hasNext()) {
            KeyValuePair2 pair = (KeyValuePair2) iterator.next();
            if (!"Parent".equals(pair.getKey()))
                to.set((String) pair.getKey(), (PdfObject) pair.getValue());
        }
        to.remove("Kids");
    }
    
    /**
     * Force disposing of cached appearances
     */
    public final void freeMemory() {
        // Disposes the cached state forms and drops the wrapper; the next getAppearance builds a
        // new one from the AP dictionary.
        if (this.appearance != null) {
            this.appearance.disposeCachedAppearances();
            this.appearance = null;
        }
    }
}
