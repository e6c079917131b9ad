/*
 * Builds the 4x4 view and block-insert matrices used to place CAD entities when they are rendered.
 * It also answers questions about how a view is oriented. buildEntityMatrix does most of the work:
 * it combines the active VPORT table entry, the renderer's active viewport, the nested insert
 * stack, the table and dimension entities and the 3D offset into one matrix. It caches that matrix
 * under a key built from those same inputs. buildViewportMatrix repeats the view-rotation part and
 * caches it by handle alone. isPlanarView and isAxisAligned call buildEntityMatrix, drop its
 * translation and test where basis vectors land.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadVportList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;
import java.util.Objects;

public class CadViewTransforms {

    /**
     * The three flags control which parts go into the result: the insert chain with the table and
     * dimension steps, each insert's scale, and the 3D offset. The result is the renderer's extra
     * transform times either the cached matrix or view x inserts x offset.
     */
    public static Transform2 buildEntityMatrix(CadImageRenderer imageRenderer, boolean includeInserts, boolean includeScale, boolean includeOffset) {
        CadViewport activeViewport = imageRenderer.getActiveViewport();
        CadVportTableObject activeVport = null;
        // In paper space with no active viewport, an empty CadViewport stands in, so the code
        // below takes the viewport branches rather than the VPORT ones.
        if (activeViewport == null && (imageRenderer.spaceMode == CadEntitySpaceMode.PaperSpace)) {
            activeViewport = new CadViewport();
        }
        activeVport = findActiveViewport(imageRenderer.getCadImage().getViewPorts());
        HomogeneousPoint baseVector = new HomogeneousPoint();
        Transform2 transform = null;
        CadInsertObject[] insertObjects = imageRenderer.getInsertObjects();
        // Cache key, one string per input, in a fixed order. A null object gives "0". An object
        // whose handle makes StringUtils.getTypeName return true gives "Empty". Flags give "0"
        // when set and "1" when clear. Changing the order or number of slots makes keys stored
        // earlier unreachable.
        List<String> sb = new ItemList<>();
        sb.add((activeVport == null) ? "0" : (!StringUtils.getTypeName(activeVport.getObjectHandle()) ? activeVport.getObjectHandle() : "Empty"));
        sb.add((activeViewport == null) ? "0" : (!StringUtils.getTypeName(activeViewport.getObjectHandle()) ? activeViewport.getObjectHandle() : "Empty"));
        sb.add(includeInserts ? "0" : "1");
        sb.add(includeScale ? "0" : "1");
        // The offset slot uses the same condition as the CSSM translation below, so the key
        // changes exactly when the offset is applied.
        sb.add((includeOffset && (imageRenderer.isOffsetEnabled() || imageRenderer.getActiveViewport() != null)) ? "0" : "1");
        sb.add((imageRenderer.getActiveViewport() == null) ? "0" : (!StringUtils.getTypeName(imageRenderer.getActiveViewport().getObjectHandle()) ? imageRenderer.getActiveViewport().getObjectHandle() : "Empty"));
        sb.add(NumberParser.format(insertObjects.length));
        sb.add(imageRenderer.isDirty ? "0" : "1");
        sb.add((imageRenderer.getTableEntity() == null) ? "0" : (!StringUtils.getTypeName(imageRenderer.getTableEntity().getObjectHandle()) ? imageRenderer.getTableEntity().getObjectHandle() : "Empty"));
        sb.add((imageRenderer.getDimensionEntity() == null) ? "0" : (!StringUtils.getTypeName(imageRenderer.getDimensionEntity().getObjectHandle()) ? imageRenderer.getDimensionEntity().getObjectHandle() : "Empty"));

        // Every insert contributes its handle. Together with the count slot, this keeps two stacks
        // of different depth or contents from sharing a key.
        for (CadInsertObject insert : insertObjects) {
            sb.add((insert == null) ? "0" : (!StringUtils.getTypeName(insert.getObjectHandle()) ? insert.getObjectHandle() : "Empty"));
        }

        // The offset's hash goes into the key only when the offset is applied, so a moved offset
        // misses the cache in that case.
        if ((includeOffset && (imageRenderer.isOffsetEnabled() || imageRenderer.getActiveViewport() != null)))
            sb.add(NumberParser.format(imageRenderer.offset3D.hashCode()));

        // When any slot is "Empty", the key cannot name the inputs, so the cache is skipped here
        // and on store.
        if ((imageRenderer.getCache() != null) && (!sb.stream().anyMatch(s -> Objects.equals(s, "Empty")))) {
            transform = imageRenderer.getCache().find(sb.toArray(new String[0]));
        }
        // Both start as default Transform2 objects, which the code uses as the neutral value when
        // a step does not apply.
        Transform2 insertChain = new Transform2();
        Transform2 viewTransform = new Transform2();

        if (transform == null) {
            // With no VPORT table entry, the fallback view is rotateX(90). isPlanarView compares
            // against this same matrix.
            if (activeVport == null) {
                viewTransform = Transform2.rotateX(90);
                viewTransform = Transform2.multiply(Transform2.identity(), viewTransform);
            } else {
                // Each view property is read from the viewport when one exists, and otherwise from
                // the VPORT entry.
                Cad3DPoint dir = (activeViewport == null) ? activeVport.getViewDirection() : activeViewport.getViewDirectionVector();
                HomogeneousPoint normal = new HomogeneousPoint(dir.getX(), dir.getY(), dir.getZ());
                // A zero view direction is replaced by +Z, so normalize never sees the zero
                // vector.
                if (HomogeneousPoint.areEqual(normal, baseVector)) normal.setZ(1);
                normal = normal.normalize();
                double angle = (activeViewport == null) ? activeVport.getViewTwistAngle() : activeViewport.getTwistAngle();
                if ((activeViewport == null) && (imageRenderer.getCadImage().l() == 1)) {
                    angle = AngleCalculator.convertTwistAngle(angle);
                }
                short mode = (activeViewport == null) ? activeVport.getViewMode() : activeViewport.getRenderMode();
                // The view is the negative twist about Z, combined with the rotation that aligns
                // the view normal.
                viewTransform = Transform2.rotateZ(-angle);
                HomogeneousPoint axis = normal;
                Transform2 alignTransform = Transform2.alignToNormal(axis);
                viewTransform = Transform2.multiply(viewTransform, alignTransform);
                // The UCS axes are folded in only in paper space, without a viewport, and when the
                // twist exceeds 90. Both axes must be non-zero and differ from the default (1,0,0)
                // and (0,1,0), or the step would add nothing.
                if ((imageRenderer.spaceMode != CadEntitySpaceMode.ModelSpace) && (activeViewport == null) && (angle > 90)) {
                    Cad3DPoint p0 = activeVport.getUcsXaxis();
                    Cad3DPoint q0 = activeVport.getUcsYaxis();
                    HomogeneousPoint p1 = new HomogeneousPoint(p0.getX(), p0.getY(), p0.getZ());
                    HomogeneousPoint q1 = new HomogeneousPoint(q0.getX(), q0.getY(), q0.getZ());
                    if ((HomogeneousPoint.areNotEqual(p1, baseVector)) && (HomogeneousPoint.areNotEqual(q1, baseVector)) &&
                            (HomogeneousPoint.areNotEqual(p1, new HomogeneousPoint(1, 0, 0, 1))) && (HomogeneousPoint.areNotEqual(q1, new HomogeneousPoint(0, 1, 0, 1)))) {
                        alignTransform = Transform2.fromAxes(p1, q1);
                        viewTransform = Transform2.multiply(viewTransform, alignTransform);
                    }
                }

                // Mode 1 switches to a perspective projection built around the view target.
                if (mode == 1) {
                    Cad3DPoint targetPoint = (activeViewport == null) ? activeVport.getViewTargetPoint() : activeViewport.getViewTargetVector();
                    HomogeneousPoint target = new HomogeneousPoint(targetPoint.getX(), targetPoint.getY(), targetPoint.getZ());
                    HomogeneousPoint forwardVector = normal.normalize();
                    // The third row of the view matrix is overwritten with the normalized view
                    // direction, so depth is measured along it.
                    viewTransform.getMatrix()[2][0] = forwardVector.getX();
                    viewTransform.getMatrix()[2][1] = forwardVector.getY();
                    viewTransform.getMatrix()[2][2] = forwardVector.getZ();
                    // The target is read as an affine point before transformHomogeneous changes it
                    // in place. pivot and depthReset therefore use the untransformed target.
                    HomogeneousPoint affineTarget = target.toAffine();
                    Transform2 pivot = Transform2.translate(affineTarget.getX(), affineTarget.getY(), affineTarget.getZ());
                    target.transformHomogeneous(viewTransform);
                    HomogeneousPoint eye = new HomogeneousPoint(dir.getX(), dir.getY(), dir.getZ());
                    eye.transformHomogeneous(viewTransform);
                    double fov = AngleCalculator.toFieldOfView(38.5);
                    double aspect = 1.0;
                    // Near distance is the gap in Z between the transformed target and eye; far is
                    // the target's Z. Swapping them inverts the depth range.
                    double nearDist = target.getZ() - eye.getZ();
                    double farDist = target.getZ();
                    double eyeZ = eye.getZ();
                    Transform2 persp = Transform2.perspectiveTransform(fov, aspect, nearDist, farDist, eyeZ);
                    // Final order is pivot x perspective x view x translate(-target), so the
                    // projection is centred on the target rather than the origin.
                    persp = Transform2.multiply(pivot, persp);
                    persp = Transform2.multiply(persp, viewTransform);
                    Transform2 depthReset = Transform2.translate(-affineTarget.getX(), -affineTarget.getY(), -affineTarget.getZ());
                    persp = Transform2.multiply(persp, depthReset);
                    viewTransform = persp;
                }
            }
            if (imageRenderer.spaceMode == CadEntitySpaceMode.ModelSpace) {
                // In model space, a plot-area transform replaces the whole view computed above
                // with the default rotateX(90) followed by that transform.
                if ((imageRenderer.settingsUnused() != null) && (imageRenderer.settingsUnused().getPlotArea().getTransform() != null)) {
                    viewTransform = Transform2.rotateX(90);
                    viewTransform = Transform2.multiply(Transform2.identity(), viewTransform);
                    viewTransform = Transform2.multiply(viewTransform, imageRenderer.settingsUnused().getPlotArea().getTransform());
                }
                // An origin offset larger than 1e-4 on either axis becomes the first step of the
                // insert chain. Smaller offsets are treated as zero.
                if ((MathUtils.abs(imageRenderer.getOriginOffset().getOffsetX()) > 1.E-4f) || (MathUtils.abs(imageRenderer.getOriginOffset().getOffsetY()) > 1.E-4f)) {
                    insertChain = Transform2.translate(imageRenderer.getOriginOffset().getOffsetX(), imageRenderer.getOriginOffset().getOffsetY(), 0);
                }
            }

            // CSSM is the 3D offset translation. It is used either inside the first insert step
            // or, if no insert consumes it, at the end.
            Transform2 CSSM = (includeOffset && (imageRenderer.isOffsetEnabled() || imageRenderer.getActiveViewport() != null)) ? Transform2.translate(imageRenderer.offset3D.getX(), imageRenderer.offset3D.getY(), imageRenderer.offset3D.getZ()) : new Transform2();

            if (includeInserts) {
                double scaleX = 1, scaleY = 1, scaleZ = 1;
                // Only the last insert's scale is used to scale the table's insertion point, and
                // only when the renderer is not dirty. Otherwise the factors stay at 1.
                if ((insertObjects.length > 0) && (!imageRenderer.isDirty)) {
                    CadInsertObject lastInsert = insertObjects[insertObjects.length - 1];
                    scaleX = lastInsert.getScaleX();
                    scaleY = lastInsert.getScaleY();
                    scaleZ = lastInsert.getScaleZ();
                }
                if (imageRenderer.getTableEntity() != null) {
                    Cad3DPoint lead = imageRenderer.getTableEntity().getInsertionPoint();
                    insertChain = Transform2.multiply(insertChain, Transform2.translate(lead.getX() * scaleX, lead.getY() * scaleY, lead.getZ() * scaleZ));
                    // The table entity's own scale follows its translated insertion point, so it
                    // scales about that point.
                    insertChain = Transform2.multiply(insertChain, Transform2.scale(imageRenderer.getTableEntity().getScaleX(), imageRenderer.getTableEntity().getScaleY(), imageRenderer.getTableEntity().getScaleZ()));
                }
                if (imageRenderer.getDimensionEntity() != null) {
                    insertChain = Transform2.multiply(insertChain, buildExtrusionMatrix(imageRenderer.getDimensionEntity().getExtrusionDirection()));
                }

                // Walks the stack from the last element to the first. Each step appends extrusion,
                // insertion-point translation, rotation, base-point offset and optional scale to
                // the chain built so far.
                for (int idx = insertObjects.length - 1; idx >= 0; idx--) {
                    CadInsertObject insert = insertObjects[idx];
                    // The block definition is found by the insert's name; only its base point is
                    // used.
                    CadBlockEntity block = imageRenderer.getCadImage().q().get_Item(insert.getName());
                    Transform2 M3;

                    Transform2 Wi = insertChain;
                    Transform2 Xi = buildExtrusionMatrix(insert.getExtrusionDirection());
                    Transform2 Di = Transform2.translate(insert.getInsertionPoint().getX(),
                            insert.getInsertionPoint().getY(),
                            insert.getInsertionPoint().getZ());

                    Transform2 WiXi = Transform2.multiply(Wi, Xi);
                    Transform2 WiXiDi = Transform2.multiply(WiXi, Di);

                    // the offset is applied only once, to the innermost insert
                    if (idx == insertObjects.length - 1) {
                        WiXiDi = Transform2.multiply(WiXiDi, CSSM);
                        // Resetting CSSM keeps the final multiply on the result from applying the
                        // offset a second time.
                        CSSM = new Transform2();
                    }

                    Transform2 Ri = Transform2.rotateZ(insert.getRotationAngle());
                    WiXiDi = Transform2.multiply(WiXiDi, Ri);

                    M3 = WiXiDi;

                    // The base point is pre-multiplied by the insert's scale. With base x = 2 and
                    // scale 3, the translation is -6, which is the base point after scaling. The
                    // block's base point therefore lands on the insertion point whether or not
                    // includeScale adds the scale matrix.
                    Transform2 basePoint = Transform2.translate(-block.getBasePoint().getX() * insert.getScaleX(),
                            -block.getBasePoint().getY() * insert.getScaleY(),
                            -block.getBasePoint().getZ() * insert.getScaleZ());

                    M3 = Transform2.multiply(M3, basePoint);

                    if (includeScale) {
                        Transform2 scale = Transform2.scale(insert.getScaleX(), insert.getScaleY(), insert.getScaleZ());
                        M3 = Transform2.multiply(M3, scale);
                    }
                    insertChain = M3;
                }
            }
            // View on the left, inserts next, then any CSSM not consumed by an insert.
            transform = Transform2.multiply(viewTransform, insertChain);
            transform = Transform2.multiply(transform, CSSM);
            // The matrix is stored without the extra transform, so a later hit with different
            // extra transforms still combines correctly at the return.
            if ((imageRenderer.getCache() != null) && (!sb.stream().anyMatch(s -> Objects.equals(s, "Empty")))) {
                imageRenderer.getCache().store(sb.toArray(new String[0]), transform);
            }
        }
        // The extra transform applies only when includeInserts is set; otherwise a default
        // Transform2 takes its place.
        Transform2 extraTrnasform = (includeInserts) ? imageRenderer.getExtraTransform() : null;
        if (extraTrnasform == null) extraTrnasform = new Transform2();
        return Transform2.multiply(extraTrnasform, transform);
    }


    /**
     * Builds the same insert stack as buildEntityMatrix, but with no view, origin offset, 3D
     * offset, table scale or cache. Each insert's scale is always applied. The result maps block
     * coordinates into the space outside all inserts.
     */
    public static Transform2 buildInsertChainMatrix(CadImageRenderer imageRenderer) {
        Transform2 result = new Transform2();
        CadInsertObject[] inserts = imageRenderer.getInsertObjects();
        double spX = 1;
        double spY = 1;
        double spZ = 1;
        // As in buildEntityMatrix, the last insert's scale sizes the table's insertion point only
        // when the renderer is not dirty.
        if ((inserts.length > 0) && (imageRenderer.isDirty == false)) {
            CadInsertObject insertObj = inserts[inserts.length - 1];
            spX = insertObj.getScaleX();
            spY = insertObj.getScaleY();
            spZ = insertObj.getScaleZ();
        }
        if (imageRenderer.getTableEntity() != null) {
            Cad3DPoint lp = imageRenderer.getTableEntity().getInsertionPoint();
            result = Transform2.multiply(result, Transform2.translate(lp.getX() * spX, lp.getY() * spY, lp.getZ() * spZ));
        }
        if (imageRenderer.getDimensionEntity() != null) {
            result = Transform2.multiply(result, buildExtrusionMatrix(imageRenderer.getDimensionEntity().getExtrusionDirection()));
        }
        // The steps run in the same order as the entity matrix: extrusion, insertion point,
        // rotation, scaled base-point offset, scale. The two methods therefore agree when the
        // entity matrix is built with inserts and scale.
        for (int index = inserts.length - 1; index >= 0; index--) {
            CadInsertObject insertObj = inserts[index];
            CadBlockEntity bl = imageRenderer.getCadImage().q().get_Item(insertObj.getName());
            Transform2 insertMatrix = buildExtrusionMatrix(insertObj.getExtrusionDirection());
            result = Transform2.multiply(result, insertMatrix);
            Transform2 insertPointMatrix = Transform2.translate(insertObj.getInsertionPoint().getX(), insertObj.getInsertionPoint().getY(), insertObj.getInsertionPoint().getZ());

            result = Transform2.multiply(result, insertPointMatrix);
            Transform2 RZIter = Transform2.rotateZ(insertObj.getRotationAngle());
            result = Transform2.multiply(result, RZIter);
            Transform2 scaleBase = Transform2.translate(-bl.getBasePoint().getX() * insertObj.getScaleX(), -bl.getBasePoint().getY() * insertObj.getScaleY(), -bl.getBasePoint().getZ() * insertObj.getScaleZ());
            result = Transform2.multiply(result, scaleBase);
            Transform2 scale = Transform2.scale(insertObj.getScaleX(), insertObj.getScaleY(), insertObj.getScaleZ());
            result = Transform2.multiply(result, scale);
        }
        return result;
    }


    /**
     * Tests whether the view looks straight down. With strict set, world Z must map onto the view
     * axis. Otherwise, the first two rows must match the default rotateX(90) view within 1e-5.
     */
    public static boolean isPlanarView(CadImageRenderer imageRenderer, boolean strict) {
        Transform2 CSSM = new Transform2();
        // In model space, buildEntityMatrix starts the chain with translate(origin offset). This
        // translation cancels it before the translation column is cleared below.
        if ((imageRenderer.spaceMode == CadEntitySpaceMode.ModelSpace) && ((MathUtils.abs(imageRenderer.getOriginOffset().getOffsetX()) > 1.E-4f) || (MathUtils.abs(imageRenderer.getOriginOffset().getOffsetY()) > 1.E-4f))) {
            CSSM = Transform2.translate(-imageRenderer.getOriginOffset().getOffsetX(), -imageRenderer.getOriginOffset().getOffsetY(), 0);
        }

        // Inserts, scale and offset are excluded, so only the view orientation is tested.
        Transform2 matrix = buildEntityMatrix(imageRenderer, false, false, false);
        matrix = Transform2.multiply(matrix, CSSM);
        // Clearing the fourth column removes translation, so only the rotation and projection part
        // decides the result.
        matrix.getMatrix()[0][3] = 0;
        matrix.getMatrix()[1][3] = 0;
        matrix.getMatrix()[2][3] = 0;
        if (strict) {
            return isAlignedToZAxis(matrix);
        } else {
            Transform2 base = Transform2.rotateX(90);
            base = Transform2.multiply(Transform2.identity(), base);
            if (isSameMatrix(matrix, base)) {
                return true;
            } else return false;
        }
    }

    /**
     * True when world X, Y or Z maps onto the view axis, meaning the view looks along one of the
     * three axes. Like isPlanarView, it tests the view matrix with its translation removed.
     */
    public static boolean isAxisAligned(CadImageRenderer imageRenderer) {
        Transform2 CSSM = new Transform2();
        if ((imageRenderer.spaceMode == CadEntitySpaceMode.ModelSpace) && ((MathUtils.abs(imageRenderer.getOriginOffset().getOffsetX()) > 1.E-4f) || (MathUtils.abs(imageRenderer.getOriginOffset().getOffsetY()) > 1.E-4f))) {
            CSSM = Transform2.translate(-imageRenderer.getOriginOffset().getOffsetX(), -imageRenderer.getOriginOffset().getOffsetY(), 0);
        }

        Transform2 matrix = buildEntityMatrix(imageRenderer, false, false, false);
        matrix = Transform2.multiply(matrix, CSSM);
        matrix.getMatrix()[0][3] = 0;
        matrix.getMatrix()[1][3] = 0;
        matrix.getMatrix()[2][3] = 0;
        return isAlignedToZAxis(matrix) || isAlignedToYAxis(matrix) || isAlignedToXAxis(matrix);
    }

    private static boolean isAlignedToZAxis(Transform2 matrix) {
        HomogeneousPoint zVector = new HomogeneousPoint(0, 0, 1);
        return isVectorMappedToZ(matrix, zVector);
    }

    private static boolean isAlignedToYAxis(Transform2 matrix) {
        HomogeneousPoint zVector = new HomogeneousPoint(0, 1, 0);
        return CadViewTransforms.isVectorMappedToZ(matrix, zVector);
    }

    private static boolean isAlignedToXAxis(Transform2 matrix) {
        HomogeneousPoint zVector = new HomogeneousPoint(1, 0, 0);
        return isVectorMappedToZ(matrix, zVector);
    }

    /**
     * Transforms the vector in place. It returns true when the result has X and Y both within 1e-6
     * of zero, so the vector points along the view's Z axis. For example, (0,0,1) under a default
     * matrix gives X = Y = 0.
     */
    private static boolean isVectorMappedToZ(Transform2 matrix, HomogeneousPoint vector) {
        double EPSILON = 1e-6;
        vector.transformHomogeneous(matrix);
        if (MathUtils.abs(vector.getX()) < EPSILON && MathUtils.abs(vector.getY()) < EPSILON) {
            return true;
        } else return false;
    }

    // compares only the first two rows of the matrices
    private static boolean isSameMatrix(Transform2 m1, Transform2 m2) {

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                // Single-precision tolerance 1e-5 on each of the eight compared entries.
                if (MathUtils.abs(m1.getMatrix()[i][j] - m2.getMatrix()[i][j]) > 1.E-5f) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A direction of (0,0,0) or (0,0,1), within 1e-4 per component, gives a default Transform2.
     * For example, (0,0,-1) differs from 1 by 2 in Z and builds a real extrusion matrix.
     * (0,0,1.00005) does not.
     */
    public static Transform2 buildExtrusionMatrix(Cad3DPoint direction) {
        if ((MathUtils.abs(direction.getX()) > 1.E-4f) || (MathUtils.abs(direction.getY()) > 1.E-4f) || ((MathUtils.abs(direction.getZ()) > 1.E-4f) && (MathUtils.abs(direction.getZ() - 1) > 1.E-4f))) {
            return Transform2.fromExtrusionDirection(new HomogeneousPoint(direction.getX(), direction.getY(), direction.getZ()));
        } else return new Transform2();
    }

    /**
     * Returns the first entry named "*Active". If there is none, it returns the first entry of the
     * list, and null only when the list is empty.
     */
    public static CadVportTableObject findActiveViewport(CadVportList list) {
        for (CadVportTableObject viewport : (Iterable<CadVportTableObject>) list) {
            if ("*Active".equals(viewport.getName())) {
                return viewport;
            }
        }
        return (list.size() == 0) ? null : (CadVportTableObject) list.get_Item(0);
    }

    /**
     * Builds the layout's view rotation from the active VPORT entry and appends the 3D offset
     * under the same condition buildEntityMatrix uses. With no VPORT entry, the rotation stays a
     * default Transform2.
     */
    public static Transform2 buildViewportMatrix(CadImageRenderer imageRenderer) {
        CadVportTableObject activeVportOfLayout = findActiveViewport(imageRenderer.getCadImage().getViewPorts());
        Transform2 rotation = new Transform2();
        if (activeVportOfLayout != null) {
            rotation = null;

            //try to get viewMatrix from cache
            if (imageRenderer.getCache() != null) {
                // Cached matrices are keyed by the VPORT handle alone. They are normalized with W
                // = 1 both on store and after lookup.
                rotation = imageRenderer.getCache().lookup(activeVportOfLayout.getObjectHandle());
                if (rotation != null)
                    rotation = Transform2.normalizeW(rotation, 1);
            }

            if (rotation == null) {
                Cad3DPoint offset = activeVportOfLayout.getViewDirection();
                HomogeneousPoint normal = new HomogeneousPoint(offset.getX(), offset.getY(), offset.getZ());
                HomogeneousPoint baseVector = new HomogeneousPoint();
                if (HomogeneousPoint.areEqual(normal, baseVector)) normal.setZ(1);

                double angle = 0;
                // The twist is taken only when the renderer has an active viewport; otherwise it
                // stays 0. As a result, the UCS branch below can only run in that case.
                if (imageRenderer.getActiveViewport() != null) {
                    angle = activeVportOfLayout.getViewTwistAngle();
                    if (imageRenderer.getCadImage().l() == 1) {
                        angle = AngleCalculator.convertTwistAngle(angle);
                    }
                }
                rotation = Transform2.rotateZ(-angle);
                Transform2 ro = Transform2.alignToNormal(normal.normalize());
                rotation = Transform2.multiply(rotation, ro);
                // The same UCS step as in buildEntityMatrix: it applies only when both axes are
                // non-zero and not the default X and Y.
                if (angle > 90) {
                    HomogeneousPoint pUCS = new HomogeneousPoint(activeVportOfLayout.getUcsXaxis().getX(), activeVportOfLayout.getUcsXaxis().getY(), activeVportOfLayout.getUcsXaxis().getZ());
                    HomogeneousPoint qUCS = new HomogeneousPoint(activeVportOfLayout.getUcsYaxis().getX(), activeVportOfLayout.getUcsYaxis().getY(), activeVportOfLayout.getUcsYaxis().getZ());
                    if ((HomogeneousPoint.areNotEqual(pUCS, baseVector) && (HomogeneousPoint.areNotEqual(qUCS, baseVector))) && (HomogeneousPoint.areNotEqual(pUCS, new HomogeneousPoint(1, 0, 0, 1)) && (HomogeneousPoint.areNotEqual(qUCS, new HomogeneousPoint(0, 1, 0, 1))))) {
                        ro = Transform2.fromAxes(pUCS, qUCS);
                        rotation = Transform2.multiply(rotation, ro);
                    }
                }

                //store result matrix to cache
                if (imageRenderer.getCache() != null)
                    imageRenderer.getCache().storeByHandle(activeVportOfLayout.getObjectHandle(), (Transform2.normalizeW(rotation, 1)));
            }
        }
        Transform2 offset3D = new Transform2();
        // The offset translation is appended after the rotation, outside the cached matrix, so
        // offset changes need no cache invalidation.
        if (imageRenderer.isOffsetEnabled() || imageRenderer.getActiveViewport() != null) {
            offset3D = Transform2.translate(imageRenderer.offset3D.getX(), imageRenderer.offset3D.getY(), imageRenderer.offset3D.getZ());
        }
        return Transform2.multiply(rotation, offset3D);
    }
}
