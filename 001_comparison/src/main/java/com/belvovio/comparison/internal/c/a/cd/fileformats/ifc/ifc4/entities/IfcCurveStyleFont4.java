/*
 * Names a curve style font and keeps a collection of IfcCurveStyleFontPattern4 entries beside that
 * IfcLabel4 name. Both fields are stored as given and read back unchanged, with accessors numbered
 * 0 to 3 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

public class IfcCurveStyleFont4 extends IfcPresentationItem4
{
    private IfcLabel4 name;
    /**
     * Null until set; the getter returns this same collection object, so edits made through it
     * change this font.
     */
    private IfcCollection<IfcCurveStyleFontPattern4> patternList;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4 getName() {
        return this.name;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(final IfcLabel4 name) {
        this.name = name;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcCurveStyleFontPattern4.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcCurveStyleFontPattern4> getPatternList() {
        return this.patternList;
    }
    
    @MethodMark
    @MethodClassTag(targetType = IfcCurveStyleFontPattern4.class)
    @ModelMethod(order = 3)
    public final void setPatternList(final IfcCollection<IfcCurveStyleFontPattern4> patternList) {
        // Replaces the whole collection reference; the previous collection is not changed.
        this.patternList = patternList;
    }
}
