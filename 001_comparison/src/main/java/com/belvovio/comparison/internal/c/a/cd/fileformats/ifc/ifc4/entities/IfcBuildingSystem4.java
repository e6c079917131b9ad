package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBuildingSystemTypeEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * A building system is used to group together services, which have a functional association that serves a specific function
 or purpose within a building. It contains the elements, such as distribution elements and flow terminals, which
 form the system. Spatial containment (an element belongs to a particular zone) is usually given with the decomposition
 of a zone.
 */
public class IfcBuildingSystem4 extends IfcSystem4 {

    /**
     * Enumeration defining the building services domain to which the building system pertains.
     * In case the building system has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType can be provided and/or by the ObjectType.
     */
    private IfcBuildingSystemTypeEnum4 privatePredefinedType;

    /**
     * Semantic descriptive name of the building service subsystem, or network.
     */
    private IfcLabel4 privateLongName;

    /**
     * Enumeration defining the building services domain to which the building system pertains.
     * In case the building system has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType can be provided and/or by the ObjectType.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBuildingSystemTypeEnum4 getPredefinedType() {
        // Null until set. When no enumeration value fits exactly, ObjectType can carry the type
        // instead of, or as well as, this field.
        return privatePredefinedType;
    }

    /**
     * Enumeration defining the building services domain to which the building system pertains.
     * In case the building system has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType can be provided and/or by the ObjectType.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBuildingSystemTypeEnum4 value) {
        // Independent of LongName, so setting one never touches the other.
        privatePredefinedType = value;
    }

    /**
     * Semantic descriptive name of the building service subsystem, or network.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcLabel4 getLongName() {
        // Returns null until set. LongName is a free label, unlike the enumerated PredefinedType.
        return privateLongName;
    }

    /**
     * Semantic descriptive name of the building service subsystem, or network.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setLongName(IfcLabel4 value) {
        // Orders 0 to 3 run through both properties in declaration order: the PredefinedType
        // getter and setter first, then LongName.
        privateLongName = value;
    }
}
