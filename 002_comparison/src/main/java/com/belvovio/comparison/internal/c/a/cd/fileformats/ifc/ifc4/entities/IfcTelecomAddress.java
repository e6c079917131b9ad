/*
 * Holds the contact entries of an address: four multi-valued lists (telephone, facsimile,
 * electronic mail and messaging identifiers) and two single values, a pager label and a home page
 * reference. Each list or value sits in a private field behind a final getter and setter pair,
 * with @Order running 0 to 11 across the six pairs. Collection-valued accessors also carry an
 * @ItemType annotation naming their element class; the two single-valued pairs do not.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.ItemType;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcURIReference;

public class IfcTelecomAddress extends IfcAddress {
    /**
     * The collection fields start as null, not as empty collections, so a getter returns null when
     * nothing was set.
     */
    private IfcCollection<IfcLabel> telephoneNumbers;
    private IfcCollection<IfcLabel> facsimileNumbers;
    private IfcLabel pagerNumber;
    private IfcCollection<IfcLabel> electronicMailAddresses;
    private IfcURIReference wwwHomePageUrl;
    private IfcCollection<IfcURIReference> messagingIds;

    @Order(0)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "getTelephoneNumbers")
    public final IfcCollection<IfcLabel> getTelephoneNumbers() {
        return telephoneNumbers;
    }

    @Order(1)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "setTelephoneNumbers")
    public final void setTelephoneNumbers(IfcCollection<IfcLabel> telephoneNumbers) {
        // Keeps the caller's collection object itself, so later changes made through the caller's
        // reference are seen by getTelephoneNumbers; the same holds for every collection setter
        // here.
        this.telephoneNumbers = telephoneNumbers;
    }

    @Order(2)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "getFacsimileNumbers")
    public final IfcCollection<IfcLabel> getFacsimileNumbers() {
        return facsimileNumbers;
    }

    @Order(3)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "setFacsimileNumbers")
    public final void setFacsimileNumbers(IfcCollection<IfcLabel> facsimileNumbers) {
        this.facsimileNumbers = facsimileNumbers;
    }

    @Order(4)
    @Property

    @Accessor(name = "getPagerNumber")
    public final IfcLabel getPagerNumber() {
        return pagerNumber;
    }

    @Order(5)
    @Property

    @Accessor(name = "setPagerNumber")
    public final void setPagerNumber(IfcLabel pagerNumber) {
        this.pagerNumber = pagerNumber;
    }

    @Order(6)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "getElectronicMailAddresses")
    public final IfcCollection<IfcLabel> getElectronicMailAddresses() {
        return electronicMailAddresses;
    }

    @Order(7)
    @Property

    @ItemType(type = IfcLabel.class)
    @Accessor(name = "setElectronicMailAddresses")
    public final void setElectronicMailAddresses(IfcCollection<IfcLabel> electronicMailAddresses) {
        this.electronicMailAddresses = electronicMailAddresses;
    }

    @Order(8)
    @Property

    @Accessor(name = "getWWWHomePageURL")
    public final IfcURIReference getWWWHomePageURL() {
        return wwwHomePageUrl;
    }

    @Order(9)
    @Property

    @Accessor(name = "setWWWHomePageURL")
    public final void setWWWHomePageURL(IfcURIReference wwwHomePageUrl) {
        this.wwwHomePageUrl = wwwHomePageUrl;
    }

    @Order(10)
    @Property

    @ItemType(type = IfcURIReference.class)
    @Accessor(name = "getMessagingIDs")
    public final IfcCollection<IfcURIReference> getMessagingIDs() {
        return messagingIds;
    }

    @Order(11)
    @Property

    @ItemType(type = IfcURIReference.class)
    @Accessor(name = "setMessagingIDs")
    public final void setMessagingIDs(IfcCollection<IfcURIReference> messagingIds) {
        this.messagingIds = messagingIds;
    }
}
