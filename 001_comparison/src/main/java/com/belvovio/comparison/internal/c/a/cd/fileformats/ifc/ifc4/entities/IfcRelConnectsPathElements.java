/*
 * Extends the element connection with a priority list and a connection type for each side, adding
 * four fields to the three inherited from IfcRelConnectsElements. The two priority lists are
 * IfcCollection<IfcInteger> values. Their accessors also carry ElementType(IfcInteger.class),
 * which names the element class that type erasure removes from the generic type at run time.
 * AttributeOrder restarts at 0 here and runs to 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.ElementType;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcConnectionTypeEnum;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcInteger;

/**
 * IfcRelConnectsPathElements entity class from IFC schema.
 */
public class IfcRelConnectsPathElements extends IfcRelConnectsElements {
    /**
     * The setter keeps the caller's collection object itself. Later changes made through the
     * caller's reference or through the getter's result therefore show up in this entity.
     */
    private IfcCollection<IfcInteger> relatingPriorities;
    private IfcCollection<IfcInteger> relatedPriorities;
    /**
     * The related type is declared before the relating type, and the accessors follow that order:
     * related at 4 and 5, relating at 6 and 7.
     */
    private IfcConnectionTypeEnum relatedConnectionType;
    private IfcConnectionTypeEnum relatingConnectionType;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "getRelatingPriorities")
    public final IfcCollection<IfcInteger> getRelatingPriorities() {
        return relatingPriorities;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "setRelatingPriorities")
    public final void setRelatingPriorities(IfcCollection<IfcInteger> value) {
        relatingPriorities = value;
    }

    /**
     * Uses the same pairing and annotations as the relating list, at orders 2 and 3. Neither
     * setter compares the two lists' lengths.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "getRelatedPriorities")
    public final IfcCollection<IfcInteger> getRelatedPriorities() {
        return relatedPriorities;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcInteger.class)
    @ExposedName(value = "setRelatedPriorities")
    public final void setRelatedPriorities(IfcCollection<IfcInteger> value) {
        relatedPriorities = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getRelatedConnectionType")
    public final IfcConnectionTypeEnum getRelatedConnectionType() {
        return relatedConnectionType;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setRelatedConnectionType")
    public final void setRelatedConnectionType(IfcConnectionTypeEnum value) {
        relatedConnectionType = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getRelatingConnectionType")
    public final IfcConnectionTypeEnum getRelatingConnectionType() {
        return relatingConnectionType;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setRelatingConnectionType")
    public final void setRelatingConnectionType(IfcConnectionTypeEnum value) {
        relatingConnectionType = value;
    }


}
