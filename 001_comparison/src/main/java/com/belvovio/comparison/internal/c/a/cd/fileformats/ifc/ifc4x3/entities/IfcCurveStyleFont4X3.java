/*
 * Names a curve style font and holds its list of patterns as an IfcCollection of
 * IfcCurveStyleFontPattern4X3. Getters and setters for both values are ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveStyleFont4X3 extends IfcPresentationItem4X3
{
    private IfcLabel4X3 name;
    private IfcCollection<IfcCurveStyleFontPattern4X3> patternList;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4X3 getName()
    {
        return name;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(IfcLabel4X3 label)
    {
        name = label;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCurveStyleFontPattern4X3.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcCurveStyleFontPattern4X3> getPatternList()
    {
        return patternList;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCurveStyleFontPattern4X3.class)
    @ModelMethod(order = 3)
    public final void setPatternList(IfcCollection<IfcCurveStyleFontPattern4X3> patternList)
    {
        // Keeps the passed collection by reference, so later changes to it appear through
        // getPatternList.
        this.patternList = patternList;
    }
}
