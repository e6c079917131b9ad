/*
 * Models a page stamp (header, footer, watermark, background or Bates number) as a list of
 * content-stream operators wrapped in an Artifact marked-content block. A stamp read from a page
 * starts from existing operators, which applyContentOperators scans to recover its matrix,
 * opacity, font and colour. A stamp made from a category and kind starts empty; the first call to
 * ensureElements runs buildContent. buildContent writes the stamp dictionary, then emits marked
 * content, q, an optional gs, cm, Do, Q and EMC. buildTransform creates the form XObject from text
 * lines, an image stream or a source page, and computeMatrix and computeOffset place it using
 * alignment and margins. The shared state is context (document resources, page matrix, font name),
 * resourceName (the form's name), textLines and dataStream.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.lib.engine.pd.internal.extraction.TextExtractor;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fontloading.FontLoader;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fontresources.FontDictionaryResource;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fontresources.PdfIndirectRef;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fontresources.SystemFontRegistry;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fonts.FontFile;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fonts.FontType;
import com.belvovio.comparison.internal.lib.engine.pd.internal.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.lib.engine.pd.internal.ms.System.UniqueId;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.EncodedText;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PageLabel;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.lib.engine.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.lib.engine.pd.internal.operands.SegmentOperand;
import com.belvovio.comparison.internal.lib.engine.pd.internal.standardfonts.StandardFonts;
import com.belvovio.comparison.internal.lib.engine.pd.internal.textencoding.TextEncoder;
import com.belvovio.comparison.internal.lib.engine.pd.internal.textmodel.TagFactory;
import com.belvovio.comparison.internal.lib.engine.pd.internal.textmodel.TextSegment;
import com.belvovio.comparison.internal.lib.engine.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.lib.engine.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.TextOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.io.Closeable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A stamp placed on a page as an artifact.
 */
public class PageStamp implements Disposable, Closeable {
    /**
     * Used only by lookupFont to record image lookups that throw.
     */
    private static final Logger log = Log.getLogger(PageStamp.class.getName());

    /**
     * The top margin for stamp. Default is 0.
     */
    double marginTop = 0.0;
    /**
     * The bottom margin for stamp. Default is 0.
     */
    double marginBottom = 0.0;
    /**
     * The left margin for stamp. Default is 0.
     */
    double marginLeft = 0.0;
    /**
     * The right margin for stamp. Default is 0.
     */
    double marginRight = 0.0;
    /**
     * None has no break in computeOffset's switch, so it falls through to Left and marginLeft is
     * still added.
     */
    TextAlignment2 horizontalAlign = TextAlignment2.None;
    /**
     * None falls through to Bottom in computeOffset, so marginBottom is still added.
     */
    protected VerticalAlignment verticalAlign = VerticalAlignment.None;
    /**
     * Set by notifyPageChanged when the owner update is deferred because suspended is true, and
     * cleared after owner.update runs.
     */
    private boolean pendingUpdate = false;
    private boolean suspended = false;
    /**
     * Filled either by setCategory or lazily by getType from the dictionary's Type name; once
     * non-null, the dictionary is no longer read.
     */
    private String type;
    private String subtype;
    /**
     * Null for stamps made by the category/kind constructor until ensureElements fills it from
     * buildContent; buildContent also overwrites it.
     */
    private ItemList<PdfObject> elements;
    /**
     * Marked-content property dictionary of the stamp; getDict creates one bound to the page
     * object when none was passed in.
     */
    ArtifactFactory dictionary;
    ArtifactCollection owner;
    /**
     * A non-null list makes buildTransform write a text form; filled by setText, by getText from
     * the page, or by cloneStamp.
     */
    private ItemList<String> textLines;
    /**
     * Created with defaults on first getFont call; applyContentOperators overwrites its font, size
     * and colour from the stamp's form.
     */
    TextPortion font;
    /**
     * Translation taken from the effective cm matrix; when non-null, computeOffset returns it
     * unchanged and alignment and margins are ignored.
     */
    private com.belvovio.comparison.internal.pdf.Point2 offset;
    /**
     * Angle from atan2(b, a) of the effective matrix; used by computeMatrix, computeOffset and
     * getRotation.
     */
    private double rotationRad;
    /**
     * Image bytes that writeImageForm turns into an image form; released by dispose only when
     * ownsStream is true.
     */
    Stream dataStream;
    private Page2 imageSource;
    /**
     * When non-null, buildContent returns this list as-is instead of building operators;
     * copyContent sets it.
     */
    private ItemList<PdfObject> cachedElements = null;
    /**
     * Shared rendering state; its document must be set before any form lookup or build, and
     * buildContent sets its matrix.
     */
    private RenderContext context = null;
    /**
     * The fields from cmOp to colorOp hold the last operator of each type found by
     * applyContentOperators.
     */
    ConcatenateMatrix cmOp = null;
    XObjectInvocation xObjectOp = null;
    SetFont fontOp = null;
    SetRgbColor colorOp = null;
    SetGraphicsState graphicStateOp = null;
    /**
     * Values in [0, 1) make buildGraphicsState emit a transparency ExtGState; 1 or any value
     * outside that range adds no gs operator.
     */
    double opacity = 1;
    /**
     * Name of the stamp's form in context.document's XObjects; null means buildTransform must
     * create a form first.
     */
    private String resourceName = null;
    /**
     * Each pair becomes a text entry of a sub-dictionary that buildContent stores under
     * customDataKey.
     */
    Dictionary2<String, String> extraData = null;
    /**
     * Identifies the stamp in its dictionary under tagKey; read from an existing dictionary or
     * generated as a new unique id.
     */
    String tagValue = null;
    private static String customDataKey = "AsposeCustomData";
    static String tagKey = "AsposeTag";
    /**
     * When non-empty, prefixKey appends it and the page number to every text line before encoding,
     * so "Draft" on page 3 becomes "Draft" + separator + formatInt(3).
     */
    private String separator = "#";
    /**
     * Set by cloneStamp to the dictionary resolved from the source form's PieceInfo.
     */
    private ArtifactFactory boundDict;
    /**
     * True only when this stamp created dataStream itself (openStream or cloneStamp), so dispose
     * may release it.
     */
    boolean ownsStream = false;
    /**
     * Makes writeTo insert the stamp near the start of the content rather than appending it.
     */
    private boolean forceRebuild = false;

