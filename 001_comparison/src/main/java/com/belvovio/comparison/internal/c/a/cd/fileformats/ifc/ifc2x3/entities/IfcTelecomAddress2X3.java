package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;

/// <summary>
/// The IfcTelecomAddress defines communication details.<br/>
/// Applications:<br/>
/// - definition of human communication details for a person or an organization<br/>
/// - definition of human communication details for a place<br/>
/// </summary>
public class IfcTelecomAddress2X3 extends IfcAddress2X3
{
    /// <summary>
    /// A list of telephone numbers without any specified meaning.<br/>
    /// </summary>
    private IfcCollection<IfcLabel2X3> telephoneNumbers;

    /// <summary>
    /// A list of facsimile numbers without any specified meaning.<br/>
    /// </summary>
    private IfcCollection<IfcLabel2X3> facsimileNumbers;

    /// <summary>
    /// A pager number.<br/>
    /// </summary>
    private IfcLabel2X3 pagerNumber;

    /// <summary>
    /// A list of electronic mail addresses without any specified meaning.<br/>
    /// </summary>
    private IfcCollection<IfcLabel2X3> electronicMailAddresses;

    /// <summary>
    /// A WWW home page universal resource locator.<br/>
    /// </summary>
    private IfcLabel2X3 wwwHomePageUrl;

    /// <summary>
    /// A list of telephone numbers without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 0)
    public final IfcCollection<IfcLabel2X3> getTelephoneNumbers()
    {
        // The MethodClassTag names the element type because the IfcLabel2X3 argument of the
        // collection is erased at run time. This returns the stored collection itself, or null
        // when none was set. There is no empty default.
        return this.telephoneNumbers;
    }
    /// <summary>
    /// A list of telephone numbers without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 1)
    public final void setTelephoneNumbers(IfcCollection<IfcLabel2X3> value)
    {
        // Keeps the caller's collection instance, so later changes made through either reference
        // are seen by both. Passing null clears the list.
        this.telephoneNumbers = value;
    }
    /// <summary>
    /// A list of facsimile numbers without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 2)
    public final IfcCollection<IfcLabel2X3> getFacsimileNumbers()
    {
        return this.facsimileNumbers;
    }
    /// <summary>
    /// A list of facsimile numbers without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 3)
    public final void setFacsimileNumbers(IfcCollection<IfcLabel2X3> value)
    {
        this.facsimileNumbers = value;
    }
    /// <summary>
    /// A pager number.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcLabel2X3 getPagerNumber()
    {
        // A single label, unlike the three list attributes. It is null when unset.
        return this.pagerNumber;
    }
    /// <summary>
    /// A pager number.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setPagerNumber(IfcLabel2X3 value)
    {
        this.pagerNumber = value;
    }
    /// <summary>
    /// A list of electronic mail addresses without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 6)
    public final IfcCollection<IfcLabel2X3> getElectronicMailAddresses()
    {
        // Same pattern as the other lists: the shared instance is returned, or null when it was
        // never set.
        return this.electronicMailAddresses;
    }
    /// <summary>
    /// A list of electronic mail addresses without any specified meaning.<br/>
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcLabel2X3.class)
    @ModelMethod( order = 7)
    public final void setElectronicMailAddresses(IfcCollection<IfcLabel2X3> value)
    {
        this.electronicMailAddresses = value;
    }
    /// <summary>
    /// A WWW home page universal resource locator.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 8)
    public final IfcLabel2X3 getWWWHomePageURL()
    {
        // The accessor names are spelled getWWWHomePageURL and setWWWHomePageURL, while the field
        // is wwwHomePageUrl. Callers must use the method spelling.
        return this.wwwHomePageUrl;
    }
    /// <summary>
    /// A WWW home page universal resource locator.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 9)
    public final void setWWWHomePageURL(IfcLabel2X3 value)
    {
        this.wwwHomePageUrl = value;
    }
}
