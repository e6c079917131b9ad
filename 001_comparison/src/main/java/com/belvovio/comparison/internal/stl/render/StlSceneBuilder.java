/*
 * Builds the drawable content of an STL image in one of two ways, chosen by shadeMode.
 * computeBounds first calls hasNoLayers, which sets shadeMode and creates the RenderingSettings
 * source that buildScene reads. In wireframe mode each triangular facet is transformed by the
 * observer matrix and becomes a three-point polygon path drawn with a zero-width pen. Every other
 * mode takes its drawables from the CadSceneBuilder frame exposed by that source. Until
 * computeBounds has run, shadeMode is null, so streamDrawables and createLayer take the
 * non-wireframe path.
 */
package com.belvovio.comparison.internal.stl.render;

import com.belvovio.comparison.internal.lib.graphics.cad.FloatSize;
import com.belvovio.comparison.internal.lib.graphics.cad.CellRange;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.lib.graphics.cad.core.paint.Color2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.paint.Matrix2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.paint.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.lib.graphics.cad.core.render.LineCapStyles;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.lib.graphics.cad.core.scene.Frame;
import com.belvovio.comparison.internal.lib.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.lib.graphics.cad.core.geometry.Transform2;
import com.belvovio.comparison.internal.scene.builders.CadSceneBuilder;
import com.belvovio.comparison.internal.lib.graphics.cad.core.solids.SceneSource;
import com.belvovio.comparison.internal.lib.graphics.cad.core.solids.RenderingSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.lib.graphics.cad.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.stream.Stream;

public class StlSceneBuilder extends SceneBuilder {

    /**
     * This field is assigned only in hasNoLayers. While it is still null, every Wireframe
     * comparison fails.
     */
    private ShadingMode shadeMode;

    public StlSceneBuilder(StlImage image, int pageNumber) {
        super(null, image, pageNumber);
    }

    @Override
    public boolean hasPendingLayout() {
        return true;
    }

    /**
     * The cast throws ClassCastException if getImage returns anything other than an StlImage.
     */
    private StlImage getStlImage() {
        return (StlImage) getImage();
    }