    /**
     * Initializes a new instance of the class.
     *
     * @param owner   The owner.
     * @param context The context.
     * @param items   The items.
     * @param dict    The dictionary.
     * @category Constructors
     */
    public PageStamp(ArtifactCollection owner, RenderContext context, ItemList<PdfObject> items,
                     ArtifactFactory dict) {
        // Copies the operators into a new list so inserting a SetFont below does not change the
        // caller's list.
        elements = new ItemList<PdfObject>();
        elements.addRange(items);
        this.owner = owner;
        // Inserts a SetFont (size 1) before the first text operator when no SetFont comes earlier;
        // the loop stops at the first SetFont. For example, [X, T], where T is a text operator,
        // becomes [X, SetFont, T].
        if (!StringFormatter.isNullOrEmpty(context.fontName)) {
            int insertAt = -1;
            for (int idx = 0; idx < elements.size() &&
                    (!TypeHelper.isInstance(elements.get_Item(idx), (SetFont.class))); idx++) {
                if (TypeHelper.isInstance(elements.get_Item(idx), TextOperator.class)) {
                    insertAt = idx;
                    break;
                }
            }
            if (insertAt != -1) {
                elements.insertItem(insertAt, new SetFont(context.fontName, 1));
            }
        }
        // context must be set before applyContentOperators, which reads context.document and
        // context.matrix.
        this.context = context;
        this.dictionary = dict;
        if (dictionary != null && dictionary.containsKey(tagKey)) {
            tagValue = dictionary.get(tagKey).toPdfString().getValue();
        }
        // elements is already non-null here, so getElementList returns it without running
        // buildContent.
        applyContentOperators();
    }

