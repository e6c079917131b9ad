/*
 * Computes, on first request, the 3D bounding box of a drawing's paper-space layout or model
 * space, and caches the result. The first call to getMinimum, getMaximum or isValid runs
 * updateBounds once. With a paper layout, updateBounds builds a box from the layout extents, page
 * setup or plot window. It turns the eight corners of that box with the view's entity matrix and
 * keeps the axis-aligned box around them. When that result is degenerate, or when the instance was
 * built from an image, the box is recomputed from entity points collected by the renderer. reset,
 * applyIndex and regenerateEntity rebuild the renderer from the image and run a detailed point
 * collection.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadLayoutContext;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.vendor.lib.cad.core.layout.LayoutEntry;
import com.belvovio.comparison.internal.vendor.lib.cad.core.layout.LayoutMap;
import com.belvovio.comparison.internal.engine.drawing.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.drawing.cad.core.transforms.TransformMatrix;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.engine.drawing.cad.core.pages.PageSize;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.engine.drawing.cad.PageSetup;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotPaperUnits;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotRotation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotStandardScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;

import java.util.Iterator;
import java.util.List;

/**
 * Computes the bounding box of a drawing's layout or model space on first access and caches it.
 */
public class CadViewportBounds implements ScalarSource {

    /**
     * Both corners start as the zero vector. They change only when a computation produces at least
     * two points, so a failed or empty collection leaves the previous box in place.
     */
    private Vector3D minPoint;
    private Vector3D maxPoint;
    /**
     * Set only by computeExtentsFromLayout, so an instance built from an image and space index
     * reports false.
     */
    private boolean valid;
    /**
     * Set after updateBounds returns, so an exception in updateBounds leaves it false and the next
     * getter call tries again. reset and regenerateEntity do not clear it.
     */
    private boolean initialized;
    private boolean isModelSpace;

    /**
     * Triggers the one-time computation shared with getMaximum and isValid, whichever of them is
     * called first.
     */
    @Override
    public final Vector3D getMinimum() {
        if (!initialized) {
            updateBounds();
            initialized = true;
        }
        return minPoint;
    }

