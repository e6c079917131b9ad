/*
 * Holds the attributes shared by the IfcWorkPlan2X3 and IfcWorkSchedule2X3 subclasses as private
 * fields, each with a final getter and setter pair. Getters return the stored reference and
 * setters overwrite it without checks, so a field stays null until its setter runs, and null can
 * be stored again later. The ModelMethod order values number the accessors 0 to 19 in declaration
 * order, with getters even and setters odd.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDateTimeSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTimeMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcWorkControlTypeEnum2X3;

/**
 * The class declares no constructor, so the implicit no-argument one runs from each subclass and
 * leaves all ten fields null.
 */
public abstract class IfcWorkControl2X3 extends IfcControl2X3
{
    private IfcIdentifier2X3 identifier;
    private IfcDateTimeSelect2X3 creationDate;
    /**
     * The setter stores the collection reference itself, and the getter returns that same object,
     * so callers share it rather than getting a copy.
     */
    private IfcCollection<IfcPerson2X3> creators;
    private IfcLabel2X3 purpose;
    /**
     * Both duration and totalFloat use IfcTimeMeasure2X3, so the compiler cannot catch a value
     * passed to the wrong one of the two setters.
     */
    private IfcTimeMeasure2X3 duration;
    private IfcTimeMeasure2X3 totalFloat;
    /**
     * startTime and finishTime share their type with creationDate, and no setter checks that a
     * start comes before a finish.
     */
    private IfcDateTimeSelect2X3 startTime;
    private IfcDateTimeSelect2X3 finishTime;
    /**
     * workControlType and userDefinedControlType are stored independently, so setting one never
     * clears or changes the other.
     */
    private IfcWorkControlTypeEnum2X3 workControlType;
    private IfcLabel2X3 userDefinedControlType;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier2X3 getIdentifier()
    {
        return this.identifier;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setIdentifier(IfcIdentifier2X3 value)
    {
        this.identifier = value;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcDateTimeSelect2X3 getCreationDate()
    {
        return this.creationDate;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setCreationDate(IfcDateTimeSelect2X3 value)
    {
        this.creationDate = value;
    }
    
    /**
     * The tag names IfcPerson2X3 as a class literal, which the generic type argument of the return
     * type does not keep at run time because of erasure.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPerson2X3.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcPerson2X3> getCreators()
    {
        return this.creators;
    }
    
    /**
     * It carries the same tag as the getter, so both accessors of the creators field name
     * IfcPerson2X3 as the element type.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPerson2X3.class)
    @ModelMethod(order = 5)
    public final void setCreators(IfcCollection<IfcPerson2X3> value)
    {
        this.creators = value;
    }
    
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcLabel2X3 getPurpose()
    {
        return this.purpose;
    }
    
    @MethodMark
    @ModelMethod(order = 7)
    public final void setPurpose(IfcLabel2X3 value)
    {
        this.purpose = value;
    }
    
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcTimeMeasure2X3 getDuration()
    {
        return this.duration;
    }
    
    @MethodMark
    @ModelMethod(order = 9)
    public final void setDuration(IfcTimeMeasure2X3 value)
    {
        this.duration = value;
    }
    
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcTimeMeasure2X3 getTotalFloat()
    {
        return this.totalFloat;
    }
    
    @MethodMark
    @ModelMethod(order = 11)
    public final void setTotalFloat(IfcTimeMeasure2X3 value)
    {
        this.totalFloat = value;
    }
    
    @MethodMark
    @ModelMethod(order = 12)
    public final IfcDateTimeSelect2X3 getStartTime()
    {
        return this.startTime;
    }
    
    @MethodMark
    @ModelMethod(order = 13)
    public final void setStartTime(IfcDateTimeSelect2X3 value)
    {
        this.startTime = value;
    }
    
    @MethodMark
    @ModelMethod(order = 14)
    public final IfcDateTimeSelect2X3 getFinishTime()
    {
        return this.finishTime;
    }
    
    @MethodMark
    @ModelMethod(order = 15)
    public final void setFinishTime(IfcDateTimeSelect2X3 value)
    {
        this.finishTime = value;
    }
    
    @MethodMark
    @ModelMethod(order = 16)
    public final IfcWorkControlTypeEnum2X3 getWorkControlType()
    {
        return this.workControlType;
    }
    
    @MethodMark
    @ModelMethod(order = 17)
    public final void setWorkControlType(IfcWorkControlTypeEnum2X3 value)
    {
        this.workControlType = value;
    }
    
    @MethodMark
    @ModelMethod(order = 18)
    public final IfcLabel2X3 getUserDefinedControlType()
    {
        return this.userDefinedControlType;
    }
    
    @MethodMark
    @ModelMethod(order = 19)
    public final void setUserDefinedControlType(IfcLabel2X3 value)
    {
        this.userDefinedControlType = value;
    }
}
