/*
 * Turns a four-corner 3D face into drawable geometry for the CAD renderer. getBounds transforms
 * the corners with the renderer's current transform. buildGraphics walks the four edges in order
 * and joins visible, distinct edges into polylines, starting a new subpath whenever an edge is
 * skipped. It then takes a brush from the fill setting, the visual style or resolved corner
 * colours, and may add a shadow mesh. cloneEntity applies the same transform as getBounds to a
 * cloned entity's corners, while getBoundingBoxes uses the insert-chain matrix and box-point
 * transform instead.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.styles.VisualStyle;
import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Mesh2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class Face3DEntity
    extends CadEntityHandlerBase {
    /**
     * Returns entity type name.
     *
     * @return The entity type name.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.FACE3D;
    }

    /**
     * Builds the entity graphics path.
     *
     * @param cadEntityBase      Base representation of entity.
     * @param renderer           Renderer object.
     * @param objectCoordinates  DimensionParams object
     * @return Graphics path object.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase cadEntityBase, CadImageRenderer renderer, DimensionParams objectCoordinates) {
        Cad3DFace cad3dFace = (Cad3DFace) cadEntityBase;
        CompositePath compPath = DashPatterns.createDashedPath(objectCoordinates, cad3dFace.getLineTypeName(), cad3dFace.getLayerName(), cad3dFace.getLineScale(), renderer);
        // Four transformed corners in corner order; edge i runs from corner i to i+1 for i below
        // 3, and edge 3 from corner 3 back to corner 0.
        ItemList<Vector3D> pathPoint = this.getBounds(cadEntityBase, renderer);
        // An edge is drawn only when its bit in getEdgesVisible is clear: for 5 (bits 1 and 4 set)
        // edges 0 and 2 are skipped and edges 1 and 3 are drawn.
        boolean[] vizStates = new boolean[4];
        vizStates[0] = ((cad3dFace.getEdgesVisible() & 1) != 1);
        vizStates[1] = ((cad3dFace.getEdgesVisible() & 2) != 2);
        vizStates[2] = ((cad3dFace.getEdgesVisible() & 4) != 4);
        vizStates[3] = ((cad3dFace.getEdgesVisible() & 8) != 8);
        // mainPath, the first subpath, joins compPath only at the end. lastPoints collects the
        // current run of corners without repeats, and tupleCounter counts the drawn edges.
        Subpath activeSubPath = new Subpath();
        Subpath mainPath = activeSubPath;
        ItemList<Vector3D> lastPoints = new ItemList<Vector3D>();
        int tupleCounter = 0;
        for (int i = 0; i < pathPoint.size(); i++) {
            if (i < 3) {
                if (vizStates[i] && isDistinctPoint(renderer, pathPoint.get_Item(i), pathPoint.get_Item(i + 1))) {
                    if (!lastPoints.containsItem(pathPoint.get_Item(i))) {
                        lastPoints.addItem(pathPoint.get_Item(i));
                    }

                    if (!lastPoints.containsItem(pathPoint.get_Item(i + 1))) {
                        lastPoints.addItem(pathPoint.get_Item(i + 1));
                    }

                    tupleCounter++;
                } else if (lastPoints.size() > 0) {
                    activeSubPath.addPolyLine(lastPoints.toArray(new Vector3D[0]));
                    lastPoints = new ItemList<Vector3D>();
                    activeSubPath = new Subpath();
                    compPath.addChild(activeSubPath);
                }
            }

            // The closing edge appends corners 0 and 3 with the same duplicate check applied to the
            // other edges; when corner 0 is already there, the subpath is closed instead.
            if (i == 3 && vizStates[i] && isDistinctPoint(renderer, pathPoint.get_Item(0), pathPoint.get_Item(i))) {
                if (!lastPoints.containsItem(pathPoint.get_Item(0))) {
                    lastPoints.addItem(pathPoint.get_Item(0));
                } else {
                    activeSubPath.setClosed(true);
                }

                if (!lastPoints.containsItem(pathPoint.get_Item(i))) {
                    lastPoints.addItem(pathPoint.get_Item(i));
                }
                tupleCounter++;
            }
        }

        // If all four edges are drawn, pass isDistinctPoint and have four different corners, the
        // run is c0, c1, c2, c3 and the closing edge finds c0 present and closes the subpath.
        // tupleCounter is then 4, so the run becomes a closed polyline rather than a filled
        // triangle.
        if (lastPoints.size() > 0) {
            // Filling needs exactly three run points from three drawn edges. It replaces mainPath,
            // so the first subpath and any polyline already in it are not the one added to
            // compPath.
            if (lastPoints.size() == 3 && tupleCounter == 3 && renderer.isFilled())
            {
                // A filled triangle is drawn with the entity colour as a solid brush
                mainPath = Subpath.fromPoints(lastPoints.toArray(new Vector3D[0]));
                compPath.setBrush(new ColorFill(cad3dFace.getColorValue() != null ? new Color2(cad3dFace.getColorValue().intValue()) : Color2.DEFAULT));
            } else {
                activeSubPath.addPolyLine(lastPoints.toArray(new Vector3D[0]));
            }
        }

        // In Hidden and Conceptual styles, a face with no pending run still gets the outline of
        // all four corners. The brush set here replaces any fill brush chosen above.
        if (renderer.visualStyle == VisualStyle.Hidden || renderer.visualStyle == VisualStyle.Conceptual) {
            if (lastPoints.size() == 0) {
                activeSubPath.addPolyLine(pathPoint.toArray(new Vector3D[0]));
            }

            if (renderer.visualStyle == VisualStyle.Hidden)
                compPath.setBrush(new ColorFill(renderer.getForegroundColor()));

            if (renderer.visualStyle == VisualStyle.Conceptual) {
                // The colour is resolved from the untransformed corner coordinates together with
                // the layer name and colour id.
                ItemList<Vector3D> cornerPoints = new ItemList<Vector3D>();
                cornerPoints.addItem(new Vector3D(cad3dFace.getFirstCorner().getX(), cad3dFace.getFirstCorner().getY(), cad3dFace.getFirstCorner().getZ()));
                cornerPoints.addItem(new Vector3D(cad3dFace.getSecondCorner().getX(), cad3dFace.getSecondCorner().getY(), cad3dFace.getSecondCorner().getZ()));
                cornerPoints.addItem(new Vector3D(cad3dFace.getThirdCorner().getX(), cad3dFace.getThirdCorner().getY(), cad3dFace.getThirdCorner().getZ()));
                cornerPoints.addItem(new Vector3D(cad3dFace.getFourthCorner().getX(), cad3dFace.getFourthCorner().getY(), cad3dFace.getFourthCorner().getZ()));

                Color2 avgColor = CadColorResolver.resolveColor(cornerPoints, renderer, objectCoordinates, cadEntityBase.getLayerName(), cadEntityBase.getColorId());

                compPath.setBrush(new ColorFill(avgColor));
            }
        }

        // Added last, after any subpaths started by skipped edges.
        compPath.addChild(mainPath);

        // The shadow mesh uses the transformed corners and a colour from the dimension style's
        // colour index. It is appended to the children list directly.
        if (renderer.getShadowSettings() != null && renderer.getShadowSettings().isEnabled()) {
            Mesh2 shadowMesh = new Mesh2(pathPoint);
            shadowMesh.copyTo(CadColor.fromIndex(objectCoordinates.getDimStyle().getColorIndex()).toCadColor());

            compPath.children.addItem(shadowMesh);
        }

        return compPath;
    }

    /**
     * Calculates entity bounds
     *
     * @param entity   Entity object.
     * @param renderer Renderer object.
     * @return Entity bounds.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        // Each corner goes through transformPoint with the computed transform and the detail
        // level. The list always holds four entries in corner order, which buildGraphics indexes
        // directly.
        Cad3DFace ent3d = (Cad3DFace) entity;
        Transform2 transform2 = renderer.computeTransform();

        ItemList<Vector3D> bounds = new ItemList<Vector3D>();
        bounds.addItem(PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getFirstCorner().getX(), ent3d.getFirstCorner().getY(), ent3d.getFirstCorner().getZ()), transform2, null, renderer.getDetailLevel()));
        bounds.addItem(PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getSecondCorner().getX(), ent3d.getSecondCorner().getY(), ent3d.getSecondCorner().getZ()), transform2, null, renderer.getDetailLevel()));
        bounds.addItem(PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getThirdCorner().getX(), ent3d.getThirdCorner().getY(), ent3d.getThirdCorner().getZ()), transform2, null, renderer.getDetailLevel()));
        bounds.addItem(PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getFourthCorner().getX(), ent3d.getFourthCorner().getY(), ent3d.getFourthCorner().getZ()), transform2, null, renderer.getDetailLevel()));

        return bounds;
    }

    /**
     * Transforms the four corners of the object from ObjectCloner.deepClone with the same
     * transform and detail level as getBounds. They are stored as new Cad3DPoint values, so the
     * returned entity holds transformed coordinates.
     */
    @Override
    public CadEntityBase cloneEntity(CadEntityBase cadEntityBase, CadImageRenderer renderer) {
        Cad3DFace ent3d = (Cad3DFace) ObjectCloner.deepClone(cadEntityBase);
        Transform2 transform2 = renderer.computeTransform();

        Vector3D tuple = PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getFirstCorner().getX(), ent3d.getFirstCorner().getY(), ent3d.getFirstCorner().getZ()), transform2, null, renderer.getDetailLevel());
        ent3d.setFirstCorner(new Cad3DPoint(tuple.getX(), tuple.getY(), tuple.getZ()));

        tuple = PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getSecondCorner().getX(), ent3d.getSecondCorner().getY(), ent3d.getSecondCorner().getZ()), transform2, null, renderer.getDetailLevel());
        ent3d.setSecondCorner(new Cad3DPoint(tuple.getX(), tuple.getY(), tuple.getZ()));

        tuple = PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getThirdCorner().getX(), ent3d.getThirdCorner().getY(), ent3d.getThirdCorner().getZ()), transform2, null, renderer.getDetailLevel());
        ent3d.setThirdCorner(new Cad3DPoint(tuple.getX(), tuple.getY(), tuple.getZ()));

        tuple = PointTransformer.transformPoint(new HomogeneousPoint(ent3d.getFourthCorner().getX(), ent3d.getFourthCorner().getY(), ent3d.getFourthCorner().getZ()), transform2, null, renderer.getDetailLevel());
        ent3d.setFourthCorner(new Cad3DPoint(tuple.getX(), tuple.getY(), tuple.getZ()));

        return ent3d;
    }

    /**
     * Returns entity space bounds including current view transformation
     *
     * @param entity   Entity object.
     * @param renderer Renderer object.
     * @return Entity transformed space bounds.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer) {
        Cad3DFace ent3d = (Cad3DFace) entity;
        // Unlike getBounds, this uses the insert-chain matrix and transformBoxPoint. All four
        // corners come back as one array, the only entry of the list.
        Transform2 transform2 = CadViewTransforms.buildInsertChainMatrix(renderer);

        ItemList<Vector3D[]> bounds = new ItemList<Vector3D[]>();
        bounds.addItem(new Vector3D[]{
                PointTransformer.transformBoxPoint(new HomogeneousPoint(ent3d.getFirstCorner().getX(), ent3d.getFirstCorner().getY(), ent3d.getFirstCorner().getZ()), transform2, null, renderer.getDetailLevel()),
                PointTransformer.transformBoxPoint(new HomogeneousPoint(ent3d.getSecondCorner().getX(), ent3d.getSecondCorner().getY(), ent3d.getSecondCorner().getZ()), transform2, null, renderer.getDetailLevel()),
                PointTransformer.transformBoxPoint(new HomogeneousPoint(ent3d.getThirdCorner().getX(), ent3d.getThirdCorner().getY(), ent3d.getThirdCorner().getZ()), transform2, null, renderer.getDetailLevel()),
                PointTransformer.transformBoxPoint(new HomogeneousPoint(ent3d.getFourthCorner().getX(), ent3d.getFourthCorner().getY(), ent3d.getFourthCorner().getZ()), transform2, null, renderer.getDetailLevel())
        });

        return bounds;
    }
}
