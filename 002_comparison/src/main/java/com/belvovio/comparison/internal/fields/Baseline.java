/*
 * Holds one numbered baseline: a cost, a progress value, two earned-value figures and start and
 * end nodes. Equality, ordering and hashing depend only on the baseline number, so two instances
 * with the same number are equal whatever their other fields hold. The cost and progress fields
 * are never reassigned: addCost and addProgress pass the held object to the source's copyTo. A
 * nested predicate picks out baselines by number.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.fields.runtime.system.IntParser;

public class Baseline implements Comparable {

    /**
     * Selects baselines whose number equals the one given at construction; check casts its
     * argument, so a non-Baseline object throws ClassCastException.
     */
    static class BaselineNumberPredicate implements Predicate {
        private final int number;

        public BaselineNumberPredicate(int number) {
            this.number = number;
        }

        public boolean matches(Baseline baseline) {
            return baseline.getBaselineNumber() == number;
        }

        @Override
        public boolean check(Object obj) {
            return matches((Baseline) obj);
        }
    }

    private int baselineNumber;
    private IsoDuration cost = new IsoDuration();
    private Geometry progress = new Geometry();
    private double bcws;
    private double bcwp;
    private LineNode startDate;
    private PathNode endDate;

    Baseline() {
    }

    public int getBaselineNumber() {
        return baselineNumber;
    }

    public void setBaselineNumber(int value) {
        baselineNumber = value;
    }

    public IsoDuration getCost() {
        return cost;
    }

    public void addCost(IsoDuration source) {
        source.copyTo(cost);
    }

    Geometry getProgress() {
        return progress;
    }

    void addProgress(Geometry source) {
        source.copyTo(progress);
    }

    public void setBcws(double value) {
        bcws = value;
    }

    public void setBcwp(double value) {
        bcwp = value;
    }

    @Override
    public int compareTo(Object obj) {
        // When castTo yields null, -1 is returned, so this baseline sorts before that argument.
        Baseline other = (Baseline) BitUtils.castTo(obj, Baseline.class);
        return other == null ? -1 : IntParser.compare(getBaselineNumber(), other.getBaselineNumber());
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a Baseline is unequal; for example, two baselines numbered 3 are
        // equal, and hashCode returns 3 for both.
        return !(obj instanceof Baseline) ? false : getBaselineNumber() == ((Baseline) obj).getBaselineNumber();
    }

    @Override
    public int hashCode() {
        return getBaselineNumber();
    }

    LineNode getStartDate() {
        return startDate;
    }

    void setStartDate(LineNode value) {
        startDate = value;
    }

    PathNode getEndDate() {
        return endDate;
    }

    void setEndDate(PathNode value) {
        endDate = value;
    }
}