    @Override
    public void bindDrawable(CadSettingsObject drawable, ExportOptionsBase renderOptions) {
        // The base binding runs before the null check, so it also sees a null drawable.
        super.bindDrawable(drawable, renderOptions);

        if (drawable == null) {
            return;
        }

        PdfSaveOptions pdfOptions = TypeUtils.as(renderOptions, PdfSaveOptions.class);

        // Only optimized PDF output has its drawable matrix replaced with a new Matrix2. Non-PDF
        // options and unoptimized PDF options keep whatever matrix the base binding set.
        if (pdfOptions != null && pdfOptions.isOptimized()) {
            drawable.setMatrix(new Matrix2());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Stream<PathElement> streamDrawables(int pageNumber) {
        // pageNumber is not read in either branch. The wireframe map is lazy, so the matrix, the
        // colour and the cancellation check are evaluated for each facet as the stream is
        // consumed, not when this method returns.
        if (shadeMode == ShadingMode.Wireframe) {
            return getStlImage().getEntities().map(facet -> {

                // check for matrix
                Transform2 m = getRenderSettings().getObserverPoint().getMatrix();
                // When there is no observer matrix, vertices are transformed by a newly
                // constructed Transform2 instead.
                if (m == null) {
                    m = new Transform2();
                }

                Color2 color = Color2.fromRgb(0, 0, 0);
                // The colour defaults to black. With UseDrawColor, masking keeps only the low
                // eight bits of each channel, so a channel value of -1 becomes 255.
                if (getRenderSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
                    color = Color2.fromRgb(getRenderSettings().getDrawColor().getR() & 0x0ff, getRenderSettings().getDrawColor().getG() & 0x0ff, getRenderSettings().getDrawColor().getB() & 0x0ff);
                }

                // Checking once per facet lets a long export stop between facets. The exception
                // propagates out to whoever consumes the stream.
                if (getCancellationMonitor() != null) {
                    getCancellationMonitor().throwIfCancelled();
                }

                CompositePath vectors = new CompositePath();
                vectors.setPen(new MaterialBinding(color, 0.0F));
                ItemList vecs = new ItemList<Vector3D>();

                // Each vertex is lifted to homogeneous form with w = 1, so translation in the
                // matrix applies. For example, a matrix translating by (10,0,0) moves vertex
                // (1,2,3) to (11,2,3).
                HomogeneousPoint res = new HomogeneousPoint(facet.getVertex1().getX(), facet.getVertex1().getY(), facet.getVertex1().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));
                res = new HomogeneousPoint(facet.getVertex2().getX(), facet.getVertex2().getY(), facet.getVertex2().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));
                res = new HomogeneousPoint(facet.getVertex3().getX(), facet.getVertex3().getY(), facet.getVertex3().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));

                Subpath figure = Subpath.fromPolygon(((Vector3D[]) vecs.toArray(new Vector3D[0])), true);
                // Each facet yields its own CompositePath holding exactly one three-point figure.
                vectors.addFigure(figure);
                return vectors;
            });
        } else {
            // A frame that is not a CadSceneBuilder, or a null frame from buildScene, produces an
            // empty stream.
            CadSceneBuilder stlSceneBuilder = TypeUtils.as(buildScene(), CadSceneBuilder.class);
            if (stlSceneBuilder == null) {
                return Stream.empty();
            }

            // Elements from buildChildren(true) pass through unchanged. The map only adds a
            // cancellation check as each one is consumed.
            return stlSceneBuilder.buildChildren(true).map(e -> {
                if (getCancellationMonitor() != null) {
                    getCancellationMonitor().throwIfCancelled();
                }
                return e;
            });
        }
    }

    @Override
    public FloatSize getPageSize(CellRange scene, PageSettings pageSettings, int pageNumber) {
        float height = MathUtils.resolveSize(scene.getHeight(), pageSettings.getPageHeight());
        float width = MathUtils.resolveSize(scene.getWidth(), pageSettings.getPageWidth());
        float depth = MathUtils.resolveSize(scene.getDepth(), pageSettings.getPageDepth());

        // This is the limit on width times height. A page whose area is at or below it keeps its
        // resolved size.
        float maxPixels = 36000000;

        // scale all dimensions down so that the page area stays within the limit
        if (height * width > maxPixels) {
            // Worked example: 8000 × 9000 = 72,000,000, so part = sqrt(2) ≈ 1.414, and the page
            // becomes about 5657 × 6364, an area of about 36,000,000. Depth is divided by the same
            // factor so the proportions hold.
            float part = (float) MathUtils.sqrt(height * width / maxPixels);
            height /= part;
            width /= part;
            depth /= part;
        }

        return new FloatSize(width, height, depth);
    }

    @Override
    public void applyStyle(LineCaps lineCaps) {
        // Line caps are applied through the static LineCapStyles helper and are not stored on this
        // builder.
        LineCapStyles.apply(lineCaps);
    }

    @Override
    protected Frame buildScene() {

        // source is assigned in hasNoLayers. This returns null when source is unset or is not a
        // SceneSource.
        SceneSource sceneSource = TypeUtils.as(source, SceneSource.class);
        if (sceneSource != null) {
            return sceneSource.getView();
        }
        return null;
    }

    /**
     * Sets both shadeMode and source. Because computeBounds calls it every time, each bounds
     * computation replaces source with a new RenderingSettings.
     */
    private void hasNoLayers() {
        // determine the shading mode from the export options
        if (getExportOptions() != null && getExportOptions().getPageLayout() != null && TypeUtils.is(getExportOptions().getPageLayout(), CadSettings.class)) {
            // The fill mode from the render settings is used only with a CadSettings page layout.
            // Missing export options, a missing layout or any other layout type force Solid.
            shadeMode = getRenderSettings().getFillMode();
        } else {
            shadeMode = ShadingMode.Solid;
        }

        // Only SolidWithEdges passes true to create. Solid, Wireframe and every other mode use the
        // two-argument form, so wireframe also gets a source even though its drawing reads facets
        // directly.
        switch (shadeMode) {
            case SolidWithEdges:
                source = RenderingSettings.create(getStlImage(), this, true);
                break;
            case Solid:
                source = RenderingSettings.create(getStlImage(), this);
                break;
            default:
                source = RenderingSettings.create(getStlImage(), this);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected CadSettingsObject createLayer(int layerNumber) {

        // layerNumber is not read. In non-wireframe modes the layer holds the CadSceneBuilder
        // root, or stays empty when buildScene gives no such frame.
        CadSettingsObject drawable = new CadSettingsObject();

        if (shadeMode != ShadingMode.Wireframe) {
            CadSceneBuilder stlBuilder = TypeUtils.as(buildScene(), CadSceneBuilder.class);
            if (stlBuilder != null)
                drawable.add(stlBuilder.buildRoot());
            return drawable;
        }

        // check for matrix
        Transform2 m = getRenderSettings().getObserverPoint().getMatrix();
        if (m == null) {
            m = new Transform2();
        }

        // Here the colour is resolved once per layer, whereas the streaming version resolves it
        // again for every facet.
        Color2 color = Color2.fromRgb(0, 0, 0);
        if (getRenderSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
            color = Color2.fromRgb(getRenderSettings().getDrawColor().getR() & 0x0ff, getRenderSettings().getDrawColor().getG() & 0x0ff, getRenderSettings().getDrawColor().getB() & 0x0ff);
        }

        // This is the eager counterpart of the wireframe stream: every facet is converted and
        // added before the layer is returned.
        Iterator iterator = getStlImage().getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                // The iterator is raw, so an entity that is not a TriangularFacet fails here with
                // ClassCastException.
                TriangularFacet facet = (TriangularFacet) iterator.next();
                if (getCancellationMonitor() != null) {
                    getCancellationMonitor().throwIfCancelled();
                }

                CompositePath vectors = new CompositePath();
                vectors.setPen(new MaterialBinding(color, 0.0F));
                ItemList vecs = new ItemList<Vector3D>();

                HomogeneousPoint res = new HomogeneousPoint(facet.getVertex1().getX(), facet.getVertex1().getY(), facet.getVertex1().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));
                res = new HomogeneousPoint(facet.getVertex2().getX(), facet.getVertex2().getY(), facet.getVertex2().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));
                res = new HomogeneousPoint(facet.getVertex3().getX(), facet.getVertex3().getY(), facet.getVertex3().getZ(), 1.0);
                res.transform(m);
                vecs.addItem(new Vector3D(res.getX(), res.getY(), res.getZ()));

                Subpath figure = Subpath.fromPolygon(((Vector3D[]) vecs.toArray(new Vector3D[0])), true);
                vectors.addFigure(figure);

                // All facets go into one layer drawable, so an image without facets yields an
                // empty CadSettingsObject.
                drawable.add(vectors);
            }
        } finally {
            // release the entity iterator if it holds resources
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return drawable;
    }

    @Override
    protected boolean computeBounds(int layer, Vector3D[] lowerLeft, Vector3D[] upperRight) {

        // This call must come first because the wireframe test below reads shadeMode, which it
        // assigns.
        hasNoLayers();

        if (shadeMode == ShadingMode.Wireframe) {
            // The sentinels start at ±Float.MAX_VALUE so the first transformed vertex replaces
            // both extremes. With no facets they are written out unchanged and the method still
            // returns true.
            double minX = Float.MAX_VALUE;
            double minY = Float.MAX_VALUE;
            double minZ = Float.MAX_VALUE;

            double maxX = -Float.MAX_VALUE;
            double maxY = -Float.MAX_VALUE;
            double maxZ = -Float.MAX_VALUE;

            Iterator iterator = getStlImage().getEntities().iterator();
            try {
                while (iterator.hasNext()) {
                    TriangularFacet vertex = (TriangularFacet) iterator.next();
                    // The observer matrix is fetched again for every facet, falling back to a new
                    // Transform2 in the same way as in streamDrawables.
                    Transform2 m = getRenderSettings().getObserverPoint().getMatrix();
                    if (m == null) {
                        m = new Transform2();
                    }
                    // i = 0, 1 and 2 pick vertex 1, 2 and 3 in turn, and each is transformed
                    // before the running minima and maxima are updated.
                    for (int i = 0; i < 3; i++) {
                        HomogeneousPoint q = i == 0
                                ? new HomogeneousPoint(vertex.getVertex1().getX(), vertex.getVertex1().getY(), vertex.getVertex1().getZ(), 1.0)
                                : i == 1
                                        ? new HomogeneousPoint(vertex.getVertex2().getX(), vertex.getVertex2().getY(), vertex.getVertex2().getZ(), 1.0)
                                        : new HomogeneousPoint(vertex.getVertex3().getX(), vertex.getVertex3().getY(), vertex.getVertex3().getZ(), 1.0);
                        q.transform(m);

                        minX = MathUtils.min(minX, q.getX());
                        minY = MathUtils.min(minY, q.getY());
                        minZ = MathUtils.min(minZ, q.getZ());
                        maxX = MathUtils.max(maxX, q.getX());
                        maxY = MathUtils.max(maxY, q.getY());
                        maxZ = MathUtils.max(maxZ, q.getZ());
                    }
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Results go out through the first slot of each array as a 2D box. For example,
            // transformed vertices (0,0), (4,1) and (2,3) give (0,0) to (4,3).
            lowerLeft[0] = new Vector3D(minX, minY);
            upperRight[0] = new Vector3D(maxX, maxY);
            return true;
        }

        // Non-wireframe modes use the base bounds, which run after hasNoLayers has rebuilt source.
        return super.computeBounds(layer, lowerLeft, upperRight);
    }
}
