/*
 * Renders one page's ElementGroup to SVG and returns the result as a string, writes it to a
 * stream, or saves it to a file. Each public entry point calls renderPage. That method builds a
 * RenderContext sized to the group's rectangle, flattens the group's items into a linear list of
 * content elements and markers, and drives a DrawingBuilder over that list. The renderer comes
 * back through a one-element array so the caller's finally block can close it, and
 * ContextCleaner.release runs after every export, whether it succeeds or fails. The three output
 * methods differ only in where the serialized SVG goes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.CellsFileInfo;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.SvgDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.devices.ContextCleaner;
import com.belvovio.comparison.internal.c.a.pd.internal.devices.DrawingSurface;
import com.belvovio.comparison.internal.c.a.pd.internal.devices.RenderOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.Viewport;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PathHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.units.UnitConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.DrawingBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ContentElement;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ElementBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.formatting.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.context.RenderContext;
import com.belvovio.comparison.internal.c.a.pd.internal.context.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.BeginMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.EndMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.transforms.ColorFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.svg.SvgSerializer;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pd.content.ContentNode;
import com.belvovio.comparison.internal.c.a.pd.content.ContentUtils;
import com.belvovio.comparison.internal.c.a.pd.content.FormElement;

import java.util.Iterator;

class SvgExporter implements SvgExporter2 {
    private final ElementGroup pageData;
    private final SvgOptions options;
    /**
     * The page's owning document; createRenderer takes its stream provider from here.
     */
    private final PdfDocument transform;
    private final Page2 page;

    public SvgExporter(ElementGroup pageData, SvgOptions options, Page2 page) {
        this.pageData = pageData;
        this.options = options;
        transform = page.getDocument();
        this.page = page;
    }

    @Override
    public final String getContent() {
        String s = "";
        RenderContext renderer = null;
        try {
            // renderPage reports the renderer it creates through this one-element array, and the
            // local is refreshed from it once rendering returns, so the finally block can see the
            // context.
            RenderContext[] renderers = {renderer};
            SvgDocument svgContent = renderPage(renderers);
            renderer = renderers[0];

            return serialize(svgContent);
        } catch (RuntimeException ex) {
            throw new ArgumentException2(ex.getMessage());
        } finally {
            // Closing is guarded by both a null check and isOpen, so a context that was never
            // created or is already closed is left alone.
            if (renderer != null) {
                if (renderer.isOpen()) {
                    renderer.close();
                }
            }
            ContextCleaner.release();
        }
    }

    @Override
    public final void writeTo(Stream stream) {
        RenderContext renderer = null;
        try {
            RenderContext[] renderers = {renderer};
            SvgDocument svgContent = renderPage(renderers);
            renderer = renderers[0];

            // Leaves the stream positioned at its start afterwards; see writeSvg.
            writeSvg(svgContent, stream);
        } catch (RuntimeException ex) {
            throw new ArgumentException2(ex.getMessage());
        } finally {
            if (renderer != null) {
                if (renderer.isOpen()) {
                    renderer.close();
                }
            }
            ContextCleaner.release();
        }
    }

    @Override
    public final void saveToFile(String path) {
        RenderContext renderer = null;
        try {
            RenderContext[] renderers = {renderer};
            SvgDocument svgContent = renderPage(renderers);
            renderer = renderers[0];

            writeSvgFile(svgContent, path);
        } catch (RuntimeException ex) {
            throw new ArgumentException2(ex.getMessage());
        } finally {
            if (renderer != null) {
                if (renderer.isOpen()) {
                    renderer.close();
                }
            }
            ContextCleaner.release();
        }
    }

    /**
     * Creates the renderer first, because both rendering paths draw into it, then collects the
     * flattened element list. The result is taken as the first item of the built DrawingSurface,
     * cast to SvgDocument.
     */
    private SvgDocument renderPage(RenderContext[] renderer) {
        renderer[0] = createRenderer(page);
        DrawingBuilder builder = new DrawingBuilder();
        ItemList<ContentElement> elements = collectElements();
        int count = elements.size();
        // When neither layer preservation nor invisible-element skipping is requested, the whole
        // list goes to buildSurface in one call, markers included. Otherwise each element is
        // walked so that markers can act on the renderer.
        if (!options.getPreserveLayers() && !options.getSkipInvisible()) {
            return (SvgDocument) ((DrawingSurface) builder.buildSurface(elements, renderer[0]).getResult()).getItems().get_Item(0);
        } else {
            ElementBuilder.Pass pass = builder.start(renderer[0]);
            for (int i = 0; i < count; i++) {
                ResourceMarker resourceMarker;
                // A ResourceMarker is consumed here and never passed to the builder; its form's
                // resources are added to the renderer. Plain BeginMarker and EndMarker instances
                // fall through to pass.add.
                if (TypeHelper.isInstance(elements.get_Item(i), ResourceMarker.class)) {
                    resourceMarker = (ResourceMarker) elements.get_Item(i);
                    renderer[0].addResource(resourceMarker.getResources());
                } else if (TypeHelper.isInstance(elements.get_Item(i), ClipEndMarker.class)) {
                    // Each ClipEndMarker closes one clip level opened by an enclosing form.
                    renderer[0].endClip();
                } else {
                    // Each element is added with the one after it as lookahead, and the last gets
                    // null. For example, with count 5 the element at i = 4 has no successor. The
                    // lookahead may itself be a marker.
                    pass.add(elements.get_Item(i), i >= count - 1 ? null : elements.get_Item(i + 1));

                }
            }
            return (SvgDocument) ((DrawingSurface) pass.build().getResult()).getItems().get_Item(0);
        }
    }

    /**
     * Builds, through PdfBridge.createTranslation, a transform from the negated lower-left corner
     * of the group's rectangle. For example, a corner at (50, 100) gives the arguments (-50,
     * -100). initCanvas reads its A to F components.
     */
    private CellsFileInfo getMediaBox() {
        return PdfBridge.createTranslation(
                -pageData.getPage().getLlx(),
                -pageData.getPage().getLly()
        );
    }

    /**
     * Carries a form's resources, converted once at construction, to the point in the element list
     * where renderPage hands them to the renderer.
     */
    static class ResourceMarker extends BeginMarker {

        private com.belvovio.comparison.internal.c.a.pd.internal.drawing.ResourceRef resources;

        public ResourceMarker(FormElement element) {
            resources = PdfBridge.convert(element.getSource().getResourcesField());
        }

        public final com.belvovio.comparison.internal.c.a.pd.internal.drawing.ResourceRef getResources() {
            return resources;
        }
    }

    /**
     * Has no data of its own; only its position in the list matters, because renderPage calls
     * endClip when it reaches one.
     */
    static class ClipEndMarker extends EndMarker {
    }

    /**
     * For each item in the group's order, emits a BeginMarker, the content of the item and of the
     * forms enclosing it, any clip end markers, and an EndMarker, so each item is bracketed on its
     * own.
     */
    private ItemList<ContentElement> collectElements() {
        ItemList<ContentElement> elements = new ItemList<ContentElement>();
        Iterator iterator = pageData.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                SubPathItem item = (SubPathItem) iterator.next();
                elements.addItem(new BeginMarker());
                // A node with no parent form contributes only its own resource-context elements
                // and its element list.
                if (ReferenceComparer.referenceEquals(null, item.getElement().getParent())) {
                    addFormElements(elements, item.getElement());
                } else {
                    // For a nested node, the enclosing forms are emitted outermost first, then the
                    // node's own content, then the clip ends. For example, a node inside form B
                    // inside form A yields A's content, matrix and ResourceMarker, then the same
                    // for B, then the node's elements, then two ClipEndMarkers.
                    addGraphicElements(elements, item.getElement().getParent());
                    addFormElements(elements, item.getElement());

                    // one clip end per enclosing form level
                    ContentNode p = item.getElement();
                    while (!ReferenceComparer.referenceEquals(null, p.getParent())) {
                        elements.addItem(new ClipEndMarker());
                        p = p.getParent();
                    }
                }

                elements.addItem(new EndMarker());
            }
        } finally {
            // Disposal happens in finally, so an iterator that implements Disposable is released
            // even when conversion throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        return elements;
    }

    /**
     * Recurses to the parent before emitting anything, so the outermost form's content comes
     * first, and a null form ends the recursion. Each level emits its resource-context elements,
     * then its form matrix as a Matrix2 value, then a ResourceMarker.
     */
    private void addGraphicElements(ItemList<ContentElement> elements, FormElement element) {
        if (ReferenceComparer.referenceEquals(null, element)) {
            return;
        }
        addGraphicElements(elements, element.getParent());
        Iterator itearator = ContentUtils.getAllElements(ContentUtils.getResourceContext(element)).iterator();
        try {
            while (itearator.hasNext()) {
                elements.addItem(PdfBridge.convert((PdfObject) itearator.next()));
            }
        } finally {
            if (TypeHelper.isInstance(itearator, Disposable.class)) {
                ((Disposable) itearator).dispose();
            }
        }
        elements.addItem(new Matrix2(element.getSource().getMatrix()).loadValue());
        elements.addItem(new ResourceMarker(element));
    }

    /**
     * Emits the node's resource-context elements before its own element list, passing each object
     * through PdfBridge.convert.
     */
    private void addFormElements(ItemList<ContentElement> elements, ContentNode parent) {

        Iterator itearator = ContentUtils.getAllElements(ContentUtils.getResourceContext(parent)).iterator();
        try {
            while (itearator.hasNext()) {
                elements.addItem(PdfBridge.convert((PdfObject) itearator.next()));
            }
        } finally {
            if (TypeHelper.isInstance(itearator, Disposable.class)) {
                ((Disposable) itearator).dispose();
            }
        }

        Iterator listIterator = parent.getElementList().iterator();
        try {
            while (listIterator.hasNext()) {
                elements.addItem(PdfBridge.convert((PdfObject) listIterator.next()));
            }
        } finally {
            if (TypeHelper.isInstance(listIterator, Disposable.class)) {
                ((Disposable) listIterator).dispose();
            }
        }
    }

    /**
     * Returns the viewport and canvas through one-element arrays. The viewport is built from the
     * six components of the media-box translation. The canvas width and height are the group's
     * width and height, each rounded and then passed through TypeHelper.roundTo, plus a margin
     * derived the same way from one unit.
     */
    private void initCanvas(Viewport[] viewport, DrawingSurface[] canvas) {
        CellsFileInfo mediaBox = getMediaBox();
        viewport[0] = ColorFactory.create((float) mediaBox.getA(), (float) mediaBox.getB(), (float) mediaBox.getC(),
                (float) mediaBox.getD(), (float) mediaBox.getE(),
                (float) mediaBox.getF(), (int) 1);

        canvas[0] = new DrawingSurface();
        int margin = TypeHelper.roundTo(NumberRounder.round(UnitConverter.toUnits(1.0)), 14);
        int width = TypeHelper.roundTo(NumberRounder.round(pageData.getPage().getWidth()), 14) + margin;
        int height = TypeHelper.roundTo(NumberRounder.round(pageData.getPage().getHeight()), 14) + margin;

        canvas[0].setDimensions((int) 6, new Size(width, height));
    }

    /**
     * Wires the document's stream provider, the page's resource set, the canvas and the viewport
     * into a new context. It then caps the layout width and height limits at 10000 and switches on
     * antialiasing, compression and optimization.
     */
    private RenderContext createRenderer(Page2 page) {
        Viewport viewport = null;
        DrawingSurface canvas = null;
        Viewport[] tempViewport = {viewport};
        DrawingSurface[] tempCanvas = {canvas};
        initCanvas(tempViewport, tempCanvas);
        viewport = tempViewport[0];
        canvas = tempCanvas[0];

        RenderContext context = com.belvovio.comparison.internal.c.a.pd.internal.renderers.Flags.create(transform.getStreamProvider(), page.getPageObject().getDictionary().getResourceSet(), canvas, viewport);
        com.belvovio.comparison.internal.c.a.pd.internal.layout.Limits limints = context.getConfig().getLayout().getLimits();

        limints.getWidthLimit().setMax(10000);
        limints.getHeightLimit().setMax(10000);

        RenderOptions options = (RenderOptions) TypeHelper.cast(context.getOptions(), RenderOptions.class);
        // Reads the context's open state before setOpen(true) below, so the bounds flag reflects
        // the freshly created context.
        options.setBounds(context.isOpen());
        options.setAntialias(true);
        options.setCompress(true);
        options.setOptimized(true);

        context.setClipped(true);
        // Marked open so that the public methods' finally blocks will close it.
        context.setOpen(true);
        return context;
    }

    /**
     * Serializes the document, encodes the text with the default encoding and writes all the
     * bytes. It then seeks back to position 0 so a caller can read the SVG from the start.
     */
    private void writeSvg(SvgDocument content, Stream stream) {
        SvgDocument[] temp = {content};
        String data = SvgSerializer.serialize(temp, true, GeometryWriter.Settings.standard(), true);
        content = temp[0];

        byte[] buffer = Encoding.getDefault().getBytes(data);

        stream.write(buffer, 0, buffer.length);
        stream.seek(0, 0);
    }

    /**
     * Encodes the serialized text to bytes and decodes it back with the same default encoding, so
     * the string matches what writeSvg and writeSvgFile emit as bytes.
     */
    private String serialize(SvgDocument content) {
        SvgDocument[] temp = {content};
        String data = SvgSerializer.serialize(temp, true, GeometryWriter.Settings.standard(), true);
        content = temp[0];

        byte[] buffer = Encoding.getDefault().getBytes(data);
        return Encoding.getDefault().getString(buffer);
    }

    /**
     * Normalizes the path with PathHelper and writes the same bytes that writeSvg would put on a
     * stream.
     */
    private static void writeSvgFile(SvgDocument content, String path) {
        SvgDocument[] temp = {content};
        String data = SvgSerializer.serialize(temp, true, GeometryWriter.Settings.standard(), true);
        content = temp[0];

        byte[] buffer = Encoding.getDefault().getBytes(data);

        FileHelper.writeBytes(PathHelper.normalize(path), buffer);
    }
}