    /**
     * Scans the operators once; for each operator type, the last occurrence wins.
     */
    private void applyContentOperators() {
        for (PdfObject element : getElementList()) {
            if (element instanceof ConcatenateMatrix) {
                cmOp = TypeHelper.cast(element, ConcatenateMatrix.class);
                if (cmOp.getMatrix() != null) {
                    // getMatrix combines context.matrix with the cm matrix, so rotation and offset
                    // describe the combined transform. For example, a=0 and b=1 give atan2(1, 0) =
                    // π/2, which getRotation reports as 90.
                    rotationRad = Math.atan2(getMatrix().getB(), getMatrix().getA());
                    offset = new com.belvovio.comparison.internal.pdf.Point2(getMatrix().getE(),
                            getMatrix().getF());
                }
            } else if (element instanceof SetGraphicsState) {
                graphicStateOp = TypeHelper.cast(element, SetGraphicsState.class);
                String name = graphicStateOp.getName();
                // The opacity comes from the fill alpha ("ca") of the named graphics state in the
                // document's ExtGState resources; without it, opacity stays 1.
                if (context.document.getDictionary().containsKey("ExtGState")) {
                    ArtifactFactory states = context.document.getDictionary().get("ExtGState")
                            .toDictionary();
                    if (states.containsKey(name)) {
                        ArtifactFactory state = states.get(name).toDictionary();
                        if (state != null && state.containsKey("ca")) {
                            opacity = state.get("ca").toPdfNumber().getValue();
                        }
                    }
                }
            } else if (element instanceof XObjectInvocation) {
                xObjectOp = TypeHelper.cast(element, XObjectInvocation.class);
                resourceName = xObjectOp.getName();
                // Font and colour come from the SetFont and SetRgbColor operators inside the
                // invoked form; the font is looked up in that form's own font resources.
                if (context.document.getXObjects().contains(resourceName)) {
                    FormXObject form = context.document.getXObjects().get(resourceName);
                    Iterator iterator = form.getContents().iterator();
                    while (iterator.hasNext()) {
                        PdfObject inner = (PdfObject) iterator.next();
                        if (inner instanceof SetFont) {
                            fontOp = TypeHelper.cast(inner, SetFont.class);
                            getFont().applyFont(form.getResourcesField().getFonts().get(fontOp.getName()));
                            getFont().setFontSize((float) fontOp.getFontSize());
                        } else if (inner instanceof SetRgbColor) {
                            colorOp = TypeHelper.cast(inner, SetRgbColor.class);
                            getFont().setForegroundColor(new PdfColor(new double[]{colorOp.getRed(), colorOp.getGreen(),
                                    colorOp.getBlue()}));
                        }
                    }
                }
            }
        }
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param category The category of stamp.
     * @param kind     The kind of stamp.
     * @category Constructors
     */
    public PageStamp(StampCategory category, StampKind kind) {
        // setCategory and setKind store the enum constant names, for example Pagination becomes
        // the type "Pagination".
        this.setCategory(category);
        this.setKind(kind);
        // A fresh unique tag is generated, and the context is empty, so setDocument must be called
        // before building content.
        tagValue = UniqueId.newId().toString();
        context = new RenderContext();
    }

    /**
     * Gets text stamp type.
     *
     * @return String value.
     * @category GettersSetters
     */
    public String getType() {
        // The result is cached; the dictionary is read only while type is still null.
        if (type == null && getDict() != null) {
            if (getDict().containsKey("Type") && getDict().get("Type").toPdfName() != null) {
                type = getDict().get("Type").toPdfName().toString();
            }
        }
        return type;
    }

    /**
     * Sets text stamp type.
     *
     * @param value String value.
     * @category GettersSetters
     */
    public void setType(String value) {
        type = value;
    }

    /**
     * Gets text stamp subtype.
     *
     * @return String value.
     * @category GettersSetters
     */
    public String getSubtype() {
        if (subtype == null && getDict() != null) {
            if (getDict().containsKey("Subtype") && getDict().get("Subtype").toPdfName() != null) {
                subtype = getDict().get("Subtype").toPdfName().toString();
            }
        }
        return subtype;
    }

    /**
     * Sets text stamp subtype.
     *
     * @param value String value.
     * @category GettersSetters
     */
    public void setSubtype(String value) {
        subtype = value;
    }

    /**
     * Gets text stamp category.
     *
     * @return StampCategory.
     * @category GettersSetters
     */
    public StampCategory getCategory() {
        // Maps the type string back to the enum; any other string, or null, gives Undefined.
        StampCategory category = StampCategory.Undefined;
        String name = getType();
        if ("Pagination".equals(name)) {
            category = StampCategory.Pagination;
        } else if ("Layout".equals(name)) {
            category = StampCategory.Layout;
        } else if ("Page".equals(name)) {
            category = StampCategory.Page;
        } else if ("Background".equals(name)) {
            category = StampCategory.Background;
        }
        return category;
    }

    /**
     * Sets text stamp category.
     *
     * @param value StampCategory.
     * @category GettersSetters
     */
    public void setCategory(StampCategory value) {
        setType(value.toString());
    }

    /**
     * Gets text stamp kind.
     *
     * @return StampKind.
     * @category GettersSetters
     */
    public StampKind getKind() {
        // Maps the subtype string back to the enum; unknown or null subtypes give Undefined.
        StampKind kind = StampKind.Undefined;
        String name = getSubtype();
        if ("Header".equals(name)) {
            kind = StampKind.Header;
        } else if ("Footer".equals(name)) {
            kind = StampKind.Footer;
        } else if ("Watermark".equals(name)) {
            kind = StampKind.Watermark;
        } else if ("Background".equals(name)) {
            kind = StampKind.Background;
        } else if ("BatesN".equals(name)) {
            kind = StampKind.BatesN;
        }
        return kind;
    }

    /**
     * Sets text stamp kind.
     *
     * @param value StampKind.
     * @category GettersSetters
     */
    public void setKind(StampKind value) {
        setSubtype(value.toString());
    }

    /**
     * Lazily builds the operator list on first access; afterwards the stored list is reused.
     */
    ItemList<PdfObject> ensureElements() {
        if (elements == null) {
            elements = buildContent();
        }
        return elements;
    }

    /**
     * Gets list of content operators.
     *
     * @return List of content operators.
     * @category GettersSetters
     */
    public List<PdfObject> getElementList() {
        return ItemList.toJava(ensureElements());
    }

    /**
     * Gets matrix of the stamp.
     *
     * @return Matrix.
     * @category GettersSetters
     */
    Matrix2 getMatrix() {
        // Multiplies the context matrix by the cm matrix when one exists; otherwise returns
        // context.matrix, which may be null.
        Matrix2 result = context.matrix;
        if (cmOp != null) {
            result = context.matrix.multiply(cmOp.getMatrix());
        }
        return result;
    }

    String getTagValue() {
        return tagValue;
    }

    /**
     * Gets stamp form.
     *
     * @return Form of the stamp or null.
     * @category GettersSetters
     */
    public FormXObject getForm() {
        // Returns a form only when resourceName is set and still present in the document's
        // XObjects.
        if (resourceName != null) {
            if (context.document.getXObjects().contains(resourceName)) {
                return context.document.getXObjects().get(resourceName);
            }
        }
        return null;
    }

    final ArtifactFactory getBoundDict() {
        return boundDict;
    }

    final void setBoundDict(ArtifactFactory value) {
        boundDict = value;
    }

    /**
     * Gets the stamp form's bounding box transformed by the stamp matrix.
     *
     * @return Bounding box, or null when no matrix is set.
     */
    public DoubleRectangle getBoundingBox() {
        // Maps the form's bounding box through the stamp matrix, then again through
        // context.matrix; null when either the matrix or the form is missing.
        return context.matrix != null && getForm() != null
                ? context.matrix.transformRectangle(getMatrix().transformRectangle(getForm().getBoundingBox()))
                : null;
    }

    /**
     * Gets stamp offset.
     *
     * @return Poin2D value.
     * @category GettersSetters
     */
    public com.belvovio.comparison.internal.pdf.Point2 getOffset() {
        return offset;
    }


    /**
     * Gets horizontal alignment. Default is None.
     *
     * @return TextAlignment2 value.
     * @category GettersSetters
     */
    public TextAlignment2 getHorizontalAlign() {
        return horizontalAlign;
    }

    /**
     * Sets horizontal alignment. Default is None.
     *
     * @param value Text alignment.
     * @category GettersSetters
     */
    public void setHorizontalAlign(TextAlignment2 value) {
        horizontalAlign = value;
    }

    /**
     * Gets vertical alignment.
     *
     * @return VerticalAlignment value.
     * @category GettersSetters
     */
    public VerticalAlignment getVerticalAlign() {
        return verticalAlign;
    }

    /**
     * Sets vertical alignment. Default is None.
     *
     * @param value VerticalAlignment.
     * @category GettersSetters
     */
    public void setVerticalAlign(VerticalAlignment value) {
        verticalAlign = value;
    }

    /**
     * Gets rotation in degrees.
     *
     * @return double value.
     * @category GettersSetters
     */
    public double getRotation() {
        // Converts radians to degrees and rounds, so π/4 gives 45.
        return Math.round(rotationRad * 180d / Math.PI);
    }

    /**
     * Length of the matrix's (a, b) column, used as a uniform scale; for example, a=1.2 and b=1.6
     * give 2.0. Without a matrix the scale is 1.
     */
    private double computeScale() {
        if (getMatrix() != null) {
            return (double) Math.sqrt(getMatrix().getA() * getMatrix().getA() +
                    getMatrix().getB() * getMatrix().getB());
        } else {
            return 1;
        }
    }

    /**
     * Joins lines with "\n", adding a separator only after a non-empty result; ["a", "b"] gives
     * "a\nb", but ["", "b"] gives "b". Null when there are no lines.
     */
    private String joinText() {
        String result = StringFormatter.EMPTY;
        if (textLines == null) {
            return null;
        }
        ListIterator iterator = textLines.listIterator();
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            if (!StringFormatter.areEqual(result, StringFormatter.EMPTY)) {
                result = StringFormatter.concat(result, "\n");
            }
            result = StringFormatter.concat(result, line);
        }
        return result;
    }

