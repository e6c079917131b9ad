package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.common.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.PropertySetterAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Arc;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcParameterValue;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcTrimmingSelect;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

/** 
 <summary>
 An IfcTrimmedCurve is a bounded curve that results from the trimming of a curve, that is defined by the BasisCurve attribute with two parameter values (or points on the basis curve). The trimming is achieved by using the Trim1 and Trim2 attributes, which give the parameter values or the points that trim the basis curve. In case of a IfcBoundedCurve there may be more than one trimming point. In case of an unbounded curve exactly one trimming point of each kind has to be given.
 NOTE An unbounded curve may take up to two trimming values. Each of the two trimming values may be given either as a parameter value or as a point.
 </summary>
*/

public class IfcTrimmedCurve extends IfcBoundedCurve implements IfcEntity
{
    private IfcCurve basisCurve;
    private List<IfcTrimmingSelect> trim1;
    private List<IfcTrimmingSelect> trim2;
    private boolean senseAgreement;
    
    /** 
     <summary>
     The get draw items.
     </summary>
     <value>
     The draw items.
     </value>
    */
    @Override
    @PropertySetterAttribute (order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        
        // Only IfcLine and IfcCircle basis curves produce items; any other basis curve returns an
        // empty list.
        if (Operators.isInstance(getBasisCurve(), IfcLine.class))
        {
            // A line uses only Cartesian-point trims, taking the first one in each list.
            // Parameter-value trims are ignored, and only X and Y are drawn.
            IfcCartesianPoint lineStart = findTrimOfType(IfcCartesianPoint.class, getTrim1());
            IfcCartesianPoint lineEnd = findTrimOfType(IfcCartesianPoint.class, getTrim2());
            
            // If either end has no point trim, the line is left out instead of failing.
            if (lineStart != null && lineEnd != null)
            {
                items.addItem(new Line(lineStart.getCoordinates().get_Item(0).getValue(), lineStart.getCoordinates().get_Item(1).getValue(), lineEnd.getCoordinates().get_Item(0).getValue(), lineEnd.getCoordinates().get_Item(1).getValue()));
            }
        }
        
        if (Operators.isInstance(getBasisCurve(), IfcCircle.class))
        {
            IfcCircle circle = (IfcCircle) getBasisCurve();
            
            // Only a 2D placement is handled; any other placement type leaves the arc out.
            IfcAxis2Placement2D placement = Operators.tryCast(circle.getPosition().getValue(), IfcAxis2Placement2D.class);
            
            if (placement != null)
            {
                Vector3 center = new Vector3(placement.getLocation().getCoordinates().get_Item(0).getValue(), placement.getLocation().getCoordinates().get_Item(1).getValue());
                
                // When SenseAgreement is false the trims swap, so the arc still runs from start to
                // end. Both lists must hold an IfcParameterValue here, since neither result is
                // null-checked.
                IfcParameterValue t1val = findTrimOfType(IfcParameterValue.class, getSenseAgreement() ? getTrim1() : getTrim2());
                IfcParameterValue t2val = findTrimOfType(IfcParameterValue.class, getSenseAgreement() ? getTrim2() : getTrim1());
                double start = t1val.getValue();
                double end = t2val.getValue();
                
                // Without a RefDirection the local X axis is (1,0). Y is X turned a quarter
                // counterclockwise; for example, (0,1) gives (-1,0).
                Vector3 axisRef = placement.getRefDirection() == null ? new Vector3(1, 0) : new Vector3(placement.getRefDirection().getDirectionRatios().get_Item(0), placement.getRefDirection().getDirectionRatios().get_Item(1));
                Vector3 axisY = new Vector3(-axisRef.getY(), axisRef.getX());
                Vector3 axisZ = new Vector3(0, 0, 1);
                
                // The arc is built at the origin, turned into the placement axes, and only then
                // moved to the centre, so the rotation happens about the circle centre.
                DrawItem arc = new Arc(0, 0, circle.getRadius().getValue().getValue(), start, end);
                arc.transform(axisRef, axisY, axisZ);
                arc.translate(new Vector3(center.getX(), center.getY(), 0));
                
                items.addItem(arc);
            }
        }
        
        return items;
    }
    
    /** 
     <summary>
     The find trim of type.
     </summary>
     <param name="trims">
     The trims.
     </param>
     <returns>
     The <see cref="T"/>.
     </returns>
    */
    @PropertySetterAttribute (order = 1)
    @SuppressWarnings ("unchecked")
    private <T> T findTrimOfType(Class<T> type, List<IfcTrimmingSelect> trims)
    {
        // Returns the first trim whose value is of the given type, in list order. The iterator is
        // disposed on both the return and the exception path. The trims list itself must not be
        // null.
        Iterator<IfcTrimmingSelect> iterator = trims.iterator();
        try
        {
            while (iterator.hasNext())
            {
                IfcTrimmingSelect trim = iterator.next();
                if (Operators.isInstance(trim.getValue(), type))
                {
                    return (T) trim.getValue();
                }
            }
        }
        finally
        {
            // release the iterator if it holds resources
            if (Operators.canCast(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        
        // With no match this yields Operators.defaultValue(type), which the line branch tests
        // against null.
        return (T) Operators.defaultValue(type);
    }
    
    /** 
     <summary>
     Defines the curve which is to be clipped and acting as the basis curve. 
     </summary>
    */
    @PropertySetterAttribute (order = 2)
    public final IfcCurve getBasisCurve()
    {
        return basisCurve;
    }
    
    /** 
     <summary>
     Optional definition of the trim points, either defined by its parameter values or by 3D points.
      In the case of bounded curves there may be a multiple of trimming points, however for unbounded curves the list may consist of a maximum of two values, one for start trims and a second for up-trims.In the case of trimming points by points, only one type of points may be given at a time. In the case of trimming by parameters, both, a parametric value and a point may be given. In this case these have to be consistent, i.e. the point has to be calculated by evaluating the base curve.
     </summary>
    */
    @PropertySetterAttribute (order = 4)
    public final List<IfcTrimmingSelect> getTrim1()
    {
        return trim1;
    }
    
    /** 
     <summary>
     Optional definition of the trim points, either defined by its parameter values or by 3D points.
      In the case of bounded curves there may be a multiple of trimming points, however for unbounded curves the list may consist of a maximum of two values, one for start trims and a second for up-trims.In the case of trimming points by points, only one type of points may be given at a time. In the case of trimming by parameters, both, a parametric value and a point may be given. In this case these have to be consistent, i.e. the point has to be calculated by evaluating the base curve.
     </summary>
    */
    @PropertySetterAttribute (order = 7)
    public final List<IfcTrimmingSelect> getTrim2()
    {
        return trim2;
    }
    
    /** 
     <summary>
     Optional flag for specifying the direction of trimming. TRUE indicates that the end points of the resulting curve are given by trim points in the order trim point 1 - trim point 2. A value of FALSE reverses the order of the trim points.
     </summary>
    */
    @PropertySetterAttribute (order = 10)
    public final boolean getSenseAgreement()
    {
        return senseAgreement;
    }
}
