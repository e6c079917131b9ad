/*
 * Holds the telecom contact fields of an address on top of IfcAddress4, each as a private field
 * with one getter and one setter: three label collections, a single pager label, a single
 * home-page URI reference and a collection of messaging URI references. The accessors do no
 * copying, validation or null checks, so a getter returns exactly the reference last passed to its
 * setter, or null if none was set. Each accessor has a ModelMethod order from 0 to 11, getter
 * before setter. The collection accessors also name their element type through MethodClassTag.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcURIReference4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTelecomAddress4
    extends IfcAddress4
{
    /**
     * The collection is handed out by reference, so changes made through the returned object show
     * in this entity. A null result means no numbers were assigned; it is not an empty list.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcLabel4> getTelephoneNumbers()
    {
        return this.telephoneNumbers;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 1)
    public final void setTelephoneNumbers(IfcCollection<IfcLabel4> value)
    {
        this.telephoneNumbers = value;
    }

    private IfcCollection<IfcLabel4> telephoneNumbers;

    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 2)
    public final IfcCollection<IfcLabel4> getFacsimileNumbers()
    {
        return this.facsimileNumbers;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 3)
    public final void setFacsimileNumbers(IfcCollection<IfcLabel4> value)
    {
        this.facsimileNumbers = value;
    }

    private IfcCollection<IfcLabel4> facsimileNumbers;

    /**
     * The pager number is a single label rather than a collection, so this accessor pair has no
     * MethodClassTag, unlike the lists around it.
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcLabel4 getPagerNumber()
    {
        return this.pagerNumber;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setPagerNumber(IfcLabel4 value)
    {
        this.pagerNumber = value;
    }

    private IfcLabel4 pagerNumber;

    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 6)
    public final IfcCollection<IfcLabel4> getElectronicMailAddresses()
    {
        return this.electronicMailAddresses;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcLabel4.class)
    @ModelMethod(order = 7)
    public final void setElectronicMailAddresses(IfcCollection<IfcLabel4> value)
    {
        this.electronicMailAddresses = value;
    }

    private IfcCollection<IfcLabel4> electronicMailAddresses;

    @MethodMark
    @ModelMethod(order = 8)
    public final IfcURIReference4 getWWWHomePageURL()
    {
        return this.wwwHomePageURL;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setWWWHomePageURL(IfcURIReference4 value)
    {
        this.wwwHomePageURL = value;
    }

    private IfcURIReference4 wwwHomePageURL;

    /**
     * The messaging IDs are tagged with IfcURIReference4 as their element type, while the other
     * collections in this class are tagged with IfcLabel4.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcURIReference4.class)
    @ModelMethod(order = 10)
    public final IfcCollection<IfcURIReference4> getMessagingIDs()
    {
        return this.messagingIDs;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcURIReference4.class)
    @ModelMethod(order = 11)
    public final void setMessagingIDs(IfcCollection<IfcURIReference4> value)
    {
        this.messagingIDs = value;
    }

    private IfcCollection<IfcURIReference4> messagingIDs;
}
