package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ProjectAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.Disposable;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcUnitEnum;

import java.util.Iterator;

/**
* <summary>The project context; provides the length unit type derived from the units in context.</summary>
*/
public class IfcProject extends IfcContext implements ProjectAccess
{    
    /**
     * Returns an integer length-unit code from the first SI length unit in the context whose
     * prefix is listed below, or 1 (metre) when it has no prefix. 21 marks undefined.
     */
    @Override
    @AttributeOrder(order = 0)
    @ExposedName("getUnitTypeFromInterface_internalized")
    public final int getUnitTypeFromInterface()
    {
        // Try to derive source unit from units
        Iterator<IfcUnit> hUsiy = getUnitsInContext().getUnits().iterator();        
        try
        {
            while(hUsiy.hasNext())
            {
                // castOrNull yields null for units that are not SI units. Those units, and SI
                // units of other kinds, are passed over.
                IfcSIUnit hUnit = TypeUtils.castOrNull(hUsiy.next().getValue(), IfcSIUnit.class);
                if(hUnit != null && hUnit.getUnitType() == IfcUnitEnum.LENGTHUNIT)
                {
                    if(hUnit.getPrefix() == null)
                        return 1; // Metre, no prefix
                    switch(hUnit.getPrefix())
                    {
                        case KILO:  return 0;  // Kilometre
                        case EXA:   return 1;
                        case CENTI: return 2; // Centimetre, 10^-2
                            
                        case MILLI: return  3;                             // Millimetre
                        case MICRO: return  4;
                        case NANO:  return  5;
                            
                        case PICO: 
                        case FEMTO:
                        case ATTO:
                        case PETA:
                        case TERA:
                        case GIGA:
                        case MEGA:  return 21; // Undefined
                            
                        case DECI:  return  7; // Decimetre, 10^-1
                        case DECA:  return  8; // Dekametre, 10^1
                        case HECTO: return  9; // Hectometre, 10^2
                        
                        // A prefix not listed here ends the switch without returning, so the loop
                        // goes on to the next unit instead of stopping.
                        default: break;
                    }
                }
            }
        }
        finally
        {
            // Runs on every exit, including the returns inside the switch, so a disposable
            // iterator is released either way.
            if(TypeUtils.isInstance(hUsiy, Disposable.class))
                ((Disposable)hUsiy).dispose();
        }

        // Reached when no unit gave a code, including when the unit list is empty.
        return (int)21/*UndefinedMeasure*/;
    }
}