    /**
     * Gets text lines of the stamp.
     *
     * @return All text lines.
     * @category GettersSetters
     */
    public String getText() {
        // Extracts the text only once and keeps it in textLines. It tries, in order: the
        // dictionary's Contents string, text extracted from the form, then the stamp's own
        // operators.
        if (textLines == null && getDict() != null) {
            textLines = new ItemList<String>();
            if (getDict().containsKey("Contents") && getDict().get("Contents").toPdfString() != null) {
                textLines.addItem(getDict().get("Contents").toPdfString().getValue());
            } else {
                if (getForm() != null) {
                    TextExtractor portion = new TextExtractor(getForm());
                    portion.extract(StringFormatter.EMPTY, false);
                    textLines.addItem(portion.getResult());
                } else {
                    ItemList<PdfObject> items = new ItemList<PdfObject>();
                    boolean applied = false;
                    Iterator iterator = ensureElements().iterator();
                    while (iterator.hasNext()) {
                        PdfObject item = (PdfObject) iterator.next();
                        if (TypeHelper.isInstance(item, (ShowText2.class)) && !applied) {
                            // Every ShowText2 before the first SetFont is preceded by
                            // SetFont(context.fontName, 0), so the extractor has a font for it.
                            items.addItem(new SetFont(context.fontName, 0));
                        }
                        items.addItem(item);
                        if (TypeHelper.isInstance(item, (SetFont.class))) {
                            applied = true;
                        }
                    }
                    TextExtractor portion = new TextExtractor(getPage().getPage(), items);
                    portion.extract(StringFormatter.EMPTY, false);
                    textLines.addItem(portion.getResult());
                }
            }
        }
        return joinText();
    }

    /**
     * Sets text of the stamp.
     *
     * @param value All text lines.
     * @category GettersSetters
     */
    public void setText(String value) {
        // Replaces all lines with the single value and clears resourceName, so the next
        // buildTransform writes a new text form; the owner is then notified.
        textLines = new ItemList<String>();
        textLines.addItem(value);
        resourceName = null;
        notifyPageChanged();
    }


    /**
     * Walks the form's Do operators in order. For each name it first looks for an image in the
     * form's resources, then recurses into a nested form of that name, and returns the first image
     * found or null.
     */
    private XImage resolveFont(FormXObject page) {
        XImage result = null;
        Iterator iterator = page.getContents().iterator();
        while (iterator.hasNext()) {
            PdfObject op = (PdfObject) iterator.next();
            if (!TypeHelper.isInstance(op, (XObjectInvocation.class))) {
                continue;
            }

            {
                String key = TypeHelper.cast(op, XObjectInvocation.class).getName();
                result = lookupFont(page.getResources(), key);
                if (result != null) {
                    break;
                }

                FormXObject inner = page.getResources().getXObjects().get(key);
                if (inner == null) {
                    continue;
                }

                result = resolveFont(inner);
                if (result != null) {
                    break;
                }

            }

        }
        return result;
    }

    /**
     * Turns a failed lookup into null so that callers can fall back to other sources; the
     * exception is logged at INFO.
     */
    private XImage lookupFont(PageResources resources, String key) {
        try {
            return resources.getImages().get(key);
        } catch (RuntimeException exception) {
            log.log(Level.INFO, "Exception occur.", exception);
            return null;
        }
    }

