/*
 * Holds seventeen timing values of a task, in addition to whatever it inherits from
 * IfcSchedulingTime: date-times, durations, a boolean flag, a duration-type enum and a completion
 * ratio. Each value lives in its own private field behind a final getter and setter that read or
 * write that field alone. Nothing is derived from another value, and no call order is required.
 * Callers fill an instance through the setters and read it back through the getters, which return
 * exactly what was stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTaskDurationEnum;

/**
 * All accessors here are final, so IfcTaskTimeRecurring and any other subclass inherit them as
 * they are and cannot override them.
 */
public class IfcTaskTime extends IfcSchedulingTime {
    /**
     * Every field starts as null and stays null until its setter runs, since no initializer or
     * declared constructor assigns any of them; readers must expect null for each.
     */
    private IfcTaskDurationEnum durationType;
    /**
     * Schedule duration, start and finish are stored separately: setting one leaves the other two
     * untouched, so keeping them consistent is up to the caller.
     */
    private IfcDuration scheduleDuration;
    private IfcDateTime scheduleStart;
    private IfcDateTime scheduleFinish;
    /**
     * The early and late start and finish dates are likewise independent fields; no method
     * compares them with each other or with the schedule dates.
     */
    private IfcDateTime earlyStart;
    private IfcDateTime earlyFinish;
    private IfcDateTime lateStart;
    private IfcDateTime lateFinish;
    /**
     * Both floats are stored as the given IfcDuration values and are not computed from the early
     * or late dates.
     */
    private IfcDuration freeFloat;
    private IfcDuration totalFloat;
    /**
     * An IfcBoolean object rather than a primitive boolean, so it can also be null when never set.
     */
    private IfcBoolean critical;
    private IfcDateTime statusTime;
    private IfcDuration actualDuration;
    private IfcDateTime actualStart;
    private IfcDateTime actualFinish;
    private IfcDuration remainingTime;
    /**
     * setCompletion stores any value it receives, including null, with no range check of its own.
     */
    private IfcPositiveRatioMeasure completion;

    @Order(0)
    @Property

    @Accessor(name = "getDurationType")
    public final IfcTaskDurationEnum getDurationType() {
        // Returns the stored reference itself, the same object last passed to setDurationType, or
        // null before that.
        return durationType;
    }

    @Order(1)
    @Property

    @Accessor(name = "setDurationType")
    public final void setDurationType(IfcTaskDurationEnum durationType) {
        // Plain assignment with no null check and no effect on any other field; each setter in
        // this class follows the same pattern.
        this.durationType = durationType;
    }

    @Order(2)
    @Property

    @Accessor(name = "getScheduleDuration")
    public final IfcDuration getScheduleDuration() {
        return scheduleDuration;
    }

    @Order(3)
    @Property

    @Accessor(name = "setScheduleDuration")
    public final void setScheduleDuration(IfcDuration scheduleDuration) {
        this.scheduleDuration = scheduleDuration;
    }

    @Order(4)
    @Property

    @Accessor(name = "getScheduleStart")
    public final IfcDateTime getScheduleStart() {
        return scheduleStart;
    }

    @Order(5)
    @Property

    @Accessor(name = "setScheduleStart")
    public final void setScheduleStart(IfcDateTime scheduleStart) {
        this.scheduleStart = scheduleStart;
    }

    @Order(6)
    @Property

    @Accessor(name = "getScheduleFinish")
    public final IfcDateTime getScheduleFinish() {
        return scheduleFinish;
    }

    @Order(7)
    @Property

    @Accessor(name = "setScheduleFinish")
    public final void setScheduleFinish(IfcDateTime scheduleFinish) {
        this.scheduleFinish = scheduleFinish;
    }

    @Order(8)
    @Property

    @Accessor(name = "getEarlyStart")
    public final IfcDateTime getEarlyStart() {
        return earlyStart;
    }

    @Order(9)
    @Property

    @Accessor(name = "setEarlyStart")
    public final void setEarlyStart(IfcDateTime earlyStart) {
        this.earlyStart = earlyStart;
    }

