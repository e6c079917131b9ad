/*
 * Describes one table column with an identifier, a display name, a free-text description, a unit
 * and a reference path, each a plain field behind a final getter and setter pair. Each pair uses
 * consecutive Order values from 0 to 9, the getter even and the setter odd. No setter validates
 * its argument, so any field may be null, and the object passed in is the one later returned.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcUnit;

public class IfcTableColumn extends IfcEntityBase {
    private IfcIdentifier identifier;
    private IfcLabel name;
    private IfcText description;
    /**
     * IfcUnit is only the declared type here; whatever implementation is assigned is returned as
     * is.
     */
    private IfcUnit unit;
    /**
     * IfcReference comes from this same entities package, so it needs no import, unlike the types
     * under the ifc4.types package.
     */
    private IfcReference referencePath;

    /** 
     IfcTableColumn.Identifier attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getIdentifier")
    public final IfcIdentifier getIdentifier() {
        return identifier;
    }

    /** 
     IfcTableColumn.Identifier attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setIdentifier")
    public final void setIdentifier(IfcIdentifier value) {
        // Identifier and name are separate fields of different types, IfcIdentifier and IfcLabel,
        // and setting one leaves the other untouched.
        identifier = value;
    }

    /** 
     IfcTableColumn.Name attribute.
    */
    @Order(value = 2)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    /** 
     IfcTableColumn.Name attribute.
    */
    @Order(value = 3)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    /** 
     IfcTableColumn.Description attribute.
    */
    @Order(value = 4)
    @Property
    @Accessor(value = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    /** 
     IfcTableColumn.Description attribute.
    */
    @Order(value = 5)
    @Property
    @Accessor(value = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }

    /** 
     IfcTableColumn.Unit attribute.
    */
    @Order(value = 6)
    @Property
    @Accessor(value = "getUnit")
    public final IfcUnit getUnit() {
        return unit;
    }

    /** 
     IfcTableColumn.Unit attribute.
    */
    @Order(value = 7)
    @Property
    @Accessor(value = "setUnit")
    public final void setUnit(IfcUnit value) {
        // Passing null clears the unit.
        unit = value;
    }

    /** 
     IfcTableColumn.ReferencePath attribute.
    */
    @Order(value = 8)
    @Property
    @Accessor(value = "getReferencePath")
    public final IfcReference getReferencePath() {
        return referencePath;
    }

    /** 
     IfcTableColumn.ReferencePath attribute.
    */
    @Order(value = 9)
    @Property
    @Accessor(value = "setReferencePath")
    public final void setReferencePath(IfcReference value) {
        referencePath = value;
    }

}
