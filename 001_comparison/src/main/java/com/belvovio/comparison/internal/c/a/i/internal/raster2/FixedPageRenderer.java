/*
 * Renders one page of an SVG-backed document onto a new canvas measured in 72-dpi points. render
 * casts the options and calls renderPage, which sizes the canvas from page size, borders and
 * absolute scale, stores it in the canvas field, and then has drawPage fill it. drawPage nests a
 * background node, a scaling node and the first node of the source document's root canvas, then
 * positions them with VectorRasterizer.applyPageTransform. Before attaching that node,
 * refreshImages walks the source canvas and replaces marker streams that fail to wrap with
 * re-exported bitmaps.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.k.svg.SvgImage2;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.ScaledPageOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.effects.SaveOptionsResolver;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.matrix.RenderTransform;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.FloatSize;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.StreamHelper;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.rendering.RendererBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.MarkerNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.Node2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.transforms.TransformFactory;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.traversal.NodeWalker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

import java.util.Iterator;

public class FixedPageRenderer extends RendererBase {
    /**
     * Assigned by renderPage before drawPage reads it; getCanvas returns null until the first
     * render.
     */
    private Canvas2 canvas;

    public FixedPageRenderer(SvgImage2 image, int pageIndex) {
        super(ScaledPageOptions.class, image, pageIndex);
    }

    // Converts embedded images whose streams cannot be used directly into bitmaps.
    private static void refreshImages(Canvas2 canvas) {
        // Markers are gathered into a list first and converted in a second loop, so nodes are not
        // changed while NodeWalker is still iterating.
        ObjectList markers = new ObjectList();

        Iterator<Node2> selection = NodeWalker.walk(canvas).iterator();
        while (selection.hasNext()) {
            Node2 node = (Node2) selection.next();
            if (TypeCaster.isInstance(node, MarkerNode.class)) {
                markers.addItem((MarkerNode) node);
            }
        }

        Iterator<MarkerNode> markerIterator = markers.iterator();
        while (markerIterator.hasNext()) {
            MarkerNode markerNode = (MarkerNode) markerIterator.next();
            DataStream stream = markerNode.getStream();
            // The stream is rewound and wrapped only as a probe, and the wrapper is disposed at
            // once; a RuntimeException here routes the marker into the conversion path.
            try {
                stream.setPosition(0L);
                StreamHelper.wrap(stream).dispose();
            }
            catch (RuntimeException e) {
                try {
                    stream.setPosition(0L);
                    MemoryStream bmp;
                    try (Image image = Image.load(stream)) {
                        // The image is reloaded from position 0 and exported into a memory stream
                        // created with width times height, e.g. 5000 for a 100x50 image.
                        bmp = new MemoryStream(image.getWidth() * image.getHeight());
                        image.exportTo(bmp, SaveOptionsResolver.resolve(new long[]{16L}), Rectangle2.empty());

                        // A zero or negative frame dimension falls back to the image's pixel size,
                        // so a 0x20 frame over a 100x50 image becomes 100x20.
                        FloatSize size = markerNode.getFrame().getSize();
                        size.setWidth(size.getWidth() <= 0.0f ? image.getWidth() : size.getWidth());
                        size.setHeight(size.getHeight() <= 0.0f ? image.getHeight() : size.getHeight());
                        markerNode.setFrame(size);

                        // The transform built from image size, marker rotation and offset is
                        // concatenated onto the owning ImageNode's transform, or onto a new one if
                        // there is none; it is stored back only when the result is not identity.
                        RenderTransform t = TransformFactory.create(image.getWidth(), image.getHeight(),
                                markerNode.getRotation(), markerNode.getOffset());

                        ImageNode parentNode = TypeCaster.cast(markerNode.getOwner(), ImageNode.class);
                        RenderTransform parentTransform = parentNode.getTransform();
                        if (parentTransform == null) {
                            parentTransform = new RenderTransform();
                        }

                        parentTransform.concat(t);
                        if (!parentTransform.isIdentity()) {
                            parentNode.setTransform(parentTransform);
                        }
                    }

                    // The original stream is disposed only after the export succeeded; the local
                    // variable is then repointed so the finally block rewinds the new bitmap
                    // stream rather than the disposed one.
                    stream.dispose();
                    markerNode.setStream(bmp);
                    stream = markerNode.getStream();
                } catch (RuntimeException ex) {
                    // images that cannot be converted are left as they are
                }
            } finally {
                // Runs on every path, leaving whichever stream the marker now holds at position 0
                // for later readers.
                stream.setPosition(0L);
            }
        }
    }

    protected ScaledPageOptions createPage() {
        ScaledPageOptions options = new ScaledPageOptions();
        options.setPageSize(getDefaultPageSize());
        return options;
    }

    public final Canvas2 getCanvas() {
        return this.canvas;
    }

    public Canvas2 renderPage(ScaledPageOptions options, Rectangle2 rect) {
        float[] x = {0.0f};
        float[] y = {0.0f};
        options.fillAbsoluteScale(x, y);
        // Page plus both borders is multiplied by the absolute scale and converted from 96-dpi
        // pixels to points: width 800, border 10, scale 1 gives 820 * 72 / 96 = 615.
        this.canvas = new Canvas2((float) ((options.getPageWidth() + (options.getBorderX() * 2.0f)) * x[0] / 96.0 * 72.0),
                (float) ((options.getPageHeight() + (options.getBorderY() * 2.0f)) * y[0] / 96.0 * 72.0));
        drawPage(options, rect);
        return this.canvas;
    }

    @Override
    protected ImageNode renderGeneric(PageLayoutOptions options, Rectangle2 rect) {
        // Always throws; this renderer produces output only through render and renderPage.
        throw new NotImplementedException();
    }

    private void drawPage(ScaledPageOptions options, Rectangle2 rect) {
        Canvas2 canvas = this.canvas;
        // The background is created over the canvas root and added to the canvas; all page content
        // is nested beneath it.
        ImageNode bg = createBackground(options.getBackgroundColor().toArgb(), canvas.getRootNode());
        canvas.addNode(bg);

        SvgImage2 document = (SvgImage2) this.source;
        Canvas2 sourceCanvas = document.getDataLoader().getRootCanvas();

        // Changes the source document's root canvas in place, so converted streams and frames
        // remain on the document after this render.
        refreshImages(sourceCanvas);

        float[] r = {0.0f};
        float[] r2 = {0.0f};
        options.fillAbsoluteScale(r, r2);

        ImageNode node1 = new ImageNode();
        // The scale transform is set only when either axis differs from 1.
        if ((r[0] != 1.0f) || (r2[0] != 1.0f)) {
            node1.setTransform(new RenderTransform(r[0], 0.0f, 0.0f, r2[0], 0.0f, 0.0f));
        }
        bg.addChild(node1);

        Bounds docBounds = new Bounds(0.0f, 0.0f, document.getWidth(), document.getHeight());

        // Only node 0 of the source canvas is taken and attached under the scaling node.
        ImageNode rasterImageNode = TypeCaster.cast(sourceCanvas.getNode(0), ImageNode.class);
        node1.addChild(rasterImageNode);

        // 96 dpi pixels to 72 dpi points
        if (rasterImageNode.getTransform() != null) {
            // Scaling is applied in place and only when the node already carries a transform; a
            // node without one is left unscaled.
            rasterImageNode.getTransform().scale(1.3333334f, 1.3333334f, 1);
        }

        VectorRasterizer.applyPageTransform(node1, options.getPageWidth(), options.getPageHeight(), options.getBorderX(),
                options.getBorderY(), 96.0f, docBounds, Bounds.toBounds(rect), document);
    }

    @Override
    public Canvas2 render(PageLayoutOptions options, Rectangle2 rect) {
        return renderPage((ScaledPageOptions) options, rect);
    }

    @Override
    protected PageLayoutOptions createDefaultPage() {
        return createPage();
    }
}
