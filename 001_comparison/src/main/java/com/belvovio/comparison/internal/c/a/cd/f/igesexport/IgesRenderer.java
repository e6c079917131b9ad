/*
 * Renders an IgesImage through the CadPageRenderer pipeline and treats each row of its drawable
 * grid as one layout. getLayouts2 lists those layouts. createLayer feeds one row's drawables to an
 * IgesDrawableConverter, which fills a CadSettingsObject, and computeBounds reports the row's
 * extent. Layers and bounds both pass their points through transformPoint with the page settings'
 * observer transform, so they share one coordinate space.
 */
package com.belvovio.comparison.internal.c.a.cd.f.igesexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.c.a.cd.f.colors.Color2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.render.IgesDrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.visitors.ElementVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IgesRenderer extends CadPageRenderer {
    private IgesImage getImage() {
        return (IgesImage) getDrawing();
    }

    public IgesRenderer(Drawing image, int pageCount) {
        super(image, pageCount);
    }

    @Override
    public ItemList<PageLayoutEntry> getLayouts2(CadSettings options) {
        ItemList<PageLayoutEntry> items = new ItemList<PageLayoutEntry>();
        // One entry per grid row, carrying the row index, the page width from getPageSize and a
        // name from NumberParser.formatName(i).
        for (int i = 0; i < getImage().getDrawableGrid().length; i++) {
            items.addItem(new PageLayoutEntry(i, getPageSize(getImage(), options, i).getWidth(),
                NumberParser.formatName(i)));
        }
        return items;
    }

    @Override
    protected CadSettingsObject createLayer(int layoutNum) {
        // UseObjectColor passes null to the converter; any other mode passes one color built from
        // getTransformB().toArgb().
        Color2 drawColor = getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor ? null
            : new Color2(getPageSettings().getTransformB().toArgb());

        CadSettingsObject layer = new CadSettingsObject();
        IgesDrawableConverter drawable = new IgesDrawableConverter(layer, getRenderContext(), getPageSettings(),
            drawColor, getImage());

        IIgesDrawable[] drawables = getImage().getDrawableGrid()[layoutNum];
        for (IIgesDrawable currentDrawable : drawables) {
            // Checked before each drawable so rendering can stop between drawables; without a
            // render frame no check is made.
            if (getRenderFrame() != null) {
                getRenderFrame().checkInterrupted();
            }
            ((ElementVisitor) transformDrawable(currentDrawable)).visit(drawable);
        }
        return layer;
    }

    private IIgesDrawable transformDrawable(IIgesDrawable drawable) {
        // Maps every point in order and lets the drawable build its result from the mapped array
        // through getTransformedDrawable.
        HomogeneousPoint[] transformed = new HomogeneousPoint[drawable.getAllPoints().length];
        for (int i = 0; i < transformed.length; i++) {
            transformed[i] = transformPoint(drawable.getAllPoints()[i]);
        }
        return drawable.getTransformedDrawable(transformed);
    }

    private HomogeneousPoint transformPoint(HomogeneousPoint point) {
        Transform2 t = getPageSettings().getObserverPoint().getTransform();
        // Falls back to a default-constructed Transform2 when the observer has none.
        if (t == null) {
            t = new Transform2();
        }

        // Setting w = 1 lets the transform's translation apply; only the first three result
        // components are used.
        double[] result = t.apply(new double[] {point.getX(), point.getY(), point.getZ(), 1});
        return new HomogeneousPoint(result[0], result[1], result[2]);
    }

    @Override
    protected boolean computeBounds(int layoutNum, Vector3D[] min, Vector3D[] max) {
        HomogeneousPoint leftBottom = transformPoint(getImage().getSizeHelper().getMinCorner(layoutNum));
        HomogeneousPoint rightTop = transformPoint(getImage().getSizeHelper().getMaxCorner(layoutNum));
        // The corners are re-sorted per axis because the transform may mirror them: (0,0) and
        // (10,5) mirrored in X give (0,0) and (-10,5), so min is (-10,0) and max is (0,5).
        min[0] = new Vector3D(MathUtils.min(leftBottom.getX(), rightTop.getX()),
            MathUtils.min(leftBottom.getY(), rightTop.getY()));
        max[0] = new Vector3D(MathUtils.max(leftBottom.getX(), rightTop.getX()),
            MathUtils.max(leftBottom.getY(), rightTop.getY()));
        // Only index 0 of the out arrays is written, and true is returned for every layout.
        return true;
    }

    @Override
    public void applyStyle(LineCaps style) {
        DashPatterns.setCapSettings(style);
    }
}
