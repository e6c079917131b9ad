package com.belvovio.comparison.internal.c.a.t;

/**
 * A risk pattern using which a task is considered risky.
 */
public class RiskPattern {

    private int confidenceLevel;
    private int distribution;
    private int lowerPercent;
    private int upperPercent;

    private Task task;

    /**
     * Gets the confidence level of this object's inputs.
     */
    public final int getConfidenceLevel() {
        return confidenceLevel;
    }

    /**
     * Gets the distribution of the three-point estimate inputs.
     */
    public final int getDistribution() {
        return distribution;
    }

    final double getSpread() {
        return (getUpperBound() - getLowerBound()) / 2.00;
    }

    final double getMidpoint() {
        return (getLowerBound() + getUpperBound()) / 2.00;
    }

    private double getTaskDuration() {
        return task.get(Tsk.DURATION.Clone()).toTimeSpan().toDouble();
    }

    final double getLowerBound() {
        return getTaskDuration() * lowerPercent / 100.00;
    }

    final double getUpperBound() {
        return getTaskDuration() * upperPercent / 100.00;
    }

    /**
     * The task.
     */
    public final Task getTask() {
        return task;
    }
}
