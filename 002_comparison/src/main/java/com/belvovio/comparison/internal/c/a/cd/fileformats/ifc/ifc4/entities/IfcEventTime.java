package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime;

/**
 * The class for instances of IfcEventTime.
 */
public class IfcEventTime extends IfcSchedulingTime
{
    /**
     * All four dates are independent and null until set. Nothing here compares them, so any
     * combination, including an earlyDate after lateDate, is accepted.
     */
    private IfcDateTime actualDate;
    private IfcDateTime earlyDate;
    private IfcDateTime lateDate;
    private IfcDateTime scheduleDate;
    
    /**
     * Date and time at which an event has actually occurred.
     */
    @Order(0)
    @Property
    @Accessor("getActualDate")
    public final IfcDateTime getActualDate()
    {
        return actualDate;
    }
    
    /**
     * Each setter stores the reference as given, with no check. Order numbers pair each getter
     * with the setter that follows it, 0 through 7.
     */
    @Order(1)
    @Property
    @Accessor("setActualDate")
    public final void setActualDate(IfcDateTime value)
    {
        actualDate = value;
    }
    
    /**
     * Earliest date and time at which an event is expected to occur.
     */
    @Order(2)
    @Property
    @Accessor("getEarlyDate")
    public final IfcDateTime getEarlyDate()
    {
        return earlyDate;
    }
    
    /**
     * earlyDate and lateDate are set separately, and nothing checks one against the other.
     */
    @Order(3)
    @Property
    @Accessor("setEarlyDate")
    public final void setEarlyDate(IfcDateTime value)
    {
        earlyDate = value;
    }
    
    /**
     * Latest date and time at which an event is expected to occur.
     */
    @Order(4)
    @Property
    @Accessor("getLateDate")
    public final IfcDateTime getLateDate()
    {
        return lateDate;
    }
    
    @Order(5)
    @Property
    @Accessor("setLateDate")
    public final void setLateDate(IfcDateTime value)
    {
        lateDate = value;
    }
    
    /**
     * Date and time at which an event has been scheduled to occur.
     */
    @Order(6)
    @Property
    @Accessor("getScheduleDate")
    public final IfcDateTime getScheduleDate()
    {
        return scheduleDate;
    }
    
    /**
     * The last property, Order 7. A new property would continue from 8 to keep this order.
     */
    @Order(7)
    @Property
    @Accessor("setScheduleDate")
    public final void setScheduleDate(IfcDateTime value)
    {
        scheduleDate = value;
    }
}
