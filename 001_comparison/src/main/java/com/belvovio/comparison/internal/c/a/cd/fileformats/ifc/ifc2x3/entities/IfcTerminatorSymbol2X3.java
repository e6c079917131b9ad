package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/// <summary>
/// The terminator symbol is a specialized annotation symbol used as the terminating symbol for the annotation curve.<br/>
/// Applications:<br/>
/// - definition of terminator symbols of annotation curves<br/>
/// </summary>
public class IfcTerminatorSymbol2X3 extends IfcAnnotationSymbolOccurrence2X3
{
    /// <summary>
    /// Curve that is tagged by the terminator symbol.<br/>
    /// </summary>
    private IfcAnnotationCurveOccurrence2X3 annotatedCurve;

    /// <summary>
    /// Curve that is tagged by the terminator symbol.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 0)
    public final IfcAnnotationCurveOccurrence2X3 getAnnotatedCurve()
    {
        // Refers to a curve occurrence held elsewhere in the model. This class neither owns nor
        // copies it, and it returns null when unset.
        return this.annotatedCurve;
    }
    /// <summary>
    /// Curve that is tagged by the terminator symbol.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 1)
    public final void setAnnotatedCurve(IfcAnnotationCurveOccurrence2X3 value)
    {
        // Replaces the reference only. Nothing is recorded on the curve about this symbol.
        this.annotatedCurve = value;
    }
}
