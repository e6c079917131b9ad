/*
 * Rewrites a page's colors to grayscale in place. It covers image XObjects and their color spaces,
 * form XObjects, the page background, annotation and field colors, rich-text styles, and the color
 * operators in content streams. convertPage drives the passes in a fixed order: resources and
 * XObjects first, then a reset of the per-content state, then background, annotations, fields and
 * finally the page content. visitedObjectIds is shared across calls for the same document, so
 * shared objects are converted once. colorSpaceStack, stateDepth and stateDepthMark track which
 * named color space the content has selected and how far it is nested in save/restore.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.grayscale;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.ColorMode;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.ImageFilter;
import com.belvovio.comparison.internal.pdf.FreeTextAnnotation;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Operator;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.XImage;
import com.belvovio.comparison.internal.pdf.ImageCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.content.PageContext;
import com.belvovio.comparison.internal.c.a.pd.internal.images.ImageDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.images.ColorSpaceListHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.model.BitFlag;
import com.belvovio.comparison.internal.c.a.pd.internal.model.DecodeFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.values.ColorVector;
import com.belvovio.comparison.internal.c.a.pd.internal.values.ColorResult;
import com.belvovio.comparison.internal.engine.core.rendering.common.pdfimages.ImageXObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xobjects.FormData;
import com.belvovio.comparison.internal.c.a.pd.internal.xobjects.XObjectEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.imagedata.ImageDataInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamObject;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.ByteFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.brushes.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.ColorSpace;
import com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.LookupColorSpace;
import com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.PairColorSpace;
import com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.MultiColorSpace;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.ColorSpaceFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericStack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorSpaceDetector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.GrayscaleConverter;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pd.operators.SetGrayColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgb;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Converts a parsed {@link Page2} to grayscale
 */
public class PageGrayscaleConverter {

    /**
     * Document of the previous convertPage call, compared by reference to decide whether
     * visitedObjectIds still applies to the new page.
     */
    private PdfDocument lastDocument;
    /**
     * Color spaces chosen by color-space selection operators in the content being walked. The top
     * entry decides how later color operand values are read; an entry is popped when a restore
     * leaves the state level where it was pushed.
     */
    private GenericStack<BitFlag> colorSpaceStack;
    /**
     * Number of SaveState operators not yet matched by a RestoreState in the content being walked.
     */
    private int stateDepth;
    /**
     * Value of stateDepth when the last color space was pushed. A restore that drops stateDepth
     * below it pops one stack entry and resets the mark to 0.
     */
    private int stateDepthMark;
    /**
     * Maps a color vector through a color space to a ColorResult for both luminance helpers.
     * resetState replaces it with a new instance.
     */
    private ResourceNameMap resourceNames;
    /**
     * Cache from resource name to resolved color space. It is needed because the first resolution
     * overwrites the resource entry with DeviceGray, so a later selection of the same name would
     * otherwise resolve the gray replacement instead of the original space.
     */
    private Dictionary2<String, BitFlag> colorSpaceByName;
    /**
     * Identities of images, color spaces and forms already converted. Converting one twice would
     * shrink already reduced data again, for example dividing a lookup table by its component
     * count a second time. Marking a form before recursing also ends walks over forms that refer
     * back to themselves.
     */
    private final HashSet<Integer> visitedObjectIds;

    /**
     * Creates a new converter instance
     */
    public PageGrayscaleConverter() {
        // Null here means the first convertPage call never clears visitedObjectIds.
        this.lastDocument = null;
        this.colorSpaceStack = new GenericStack<>();
        this.stateDepth = 0;
        this.stateDepthMark = 0;
        this.resourceNames = new ResourceNameMap();
        this.colorSpaceByName = new Dictionary2<>();
        this.visitedObjectIds = new HashSet<>();
    }

    /**
     * Clears only the per-content color-space tracking. visitedObjectIds and lastDocument are left
     * alone, so objects converted earlier stay skipped.
     */
    private void resetState() {
        this.colorSpaceStack.clear();
        this.stateDepth = 0;
        this.stateDepthMark = 0;
        this.resourceNames = new ResourceNameMap();
        this.colorSpaceByName.clear();
    }

