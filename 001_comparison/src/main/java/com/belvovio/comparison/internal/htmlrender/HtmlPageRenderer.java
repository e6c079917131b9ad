/*
 * Builds, for each laid-out page, a tree of render nodes: text runs, stroked and filled paths,
 * raster and vector images, and link areas. The superclass walks the page and calls the overridden
 * hooks here. Those hooks add shapes to whatever node is on top of containerStack. addToContainer
 * attaches a new node to that top node, or to the current page when the stack is empty, and then
 * pushes it; popContainer pops it. renderElement and endElement keep an element stack and a
 * matching visibility stack, so each element opens at most one layer. renderPage starts a page and
 * turns queued links into annotation paths. renderPages then reorders layers, attaches grouped and
 * cached content, and clips every page.
 */
package com.belvovio.comparison.internal.htmlrender;

import com.belvovio.comparison.internal.engine.html.render.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.html.render.dom.css.CssDocument;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.engine.html.render.dom.svg.SvgDocument;
import com.belvovio.comparison.internal.svg.elements.SvgShapeElement;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.engine.html.render.drawing.Length;
import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.css.units.Size2;
import com.belvovio.comparison.internal.engine.html.render.layout.area.ElementAttributes;
import com.belvovio.comparison.internal.engine.html.render.layout.area.LayoutDescriptor;
import com.belvovio.comparison.internal.engine.html.render.layout.area.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.engine.html.render.layout.area.LayoutMatrix;
import com.belvovio.comparison.internal.engine.html.render.layout.boxes.PaintSource;
import com.belvovio.comparison.internal.engine.html.render.layout.context.RenderContext;
import com.belvovio.comparison.internal.engine.html.render.layout.context.RenderingException;
import com.belvovio.comparison.internal.engine.html.render.layout.convert.ColorConverter;
import com.belvovio.comparison.internal.engine.html.render.layout.convert.ShapeConverter;
import com.belvovio.comparison.internal.engine.html.render.layout.cssvalues.CssValueConverter;
import com.belvovio.comparison.internal.engine.html.render.layout.fontkeys.FontKey;
import com.belvovio.comparison.internal.engine.html.render.layout.fonts.FontMetrics;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.ColorNames;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.FontHandle;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.GdiMatrix;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.Paint;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.Pen;
import com.belvovio.comparison.internal.engine.html.render.layout.gdi.Shading;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.BoxBlock;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.ElementBase;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.ImageElement;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.InlineSpacing;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.ItemCollection;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.RuleLine;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.SvgBlock;
import com.belvovio.comparison.internal.engine.html.render.layout.inlines.TextBlock;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextSpan;
import com.belvovio.comparison.internal.html.engine.actions.Action;
import com.belvovio.comparison.internal.html.engine.actions.ActionManager;
import com.belvovio.comparison.internal.html.engine.actions.ActionState;
import com.belvovio.comparison.internal.html.engine.actions.UriAction;
import com.belvovio.comparison.internal.engine.html.render.layout.pagelayout.TextLayout;
import com.belvovio.comparison.internal.engine.html.render.layout.pagelayout.TextMetrics;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.runtime.KeywordList;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.CellRange;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.CharCodec;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.Disposable;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.InvalidMatrixException;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.StringUtils;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.TiffImageException;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.drawing.ImageData;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.drawing.SizeF;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.drawing.drawing2d.AffineMatrix;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.io.ImageLoadException;
import com.belvovio.comparison.internal.engine.html.render.layout.platform.system.text.TextEncoding;
import com.belvovio.comparison.internal.engine.html.render.layout.radius.PathTransform;
import com.belvovio.comparison.internal.c.a.h.f.registry.Envelope;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.c.a.h.f.registry.Registration;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers.BorderRenderer;
import com.belvovio.comparison.internal.engine.html.render.layout.renderers.TextContext;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.GraphicsPath;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.GraphicsSubpath;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.ImageRender;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.LineSegment;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.LinkAnnotation;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.PathBounds;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.RenderContainer;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.RenderPage;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.RenderShape;
import com.belvovio.comparison.internal.engine.html.render.layout.shapes.TextRun;
import com.belvovio.comparison.internal.engine.html.render.layout.structure.StructureElement;
import com.belvovio.comparison.internal.svg.SvgRootElement;
import com.belvovio.comparison.internal.engine.html.render.layout.uri.UriHelper;
import com.belvovio.comparison.internal.engine.html.render.layout.util.CharClassifier;
import com.belvovio.comparison.internal.engine.html.render.layout.util.ColorShade;
import com.belvovio.comparison.internal.c.a.h.f.layout2.PageViewport;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageCache;
import com.belvovio.comparison.internal.engine.html.render.output.ImageInfo;
import com.belvovio.comparison.internal.engine.html.render.output.ItemIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection;
import com.belvovio.comparison.internal.engine.html.render.output.PageNotifier;
import com.belvovio.comparison.internal.c.a.h.imaging.ResourceCache;
import com.belvovio.comparison.internal.engine.html.render.output.ResourceResolver;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageOptions;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Renderer whose drawing callbacks from BorderRenderer build an in-memory shape tree rather than
 * writing output. Element layers, saved states, forms and placed elements all share one container
 * stack. Every push made by a begin-style call must therefore be matched by exactly one pop, or
 * later shapes land in the wrong node.
 */
