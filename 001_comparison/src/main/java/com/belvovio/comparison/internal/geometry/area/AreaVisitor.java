package com.belvovio.comparison.internal.geometry.area;

import com.belvovio.comparison.internal.c.a.cd.f.geometry6.AreaMeasurable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;

/**
 * Declares a visitor to calculate area of face items.
 */
public interface AreaVisitor extends AreaMeasurable<StepRepresentationItem>
{
    /**
     * Calculates an area of specified advanced face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    double areaOfAdvancedFace(StepAdvancedFace itemToAccept);

    /**
     * Calculates an area of specified face surface.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    double areaOfFaceSurface(StepFaceSurface itemToAccept);

    /**
     * Calculates an area of specified triangulated face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    double areaOfTriangulatedFace(StepTriangulatedFace itemToAccept);

    /**
     * Calculates an area of specified triangulated surface set.
     * @param itemToAccept A surface set to calculate.
     * @return A sum of areas of all nested items inside the surface set.
     */
    double areaOfTriangulatedSurfaceSet(StepTriangulatedSurfaceSet itemToAccept);

    /**
     * Calculates an area of specified complex triangulated face.
     * @param itemToAccept A face to calculate.
     * @return A sum of areas of all nested items inside the face.
     */
    double areaOfComplexTriangulatedFace(StepComplexTriangulatedFace itemToAccept);

    /**
     * Calculates an area of specified complex triangulated surface set.
     * @param itemToAccept A surface set to calculate.
     * @return A sum of areas of all nested items inside the surface set.
     */
    double areaOfComplexTriangulatedSurfaceSet(StepComplexTriangulatedSurfaceSet itemToAccept);

    /**
     * Calculates a length of specified trimmed curve.
     * @param itemToAccept A curve to calculate.
     * @return A sum of weight of all nested items inside the curve.
     */
    double areaOfTrimmedCurve(StepTrimmedCurve itemToAccept);
}
