/*
 * Holds seventeen independent scheduling values for a task on top of IfcSchedulingTime. These are
 * a duration kind, schedule, early, late and actual start and finish dates, several durations, a
 * critical flag, a status time and a completion ratio. Each value lives in its own private field
 * behind one final annotated getter and setter, and no setter reads or updates any other field.
 * Annotation order runs from 0 to 33 in field declaration order. Because the accessors are final,
 * IfcTaskTimeRecurring inherits them unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcTaskDurationEnum;

public class IfcTaskTime extends IfcSchedulingTime {

    /**
     * All seventeen fields default to null, so every getter can return null for a value that was
     * never set.
     */
    private IfcTaskDurationEnum durationType;
    /**
     * scheduleDuration, scheduleStart and scheduleFinish are stored separately. Setting start and
     * duration does not fill in finish, so a task given only those two still returns null from
     * getScheduleFinish.
     */
    private IfcDuration scheduleDuration;
    private IfcDateTime scheduleStart;
    private IfcDateTime scheduleFinish;
    /**
     * The early and late start and finish dates are four separate IfcDateTime fields, and nothing
     * here compares them or keeps a start before its finish.
     */
    private IfcDateTime earlyStart;
    private IfcDateTime earlyFinish;
    private IfcDateTime lateStart;
    private IfcDateTime lateFinish;
    /**
     * Both float values are IfcDuration like scheduleDuration, and neither is derived from the
     * early or late dates.
     */
    private IfcDuration freeFloat;
    private IfcDuration totalFloat;
    /**
     * The critical flag is likewise stored as given, not computed from totalFloat or any other
     * field.
     */
    private IfcBoolean critical;
    private IfcDateTime statusTime;
    private IfcDuration actualDuration;
    private IfcDateTime actualStart;
    private IfcDateTime actualFinish;
    private IfcDuration remainingTime;
    private IfcPositiveRatioMeasure completion;

    /**
     * Order indexes follow declaration order: field k (counting from 0) has getter 2k and setter
     * 2k+1. So durationType is 0 and 1, and completion, field 16, is 32 and 33. Inserting a field
     * means renumbering every pair after it.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getDurationType")
    public final IfcTaskDurationEnum getDurationType() {
        return this.durationType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setDurationType")
    public final void setDurationType(IfcTaskDurationEnum value) {
        this.durationType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getScheduleDuration")
    public final IfcDuration getScheduleDuration() {
        return this.scheduleDuration;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setScheduleDuration")
    public final void setScheduleDuration(IfcDuration value) {
        this.scheduleDuration = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getScheduleStart")
    public final IfcDateTime getScheduleStart() {
        return this.scheduleStart;
    }

    /**
     * Setters store the argument as given, including null, which clears a previously set value.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setScheduleStart")
    public final void setScheduleStart(IfcDateTime value) {
        this.scheduleStart = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getScheduleFinish")
    public final IfcDateTime getScheduleFinish() {
        return this.scheduleFinish;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setScheduleFinish")
    public final void setScheduleFinish(IfcDateTime value) {
        this.scheduleFinish = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getEarlyStart")
    public final IfcDateTime getEarlyStart() {
        return this.earlyStart;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setEarlyStart")
    public final void setEarlyStart(IfcDateTime value) {
        this.earlyStart = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getEarlyFinish")
    public final IfcDateTime getEarlyFinish() {
        return this.earlyFinish;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setEarlyFinish")
    public final void setEarlyFinish(IfcDateTime value) {
        this.earlyFinish = value;
    }

    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getLateStart")
    public final IfcDateTime getLateStart() {
        return this.lateStart;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setLateStart")
    public final void setLateStart(IfcDateTime value) {
        this.lateStart = value;
    }

    @AttributeOrder(value = 14)
    @Attribute
    @ExposedName(value = "getLateFinish")
    public final IfcDateTime getLateFinish() {
        return this.lateFinish;
    }

    @AttributeOrder(value = 15)
    @Attribute
    @ExposedName(value = "setLateFinish")
    public final void setLateFinish(IfcDateTime value) {
        this.lateFinish = value;
    }

    @AttributeOrder(value = 16)
    @Attribute
    @ExposedName(value = "getFreeFloat")
    public final IfcDuration getFreeFloat() {
        return this.freeFloat;
    }

    @AttributeOrder(value = 17)
    @Attribute
    @ExposedName(value = "setFreeFloat")
    public final void setFreeFloat(IfcDuration value) {
        this.freeFloat = value;
    }

    @AttributeOrder(value = 18)
    @Attribute
    @ExposedName(value = "getTotalFloat")
    public final IfcDuration getTotalFloat() {
        return this.totalFloat;
    }

    @AttributeOrder(value = 19)
    @Attribute
    @ExposedName(value = "setTotalFloat")
    public final void setTotalFloat(IfcDuration value) {
        this.totalFloat = value;
    }

    /**
     * Named with is like IfcTask.isMilestone, yet it returns the IfcBoolean wrapper, which is null
     * when unset, so a null result is not the same as false.
     */
    @AttributeOrder(value = 20)
    @Attribute
    @ExposedName(value = "isCritical")
    public final IfcBoolean isCritical() {
        return this.critical;
    }

    @AttributeOrder(value = 21)
    @Attribute
    @ExposedName(value = "setCritical")
    public final void setCritical(IfcBoolean value) {
        this.critical = value;
    }

    /**
     * statusTime is an independent date with no link to the actual or remaining values below.
     */
    @AttributeOrder(value = 22)
    @Attribute
    @ExposedName(value = "getStatusTime")
    public final IfcDateTime getStatusTime() {
        return this.statusTime;
    }

    @AttributeOrder(value = 23)
    @Attribute
    @ExposedName(value = "setStatusTime")
    public final void setStatusTime(IfcDateTime value) {
        this.statusTime = value;
    }

    /**
     * actualDuration, actualStart and actualFinish, like the schedule trio, are three unrelated
     * fields; setting start and finish does not set the duration.
     */
    @AttributeOrder(value = 24)
    @Attribute
    @ExposedName(value = "getActualDuration")
    public final IfcDuration getActualDuration() {
        return this.actualDuration;
    }

    @AttributeOrder(value = 25)
    @Attribute
    @ExposedName(value = "setActualDuration")
    public final void setActualDuration(IfcDuration value) {
        this.actualDuration = value;
    }

    @AttributeOrder(value = 26)
    @Attribute
    @ExposedName(value = "getActualStart")
    public final IfcDateTime getActualStart() {
        return this.actualStart;
    }

    @AttributeOrder(value = 27)
    @Attribute
    @ExposedName(value = "setActualStart")
    public final void setActualStart(IfcDateTime value) {
        this.actualStart = value;
    }

    @AttributeOrder(value = 28)
    @Attribute
    @ExposedName(value = "getActualFinish")
    public final IfcDateTime getActualFinish() {
        return this.actualFinish;
    }

    @AttributeOrder(value = 29)
    @Attribute
    @ExposedName(value = "setActualFinish")
    public final void setActualFinish(IfcDateTime value) {
        this.actualFinish = value;
    }

    /**
     * remainingTime is not derived from scheduleDuration or actualDuration; it holds whatever was
     * last set.
     */
    @AttributeOrder(value = 30)
    @Attribute
    @ExposedName(value = "getRemainingTime")
    public final IfcDuration getRemainingTime() {
        return this.remainingTime;
    }

    @AttributeOrder(value = 31)
    @Attribute
    @ExposedName(value = "setRemainingTime")
    public final void setRemainingTime(IfcDuration value) {
        this.remainingTime = value;
    }

    /**
     * The completion ratio is returned as stored; this class does no range check on it and does
     * not link it to remainingTime.
     */
    @AttributeOrder(value = 32)
    @Attribute
    @ExposedName(value = "getCompletion")
    public final IfcPositiveRatioMeasure getCompletion() {
        return this.completion;
    }

    @AttributeOrder(value = 33)
    @Attribute
    @ExposedName(value = "setCompletion")
    public final void setCompletion(IfcPositiveRatioMeasure value) {
        this.completion = value;
    }
}
