package com.belvovio.comparison.internal.geometry.area;

import com.belvovio.comparison.internal.engine.modules.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.engine.modules.cad.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Scalar;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Vec3;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.AdvancedFaceConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.FaceSurfaceConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.TriangulatedGeometryConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.TrimmedCurveConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry6.PerimeterCalculator;
import com.belvovio.comparison.internal.engine.modules.cad.core.measurement.ShapeAreaCalculator;
import com.belvovio.comparison.internal.engine.modules.cad.core.imaging.ServiceLocator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.engine.modules.cad.model.StepItem;

import java.util.Iterator;

/**
 * Visitor that turns each STEP face, surface set or curve into geometric elements and sums their
 * measures. Face and surface-set methods sum areas; the trimmed-curve method sums lengths.
 */
public class AreaCalculator implements AreaVisitor {

    /**
     * Both services are looked up once, when the instance is constructed, not on each call. The
     * casts throw ClassCastException if the registered object has a different type.
     */
    private ShapeAreaCalculator areaVisitor =
            (ShapeAreaCalculator)
                    ServiceLocator.getInstance().locate(TypeUtils.keyOf(ShapeAreaCalculator.class));

    /**
     * Supplies the length measures used for trimmed curves.
     */
    private PerimeterCalculator weightVisitor =
            (PerimeterCalculator)ServiceLocator.getInstance().locate(TypeUtils.keyOf(PerimeterCalculator.class));
    /**
     * Calculates an area of specified face item.
     * @param item A face item to calculate.
     * @return An area of the item.
     */
    private double areaOfFaceItem(Geometric item)
    {
        // An element of none of the four checked types adds 0, so unrecognised geometry is ignored
        // rather than rejected. The first matching check wins, so the order matters only if one of
        // these types extends another.
        double result = 0.0F;
        // Scalar is measured as a circle, Rect as an ellipse, Vec3 as a segment and Settings as a
        // polygon.
        if (TypeUtils.isInstance(item, Scalar.class))
        {
            Scalar scalar = (Scalar) item;
            result = areaVisitor.circleArea(scalar);
        }
        else if (TypeUtils.isInstance(item, Rect.class))
        {
            Rect rect = (Rect) item;
            result = areaVisitor.ellipseArea(rect);
        }
        else if (TypeUtils.isInstance(item, Vec3.class))
        {
            Vec3 vec3 = (Vec3) item;
            result = areaVisitor.segmentArea(vec3);
        }
        else if (TypeUtils.isInstance(item, Settings.class))
        {
            Settings settings = (Settings) item;
            result = areaVisitor.polygonArea(settings);
        }

        return result;
    }

    /**
     * Calculates a weight of specified face item.
     * @param item A face item to calculate.
     * @return A weight of the item.
     */
    private double weightOfFaceItem(Geometric item)
    {
        // Same type dispatch as areaOfFaceItem, but it returns lengths: circle length, ellipse arc
        // length, segment length and polyline length. Unmatched types add 0.
        double result = 0.0F;
        if (TypeUtils.isInstance(item, Scalar.class))
        {
            Scalar scalar = (Scalar) item;
            result = weightVisitor.circleLength(scalar);
        }
        else if (TypeUtils.isInstance(item, Rect.class))
        {
            Rect rect = (Rect) item;
            result = weightVisitor.ellipseArcLength(rect);
        }
        else if (TypeUtils.isInstance(item, Vec3.class))
        {
            Vec3 vec3 = (Vec3) item;
            result = weightVisitor.segmentLength(vec3);
        }
        else if (TypeUtils.isInstance(item, Settings.class))
        {
            Settings settings = (Settings) item;
            result = weightVisitor.polylineLength(settings);
        }

        return result;
    }

    /**
     * Dispatches specified item for area calculation.
     * @param itemToCalculate An item to calculate.
     * @return area of the item.
     */
    public final double dispatchArea(StepRepresentationItem itemToCalculate)
    {
        // The item chooses which calculation applies; this class only passes itself as the
        // visitor.
        return itemToCalculate.acceptArea(this);
    }

    /**
     * Dispatches specified item for length calculation.
     * @param itemToCalculate An item to calculate.
     * @return length of the item.
     */
    public final double dispatchWeight(StepRepresentationItem itemToCalculate) { return itemToCalculate.acceptWeight(this); }

