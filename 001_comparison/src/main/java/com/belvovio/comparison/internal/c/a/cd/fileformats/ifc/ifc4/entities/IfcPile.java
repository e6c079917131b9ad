/*
 * Describes a pile as a building element with two stored enumeration values: a predefined pile
 * kind and a construction method. Both sit in private fields behind final getter and setter pairs
 * indexed 0 to 3. The setters assign without checking, leaving a field null when it is unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPileConstructionEnum;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPileTypeEnum;

public class IfcPile extends IfcBuildingElement {
    /**
     * Uses the same IfcPileTypeEnum as IfcPileType, so an occurrence and its type can hold the
     * same kind, but nothing here keeps the two in agreement.
     */
    private IfcPileTypeEnum predefinedType;
    private IfcPileConstructionEnum constructionType;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcPileTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcPileTypeEnum value) {
        this.predefinedType = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getConstructionType")
    public final IfcPileConstructionEnum getConstructionType() {
        return this.constructionType;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setConstructionType")
    public final void setConstructionType(IfcPileConstructionEnum value) {
        this.constructionType = value;
    }
}
