/*
 * Holds a list of geometric set selections and converts it to draw items. getDrawItems walks
 * getElements, unwraps each selection's value and keeps only IfcCurve values, appending each
 * curve's draw items in element order. Points and other non-curve members add nothing. The
 * iterator is disposed afterwards if it implements Disposable.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.common.Disposable;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.typing.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcGeometricSetSelect;
import com.belvovio.comparison.internal.lib.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

/**
 * The IfcGeometricSet provides a container of geometric representation items.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class IfcGeometricSet extends IfcGeometricRepresentationItem implements IfcEntity
{
    // getDrawItems dereferences this list without a null check, so it must be set before drawing.
    private List<IfcGeometricSetSelect> elements;
    
    /*
     * WARNING: returns only items in IfcCurve
     */
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> result = new List<>();
    
        Iterator<IfcGeometricSetSelect> iterator = getElements().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IfcGeometricSetSelect entry = (IfcGeometricSetSelect)iterator.next();
                
                // Only values that come back as an IfcCurve are drawn; any other result is passed
                // over by the null check below.
                IfcCurve curve = TypeChecks.as(entry.getValue(), IfcCurve.class);
                if (curve != null)
                {
                    result.addRange(curve.getDrawItems());
                }
            }
        }
        finally
        {
            // This runs in finally, so a Disposable iterator is released even if a curve's
            // getDrawItems throws partway through.
            if (TypeChecks.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        
        // When no element is a curve, the result is an empty list, not null.
        return result;
    }
    
    // The stored list itself is returned, so callers see and share the same instance.
    @OrderAttribute(order = 1)
    public final List<IfcGeometricSetSelect> getElements()
    {
        return elements;
    }
}
