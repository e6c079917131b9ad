/*
 * Abstract root of the entity hierarchy that extends IfcEntityBase, implements RootElement, and
 * carries four attributes: a global id, an owner history, a name label and a description text.
 * Each attribute is a private field with a final getter and setter, and the Order values 0 to 7
 * pair the accessors in that field order. Because the accessors are final, subclasses cannot
 * override how these four values are read or written. Setters store what they receive without
 * validation, and this class makes no check that the global id is unique, so duplicates or nulls
 * pass through unchanged.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.RootElement;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcGloballyUniqueId;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcText;

public abstract class IfcRoot extends IfcEntityBase implements RootElement {
    private IfcGloballyUniqueId globalId;
    /**
     * Holds a reference to another entity rather than a value type, so two roots may share the
     * same owner history object.
     */
    private IfcOwnerHistory ownerHistory;
    /**
     * Not to be confused with subclasses' own name fields, such as IfcSIUnit's: that one uses a
     * different type and its own getName.
     */
    private IfcLabel name;
    private IfcText description;

    @Order(value = 0)
    @Property
    @Accessor(value = "getGlobalId")
    public final IfcGloballyUniqueId getGlobalId() {
        return globalId;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setGlobalId")
    public final void setGlobalId(IfcGloballyUniqueId value) {
        globalId = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getOwnerHistory")
    public final IfcOwnerHistory getOwnerHistory() {
        return ownerHistory;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setOwnerHistory")
    public final void setOwnerHistory(IfcOwnerHistory value) {
        ownerHistory = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }
}