    /**
     * Gets image bindings of the stamp.
     *
     * @return Image.
     * @category GettersSetters
     */
    public XImage getXObject() {
        // The lookup is bracketed by enterScope/exitScope, and the finally block runs exitScope on
        // every return path, including the early null.
        PdfDocumentBase.enterScope();
        try {
            if (resourceName == null) {
                return null;
            }

            // Looks for an image of that name in the document resources first, then searches
            // inside the stamp's form.
            XImage result = lookupFont(context.document, resourceName);
            if (result == null) {
                if (getForm() != null) {
                    result = resolveFont(getForm());
                }
            }

            return result;
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    /**
     * Gets opacity. Default value is 1, 0 - fully transparent, 1 - fully opaque.
     *
     * @return Opacity.
     * @category GettersSetters
     */
    public double getOpacity() {
        return opacity;
    }

    /**
     * Gets the instance of page.
     *
     * @return Page.
     * @category GettersSetters
     */
    ArtifactCollection getPage() {
        return owner;
    }

    /**
     * Sets the instance of page.
     *
     * @param value Page.
     * @category GettersSetters
     */
    void setPage(ArtifactCollection value) {
        owner = value;
    }

    void setDocument(PageResources value) {
        context.document = value;
    }

    /**
     * Gets dict of stamp.
     *
     * @return Dictionary of the stamp.
     * @category GettersSetters
     */
    ArtifactFactory getDict() {
        // Created on demand as a new PageLabel bound to the owner's page object; stays null when
        // there is no owner or page.
        if (dictionary == null) {
            if (getPage() != null && getPage().getPage() != null) {
                dictionary =
                        new PageLabel(((PdfDictionaryType) TypeHelper.cast(getPage().getPage().getPageObject(),
                                PdfDictionaryType.class)));
            }
        }
        return dictionary;
    }

    ItemList<String> getOrCreateTextLines() {
        if (textLines == null) {
            textLines = new ItemList<String>();
        }

        return textLines;
    }

    /**
     * Gets text font of the stamp.
     *
     * @return TextPortion value.
     * @category GettersSetters
     */
    public final TextPortion getFont() {
        // Defaults are green text on a white background, the first available system font from
        // getDefaultFont, and the default text block size.
        if (font == null) {
            font = new TextPortion();
            font.setForegroundColor(PdfColor.green());
            font.setBackgroundColor(PdfColor.white());
            font.applyFont(getDefaultFont());
            font.setFontSize(TextBlock.getDefaultFontSize());
        }
        return font;
    }


    /**
     * Returns cachedElements unchanged when set, which is how copies keep their operators; without
     * a dictionary it returns an empty list and leaves elements untouched.
     */
    ItemList<PdfObject> buildContent() {
        if (cachedElements != null) {
            return cachedElements;
        }

        ItemList<PdfObject> result = new ItemList<PdfObject>();
        if (getDict() == null) {
            return result;
        }

        // Type and Subtype are written first so the marked-content properties built below include
        // them.
        getDict().set("Subtype", new PdfName(getSubtype()));
        getDict().set("Type", new PdfName(getType()));
        // Any extra data goes into its own sub-dictionary under customDataKey, one text literal
        // per pair.
        if (extraData != null && extraData.size() > 0) {
            ArtifactFactory extra = new
                    PageLabel(((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                            PdfDictionaryType.class)));
            Iterator iterator = extraData.iterator();
            while (iterator.hasNext()) {
                KeyValuePair2<String, String> pairs =
                        (KeyValuePair2<String, String>) iterator.next();
                {
                    extra.set((String) pairs.getKey(),
                            new PdfTextLiteral(
                                    ((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                                            PdfDictionaryType.class)),
                                    (String) pairs.getValue()));
                }
            }

            getDict().set(customDataKey, extra);
            // The page-sized BBox (0, 0, page width, page height) is added only for Background
            // stamps, and only inside this extra-data branch.
            if (getKind() == StampKind.Background) {
                ArrayObject bbox = new PdfArray(((PdfDictionaryType) TypeHelper.cast(owner.getPage()
                        .getPageObject(), PdfDictionaryType.class)));
                bbox.add(new PdfNumber(0));
                bbox.add(new PdfNumber(0));
                bbox.add(new PdfNumber(owner.getPage().getRect().getWidth()));
                bbox.add(new PdfNumber(owner.getPage().getRect().getHeight()));
                getDict().set("BBox", bbox);
            }
        }

        if (tagValue != null) {
            getDict().set(tagKey, new
                    PdfTextLiteral(((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                            PdfDictionaryType.class)), tagValue));
        }

        // context.matrix must be the page matrix before the transform is built, because
        // computeMatrix and getMatrix depend on it.
        context.matrix = owner.getPage().getPageMatrix();

        // Order matters: the marked-content begin, q, optional gs, cm and Do, then Q and the
        // marked-content end, so that opacity and the matrix stay local to the stamp.
        result.addItem(new BeginMarkedContent("Artifact",
                TagFactory.fromDictionary(getDict()).toProperties()));
        result.addItem(new SaveState());
        result.addRange(buildGraphicsState());
        result.addRange(buildTransform());
        result.addItem(new RestoreState());
        result.addItem(new EndMarkedContent());

        // Stores the new list so ensureElements and getElementList return it from now on.
        elements = result;

        return result;
    }


    /**
     * A form is created only when resourceName is null. If several sources are set, each writes a
     * form in turn and the last one assigned wins: imageSource over dataStream over textLines.
     */
    ItemList<PdfObject> buildTransform() {
        ItemList<PdfObject> result = new ItemList<PdfObject>();

        if (resourceName == null) {
            if (textLines != null) {
                resourceName = writeTextForm();
            }

            if (dataStream != null) {
                resourceName = writeImageForm();
            }

            if (imageSource != null) {
                resourceName = buildImageForm();
            }

        }

        Matrix2 cm = computeMatrix();
        result.addItem(new ConcatenateMatrix(cm));

        // With no source, the Do operator gets an empty name.
        result.addItem(new XObjectInvocation(resourceName != null ? resourceName : StringFormatter.EMPTY));
        return result;
    }

    /**
     * The form is scaled, rotated, translated to the computed offset, and then mapped through the
     * inverse page matrix, because the offset is measured in transformed page space.
     */
    private Matrix2 computeMatrix() {
        Matrix2 rotation = Matrix2.rotation(rotationRad);
        Point2 offs = computeOffset();
        Matrix2 translation = new Matrix2(1, 0, 0, 1, offs.getX(), offs.getY());
        Matrix2 scale = new Matrix2(computeScale(), 0, 0, computeScale(), 0, 0);
        Matrix2 pageTr = owner.getPage().getPageMatrix().invert();
        Matrix2 result = (new Matrix2()).multiply(scale).multiply(rotation).multiply(translation).multiply(pageTr);
        return result;
    }

    /**
     * An explicit offset, for example one recovered from an existing cm, takes priority over every
     * alignment setting.
     */
    private Point2 computeOffset() {
        if (offset != null) {
            return offset;
        }

        double dx = 0;
        double dy = 0;
        // The page rectangle and the scaled form bounds are both measured in transformed page
        // space.
        DoubleRectangle page = owner.getPage().getPageMatrix().transformRectangle(owner.getPage().getRect());
        Matrix2 f_scale = new Matrix2(computeScale(), 0, 0, computeScale(), 0, 0);
        DoubleRectangle rect_HW = f_scale.transformRectangle(getBoundsOrDefault());
        double llx = rect_HW.getLlx();
        double lly = rect_HW.getLly();
        double ury = rect_HW.getUry();
        double urx = rect_HW.getUrx();

        boolean condition = horizontalAlign == TextAlignment2.Center ||
                horizontalAlign == TextAlignment2.Right || verticalAlign == VerticalAlignment.Center ||
                verticalAlign == VerticalAlignment.Top;

        // Aligned stamps use the bounds of the rotated rectangle corners.
        if (condition) {
            // The four corners (0,0), (w,0), (0,h) and (w,h) are rotated and their extremes taken;
            // at 90° a 100×20 box gives bounds 20 wide and 100 tall.
            boolean isFirst = true;

            Matrix2 rot = Matrix2.rotation(rotationRad);


            double[] x = new double[] {0, rect_HW.getWidth()};
            for (double param : x) {
                double[] y = new double[] {0, rect_HW.getHeight()};
                for (double value : y) {
                    Point2 p = rot.transformPoint(new Point2(param, value));
                    if (isFirst) {
                        isFirst = false;
                        llx = urx = p.getX();
                        lly = ury = p.getY();
                    } else {
                        llx = NumberRounder.min(llx, p.getX());
                        urx = NumberRounder.max(urx, p.getX());
                        lly = NumberRounder.min(lly, p.getY());
                        ury = NumberRounder.max(ury, p.getY());
                    }

                }

            }
        }

        DoubleRectangle rect = new DoubleRectangle(llx, lly, urx, ury);
        switch (this.horizontalAlign) {
            case None:

            case Left:
                dx += marginLeft;
                break;

            case Center:
                // Centres the box between the margins: with page width 600, margins 50 each and
                // box width 100, the free width is 400 and dx = 50 + 200 = 250.
                double width = page.getWidth() - marginLeft - marginRight - rect.getWidth();
                dx += marginLeft + width / 2;
                break;

            case Right:
                // Places the box's right edge on the right margin: 600 - 50 - 100 = 450.
                dx += page.getWidth() - marginRight - rect.getWidth();
                break;
        }

        switch (this.verticalAlign) {
            case None:

            case Bottom:
                dy += marginBottom + zeroOffset(rect.getHeight());
                break;
            case Center:
                // Centres vertically like the horizontal case: with page height 800, margins 40
                // and box height 100, dy = 40 + 330 = 370.
                double height = page.getHeight() - marginTop - marginBottom - rect.getHeight();
                dy += marginBottom + height / 2;
                break;
            case Top:
                // Places the box's top on the top margin: 800 - 40 - 100 = 660.
                dy += page.getHeight() - marginTop + negateOffset(rect.getHeight());
                break;
        }

        // Subtracts the box's own lower-left corner, which can be negative after rotation, so that
        // corner lands on the target point; for example, dx 250 with llx -20 gives x 270 on a page
        // starting at 0.
        return new Point2(page.getLlx() + dx - rect.getLlx(), page.getLly() + dy - rect.getLly());
    }

    /**
     * Returns 0 whatever the value, so a bottom-aligned box sits with its lower edge on the bottom
     * margin.
     */
    double zeroOffset(double value) {
        return 0;
    }

    /**
     * Returns the negated value, so a top-aligned box is lowered by its full height.
     */
    double negateOffset(double value) {
        return -value;
    }

    /**
     * Uses the form's BBox when a form is named, otherwise an empty rectangle at the origin, which
     * makes alignment treat the stamp as zero-sized.
     */
    private DoubleRectangle getBoundsOrDefault() {
        DoubleRectangle rect = null;
        if (resourceName != null) {
            rect = context.document.getXObjects().get(resourceName).getBBox();
        }

        if (rect == null) {
            rect = new DoubleRectangle(0, 0, 0, 0);
        }

        return rect;
    }

    /**
     * Returns the key unchanged when the separator is null or empty; otherwise it needs the
     * owner's page to read the page number.
     */
    private String prefixKey(String key) {
        if (StringFormatter.isNullOrEmpty(separator)) {
            return key;
        } else {
            return StringFormatter.concat(key, separator, Base64Converter.formatInt(getPage().getPage().getPageNumber()));
        }
    }

    /**
     * Empty hook, called on each new form before any content is added.
     */
    void prepareForm(FormXObject form) {
    }

    /**
     * Builds a text form: one BT, a font resource, then for each line a colour, a line move and
     * the shown text, and finally ET. The BBox is the widest line by the sum of line heights.
     */
    private String writeTextForm() {
        FormXObject form = FormXObject.create((PdfDictionaryType) TypeHelper.cast(owner.getPage()
                .getPageObject(), PdfDictionaryType.class));
        prepareForm(form);
        form.getContents().add(new BeginText());
        EncodedText run = null;
        String textDoNameK = "";
        String textDoName = null;
        double height = 0;
        double width = 0;
        PdfFont lfFont = getFont().getResolvedFont().getFont();
        FontDictionaryResource fonts_DictionaryResource = FontDictionaryResource.create(form.getResources().getResourceHandle());
        PdfIndirectRef tf;
        // Standard Type 1 fonts are referenced by their standard code; other fonts are added with
        // the embedding and subsetting flags of the resolved font.
        if (StandardFonts.isStandard(lfFont.getName()) && (lfFont.getFontType() == FontType.Type1)) {
            int code;

            int[] i_ref = new int[] {0};
            StandardFonts.findCode(lfFont.getName(), i_ref);
            code = i_ref[0];

            // The single-element arrays act as out-parameters that receive the font resource name.
            String[] textDoNameK_ref = new String[] {textDoNameK};
            tf = fonts_DictionaryResource.addStandardFont(form.getResources().getResourceHandle(),
                    code, textDoNameK_ref);
            textDoNameK = textDoNameK_ref[0];
        } else {
            String[] textDoNameK_ref = new String[] {textDoNameK};
            tf = fonts_DictionaryResource.addFont(form.getResources().getResourceHandle(),
                    lfFont, font.getResolvedFont().isEmbedded(),
                    font.getResolvedFont().isSubset(), textDoNameK_ref);
            textDoNameK = textDoNameK_ref[0];
        }
        double ascent = tf.getAscent(font.getFontSize());
        // The first move raises the text position by the total text height minus the ascent; for 2
        // lines, line height 12 and ascent 9, it is 12*2 - 9 = 15.
        form.getContents().add(new MoveTextPosition(0, font.getLineHeight() * textLines.size() - ascent));

        ListIterator iterator = textLines.listIterator();
        while (iterator.hasNext()) {
            String textLine = (String) iterator.next();
            EncodedText[] run_ref = new EncodedText[] {run};
            PdfIndirectRef[] tf_ref = new PdfIndirectRef[] {tf};
            String[] textDoNameK_ref2 = new String[] {textDoNameK};
            // Encoding can switch to another font resource, so run, tf and the font name are all
            // updated from the out-parameters.
            TextEncoder.encode(prefixKey(textLine),
                    form.getResources().getResourceHandle(), run_ref, tf_ref, textDoNameK_ref2);
            run = run_ref[0];
            tf = tf_ref[0];
            textDoNameK = textDoNameK_ref2[0];
            // A SetFont is emitted only when the resource name differs from the previous line's,
            // so repeated lines in one font share one operator.
            if (!StringFormatter.areEqual(textDoName, textDoNameK)) {
                form.getContents().add(new SetFont(textDoNameK, font.getFontSize()));
                textDoName = textDoNameK;
            }

            form.getContents().add(new SetRgbColor(font.getForegroundColor().toRgbColor().getComponents()));
            form.getContents().add(new MoveTextPosition(0, -font.getLineHeight()));
            form.getContents().add(new ShowText2(-1, new SegmentOperand(new TextSegment(run.getCharCodes(),
                    run.getText(), run.getGlyphs(), run.getRange() != null
                    ? new Nullable2<Integer>(run.getRange().getStart()) : new Nullable2<>(), run.getRange() != null
                    ? new Nullable2<Integer>(run.getRange().getLength()) : new Nullable2<>()))));
            // The BBox width is the widest encoded line and the height grows by one line height
            // per line.
            double w = tf.measureWidth(run, font.getFontSize());
            if (width < w) {
                width = w;
            }

            height += font.getLineHeight();
        }

        form.getContents().add(new EndText());
        form.setBBox(new DoubleRectangle(0, 0, width, height));
        form.setMatrix(new Matrix2());
        // Registers the form in the document's XObjects and records its name as resourceName.
        context.document.getXObjects().add(form);
        resourceName = form.getName();
        return resourceName;
    }

    private String writeImageForm() {
        FormXObject form = FormXObject.create((PdfDictionaryType) TypeHelper.cast(owner.getPage()
                .getPageObject(), PdfDictionaryType.class));
        prepareForm(form);
        // The image is read from dataStream; the stream itself is not closed here.
        form.getResources().getImages().add(this.dataStream.toInputStream());
        XImage image = form.getResources().getImages().getByIndex(form.getResources().getImages().size());
        form.setMatrix(new Matrix2());
        // The BBox is the image's size, and the cm scales the image's unit square to width ×
        // height so it fills that box.
        form.setBBox(new DoubleRectangle(0, 0, image.getWidth(), image.getHeight()));
        form.getContents()
                .add(new ConcatenateMatrix(image.getWidth(), 0, 0, image.getHeight(), 0, 0));
        form.getContents().add(new XObjectInvocation(image.getName()));
        context.document.getXObjects().add(form);
        return form.getName();
    }

    /**
     * Wraps a whole source page as a form and registers it under a new name.
     */
    private String buildImageForm() {
        FormXObject form = FormXObject
                .createFromPage(imageSource, (PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                        PdfDictionaryType.class));
        context.document.getXObjects().add(form);
        return form.getName();
    }

    private ItemList<PdfObject> buildGraphicsState() {
        ItemList<PdfObject> result = new ItemList<PdfObject>();
        // The ExtGState sets both stroking (CA) and non-stroking (ca) alpha to the stamp opacity.
        if ((opacity >= 0) && (opacity < 1)) {
            ArtifactFactory dictionary_Renamed =
                    new PageLabel(((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                            PdfDictionaryType.class)));
            dictionary_Renamed.set("CA", new PdfNumber(opacity));
            dictionary_Renamed.set("ca", new PdfNumber(opacity));
            dictionary_Renamed.set("Type", new PdfName("ExtGState"));

            // The state dictionary is wrapped in a PdfJavaScriptAction that receives a newly
            // allocated object number from the page's object table.
            PdfJavaScriptAction da =
                    new PdfJavaScriptAction(
                            ((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                                    PdfDictionaryType.class)),
                            ((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                                    PdfDictionaryType.class)).getObjectTable().allocateNumber(), 0, dictionary_Renamed);
            ArtifactFactory gs = null;
            // Reuses the document's ExtGState dictionary, or creates and attaches one when it is
            // missing.
            if (context.document.dictionary.containsKey("ExtGState")) {
                gs = context.document.dictionary.get("ExtGState").toDictionary();
            } else {
                gs = new
                        PageLabel(((PdfDictionaryType) TypeHelper.cast(owner.getPage().getPageObject(),
                                PdfDictionaryType.class)));
                context.document.dictionary.set("ExtGState", gs);
            }

            // First free "GS<n>" name in the ExtGState dictionary.
            int index = 0;

            String gsf = "GS";
            // Finds the first free GS name, for example index 2 when GS0 and GS1 already exist.
            while (gs.containsKey(gsf + index)) {
                index++;
            }

            String gss = StringFormatter.concat(new String[] {gsf, Base64Converter.formatInt(index)});
            gs.set(gss, da);
            result.addItem((new SetGraphicsState(gss)));
        }

        return result;
    }

    /**
     * Releases the stamp's stream.
     */
    @Override
    public void close() {
        // Same as dispose.
        dispose();
    }

    @Override
    @Deprecated
    public void dispose() {
        // A stream supplied from outside is only dropped, not disposed, because this stamp does
        // not own it.
        if (ownsStream) {
            dataStream.dispose();
        }

        dataStream = null;
    }


    /**
     * While suspended, only a flag is set; otherwise the owner, if any, is told to update this
     * stamp.
     */
    private void notifyPageChanged() {
        if (suspended) {
            pendingUpdate = true;
        } else {
            if (owner != null) {
                owner.update(this);
                pendingUpdate = false;
            }
        }
    }

    /**
     * Unwrapped content gets a q at index 1 and a Q at the end, isolating the existing operators.
     * With forceRebuild, the stamp is inserted at index 1, before that q, so it is drawn beneath
     * the existing content; otherwise it is appended after the Q, on top.
     */
    void writeTo(ContentCollection content) {
        if (!content.isWrapped()) {
            content.insert(1, new SaveState());
            content.add((new RestoreState()));
        }
        if (getForceRebuild()) {
            content.insertRange(1, buildContent());
        } else {
            content.addRange(buildContent());
        }
    }

    /**
     * Gets the force-rebuild flag. Default is false.
     *
     * @return Flag value.
     */
    public boolean getForceRebuild() {
        return forceRebuild;
    }

    /**
     * Sets the force-rebuild flag.
     *
     * @param value Flag value.
     * @category GettersSetters
     */
    public void setForceRebuild(boolean value) {
        forceRebuild = value;
    }

    /**
     * A plain copy through copyContent, without alignment, margins, text or image data.
     */
    PageStamp copy() {
        return copyContent();
    }

    /**
     * Opens stream for image stamp.
     *
     * @return Opened stream.
     * @category GettersSetters
     */
    Stream openStream() {
        // Returns the existing stream. Otherwise it serialises the stamp's image into a new memory
        // stream that this stamp owns, rewound to the start, or returns null when there is no
        // image.
        if (dataStream != null) {
            return dataStream;
        } else if (getXObject() != null) {
            dataStream = new MemoryStream();
            ownsStream = true;
            getXObject().save(dataStream);
            dataStream.seek(0, 0);
            return dataStream;
        } else {
            return null;
        }

    }

    /**
     * The copy has Undefined category and kind, and its cachedElements hold value copies of the
     * operators without q and Q, so its buildContent returns exactly these operators.
     */
    final PageStamp copyContent() {
        PageStamp result = new PageStamp(PageStamp.StampCategory.Undefined,
                PageStamp.StampKind.Undefined);

        result.cachedElements = new ItemList<PdfObject>();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            PdfObject element = (PdfObject) iterator.next();
            if (!TypeHelper.isInstance(element, (SaveState.class)) && !TypeHelper.isInstance(element, (RestoreState.class))) {
                result.cachedElements.addItem(element.copyValue());
            }

        }

        return result;
    }


    /**
     * A full clone is made when the category is defined and either the kind is defined or the
     * category is not Pagination. Undefined categories and kind-less Pagination stamps get only
     * copyContent.
     */
    PageStamp cloneStamp() {
        if ((getCategory() != PageStamp.StampCategory.Undefined) &&
                ((getKind() != PageStamp.StampKind.Undefined) || (getCategory() !=
                        PageStamp.StampCategory.Pagination))) {
            PageStamp result = this.copy();
            result.setForceRebuild(this.getForceRebuild());
            result.setHorizontalAlign(getHorizontalAlign());
            result.setVerticalAlign(getVerticalAlign());
            result.verticalAlign = this.verticalAlign;
            result.horizontalAlign = this.horizontalAlign;
            result.rotationRad = this.rotationRad;
            result.opacity = this.opacity;
            result.marginRight = this.marginRight;
            result.marginLeft = this.marginLeft;
            result.marginTop = this.marginTop;
            result.marginBottom = this.marginBottom;
            // The clone receives its own copy of the image stream when an image is available.
            this.openStream();
            XImage image = getXObject();
            // When an image exists, the clone gets its own serialised copy, which it owns;
            // otherwise it shares this stamp's stream without owning it.
            if (image != null) {
                result.dataStream = new MemoryStream();
                result.ownsStream = true;
                image.save(result.dataStream);
                result.dataStream.seek(0, 0);
            } else {
                result.dataStream = this.dataStream;
            }
            // getText fills textLines if needed, so the copied lines are the extracted text.
            if (getText() != null) {
                result.textLines = new ItemList<>();
                Iterator iterator = textLines.iterator();
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    result.textLines.addItem(line);
                }
            }

            // The font and offset objects are shared by reference with the clone, not duplicated.
            result.font = this.font;
            result.offset = this.offset;
            // The clone is bound to the dictionary resolved from this form's PieceInfo through the
            // document's page labels.
            if (getForm() != null) {
                result.setBoundDict(getPage().getPage().document.getPageLabels()
                        .resolve(getForm().getPieceInfo()).toDictionary());
            }

            result.opacity = this.opacity;
            return result;
        } else {
            return copyContent();
        }

    }