    @Order(10)
    @Property

    @Accessor(name = "getEarlyFinish")
    public final IfcDateTime getEarlyFinish() {
        return earlyFinish;
    }

    @Order(11)
    @Property

    @Accessor(name = "setEarlyFinish")
    public final void setEarlyFinish(IfcDateTime earlyFinish) {
        this.earlyFinish = earlyFinish;
    }

    @Order(12)
    @Property

    @Accessor(name = "getLateStart")
    public final IfcDateTime getLateStart() {
        return lateStart;
    }

    @Order(13)
    @Property

    @Accessor(name = "setLateStart")
    public final void setLateStart(IfcDateTime lateStart) {
        this.lateStart = lateStart;
    }

    @Order(14)
    @Property

    @Accessor(name = "getLateFinish")
    public final IfcDateTime getLateFinish() {
        return lateFinish;
    }

    @Order(15)
    @Property

    @Accessor(name = "setLateFinish")
    public final void setLateFinish(IfcDateTime lateFinish) {
        this.lateFinish = lateFinish;
    }

    @Order(16)
    @Property

    @Accessor(name = "getFreeFloat")
    public final IfcDuration getFreeFloat() {
        return freeFloat;
    }

    @Order(17)
    @Property

    @Accessor(name = "setFreeFloat")
    public final void setFreeFloat(IfcDuration freeFloat) {
        this.freeFloat = freeFloat;
    }

    @Order(18)
    @Property

    @Accessor(name = "getTotalFloat")
    public final IfcDuration getTotalFloat() {
        return totalFloat;
    }

    @Order(19)
    @Property

    @Accessor(name = "setTotalFloat")
    public final void setTotalFloat(IfcDuration totalFloat) {
        this.totalFloat = totalFloat;
    }

    @Order(20)
    @Property

    @Accessor(name = "isCritical")
    public final IfcBoolean isCritical() {
        return critical;
    }

    @Order(21)
    @Property

    @Accessor(name = "setCritical")
    public final void setCritical(IfcBoolean critical) {
        this.critical = critical;
    }

    @Order(22)
    @Property

    @Accessor(name = "getStatusTime")
    public final IfcDateTime getStatusTime() {
        return statusTime;
    }

    @Order(23)
    @Property

    @Accessor(name = "setStatusTime")
    public final void setStatusTime(IfcDateTime statusTime) {
        this.statusTime = statusTime;
    }

    @Order(24)
    @Property

    @Accessor(name = "getActualDuration")
    public final IfcDuration getActualDuration() {
        return actualDuration;
    }

    @Order(25)
    @Property

    @Accessor(name = "setActualDuration")
    public final void setActualDuration(IfcDuration actualDuration) {
        this.actualDuration = actualDuration;
    }

    @Order(26)
    @Property

    @Accessor(name = "getActualStart")
    public final IfcDateTime getActualStart() {
        return actualStart;
    }

    @Order(27)
    @Property

    @Accessor(name = "setActualStart")
    public final void setActualStart(IfcDateTime actualStart) {
        this.actualStart = actualStart;
    }

    @Order(28)
    @Property

    @Accessor(name = "getActualFinish")
    public final IfcDateTime getActualFinish() {
        return actualFinish;
    }

    @Order(29)
    @Property

    @Accessor(name = "setActualFinish")
    public final void setActualFinish(IfcDateTime actualFinish) {
        this.actualFinish = actualFinish;
    }

    @Order(30)
    @Property

    @Accessor(name = "getRemainingTime")
    public final IfcDuration getRemainingTime() {
        return remainingTime;
    }

    @Order(31)
    @Property

    @Accessor(name = "setRemainingTime")
    public final void setRemainingTime(IfcDuration remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Order(32)
    @Property

    @Accessor(name = "getCompletion")
    public final IfcPositiveRatioMeasure getCompletion() {
        return completion;
    }

    @Order(33)
    @Property

    @Accessor(name = "setCompletion")
    public final void setCompletion(IfcPositiveRatioMeasure completion) {
        this.completion = completion;
    }
}
