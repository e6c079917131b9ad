/*
 * Base class for converters that turn STEP representation items into path geometry. Each subclass
 * supplies a dimension, the item types it handles, and toGeometry. createGraphicItem combines the
 * observer transform with the caller's transform and calls toGeometry. It wraps a non-null result
 * in a MoveSegment, optionally adds it to the context, and styles it from the context's style map
 * and scale. For dimensions of 3 or more it may tag the segment as a face and add fill data. The
 * faceMode flag is per-instance state that subclasses set inside toGeometry and that
 * createGraphicItem reads immediately afterwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepgeometry;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.e.RenderMode;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.LineStyleUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.StyleUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dH.PathData;
import com.belvovio.comparison.internal.c.a.cd.f.dH.RgbColor;
import com.belvovio.comparison.internal.c.a.cd.f.fH.ScaleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.fB.Transform;
import com.belvovio.comparison.internal.c.a.cd.f.fz.Pen;
import com.belvovio.comparison.internal.c.a.cd.f.gr.GeometryContext;
import com.belvovio.comparison.internal.c.a.cd.f.oT.MoveSegment;
import com.belvovio.comparison.internal.c.a.cd.f.oT.PathSegment;
import com.belvovio.comparison.internal.c.a.cd.f.wa.StepColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadLineStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.helpers.StepStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.GenericList;

public abstract class StepGeometryConverter {

    /**
     * A value of 3 or more turns on face tagging and, outside wireframe rendering, fill data in
     * createGraphicItem.
     */
    public abstract int getDimension();
    public abstract GenericList<StepItemType> getSupportedTypes();
    public abstract PathSegment toGeometry(StepRepresentationItem item, Transform transform);


    /**
     * Written by subclasses during toGeometry and read in createGraphicItem. Once set to true, it
     * keeps that value for later items converted by the same instance.
     */
    private boolean faceMode;
    public final boolean isFaceMode() {
        return faceMode;
    }


    /**
     * Package-private, so only converters in this package can change the flag.
     */
    final void setFaceMode(boolean faceMode) {
        this.faceMode = faceMode;
    }


    public MoveSegment createGraphicItem(StepRepresentationItem item, GeometryContext context, boolean insert, Transform transform, ObserverPoint observer) {
        MoveSegment result = null;
        // compose merges the observer transform with the caller's transform, and toGeometry
        // applies the result to every point it emits.
        final PathSegment path = toGeometry(item,
                Transform.compose(resolveTransform(context, observer), transform));
        // A null path means toGeometry rejected the item. No segment is created, and null is
        // returned.
        if (path != null) {
            result = new MoveSegment();
            result.setPath(path);
            // When insert is false, the caller is left to place the returned segment itself.
            if (insert) {
                context.addGraphic(result);
            }

            // This must run before the fill step below, because that step copies the PathData from
            // the style added here.
            applyStyle(result, context, item);

            if (getDimension() >= 3) {
                if (isFaceMode()) {
                    result.getAttributes().add("kind", "face");
                }

                if (context.getRenderMode() != RenderMode.Wireframe) {
                    // The cast assumes applyStyle left a PathData as the style item, and its data
                    // is copied into a new PathData for fill.
                    result.addData(new PathData(((PathData)result.getStyle().getItem()).getData()));
                }
            }
        }
        return result;
    }

    protected final Transform resolveTransform(GeometryContext context, ObserverPoint observer) {
        // When the observer has no transform, a newly constructed Transform is used in its place.
        Transform transform = observer.getTransform();
        if (transform == null) {
            transform = new Transform();
        }
        return transform;
    }

    protected static void applyStyle(MoveSegment entity, GeometryContext context, StepRepresentationItem node) {
        if (entity == null) {
            return;
        }

        // DEFAULT is used when the context has no style entry for this node.
        RgbColor color = RgbColor.DEFAULT;
        if (context.getStyles().containsKey(node)) {
            StepStyle style = context.getStyles().get_Item((node));
            color = toColor(style.getSurfaceStyle().getColor());
        }
        // The pen weight is the reciprocal of the scaled length of one unit. For example, if
        // calculate returns 4, the weight is 0.25.
        final float weight = (float)(1 / ScaleCalculator.calculate(1, context.getScaleFactor(), context.getUnit()));
        entity.addStyle(StyleUtils.create(new Pen(color, weight)));

        // The solid line style is queried for dashes. When it returns a non-null array, that array
        // is applied with offset 0 and cap 0.
        float[] dashes = LineStyleUtils.getDashes(CadLineStyle.Solid, context.getScaleFactor());
        if (dashes != null) {
            entity.getStyle().setDashArray(dashes);
            entity.getStyle().setDashOffset(0);
            entity.getStyle().setDashCap(0);
        }
    }

    protected final void transformPoint(CadPoint point, Transform transform) {
        // A homogeneous coordinate of 1 lets the translation part of the transform act. Only the
        // first three results are read back into the point.
        double[] data = transform.apply(new double[]{point.getX(), point.getY(), point.getZ(), 1});
        point.setX(data[0]);
        point.setY(data[1]);
        point.setZ(data[2]);
    }


    private static RgbColor toColor(StepColor color) {
        // STEP color components are scaled by 255 before conversion. For example, a red of 0.5
        // gives 127.5, which toColorComponent then turns into a component.
        return new RgbColor(TypeUtils.toColorComponent(color.getRed() * 0xFF),
                TypeUtils.toColorComponent(color.getGreen() * 0xFF),
                TypeUtils.toColorComponent(color.getBlue() * 0xFF));
    }
}