    /**
     * Tries three system font names in turn and throws ArgumentException2 when none is installed.
     */
    final FontInfo getDefaultFont() {
        FontFile resolved_FontFile = SystemFontRegistry.getInstance().find("Arial");
        if (resolved_FontFile == null) {
            resolved_FontFile = SystemFontRegistry.getInstance().find("OpenSansRegular");
            if (resolved_FontFile == null) {
                resolved_FontFile = SystemFontRegistry.getInstance().find("BPGArial");
                if (resolved_FontFile == null) {
                    throw new ArgumentException2("No suitable system fonts found");
                }
            }
        }

        PdfFont resolved_F;

        resolved_F = FontLoader.load(resolved_FontFile);

        FontInfo foninfo = new FontInfo(resolved_F);
        return foninfo;
    }

    /**
     * Delete form.
     *
     * @category Helpers
     */
    final void deleteForm() {
        // Removes the form from the document's XObjects only when it still exists there.
        if (getForm() != null) {
            context.document.getXObjects().delete(resourceName);
        }
    }

    /**
     * getKind and setKind convert between these constants and the subtype string by constant name.
     */
    public enum StampKind {
        /**
         * Header stamp.
         */
        Header(0),
        /**
         * Footer stamp.
         */
        Footer(1),
        /**
         * Watermark stamp.
         */
        Watermark(2),
        /**
         * Background stamp.
         */
        Background(3),
        /**
         * Undefined stamp.
         */
        Undefined(4),
        /**
         * BatesN stamp.
         */
        BatesN(5);

        private final int code;

        StampKind(int code) {
            {
                this.code = code;
            }
        }

    }

    /**
     * getCategory and setCategory convert between these constants and the type string by constant
     * name.
     */
    public enum StampCategory {
        /**
         * Pagination stamp category.
         */
        Pagination(0),
        /**
         * Layout stamp category.
         */
        Layout(1),
        /**
         * Page stamp category.
         */
        Page(2),
        /**
         * Background stamp category.
         */
        Background(3),
        /**
         * Undefined stamp category.
         */
        Undefined(4);

        private final int code;

        StampCategory(int code) {
            {
                this.code = code;
            }
        }

    }

    static class Marker {
    }

    /**
     * Shared rendering state: the document resources used for form and state lookups, the font
     * name used when inserting SetFont operators, and the matrix that buildContent sets to the
     * page matrix.
     */
    static class RenderContext {
        PageResources document = null;
        String fontName = null;
        Matrix2 matrix = null;

        RenderContext(PageResources document, Matrix2 matrix, String fontName) {
            this.document = document;
            this.fontName = fontName;
            this.matrix = matrix;
        }

        RenderContext() {
        }
    }

}