    /**
     * Calculates an area of specified advanced face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    @Override
    public final double areaOfAdvancedFace(StepAdvancedFace itemToAccept)
    {
        // A new transform on every call keeps calls independent; no transform state is shared
        // between items.
        Transform2 globalTransform = new Transform2();
        // If the converter yields no elements, the area is 0.
        double area = 0.0f;
        Iterator<Geometric> iterator =
                AdvancedFaceConverter.createDisplayElements(itemToAccept, globalTransform).iterator();
        // The finally block releases the iterator even when conversion or an area calculation
        // throws part-way through the sum.
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            // Only iterators that implement Disposable are disposed; plain iterators are left
            // alone.
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }


        return area;
    }

    /**
     * Calculates an area of specified face surface.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    @Override
    public final double areaOfFaceSurface(StepFaceSurface itemToAccept)
    {
        // Same convert, sum and dispose pattern as areaOfAdvancedFace, using FaceSurfaceConverter.
        Transform2 globalTransform = new Transform2();
        double area = 0.0f;
        Iterator<Geometric> iterator =
                FaceSurfaceConverter.createDisplayElements(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return area;
    }

    /**
     * Calculates an area of specified triangulated face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    @Override
    public final double areaOfTriangulatedFace(StepTriangulatedFace itemToAccept)
    {
        // Triangulated items go through createRenderItems instead of createDisplayElements. The
        // rest follows the same sum and dispose pattern.
        Transform2 globalTransform = new Transform2();
        double area = 0.0f;
        Iterator<Geometric> iterator =
                TriangulatedGeometryConverter.createRenderItems(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return area;
    }

    /**
     * Calculates an area of specified triangulated surface set.
     * @param itemToAccept A surface set to calculate.
     * @return A sum of areas of all nested items inside the surface set.
     */
    @Override
    public final double areaOfTriangulatedSurfaceSet(StepTriangulatedSurfaceSet itemToAccept)
    {
        // Uses the same converter entry point as a single triangulated face; a set's area is the
        // sum over everything the converter yields.
        Transform2 globalTransform = new Transform2();
        double area = 0.0f;
        Iterator<Geometric> iterator =
                TriangulatedGeometryConverter.createRenderItems(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }


        return area;
    }

    /**
     * Calculates an area of specified complex triangulated face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    @Override
    public final double areaOfComplexTriangulatedFace(StepComplexTriangulatedFace itemToAccept)
    {
        // Same pattern as areaOfTriangulatedFace, applied to the complex variant.
        Transform2 globalTransform = new Transform2();
        double area = 0.0f;
        Iterator<Geometric> iterator =
                TriangulatedGeometryConverter.createRenderItems(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }


        return area;
    }

    /**
     * Calculates an area of specified complex triangulated surface set.
     * @param itemToAccept A surface set to calculate.
     * @return A sum of areas of all nested items inside the surface set.
     */
    @Override
    public final double areaOfComplexTriangulatedSurfaceSet(StepComplexTriangulatedSurfaceSet itemToAccept)
    {
        // Same pattern as areaOfTriangulatedSurfaceSet, applied to the complex variant.
        Transform2 globalTransform = new Transform2();
        double area = 0.0f;
        Iterator<Geometric> iterator =
                TriangulatedGeometryConverter.createRenderItems(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                area += areaOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return area;
    }

    /**
     * Calculates a length of specified trimmed curve.
     * @param itemToAccept A curve to calculate.
     * @return A sum of weight of all nested items inside the curve.
     */
    @Override
    public final double areaOfTrimmedCurve(StepTrimmedCurve itemToAccept)
    {
        Transform2 globalTransform = new Transform2();
        // The result is a length, not an area: each element goes through weightOfFaceItem. An
        // empty curve gives 0.
        double length = 0.0f;

        Iterator<Geometric> iterator =
                TrimmedCurveConverter.createRenderItems(itemToAccept, globalTransform).iterator();
        try {
            while (iterator.hasNext()) {
                Geometric item = iterator.next();
                length += weightOfFaceItem(item);
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return length;
    }

    /**
     * Throws ClassCastException unless the item is a StepRepresentationItem.
     */
    @Override
    public double areaOf(StepItem itemToMeasure) {
        return dispatchArea((StepRepresentationItem) itemToMeasure);
    }

    /**
     * Throws ClassCastException unless the item is a StepRepresentationItem.
     */
    @Override
    public double perimeterOf(StepItem itemToMeasure) {
        return dispatchArea((StepRepresentationItem) itemToMeasure);
    }
}
