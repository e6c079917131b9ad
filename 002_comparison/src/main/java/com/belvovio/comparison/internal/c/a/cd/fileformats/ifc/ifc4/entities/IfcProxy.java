package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcObjectTypeEnum;

/**
 * The IfcProxy is a non-specific element used to present those entities whose occurrence object type and tag are defined through attribution.
 *
 */
public class IfcProxy extends IfcProduct {
    /**
     * Both fields start null. proxyType states the entity kind the proxy stands in for, and
     * nothing here checks it against the proxy's content.
     */
    private IfcObjectTypeEnum proxyType;
    private IfcLabel tag;
    /**
     * Enumerator type providing for assignment of encoding of the product opject type as a pair with user defined.
     * Indicates the entity type to which the proxy applies.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getProxyType")
    public final IfcObjectTypeEnum getProxyType() {
        return this.proxyType;
    }
    /**
     * Enumerator type providing for assignment of encoding of the product opject type as a pair with user defined.
     * Indicates the entity type to which the proxy applies.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setProxyType")
    public final void setProxyType(IfcObjectTypeEnum value) {
        this.proxyType = value;
    }
    /**
     * Unique label for the building product, used to tag an element and thus establish link to schedule or external database.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getTag")
    public final IfcLabel getTag() {
        return this.tag;
    }
    /**
     * Unique label for the building product, used to tag an element and thus establish link to schedule or external database.
     *
     * @param value Modified value.
     */
    @Order(value = 3)
    @Property
    @Accessor(value = "setTag")
    public final void setTag(IfcLabel value) {
        // No uniqueness check is made. Two proxies can carry the same tag, even though the
        // description calls it unique.
        this.tag = value;
    }
}
