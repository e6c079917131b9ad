/*
 * Describes a reference with five attributes: two identifiers, a label, a collection of integer
 * positions and a nested reference of the same class. All state sits in private fields that start
 * null and are reached through final getter-setter pairs. Their @Order indices run from 0 to 9 in
 * field order. No method validates, copies or derives anything.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
/// Class definition representing IfcReference
/// </summary>
public class IfcReference extends IfcEntityBase {

    /**
     * typeIdentifier and attributeIdentifier share the IfcIdentifier class, so swapping the
     * arguments of their two setters still compiles.
     */
    private IfcIdentifier typeIdentifier;

    private IfcIdentifier attributeIdentifier;

    private IfcLabel instanceName;

    private IfcCollection<IfcInteger> listPositions;

    /**
     * Typed as IfcReference itself, so references can nest to any depth through repeated
     * getInnerReference calls; a null value ends the chain.
     */
    private IfcReference innerReference;

    @Order(index = 0)
    @Property
    @Accessor(name = "getTypeIdentifier")
    public final IfcIdentifier getTypeIdentifier() {
        return typeIdentifier;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setTypeIdentifier")
    public final void setTypeIdentifier(IfcIdentifier value) {
        typeIdentifier = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getAttributeIdentifier")
    public final IfcIdentifier getAttributeIdentifier() {
        return attributeIdentifier;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setAttributeIdentifier")
    public final void setAttributeIdentifier(IfcIdentifier value) {
        attributeIdentifier = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getInstanceName")
    public final IfcLabel getInstanceName() {
        return instanceName;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setInstanceName")
    public final void setInstanceName(IfcLabel value) {
        instanceName = value;
    }

    @Order(index = 6)
    @Property
    @ItemType(type = IfcInteger.class)
    @Accessor(name = "getListPositions")
    public final IfcCollection<IfcInteger> getListPositions() {
        return listPositions;
    }

    @Order(index = 7)
    @Property
    @ItemType(type = IfcInteger.class)
    @Accessor(name = "setListPositions")
    public final void setListPositions(IfcCollection<IfcInteger> value) {
        // Keeps the caller's collection object itself, so the caller and this entity share it
        // after the call.
        listPositions = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getInnerReference")
    public final IfcReference getInnerReference() {
        return innerReference;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setInnerReference")
    public final void setInnerReference(IfcReference value) {
        // Any IfcReference is accepted, including this same object; the setter does not inspect
        // the chain it forms.
        innerReference = value;
    }
}
