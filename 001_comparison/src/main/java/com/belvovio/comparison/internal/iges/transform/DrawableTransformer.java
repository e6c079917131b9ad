/*
 * Turns each entity into an array of drawables and moves their points into place. buildDrawables
 * first gets the entity's own drawables from collectOwnDrawables. It then recurses into composite
 * segments or container curves and appends their results. Finally it runs applyTransforms over the
 * whole list and fills in any missing entity UID. The drawablesCache lives as long as this
 * instance and is shared by every transform call, so an entity met twice creates its drawables
 * once and afterwards only gets new properties. Every point change goes through transformPoints
 * with a PointTransform that maps one point at a time.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveContainer;
import com.belvovio.comparison.internal.imaging.iges.entities.DrawableEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.GeometryMarker;
import com.belvovio.comparison.internal.imaging.iges.entities.IgesDrawableFactory;
import com.belvovio.comparison.internal.imaging.iges.entities.NurbsCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.Parametric;
import com.belvovio.comparison.internal.imaging.iges.entities.ParametricPoint;
import com.belvovio.comparison.internal.imaging.iges.entities.WeightedCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.WeightedPoint;
import com.belvovio.comparison.internal.libs.graphics.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.reflection.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.geometry.bezier.PointMath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.libs.graphics.cad.runtime.AccessorAnnotation;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

class DrawableTransformer implements IDrawableTransformer {
    /**
     * Keyed by entity; an entity that makes no drawables is stored too, with a null value.
     */
    private Dictionary2<Curve2, IIgesDrawable[]> drawablesCache = new Dictionary2<>();

    @Override
    public final IIgesDrawable[][] transform(Curve2[] curve2Arr, IPropertiesResolver iPropertiesResolver, IMarker iMarker, IEntityFactory iEntityFactory) {
        // One row per input entity, in input order; top-level entities go in with neither a
        // referencing entity nor properties, the pairing PropertiesResolver requires.
        IIgesDrawable[][] iIgesDrawableArr = new IIgesDrawable[curve2Arr.length][];
        for (int i = 0; i < curve2Arr.length; i++) {
            iIgesDrawableArr[i] = buildDrawables(curve2Arr[i], null, null, iPropertiesResolver, iMarker, iEntityFactory, this.drawablesCache);
        }
        return iIgesDrawableArr;
    }

    /**
     * curve22 and iDrawableProperties are the referencing container and its resolved properties,
     * or both null. The result lists the entity's own drawables first, then each child's in child
     * order, all passed through this entity's transforms.
     */
    private IIgesDrawable[] buildDrawables(Curve2 curve2, Curve2 curve22, IDrawableProperties iDrawableProperties, IPropertiesResolver iPropertiesResolver, IMarker iMarker, IEntityFactory iEntityFactory, CadMap<Curve2, IIgesDrawable[]> cadMap) {
        int i = 0;
        Curve2[] children;
        ItemList itemList = new ItemList();
        IDrawableProperties properties = collectOwnDrawables(curve2, curve22, iDrawableProperties, iPropertiesResolver, iMarker, itemList, cadMap);
        // Only the children of a curve container are resolved against it
        boolean referencing = false;
        // A composite curve is tested first, so its segments are built without a referencing
        // entity and resolve their own properties only.
        if (TypeChecks.isInstance(curve2, CompositeCurve.class)) {
            children = ((CompositeCurve) curve2).getSegments();
        } else if (TypeChecks.isInstance(curve2, CurveContainer.class)) {
            children = ((CurveContainer) curve2).getCurves();
            referencing = true;
        } else {
            children = null;
        }
        if (children != null) {
            while (i < children.length) {
                Curve2 curve23 = children[i];
                if (curve23 != null) {
                    itemList.addRange(ArrayUtils.asIterable(buildDrawables(curve23, referencing ? curve2 : null, referencing ? properties : null, iPropertiesResolver, iMarker, iEntityFactory, cadMap)));
                }
                i++;
            }
        }
        IIgesDrawable[] iIgesDrawableArr = (IIgesDrawable[]) itemList.toArray(new IIgesDrawable[0]);
        // Children come back already transformed by their own applyTransforms, so a nested
        // entity's points are moved by each ancestor in turn, innermost first.
        iIgesDrawableArr = applyTransforms(curve2, iIgesDrawableArr);
        // Only drawables still lacking a UID get this entity's getDegree value formatted by
        // NumberParser, so a drawable keeps the UID of the entity that created it, or one it
        // already carried.
        for (IIgesDrawable iIgesDrawable : iIgesDrawableArr) {
            if (iIgesDrawable.getEntityUID() == null) {
                iIgesDrawable.setEntityUID(NumberParser.format(curve2.getDegree()));
            }
        }
        return iIgesDrawableArr;
    }

    /**
     * Properties are resolved on every call, cache hit or not, since they depend on the
     * referencing entity and properties passed in.
     */
    private static IDrawableProperties collectOwnDrawables(Curve2 curve2, Curve2 curve22, IDrawableProperties iDrawableProperties, IPropertiesResolver iPropertiesResolver, IMarker iMarker, ItemList<IIgesDrawable> itemList, CadMap<Curve2, IIgesDrawable[]> cadMap) {
        IIgesDrawable[] drawables = null;
        IDrawableProperties properties = iPropertiesResolver.resolve(curve2, curve22, iDrawableProperties);
        // The one-element array is the out parameter that tryGetValue fills.
        IIgesDrawable[][] iIgesDrawableArr = new IIgesDrawable[][]{drawables};
        boolean tryGetValue = cadMap.tryGetValue(curve2, iIgesDrawableArr);
        drawables = iIgesDrawableArr[0];
        if (tryGetValue) {
            // On a hit each cached drawable is replaced by its getNewPropsDrawable result, written
            // back into the cached array, so the cache then holds the latest properties; the guard
            // covers a cached null.
            for (int i = 0; drawables != null && i < drawables.length; i++) {
                drawables[i] = drawables[i].getNewPropsDrawable(properties);
            }
        } else {
            // Only GeometryMarker entities make drawables, with DrawableEntity taking precedence
            // over IgesDrawableFactory; anything else leaves drawables null, and that null is
            // cached.
            if (TypeChecks.isInstance(curve2, GeometryMarker.class)) {
                if (TypeChecks.isInstance(curve2, DrawableEntity.class)) {
                    drawables = ((DrawableEntity) curve2).createDrawables(properties);
                } else if (TypeChecks.isInstance(curve2, IgesDrawableFactory.class)) {
                    drawables = ((IgesDrawableFactory) curve2).createDrawables(iMarker, properties);
                }
            }
            cadMap.addItem(curve2, drawables);
        }
        if (drawables != null) {
            itemList.addRange(ArrayUtils.asIterable(drawables));
        }
        return properties;
    }

    /**
     * Steps run in a fixed order: matrix, composite copy, scale, rotate, translate. Each check is
     * independent, so an entity matching several types gets each step in that order.
     */
    private IIgesDrawable[] applyTransforms(Curve2 curve2, IIgesDrawable[] iIgesDrawableArr) {
        if (curve2.getNurbsCurve() != null) {
            iIgesDrawableArr = applyMatrixTransform(iIgesDrawableArr, curve2.getNurbsCurve());
        }
        if (TypeChecks.isInstance(curve2, CompositeCurve.class)) {
            iIgesDrawableArr = copyPoints(applyCompositeTransform(iIgesDrawableArr, (CompositeCurve) curve2), (CompositeCurve) curve2);
        }
        if (TypeChecks.isInstance(curve2, WeightedCurve.class)) {
            iIgesDrawableArr = scale(iIgesDrawableArr, (WeightedCurve) curve2);
        }
        if (TypeChecks.isInstance(curve2, WeightedPoint.class)) {
            iIgesDrawableArr = rotate(iIgesDrawableArr, (WeightedPoint) curve2);
        }
        if (TypeChecks.isInstance(curve2, ParametricPoint.class)) {
            iIgesDrawableArr = translate(iIgesDrawableArr, (ParametricPoint) curve2);
        }
        return iIgesDrawableArr;
    }

    // Composite curves leave the drawables unchanged
    private IIgesDrawable[] applyCompositeTransform(IIgesDrawable[] iIgesDrawableArr, CompositeCurve compositeCurve) {
        return iIgesDrawableArr;
    }

    /**
     * Rebuilds each point from its X, Y and Z alone, giving every drawable of a composite new
     * point objects with the same coordinates.
     */
    private IIgesDrawable[] copyPoints(IIgesDrawable[] iIgesDrawableArr, CompositeCurve compositeCurve) {
        return transformPoints(iIgesDrawableArr, compositeCurve, new PointTransform() {
            @Override
            public HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric) {
                return new HomogeneousPoint(point.getX(), point.getY(), point.getZ());
            }
        });
    }

    private IIgesDrawable[] scale(IIgesDrawable[] iIgesDrawableArr, WeightedCurve weightedCurve) {
        return transformPoints(iIgesDrawableArr, weightedCurve, new PointTransform() {
            @Override
            public HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric) {
                // The weight value is the X and Y factor and 1.0 the Z factor, so only X and Y are
                // scaled.
                return PointMath.scalePoint(point, weightedCurve.getWeightValue(), weightedCurve.getWeightValue(), 1.0d);
            }
        });
    }

    private IIgesDrawable[] rotate(IIgesDrawable[] iIgesDrawableArr, WeightedPoint weightedPoint) {
        return transformPoints(iIgesDrawableArr, weightedPoint, new PointTransform() {
            @Override
            public HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric) {
                return PointMath.rotateAboutZ(point, weightedPoint.getWeight());
            }
        });
    }

    private IIgesDrawable[] translate(IIgesDrawable[] iIgesDrawableArr, ParametricPoint parametricPoint) {
        return transformPoints(iIgesDrawableArr, parametricPoint, new PointTransform() {
            @Override
            public HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric) {
                return PointMath.addPoints(point, parametricPoint.getAxisPoint());
            }
        });
    }

    private IIgesDrawable[] applyMatrixTransform(IIgesDrawable[] iIgesDrawableArr, NurbsCurve nurbsCurve) {
        return transformPoints(iIgesDrawableArr, nurbsCurve, new PointTransform() {
            @Override
            public HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric) {
                // The qualified this reaches the outer instance's transformPoint from inside the
                // anonymous class.
                return DrawableTransformer.this.transformPoint(point, nurbsCurve);
            }
        });
    }

    /**
     * Builds a new array of the same length, in the original order; each drawable is replaced by
     * what getTransformedDrawable returns for its mapped points. The parametric argument is handed
     * to apply, but none of the transforms here reads it, since each captures its entity directly.
     */
    private IIgesDrawable[] transformPoints(IIgesDrawable[] iIgesDrawableArr, Parametric parametric, PointTransform pointTransform) {
        IIgesDrawable[] iIgesDrawableArr2 = new IIgesDrawable[iIgesDrawableArr.length];
        for (int i = 0; i < iIgesDrawableArr2.length; i++) {
            HomogeneousPoint[] homogeneousPointArr = new HomogeneousPoint[iIgesDrawableArr[i].getAllPoints().length];
            for (int i2 = 0; i2 < homogeneousPointArr.length; i2++) {
                homogeneousPointArr[i2] = pointTransform.apply(iIgesDrawableArr[i].getAllPoints()[i2], parametric);
            }
            iIgesDrawableArr2[i] = iIgesDrawableArr[i].getTransformedDrawable(homogeneousPointArr);
        }
        return iIgesDrawableArr2;
    }

    private HomogeneousPoint transformPoint(HomogeneousPoint homogeneousPoint, NurbsCurve nurbsCurve) {
        // The control grid is applied first as a 3x3 matrix, and the knot vector is then combined
        // with the result through PointMath.addPoints.
        return PointMath.addPoints(multiply(homogeneousPoint, nurbsCurve.getControlGrid()), nurbsCurve.getKnotVector());
    }

    private HomogeneousPoint multiply(HomogeneousPoint homogeneousPoint, double[][] dArr) {
        // Only the product of the row count and the first row's length is checked; for example, a
        // 2x3 grid gives 6 and throws ArgumentException2. A grid with no rows fails at dArr[0]
        // before the check.
        if (dArr.length * dArr[0].length != 9) {
            throw new ArgumentException2("3x3 matrix expected!", "transformMatrix");
        }
        // Row r of the matrix gives output coordinate r, so x' = x*m00 + y*m01 + z*m02, and so on;
        // for example, rows (0,1,0), (1,0,0), (0,0,1) turn (3, 4, 5) into (4, 3, 5).
        return new HomogeneousPoint((homogeneousPoint.getX() * dArr[0][0]) + (homogeneousPoint.getY() * dArr[0][1]) + (dArr[0][2] * homogeneousPoint.getZ()), (homogeneousPoint.getX() * dArr[1][0]) + (homogeneousPoint.getY() * dArr[1][1]) + (dArr[1][2] * homogeneousPoint.getZ()), (homogeneousPoint.getX() * dArr[2][0]) + (homogeneousPoint.getY() * dArr[2][1]) + (dArr[2][2] * homogeneousPoint.getZ()));
    }

    /**
     * The private constructor limits subclasses to code inside DrawableTransformer, such as the
     * anonymous transforms above.
     */
    abstract static class PointTransform extends AccessorAnnotation {
        private PointTransform() {
        }

        public abstract HomogeneousPoint apply(HomogeneousPoint point, Parametric parametric);
    }
}
