/*
 * Renders a single-page SVG image through CadRendererBase. The bounds run from the origin to the
 * image's width and height, and the page count is fixed at 1. getDrawingPage asks the image's own
 * renderer for a page, using options built from this renderer's margins and a scaled image size,
 * and returns that page's first item. renderTo only applies StyleUtils to the target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgexport;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.e.RenderTarget;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.StyleUtils;
import com.belvovio.comparison.internal.c.a.cd.f.gy.CadRendererBase;
import com.belvovio.comparison.internal.c.a.cd.f.oT.CadEntity;
import com.belvovio.comparison.internal.c.a.cd.f.oT.CadPage;
import com.belvovio.comparison.internal.c.a.cd.f.qw.RenderOptions;
import com.belvovio.comparison.internal.c.a.cd.f.uh.SvgRenderOptions;
import com.belvovio.comparison.internal.c.a.cd.f.uh.SvgRenderRequest;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

public class SvgRenderer extends CadRendererBase {
    private SvgImage getSvgImage()
    {
        // The cast assumes the constructor received an SvgImage, as SvgExporter passes.
        return (SvgImage) getImage();
    }

    /**
     * Creates a renderer for the given SVG image.
     */
    public SvgRenderer(com.belvovio.comparison.internal.imaging.cad.Image image, int index) {
        super(image, index);
    }

    @Override
    protected boolean fillBounds(int pageIndex, CadPoint[] min, CadPoint[] max) {
        // min and max act as out-parameters, and only element 0 of each is written.
        min[0] = new CadPoint(0, 0);
        max[0] = new CadPoint(getSvgImage().getWidth(), getSvgImage().getHeight());
        return true;
    }

    @Override
    protected int getPageCount() {
        return 1;
    }

    @Override
    protected CadEntity getDrawingPage(int pageIndex) {
        // The render area comes from drawBounds and the image's own bounds.
        CadPage page = getSvgImage().getRenderer().renderPage(createRenderOptions(), drawBounds,
            getSvgImage().getBounds().toBounds());

        // An empty or null page gives null instead of an entity.
        return page != null && page.getSize() > 0 ? (CadEntity) page.getItem(0) : null;
    }

    private RenderOptions createRenderOptions() {
        RenderOptions options = new SvgRenderRequest();
        SvgRenderOptions rOptions = new SvgRenderOptions();
        rOptions.setScaleX(1.0F);
        rOptions.setScaleY(1.0F);
        // The left margin becomes the offset, and the top margin becomes the margin.
        rOptions.setOffset(getOptions().getMarginLeft().getValue());
        // The size is divided by 0.75 and then multiplied by 1.33. For example, a width of 75
        // becomes 100 and then 133.
        rOptions.setWidth( getSvgImage().getWidth() / 0.75F * 1.33F);
        rOptions.setHeight( getSvgImage().getHeight() / 0.75F * 1.33F);
        rOptions.setMargin(getOptions().getMarginTop().getValue());
        options.setOptions(rOptions);

        return options;
    }

    @Override
    public void renderTo(RenderTarget target) {
        // Rendering to a target here only applies StyleUtils to it.
        StyleUtils.apply(target);
    }
}
