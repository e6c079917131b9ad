/*
 * Holds contact values on top of IfcAddress: four collections of labels or URI references and two
 * single values. Each value has a final getter and setter with order indexes 0 to 11, getters even
 * and setters odd. The collection accessors also carry an ElementType annotation naming their
 * element class, which the single-valued accessors lack.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.ElementType;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcURIReference;

public class IfcTelecomAddress extends IfcAddress {
    /**
     * Collection fields keep the very collection the setter received, with no copy, so later
     * changes a caller makes to it show up through the getter. An unset field returns null rather
     * than an empty collection.
     */
    private IfcCollection<IfcLabel> telephoneNumbers;
    private IfcCollection<IfcLabel> facsimileNumbers;
    private IfcLabel pagerNumber;
    private IfcCollection<IfcLabel> electronicMailAddresses;
    private IfcURIReference wwwHomePageUrl;
    private IfcCollection<IfcURIReference> messagingIds;

    /**
     * The ElementType class must name the same type as the collection's generic argument; the
     * getter and setter of each pair both carry it, so change them together.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "getTelephoneNumbers")
    public final IfcCollection<IfcLabel> getTelephoneNumbers() {
        return this.telephoneNumbers;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "setTelephoneNumbers")
    public final void setTelephoneNumbers(IfcCollection<IfcLabel> value) {
        this.telephoneNumbers = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "getFacsimileNumbers")
    public final IfcCollection<IfcLabel> getFacsimileNumbers() {
        return this.facsimileNumbers;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "setFacsimileNumbers")
    public final void setFacsimileNumbers(IfcCollection<IfcLabel> value) {
        this.facsimileNumbers = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getPagerNumber")
    public final IfcLabel getPagerNumber() {
        return this.pagerNumber;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setPagerNumber")
    public final void setPagerNumber(IfcLabel value) {
        this.pagerNumber = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "getElectronicMailAddresses")
    public final IfcCollection<IfcLabel> getElectronicMailAddresses() {
        return this.electronicMailAddresses;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ElementType(value = IfcLabel.class)
    @ExposedName(value = "setElectronicMailAddresses")
    public final void setElectronicMailAddresses(IfcCollection<IfcLabel> value) {
        this.electronicMailAddresses = value;
    }

    /**
     * The exposed names use the WWWHomePageURL and MessagingIDs spellings while the fields are
     * wwwHomePageUrl and messagingIds; the annotation values follow the method names, not the
     * fields.
     */
    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getWWWHomePageURL")
    public final IfcURIReference getWWWHomePageURL() {
        return this.wwwHomePageUrl;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setWWWHomePageURL")
    public final void setWWWHomePageURL(IfcURIReference value) {
        this.wwwHomePageUrl = value;
    }

    /**
     * messagingIds is the only collection of IfcURIReference, so its ElementType differs from that
     * of the three IfcLabel collections above.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @ElementType(value = IfcURIReference.class)
    @ExposedName(value = "getMessagingIDs")
    public final IfcCollection<IfcURIReference> getMessagingIDs() {
        return this.messagingIds;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ElementType(value = IfcURIReference.class)
    @ExposedName(value = "setMessagingIDs")
    public final void setMessagingIDs(IfcCollection<IfcURIReference> value) {
        this.messagingIds = value;
    }
}