public class HtmlPageRenderer extends BorderRenderer {
    /**
     * The order of entries matters. createBoxRenderer uses indexes 0 to 2 of this list for the
     * position property and indexes 3 to 5 for the display property. Values not in the list give
     * -1 and match neither switch.
     */
    private static final KeywordList positionKeywords = new KeywordList("fixed", //$NON-NLS-1$
            "absolute", "relative", "inline", "inline-block", "inline-table"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    /**
     * if set to TRUE page background will be transparent
     */
    public static String transparentPageBackground = "transparent-page-background"; //$NON-NLS-1$

    /**
     * Value returned by getMimeType.
     */
    public static String apsMimeType = "application/X-fop-aps"; //$NON-NLS-1$

    protected double zoom = 1.0;

    protected int elementCount = 0;

    protected int elementDepth = 0;

    protected ElementList<PageViewport> pendingPages = new ElementList<PageViewport>();

    protected boolean textEnabled = true;

    protected boolean imageEnabled = true;

    /**
     * False unless the context options contain the transparent-page-background key, in which case
     * the constructor copies its Boolean value here.
     */
    protected boolean hasTransparentBackground = false;

    /**
     * Pushed by renderElement and popped by endElement, so the two calls must always come in
     * pairs, even when the pushed item is null or not an element.
     */
    protected NodeStack<Node2> elementStack = new NodeStack<Node2>();

    /**
     * Runs in parallel with elementStack. Each entry is true when the item was already on top of
     * elementStack as it was pushed again. In that case no layer was created, and endElement must
     * not pop a container.
     */
    protected NodeStack<Boolean> visibilityStack = new NodeStack<Boolean>();
    /**
     * Counts pages finished by renderPage. While a page is being rendered it equals the index of
     * the page just appended (given the list started empty), so addToContainer uses it to attach
     * root nodes. renderPages fails when it is still zero.
     */
    private int pageIndex = 0;

    /**
     * Set to true at the end of renderPages, just before the zero-page check.
     */
    private boolean rendered;

    /**
     * Path under construction by moveTo and lineTo; clip() hands it to the current container and
     * resets it to null so the next moveTo or lineTo starts a new path.
     */
    private GraphicsPath currentPath = null;

    /**
     * End point of the last moveTo or lineTo; lineTo uses it as the start of the next segment.
     */
    private PointF currentPoint = PointF.ORIGIN.copy();

    /**
     * Either the caller's list passed to the constructor or a private list; renderPage appends a
     * RenderPage per viewport and renderPages rewrites the content of each one.
     */
    private ElementList<RenderPage> pages = new ElementList<RenderPage>();

    /**
     * Becomes false when the constructor receives a caller-supplied page list.
     */
    private boolean ownsPages = true;

    private BinaryWriter painter;

    /**
     * Drawing target stack. Most entries are RenderNode objects. beginFormScope pushes cached form
     * nodes that are not attached to any page. currentContainer reads the top entry as a
     * RenderNode.
     */
    private NodeStack<Object> containerStack = new NodeStack<Object>();

    /**
     * Empty until the first viewport with a body descriptor arrives. renderPage then fills it once
     * from that body's view area, divided by 1000, and later pages keep it.
     */
    private LayoutBounds clipBounds = LayoutBounds.EMPTY.copy();

    /**
     * Link areas queued by drawBoxedLine while a page is drawn; renderPage converts them to
     * annotation paths at the end of that page and clears the list.
     */
    private ElementList<ActionState> pendingLinks = new ElementList<ActionState>();

    /**
     * Turns each UriAction built in drawBoxedLine into the Action stored in the queued link state.
     */
    private ActionManager linkFactory = new ActionManager();
    /**
     * Set by renderPage as soon as any page had queued links; renderPages runs the LinkPainter
     * pass only when it is true.
     */
    private boolean hasLinks = false;
    /**
     * Root node created by renderPage for the first page of the list.
     */
    private RenderNode firstPage = null;
    /**
     * Maps a page master's body region to one shared node. beginFormScope fills it, and every page
     * whose master has that region reuses the same node. renderPages then inserts it at the front
     * of each such page.
     */
    private ItemMap<TextMetrics, RenderContainer> groupCache = new ItemMap<TextMetrics, RenderContainer>();

    /**
     * Builds the curve segments of each box side from the box bounds and two resolved corner
     * shapes; used for both rounded outlines and deferred border strokes.
     */
    private LayerSet curveBuilder = new LayerSet();

    /**
     * Corner geometry of the box whose borders are being drawn. While non-null, createBorderPens
     * returns pens instead of stroking straight lines, and restoreClipBox later draws the sides
     * with rounded corners and resets this to null.
     */
    private PathTransform borderMatrix = null;
    /**
     * Deferred pens per side, indexed 0 top, 1 right, 2 bottom, 3 left as restoreClipBox reads
     * them; a null slot means that side is not drawn in the deferred pass.
     */
    private Pen[][] borderPens = new Pen[4][];
    /**
     * Images drawn with scaleFit set; renderPages passes this map to FlagApplier when image
     * scaling is enabled in the context.
     */
    private ItemMap<RenderShape, Boolean> imageFlags = new ItemMap<RenderShape, Boolean>();

    /**
     * A null pages argument keeps the private list; otherwise the caller's list is filled and
     * ownsPages becomes false. The context gets this renderer registered before the options are
     * read.
     */
    public HtmlPageRenderer(RenderContext context, ElementList<RenderPage> pages) {
        super(context);
        if (pages != null) {
            this.pages = pages;
            this.ownsPages = false;
        }
        context.setRenderer(this);

        // The option value is cast to Boolean and unboxed, so it must be a non-null Boolean when
        // the key is present.
        if ((context.getOptions()).containsKey(transparentPageBackground)) {
            hasTransparentBackground = (Boolean) (context.getOptions()).get_Item(transparentPageBackground);
        }
    }

    /**
     * @param matrix
     * @return
     */
    public static AffineMatrix toMatrix(LayoutMatrix matrix) {

        // A null matrix is rejected up front rather than failing inside toArray.
        if (null == matrix) {

            throw new InvalidMatrixException("Matrix must not be null"); //$NON-NLS-1$

        }

        // The first four coefficients are copied unchanged. The two translation terms are divided
        // by 1000 to turn layout units into drawing units, so [1, 0, 0, 1, 72000, 36000] becomes a
        // translation of (72, 36). computeFormOffset does the reverse by multiplying by 1000.
        double[] coefficients = matrix.toArray();

        return new AffineMatrix((float) coefficients[0], (float) coefficients[1],
                (float) coefficients[2],
                (float) coefficients[3], (float) coefficients[4] / 1000f,
                (float) coefficients[5] / 1000f);

    }

    /**
     * Wraps the polygon in one closed subpath and installs it as the path's clip. The path's own
     * subpaths and paints are left unchanged, so only the part inside the polygon shows.
     */
    private static void clipToPolygon(GraphicsPath path, PointF[] vertices) {

        GraphicsPath subPath = new GraphicsPath();
        GraphicsSubpath sub = new GraphicsSubpath();
        sub.addPolygon(vertices);
        sub.setClosed(true);
        subPath.addSubpath(sub);
        path.setClip(subPath);

    }

    /**
     * @param lineCap
     * @return
     */
    public static int toDashCap(int lineCap) {

        // Cap value 2 passes through as dash cap 2; every other value becomes 0.
        switch (lineCap) {

            case 2: {
                return 2;
            }

            default: {
                return 0;
            }

        }

    }

    /**
     * @param color
     * @param thickness
     * @param dashCap
     * @param aLineJoin
     * @param miterLimit
     * @param dashPattern
     * @return
     */
    private static Pen createPen(ArgbColor color, float thickness, int dashCap, int aLineJoin, float miterLimit,
                                 float[] dashPattern) {

        // Same as the full overload with dash style 0.
        return createPen(color.copy(), thickness, dashCap, aLineJoin, miterLimit, dashPattern, 0);

    }

    /**
     * @param color
     * @param width
     * @param startCap
     * @param aLineJoin
     * @param miterLimit
     * @param dashPattern
     * @param dashStyle
     * @return
     */
    private static Pen createPen(ArgbColor color, float width, int startCap, int aLineJoin, float miterLimit,
                                 float[] dashPattern, int dashStyle) {
        // The one cap value is used for both line ends, and the dash cap is derived from it by
        // toDashCap. A null dash pattern leaves the pen's default pattern in place.
        Pen pen = new Pen(ColorConverter.toColor(color.copy()));
        pen.setWidth(width);
        pen.setEndCap(startCap);
        pen.setStartCap(startCap);
        pen.setLineJoin(aLineJoin);
        pen.setMiterLimit(miterLimit);
        pen.setDashStyle(dashStyle);
        pen.setDashCap(toDashCap(startCap));

        if (dashPattern != null) {
            pen.setDashPattern(dashPattern);
        }

        return pen;

    }

    /**
     * @param node
     * @return
     */
    private static boolean isVisible(LayoutItem node) {
        // Walks from the node up through parent areas until one has a non-zero visibility; zero
        // means the node defers to its parent. The first non-zero value decides: the node is
        // hidden only when that value is 57. If every ancestor is zero, the node counts as
        // visible. Example: node 0 whose parent is 57 gives false.
        do {
            if (node.getVisibility() != 0) {
                return (node.getVisibility() != 57);
            } else {
                node = node.getParentArea();
            }
        } while (node != null);
        return true;
    }

    /**
     * @param text
     * @param metrics
     * @param style
     * @param adjustmentArray
     * @return
     */
    private static int[] computeGlyphAdvances(String text, FontMetrics metrics, TextBlock style, int[] adjustmentArray) {
        // Builds one advance per character in the same thousandth units as the font widths. Each
        // advance is the mapped glyph's width plus three additions: the adjustment stored for the
        // next index, the letter spacing for every character but the last, and the word spacing
        // for spaces.
        int[] dx = new int[text.length()];
        for (int i = 0; i < dx.length; i++) {
            char glyph = metrics.mapChar(text.charAt(i));
            int wordSpacing = 0;
            if (CharClassifier.isSpace(glyph)) {
                wordSpacing += style.getWordSpacing();
            }

            // Example: text "ab" with widths 500 and 600, letter spacing 100 and adjustments [0,
            // -20] gives dx[0] = 500 - 20 + 100 = 580 and dx[1] = 600. An adjustment array must
            // hold at least as many entries as the text has characters.
            dx[i] = metrics.getWidth(glyph)
                    + (adjustmentArray != null && i < dx.length - 1 ? adjustmentArray[i + 1] : 0)
                    + (i < dx.length - 1 ? style.getLetterSpacing() : 0) + wordSpacing;

        }
        return dx;
    }


    @Override
    protected LayoutMatrix computeFormOffset(NodeStack<Object> stack) {
        // Multiplies the transforms of every container in the stack, in enumeration order, into
        // one matrix. Containers without a transform are skipped. Each stack entry is cast to
        // RenderNode, so the stack passed in must hold only nodes.
        GdiMatrix matrix = new GdiMatrix();

        Iterator iterator = stack.getEnumerator();
        try {
            while (iterator.hasNext()) {
                RenderNode container = (RenderNode) iterator.next();
                if (container.getTransform() != null) {
                    matrix.multiply(container.getTransform(), 1);
                }
            }
        } finally {
            // The iterator is disposed in finally whether or not the loop completes; the same
            // pattern guards every enumerator loop below.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Translation is scaled back by 1000 into layout units, the inverse of toMatrix.
        return new LayoutMatrix(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(),
                matrix.getOffsetX() * 1000f, matrix.getOffsetY() * 1000f);

    }


    /**
     * @param item
     * @return
     */
    protected RenderLayer renderElement(Node2 item) {
        // Convenience form that never forces the artificial-element and block cases into an inline
        // layer.
        return renderElement(item, false);
    }

    /**
     * @param item
     * @param forceBlock
     * @return
     */
    protected RenderLayer renderElement(Node2 item, boolean forceBlock) {

        // Null for nodes that are not elements; such nodes are still pushed so that endElement
        // stays balanced with this call.
        XmlElement2 element = TypeUtils.cast(item, XmlElement2.class);
        // True when the same item is already on top of elementStack. Nested hooks for one owner,
        // for example beginNodeDraw followed by drawLayoutLine, therefore open only one layer.
        visibilityStack
                .push(elementStack.size() != 0 && elementStack.peek() == item);
        elementStack.push(item);
        if (element != null) {
            // Only the first, non-repeated call for an element creates a layer. Because
            // addToContainer pushes it, every later shape goes inside it until endElement pops it.
            if (!visibilityStack.peek().booleanValue()) {
                TopologyRasterizer renderer = createBoxRenderer(element, forceBlock);

                addToContainer(renderer);
                return renderer.getLayer();

            }
        }
        // Null means no layer was opened: the item was not an element, or it was already the
        // current one.
        return null;
    }


    private TopologyRasterizer createBoxRenderer(XmlElement2 element, boolean forceBlock) {
        // Picks the layer type in a fixed order: document root tags, artificial elements,
        // positioned elements, inline display, floats, then plain blocks. Example: an element with
        // position "static" and display "inline-block" misses the first switch (-1), hits index 4
        // in the second and becomes an InlineLayer.
        ElementStyle style = element.getStyle();

        // Tag names are compared in upper case exactly; both root tags get a DocumentStyles layer
        // with the fixed z-index text "0".
        if ("HTML".equals(element.getTagName()) || "BODY".equals(element.getTagName())) //$NON-NLS-1$ //$NON-NLS-2$
        {
            return new DocumentStyles("0", element);
        }

        if ("ARTIFICIALELEMENT".equals(element.getTagName())) //$NON-NLS-1$
        {
            return forceBlock ? new InlineLayer(element, false) : new BlockLayer(element);
        }

        // The position text is looked up in the shared keyword list; a value such as "static"
        // returns -1 and falls through to the display check.
        switch (positionKeywords.indexOf(style.getPropertyCss("position").getCSSText())) //$NON-NLS-1$
        {

            case 0: //fixed
                // The z-index text is passed on as written, including "auto" or an empty string.
                return new FixedLayer(style.getPropertyCss("z-index").getCSSText(), element);

            case 1: //absolute
            case 2: //relative
                // Absolute and relative positioning share one layer type, with the element's own
                // z-index text.
                return new DocumentStyles(style.getPropertyCss("z-index").getCSSText(), element);
        }

        // Uses the same list as the position switch, so only indexes 3 to 5 matter here; a display
        // of "block" gives -1 and falls through.
        switch (positionKeywords.indexOf(style.getPropertyCss("display").getCSSText())) //$NON-NLS-1$
        {
            case 3: //inline
            case 4: //inline-block
            case 5: //inline-table
                return new InlineLayer(element, false);
            default:
                break;
        }

        // Any float text other than exactly "none" makes a float layer, including an empty value.
        if (!"none".equals(style.getPropertyCss("float").getCSSText())) //$NON-NLS-1$
        {
            return new FloatLayer(element);
        }
        // block
        return forceBlock ? new InlineLayer(element, false) : new BlockLayer(element);
    }

    protected void endElement() {
        // Pops both stacks together, so they always stay the same size.
        XmlElement2 element = TypeUtils.cast(elementStack.pop(), XmlElement2.class);
        boolean wasVisible = visibilityStack.pop().booleanValue();
        // Pops a container only when renderElement pushed one: the item was an element and not a
        // repeat of the top item.
        if (element != null && !wasVisible) {
            popContainer();

        }
    }

    @Override
    protected void drawBackgroundAndBorders(LayoutItem node, LayoutItem currentSpan, float indent, float top,
                                            float width, float height) {
        // The background and border shapes drawn by the superclass go into a fresh LineLayer for
        // the owner element. That layer is popped right after, so it never holds later content.
        addToContainer(new LineLayer(getOwnerElement(node)));
        super.drawBackgroundAndBorders(node, currentSpan, indent, top, width, height);
        popContainer();
    }

    public RenderNode currentContainer() {
        // Returns the top of the stack without removing it; every drawing hook adds its shapes
        // here.
        return (RenderNode) containerStack.peek();
    }

    private void addToContainer(RenderNode container) {
        // Gives every attached container an identity transform, so applyTransform and
        // drawPlacedElement can multiply into it without a null check.
        if (container.getTransform() == null) {
            container.setTransform(new GdiMatrix());
        }
        // A non-empty stack nests the container inside the current one; an empty stack makes it a
        // root of the page at pageIndex, as renderPage does at the start of each page.
        if (containerStack.size() > 0) {
            currentContainer().add(container);
        } else {
            pages.get_Item(pageIndex).add(container);
        }
        // The new container becomes the target for all following shapes until the matching pop.
        containerStack.push(container);
    }

    /**
     * @param container
     */
    protected void pushContainer(RenderNode container) {
        // Pushes without attaching the container anywhere, so the caller must already have placed
        // it in the tree or accept that it stays detached.
        containerStack.push(container);
    }

    protected void popContainer() {
        // Removes the top container; no tree links are changed, so shapes already added stay where
        // they were put.
        containerStack.pop();

    }


    /**
     * @param node
     * @return
     */
    protected String getClassName(LayoutItem node) {
        // The empty string stands for a missing class name; drawImageElement relies on its length
        // being zero to skip opening a layer.
        if (node.hasAttribute(ElementAttributes.CLASS_NAME)) {
            return (String) node.getAttribute(ElementAttributes.CLASS_NAME);
        } else {
            return StringUtils.EMPTY;
        }
    }

    /**
     * @param node
     * @return
     */
    protected XmlElement2 getOwnerElement(LayoutItem node) {
        // Null when the area has no owner element; renderElement then pushes null and opens no
        // layer.
        if (node.hasAttribute(ElementAttributes.OWNER_ELEMENT)) {
            return (XmlElement2) node.getAttribute(ElementAttributes.OWNER_ELEMENT);
        } else {
            return null;
        }
    }

    /**
     * @param node
     * @return
     */
    protected String getStringAttribute(LayoutItem node) {
        // Prefers the ID attribute and falls back to the class name, which is empty when both are
        // absent.
        if (node.hasAttribute(ElementAttributes.ID)) {
            return (String) node.getAttribute(ElementAttributes.ID);
        } else {
            return getClassName(node);
        }
    }

    @Override
    protected void drawLayoutLine(LayoutLine line) {
        // Line size in drawing units. Example: width 100000 and height 12000 give a 100 by 12 box.
        float w = line.getWidth() / 1000f;
        float h = line.getHeight() / 1000f;

        LayoutBounds area = new LayoutBounds(0, 0, w, h);

        GdiMatrix matrix = new GdiMatrix();

        // Three translations move the box from the line's origin to its position. The first
        // applies the running horizontal and top offsets, the second the start indent and space
        // before, the third the baseline shift. Example: offsets 10000 and 20000, indent 5000,
        // space before 2000 and shift 0 place the box at (15, 22).
        matrix.translate(horizontalOffset / 1000f, topOffset.getValue() / 1000f);
        matrix.translate(line.getStartIndent() / 1000f, line.getSpaceBefore() / 1000f);
        matrix.translate(0, line.getBaselineShift() / 1000f);

        final LayoutBounds placed = matrix.transformRect(area.copy()).copy();
        // The layer is opened before computeClipBounds so that the walk starts from the element's
        // own layer when one was created.
        renderElement(getOwnerElement(line));
        // Converts the placed box into page coordinates through every ancestor transform and
        // writes the result back into placed.
        LayoutBounds clipBounds = computeClipBounds(placed.copy());
        clipBounds.copyTo(placed);

        // endElement runs in finally, so the stacks stay balanced even when the superclass throws
        // while drawing the line.
        try {
            super.drawLayoutLine(line);
            // Registers the line's page-space box as a link area when the line carries a link
            // attribute.
            drawBoxedLine(line, placed.copy());
        } finally {
            endElement();
        }

    }

    @Override
    public RenderContext getContext() {
        return context;
    }

    @Override
    public String getMimeType() {
        // Every instance reports the same fixed MIME type string.
        return apsMimeType;
    }

    /**
     * @param painter the painter to set
     */
    @Override
    public void setPainter(BinaryWriter painter) {
        // Keeps its own reference and also passes the painter to the superclass.
        this.painter = painter;
        super.setPainter(painter);

    }

    @Override
    public void renderPages() {

        // Parallel lists: groups holds the grouped layer content of a page, and groupsPageIndices
        // holds that page's 1-based number at the same index.
        ElementList<Integer> groupsPageIndices = new ElementList<Integer>();
        ElementList<RenderContainer> groups = new ElementList<RenderContainer>();
        int pageIdx;

        // First pass: a PageVisitor collects each page's layers under its 1-based page number. The
        // page is then emptied and refilled from the visitor's layer tree. The same tree is
        // appended a second time, with the other flag combination, into a separate group.
        for (pageIdx = 0; pageIdx < pages.size(); pageIdx++) {
            PageVisitor document = new PageVisitor(context.getBrowsingContext().getActiveDocument(),
                    pageIdx + 1);
            pages.get_Item(pageIdx).accept(document);
            pages.get_Item(pageIdx).clear();

            document.getLayerTree()
                    .appendTo(pages.get_Item(pageIdx), false, true);

            RenderContainer group = new RenderContainer();
            document.getLayerTree().appendTo(group, true, false);

            // Only non-empty groups are kept, so group indexes do not match page indexes.
            if (group.getCount() > 0) {
                groupsPageIndices.addItem(pageIdx + 1);
                groups.addItem(group);
            }
        }

        // Image scaling runs only when the context enables it, using the images that drawImage
        // flagged with scaleFit.
        if (context.isImageScalingEnabled()) {
            FlagApplier handler = new FlagApplier(imageFlags);
            handler.apply(pages, context.textLayout);
        }

        // Second pass: a page whose first item is a PageMarker receives groups. The while loop
        // moves grNum back past every group whose page number is greater than the last marker's
        // page number. Groups 0 to grNum are then added. Example: groups for pages [1, 3] and
        // markers on pages 2 then 4: the first marker adds nothing, the second adds group 0.
        int lastUsedGroup = 0;
        for (pageIdx = 0; pageIdx < pages.size(); pageIdx++) {
            RenderPage page = pages.get_Item(pageIdx);

            // Empty pages are skipped entirely; they get no groups and have no markers to remove.
            if (page.getCount() == 0) continue;

            PageMarker marker = TypeUtils.cast(page.getItem(0), PageMarker.class);

            if (marker != null) {
                int grNum = groupsPageIndices.size() - 1;
                int pageNum = marker.getPageNumber();
                while (grNum >= 0 && ((Integer) groupsPageIndices.get_Item(grNum)).intValue() > lastUsedGroup) {
                    grNum--;
                }

                for (int s = 0; s < grNum + 1; s++) {
                    pages.get_Item(pageIdx).add(
                            (RenderShape) groups.get_Item(s));
                }

                lastUsedGroup = pageNum;

            }

            // Markers are removed from the end backwards so each removal does not shift items
            // still to be checked.
            for (int s = page.getCount() - 1; s >= 0; s--) {
                if (TypeUtils.isInstance(page.getItem(s), PageMarker.class)) {
                    page.remove(page.getItem(s));
                }
            }
        }

        // Link pass over every page, run only when some page queued links in renderPage.
        if (hasLinks) {
            LinkPainter painter = new LinkPainter();
            Iterator iterator = pages.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ((RenderPage) iterator.next()).accept(painter);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Third pass: each page is wrapped in one clipped container, with page numbers counted
        // from 1 again.
        pageIdx = 0;
        Iterator iterator = pages.getEnumerator();
        try {
            while (iterator.hasNext()) {
                RenderPage page = (RenderPage) iterator.next();
                TextLayout layout = context.textLayout;
                pageIdx++;
                // The page master is chosen by 1-based page number with the first-page flag set
                // for page 1; its body region supplies the left margin and the cache key.
                TextMetrics tm = layout.getPageMaster(pageIdx, pageIdx == 1, false,
                        false).getBody()
                        .getRegion();

                RenderContainer clippedContainer = new RenderContainer();
                // Clip starts at the left margin and spans the rest of the page at full height.
                // Example: margin 50 on a 600-wide page clips to x 50, width 550.
                clippedContainer.setClip(GraphicsPath.fromRectangle(new LayoutBounds(
                        tm.leftMargin, 0, page.getWidth() - tm.leftMargin, page.getHeight())));
                for (int s = 0; s < page.getCount(); s++) {
                    clippedContainer.add(page.getItem(s));
                }

                RenderContainer[] resultArray = new RenderContainer[] { null };
                // Looks up the form content shared by pages with this body region, as stored by
                // beginFormScope.
                boolean chk = groupCache.tryGetValue(tm.getRegion(), resultArray);
                RenderContainer image = resultArray[0];
                if (chk) {
                    // On the last page of a document with more than one page, the shared content
                    // is wrapped in a node whose bounds are the measured bounds of that page's
                    // content.
                    if (pageIdx == pages.size() && pages.size() > 1) {
                        LayoutBounds last = new PathBounds().measure(clippedContainer).copy();
                        RenderNode tail = new RenderNode();
                        tail.setBounds(last.copy());
                        tail.add(image);

                        image = tail;
                    }
                    // Inserted at index 0, ahead of all the page's own content.
                    clippedContainer.insert(0, image);
                }

                // The page ends up with exactly one child: the clipped container that holds
                // everything else.
                page.clear();
                page.add(clippedContainer);

                // Notifies listeners with the active document, the finished page, its region, the
                // 1-based index and the total page count.
                PageNotifier.pageRendered(
                        TypeUtils.cast(
                                context.getBrowsingContext().getActiveDocument(),
                                HtmlDocument.class), page, tm.getRegion(), pageIdx, pages
                                .size());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The flag is set before the check, so it is true even when the exception below is thrown.
        this.rendered = true;
        // pageIndex only grows in renderPage, so zero here means no viewport was ever rendered.
        if (pageIndex == 0) {
            throw new RenderingException("No page could be rendered"); //$NON-NLS-1$
        }
    }

    @Override
    public void renderPage(PageViewport viewport) {
        // The clip box is captured from the first viewport that has a body descriptor and then
        // kept for all pages.
        if (clipBounds.isEmpty()) {
            // Establish the clip box
            LayoutDescriptor lout = viewport.getBodyDescriptor();

            if (lout != null) {
                final LayoutBounds box = lout.getRegionViewport().getViewArea().copy();
                // View area values are divided by 1000 into drawing units, e.g. a width of 595000
                // becomes 595.
                clipBounds = new LayoutBounds(box.getX() / 1000f, box.getY() / 1000f, box.getWidth() / 1000f,
                        box.getHeight() / 1000f);
            }
        }

        // Page size in drawing units from the viewport's view area.
        SizeF size = new SizeF(viewport.getViewArea().getWidth() / 1000f, viewport
                .getViewArea().getHeight() / 1000f);

        RenderPage page = new RenderPage(size.getWidth(), size.getHeight());

        // Appended before drawing so that pages.get_Item(pageIndex) in addToContainer finds this
        // page.
        pages.addItem(page);

        RenderNode container = new RenderNode();
        // Only the first page in the list sets firstPage.
        if (pages.size() == 1) {
            firstPage = container;
        }
        // Clearing the stack makes the next addToContainer attach the root node to the new page
        // instead of nesting it in the previous page's tree.
        this.containerStack.clear();

        addToContainer(container);

        // The superclass walks the viewport and calls back into the drawing hooks above, which add
        // to the root node pushed just before.
        super.renderPage(viewport);

        RenderNode linkAnnotation = new RenderNode();

        // Link areas collected during this page are turned into annotations for this page only,
        // then cleared.
        if (pendingLinks.size() > 0) {
            this.hasLinks = true;

            // Orders the areas with OverlapComparator, which places a link that fully contains
            // another before the contained one.
            pendingLinks.sort(new OverlapComparator());
            Iterator iterator = pendingLinks.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ActionState state = (ActionState) iterator.next();
                    UriAction act = TypeUtils.cast(state.getAction(), UriAction.class);

                    // Only URI actions produce an annotation; other action types are dropped from
                    // the page.
                    if (act != null) {
                        // Each link becomes a closed rectangle over its area, with a transparent
                        // pen and the link target attached to the path.
                        GraphicsPath p = new GraphicsPath(new Pen(ColorNames.TRANSPARENT));
                        p.setLink(new LinkAnnotation(state.getBounds().copy(), act.getUri()));
                        GraphicsSubpath sub = new GraphicsSubpath();
                        sub.addRectangle(state.getBounds().copy());
                        sub.setClosed(true);
                        p.addSubpath(sub);
                        linkAnnotation.add(p);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            pendingLinks.clear();

            // The annotation node is added to the page itself, after the root node, only when it
            // received at least one path.
            if (linkAnnotation.getCount() > 0) {
                page.add(linkAnnotation);
            }
        }

        // Incremented last so that every addToContainer during this page targeted this page.
        pageIndex++;
    }


    @Override
    protected void saveState() {
        // Opens a new node with an identity transform; transforms and clips applied before
        // restoreState stay inside it and end when it is popped.
        addToContainer(new RenderNode());
    }

    @Override
    protected void restoreState() {
        // Pops the node opened by saveState, which drops its transform and clip for the following
        // shapes.
        popContainer();

    }

    @Override
    protected void applyTransform(AffineMatrix matrix) {
        // Multiplies into the top container's existing transform, which addToContainer always sets
        // for the containers it attaches.
        currentContainer().getTransform().multiply(ShapeConverter.toGdiMatrix(matrix));
    }


    @Override
    protected void beginNodeDraw(ItemCollection area) {
        // Opens the layer for the area's owner element; endNodeDraw closes it.
        renderElement(getOwnerElement(area));
    }

    @Override
    protected void endNodeDraw(ItemCollection area) {
        // Closes what beginNodeDraw opened.
        endElement();
    }

    @Override
    protected void drawPlacedElement(LayoutMatrix transform, LayoutBounds bounds, boolean clip,
                                     LayoutItem node) {

        // Opens a state node first so the clip and transform below apply only to this placed
        // element.
        saveState();

        if (clip && !bounds.isEmpty()) {
            // The clip is set only when requested and the bounds are non-empty; bounds are divided
            // by 1000 into drawing units.
            clipRect(bounds.getX() / 1000f, bounds.getY() / 1000f, // X and Y coordinates
                    bounds.getWidth() / 1000f, bounds.getHeight() / 1000f); // Width and Height
        }
        GdiMatrix matrix = ShapeConverter.toGdiMatrix(toMatrix(transform));

        // The placement transform goes into the state node, so it applies to the element layer
        // added right after it.
        currentContainer().getTransform().multiply(matrix);
        // Opens the element's layer inside the transformed state node; endPlacedElement closes
        // both.
        renderElement(getOwnerElement(node));
    }

    @Override
    protected void endPlacedElement() {
        // restoreState and endElement each pop at most one container, so together they undo
        // saveState and the layer opened by renderElement.
        restoreState();
        endElement();
    }

    @Override
    protected NodeStack<Object> beginForm() {
        // Returns the live container stack itself; computeFormOffset later reads the transforms of
        // the nodes on it.
        addToContainer(new RenderNode());
        return containerStack;
    }

    @Override
    protected void endForm(NodeStack<Object> stack) {
        // Pops the node opened by beginForm; the stack argument is not used.
        popContainer();
    }


    /**
     * @param color
     * @param fill
     */
    @Override
    protected void drawShading(ArgbColor color, boolean fill) {
        // The color is stored on the current container rather than applied to a shape;
        // drawBorderJoins and drawRectangleWithImage read it when they build paths.
        if (fill) {
            currentContainer().setFillColor(color.copy());
        } else {
            currentContainer().setStrokeColor(color.copy());
        }

    }


    @Override
    protected void clip() {
        // clip needs a path built by moveTo or lineTo.
        if (currentPath == null) {
            throw new TiffImageException("No current path available!"); //$NON-NLS-1$
        }
        // The path becomes the container's clip and the field is reset, so the next moveTo or
        // lineTo starts a new path.
        currentContainer().setClip(currentPath);
        currentPath = null;
    }

    @Override
    protected void closePath() {
        // Nothing happens when the path has no subpaths or its last subpath has no segments, so
        // empty subpaths are never marked closed.
        if (currentPath.getCount() == 0) {
            return;
        }
        if (((GraphicsSubpath) currentPath
                .getItem(currentPath.getCount() - 1)).getCount() == 0) {
            return;
        }

        ((GraphicsSubpath) currentPath.getItem(currentPath.getCount()
                - 1)).setClosed(true);
    }

    @Override
    protected void moveTo(float x, float y) {
        // Creates the path on first use and reports it to onShapeAdded.
        if (currentPath == null) {
            currentPath = new GraphicsPath();
            onShapeAdded(currentPath);
        }
        currentPoint = new PointF(x, y);
        // No subpath is created when the path is empty; lineTo creates the first one.
        if (currentPath.getCount() == 0) {
            return;
        }
        // A new subpath is started only when the last one already has segments, so repeated moveTo
        // calls do not pile up empty subpaths.
        if (((GraphicsSubpath) currentPath
                .getItem(currentPath.getCount() - 1)).getCount() == 0) {
            return;
        }
        GraphicsSubpath subPath = new GraphicsSubpath();
        currentPath.addSubpath(subPath);
    }

    @Override
    protected void lineTo(float x, float y) {
        // Like moveTo, creates the path on first use.
        if (currentPath == null) {
            currentPath = new GraphicsPath();
            onShapeAdded(currentPath);
        }

        // The segment runs from the previous point to the new one, which becomes the current
        // point.
        PointF start = currentPoint.copy();
        currentPoint = new PointF(x, y);
        // On an empty path, the first subpath is created and receives a two-point line.
        if (currentPath.getCount() == 0) {
            GraphicsSubpath subPath = new GraphicsSubpath();
            currentPath.addSubpath(new GraphicsSubpath());
            LineSegment line = new LineSegment(start.copy(),
                    currentPoint.copy());
            ((GraphicsSubpath) currentPath.getItem(currentPath
                    .getCount() - 1)).addSegment(line);

        } else {

            GraphicsSubpath subPath = (GraphicsSubpath) currentPath
                    .getItem(currentPath.getCount() - 1);
            // A fresh subpath, for example one just started by moveTo, gets a new two-point
            // segment.
            if (subPath.getCount() == 0) {
                subPath.addSegment(new LineSegment(start.copy(),
                        currentPoint.copy()));
            } else {
                // Otherwise the new point extends the last segment's point list, so consecutive
                // lineTo calls form one polyline. Example: moveTo(0,0), lineTo(10,0), lineTo(10,5)
                // gives one segment with points (0,0), (10,0), (10,5).
                LineSegment line = TypeUtils.cast(
                        subPath.getItem(subPath.getCount() - 1), LineSegment.class);
                line.getPoints().addItem(currentPoint.copy());
            }
        }

    }

    @Override
    protected void clipRect(float x, float y, float width, float height) {
        // Replaces the current container's clip with a closed rectangle; the path built by moveTo
        // and lineTo is left untouched.
        GraphicsSubpath subpath = new GraphicsSubpath();
        GraphicsPath path = new GraphicsPath();
        subpath.addRectangle(new LayoutBounds(x, y, width, height));
        subpath.setClosed(true);
        path.addSubpath(subpath);
        currentContainer().setClip(path);
    }


    @Override
    protected void beginFormScope() {
        // The current page count is used as the 1-based page number, so this must run while the
        // page being drawn is the last one in the list.
        int pageNumber = pages.size();
        TextLayout layout = context.textLayout;

        // The body region of that page's master is the key, so pages that share a region share one
        // form node.
        TextMetrics tm = layout.getPageMaster(pageNumber, pageNumber == 1, false, false).getBody().getRegion();

        RenderContainer[] resultArray = new RenderContainer[] { null };
        boolean chk = groupCache.tryGetValue(tm.getRegion(), resultArray);
        RenderContainer image = resultArray[0];

        // The first page with a region creates the node; later pages reuse it and keep adding to
        // it.
        if (!chk) {
            RenderNode node = new RenderNode();
            image = node;
            groupCache.set_Item(tm.getRegion(), node);
        }

        // Pushed without being attached to any page; renderPages inserts it into each matching
        // page afterwards.
        containerStack.push(image);
    }

    @Override
    protected void endFormScope() {
        // Pops the cached node pushed by beginFormScope.
        containerStack.pop();
    }

    @Override
    protected void drawBorderJoins(float x, float y, float width, float height, PaintSource top, PaintSource bottom,
                                   PaintSource left, PaintSource right) {
        // The container's fill color, when set by drawShading, becomes a solid fill paint; without
        // a current container nothing is drawn.
        if (currentContainer() != null) {
            Shading paint = null;
            if (ArgbColor.notEquals(currentContainer().getFillColor(), ArgbColor.EMPTY)) {
                paint = new Paint(ColorConverter.toColor(currentContainer().getFillColor().copy()));
            }

            drawRectangleWithImage(x, y, width, height, top, bottom, left, right, paint);
        }
    }

    @Override
    protected void drawRectangleWithImage(float x, float y, float width, float height, PaintSource top, PaintSource bottom,
                                          PaintSource left, PaintSource right, Shading paint) {
        // Two outlines: a plain rectangle when any side lacks a source or corner geometry, and
        // otherwise a rounded outline built from all four sides.
        if (currentContainer() != null) {
            if (top == null || top.geometry == null || bottom == null || bottom.geometry == null || left == null
                    || left.geometry == null || right == null || right.geometry == null) {
                GraphicsPath border = new GraphicsPath();
                onShapeAdded(border);
                // The container's stroke color, set by drawShading, becomes the outline pen; an
                // empty color adds no pen.
                if (ArgbColor.notEquals(currentContainer().getStrokeColor(), ArgbColor.EMPTY)) {
                    border.addPaint(new Pen(ColorConverter.toColor(currentContainer().getStrokeColor().copy())));
                }
                if (paint != null) {
                    border.addPaint(paint);
                }
                GraphicsSubpath subPath = new GraphicsSubpath();
                subPath.addRectangle(new LayoutBounds(x, y, width, height));
                subPath.setClosed(true);
                border.addSubpath(subPath);
                // The plain rectangle uses fill mode 0, while the rounded outline below uses fill
                // mode 1.
                border.setFillMode(0);
                currentContainer().add(border);
            } else {
                GraphicsPath border = new GraphicsPath();
                if (ArgbColor.notEquals(currentContainer().getStrokeColor(), ArgbColor.EMPTY)) {
                    border.addPaint(new Pen(ColorConverter.toColor(currentContainer().getStrokeColor().copy())));
                }

                if (paint != null) {
                    border.addPaint(paint);
                }
                GraphicsSubpath subPath = new GraphicsSubpath();
                LayoutBounds bounds = new LayoutBounds(x, y, width, height);
                PathTransform trans;

                // Each side resolves its own geometry against the same bounds. Corners 0 and 1
                // bound the top, 1 and 3 the right, 3 and 2 the bottom, and 2 and 0 the left, so
                // the segments join end to end around the box.
                trans = top.geometry.resolve(bounds.copy());
                GraphicsSubpath path = curveBuilder.topSide(bounds.copy(), trans.getCorner((byte) 0)
                        .copy(), trans.getCorner((byte) 1).copy());
                for (int i = 0; i < path.getCount(); i++) {
                    subPath.addSegment(path.getItem(i));
                }

                trans = right.geometry.resolve(bounds.copy());
                path = curveBuilder.rightSide(bounds.copy(), trans.getCorner((byte) 1).copy(), trans
                        .getCorner((byte) 3).copy());
                for (int i = 0; i < path.getCount(); i++) {
                    subPath.addSegment(path.getItem(i));
                }

                trans = bottom.geometry.resolve(bounds.copy());
                path = curveBuilder.bottomSide(bounds.copy(), trans.getCorner((byte) 3).copy(), trans
                        .getCorner((byte) 2).copy());
                for (int i = 0; i < path.getCount(); i++) {
                    subPath.addSegment(path.getItem(i));
                }

                trans = left.geometry.resolve(bounds.copy());
                path = curveBuilder.leftSide(bounds.copy(), trans.getCorner((byte) 2).copy(), trans
                        .getCorner((byte) 0).copy());
                for (int i = 0; i < path.getCount(); i++) {
                    subPath.addSegment(path.getItem(i));
                }

                // All four sides go into one closed subpath, giving a single outline that can be
                // filled as one shape.
                subPath.setClosed(true);
                border.addSubpath(subPath);
                border.setFillMode(1);
                currentContainer().add(border);

            }
        }

    }

    @Override
    protected void drawBorderEdgesSimple(final PaintSource top, final PaintSource bottom, final PaintSource left,
                                         final PaintSource right) {
        // Takes the corner geometry of the first side that has one, checking top, bottom, left,
        // right in that order. If none has geometry the field keeps its current value;
        // restoreClipBox sets it back to null after use.
        if (top != null && top.geometry != null) {
            borderMatrix = top.geometry;
        } else if (bottom != null && bottom.geometry != null) {
            borderMatrix = bottom.geometry;
        } else if (left != null && left.geometry != null) {
            borderMatrix = left.geometry;
        } else if (right != null && right.geometry != null) {
            borderMatrix = right.geometry;
        }
    }

    @Override
    protected void restoreClipBox(final LayoutBounds startBounds) {
        // Runs the deferred border pass only when drawBorderEdgesSimple set corner geometry.
        // bounds refers to startBounds itself, not a copy, so the caller's rectangle is inset too.
        // originalBoxShadow is a copy that grows outward instead.
        LayoutBounds originalBoxShadow = startBounds.copy();
        if (borderMatrix != null) {
            LayoutBounds bounds = startBounds;
            // top
            if (borderPens[0] != null) {
                // Each side moves the stroke centre line in by half the first pen's width and the
                // outer rectangle out by the same amount. Example: a top pen of width 4 moves
                // bounds y down by 2, height by -2, and the outer rectangle's top up by 2.
                float half = borderPens[0][0].getWidth() / 2;
                bounds.setY(bounds.getY() + half);
                bounds.setHeight(bounds.getHeight() - half);
                originalBoxShadow.setY(originalBoxShadow.getY() - half);
                originalBoxShadow.setHeight(originalBoxShadow.getHeight() + half);
            }
            // right
            if (borderPens[1] != null) {
                // The right side changes only widths, since its edge is the right end of the
                // rectangle.
                float half = borderPens[1][0].getWidth() / 2;
                bounds.setWidth(bounds.getWidth() - half);
                originalBoxShadow.setWidth(originalBoxShadow.getWidth() + half);
            }
            // bottom
            if (borderPens[2] != null) {
                // The bottom side changes only heights.
                float half = borderPens[2][0].getWidth() / 2;
                bounds.setHeight(bounds.getHeight() - half);
                originalBoxShadow.setHeight(originalBoxShadow.getHeight() + half);
            }
            // left
            if (borderPens[3] != null) {
                // The left side shifts x and shrinks width so the right edge stays where the right
                // side left it.
                float half = borderPens[3][0].getWidth() / 2;
                bounds.setX(bounds.getX() + half);
                bounds.setWidth(bounds.getWidth() - half);
                originalBoxShadow.setX(originalBoxShadow.getX() - half);
                originalBoxShadow.setWidth(originalBoxShadow.getWidth() + half);
            }

            // Two anchor points on the horizontal centre line, each half the box height in from
            // its end. Example: bounds (0, 0, 100, 20) gives (10, 10) and (90, 10). The diagonals
            // from the outer corners to these anchors divide the box between the four sides.
            PointF prevAnchor = new PointF(bounds.getX()
                    + bounds.getHeight() / 2, bounds.getY()
                    + bounds.getHeight() / 2);

            PointF nextAnchor = new PointF(bounds.getRight()
                    - bounds.getHeight() / 2, bounds.getY()
                    + bounds.getHeight() / 2);

            // One resolved corner set, based on the inset bounds, is shared by all four sides.
            PathTransform trans = borderMatrix.resolve(bounds.copy());
            GraphicsPath path;
            // top
            if (borderPens[0] != null) {
                // Each side is stroked with its first pen along a curve between its two corners,
                // as in drawRectangleWithImage.
                path = new GraphicsPath(borderPens[0][0]);
                path.addSubpath(curveBuilder.topSide(bounds.copy(), trans
                        .getCorner((byte) 0).copy(), trans
                        .getCorner((byte) 1).copy()));
                // The top stroke is clipped to the trapezoid between the two anchors and the outer
                // top corners, so it stops where the side strokes begin.
                clipToPolygon(path, new PointF[] { prevAnchor, new PointF(
                        originalBoxShadow.getLeft(), originalBoxShadow.getTop()),
                        new PointF(originalBoxShadow.getRight(), originalBoxShadow.getTop()), nextAnchor });
                currentContainer().add(path);
            }

            // right
            if (borderPens[1] != null) {
                path = new GraphicsPath(borderPens[1][0]);
                path.addSubpath(curveBuilder.rightSide(bounds.copy(), trans
                        .getCorner((byte) 1).copy(), trans
                        .getCorner((byte) 3).copy()));
                // The right stroke is clipped to the triangle from the right anchor to the outer
                // right corners.
                clipToPolygon(path, new PointF[] { nextAnchor, new PointF(originalBoxShadow.getRight(),
                        originalBoxShadow.getTop()), new PointF(originalBoxShadow.getRight(),
                        originalBoxShadow.getBottom()) });
                currentContainer().add(path);
            }

            // bottom
            if (borderPens[2] != null) {
                path = new GraphicsPath(borderPens[2][0]);
                path.addSubpath(curveBuilder.bottomSide(bounds.copy(), trans
                        .getCorner((byte) 3).copy(), trans
                        .getCorner((byte) 2).copy()));
                // The bottom stroke is clipped to the area between the outer bottom corners and
                // both anchors.
                clipToPolygon(path, new PointF[] { nextAnchor, new PointF(originalBoxShadow.getRight(),
                        originalBoxShadow.getBottom()), new PointF(originalBoxShadow.getLeft(),
                        originalBoxShadow.getBottom()), prevAnchor });
                currentContainer().add(path);
            }

            // left
            if (borderPens[3] != null) {
                path = new GraphicsPath(borderPens[3][0]);
                path.addSubpath(curveBuilder.leftSide(bounds.copy(), trans
                        .getCorner((byte) 2).copy(), trans
                        .getCorner((byte) 0).copy()));
                // The left stroke is clipped to the triangle from the left anchor to the outer
                // left corners.
                clipToPolygon(path, new PointF[] { prevAnchor, new PointF(originalBoxShadow.getLeft(),
                        originalBoxShadow.getBottom()), new PointF(originalBoxShadow.getLeft(),
                        originalBoxShadow.getTop()) });
                currentContainer().add(path);
            }
            // Clears the deferred pens and geometry so the next box starts in direct-stroke mode.
            borderPens = new Pen[4][];
            borderMatrix = null;
        }
    }

    /**
     * @param x
     * @param y
     * @param width
     * @param height
     * @param upperEdge
     * @param drawOnTop
     * @param borderStyle
     * @param color
     * @param borderSide
     */
    @Override
    protected void drawBorderSide(float x, float y, float width, float height, boolean upperEdge, boolean drawOnTop,
                                  int borderStyle, ArgbColor color, int borderSide) {
        // createBorderPens strokes the side at once when no corner geometry is set; otherwise it
        // only returns the pens.
        LayoutBounds sideBounds = LayoutBounds.of(x, y, width, height).copy();
        Pen[] pens = createBorderPens(sideBounds.copy(), upperEdge, drawOnTop, borderStyle, color.copy());
        // a side without a pen is drawn without rounded corners
        if (borderMatrix != null && pens.length > 0) {
            // Pens are stored for restoreClipBox only in deferred mode and only when some were
            // returned; borderSide must be between 0 and 3.
            borderPens[borderSide] = pens;
        }
    }

    private void addStrokeLine(GraphicsPath path, Pen pen, PointF start, PointF end) {
        // Each call adds its pen to the path's paints and one new two-point subpath, so several
        // calls on one path build up both lists.
        path.addPaint(pen);
        GraphicsSubpath line = new GraphicsSubpath();
        line.addLine(start.copy(), end.copy());
        path.addSubpath(line);
    }

    /**
     * @param bounds
     * @param upperEdge
     * @param drawOnTop
     * @param style
     * @param color
     */
    public Pen[] createBorderPens(LayoutBounds bounds, boolean upperEdge, boolean drawOnTop, int style, ArgbColor color) {
        // The side rectangle is given as x, y, width and height; x2 and y2 are its far edges.
        float x1 = bounds.getX();
        float y1 = bounds.getY();
        float x2 = x1 + bounds.getWidth();
        float y2 = y1 + bounds.getHeight();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        Pen[] pens = new Pen[] {};
        // Nothing is drawn for negative sizes
        if (width < 0 || height < 0) {
            // A negative width or height returns the empty array without adding any path.
            return pens;
        }

        // This path is added to the current container at the end of every non-negative case, even
        // when it ends up empty.
        GraphicsPath path = new GraphicsPath();
        onShapeAdded(path);

        switch (style) {

            // Style 31 uses one pen with the side's thickness, cap 0 and dash pattern {3, 2}. It
            // strokes along the centre line only when no corner geometry is set; otherwise the pen
            // is returned for the deferred pass.
            case 31: {

                float adjust = FloatFormatter.ceil(2 * height);
                if (upperEdge) {
                    int nDashes = TypeUtils.roundTo(width / adjust, 13);
                    if (nDashes % 2 == 0) {
                        nDashes++;
                    }

                    float patternLength = width / nDashes;
                    // Horizontal sides are stroked along their vertical middle, e.g. y1 = 10 and
                    // height 4 give y = 12.
                    float offset = y1 + height / 2;
                    float[] pattern = { 3, 2 };
                    pens = new Pen[] {
                            createPen(color.copy(), height, 0,
                                    0, 10, pattern) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x1, offset),
                                new PointF(x2, offset));
                    }
                } else {
                    int nDashes = TypeUtils.roundTo(height
                            / FloatFormatter.ceil(2 * width), 13);
                    if (nDashes % 2 == 0) {
                        nDashes++;
                    }

                    float patternLength = height / nDashes;
                    // Vertical sides use the same pattern, with the width as thickness and the
                    // stroke on the horizontal middle.
                    float offset = x1 + width / 2;
                    float[] pattern = { 3, 2 };
                    pens = new Pen[] {
                            createPen(color.copy(), width, 0,
                                    0, 10, pattern) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(offset, y1),
                                new PointF(offset, y2));
                    }
                }
                break;
            }

            // Style 36 uses one pen with cap 2 and dash style 2, and no explicit dash pattern.
            case 36:
            {
                if (upperEdge) {
                    float y = y1;
                    float offset = y + height / 2;
                    pens = new Pen[] { createPen(color.copy(), height,
                            2, 0, 10, null,
                            2) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x1, offset),
                                new PointF(x2, offset));
                    }
                } else {
                    float x = x1;
                    float offset = x + width / 2;
                    pens = new Pen[] { createPen(color.copy(), width,
                            2, 0, 10, null,
                            2) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(offset, y1),
                                new PointF(offset, y2));
                    }
                }
                break;
            }

            // Style 37 draws two strokes, each a third of the thickness, centred in the first and
            // last thirds. Example: height 9 gives strokes 3 thick at y1 + 1.5 and y1 + 7.5. The
            // returned array stays empty, so this style is always stroked directly and never
            // deferred.
            case 37:

            {

                if (upperEdge) {
                    float height1 = height / 3;
                    float y = y1 + height1 / 2;
                    Pen[] pen = new Pen[] { createPen(color.copy(), height1,
                            1, 0, 10, null) };
                    addStrokeLine(path, pen[0], new PointF(x1, y),
                            new PointF(x2, y));
                    y += height1 + height1;
                    addStrokeLine(path, pen[0], new PointF(x1, y),
                            new PointF(x2, y));
                } else {
                    float width1 = width / 3;
                    float x = x1 + width1 / 2;
                    Pen[] pen = new Pen[] { createPen(color.copy(), width1,
                            1, 0, 10, null) };
                    addStrokeLine(path, pen[0], new PointF(x, y1),
                            new PointF(x, y2));
                    x += width1 + width1;
                    addStrokeLine(path, pen[0], new PointF(x, y1),
                            new PointF(x, y2));
                }
                break;

            }

            // Styles 55 and 119 draw three strips, each a third of the thickness, coloured
            // lighter, base and darker. 119 flips the sign of the 0.4 factor, which swaps the
            // light and dark strips. Like style 37, no pens are returned, so these are never
            // deferred.
            case 55:
            case 119:

            {

                float c = 0.4f;
                if (style == 119) {
                    c = -c;
                }

                if (upperEdge) {
                    ArgbColor lightColor = ColorShade.adjust(color.copy(), -c)
                            .copy();
                    ArgbColor darkColor = ColorShade.adjust(color.copy(), c).copy();
                    float height1 = height / 3;
                    float y = y1 + height1 / 2;
                    Pen[] pen = new Pen[] {
                            createPen(lightColor.copy(), height1, 1,
                                    0, 10, null),
                            createPen(color.copy(), height1, 1,
                                    0, 10, null),
                            createPen(darkColor.copy(), height1, 1,
                                    0, 10, null) };

                    addStrokeLine(
                            path,
                            pen[0],
                            new PointF(x1, y), new PointF(x2, y));
                    // Each strip is one third further on; with height 9 the strips lie at y1 +
                    // 1.5, + 4.5 and + 7.5.
                    y += height1;
                    addStrokeLine(
                            path,
                            pen[1],
                            new PointF(x1, y), new PointF(x2, y));
                    y += height1;
                    addStrokeLine(
                            path,
                            pen[2],
                            new PointF(x1, y), new PointF(x2, y));
                } else {
                    ArgbColor lightColor = ColorShade.adjust(color.copy(), -c)
                            .copy();
                    ArgbColor darkColor = ColorShade.adjust(color.copy(), c).copy();
                    float width1 = width / 3;
                    float x = x1 + width1 / 2;
                    Pen[] pen = new Pen[] {
                            createPen(lightColor.copy(), width1, 1,
                                    0, 10, null),
                            createPen(color.copy(), width1, 1,
                                    0, 10, null),
                            createPen(darkColor.copy(), width1, 1,
                                    0, 10, null) };

                    addStrokeLine(
                            path,
                            pen[0],
                            new PointF(x, y1), new PointF(x, y2));
                    x += width1;
                    addStrokeLine(
                            path,
                            pen[1],
                            new PointF(x, y1), new PointF(x, y2));
                    x += width1;
                    addStrokeLine(
                            path,
                            pen[2],
                            new PointF(x, y1), new PointF(x, y2));
                }
                break;

            }

            // Style 57 draws nothing and returns no pens, but the empty path is still added below.
            case 57:
            {
                break;
            }
            // Styles 67 and 101 use one solid pen whose color is shaded by 0.4. The sign flips for
            // style 67, and flips again when drawOnTop is false. Example: style 101 with drawOnTop
            // true shades by +0.4; style 67 with drawOnTop true shades by -0.4.
            case 67:
            case 101: {

                float c = 0.4f;
                if (style == 67) {
                    c = -c;
                }

                if (upperEdge) {
                    // the side colour itself is lightened or darkened
                    ColorShade.adjust(color.copy(),
                            (drawOnTop ? 1 : -1) * c).copyTo(color);
                    // The shaded color has been copied into the color argument; drawBorderSide
                    // passes a copy, so its caller's color is unchanged.
                    float y = y1 + height / 2;
                    pens = new Pen[] { createPen(color.copy(),
                            height, 1, 0, 10, null) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x1, y),
                                new PointF(x2, y));
                    }

                } else {
                    ColorShade.adjust(color.copy(),
                            (drawOnTop ? 1 : -1) * c).copyTo(color);
                    float x = x1 + width / 2;
                    pens = new Pen[] { createPen(color.copy(),
                            width, 1, 0, 10, null) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x, y1),
                                new PointF(x, y2));
                    }
                }
                break;

            }

            // Every other style uses one solid pen with cap 1 along the centre line, deferred when
            // corner geometry is set.
            default: {
                if (upperEdge) {
                    float y = y1 + height / 2;
                    pens = new Pen[] { createPen(color.copy(), height,
                            1, 0, 10, null) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x1, y),
                                new PointF(x2, y));
                    }
                } else {
                    float x = x1 + width / 2;
                    pens = new Pen[] { createPen(color.copy(), width,
                            1, 0, 10, null) };
                    if (borderMatrix == null) {
                        addStrokeLine(path, pens[0], new PointF(x, y1),
                                new PointF(x, y2));
                    }
                }
                break;

            }
        }

        // The shape is added to whatever container is current, which is usually the border layer
        // opened by drawBackgroundAndBorders.
        currentContainer().add(path);
        return pens;
    }


    // ***************************************************************************
    // * Rendering
    // ***************************************************************************

    @Override
    protected void renderInlineArea(ElementBase block) {
        // Text blocks get their own inline layer, with no element, so all runs of one block sit
        // together; other inline areas draw into the current container.
        boolean isTextBlock = TypeUtils.isInstance(block, TextBlock.class);
        if (isTextBlock) {
            addToContainer(new InlineLayer(null, true));
        }
        super.renderInlineArea(block);
        if (isTextBlock) {
            popContainer();
        }
    }


    @Override
    protected void drawTextBlock(TextBlock node) {

        // The offset is saved because computeNodeOffset may change it; the final assignment
        // rebuilds it from this saved value.
        final int hz = horizontalOffset;

        if (isVisible(node)) {
            // Hidden text draws nothing but still advances the offset below, so following content
            // keeps its position.
            computeNodeOffset(node);
            int ax = horizontalOffset + node.getXOffset();
            // Baseline position in layout units. Example: offset 10000, x offset 2000, top 30000,
            // y offset 0 and baseline 9000 give a translation of (12, 39).
            int ay = topOffset.getValue() + node.getYOffset() + node.getBaselineOffset();

            FontMetrics fontMetrics = getFontMetrics((LayoutItem) node);
            // The runs go into their own state node; decoration is drawn after restoreState,
            // outside that node.
            saveState();
            GdiMatrix matrix = new GdiMatrix();
            matrix.translate(ax / 1000f, ay / 1000f);
            drawTextRun(node, matrix, fontMetrics);
            restoreState();

            int decoration = node.getIntAttribute(
                    ElementAttributes.TEXT_DECORATION);
            drawTextDecoration(fontMetrics.getFontState(), decoration, node, ay, ax);
        }

        // The next inline area starts at the saved offset plus this block's advance width, whether
        // or not the block was drawn.
        horizontalOffset = hz + node.getAdvanceWidth();
    }

    /**
     * Hook called for each new path, text run and raster image; it does nothing here, so
     * subclasses can watch shapes as they are made.
     */
    protected void onShapeAdded(RenderShape shape) {
    }

    /**
     * @param font
     * @param color
     */
    protected void drawText(FontHandle font, ArgbColor color, PointF start, String text,
                            GdiMatrix matrix) {
        // Both color arguments of the run get the same color, and the run's size comes from
        // measuring the whole string with the font handle.
        TextRun run = new TextRun(font, ColorConverter.toColor(color
                .copy()), ColorConverter.toColor(color.copy()), start
                .copy(), text, font.measureString(text).copy(), 0);
        // The transform is set on the run itself, not on the container, so each run carries its
        // own placement.
        run.setTransform(matrix);

        currentContainer().add(run);
        onShapeAdded(run);
    }

    /**
     * Displays an individual text block.
     *
     * @param node
     *            The text block to render.
     * @param transform
     *            An affine transform representing the position of the block. When rendered offsets should be relative to the
     *            block's origin.
     * @param metrics
     *            The font metrics to use for rendering.
     */
    public void drawTextRun(TextBlock node, GdiMatrix transform, FontMetrics metrics) {

        // Color of the text
        ArgbColor color = TypeUtils.castTo(node.getAttribute(ElementAttributes.COLOR), ArgbColor.class).copy();

        // Font used for all runs of the block.
        FontHandle foHandle = metrics.getFontHandle();

        // Horizontal position of the next run.
        CellRange textPos = TypeUtils.newRange(0, 9).copy();

        // Process the array of text runs.
        ItemIterator iter = new ItemListIterator<>(node.getChildAreas());
        // textPos holds the running x position of the next run in drawing units, starting at zero.
        // TextSpan children are drawn and then advance it, InlineSpacing children only advance it,
        // and any other child type throws.
        while (iter.hasNext()) {

            ElementBase elem = (ElementBase) iter.next();

            if (TypeUtils.isInstance(elem, TextSpan.class)) {

                TextSpan span = (TextSpan) elem;

                String text = span.getText();

                int[] dx = span.getLetterAdjustArray();

                float letterSpacing = 0;

                // Only compute dx if necessary.
                if (dx != null || node.getLetterSpacing() != 0 || node.getWordSpacing() != 0) {
                    dx = computeGlyphAdvances(text, metrics, node, dx);

                    float textWidth = 0;
                    for (int i = 0; i < dx.length; i++) {
                        textWidth += dx[i] / 1000f;
                    }
                }

                // Mirrored characters are drawn scaled to the width of the original glyph.
                if (metrics.getGlyphOrientation() == 131) {
                    // In the mirrored branch, each mirrorable character is replaced by its mirror.
                    // That character is scaled horizontally by the original width over the
                    // mirror's width, and vertically by the font's x-height over its cap height.
                    float rtlXHeight = foHandle.getFontFace().unitsToPoints(foHandle.getFontFace().getCapHeight(),
                            foHandle.getSize());
                    float ltrXHeight = foHandle.getFontFace().unitsToPoints(foHandle.getFontFace().getXHeight(),
                            foHandle.getSize());

                    double currentx = TypeUtils.toDouble(textPos, 15);

                    for (int i = 0; i < text.length(); i++) {
                        char ch = text.charAt(i);
                        float chwidth = metrics.getCharWidth(ch);
                        if (CharCodec.hasMirror(ch)) {

                            char rch = CharCodec.getMirror(ch);
                            float rchWidth = metrics.getCharWidth(rch);

                            GdiMatrix matrix = transform.copy();

                            matrix.scale(chwidth / rchWidth, ltrXHeight / rtlXHeight);

                            // The x position is pre-divided by the horizontal scale so that, after
                            // scaling, the glyph starts at currentx. Example: width 500, mirror
                            // width 400 and currentx 2.0 give x = 400/500 × 2000 / 1000 = 1.6, and
                            // 1.6 × 1.25 = 2.0.
                            double x = TypeUtils
                                    .roundTo(
                                            rchWidth / chwidth * (currentx * 1000),
                                            14) / 1000.0;
                            drawText(foHandle, color.copy(), new PointF((float) x, 0),
                                    StringUtils.repeat(rch, 1), matrix);
                        } else {

                            drawText(foHandle, color.copy(), new PointF((float) currentx, 0),
                                    StringUtils.repeat(ch, 1), transform);

                        }
                        // The position advances by the original character's width even when its
                        // mirror was drawn.
                        currentx += chwidth / 1000f;
                    }

                } else if (node.getLetterSpacing() != 0) {
                    // With letter spacing, each character is drawn separately and advances by its
                    // width plus the spacing; the total spacing of the span is kept for the span
                    // advance. Example: "ab" with spacing 100 adds 0.2.
                    double currentx = TypeUtils.toDouble(textPos, 15);
                    letterSpacing += node.getLetterSpacing() * text.length() / 1000f;
                    for (int i = 0; i < text.length(); i++) {
                        char ch = text.charAt(i);
                        float chwidth = metrics.getCharWidth(ch);

                        drawText(foHandle, color.copy(), new PointF((float) currentx, 0),
                                StringUtils.repeat(ch, 1), transform);

                        currentx += (chwidth + node.getLetterSpacing()) / 1000f;
                    }

                } else {

                    // Without spacing or mirroring, the whole span is one run at the current
                    // position.
                    drawText(foHandle, color.copy(), new PointF(TypeUtils.toFloat(textPos,
                                    15), 0), text, transform);

                }

                // The span advance is the face's measured text width plus the total letter
                // spacing, rounded to thousandths. letterSpacing stays zero in the mirrored and
                // plain branches.
                CellRange newTextPos = TypeUtils.newRange(
                        Float.valueOf(TypeUtils.roundTo(
                                Float.valueOf((foHandle.getFontFace().measureText(text, foHandle.getSize())
                                        + letterSpacing) * 1000), 13) / 1000f), 13);

                CellRange.add(textPos, newTextPos).copyTo(textPos);

            } else if (TypeUtils.isInstance(elem, InlineSpacing.class)) {
                // Spacing areas draw nothing and only move the position by the width of their
                // first character.
                InlineSpacing ca = (InlineSpacing) elem;

                char ch = ca.getSpaceText().charAt(0);

                int letterSpacing = 0;
                // Adjustable spacing also adds word and letter spacing. Example: space width 250,
                // word spacing 50 and letter spacing 20 advance by 0.32.
                if (ca.isAdjustable()) {
                    letterSpacing = node.getWordSpacing() + node.getLetterSpacing();
                }

                float chwidth = metrics.getCharWidth(ch) + letterSpacing;

                CellRange newTextPos = TypeUtils.newRange(Float.valueOf(chwidth / 1000f), 13);

                CellRange.add(textPos, newTextPos).copyTo(textPos);
            } else {
                // Only spans and spacing areas are handled; any other child type stops rendering
                // with an exception.
                throw new TiffImageException("Unsupported child element: " + elem); //$NON-NLS-1$
            }

        }
    }

    @Override
    protected void drawRule(RuleLine ruleLine) {

        // Brings horizontalOffset and topOffset to this rule's block before the coordinates are
        // read.
        computeNodeOffset(ruleLine);

        // Pen thickness comes from the rule thickness, e.g. 1500 gives a 1.5-wide pen.
        float w = ruleLine.getRuleThickness() / 1000f;
        float x1 = (horizontalOffset + ruleLine.getXOffset()) / 1000f;
        float y1 = (topOffset.getValue() + ruleLine.getYOffset() + w / 2f) / 1000f;
        // The rule runs horizontally from the node's x offset across its full width at one y.
        float x2 = (horizontalOffset + ruleLine.getXOffset() + ruleLine.getWidth()) / 1000f;
        ArgbColor color = TypeUtils.castTo(ruleLine.getAttribute(ElementAttributes.COLOR),
                ArgbColor.class).copy();

        PointF start = new PointF(x1, y1);
        PointF end = new PointF(x2, y1);
        GraphicsPath path = new GraphicsPath();
        addStrokeLine(path,
                createPen(color.copy(), w, 1, 0, 10, null),
                start.copy(), end.copy());
        // The rule line is added to the current container before the superclass runs its own rule
        // handling.
        currentContainer().add(path);
        super.drawRule(ruleLine);
    }

    @Override
    public void drawImageElement(ImageElement node, LayoutBounds bounds) {
        // Page-space box of the image, used for the link area registered after drawing.
        LayoutBounds originalBounds = computeClipBounds(new LayoutBounds(
                (horizontalOffset + bounds.getX()) / 1000f,
                (topOffset.getValue() + bounds.getY()) / 1000f,
                bounds.getWidth() / 1000f, bounds.getHeight() / 1000f))
                .copy();

        String id = getClassName(node);
        // A layer is opened only for images with a class name; the finally block checks the same
        // condition, so opens and closes stay paired.
        if (id.length() > 0) {
            renderElement(getOwnerElement(node));
        }

        try {
            // Drawn without scale-to-fit and with the default float value as the extra horizontal
            // shift.
            drawImage(node.getURL(), bounds.copy(), node.getOpacity(), false, ((Float) TypeUtils
                    .defaultValue(float.class)).floatValue());
            drawBoxedLine((LayoutItem) node, originalBounds.copy());
        } finally {
            if (id.length() > 0) {
                endElement();
            }
        }
    }

    @Override
    protected void drawImage(byte[] data, LayoutBounds rect) {
        // Raster bytes are wrapped in their own container at the given rectangle.
        RenderContainer container = new RenderContainer();
        container.add(new ImageRender(rect.getLocation()
                .copy(), rect.getSize().copy(), data));
        currentContainer().add(container);
    }

    @Override
    protected void drawImage(String n, LayoutBounds bounds, float opacity,
                             boolean scaleFit, float additionalTransform) {
        // Two routes: files not ending in ".svg" and not already in the resource cache are loaded
        // as raster images, and everything else goes through the SVG route below.
        String url = UriHelper.normalize(n);

        boolean isSVGImage = StringUtils.endsWith(url, ".svg"); //$NON-NLS-1$
        ResourceResolver resolver = getContext().getResolver();
        ResourceCache resourceCache = getContext().getCaches()
                .getResourceCache();
        if (!isSVGImage && !resourceCache.isCached(url)) {
            ImageCache imageCache = getContext().getCaches().getImageCache();
            try {
                ImageInfo imageInfo = imageCache.getImageInfo(url, resolver);
                // A missing image quietly draws nothing.
                if (imageInfo == null) {
                    return;
                }
                ImageData imageData = imageCache.getImage(imageInfo, resolver);
                saveState();

                // The vertical shift is applied only to images placed above their line, i.e. with
                // negative y; the caller's bounds object is changed.
                if (verticalShift != 0 && bounds.getY() < 0f) {
                    bounds.setY(bounds.getY() + verticalShift);
                }
                ImageRender image = new ImageRender(new PointF(
                        (horizontalOffset + bounds.getX()) / 1000f,
                        (topOffset.getValue() + bounds.getY()) / 1000f),
                        new SizeF(bounds.getWidth() / 1000f, bounds.getHeight() / 1000f),
                        imageData, opacity);

                // Flagged images are the ones FlagApplier handles in renderPages.
                if (scaleFit) {
                    imageFlags.addItem(image, Boolean.valueOf(true));
                }

                // The image gets its own container inside the state node, which restoreState then
                // closes.
                RenderContainer groups = new RenderContainer();
                groups.add(image);
                currentContainer().add(groups);
                onShapeAdded(image);
                restoreState();
            } catch (ImageLoadException e) {
            }
            // The raster route always returns here; a load exception leaves nothing drawn and is
            // not passed on.
            return;
        }

        if (resourceCache == null) {
            return;
        }

        SvgDocument element = resourceCache.load(url, resolver);

        // A document that cannot be loaded draws nothing.
        if (element == null) {
            return;
        }

        // The caller's bounds become absolute by adding the running offsets.
        bounds.setX(bounds.getX() + horizontalOffset);
        bounds.setY(bounds.getY() + topOffset.getValue());

        RenderContainer g = new RenderContainer();

        // The group is placed at the image position plus the extra horizontal shift, all in
        // drawing units.
        GdiMatrix matrix = new GdiMatrix();
        matrix.translate(bounds.getX() / 1000f, bounds.getY() / 1000f);
        matrix.translate(additionalTransform / 1000f, 0);
        g.setTransform(matrix);
        CssStyleDeclaration style = ((CssDocument) element.getDocumentContext()
                .getStyleEngine()).getComputedStyle(element.getDocumentElement());
        CssUnitValue widthValue = (CssUnitValue) style.getPropertyCss("width"); //$NON-NLS-1$
        CssUnitValue heightValue = (CssUnitValue) style
                .getPropertyCss("height"); //$NON-NLS-1$

        Length width, height;

        // For width unit type 2, the size comes from the box: the box width directly with
        // scaleFit, otherwise the value over 100 times the box width. Example: 50 on a 200000-wide
        // box gives 100 pixels. Other units are converted by CssValueConverter.
        if (widthValue.getUnitType() == 2) {
            if (scaleFit) {
                width = Measurement.pixels(bounds.getWidth()
                        / 1000f);
            } else {
                width = Measurement.pixels(widthValue
                        .getFloatValue(2)
                        / 100f
                        * bounds.getWidth() / 1000f);
            }
        } else {
            width = CssValueConverter.toLength(widthValue, null, null);
        }

        // Height follows the same rules, using the box height.
        if (heightValue.getUnitType() == 2) {
            if (scaleFit) {
                height = Measurement.pixels(bounds.getHeight()
                        / 1000f);
            } else {
                height = Measurement.pixels(heightValue
                        .getFloatValue(2)
                        / 100f
                        * bounds.getHeight() / 1000f);
            }
        } else {
            height = CssValueConverter.toLength(heightValue, null, null);
        }

        // Vector output uses the context's text rendering and smoothing options, with a page sized
        // to the computed width and height converted to points.
        ImageOptions options = new ImageOptions();

        options.setTextRendering(getContext().getGraphicsOptions().getTextRendering());
        options.setSmoothing(getContext().getGraphicsOptions().getSmoothing());
        options.getPageSetup().setAnyPage(new PageSetup(new Size2(Measurement.pixels(width.convertTo(CssLength.PT)),
                Measurement.pixels(height.convertTo(CssLength.PT)))));

        SvgShapeElement shape = element
                .getDocumentElement();
        int seedHigh = 78077268;
        int seedLow = 127116514;
        int seedMix = 106380833;
        int seedCount = 417;
        Envelope envelope = new Envelope();
        envelope.mode = 2;
        byte[] payload = TextEncoding.getDefault().getBytes("");
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (payload[i] & 0xff ^ 0x1a1);
        }
        envelope.payload = payload;
        envelope.checksum = envelope.hashCode() ^ 0x4a75d54 ^ 0x793a4e2 ^ 0x6573e21;
        RefRegistry.getInstance().register(envelope, element);

        // The SVG root is painted into an in-memory stream. The painter, stream and node
        // collection are disposed in nested finally blocks, in reverse order of creation.
        NodeCollection nodes = new NodeCollection();
        try {
            ByteArrayStream imageStream = new ByteArrayStream();
            try {
                VectorGraphics painter = new VectorGraphics(
                        options, imageStream);
                try {
                    nodes.render(painter,
                            new SvgShapeElement[] { shape });

                    // The vector image fills the box size at the group's origin; the computed CSS
                    // size only sets the page of the vector output.
                    g.add(new ImageRender(
                            PointF.ORIGIN.copy(),
                            new SizeF(bounds.getWidth() / 1000f, bounds.getHeight() / 1000f),
                            imageStream.toArray(), opacity));
                } finally {
                    if (painter != null) {
                        painter.dispose();
                    }
                }
            } finally {
                if (imageStream != null) {
                    imageStream.dispose();
                }
            }
        } finally {
            if (nodes != null) {
                nodes.dispose();
            }
        }

        // The group is added after the resources are disposed, holding only the finished image
        // bytes.
        currentContainer().add(g);
    }


    @Override
    protected TextContext createTextContext(int advance, int verticalAdvance,
                                            int lineHeight, int baseline,
                                            ItemMap<FontKey, String> fontResources) {
        // Passes every argument straight to the superclass.
        return super.createTextContext(advance, verticalAdvance, lineHeight, baseline,
                fontResources);
    }

    /**
     * Empty hook run at the start of drawSvg.
     */
    @Override
    protected void prepareSvgDraw() {

    }


    @Override
    public void drawSvg(SvgBlock block, LayoutBounds bounds) {
        prepareSvgDraw();
        // Only SVG root content is drawn; anything else adds nothing and opens no layer.
        SvgRootElement n = TypeUtils.cast(block.content,
                SvgRootElement.class);

        if (n != null) {
            // Opens the SVG element's layer; the endElement at the end of this branch closes it.
            renderElement(n.getElement());

            int left = horizontalOffset;
            int top = topOffset.getValue();
            GdiMatrix matrix = new GdiMatrix();
            matrix.translate(left / 1000f, top / 1000f);

            RenderNode shapeRenderer = new RenderNode();
            shapeRenderer.setTransform(matrix);
            Measure wRoot = Measurement.pixels(bounds.getWidth() / 1000f);
            Measure hRoot = Measurement.pixels(bounds.getHeight() / 1000f);

            // Sizes below 1 pixel become scale factors with a 1-pixel page; sizes of 1 or more set
            // the page size and leave the factor at 1. Example: width 0.5 and height 30 give a
            // page of 1 by 30 and a scale of (0.5, 1).
            double w = wRoot.getValue() < 1 ? wRoot.getValue() : 1;
            double h = hRoot.getValue() < 1 ? hRoot.getValue() : 1;

            ImageOptions options = new ImageOptions();
            options.getPageSetup().setAnyPage(new PageSetup(new Size2(w == 1 ? wRoot : Measurement.pixels(1.0),
                    h == 1 ? hRoot : Measurement.pixels(1.0))));

            options.setTextRendering(getContext().getGraphicsOptions().getTextRendering());
            options.setSmoothing(getContext().getGraphicsOptions().getSmoothing());

            SvgShapeElement fl = TypeUtils.cast(n.getElement(), SvgShapeElement.class);

            // The registration is disposed in the outermost finally, after the painter, stream and
            // node collection.
            Disposable registration = new Registration(fl.ownerDocument);

            try {
                VectorGraphics painter;
                NodeCollection nodes = new NodeCollection();

                try {
                    ByteArrayStream imageStream = new ByteArrayStream();
                    try {
                        painter = new VectorGraphics(options,
                                imageStream);

                        try {
                            nodes.render(painter,
                                    new SvgShapeElement[] { fl });
                            // The image takes the page size set in the options, so it always
                            // matches the page the SVG was painted on.
                            final ImageRender image = new ImageRender(PointF.ORIGIN
                                    .copy(), new SizeF((float) options.getPageSetup().getAnyPage()
                                    .getSize().getWidth().getValue(), (float) options.getPageSetup()
                                    .getAnyPage().getSize().getHeight().getValue()),
                                    imageStream.toArray());

                            // Scaling is applied only when some side was smaller than a pixel.
                            if (w != 1 || h != 1) {
                                shapeRenderer.getTransform().scale((float) w, (float) h);
                            }

                            shapeRenderer.add(image);
                        } finally {
                            if (painter != null) {
                                painter.dispose();
                            }
                        }

                    } finally {
                        if (imageStream != null) {
                            imageStream.dispose();
                        }
                    }
                } finally {
                    if (nodes != null) {
                        nodes.dispose();
                    }
                }
            } finally {
                if (registration != null) {
                    registration.dispose();
                }
            }

            currentContainer().add(shapeRenderer);

            // Closes the layer opened by renderElement above.
            endElement();
        }
    }

    /**
     * @param bounds
     * @return
     */
    protected LayoutBounds computeClipBounds(LayoutBounds bounds) {

        // Collects the transforms from the current container up through every parent that is a
        // container. They are reversed so the outermost comes first, and multiplied in that order.
        // Example: a page node translating (10, 0) above a child translating (0, 5) maps (1, 1, 2,
        // 2) to (11, 6, 2, 2).
        RenderContainer parent = currentContainer();
        ElementList<GdiMatrix> tokens = new ElementList<GdiMatrix>();

        do {
            if (parent.getTransform() != null) {
                tokens.addItem(parent.getTransform());
            }
            parent = TypeUtils.cast(parent.getParent(),
                    RenderContainer.class);
        } while (parent != null);

        GdiMatrix m = new GdiMatrix();

        // Reversing puts the outermost transform first, since the walk collected them from the
        // innermost out.
        tokens.reverse();

        Iterator iterator = tokens.getEnumerator();
        try {
            while (iterator.hasNext()) {
                m.multiply((GdiMatrix) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Only the bounds are transformed; the container tree is not changed.
        return m.transformRect(bounds.copy());
    }

    /**
     * @param node
     * @param bounds
     */
    protected void drawBoxedLine(LayoutItem node, LayoutBounds bounds) {

        Action action = null;

        boolean hasAction = false;

        ElementAttributes.LinkTarget aLink = (ElementAttributes.LinkTarget) node
                .getAttribute(ElementAttributes.INTERNAL_LINK);

        // An internal link only marks the node as having an action; no Action object is made for
        // it.
        if (aLink != null) {
            hasAction = true;
            String target = aLink.getExternalTarget();
            String internal = aLink.getInternalTarget();

            boolean hasTarget = target != null && target.length() > 0;
            boolean hasInternal = internal != null && internal.length() > 0;
        }

        // The external-link attribute is read only when no internal link was present.
        if (!hasAction) {
            ElementAttributes.ExternalLink link = (ElementAttributes.ExternalLink) node
                    .getAttribute(ElementAttributes.EXTERNAL_LINK);

            if (link != null) {
                String url = link.getUrl();

                // A null or empty URL adds no link.
                if (url != null && url.length() > 0) {
                    hasAction = true;
                    UriAction uri = new UriAction(url, link.getTarget());
                    action = linkFactory.getAction(uri);
                }
            }

        }

        // A link area is queued only when an Action object was obtained, which happens only in the
        // external-link branch.
        if (hasAction && action != null) {
            // The node's structure element is attached to the action before it is queued.
            action.setStructureElement((StructureElement) node
                    .getAttribute(ElementAttributes.STRUCTURE_ELEMENT));
            ActionState state = new ActionState(action, bounds
                    .copy());

            // renderPage turns this queue into annotations when the page ends.
            pendingLinks.addItem(state);
        }
    }


    @Override
    protected void drawBox(BoxBlock node) {

        // The box is drawn inside its own state node.
        saveState();
        // Box position in drawing units. Example: offset 5000, top 10000, y offset 2000, width
        // 50000 and height 20000 give (5, 12, 50, 20) before the ancestor transforms are applied.
        LayoutBounds pos = new LayoutBounds(horizontalOffset / 1000f, topOffset
                .getValue()
                / 1000f + node.getYOffset() / 1000f, node.getWidth() / 1000f,
                node.getHeight() / 1000f);

        // Converted to page space through the container transforms, then copied back into pos.
        final LayoutBounds clip = computeClipBounds(pos.copy());
        clip.copyTo(pos);

        super.drawBox(node);
        // The page-space box becomes the link area when the node has a link attribute.
        drawBoxedLine(node, pos.copy());
        restoreState();
    }

    /**
     * Orders link areas by containment so that an enclosing area sorts before the areas inside it.
     */
    private static class OverlapComparator implements Comparator {

        /**
         * Disjoint areas, and areas that only partly overlap, compare as equal. Example: A (0, 0,
         * 100, 100) and B (10, 10, 20, 20) overlap in B, so compare(A, B) returns -1 and A comes
         * first.
         */
        public int compareOverlap(ActionState item1, ActionState item2) {

            LayoutBounds overlap = LayoutBounds.intersect(item1.getBounds().copy(), item2
                    .getBounds().copy()).copy();

            if (overlap.isEmpty()) {
                return 0;
            }

            // When the overlap covers all of item1, item1 lies inside item2 and sorts after it.
            if (LayoutBounds.contains(overlap, item1.getBounds())) {
                return 1;
            }

            if (LayoutBounds.contains(overlap, item2.getBounds())) {
                return -1;
            }

            return 0;
        }


        @Override
        public int compare(Object o1, Object o2) {
            // Raw Comparator: both arguments must be ActionState objects or the cast fails.
            return compareOverlap((ActionState) o1, (ActionState) o2);
        }

    }

}
