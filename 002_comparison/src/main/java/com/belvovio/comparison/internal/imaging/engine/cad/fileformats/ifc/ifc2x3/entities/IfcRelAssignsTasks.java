package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Assignment of schedule control information to multiple tasks.
*
*/
public class IfcRelAssignsTasks extends IfcRelAssignsToControl
{
    /**
    * Schedule time control data for the tasks.
    *
    */
    private IfcScheduleTimeControl timeForTask;

    /**
    * Schedule time control data for the tasks.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getTimeForTask")
    public final IfcScheduleTimeControl getTimeForTask()
    {
        // Extends IfcRelAssignsToControl, so an instance also carries relatingControl and the
        // related objects from IfcRelAssigns alongside this field.
        return timeForTask;
    }
    /**
    * Schedule time control data for the tasks.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setTimeForTask")
    public final void setTimeForTask(IfcScheduleTimeControl timeForTask)
    {
        // Stored as given; null is accepted.
        this.timeForTask = timeForTask;
    }
}
