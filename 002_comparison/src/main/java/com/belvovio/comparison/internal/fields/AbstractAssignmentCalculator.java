/*
 * Works out how a task's work is split over its resource assignments, and keeps each assignment's
 * cached work, units, dates, accrual and timephased data in step. computeAssignment picks a path
 * for one assignment from its pageKindCode3 value and the sign of the task's remaining work. That
 * path is setDuration, assignWork or calculateWithMode, or the subclass's calculateRemaining.
 * updateCalculation and recalculate instead rework all of the task's assignments at once. Every
 * path reads and writes values on the assignment through getCachedValue and setCachedValue keys.
 * Most mutating paths sit between a push of a ForwardingAction and a matching pop of the view
 * state.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ItemIterable;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.DoubleParser;

import java.util.Iterator;

// Base strategy for computing per-assignment effort and cost.
abstract class AbstractAssignmentCalculator
{
    /**
     * The task whose work is being split; assigned once by the constructor, which guarantees its
     * document is non-null, so later getDocument() calls need no null check.
     */
    private RevisionNode taskInfo;

    /**
     * A task without a document is rejected by throwing AbstractGraphics built from the task's
     * integerProperty1 value, and nothing is stored.
     */
    protected AbstractAssignmentCalculator(RevisionNode task)
    {
        if (task.getDocument() == null)
        {
            throw new AbstractGraphics(task.getAttribute(AttrKeys.integerProperty1).intValue(),
                StringDecoder.decode(new byte[] {}));
        }
        taskInfo = task;
    }

    protected RevisionNode getTaskInfo()
    {
        return taskInfo;
    }

    // Pick the work-calculation strategy for this assignment.
    void computeAssignment(ResourceAssignment assignment, double rate)
    {
        // Assignments with no pageKindCode3 value take the task's full work in all three work
        // values and skip every later step, including the view-state push.
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) == null)
        {
            assignment.setCachedValue(TypeCodeTable.objectCode50, getTaskInfo().getAttribute(AttrKeys.work).copy());
            assignment.setCachedValue(TypeCodeTable.objectCode39, getTaskInfo().getAttribute(AttrKeys.work).copy());
            assignment.setCachedValue(TypeCodeTable.objectCode35, getTaskInfo().getAttribute(AttrKeys.work).copy());
            return;
        }
        // A modeKey other than 1 treats rate as units and goes through setDuration, which does its
        // own push and pop.
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3).getValue(PropKeys.modeKey).intValue() != 1)
        {
            setDuration(assignment, rate);
            return;
        }
        // The view state stays pushed until the pop at the end; both early returns above come
        // before this push, so they need no pop.
        getTaskInfo().getDocument().push(new ForwardingAction(getTaskInfo().getDocument().getViewState()));
        assignment.setCalendar(assignment.getCachedValue(TypeCodeTable.pageKindCode3).getValue(PropKeys.calendarKey));
        // Choose the strategy based on the sign of the task's remaining work.
        if (getTaskInfo().isMatching(assignment) && CellAnchor.isLessThan(getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount(), CellAnchor.ZERO))
        {
            calculateWithMode(assignment, rate);
        }
        else if (getTaskInfo().isMatching(assignment) && CellAnchor.isGreaterThan(getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount(), CellAnchor.ZERO))
        {
            // Example: remaining 10 over work 40 gives 0.25, so assignWork receives the ratio
            // rather than rate; remaining 40 over 40 gives 1.0 and goes to calculateWithMode with
            // rate. Positive remaining work over zero work gives an infinite ratio, which also
            // goes to calculateWithMode.
            double ratio = getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount().getValue() / getTaskInfo().getAttribute(AttrKeys.work).copy().getAmount().getValue();
            if (ratio < 1.0)
            {
                assignWork(assignment, ratio);
            }
            else
            {
                calculateWithMode(assignment, rate);
            }
        }
        else
        {
            // Reached when the task does not match the assignment, or when its remaining work is
            // exactly zero.
            calculateRemaining(assignment, rate);
        }
        getTaskInfo().getDocument().getViewState().pop();
    }

    abstract void applyEffort(ResourceAssignment assignment, double percent);

    // Hand assignments without a pageKindCode3 value over to the project.
    void processUnassigned()
    {
        for (Iterator iterator = getTaskInfo().getRevisions().copyItems().iterator(); iterator.hasNext();)
        {
            ResourceAssignment assignment = (ResourceAssignment) iterator.next();
            if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) == null)
            {
                getTaskInfo().getDocument().getAssignments().append(assignment);
            }
        }
    }

    void recalculate()
    {
        recalculateAllAssignments();
    }

    /**
     * A non-root task splits its remaining work evenly through distributeWork and then refreshes;
     * the root task instead rescales each assignment by its numberCode47 share in
     * recalculateRemaining.
     */
    void updateCalculation()
    {
        if (!getTaskInfo().isRoot())
        {
            distributeWork();
            getTaskInfo().refresh();
        }
        else
        {
            recalculateRemaining();
        }
    }

    // Refresh the assignment's dates, accrual and rates.
    void calculateCosts(ResourceAssignment assignment)
    {
        assignment.updateEndDate();
        // The end of the last accrual range is set to the fresh leafKindCode18, so the accrual
        // must already hold at least one range; updateEndDate runs first so that value is current.
        assignment.getAccrual().getRange(assignment.getAccrual().getCount() - 1).setLastEnd(assignment.getCachedValue(TypeCodeTable.leafKindCode18).toCoordinate());
        // When objectCode9 is positive, leafKindCode42 is placed by offsetting leafKindCode41 on
        // the assignment's calendar by objectCode9 minus objectCode10, and leafKindCode43 is
        // derived from it; applyEffortChange repeats these steps.
        if (CellAnchor.isGreaterThan(assignment.getCachedValue(TypeCodeTable.objectCode9).copy().getAmount(), CellAnchor.ZERO))
        {
            assignment.setCachedValue(TypeCodeTable.leafKindCode42, assignment.getCalendarOrDefault().offsetBy(
                assignment.getCachedValue(TypeCodeTable.leafKindCode41).toCoordinate(), CellAnchor.subtract(
                    assignment.getCachedValue(TypeCodeTable.objectCode9).copy().getAmount(),
                    assignment.getCachedValue(TypeCodeTable.objectCode10).copy().getAmount()).toSpan()).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.leafKindCode43, assignment.getCalendarOrDefault()
                .computeDelta(assignment.getCachedValue(TypeCodeTable.leafKindCode42).toCoordinate()).toCoordinate());
        }
        assignment.updateTimephasedCost();
        assignment.updateRates();
        assignment.updateBoundaries();
        // pageKindCode3 may be null on this path, so it is only updated when present.
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) != null)
        {
            assignment.getCachedValue(TypeCodeTable.pageKindCode3).update();
        }
        getTaskInfo().refresh();
    }

    /**
     * Static, so it works on the assignment's own project rather than on the task field; the push
     * and pop bracket every change it makes.
     */
    protected static void applyWorkValue(ResourceAssignment assignment, double work)
    {
        ProjectModel project = assignment.getProject();
        project.push(new ForwardingAction(project.getViewState()));
        assignment.setCachedValue(TypeCodeTable.numberCode47, Double.valueOf(work));
        // Caches are cleared after numberCode47 is set and before getWorkDuration reads the
        // assignment, so the duration, and the end date offset from leafKindCode41, are derived
        // with the new value in place.
        assignment.clearCaches();
        CellAnchor workDuration = TimephasedWorkBuilder.getWorkDuration(assignment).toSpan();
        assignment.setCachedValue(TypeCodeTable.leafKindCode18, assignment.getCalendarOrDefault().offsetBy(
            assignment.getCachedValue(TypeCodeTable.leafKindCode41).toCoordinate(), workDuration.toSpan()).toCoordinate());
        assignment.getAccrual().addTimephasedRecord(assignment.getCachedValue(TypeCodeTable.leafKindCode18).toCoordinate());
        assignment.getCachedValue(TypeCodeTable.docKindCode2).refresh();
        project.getRootTask().refreshRoot();
        assignment.updateMaxRatio();
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) != null)
        {
            assignment.getCachedValue(TypeCodeTable.pageKindCode3).commit();
        }
        project.getViewState().pop();
    }

    protected abstract void calculateRemaining(ResourceAssignment assignment, double percent);

    protected void calculateWithMode(ResourceAssignment assignment, double percent)
    {
        assignWork(assignment, percent);
        // The schedule is refreshed only in calculation mode 1; in any other mode the task's work
        // and cost are left as they are.
        if (getTaskInfo().getDocument().getCalculationMode() == 1)
        {
            refreshSchedule(assignment);
        }
    }

    protected void assignWork(ResourceAssignment assignment, double percent)
    {
        // NaN is replaced by 0 before percent is used; a negative value is clamped to 0 only where
        // numberCode47 is stored.
        if (DoubleParser.isNaN(percent))
        {
            percent = 0.0;
        }
        assignment.setCachedValue(TypeCodeTable.numberCode47, Double.valueOf((percent >= 0) ? percent : 0));
        // Example: task work 40 and numberCode47 0.5 give 20 for objectCode50; task actualWork 8
        // at the same percent gives 4 for objectCode9, and integerCode4 is the percentage between
        // those two.
        assignment.setCachedValue(TypeCodeTable.objectCode50, assignment.getProject().spanForUnit(
            CellAnchor.ofValue(getTaskInfo().getAttribute(AttrKeys.work).copy().getAmount().getValue() * assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue()).toSpan())
                .copy());
        assignment.setCachedValue(TypeCodeTable.objectCode9, assignment.getProject().spanForUnit(
            CellAnchor.ofValue(getTaskInfo().getAttribute(AttrKeys.actualWork).copy().getAmount().getValue() * percent).toSpan()).copy());
        assignment.setCachedValue(TypeCodeTable.integerCode4, Integer.valueOf(ValueFormatter.percentageBetween(assignment.getCachedValue(TypeCodeTable.objectCode9).copy(), assignment.getCachedValue(TypeCodeTable.objectCode50).copy())));
        // The task's actualStart, stop and resume are copied onto the assignment only when
        // actualStart lies after Coordinate.ZERO and remaining work is not negative.
        if (com.belvovio.comparison.internal.fields.runtime.system.Coordinate.isGreaterThan(getTaskInfo().getAttribute(AttrKeys.actualStart).toCoordinate(), Coordinate.ZERO) &&
            CellAnchor.isGreaterOrEqual(getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount(), CellAnchor.ZERO))
        {
            assignment.setCachedValue(TypeCodeTable.leafKindCode41, getTaskInfo().getAttribute(AttrKeys.actualStart).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.leafKindCode8, getTaskInfo().getAttribute(AttrKeys.actualStart).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.leafKindCode42, getTaskInfo().getAttribute(AttrKeys.stop).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.leafKindCode43, getTaskInfo().getAttribute(AttrKeys.resume).toCoordinate());
        }
        assignment.updateEndDate();
        // finishAssignment reads pageKindCode3 without a null check; computeAssignment only
        // reaches this point after confirming that value is set.
        finishAssignment(assignment);
    }

    protected void recalculateAllAssignments()
    {
        // An empty list returns before refreshAll, so the document is not refreshed in that case.
        ObjectList<ResourceAssignment> assignments = getTaskInfo().getRevisions().copyItems();
        if (assignments.size() == 0)
        {
            return;
        }
        for(ResourceAssignment assignment : assignments)
        {
            assignment.setCachedValue(TypeCodeTable.objectCode50, assignment.getProject().spanForUnit(
                TimephasedWorkBuilder.getStartDate(assignment, getTaskInfo().getAttribute(AttrKeys.work).copy()).toSpan()).copy());
            assignment.updateBudget();
            assignment.updateDuration();
            assignment.updateEndDate();
            assignment.updateTimephasedCost();
            assignment.clearCaches();
            assignment.setAccrual(null);
            if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) == null)
            {
                return;
            }
            assignment.updateMaxRatio();
            // peakKey is kept as a running maximum: it is raised to numberCode34 only when that
            // value is larger, and is never lowered here.
            if (assignment.getCachedValue(TypeCodeTable.numberCode34).doubleValue() > assignment.getCachedValue(TypeCodeTable.pageKindCode3).getValue(PropKeys.peakKey)
                .doubleValue())
            {
                assignment.getCachedValue(TypeCodeTable.pageKindCode3).setValue(PropKeys.peakKey, assignment.getCachedValue(TypeCodeTable.numberCode34));
            }
        }
        getTaskInfo().getDocument().refreshAll();
    }

    protected void distributeWork()
    {
        ObjectList<ResourceAssignment> assignments = getTaskInfo().getRevisionsForNode();
        if (assignments.size() == 0)
        {
            return;
        }
        CellAnchor sharedWork;
        // If no assignment has a positive numberCode47, sharedWork is zero. Otherwise remaining
        // work is divided by the count of all assignments, not only the positive ones; for
        // example, remaining 30 over 3 assignments gives 10 each.
        if (countPositiveWork(assignments) == 0)
        {
            sharedWork = CellAnchor.ZERO;
        }
        else
        {
            sharedWork = CellAnchor.ofValue(getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount().getValue() / assignments.size()).toSpan();
        }
        // percent relates the total handed out (shared work times count, 30 in the example) to the
        // task's remaining work.
        double percent = ValueFormatter.percentOf((sharedWork.getValue() * assignments.size()), getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount().getValue());
        for(ResourceAssignment assignment : assignments)
        {
            // The span is chosen from numberCode47 before the next step resets a near-zero
            // numberCode47. An assignment that had zero units therefore still gets the default
            // span on this pass.
            assignment.setCachedValue(TypeCodeTable.objectCode50, (assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue() > 0.0) ? assignment.getProject().spanForUnit(sharedWork.toSpan()) : assignment.getProject().getDefaultSpanAlt().copy());
            if (assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue() < 1.0E-7)
            {
                assignment.setCachedValue(TypeCodeTable.numberCode47, Double.valueOf(percent));
            }
            assignment.updateBudget();
            assignment.updateDuration();
            // With scheduleFlag 1 the end date is pinned to the task's finish instead of being
            // recomputed.
            if (getTaskInfo().getAttribute(AttrKeys.scheduleFlag).intValue() == 1)
            {
                assignment.setCachedValue(TypeCodeTable.leafKindCode18, getTaskInfo().getAttribute(AttrKeys.finish).toCoordinate());
            }
            else
            {
                assignment.updateEndDate();
            }
            assignment.updateTimephasedCost();
            assignment.clearCaches();
            assignment.setAccrual(null);
            assignment.updateInverseScale();
            // A NaN numberCode34 is stored back as 0, so the peak comparison and later reads see a
            // number.
            if (DoubleParser.isNaN(assignment.getCachedValue(TypeCodeTable.numberCode34).doubleValue()))
            {
                assignment.setCachedValue(TypeCodeTable.numberCode34, Double.valueOf(0.0));
            }
            if (assignment.getCachedValue(TypeCodeTable.numberCode34).doubleValue() > assignment.getCachedValue(TypeCodeTable.pageKindCode3).getValue(PropKeys.peakKey)
                .doubleValue())
            {
                assignment.getCachedValue(TypeCodeTable.pageKindCode3).setValue(PropKeys.peakKey, assignment.getCachedValue(TypeCodeTable.numberCode34));
            }
        }
    }

    /**
     * Requires a non-null pageKindCode3. It is updated and then committed only after the
     * assignment's budget, duration, rates, derived work and maximum ratio are refreshed.
     */
    protected void finishAssignment(ResourceAssignment assignment)
    {
        assignment.updateBudget();
        assignment.updateDuration();
        assignment.updateRates();
        assignment.updateDerivedWork();
        assignment.updateMaxRatio();
        assignment.getCachedValue(TypeCodeTable.pageKindCode3).update();
        assignment.getCachedValue(TypeCodeTable.pageKindCode3).commit();
    }

    protected void recalculateRemaining()
    {
        ObjectList<ResourceAssignment> assignments = getTaskInfo().getRevisionsForNode();
        double value = sumWork(assignments);
        // A near-zero sum of numberCode47 returns early, so the remaining work is never divided by
        // it.
        if (value < 1.0E-7)
        {
            return;
        }
        // Example: remaining work 60 with numberCode47 values 1.0 and 0.5 gives a sum of 1.5 and
        // unitWork 40, so the two assignments get 40 and 20.
        CellAnchor unitWork = CellAnchor.ofValue(getTaskInfo().getAttribute(AttrKeys.remainingWork).copy().getAmount().getValue() / value).toSpan();
        for(ResourceAssignment assignment : assignments)
        {
            assignment.setCachedValue(TypeCodeTable.objectCode50, assignment.getProject().spanForUnit(
                CellAnchor.ofValue(unitWork.getValue() * assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue()).toSpan()).copy());
            assignment.updateBudget();
            assignment.updateDuration();
            assignment.updateEndDate();
            assignment.updateTimephasedCost();
            assignment.clearCaches();
            assignment.setAccrual(null);
        }
        getTaskInfo().getDocument().refreshAll();
    }

    protected void applyEffortChange(ResourceAssignment assignment, double percent)
    {
        ProjectModel project = assignment.getProject();
        project.push(new ForwardingAction(project.getViewState()));
        // The previous units are read from numberCode34, not from numberCode47, and this happens
        // before numberCode47 is overwritten.
        double oldValue = assignment.getCachedValue(TypeCodeTable.numberCode34).doubleValue();
        assignment.setCachedValue(TypeCodeTable.numberCode47, Double.valueOf(percent));
        // With no previous units, work is docKindCode2's remaining work times percent. Otherwise
        // the current objectCode50 is scaled by percent over the old units; for example, 16 at old
        // 0.5 and new 1.0 becomes 32.
        if (oldValue < 1.0E-7)
        {
            assignment.setCachedValue(TypeCodeTable.objectCode50, assignment.getProject().spanForUnit(
                CellAnchor.ofValue(assignment.getCachedValue(TypeCodeTable.docKindCode2).getAttribute(AttrKeys.remainingWork).copy().getAmount().getValue() * percent).toSpan()).copy());
        }
        else
        {
            assignment.setCachedValue(TypeCodeTable.objectCode50, assignment.getProject().spanForUnit(
                CellAnchor.ofValue(assignment.getCachedValue(TypeCodeTable.objectCode50).copy().getAmount().getValue() * (percent / oldValue))
                    .toSpan()).copy());
        }
        assignment.updateDuration();
        assignment.updateBudget();
        assignment.updateEndDate();
        // The recomputed end date is capped at the task's finish before the accrual record is
        // added at that date.
        if (com.belvovio.comparison.internal.fields.runtime.system.Coordinate.isGreaterThan(assignment.getCachedValue(TypeCodeTable.leafKindCode18).toCoordinate(),
            getTaskInfo().getAttribute(AttrKeys.finish).toCoordinate()))
        {
            assignment.setCachedValue(TypeCodeTable.leafKindCode18, getTaskInfo().getAttribute(AttrKeys.finish).toCoordinate());
        }
        assignment.getAccrual().addTimephasedRecord(assignment.getCachedValue(TypeCodeTable.leafKindCode18).toCoordinate());
        if (CellAnchor.isGreaterThan(assignment.getCachedValue(TypeCodeTable.objectCode9).copy().getAmount(), CellAnchor.ZERO))
        {
            assignment.setCachedValue(TypeCodeTable.leafKindCode42, assignment.getCalendarOrDefault().offsetBy(
                assignment.getCachedValue(TypeCodeTable.leafKindCode41).toCoordinate(), CellAnchor.subtract(
                    assignment.getCachedValue(TypeCodeTable.objectCode9).copy().getAmount(),
                    assignment.getCachedValue(TypeCodeTable.objectCode10).copy().getAmount()).toSpan()).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.leafKindCode43, assignment.getCalendarOrDefault()
                .computeDelta(assignment.getCachedValue(TypeCodeTable.leafKindCode42).toCoordinate()).toCoordinate());
        }
        assignment.updateTimephasedCost();
        assignment.updateRates();
        assignment.updateBoundaries();
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) != null)
        {
            assignment.getCachedValue(TypeCodeTable.pageKindCode3).update();
            assignment.getCachedValue(TypeCodeTable.pageKindCode3).commit();
        }
        assignment.refreshTimephasedData();
        assignment.clearCaches();
        assignment.getCachedValue(TypeCodeTable.docKindCode2).refresh();
        project.getViewState().pop();
    }

    /**
     * Counts assignments whose numberCode47 is strictly greater than zero; distributeWork only
     * tests whether the count is zero.
     */
    protected int countPositiveWork(ItemIterable<ResourceAssignment> assignments)
    {
        int count = 0;
        for(ResourceAssignment assignment : assignments)
        {
            if (assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue() > 0)
            {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Adds numberCode47 over the assignments; an empty list gives 0.0, which recalculateRemaining
     * treats as nothing to do.
     */
    protected double sumWork(ItemIterable<ResourceAssignment> assignments)
    {
        double total = 0.0;
        for(ResourceAssignment assignment : assignments)
        {
            total += assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue();
        }
        return total;
    }

    /**
     * The one units value becomes both the span stored in objectCode35, objectCode39 and
     * objectCode50 and the numberCode47 value on this path.
     */
    protected void setDuration(ResourceAssignment assignment, double units)
    {
        assignment.getProject().push(new ForwardingAction(assignment.getProject().getViewState()));
        IsoDuration duration = assignment.getProject().createSpanAlt(units).copy();
        assignment.setCachedValue(TypeCodeTable.objectCode35, duration.copy());
        assignment.setCachedValue(TypeCodeTable.objectCode39, duration.copy());
        assignment.setCachedValue(TypeCodeTable.objectCode50, duration.copy());
        assignment.setCachedValue(TypeCodeTable.numberCode47, Double.valueOf(units));
        assignment.updateRates();
        assignment.updateDerivedWork();
        addTimephasedData(assignment, units);
        // pageKindCode3 is read and updated only in calculation mode 1.
        if (assignment.getProject().getCalculationMode() == 1)
        {
            assignment.getCachedValue(TypeCodeTable.pageKindCode3).update();
        }
        assignment.getProject().getViewState().pop();
    }

    private void addTimephasedData(ResourceAssignment assignment, double units)
    {
        // Units within ValueFormatter.nearlyEqual of 1.0 get one flat record from leafKindCode41
        // to leafKindCode18; any other units use the range built by TimephasedWorkBuilder.
        if (ValueFormatter.nearlyEqual(1.0, units))
        {
            addTimephasedRecord(assignment);
        }
        else
        {
            TimephasedWorkBuilder builder = new TimephasedWorkBuilder(assignment);
            assignment.setTimephasedData(new SeriesCollection(assignment.getCachedValue(TypeCodeTable.integerCode1).intValue(), builder.getTimephasedWorkRange(1)));
        }
    }

    private void addTimephasedRecord(ResourceAssignment assignment)
    {
        // Any existing timephased data is replaced by a new collection built with integerCode1
        // before the single record is added.
        assignment.setTimephasedData(new SeriesCollection(assignment.getCachedValue(TypeCodeTable.integerCode1).intValue()));
        TimephasedValue record = new TimephasedValue();
        record.copyStartTo(assignment.getCachedValue(TypeCodeTable.leafKindCode41).toCoordinate());
        record.copyFinishTo(assignment.getCachedValue(TypeCodeTable.leafKindCode18).toCoordinate());
        record.setValue(ValueFormatter.formatTimeSpan(assignment.getProject().createSpanAlt(1.0).getAmount().toSpan()));
        record.setTimephasedDataType(1);
        record.setUnit(2);
        assignment.getTimephasedData().add(record);
    }

    private void refreshSchedule(ResourceAssignment assignment)
    {
        // Work is recomputed only when pageKindCode3 exists with modeKey 1; the cost recompute and
        // the task refresh always run.
        if (assignment.getCachedValue(TypeCodeTable.pageKindCode3) != null && assignment.getCachedValue(TypeCodeTable.pageKindCode3).getValue(PropKeys.modeKey).intValue() ==
            1)
        {
            getTaskInfo().recomputeWork();
        }
        getTaskInfo().recomputeCost();
        getTaskInfo().getDocument().refreshTasks();
    }
}