    private void setMinPoint(Vector3D minPoint) {
        this.minPoint = minPoint;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!initialized) {
            updateBounds();
            initialized = true;
        }
        return maxPoint;
    }

    private void setMaxPoint(Vector3D maxPoint) {
        this.maxPoint = maxPoint;
    }

    public final boolean isValid() {
        if (!initialized) {
            updateBounds();
            initialized = true;
        }
        return valid;
    }

    private void setValid(boolean value) {
        valid = value;
    }

    /**
     * Chooses the updateBounds path: true means buildContext creates the renderer and layout
     * context; false means the ones passed to the constructor are used with
     * computeExtentsFromLayout.
     */
    private boolean fromImage;
    private CadImageRenderer context;
    private CadLayoutContext plotter;
    private LayoutEntry layoutInfo;
    private CadImage image;

    /**
     * Index 0 selects model space in buildContext; any other value selects paper space.
     */
    private int spaceIndex;

    /**
     * Uses an existing renderer and layout context. context must be non-null because updateBounds
     * queries it directly.
     */
    public CadViewportBounds(CadImageRenderer context, CadLayoutContext plotter, LayoutEntry layoutInfo) {
        this();
        this.context = context;
        this.plotter = plotter;
        this.layoutInfo = layoutInfo;
    }

    /**
     * layoutInfo starts null here and is filled when prepareLayout runs inside buildContext.
     */
    public CadViewportBounds(CadImage image, int spaceIndex) {
        this();
        this.fromImage = true;
        this.image = image;
        this.spaceIndex = spaceIndex;
    }

    private CadViewportBounds() {
        this.spaceIndex = 0;
        setMinPoint(Vector3D.zero());
        setMaxPoint(Vector3D.zero());
    }

    // True when the value lies within tolerance of +1E20 or -1E20.
    @Override
    public final boolean isWithin(double value) {
        // Near 1E20, adjacent doubles differ by about 16384, so in practice only exactly -1E20 or
        // +1E20 passes. Exactly -1E20 gives abs(0), which is below the tolerance.
        return MathUtils.abs(value + 1E20D) < 9.999999747378752E-5D || MathUtils.abs(value - 1E20D) < 9.999999747378752E-5D;
    }

    /**
     * Replaces context and plotter with new objects built from image and spaceIndex.
     */
    private void buildContext() {
        this.context = new CadImageRenderer(this.image, 0);
        this.context.spaceMode = this.spaceIndex == 0 ? CadEntitySpaceMode.ModelSpace : CadEntitySpaceMode.PaperSpace;
        try {
            // The one-element arrays act as out parameters. prepareLayout may replace their
            // contents, and the results are read back into layoutInfo and plotLayout.
            LayoutEntry[] layoutRef = new LayoutEntry[] { this.layoutInfo };
            LayoutMap plotLayout = null;
            LayoutMap[] layoutMapRef = new LayoutMap[] { plotLayout };
            this.context.prepareLayout(this.spaceIndex, layoutRef, layoutMapRef);
            this.layoutInfo = layoutRef[0];
            plotLayout = layoutMapRef[0];
            this.plotter = new CadLayoutContext(this.context.getCadImage(), plotLayout, this.layoutInfo, new CadSettings());
        } catch (RuntimeException e) {
            // If preparing the layout throws, the plotter is built without a layout map or entry,
            // so later point collection still has a plotter to use.
            this.plotter = new CadLayoutContext(this.context.getCadImage(), null, null, new CadSettings());
        }
    }

    /**
     * includeZ stays true on the image path. On the layout path it is whether the box has depth in
     * Z.
     */
    private void updateBounds() {
        boolean includeZ = true;
        if (fromImage) {
            buildContext();
        } else {
            includeZ = computeExtentsFromLayout();
        }
        // Because && binds tighter than ||, the non-planar test counts only together with a flat
        // or ignored Z. The box is recomputed from entity points if any of these hold: model/paper
        // support, no settings, both corners at the XY origin, a non-finite X or Y, a ±1E20
        // corner, or fromImage. Since fromImage is one of the alternatives, the image path always
        // recomputes.
        if (context.isModelPaperSupported() || context.getSettings() == null
                || (MathUtils.abs(minPoint.getX()) < 9.999999747378752E-5D && MathUtils.abs(minPoint.getY()) < 9.999999747378752E-5D
                        && MathUtils.abs(maxPoint.getX()) < 9.999999747378752E-5D && MathUtils.abs(maxPoint.getY()) < 9.999999747378752E-5D)
                || !isFinitePoint(minPoint)
                || !isFinitePoint(maxPoint)
                || !CadViewTransforms.isPlanarView(context, true)
                && (!includeZ || MathUtils.abs(minPoint.getZ()) < 9.999999747378752E-5D && MathUtils.abs(maxPoint.getZ()) < 9.999999747378752E-5D)
                || GeometryUtils.nearlyEqualsWithTolerance(maxPoint.getY(), 1E20D, 9.999999747378752E-5D)
                || GeometryUtils.nearlyEqualsWithTolerance(maxPoint.getX(), 1E20D, 9.999999747378752E-5D)
                || GeometryUtils.nearlyEqualsWithTolerance(minPoint.getX(), -1E20D, 9.999999747378752E-5D)
                || GeometryUtils.nearlyEqualsWithTolerance(minPoint.getY(), -1E20D, 9.999999747378752E-5D) || this.fromImage) {
            this.computeLayoutPoints();
        }
    }

    /**
     * The renderer returns a point list whose first entry is used as the minimum and second as the
     * maximum. A null list, or one with fewer than two entries, leaves the current corners.
     */
    private void computeLayoutPoints() {
        this.context.applyLayoutContext(this.plotter);
        this.context.loadLayerSets();
        List<Vector3D> points = this.context.collectEntityPoints(this.plotter.getEntities(), this.plotter.getSoftOwner(), true);
        if (points != null && points.size() > 1) {
            this.setMinPoint(points.get(0));
            this.setMaxPoint(points.get(1));
        }
    }

    /**
     * Rebuilds the renderer and plotter from image and spaceIndex, caches the viewport matrix and
     * then collects points in detail for all plotter entities. The corners and the cached flag are
     * not touched.
     */
    @Override
    public final void reset() {
        this.buildContext();
        this.context.setCachedTransform(CadViewTransforms.buildViewportMatrix(this.context));
        this.context.applyLayoutContext(this.plotter);
        this.context.loadLayerSets();
        this.context.collectEntityPointsDetailed(this.plotter.getEntities(), this.plotter.getSoftOwner(), true, true);
    }

    @Override
    public final void applyIndex(int index) {
        // The entity is looked up in the image of the current context before regenerateEntity
        // replaces that context.
        this.regenerateEntity(this.context.getCadImage().entities.get_Item(index));
    }

    /**
     * Same sequence as reset, but collects points for the single given entity with its own soft
     * owner.
     */
    public final void regenerateEntity(CadEntityBase entity) {
        this.buildContext();
        this.context.setCachedTransform(CadViewTransforms.buildViewportMatrix(this.context));
        this.context.applyLayoutContext(this.plotter);
        this.context.loadLayerSets();
        this.context.collectEntityPointsDetailed(new CadEntityBase[] { entity }, entity.getSoftOwner(), true, true);
    }

    /**
     * Only X and Y are checked; a NaN or infinite Z passes.
     */
    private static boolean isFinitePoint(Vector3D point) {
        return !NumberUtils.isNaN(point.getX()) && !NumberUtils.isNaN(point.getY()) && !NumberUtils.isInfinite(point.getX())
                && !NumberUtils.isInfinite(point.getY());
    }

    /**
     * Builds the box from layout or image extents and projects it. It returns false when both Z
     * values are within tolerance of zero, and sets valid from the paper height.
     */
    private boolean computeExtentsFromLayout() {
        boolean hasVolume = true;
        HomogeneousPoint minHGPoint;
        HomogeneousPoint maxHGPoint;
        int paperHeight;
        CadImage cadImage = this.context.getCadImage();
        PageSize currentPage = this.context.getCurrentPage();
        // Taken only for a paper-space entry with a layout; model space or a missing layout uses
        // the image extents below.
        if (this.layoutInfo != null && !this.layoutInfo.modelSpace && this.layoutInfo.layout != null) {
            minHGPoint = new HomogeneousPoint(this.layoutInfo.layout.getMinExtents().getX(), this.layoutInfo.layout.getMinExtents().getY(),
                    this.layoutInfo.layout.getMinExtents().getZ());
            maxHGPoint = new HomogeneousPoint(this.layoutInfo.layout.getMaxExtents().getX(), this.layoutInfo.layout.getMaxExtents().getY(),
                    this.layoutInfo.layout.getMaxExtents().getZ());
            if (this.context.getSettings() != null) {
                // A page setup registered under the layout's name takes precedence. Otherwise,
                // with unloaded settings and a Window plot type, the two plot window corners are
                // used.
                if (this.context.getSettings().getBlockDefinitions() != null
                        && this.context.getSettings().getBlockDefinitions().containsKey(this.layoutInfo.layout.getLayoutName())) {
                    PageSetup PageSetup = this.context.getSettings().getBlockDefinitions().get(this.layoutInfo.layout.getLayoutName()).copy();

                    minHGPoint = new HomogeneousPoint(PageSetup.getLeft(), PageSetup.getBottom());
                    maxHGPoint = new HomogeneousPoint(PageSetup.getRight(), PageSetup.getTop());
                } else if (!this.context.getSettings().isLoaded() && this.layoutInfo.layout.getPlotType() == CadPlotType.Window) {
                    minHGPoint = new HomogeneousPoint(this.layoutInfo.layout.getPlotWindowArea1().getX(), this.layoutInfo.layout.getPlotWindowArea1().getY());
                    maxHGPoint = new HomogeneousPoint(this.layoutInfo.layout.getPlotWindowArea2().getX(), this.layoutInfo.layout.getPlotWindowArea2().getY());
                }
                // With unloaded settings, adjustPlotWindow may move the max corner in place to fit
                // the printable paper size.
                if (!this.context.getSettings().isLoaded()) {
                    HomogeneousPoint[] minPlotAreaRef = new HomogeneousPoint[] { minHGPoint };
                    HomogeneousPoint[] maxPlotAreaRef = new HomogeneousPoint[] { maxHGPoint };
                    CadViewportBounds.adjustPlotWindow(this.layoutInfo.layout, minPlotAreaRef, maxPlotAreaRef);
                    minHGPoint = minPlotAreaRef[0];
                    maxHGPoint = maxPlotAreaRef[0];
                }

            }
            // An axis is replaced by the image extent when the layout's own extent is the ±1E20
            // placeholder. The test looks at the layout extents, so this overrides a page setup or
            // plot window value on that axis too.
            if (cadImage.getMinPoint() != null) {
                if (this.isWithin(this.layoutInfo.layout.getMinExtents().getX())) {
                    minHGPoint.setX(cadImage.getMinPoint().getX());
                }

                if (this.isWithin(this.layoutInfo.layout.getMinExtents().getY())) {
                    minHGPoint.setY(cadImage.getMinPoint().getY());
                }

                if (this.isWithin(this.layoutInfo.layout.getMinExtents().getZ())) {
                    minHGPoint.setZ(cadImage.getMinPoint().getZ());
                }
            }
            if (cadImage.getMaxPoint() != null) {
                if (this.isWithin(this.layoutInfo.layout.getMaxExtents().getX())) {
                    maxHGPoint.setX(cadImage.getMaxPoint().getX());
                }

                if (this.isWithin(this.layoutInfo.layout.getMaxExtents().getY())) {
                    maxHGPoint.setY(cadImage.getMaxPoint().getY());
                }

                if (this.isWithin(this.layoutInfo.layout.getMaxExtents().getZ())) {
                    maxHGPoint.setZ(cadImage.getMaxPoint().getZ());
                }
            }
            paperHeight = TypeUtils.convertValue (this.layoutInfo.layout.getPlotPaperSize().getHeight(), 14);
        } else {
            // Each image extent is read separately. If reading the minimum throws, the origin is
            // used; if reading the maximum throws, the current page size is used, or the origin
            // without a page.
            try {
                minHGPoint = new HomogeneousPoint(cadImage.getMinPoint().getX(), cadImage.getMinPoint().getY(), cadImage.getMinPoint().getZ());
            } catch (RuntimeException e) {
                minHGPoint = new HomogeneousPoint(0.0D, 0.0D, 0.0D, 1.0D);
            }
            try {
                maxHGPoint = new HomogeneousPoint(cadImage.getMaxPoint().getX(), cadImage.getMaxPoint().getY(), cadImage.getMaxPoint().getZ());
            } catch (RuntimeException e) {
                maxHGPoint = currentPage != null ? new HomogeneousPoint(currentPage.getWidth(), currentPage.getHeight(), 0.0D, 1.0D)
                        : new HomogeneousPoint(0.0D, 0.0D, 0.0D, 1.0D);
            }
            try {
                paperHeight = cadImage.getHeight();
            } catch (RuntimeException e) {
                paperHeight = TypeUtils.convertValue(currentPage.getHeight(), 13);
            }
        }

        // The box is valid unless the paper height converted to Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        this.setValid(paperHeight != -2147483648 && paperHeight != 2147483647);

        if (MathUtils.abs(minHGPoint.getZ()) < 9.999999747378752E-5D && MathUtils.abs(maxHGPoint.getZ()) < 9.999999747378752E-5D) {
            hasVolume = false;
        }

        // All eight combinations of min and max per axis, so a rotated view still encloses the
        // whole box after transformation.
        ItemList<HomogeneousPoint> vertices = new ItemList<HomogeneousPoint>();
        vertices.addItem(new HomogeneousPoint(minHGPoint.getX(), minHGPoint.getY(), minHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(minHGPoint.getX(), minHGPoint.getY(), maxHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(minHGPoint.getX(), maxHGPoint.getY(), minHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(minHGPoint.getX(), maxHGPoint.getY(), maxHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(maxHGPoint.getX(), minHGPoint.getY(), minHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(maxHGPoint.getX(), minHGPoint.getY(), maxHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(maxHGPoint.getX(), maxHGPoint.getY(), minHGPoint.getZ(), 1.0D));
        vertices.addItem(new HomogeneousPoint(maxHGPoint.getX(), maxHGPoint.getY(), maxHGPoint.getZ(), 1.0D));

        TransformMatrix transform = CadViewTransforms.buildEntityMatrix(this.context, false, false, true);
        ItemList<Vector3D> transformedVertices = new ItemList<Vector3D>();
        {
            Iterator<HomogeneousPoint> vertex$iterator = vertices.iterator();
            HomogeneousPoint vertex=null;
            try {
                while (vertex$iterator.hasNext()) {
                    vertex = vertex$iterator.next();
                    {
                        // Each corner is transformed in place, then converted to a Vector3D at the
                        // renderer's detail level.
                        vertex.transform(transform);
                        transformedVertices.addItem(PointTransformer.transformPoint(vertex, this.context.getDetailLevel()));
                    }
                }
            } finally {
                // Disposes the iterator only when it implements Disposable, including when the
                // loop exits by exception.
                if (TypeUtils.isInstanceOf(vertex$iterator, Disposable.class)) {
                    ((Disposable) vertex$iterator).dispose();
                }
            }
        }

        // With eight corners the result always holds exactly two entries, minimum then maximum.
        ItemList<Vector3D> bounds = computeBoundingBox(transformedVertices);
        if (bounds != null && bounds.size() > 1) {
            this.setMinPoint(bounds.get_Item(0));
            this.setMaxPoint(bounds.get_Item(1));
        }

        return hasVolume;
    }

    /**
     * Returns the same list unchanged when it is empty. Otherwise it returns a new two-entry list
     * of per-axis minima and maxima. For example, (1,5,0) and (3,2,4) give min (1,2,0) and max
     * (3,5,4).
     */
    public static ItemList<Vector3D> computeBoundingBox(ItemList<Vector3D> points) {
        if (points.size() == 0) {
            return points;
        }
        // Seeded with the extreme doubles so the first point sets every component.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE;
        double maxX = -(Double.MAX_VALUE);
        double maxY = -(Double.MAX_VALUE);
        double maxZ = -(Double.MAX_VALUE);

        Iterator<Vector3D> vector3D$iterator = points.iterator();
        Vector3D vector3D = null;
        try {
            while (vector3D$iterator.hasNext()) {
                vector3D = vector3D$iterator.next();
                {
                    minX = MathUtils.min(minX, vector3D.getX());
                    minY = MathUtils.min(minY, vector3D.getY());
                    minZ = MathUtils.min(minZ, vector3D.getZ());
                    maxX = MathUtils.max(maxX, vector3D.getX());
                    maxY = MathUtils.max(maxY, vector3D.getY());
                    maxZ = MathUtils.max(maxZ, vector3D.getZ());
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(vector3D$iterator, Disposable.class)) {
                ((Disposable) vector3D$iterator).dispose();
            }
        }

        ItemList<Vector3D> result = new ItemList<Vector3D>();
        result.addItem(new Vector3D(minX, minY, minZ));
        result.addItem(new Vector3D(maxX, maxY, maxZ));
        return result;
    }

    /**
     * Resizes the plot area to the printable paper size when neither the plot area nor the layout limits
     * match that size within a factor of 0.8 to 1.2.
     */
    static void adjustPlotWindow(CadLayout layout, HomogeneousPoint[] minPlotAreaRef, HomogeneousPoint[] maxPlotAreaRef) {
        // The caller's objects are changed in place through setX and setY; the array elements
        // themselves are not reassigned.
        HomogeneousPoint minPlotArea = minPlotAreaRef[0];

        HomogeneousPoint maxPlotArea = maxPlotAreaRef[0];

        // Precedence makes the flag bit 0x10 apply only to the 1:1 case. Scaled-to-fit or an
        // Extents plot type qualifies on its own.
        if (layout.getStandardScaleType() == CadPlotStandardScaleType.ScaledToFit
                || layout.getStandardScaleType() == CadPlotStandardScaleType.Scale1To1
                        && (layout.getPlotLayoutFlag() & 0x10) == 16
                || layout.getPlotType() == CadPlotType.Extents) {
            double areaWidth = 0.0D;
            double areaHeight = 0.0D;
            double unitFactor = 1.0D;
            // With flag bit 0x10 set, the standard scale factor is used. Otherwise numerator over
            // denominator is used when the denominator is non-zero and finite, falling back to the
            // standard factor. An infinite, NaN or zero result becomes 1.
            unitFactor = ((layout.getPlotLayoutFlag() & 0x10) == 16) ? layout.getStandardScaleTypeFactor()
                    : ((layout.getCustomPrintScaleDenominator() != 0.0D && !NumberUtils.isNaN(layout.getCustomPrintScaleDenominator())
                            && !NumberUtils.isInfinite(layout.getCustomPrintScaleDenominator())) ? (layout.getCustomPrintScaleNumerator() / layout.getCustomPrintScaleDenominator())
                            : layout.getStandardScaleTypeFactor());
            if (NumberUtils.isInfinite(unitFactor) || NumberUtils.isNaN(unitFactor) || unitFactor == 0.0D) {
                unitFactor = 1.0D;
            }
            if (layout.getPlotPaperUnits() == CadPlotPaperUnits.PlotInMillimeters) {
                if (layout.getPlotRotation() == CadPlotRotation.NoRotation || layout.getPlotRotation() == CadPlotRotation.UpsideDown) {
                    // The paper width minus bottom and top sizes, and the height minus side sizes,
                    // are divided by the scale. A 90-degree rotation swaps which one becomes width
                    // and height.
                    areaWidth = (layout.getPlotPaperSize().getWidth() - layout.getBottomSize() - layout.getTopSize()) / unitFactor;
                    areaHeight = (layout.getPlotPaperSize().getHeight() - layout.getRightSideSize() - layout.getRightSideSize()) / unitFactor;
                }
                if (layout.getPlotRotation() == CadPlotRotation.Clockwise90Degrees || layout.getPlotRotation() == CadPlotRotation.Counterclockwise90Degrees) {
                    areaWidth = (layout.getPlotPaperSize().getHeight() - layout.getRightSideSize() - layout.getRightSideSize()) / unitFactor;
                    areaHeight = (layout.getPlotPaperSize().getWidth() - layout.getBottomSize() - layout.getTopSize()) / unitFactor;
                }
            }
            if (layout.getPlotPaperUnits() == CadPlotPaperUnits.PlotInInches) {
                // Multiplying the divisor by 25.4 converts to inches. For example, a paper width
                // of 279.4 with zero margins and scale 1 gives an area width of 11.
                unitFactor *= 25.4D;
                if (layout.getPlotRotation() == CadPlotRotation.NoRotation || layout.getPlotRotation() == CadPlotRotation.UpsideDown) {
                    areaWidth = (layout.getPlotPaperSize().getWidth() - layout.getBottomSize() - layout.getTopSize()) / unitFactor;
                    areaHeight = (layout.getPlotPaperSize().getHeight() - layout.getRightSideSize() - layout.getRightSideSize()) / unitFactor;
                }
                if (layout.getPlotRotation() == CadPlotRotation.Clockwise90Degrees || layout.getPlotRotation() == CadPlotRotation.Counterclockwise90Degrees) {
                    areaWidth = (layout.getPlotPaperSize().getHeight() - layout.getRightSideSize() - layout.getRightSideSize()) / unitFactor;
                    areaHeight = (layout.getPlotPaperSize().getWidth() - layout.getBottomSize() - layout.getTopSize()) / unitFactor;
                }
            }

            // The layout limits are a second reference: the plot area is only resized when it and
            // the limits both miss the paper size.
            HomogeneousPoint maxOffset = new HomogeneousPoint(layout.getMaxLimits().getX(), layout.getMaxLimits().getY());

            HomogeneousPoint minOffset = new HomogeneousPoint(layout.getMinLimits().getX(), layout.getMinLimits().getY());
            double minCoef;
            double maxCoef;
            minCoef = 0.8D;
            maxCoef = 1.2D;
            // Resizes only when some ratio lies outside 0.8 to 1.2 for both the plot area and the
            // limits. For example, an area width of 280 against a plot area width of 200 gives
            // 1.4, which is outside. But if the limits are 290 wide and their height ratio is also
            // in range, 280/290 ≈ 0.97 keeps the limits inside, so nothing changes.
            if ((areaWidth / (maxPlotArea.getX() - minPlotArea.getX()) < minCoef || areaWidth / (maxPlotArea.getX() - minPlotArea.getX()) > maxCoef
                    || areaHeight / (maxPlotArea.getY() - minPlotArea.getY()) < minCoef
                    || areaHeight / (maxPlotArea.getY() - minPlotArea.getY()) > maxCoef)
                    && (areaWidth / (maxOffset.getX() - minOffset.getX()) < minCoef || areaWidth / (maxOffset.getX() - minOffset.getX()) > maxCoef
                            || areaHeight / (maxOffset.getY() - minOffset.getY()) < minCoef
                            || areaHeight / (maxOffset.getY() - minOffset.getY()) > maxCoef)) {
                // The min corner stays fixed; the max corner is set to min plus the computed area.
                maxPlotArea.setX(minPlotArea.getX() + areaWidth);
                maxPlotArea.setY(minPlotArea.getY() + areaHeight);
            }
        }
    }
}
