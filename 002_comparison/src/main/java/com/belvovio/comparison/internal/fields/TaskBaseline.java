/*
 * Holds one baseline of a task: interim and estimated flags, a start and end date, a duration, a
 * duration format and a fixed cost. Its identity is the baseline number inherited from Baseline.
 * The task-based constructor seeds the duration format and a default duration from the task and
 * its document; the no-argument constructor leaves those at their defaults. Dates, duration and
 * flags are owned objects that the copy and apply methods overwrite from their arguments instead
 * of replacing. BaselineNumberFilter selects baselines by number in condition-based searches.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.ops.CastHelper;
import com.belvovio.comparison.internal.fields.runtime.system.DateValue;
import com.belvovio.comparison.internal.fields.runtime.system.TimeInterval;

public class TaskBaseline extends Baseline {
    private FlagValue interim;
    private DateValue startRange;
    private DateValue endRange;
    private IsoDuration baselineValues;
    private int durationFormat;
    private FlagValue estimatedDuration;
    private RevisionNode task;
    private double fixedCost;

    TaskBaseline(final RevisionNode task) {
        this.interim = new FlagValue(false, true);
        this.startRange = new DateValue();
        this.endRange = new DateValue();
        this.baselineValues = new IsoDuration();
        this.estimatedDuration = new FlagValue(false, true);
        this.task = task;
        this.durationFormat = task.getProperty(AttrKeys.integerProperty16);
        // Builds a default-length duration in the time unit of the task's oProperty14 value, then
        // copies it into baselineValues so the field keeps its own object.
        task.getDocument().createDuration(TimeInterval.DEFAULT.cloneValue(), task.getProperty(AttrKeys.oProperty14).getValue().getTimeUnit()).copyTo(this.baselineValues);
        // Replaces the task stored above with the node taken from the document's getDefaultSpanAlt
        // value. The task field therefore ends up holding that node, and the constructor argument
        // serves only as a source of settings.
        this.setTask(task.getDocument().getDefaultSpanAlt().getValue());
    }

    /**
     * Leaves task null and durationFormat and fixedCost at 0.
     */
    TaskBaseline() {
        this.interim = new FlagValue(false, true);
        this.startRange = new DateValue();
        this.endRange = new DateValue();
        this.baselineValues = new IsoDuration();
        this.estimatedDuration = new FlagValue(false, true);
    }

    public void setInterim(final boolean isInterim) {
        this.interim.setValue(isInterim);
    }

    DateValue getStartRange() {
        return this.startRange;
    }

    void copyStartTo(final DateValue rangeStart) {
        // Copies the argument into startRange. startRange keeps its identity, so a reference
        // obtained earlier from getStartRange sees the new value.
        rangeStart.copyTo(this.startRange);
    }

    DateValue getEndRange() {
        return this.endRange;
    }

    void copyEndTo(final DateValue rangeEnd) {
        // Works like copyStartTo, but for endRange.
        rangeEnd.copyTo(this.endRange);
    }

    public IsoDuration getBaselineValues() {
        return this.baselineValues;
    }

    /**
     * Overwrites baselineValues in place with the given duration's value.
     */
    public void copyBaselineTo(final IsoDuration baselineDuration) {
        baselineDuration.copyTo(this.baselineValues);
    }

    public int getDurationFormat() {
        return this.durationFormat;
    }

    public void setDurationFormat(final int value) {
        this.durationFormat = value;
    }

    public void setEstimatedDuration(final boolean value) {
        this.estimatedDuration.setValue(value);
    }

    public double getFixedCost() {
        return this.fixedCost;
    }

    public void setFixedCost(final double value) {
        this.fixedCost = value;
    }

    void setTask(final RevisionNode value) {
        this.task = value;
    }

    void applyInterim(final FlagValue bit) {
        // Copies the flag's value into interim rather than keeping the given object.
        bit.copyTo(this.interim);
    }

    void applyEstimated(final FlagValue bit) {
        bit.copyTo(this.estimatedDuration);
    }

    @Override
    public boolean equals(final Object obj) {
        final TaskBaseline b = CastHelper.tryCast(obj, TaskBaseline.class);
        if (b == null) {
            return false;
        }
        // Compares baseline numbers only; the number from b is boxed for the comparison. Two
        // baselines numbered 2 are equal whatever their dates or cost.
        return Integer.valueOf(this.getBaselineNumber()).equals(b.getBaselineNumber());
    }

    @Override
    public int hashCode() {
        // Uses the baseline number as the hash, which matches equals.
        return this.getBaselineNumber();
    }

    /**
     * A Condition that matches baselines with the given number. check casts its argument, so a
     * value of another type throws ClassCastException.
     */
    static class BaselineNumberFilter implements Condition {
        private final int baselineNumber;

        public BaselineNumberFilter(final int baseline) {
            this.baselineNumber = baseline;
        }

        public boolean matches(final TaskBaseline baseline) {
            return baseline.getBaselineNumber() == this.baselineNumber;
        }

        @Override
        public boolean check(final Object value) {
            return this.matches((TaskBaseline)value);
        }
    }
}
