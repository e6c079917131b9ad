package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTime.
 * IfcTime refers to a time value represented according ISO 8601. The time format is presented as HHMMSS where HH are the hours in 24-hour format, MM the minutes, and SS the seconds. The letter T precedes the time to avoid confusion with the ISO 8601 representation for dates.
 * 
 */
public class IfcTime4 implements IIfcType {
    /**
     * Stored as given, with no format check. In the documented form, 14:30:00 is T143000. Null
     * until setValue is called.
     */
    private String value;

    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }
}
