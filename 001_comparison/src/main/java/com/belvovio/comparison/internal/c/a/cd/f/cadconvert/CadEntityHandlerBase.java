/*
 * Supplies default behaviour for CAD entity handlers. Subclasses implement buildGraphics, and this
 * base wraps its single result into a list, flattens nested groups in applyTransform, and attaches
 * a hyperlink fragment sized to the drawn graphics in attachGraphics. It also offers static
 * helpers that push points through a Transform2 and project them with a quality level.
 * applyTransform and attachGraphics both branch on isSupported, which is false here, so a subclass
 * that overrides it switches both to their group-aware paths together.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Fragment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Transformable;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for CAD entity handlers providing common transformation utilities.
 */
public abstract class CadEntityHandlerBase implements GraphicsListProvider, CadEntityHandler {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public abstract PathElement buildGraphics(CadEntityBase entity, CadImageRenderer presenter, DimensionParams graphicsContent);

    /**
     * A null element yields a new empty list rather than null, so callers can iterate the result
     * without checking it.
     */
    @Override
    public List<PathElement> buildGraphicsList(CadEntityBase entity, CadImageRenderer presenter, DimensionParams graphicsContent) {
        PathElement elem = buildGraphics(entity, presenter, graphicsContent);
        if (elem != null) {
            List<PathElement> res = new ArrayList<PathElement>();
            res.add(elem);

            return res;
        }

        return new ArrayList<PathElement>();
    }

    /**
     * The default returns null rather than an empty list, so callers must handle null.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer presenter) {
        return null;
    }

    @Override
    public CadEntityBase cloneEntity(CadEntityBase entity, CadImageRenderer presenter) {
        return entity;
    }

    public boolean isNearPath(ItemList<Vector3D> testPoints, double testTolerance) {
        return false;
    }

    /**
     * Only a non-null root that has no parent is flattened into a fresh CadSettingsObject; while
     * isSupported stays false, the input is returned unchanged.
     */
    @Override
    public final CadSettingsObject applyTransform(CadSettingsObject path) {
        if (isSupported() && path != null && path.getParent() == null) {
            CadSettingsObject linearGrp = new CadSettingsObject();
            linearGrp.addChildren(collectLeaves(path).toArray(new PathElement[0]));

            return linearGrp;
        }

        return path;
    }

    /**
     * Recurses into each child that is a CadSettingsObject with no parent and keeps every other
     * child as a leaf. For a root holding a parentless group [x, y] and a shape z, the result is
     * [x, y, z].
     */
    private static ItemList<PathElement> collectLeaves(CadSettingsObject root) {
        ItemList<PathElement> ret = new ItemList<>();

        for (int i = 0; i < root.childCount(); i++) {
            CadSettingsObject child = TypeUtils.castTo(root.getChild(i), CadSettingsObject.class);
            if (child != null && child.getParent() == null) {
                ret.addRange(collectLeaves(child));
            } else {
                ret.addItem(root.getChild(i));
            }
        }

        return ret;
    }

    @Override
    public final void attachGraphics(CadEntityBase ent, PathElement grp) {
        // Runs only when StringUtils.getTypeName on the hyperlink is false and a group was given.
        if (!StringUtils.getTypeName(ent.getHyperlink()) && grp != null) {
            // Seeds the minimum corner at +Float.MAX_VALUE and the maximum corner at
            // -Float.MAX_VALUE, the starting values for a running extent, which grp.transform
            // receives through these one-element arrays.
            Vector3D[] paths = new Vector3D[]{new Vector3D(Float.MAX_VALUE, Float.MAX_VALUE)};
            Vector3D[] pathsM = new Vector3D[]{new Vector3D(-Float.MAX_VALUE, -Float.MAX_VALUE)};
            grp.transform(paths, pathsM, null, false);

            final Vector3D vPaths = paths[0];
            final Vector3D vPathsM = pathsM[0];

            // The box takes the minimum corner as its origin and the corner difference as its
            // size; corners (1, 2) and (5, 9) give a box at (1, 2) that is 4 wide and 7 high.
            Box bbx = new Box((float) vPaths.getX(), (float) vPaths.getY(), (float) (vPathsM.getX() - vPaths.getX()), (float) (vPathsM.getY() - vPaths.getY()));
            Fragment f = new Fragment(bbx, ent.getHyperlink());

            // In the supported case grp must be a ShapeGroup, as the cast requires, and each
            // direct child gets the same fragment.
            if (isSupported()) {
                for (int i = 0; i < ((ShapeGroup) grp).childCount(); i++) {
                    applyHyperlink(((ShapeGroup) grp).getChild(i), f);
                }
            } else {
                applyHyperlink(grp, f);
            }
        }
    }

    /**
     * Elements that are not Transformable are skipped silently, so they carry no hyperlink.
     */
    private static void applyHyperlink(PathElement path, Fragment hpLink) {
        Transformable transformablePath = TypeUtils.castTo(path, Transformable.class);
        if (transformablePath != null)
            transformablePath.setHyperlink(hpLink);
    }

    public static Vector3D projectPoint3D(Cad3DPoint p, Transform2 transformMatrix, QualityLevel ql) {
        return transformAndProject(new HomogeneousPoint(p.getX(), p.getY(), p.getZ()), transformMatrix, ql);
    }

    public static Vector3D projectPoint2D(Vector3D p, Transform2 transformMatrix, QualityLevel ql) {
        // Places the 2D point on the z = 0 plane with weight 1 before transforming.
        return transformAndProject(new HomogeneousPoint(p.getX(), p.getY(), 0, 1), transformMatrix, ql);
    }

    public static Vector3D projectPoint4D(double x, double y, double z, Transform2 transformMatrix, QualityLevel ql) {
        return transformAndProject(new HomogeneousPoint(x, y, z, 1), transformMatrix, ql);
    }

    /**
     * Shared final step of the three project helpers: applies the matrix to hp through
     * transformHomogeneous, then converts hp with PointTransformer.toPoint at the given quality
     * level.
     */
    public static Vector3D transformAndProject(HomogeneousPoint hp, Transform2 transformMatrix, QualityLevel ql) {
        hp.transformHomogeneous(transformMatrix);

        return PointTransformer.toPoint(hp, ql);
    }

    /**
     * When renderMode is not 1, every pair counts as distinct. In mode 1, points are distinct only
     * if some axis differs by more than 0.0001, so (0, 0, 0) and (0.00005, 0, 0) are not distinct.
     * A NaN coordinate makes its comparison false and so counts as distinct.
     */
    protected static boolean isDistinctPoint(CadImageRenderer presenter, Vector3D p1, Vector3D p2) {
        return presenter.renderMode != 1 ||
                !(MathUtils.abs(p1.getX() - p2.getX()) <= 0.0001f)
                        || !(MathUtils.abs(p1.getY() - p2.getY()) <= 0.0001f)
                        || !(MathUtils.abs(p1.getZ() - p2.getZ()) <= 0.0001f);
    }
}
