/*
 * Turns a CAD underlay entity into drawing geometry by loading the external file it references,
 * taking the first layer of that file and projecting the layer's polyline points into drawing
 * space. loadUnderlay resolves the path, loads the file with caching skipped, builds the placement
 * transform and returns it through a one-element array. collectPoints walks groups recursively,
 * overwriting each polyline point in place with its projected value while gathering the results.
 * buildGraphics returns the projected layer, and getBounds loads it again and only gathers the
 * points. Subclasses supply the file extension, the layer page and an extra image scale.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.core.files.PathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.groups.GroupHolder;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;

public abstract class AbstractUnderlayConverter extends CadEntityHandlerBase {
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams params) {
        // The one-element array serves as an out-parameter that loadUnderlay fills with the
        // placement transform.
        Transform2[] transform = new Transform2[1];
        CadSettingsObject layer = this.loadUnderlay(entity, renderer, params, transform);
        Transform2 bounds = transform[0];

        // The result is null when no underlay file resolves or the subclass supplies no layer
        // page.
        PathElement path = layer;
        return path;
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        // Passes null dimension params, since only the geometry is needed for the bounds.
        Transform2[] transform = new Transform2[1];
        CadSettingsObject layer = this.loadUnderlay(entity, renderer, null, transform);
        Transform2 bounds = transform[0];
        // loadUnderlay has already projected the points in place, so they are only gathered here.
        ItemList<Vector3D> list = this.collectPoints(layer, new Transform2(), renderer.getDetailLevel());
        return list;
    }

    /**
     * The default of 1 leaves the underlay's own X scale as the only scale factor.
     */
    protected float getImageScale(Drawing image) {
        return 1.0F;
    }

    /**
     * With this default, loadUnderlay returns null after computing the transform, so nothing is
     * drawn.
     */
    protected Page2 getLayerList(Drawing image, ExportOptionsBase context) {
        return null;
    }

    /**
     * Compared, ignoring case, with the extension of the underlay's file name in
     * resolveUnderlayPath.
     */
    protected String getFileExtension() {
        return null;
    }

    protected String resolveUnderlayPath(CadEntityBase entity, CadImage image) {
        String path = ((CadUnderlay) entity).getUnderlayPath();
        // An empty path or a file of another type yields null, which loadUnderlay treats as no
        // underlay.
        if (StringUtils.isNullOrEmpty(path) || !StringUtils.equalsIgnoreCase(
                StringUtils.getExtension(
                        PathUtils.getFileName(path)),
                this.getFileExtension())) {
            return null;
        }

        return this.resolvePath(path, image);
    }

    protected final String resolvePath(String path, CadImage image) {
        String imagePath = path;
        // A relative path is joined to the directory of the host drawing, e.g. "sub/a.pdf" with a
        // source of "/d/x.dwg" becomes "/d" plus the separator plus "sub/a.pdf"; rooted paths, or
        // a drawing without a source name, are used unchanged.
        if (!PathUtils.isRooted(imagePath) && image.sourceName != null) {
            imagePath = StringUtils.concat(new Object[]{PathUtils.getDirectoryName(image.sourceName),
                    Character.valueOf(PathUtils.separatorChar), imagePath});
        }

        return FileOperations.fileExists(imagePath) ? imagePath : null;
    }

    /**
     * Recurses depth-first, and the returned list follows traversal order, so it may contain
     * duplicate points.
     */
    protected final ItemList<Vector3D> collectPoints(PathElement element, Transform2 transform, QualityLevel pageSettings) {
        ItemList<Vector3D> list = new ItemList<>();

        int index;
        if (TypeUtils.isInstanceOf(element, ShapeGroup.class)) {
            ShapeGroup hasChildren = TypeUtils.cast(element, ShapeGroup.class);

            for (index = 0; index < hasChildren.childCount(); ++index) {
                list.addRange(this.collectPoints(hasChildren.getChild(index), transform, pageSettings));
            }

            // A group holder's root is traversed in addition to its ordinary children.
            if (TypeUtils.isInstanceOf(element, GroupHolder.class)) {
                GroupHolder holder = TypeUtils.cast(element, GroupHolder.class);
                list.addRange(this.collectPoints(holder.getRoot(), transform, pageSettings));
            }
        }

        // Checked separately rather than as an else, so an element of both kinds is handled both
        // ways.
        if (TypeUtils.isInstanceOf(element, PolyLineSegment2.class)) {
            PolyLineSegment2 path = TypeUtils.<PolyLineSegment2>cast(element, PolyLineSegment2.class);

            for (index = 0; index < path.getPoints().size(); ++index) {
                Vector3D point = this.projectPoint2D((Vector3D) path.getPoints().get_Item(index), transform, pageSettings);
                // Writing back means a second pass with a non-identity transform would project the
                // points twice.
                path.getPoints().set_Item(index, point);
                list.addItem(point);
            }
        }

        return list;
    }

    protected final CadSettingsObject loadUnderlay(CadEntityBase entity, CadImageRenderer renderer, DimensionParams params,
                                           Transform2[] transformMatrix) {
        // Cleared first so callers see null on the early return below.
        transformMatrix[0] = null;
        CadUnderlay underlay = (CadUnderlay) entity;
        String underlayPath = this.resolveUnderlayPath(entity, renderer.getCadImage());
        if (StringUtils.isNullOrEmpty(underlayPath)) {
            return null;
        }

        ExportOptionsBase context = renderer.getRenderContext();
        LoadOptions2 options = new LoadOptions2();
        // Skipping the cache makes each call load the file again from disk.
        options.setSkipCache(true);
        Drawing image = Drawing.load(underlayPath, options);

        try {
            Page2 root = this.getLayerList(image, context);
            // Only the X scale is used, uniformly on all three axes: scaleX 2 with an image scale
            // of 0.5 gives 1.
            float imageScale = (float) underlay.getScaleX() * this.getImageScale(image);
            Cad3DPoint insertionPoint = underlay.getInsertionPoint();
            HomogeneousPoint translateMartix = new HomogeneousPoint(insertionPoint.getX(), insertionPoint.getY(),
                                                             insertionPoint.getZ());
            // The product is renderer transform × translation × scale × rotation; matrix products
            // are not commutative, so reordering changes the placement.
            transformMatrix[0] = Transform2.multiply(
                    Transform2.multiply(
                            Transform2.multiply(renderer.computeTransform(), Transform2
                                    .translate(translateMartix.getX(), translateMartix.getY(),
                                               translateMartix.getZ())),
                            Transform2.scale(imageScale, imageScale, imageScale)),
                    Transform2.rotate((float) underlay.getRotationAngle()));
            // The transform slot is already filled even when no layer is returned.
            if (root == null) {
                return null;
            }

            // Only the first child of the page is used, and it must be a CadSettingsObject or the
            // cast fails.
            CadSettingsObject layer = (CadSettingsObject) root.getChild(0);
            layer.applyMatrix(new Matrix2());
            // The return value is discarded; the call is made for its in-place projection of the
            // layer's points.
            this.collectPoints(layer, transformMatrix[0], renderer.getDetailLevel());
            return layer;
        } finally {
            // Runs on every exit, including the null returns, so the loaded file is always
            // released.
            if (image != null) {
                image.dispose();
            }
        }
    }
}