    /**
     * Converts the given page and all its elements to grayscale
     */
    public final void convertPage(Page2 pd_page) {
        // The visited set is dropped only when a different document arrives. Pages of the same
        // document keep it, so resources shared between pages are converted only on the first
        // page.
        if (this.lastDocument != null && this.lastDocument != pd_page.getDocument()) {
            this.visitedObjectIds.clear();
        }
        this.lastDocument = pd_page.getDocument();
        // Image resources, page-level form XObjects and the resource-context entries are converted
        // before the page content; each pass skips anything already visited.
        convertResources(pd_page.getResources());
        convertXObjects(pd_page.getResources());
        convertXObjectList(PdfBridge.getResourceContext(pd_page.getResources()).getEntries());
        // The form passes above leave the stack and depth counters set by their own content, so
        // they are cleared before the page content is walked.
        resetState();
        // The background is replaced only when it is classified as RGB; other color modes are kept
        // as they are.
        if (ColorSpaceDetector.colorTypeOf(PdfColor.fromAwtColor(pd_page.getBackground())) == ColorMode.Rgb) {
            pd_page.applyBackground(GrayscaleConverter.toGrayscale(PdfColor.fromAwtColor(pd_page.getBackground())));
        }
        convertAnnotationColors(pd_page);
        convertMarkupColors(pd_page);
        // The page content is walked last, after annotations and fields, using the page's resource
        // context to resolve color-space names.
        convertContents(pd_page.getContents(), PdfBridge.getResourceContext(pd_page.getResources()));
    }

    private void convertResources(PageResources pd_resources) {
        convertXObjectList(pd_resources.getImages());
    }

