/*
 * Groups other physical quantities into one compound quantity, together with three labels for
 * discrimination, quality and usage. As a subclass of the physical quantity type it also inherits
 * the name, the description and the two inverse lookups. A complex quantity can therefore itself
 * be a part of another complex quantity. Its four own values sit behind final accessors indexed 0
 * to 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.CollectionItemType;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcPhysicalComplexQuantity extends IfcPhysicalQuantity {
    /**
     * The list of parts. IfcPhysicalQuantity.getPartOfComplex scans every complex quantity and
     * calls hasQuantities().contains on it, so whatever collection is stored here decides which
     * parts see this complex as their parent.
     */
    private IfcCollection<IfcPhysicalQuantity> quantities;
    private IfcLabel discrimination;
    private IfcLabel quality;
    private IfcLabel usage;

    /**
     * The getter is named hasQuantities rather than getQuantities, and getPartOfComplex calls it
     * by that name, so a rename has to reach both places.
     */
    @MemberIndex(index = 0)
    @StoredAttribute
    @CollectionItemType(type = IfcPhysicalQuantity.class)
    @MemberName(name = "hasQuantities")
    public final IfcCollection<IfcPhysicalQuantity> hasQuantities() {
        return this.quantities;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @CollectionItemType(type = IfcPhysicalQuantity.class)
    @MemberName(name = "setQuantities")
    public final void setQuantities(IfcCollection<IfcPhysicalQuantity> value) {
        this.quantities = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getDiscrimination")
    public final IfcLabel getDiscrimination() {
        return this.discrimination;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setDiscrimination")
    public final void setDiscrimination(IfcLabel value) {
        this.discrimination = value;

    }

    @MemberIndex(index = 4)
    @StoredAttribute
    @MemberName(name = "getQuality")
    public final IfcLabel getQuality() {
        return this.quality;
    }

    @MemberIndex(index = 5)
    @StoredAttribute
    @MemberName(name = "setQuality")
    public final void setQuality(IfcLabel value) {
        this.quality = value;

    }

    @MemberIndex(index = 6)
    @StoredAttribute
    @MemberName(name = "getUsage")
    public final IfcLabel getUsage() {
        return this.usage;
    }

    @MemberIndex(index = 7)
    @StoredAttribute
    @MemberName(name = "setUsage")
    public final void setUsage(IfcLabel value) {
        this.usage = value;
    }
}
