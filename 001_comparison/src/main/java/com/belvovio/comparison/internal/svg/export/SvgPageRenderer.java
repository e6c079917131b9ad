/*
 * Renders an SvgImage as a CAD page. Its bounds run from (0, 0) to the image's width and height,
 * and it uses a fixed orientation. The layer comes from building a page of the image's document
 * with a transform made from the page settings and the image size. The drawing passed in must be
 * an SvgImage, because every member casts it.
 */
package com.belvovio.comparison.internal.svg.export;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.transform.ImageTransform;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.transform.PageImageOptions;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

/**
 *  The page renderer for SVG images.
 */
public class SvgPageRenderer extends CadPageRenderer {
    /**
     * Throws ClassCastException if the drawing is not an SvgImage.
     */
    private SvgImage getSvgImage()
    {
        return   (SvgImage)getDrawing();
    }

    public SvgPageRenderer(Drawing drawing, int pageNo) {
        super(drawing, pageNo);
    }

    /**
     * Only index 0 of min and max is filled, whatever the pageIndex, and the result is always
     * true.
     */
    @Override
    protected boolean computeBounds(int pageIndex, Vector3D[] min, Vector3D[] max) {

        min[0 ] = new Vector3D(0d, 0d);
        max[0] = new Vector3D(getSvgImage().getWidth(), getSvgImage().getHeight());
        return true;

    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    @Override
    protected CadSettingsObject createLayer(int pageNumber) {
        Page2 page = getSvgImage().getDocument().buildPage(createTransform(), renderMode, getSvgImage().getBounds().toRectangle());
       // Returns null when no page is built or the page has no children; otherwise the first child
       // is used as the layer.
       return page != null && page.getChildCount() > 0 ? (CadSettingsObject)page.getChild(0) : null;
    }


    // Builds the render options that scale the image size into page units.
    private ImageOptionsBase createTransform() {
        ImageOptionsBase options = new PageImageOptions();
        ImageTransform transform = new ImageTransform();
        transform.setScaleX(1f);
        transform.setScaleY(1f);

        transform.setOffset(getPageSettings().getTransformA().toFloat());

        // Example: a width of 300 becomes 300 / 0.75 * 1.33 = 532.
        transform.setWidth(getSvgImage().getWidth() / 0.75F * 1.33F);
        transform.setHeight(getSvgImage().getHeight() / 0.75F * 1.33F);

        transform.setTranslateY(getPageSettings().getTransformB().toFloat());

        options.setTransform(transform);
        return options;
    }


    @Override
    public void applyStyle(LineCaps cap) {
        // The cap style is passed straight to DashPatterns; this renderer keeps none of it.
        DashPatterns.setCapSettings(cap);
    }
}
