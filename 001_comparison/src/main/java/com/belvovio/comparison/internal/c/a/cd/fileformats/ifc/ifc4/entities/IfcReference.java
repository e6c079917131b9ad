/*
 * Describes a path into model data made of a type identifier, an attribute identifier, an instance
 * name, a list of integer positions and an optional nested IfcReference. The accessors are plain
 * getter and setter pairs with no logic, so the class resolves nothing itself and only carries the
 * parts. Because innerReference has the class's own type, references form a singly linked chain
 * that ends where innerReference is null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcReference extends IfcEntity {

    private IfcIdentifier typeIdentifier;
    private IfcIdentifier attributeIdentifier;
    private IfcLabel instanceName;
    /**
     * Held as an IfcCollection of IfcInteger; ElementType on its accessors records the IfcInteger
     * element class, which generics do not keep at runtime.
     */
    private IfcCollection<IfcInteger> listPositions;
    /**
     * The setter accepts any IfcReference, this object included, so a chain walked through
     * getInnerReference is not guaranteed to reach null.
     */
    private IfcReference innerReference;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getTypeIdentifier")
    public final IfcIdentifier getTypeIdentifier() {
        return typeIdentifier;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setTypeIdentifier")
    public final void setTypeIdentifier(IfcIdentifier value) {
        typeIdentifier = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getAttributeIdentifier")
    public final IfcIdentifier getAttributeIdentifier() {
        return attributeIdentifier;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setAttributeIdentifier")
    public final void setAttributeIdentifier(IfcIdentifier value) {
        attributeIdentifier = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getInstanceName")
    public final IfcLabel getInstanceName() {
        return instanceName;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setInstanceName")
    public final void setInstanceName(IfcLabel value) {
        instanceName = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "getListPositions")
    public final IfcCollection<IfcInteger> getListPositions() {
        return listPositions;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "setListPositions")
    public final void setListPositions(IfcCollection<IfcInteger> value) {
        listPositions = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getInnerReference")
    public final IfcReference getInnerReference() {
        return innerReference;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setInnerReference")
    public final void setInnerReference(IfcReference value) {
        // Replaces only the next link; references further down the old chain stay attached to the
        // old inner object, not to this one.
        innerReference = value;
    }
}