    /**
     * Walks the dictionary values and keeps only indirect objects. Each one is resolved to an
     * XObject entry, then converted as a form if it is a FormData, or as an image if it is an
     * ImageXObject; other kinds are skipped. A null dictionary does nothing.
     */
    private void convertXObjectList(ArtifactFactory dict) {
        if (dict != null) {
            Iterator it = dict.iterator();
            try {
                while (it.hasNext()) {
                    PdfIndirectObject obj = TypeHelper.cast(((KeyValuePair2) it.next()).getValue(), PdfIndirectObject.class);
                    if (obj != null) {
                        XObjectEntry obj_xobject = Flags.getXObjectEntry(obj);
                        FormData form = TypeHelper.cast(obj_xobject, FormData.class);
                        if (form != null) {
                            convertForm(form);
                        } else {
                            ImageXObject image = TypeHelper.cast(obj_xobject, ImageXObject.class);
                            if (image != null) {
                                convertImage(image);
                            }
                        }
                    }
                }
            } finally {
                // Runs in finally so the iterator is disposed even when a conversion throws.
                if (TypeHelper.isInstance(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
        }
    }

    private void convertImage(ImageXObject obj) {
        // The image is marked before its color spaces are converted. If colorSpaces is null, the
        // image is still marked and its dictionary, including ColorSpace, is left unchanged.
        if (!this.visitedObjectIds.contains(obj.getIdentity())) {
            {
                this.visitedObjectIds.add(obj.getIdentity());
            }
            ImageDictionary dict = obj.getDictionary();
            ColorSpace[] colorSpaces = TypeHelper.cast(dict, ColorSpaceListHolder.class).getColorSpaces();
            if (colorSpaces != null) {
                for (ColorSpace colorSpace : colorSpaces) {
                    // Every listed color space is converted against the image dictionary's own
                    // color space, which is used to read its component values.
                    convertImageColorSpace(colorSpace, dict.getColorSpace());
                }
                // ColorSpace is switched to DeviceGray only after all its color spaces have been
                // rewritten.
                dict.put("ColorSpace", new PdfName("DeviceGray"));
            }
        }
    }

    /**
     * Type codes 0 (lookup table), 2 (two-color pair) and 3 (list of member spaces) are rewritten.
     * Any other type is only marked visited. The mark is added after the rewrite.
     */
    private void convertImageColorSpace(ColorSpace colorSpace, BitFlag parentColorSpace) {
        if (this.visitedObjectIds.contains(colorSpace.getIdentity())) {
            return;
        }
        switch (colorSpace.getType()) {
            case 0:
                LookupColorSpace lookup = TypeHelper.cast(colorSpace, LookupColorSpace.class);
                int numComponents = lookup.getComponentCount();
                // Each run of numComponents bytes becomes one output byte. For example, 3
                // components and 12 bytes give 4 entries and a 4-byte table; any trailing bytes
                // past a whole group still get their own iteration.
                byte[] newData = new byte[lookup.getData().length / numComponents];
                int dstIndex = 0;
                for (int i = 0; i < lookup.getData().length;) {
                    double[] values = new double[numComponents];
                    for (int j = 0; j < numComponents; j++) {
                        values[j] = lookup.getData()[i++];
                    }
                    double luminance = convertWithColorSpace(values, parentColorSpace);
                    // The luminance is scaled by 255 before the byte conversion, so a value of 0.5
                    // becomes 127.5 before TypeHelper.toByte applies its mode.
                    newData[dstIndex++] = TypeHelper.toByte(Double.valueOf(luminance * 255.0), 14);
                }
                // The new table is encoded with ByteFilter and written back into the same stream
                // object, reusing its dictionary, so the color space keeps its reference to it.
                StreamObject lut = lookup.getStreamHolder().getStream();
                ByteFilter encoder = new ByteFilter();
                byte[] encoded = encoder.encode(newData, new Object[0]);
                ByteStream newStream = new ByteStream(encoded);
                lut.setStream(encoder, lut.getDictionary(), newStream);
                // One byte now holds each entry, so BitsPerSample is set to 8 whatever it was
                // before.
                lut.getDictionary().put("BitsPerSample", new PdfNumber(8.0));
                // With one component left, only the first pair of Decode and Range is kept. For
                // example, [0 1 0 1 0 1] becomes [0 1].
                adjustArrayEntry(lut.getDictionary(), "Decode");
                adjustArrayEntry(lut.getDictionary(), "Range");
                break;
            case 2:
                PairColorSpace pair = TypeHelper.cast(colorSpace, PairColorSpace.class);
                ArtifactFactory pairDict = pair.getDictionary();
                // C0 and C1 are each replaced by a one-element array holding the gray value
                // computed from the original color through the parent color space.
                double c0 = convertWithColorSpace(pair.getColor0(), parentColorSpace);
                PdfArray newc0 = new PdfArray(colorSpace);
                newc0.add((PdfObject) new PdfNumber(c0));
                pairDict.put("C0", newc0);
                double c1 = convertWithColorSpace(pair.getColor1(), parentColorSpace);
                PdfArray newc1 = new PdfArray(colorSpace);
                newc1.add((PdfObject) new PdfNumber(c1));
                pairDict.put("C1", newc1);
                adjustArrayEntry(pairDict, "Decode");
                adjustArrayEntry(pairDict, "Range");
                break;
            case 3:
                // Each member space is converted with the same parent color space; members already
                // visited return at once.
                for (ColorSpace cs : TypeHelper.cast(colorSpace, MultiColorSpace.class).getColorSpaces()) {
                    convertImageColorSpace(cs, parentColorSpace);
                }
                break;
            default:
                break;
        }
        this.visitedObjectIds.add(colorSpace.getIdentity());
    }

    /**
     * Keeps only the first two elements of an array entry. A missing key, or an array of two or
     * fewer elements, is left untouched.
     */
    private void adjustArrayEntry(ArtifactFactory dict, String key) {
        if (dict.containsKey(key)) {
            ArrayObject arr = dict.getEntry(key).asArray();
            if (arr.size() > 2) {
                PdfObject n0 = arr.get(0);
                PdfObject n1 = arr.get(1);
                arr.clear();
                arr.add(n0);
                arr.add(n1);
            }
        }
    }

    private void convertForm(FormData obj) {
        // The form's content names color spaces from its own resources, so the cache, stack and
        // depth counters are cleared first. The form is marked before its content and nested
        // XObjects are walked, so a reference back to it is skipped.
        if (!this.visitedObjectIds.contains(obj.getIdentity())) {
            this.colorSpaceByName.clear();
            this.colorSpaceStack.clear();
            this.stateDepth = 0;
            this.stateDepthMark = 0;
            this.visitedObjectIds.add(obj.getIdentity());
            PageResources resources = obj.getResources();
            // Content is converted first, then the form's images, resource-context entries and
            // form XObjects, in that order.
            convertContents(obj.getContents(), PdfBridge.getResourceContext(resources));
            convertResources(resources);
            convertXObjectList(PdfBridge.getResourceContext(resources).getEntries());
            convertXObjects(resources);
        }
    }

    private void convertPageImages(ImageCollection images) {
        for (int i = 1; i <= images.size(); i++) {
            XImage image = images.getImageAt(i);
            if (!this.visitedObjectIds.contains(PdfBridge.getFilterOf(image).getIdentity())) {
                {
                    this.visitedObjectIds.add(PdfBridge.getFilterOf(image).getIdentity());
                }
                ImageDataInfo info = TypeHelper.cast(image.getRawStream(), ImageDataInfo.class);
                if (info == null) {
                    info = new ImageDataInfo(image.getRawStream());
                }
                boolean hasDecoder = TypeHelper.isInstance(info.getFilters(), DecodeFilter.class);
                if (image.getFilter() == ImageFilter.CCITTFax || hasDecoder || info.isPassthrough()) {
                    continue;
                }
                PdfBridge.buildStream(images, i, PdfBridge.getOutputStream(image), 100, PdfBridge.isReady(image));
            }
        }
    }

    private void convertXObjects(PageResources resources) {
        // Indexes are 1-based and run up to the collection size inclusive.
        for (int i = 1; i <= resources.getXObjects().size(); i++) {
            convertAppearance(resources.getXObjects().getFormXObjectAt(i));
        }
    }

    private void convertAppearance(FormXObject form) {
        // Does the same for a FormXObject wrapper, keyed by its engine object's identity. The
        // color-space state is reset per form, and nested form XObjects are converted recursively
        // after the form's own content and images.
        if (!this.visitedObjectIds.contains(form.getEngineObj().getIdentity())) {
            this.colorSpaceByName.clear();
            this.colorSpaceStack.clear();
            this.stateDepth = 0;
            this.stateDepthMark = 0;
            this.visitedObjectIds.add(form.getEngineObj().getIdentity());
            convertContents(form.getContents(), PdfBridge.getResourceContext(form.getResourcesField()));
            convertXObjectList(form.getResourcesField().getImages());
            convertXObjectList(PdfBridge.getResourceContext(form.getResourcesField()).getEntries());
            for (int i = 1; i <= form.getResourcesField().getXObjects().size(); i++) {
                convertAppearance(form.getResourcesField().getXObjects().getFormXObjectAt(i));
            }
        }
    }

    /**
     * Walks the page's annotations as form fields; each element must be a FormField or the cast
     * throws. The field color, background and border color are each replaced only when classified
     * as RGB.
     */
    private static void convertMarkupColors(Page2 pd_page) {
        if (pd_page.getAnnotationsOnPage() == null) {
            return;
        }
        Iterator it = pd_page.getAnnotationsOnPage().iterator();
        try {
            while (it.hasNext()) {
                FormField field = (FormField) it.next();
                if (ColorSpaceDetector.colorTypeOf(field.getColor()) == ColorMode.Rgb) {
                    field.setColor(GrayscaleConverter.toGrayscale(field.getColor()));
                }
                // Masking with 255 reads the alpha byte as 0 to 255. A fully transparent
                // background has alpha 0 and is skipped, so it never gets an opaque gray.
                if ((field.getCharacteristics().getBackground().getAlpha() & 255) != 0) {
                    PdfColor pdfColor = ColorSpaceDetector.resolveColor(BrushColors.of(field.getCharacteristics().getBackground()).toPdfColor());
                    if (ColorSpaceDetector.colorTypeOf(pdfColor) == ColorMode.Rgb) {
                        field.getCharacteristics().setBackground(GrayscaleConverter.toGrayscale(pdfColor));
                    }
                }
                // The border color gets the same alpha test and RGB check as the background above.
                if ((field.getCharacteristics().getBorderColor().getAlpha() & 255) != 0) {
                    PdfColor pdfColor2 = ColorSpaceDetector.resolveColor(BrushColors.of(field.getCharacteristics().getBorderColor()).toPdfColor());
                    if (ColorSpaceDetector.colorTypeOf(pdfColor2) == ColorMode.Rgb) {
                        field.getCharacteristics().setBorderColor(GrayscaleConverter.toGrayscale(pdfColor2));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    private static void convertAnnotationColors(Page2 pd_page) {
        // A null or empty annotation list leaves the page untouched. For each annotation, the main
        // color is grayed when it is RGB.
        if (pd_page.getAnnotations() != null && pd_page.getAnnotations().size() != 0) {
            Iterator it = pd_page.getAnnotations().iterator();
            while (it.hasNext()) {
                PdfAnnotation an = (PdfAnnotation) it.next();
                if (ColorSpaceDetector.colorTypeOf(an.getColor()) == ColorMode.Rgb) {
                    an.setColor(GrayscaleConverter.toGrayscale(an.getColor()));
                }
                // Free-text annotations also get their formatter's text color converted. Their
                // rich text, if any, is rewritten and the annotation refreshed so its appearance
                // matches the new markup.
                FreeTextAnnotation ft = TypeHelper.cast(an, FreeTextAnnotation.class);
                if (ft != null) {
                    if (ColorSpaceDetector.colorTypeOf(ColorSpaceDetector.resolveColor(PdfBridge.getTextColor(ft.getTextFormatter()).toPdfColor())) == ColorMode.Rgb) {
                        PdfBridge.setFormatterResources(ft.getTextFormatter(), PdfBridge.getFormField(GrayscaleConverter.toGrayscale(ColorSpaceDetector.resolveColor(PdfBridge.getTextColor(ft.getTextFormatter()).toPdfColor()))));
                    }
                    if (ft.getRichContents() != null) {
                        ft.setRichContents(convertHtmlColors(ft.getRichContents()));
                        PdfBridge.refreshFreeText(ft);
                    }
                }
            }
            return;
        }
    }

    /**
     * Parses the rich text as XML and selects body, span and p elements in the XHTML namespace.
     * Only style attributes that begin with "color:#" are rewritten; the document is then
     * serialized back, so other formatting may change to the serializer's form.
     */
    private static String convertHtmlColors(String html) {
        XmlDocument xdoc = new XmlDocument();
        xdoc.loadXml(html);
        XmlNamespaceManager xnm = new XmlNamespaceManager(xdoc.getNameTable());
        xnm.addNamespace("xhtml", "http://www.w3.org/1999/xhtml");
        Iterator it = xdoc.selectNodes("//xhtml:body | //xhtml:span | //xhtml:p", xnm).iterator();
        try {
            while (it.hasNext()) {
                XmlElement2 element = (XmlElement2) it.next();
                if (element.hasAttribute("style")) {
                    String style = element.getAttribute("style");
                    if (StringFormatter.startsWith(style, "color:#")) {
                        element.setAttribute("style", replaceHexColor(style));
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return xdoc.toXmlString();
    }

    private static String replaceHexColor(String style) {
        // Worked case: for "color:#FF0000;font-size:9pt", start is 0 and then 7, end is 13, and
        // the six digits go to toGrayscaleHex. The result's first character is dropped and the
        // rest replaces the digits between the kept "color:#" and ";".
        int start = StringFormatter.indexOf(style, "color:#");
        if (start >= 0) {
            start += 7;
            int end = StringFormatter.indexOf(style, ";", start);
            // If no ";" is found after the digits, or the digits are empty, end is not past start
            // and the style is returned unchanged.
            if (end > start) {
                String hex = GrayscaleConverter.toGrayscaleHex(StringFormatter.substring(style, start, end - start));
                return StringFormatter.concat(new String[] { StringFormatter.substring(style, 0, start), StringFormatter.substringFrom(hex, 1), StringFormatter.substringFrom(style, end) });
            }
        }
        return style;
    }

    /**
     * A null collection is ignored. The collection is opened, walked in order and closed, and
     * color operators are rewritten in place as they are met. The depth counters and stack persist
     * across calls unless a caller resets them.
     */
    private void convertContents(ContentCollection collection, PageContext ctx) {
        if (collection == null) {
            return;
        }
        collection.open();
        for (Operator o : collection) {
            if (TypeHelper.isInstance(o, SaveState.class)) {
                this.stateDepth++;
            } else if (TypeHelper.isInstance(o, RestoreState.class)) {
                // Example: q raises the depth to 1, a selection sets the mark to 1 and pushes, and
                // Q drops the depth to 0. Because 1 > 0, one entry is popped and later colors fall
                // back to plain classification.
                this.stateDepth--;
                if (this.stateDepthMark > this.stateDepth) {
                    this.stateDepthMark = 0;
                    this.colorSpaceStack.pop();
                }
            }
            if (ColorSpaceDetector.isColorOperation(o)) {
                convertOperator(collection, o, ctx);
            }
        }
        collection.close();
    }

    /**
     * Dispatches on the operator type, and each branch returns once handled except the two CMYK
     * checks. Fill, stroke, generic and gray setters are read through the top stack color space
     * when one is active and the operator has operands; otherwise they are classified directly,
     * and unclassified values are left unchanged.
     */
    private void convertOperator(ContentCollection collection, Operator o, PageContext ctx) {
        SetFillColor op = TypeHelper.cast(o, SetFillColor.class);
        if (op != null) {
            if (this.colorSpaceStack.size() > 0 && op.getValues().length > 0) {
                double lumaValue = convertWithStackColorSpace(op.getValues());
                // When a color space is active, the operator is replaced by a single-component
                // form holding the gray value.
                collection.replace(op.getIndex(), new SetFillColor(lumaValue, null));
            } else {
                Double lumaValue = toGrayValue(op.getValues());
                if (lumaValue != null) {
                    // Without an active color space, an RGB or gray operand is written back as
                    // three equal components, so the operator keeps its three-value shape.
                    collection.replace(op.getIndex(), new SetFillColor(lumaValue.doubleValue(), lumaValue.doubleValue(), lumaValue.doubleValue(), null));
                }
            }
            return;
        }
        NonStrokeColorSpace nstr_op = TypeHelper.cast(o, NonStrokeColorSpace.class);
        StrokeColorSpace str_op = TypeHelper.cast(o, StrokeColorSpace.class);
        if (nstr_op != null || str_op != null) {
            // For a color-space selection, a name missing from the context resources is ignored,
            // and nothing is pushed.
            String colorSpaceName = (nstr_op != null) ? nstr_op.getName() : str_op.getName();
            ArtifactFactory namedResources = ctx.getResources();
            if (namedResources == null || !namedResources.containsKey(colorSpaceName)) {
                return;
            }
            BitFlag resolvedColorSpace;
            if (this.colorSpaceByName.containsKey(colorSpaceName)) {
                resolvedColorSpace = this.colorSpaceByName.get_Item(colorSpaceName);
            } else {
                PdfObject obj = namedResources.getObject(colorSpaceName);
                // On first use, the name is resolved through the context registry. The resource
                // entry is then pointed at DeviceGray so that operand values rewritten below match
                // the space the content now names.
                resolvedColorSpace = ColorSpaceFactory.create(ctx.getRegistry(), obj);
                if (resolvedColorSpace != null) {
                    this.colorSpaceByName.addItem(colorSpaceName, resolvedColorSpace);
                    namedResources.put(colorSpaceName, Flags.toName("DeviceGray"));
                }
            }
            if (resolvedColorSpace == null) {
                return;
            }
            // The mark records the state level of this selection, so the matching restore in
            // convertContents pops it.
            this.stateDepthMark = this.stateDepth;
            this.colorSpaceStack.push(resolvedColorSpace);
            return;
        }
        SetStrokeColor op2 = TypeHelper.cast(o, SetStrokeColor.class);
        if (op2 != null) {
            if (this.colorSpaceStack.size() > 0 && op2.getValues().length > 0) {
                double lumaValue = convertWithStackColorSpace(op2.getValues());
                collection.replace(op2.getIndex(), new SetStrokeColor(lumaValue, null));
            } else {
                Double lumaValue = toGrayValue(op2.getValues());
                if (lumaValue != null) {
                    collection.replace(op2.getIndex(), new SetStrokeColor(lumaValue.doubleValue(), lumaValue.doubleValue(), lumaValue.doubleValue(), null));
                }
            }
            return;
        }
        SetStrokeRgb op3 = TypeHelper.cast(o, SetStrokeRgb.class);
        if (op3 != null) {
            // RGB brush operators are replaced only when toRgbColor returns a color, which happens
            // only when the brush resolves to RGB.
            PdfColor pdfColor = toRgbColor(BrushColors.of(op3.getColor()));
            if (pdfColor != null) {
                collection.replace(op3.getIndex(), new SetStrokeRgb(pdfColor.toAwtColor()));
            }
            return;
        }
        SetRgbColor op4 = TypeHelper.cast(o, SetRgbColor.class);
        if (op4 != null) {
            PdfColor pdfColor2 = toRgbColor(BrushColors.of(op4.getColor()));
            if (pdfColor2 != null) {
                collection.replace(op4.getIndex(), new SetRgbColor(pdfColor2.toAwtColor()));
            }
            return;
        }
        SetColor op5 = TypeHelper.cast(o, SetColor.class);
        if (op5 != null) {
            if (this.colorSpaceStack.size() > 0 && op5.getValues().length > 0) {
                double lumaValue = convertWithStackColorSpace(op5.getValues());
                collection.replace(op5.getIndex(), new SetColor(lumaValue));
            } else {
                Double lumaValue = toGrayValue(op5.getValues());
                if (lumaValue != null) {
                    collection.replace(op5.getIndex(), new SetColor(lumaValue.doubleValue(), lumaValue.doubleValue(), lumaValue.doubleValue()));
                }
            }
            return;
        }
        SetGrayColor op6 = TypeHelper.cast(o, SetGrayColor.class);
        if (op6 != null) {
            if (this.colorSpaceStack.size() > 0 && op6.getValues().length > 0) {
                double lumaValue = convertWithStackColorSpace(op6.getValues());
                collection.replace(op6.getIndex(), new SetGrayColor(lumaValue));
            } else {
                Double lumaValue = toGrayValue(op6.getValues());
                if (lumaValue != null) {
                    collection.replace(op6.getIndex(), new SetGrayColor(lumaValue.doubleValue(), lumaValue.doubleValue(), lumaValue.doubleValue()));
                }
            }
            return;
        }
        SetCmykColor v = TypeHelper.cast(o, SetCmykColor.class);
        if (v != null) {
            // The grayscale color is converted to four components through PdfBridge.getFormNext,
            // so the operator keeps its CMYK form.
            PdfColor pdfColor3 = toRgbColor(BrushColors.of(v.getColor()));
            if (pdfColor3 != null) {
                double[] cmykColor = PdfBridge.getFormNext(pdfColor3).getComponents();
                collection.replace(v.getIndex(), new SetCmykColor(cmykColor[0], cmykColor[1], cmykColor[2], cmykColor[3]));
            }
        }
        CmykColor op7 = TypeHelper.cast(o, CmykColor.class);
        if (op7 != null) {
            PdfColor pdfColor4 = toRgbColor(BrushColors.of(op7.getColor()));
            if (pdfColor4 != null) {
                double[] cmykColor2 = PdfBridge.getFormNext(pdfColor4).getComponents();
                collection.replace(op7.getIndex(), new CmykColor(cmykColor2[0], cmykColor2[1], cmykColor2[2], cmykColor2[3]));
            }
        }
    }

    /**
     * Returns the grayscale conversion of the resolved color when it is RGB, and null otherwise.
     * Callers treat null as "leave the operator as it is".
     */
    private static PdfColor toRgbColor(BrushColors color) {
        PdfColor result = null;
        if (ColorSpaceDetector.colorTypeOf(ColorSpaceDetector.resolveColor(color.toPdfColor())) == ColorMode.Rgb) {
            result = GrayscaleConverter.toGrayscale(ColorSpaceDetector.resolveColor(color.toPdfColor()));
        }
        return result;
    }

    /**
     * Returns the GrayscaleConverter.average of the components for RGB values, and the first
     * component for Grayscale or BlackAndWhite. Any other classification gives null.
     */
    private static Double toGrayValue(double[] values) {
        Double result = null;
        ColorMode colorMode = ColorSpaceDetector.classifyColor(values);
        if (colorMode == ColorMode.Rgb) {
            result = GrayscaleConverter.average(values);
        } else if (colorMode == ColorMode.Grayscale || colorMode == ColorMode.BlackAndWhite) {
            result = values[0];
        }
        return result;
    }

    private double convertWithStackColorSpace(double[] values) {
        // Reads the top of the stack without popping it, so several color operators can use the
        // same selection. Callers check first that the stack is not empty.
        ColorVector vector = Flags.toColorVector(values, this.colorSpaceStack.peek());
        ColorResult result = TypeHelper.cast(this.resourceNames.wrapColors(vector, this.colorSpaceStack.peek()), ColorResult.class);
        return toGrayValue(result.getValues());
    }

    private double convertWithColorSpace(double[] values, BitFlag parentColorSpace) {
        // Does the same with an explicit color space, for image lookup tables and two-color pairs
        // where there is no content stack.
        ColorVector vector = Flags.toColorVector(values, parentColorSpace);
        ColorResult result = TypeHelper.cast(this.resourceNames.wrapColors(vector, parentColorSpace), ColorResult.class);
        return toGrayValue(result.getValues());
    }
}
