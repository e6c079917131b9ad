/*
 * Lays out one page of a vector document with LayoutBuilder and FlowLayoutPass and places the
 * result on a new canvas measured in points. render casts to CountedOptions and calls renderPage,
 * which sizes the canvas from page size and borders only, with no scale factor, and then runs
 * drawPage. drawPage adds a background node with a layout node beneath it, runs the layout pass
 * with the options' count as the page index, and fits the built node with
 * VectorRasterizer.applyPageTransform. The two static helpers run the same pass with default
 * PageLayoutOptions, one storing the built content in a SerializedDocument and one returning the
 * builder.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.formats.vector.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.i.holder.BackgroundOptions;
import com.belvovio.comparison.internal.c.a.i.holder.CountedOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.graphics.state.VectorRasterOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.layout.LayoutBuilder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.matrix.RenderTransform;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.model.DocumentModel;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.model.ModelTransform;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.passes.FlowLayoutPass;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.rendering.RendererBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.SerializedDocument;

public class FlowPageRenderer extends RendererBase {

    /**
     * Assigned by renderPage before drawPage uses it; null until the first render.
     */
    private Canvas2 canvas;

    public FlowPageRenderer(ByteStreamWrapper image, int pageIndex) {
        super(CountedOptions.class, image, pageIndex);
    }

    public static void renderInto(SerializedDocument target, ByteStreamWrapper image, int idx) {
        LayoutBuilder builder = new LayoutBuilder(image.getDocumentModel(), new PageLayoutOptions());
        new FlowLayoutPass(image, builder, idx).run();
        target.setContent(builder.build());
    }

    public static VectorRasterOptions createRenderResult(ByteStreamWrapper image, int idx) {
        LayoutBuilder builder = new LayoutBuilder(image.getDocumentModel(), new PageLayoutOptions());
        new FlowLayoutPass(image, builder, idx).run();
        // The builder is returned after the pass has run but without calling build, unlike
        // renderInto.
        return builder;
    }

    protected CountedOptions createPage() {
        CountedOptions options = new CountedOptions();
        options.setPageSize(getDefaultPageSize());
        return options;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public Canvas2 getCanvas() {
        return this.canvas;
    }

    public ByteStreamWrapper getSourceDocument() {
        return (ByteStreamWrapper) this.source;
    }

    public Canvas2 renderPage(CountedOptions options, Rectangle2 rect) {
        // Page plus both borders is converted from 96-dpi pixels to points, e.g. width 816 with no
        // border gives 612.
        this.canvas = new Canvas2(
                (float) ((options.getPageWidth() + (options.getBorderX() * 2.0f)) / 96.0 * 72.0),
                (float) ((options.getPageHeight() + (options.getBorderY() * 2.0f)) / 96.0 * 72.0));
        drawPage(options, rect);
        return this.canvas;
    }

    @Override
    protected ImageNode renderGeneric(PageLayoutOptions options, Rectangle2 rect) {
        throw new NotImplementedException();
    }

    private void drawPage(BackgroundOptions options, Rectangle2 rect) {
        SizeF size = options.getPageSize();
        ImageNode background = createBackground(options.getBackgroundColor().toArgb(), this.canvas.getRootNode());
        this.canvas.addNode(background);

        ImageNode layoutNode = new ImageNode();
        background.addChild(layoutNode);

        DocumentModel docModel = ((ByteStreamWrapper) this.source).getDocumentModel();
        ModelTransform docModelTransform = docModel.getTransform();
        // The source bounds are mapped through the model transform so they share a coordinate
        // space with the page rectangle computed below.
        Bounds imgRect = Bounds.toBounds(docModelTransform.transform(
                Bounds.toBounds(getSourceDocument().getBounds())));
        boolean isDirect = docModel.isDirect();
        if (!isDirect) {
            // keep the sign of the model rectangle so mirrored documents stay mirrored
            imgRect = new Bounds(docModelTransform.getRect().getX(), docModelTransform.getRect().getY(),
                    (docModelTransform.getRect().getWidth() < 0 ? -imgRect.getWidth() : imgRect.getWidth()),
                    (docModelTransform.getRect().getHeight() < 0 ? -imgRect.getHeight() : imgRect.getHeight()));
        }

        Bounds pageRect = Bounds.toBounds(docModelTransform.transform(Bounds.toBounds(rect)));

        LayoutBuilder builder = new LayoutBuilder(getSourceDocument().getDocumentModel(), options);
        CountedOptions counted = TypeCaster.cast(options, CountedOptions.class);
        // When the options are not CountedOptions the cast yields null and page 0 is laid out.
        int pressedCount = counted != null ? counted.getCount() : 0;
        new FlowLayoutPass(getSourceDocument(), builder, pressedCount).run();
        layoutNode.addChild(builder.build());

        // The page size read at the start of drawPage, not the canvas size, is passed here
        // together with both mapped rectangles and 96 dpi.
        VectorRasterizer.applyPageTransform(layoutNode, size.getWidth(), size.getHeight(), options.getBorderX(),
                options.getBorderY(), 96.0f, imgRect, pageRect, (VectorImage) this.source);
        // The layout state is read after build, so it reflects the translation accumulated during
        // the pass.
        RenderTransform layoutTransform = builder.getState().getTransform();
        if (!isDirect) {
            // For non-direct models whose layout produced a translation, the node keeps only the
            // linear part of its transform and its offset is zeroed.
            if (layoutTransform.getTranslateX() != 0.0f || layoutTransform.getTranslateY() != 0.0f) {
                RenderTransform nodeTransform = layoutNode.getTransform();
                layoutNode.setTransform(new RenderTransform(nodeTransform.getM11(), nodeTransform.getM12(),
                        nodeTransform.getM21(), nodeTransform.getM22(), 0.0f, 0.0f));
            }
        }
    }

    @Override
    public Canvas2 render(PageLayoutOptions options, Rectangle2 rect) {
        return renderPage((CountedOptions) options, rect);
    }

    @Override
    protected PageLayoutOptions createDefaultPage() {
        return createPage();
    }
}
