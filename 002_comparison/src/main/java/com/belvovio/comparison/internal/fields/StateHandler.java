/*
 * Reads and writes scheduling attributes on task nodes (RevisionNode), resource calculations
 * (Calculation) and assignments (ResourceAssignment), keeping dependent values in step after each
 * change. Nearly every public operation first calls runAction(new NoOpAction()) on the owning
 * ProjectModel, then does its work, then calls the abstract finishOperation on each exit, so
 * subclasses decide what closing an operation means. Writers store the new attribute and then call
 * the node's recalc methods, or recompute step counts and percentages from related durations. The
 * private helpers below carry the date-moving, tree-walking and mark-propagation logic that the
 * public setters share. The owner set through setContext is the only state the class holds, and it
 * must be set before any operation runs.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.convert.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;

import java.util.Iterator;

abstract class StateHandler {

    /**
     * Null until setContext is called; almost every method goes through getContext(), so calling
     * an operation before setContext throws a NullPointerException.
     */
    private ProjectModel owner;

    ProjectModel getContext() {
        return this.owner;
    }

    void setContext(ProjectModel context) {
        this.owner = context;
    }

    abstract boolean isActive();

    /**
     * Closing counterpart of the runAction call that opens each operation; the methods below call
     * it once on each exit path taken after that opening call, including early returns.
     */
    abstract void finishOperation();

    /**
     * Nodes inside the root task's tree are read through prepareRead and give their
     * durationWrapper; any other node gets a zero span from spanForUnitAlt. Either way the result
     * is written into a new RectangleValue that this method creates.
     */
    RectangleValue resolveValue(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        RectangleValue dur = new RectangleValue();
        if (getContext().getRootTask().containsNode(node)) {
            node.prepareRead();
            node.getAttr(PropertyKeys.durationWrapper).copyTo(dur);
        } else {
            getContext().spanForUnitAlt(CellAnchor.ZERO.toSpan()).copyTo(dur);
        }
        this.finishOperation();
        return dur;
    }

    /**
     * Starts from the zero geometry built by BitUtils.fromNumber(0, 9), which is what nodes
     * outside the root task's tree get. Nodes inside the tree call prepareWrite, not prepareRead,
     * before fixedFlag is copied in.
     */
    Geometry buildDecimal(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        Geometry dur = BitUtils.fromNumber(0, 9).toGeometry();

        if (getContext().getRootTask().containsNode(node)) {
            node.prepareWrite();
            node.getAttr(PropertyKeys.fixedFlag).copyTo(dur);
        }
        this.finishOperation();
        return dur;
    }

    /**
     * The base is the document's first baseline whose number is 0; when there is none, a
     * TaskBaseline is built from the node itself. The result is the node's duration amount minus
     * the baseline amount, turned back into a duration by the node. For example, a duration amount
     * of 10 against a baseline amount of 8 gives durationOf(2).
     */
    RectangleValue computeOffset(RevisionNode node) {
        getContext().runAction(new NoOpAction());

        TaskBaseline bl = ValueFormatter.findFirst(node.getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
        if (bl == null) {
            bl = new TaskBaseline(node);
        }
        RectangleValue total = node.getAttr(PropertyKeys.duration).copy();
        CellAnchor diff = CellAnchor.subtract(total.getAmount(), bl.getBaselineValues().getAmount());

        RectangleValue dur = node.durationOf(diff.toSpan()).copy();

        this.finishOperation();
        return dur;
    }

    /**
     * The id is written together with the reference so the two stay consistent; a null calendar
     * stores id -1.
     */
    void bindHandler(RevisionNode node, WorkCalendar wc) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.calendarRef, wc);
        node.setAttr(PropertyKeys.calendarId, (wc != null ? wc.getUid() : -1));

        this.finishOperation();
    }

    boolean hasFirstItem(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        boolean result = node.getAttr(PropertyKeys.firstItem) != null;
        this.finishOperation();
        return result;
    }

    boolean hasSecondItem(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        boolean result = node.getAttr(PropertyKeys.secondItem) != null;
        this.finishOperation();
        return result;
    }

    /**
     * A heartbeat node reports 1 unless startX is -1, in which case it reports -1. Any other node
     * reports startX unchanged. For example, heartbeat with startX 3 gives 1, and no heartbeat
     * with startX 3 gives 3.
     */
    int getStepIndex(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        int index = (node.getAttr(PropertyKeys.heartbeat).booleanValue() && node.getAttr(PropertyKeys.startX).intValue() != -1 ? 1 : node.getAttr(PropertyKeys.startX).intValue());
        this.finishOperation();
        return index;
    }

    /**
     * Only index 2 touches stepFlag, and only to set it true, so this method never clears a flag
     * set earlier. computeFlag reads both values.
     */
    void setStepIndex(RevisionNode node, int index) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.startX, index);
        if (index == 2) {
            node.setAttr(PropertyKeys.stepFlag, new BooleanValue(true));
        }
        this.finishOperation();
    }

    /**
     * primaryText wins when it is non-empty. Otherwise, when fallbackText is also empty, the
     * schedule is run first so that it can populate fallbackText. The fallback is then passed
     * through the baseline set's code builder when WBS code generation is on, and returned as is
     * when it is off or there is no set.
     */
    String resolveText(RevisionNode node) {
        getContext().runAction(new NoOpAction());

        String str = node.getAttr(PropertyKeys.primaryText);
        if (StringUtils.isEmpty(str)) {
            if (StringUtils.isEmpty(node.getAttr(PropertyKeys.fallbackText))) {
                getContext().runSchedule();
            }

            WbsCodeSettings bl = getContext().getBaselineSet();
            if (bl != null && bl.getGenerateWBSCode()) {
                str = getContext().getBaselineSet().buildCode(node.getAttr(PropertyKeys.fallbackText));
            } else {
                str = node.getAttr(PropertyKeys.fallbackText);
            }
        }
        this.finishOperation();
        return str;
    }

    BooleanValue computeFlag(RevisionNode node) {
        getContext().runAction(new NoOpAction());
        // Precedence: a heartbeat node is always false, then startX 2 is true, and only then the
        // stored stepFlag decides.
        boolean flag = (node.getAttr(PropertyKeys.heartbeat).booleanValue() ? false : (node.getAttr(PropertyKeys.startX).intValue() == 2 ? true : node.getAttr(PropertyKeys.stepFlag).getValue()));
        this.finishOperation();
        return new BooleanValue(flag);
    }

    void setPrimaryValue(RevisionNode node, Coordinate value) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.wbsIndex, value.toCoordinate());
        this.finishOperation();
    }

    /**
     * An unchanged date returns before runAction, so no operation is opened and finishOperation is
     * not called. A zero date is filled from the project's startMarker before it is stored. The
     * start, span and length recalcs then run in that order.
     */
    void updateSecondaryValue(RevisionNode node, Coordinate fromDate) {
        if (Coordinate.isSame(node.getAttr(PropertyKeys.startDate).toCoordinate(), fromDate)) {
            return;
        }
        getContext().runAction(new NoOpAction());

        if (CellAnchor.isEqual(fromDate.toCellAnchor(), CellAnchor.ZERO)) {
            fromDate.withSpan(getContext().getValue(ProjectKeys.startMarker).toCellAnchor().toSpan()).applyTo(fromDate);
        }
        node.setAttr(PropertyKeys.startDate, fromDate.toCoordinate());
        node.recalcStart();
        node.recalcSpan();
        node.recalcLength();

        this.finishOperation();
    }

    /**
     * Mirrors updateSecondaryValue for the finish side: the same early return, the endMarker for a
     * zero date, and recalcEnd in place of recalcStart.
     */
    void updateTertiaryValue(RevisionNode node, Coordinate cd) {
        if (Coordinate.isSame(node.getAttr(PropertyKeys.finishDate), cd)) {
            return;
        }
        getContext().runAction(new NoOpAction());

        if (CellAnchor.isEqual(cd.toCellAnchor(), CellAnchor.ZERO)) {
            cd.withSpan(getContext().getValue(ProjectKeys.endMarker).toCellAnchor().toSpan()).applyTo(cd);
        }

        node.setAttr(PropertyKeys.finishDate, cd.toCoordinate());
        node.recalcEnd();
        node.recalcSpan();
        node.recalcLength();

        this.finishOperation();
    }

    /**
     * When the current duration already has the new amount, only its time unit is changed and the
     * method returns. Stack values and recalcs are then left alone. A positive amount recalculates
     * the base and then either start or end, depending on the project's startFlag. Heartbeat nodes
     * skip the span and length recalcs. A zero amount sets zeroDurationFlag and resets
     * referenceDuration to the project default before the final percentage is taken. A negative
     * amount skips both blocks.
     */
    void setTotalTime(RevisionNode node, RectangleValue value) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.totalTime, value.copy());

        if (CellAnchor.isEqual(node.getAttr(PropertyKeys.duration).copy().getAmount(), value.getAmount())) {
            node.setAttr(PropertyKeys.duration, node.getAttr(PropertyKeys.duration).copy().withTimeUnit(value.getTimeUnit()).copy());
            this.finishOperation();
            return;
        } else {
            node.setAttr(PropertyKeys.duration, value.copy());
        }

        if (CellAnchor.isGreater(value.getAmount(), CellAnchor.ZERO)) {
            node.recalcBase();

            if (node.getDocument().getValue(ProjectKeys.startFlag).getValue()) {
                node.recalcStart();
            } else {
                node.recalcEnd();
            }

            if (!node.getAttr(PropertyKeys.heartbeat).booleanValue()) {
                node.recalcSpan();
                node.recalcLength();
            }
        }

        if (CellAnchor.isEqual(value.getAmount(), CellAnchor.ZERO)) {
            node.setAttr(PropertyKeys.zeroDurationFlag, new BooleanValue(true));
            if (node.getAttr(PropertyKeys.stackValue).intValue() > 0) {
                node.setAttr(PropertyKeys.stackValue, 100);
            }
            node.setAttr(PropertyKeys.referenceDuration, getContext().getDefaultSpan().copy());
        }

        // Whenever it runs, this assignment sets stackValue to the percentage of value against
        // referenceDuration.
        node.setAttr(PropertyKeys.stackValue, ValueFormatter.percentageBetween(node.getAttr(PropertyKeys.referenceDuration).copy(), value.copy()));
        this.finishOperation();
    }

    /**
     * duration is first derived from baseTime minus referenceDuration, e.g. 5 − 3 = 2. For a
     * non-negative base time, as in that example, it is then replaced by a span of baseTime itself
     * and currentDuration is zeroed. So the difference survives only when newBaseTime's amount is
     * negative.
     */
    void setStartTime(RevisionNode task, RectangleValue newBaseTime) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.baseTime, newBaseTime.copy());
        task.setAttr(PropertyKeys.duration, getContext().spanForUnitAt(CellAnchor.subtract(task.getAttr(PropertyKeys.baseTime).copy().getAmount(), task.getAttr(PropertyKeys.referenceDuration).copy().getAmount()).toSpan(), newBaseTime.getTimeUnit()).copy());

        if (CellAnchor.isGreaterOrEqual(newBaseTime.getAmount(), CellAnchor.ZERO)) {
            task.setAttr(PropertyKeys.duration, getContext().spanAt(task.getAttr(PropertyKeys.baseTime).copy(), newBaseTime.getTimeUnit()).copy());
            task.setAttr(PropertyKeys.currentDuration, getContext().spanForUnitAlt(CellAnchor.ZERO.toSpan()).copy());
        }
        this.finishOperation();
    }

    /**
     * A value of 100 clears pendingFlag before the node applies the step count. applyStepSafe
     * below follows the same rule but hands the count to StateHelper.applyStepOnly.
     */
    void applyStep(RevisionNode node, int value) {
        getContext().runAction(new NoOpAction());
        if (value == 100) {
            node.setAttr(PropertyKeys.pendingFlag, new BooleanValue(false));
        }
        node.setStepCount(value);
        this.finishOperation();
    }

    void applyStepSafe(RevisionNode node, int value) {
        getContext().runAction(new NoOpAction());
        if (value == 100) {
            node.setAttr(PropertyKeys.pendingFlag, new BooleanValue(false));
        }
        StateHelper.applyStepOnly(node, value);
        this.finishOperation();
    }

    /**
     * endTime is always stored, and recalcFlags always runs last. A positive value first triggers
     * recalcTotal. When limitTime is positive the alternate recalc runs. Otherwise a positive
     * value is also recorded as lastEndTime.
     */
    void setEndTime(RevisionNode node, RectangleValue value) {
        getContext().runAction(new NoOpAction());

        node.setAttr(PropertyKeys.endTime, value.copy());

        if (CellAnchor.isGreater(value.getAmount(), CellAnchor.ZERO)) {
            node.recalcTotal();
        }

        if (CellAnchor.isGreater(node.getAttr(PropertyKeys.limitTime).copy().getAmount(), CellAnchor.ZERO)) {
            node.recalcAlt();
        } else if (CellAnchor.isGreater(value.getAmount(), CellAnchor.ZERO)) {
            node.setAttr(PropertyKeys.lastEndTime, value.copy());
        }

        node.recalcFlags();

        this.finishOperation();
    }

    /**
     * Acts only when diff lies strictly between zero and referenceDuration. In that case the base
     * is recalculated and the step count becomes diff as a percentage of the duration. Any other
     * diff changes nothing.
     */
    void updateRange(RevisionNode task, RectangleValue diff) {
        getContext().runAction(new NoOpAction());
        if (CellAnchor.isGreater(diff.getAmount(), CellAnchor.ZERO) && CellAnchor.isLess(diff.getAmount(), task.getAttr(PropertyKeys.referenceDuration).getAmount())) {
            task.recalcBase();
            task.setStepCount(ValueFormatter.percentageBetween(diff.copy(), task.getAttr(PropertyKeys.duration).copy()));
        }
        this.finishOperation();
    }

    /**
     * itemDate is stored in every case. Only a date after ORIGIN moves the node. That path pulls
     * later assignment marks back to this date, makes it the start and the cursor, and picks
     * nextWorkDate from the revision calendar. It then recalculates the start and records the
     * resulting start and finish as the forward pair. A date at or before ORIGIN resets the step
     * count to 0.
     */
    void setItemValue(RevisionNode node, Coordinate fromDate) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.itemDate, fromDate.toCoordinate());

        if (Coordinate.isAfter(fromDate, Coordinate.ORIGIN)) {
            WorkCalendar wc = node.getRevisionOptions();

            propagateMarks(node);

            node.setAttr(PropertyKeys.startDate, node.getAttr(PropertyKeys.itemDate).toCoordinate());
            node.setAttr(PropertyKeys.cursorDate, fromDate.toCoordinate());

            // When isNextWorkingTime is false the date is kept as given; when it is true the
            // calendar's findNextWorkStart result is stored.
            node.setAttr(PropertyKeys.nextWorkDate, (!wc.isNextWorkingTime(fromDate.toCoordinate()) ? fromDate : wc.findNextWorkStart(fromDate.toCoordinate()).toCoordinate()));

            node.recalcStart();

            node.setAttr(PropertyKeys.forwardStart, node.getAttr(PropertyKeys.startDate).toCoordinate());
            node.setAttr(PropertyKeys.forwardFinish, node.getAttr(PropertyKeys.finishDate).toCoordinate());
        } else {
            node.setStepCount(0);
        }

        this.finishOperation();
    }

    /**
     * A mark after ORIGIN becomes the finish date, triggers a full recalc and sets the step count
     * to 100. A mark at or before ORIGIN is only stored in markState.
     */
    void setLastValue(RevisionNode task, Coordinate mark) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.markState, mark.toCoordinate());
        if (Coordinate.isAfter(mark, Coordinate.ORIGIN)) {
            task.setAttr(PropertyKeys.finishDate, task.getAttr(PropertyKeys.markState).toCoordinate());
            task.recalcAll();
            task.setStepCount(100);
        }
        this.finishOperation();
    }

    /**
     * The previous currentDuration is read before it is overwritten, because the step count is
     * recomputed only when the new value is positive and larger than that old value. For example,
     * 2 → 4 recomputes the step count against endTime, while 4 → 1 only stores the new value.
     */
    void setCurrentTime(RevisionNode task, RectangleValue newDuration) {
        getContext().runAction(new NoOpAction());
        RectangleValue ds = task.getAttr(PropertyKeys.currentDuration).copy();

        task.setAttr(PropertyKeys.currentDuration, newDuration.copy());

        if (CellAnchor.isGreater(newDuration.getAmount(), CellAnchor.ZERO) && CellAnchor.isLess(ds.getAmount(), newDuration.getAmount())) {
            task.recalcTotal();

            task.setStepCount(ValueFormatter.percentageBetween(newDuration.copy(), task.getAttr(PropertyKeys.endTime).copy()));
        }

        this.finishOperation();
    }

    /**
     * A zero amount is first replaced by a fixed geometry constant. startIndex has to be computed
     * before amount is overwritten, because non-root nodes add the old amount to the new value and
     * round to 15. Root nodes round the value alone. syncNodeState then refreshes totalAmount from
     * the new amount.
     */
    void setDecimalValue(RevisionNode task, Geometry value) {
        getContext().runAction(new NoOpAction());

        if (Geometry.equalsValue(task.getAttr(PropertyKeys.amount).toGeometry(), Geometry.ZERO)) {
            task.setAttr(PropertyKeys.amount, new Geometry(XorStringDecoder.decode(new byte[]{16})).toGeometry());
        }

        if (task.isRoot()) {
            task.setAttr(PropertyKeys.startIndex, BitUtils.roundedValue(value, 15));
        } else {
            task.setAttr(PropertyKeys.startIndex, BitUtils.roundedValue(Geometry.add(value, task.getAttr(PropertyKeys.amount).toGeometry()), 15));
        }

        task.setAttr(PropertyKeys.amount, value.toGeometry());

        this.syncNodeState(task);

        this.finishOperation();
    }

    /**
     * amount absorbs the old startIndex and gives up the new one, so it shifts by (old startIndex
     * − value). For example, amount 10 with startIndex 4 and value 6 ends at 10 + 4 − 6 = 8. The
     * order of the three writes matters: the old startIndex must be added before it is replaced.
     */
    void setDoubleValue(RevisionNode task, double value) {
        getContext().runAction(new NoOpAction());
        if (Geometry.equalsValue(task.getAttr(PropertyKeys.amount).toGeometry(), Geometry.ZERO)) {
            task.setAttr(PropertyKeys.amount, new Geometry(XorStringDecoder.decode(new byte[]{16})).toGeometry());
        }

        task.setAttr(PropertyKeys.amount, Geometry.add(task.getAttr(PropertyKeys.amount).toGeometry(), BitUtils.fromValue(task.getAttr(PropertyKeys.startIndex), 14)).toGeometry());

        task.setAttr(PropertyKeys.startIndex, value);

        task.setAttr(PropertyKeys.amount, Geometry.subtract(task.getAttr(PropertyKeys.amount).toGeometry(), BitUtils.fromValue(Double.valueOf(value), 14)).toGeometry());

        this.syncNodeState(task);

        this.finishOperation();
    }

    /**
     * Modes 0, 1 and -1 clear modeDate to ORIGIN. Modes 2, 4 and 5 take the start date when
     * isImageChange holds, and any other mode takes the finish date; otherwise modeDate keeps its
     * current value. This matches applyCursorMove, where 2, 4 and 5 move the start side and 3, 6
     * and 7 move the finish side.
     */
    void setMode(RevisionNode node, int mode) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.seqMode, mode);
        switch (mode) {
            case 0:
            case 1:
            case -1:
                node.setAttr(PropertyKeys.modeDate, Coordinate.ORIGIN.toCoordinate());
                break;
            case 2:
            case 4:
            case 5:
                Coordinate refStart = (node.isImageChange() ? node.getAttr(PropertyKeys.startDate).toCoordinate() : node.getAttr(PropertyKeys.modeDate).toCoordinate());
                node.setAttr(PropertyKeys.modeDate, refStart.toCoordinate());
                break;
            default:
                Coordinate refEnd = (node.isImageChange() ? node.getAttr(PropertyKeys.finishDate).toCoordinate() : node.getAttr(PropertyKeys.modeDate).toCoordinate());
                node.setAttr(PropertyKeys.modeDate, refEnd.toCoordinate());
                break;
        }
        this.finishOperation();
    }

    /**
     * The opening action goes through the node's own document rather than getContext(). modeDate
     * is stored before canAdvance is checked, so it is kept even when the node does not move.
     * After a move, durationRef is reset to zero in its existing unit.
     */
    void advanceTo(RevisionNode node, Coordinate fromDate) {
        node.getDocument().runAction(new NoOpAction());

        node.setAttr(PropertyKeys.modeDate, fromDate.toCoordinate());

        if (!canAdvance(node, fromDate.toCoordinate())) {
            this.finishOperation();
            return;
        }

        applyCursorMove(node, fromDate.toCoordinate());
        node.setAttr(PropertyKeys.durationRef, getContext().createSpanWithUnit(0.0, node.getAttr(PropertyKeys.durationRef).getTimeUnit()).copy());
        this.finishOperation();
    }

    /**
     * A cursor before the start date is cleared back to ORIGIN and the step count is left as it
     * was. Otherwise the step count becomes the working time from start to cursor, measured on the
     * node's revision calendar, as a percentage of the duration.
     */
    void setCursor(RevisionNode task, Coordinate mark) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.cursorDate, mark.toCoordinate());

        if (Coordinate.isBefore(mark, task.getAttr(PropertyKeys.startDate).toCoordinate())) {
            task.setAttr(PropertyKeys.cursorDate, Coordinate.ORIGIN.toCoordinate());
        } else {
            task.setStepCount(ValueFormatter.percentageOfSpan(task.getRevisionOptions().getWorkingInterval(task.getAttr(PropertyKeys.startDate).toCoordinate(), task.getAttr(PropertyKeys.cursorDate).toCoordinate()).getSpan().toSpan().toSpan(), task.getAttr(PropertyKeys.duration).copy().getAmount().toSpan()));
        }

        this.finishOperation();
    }

    /**
     * creationId serves as the node's level: LevelFilter compares against it, and findNode(node,
     * n) picks a parent at level n − 1. A value of zero or less is replaced by the parent's level
     * + 1 when a parent exists. A positive value re-parents the node under the found predecessor.
     * The exception is a predecessor that already contains the current parent; there only the
     * level is adjusted, ApplyStateVisitor runs and the method returns.
     */
    void setIndexValue(RevisionNode node, int newIndex) {
        getContext().runAction(new NoOpAction());
        node.setAttr(PropertyKeys.creationId, newIndex);
        if (newIndex <= 0) {
            if (node.getSourceNode() != null) {
                node.setAttr(PropertyKeys.creationId, node.getSourceNode().getAttr(PropertyKeys.creationId) + 1);
            }
        } else {
            RevisionNode prevToTask = findNode(node, newIndex);
            RevisionNode task = node.getSourceNode();

            if (prevToTask.containsNode(task)) {
                node.setAttr(PropertyKeys.creationId, prevToTask.getAttr(PropertyKeys.creationId) + 1);
                getContext().runAction(new ApplyStateVisitor());
                this.finishOperation();
                return;
            }

            task.getChildNodes().remove(node);
            prevToTask.getChildNodes().add(node);
            node.setParentNode(prevToTask);

            // A heartbeat node jumping more than one level below its old parent hands its children
            // to the level newIndex − 1 predecessor and starts with an empty collection. Otherwise
            // the later-numbered siblings follow it under the new parent.
            if (node.getAttr(PropertyKeys.heartbeat).booleanValue() && task.getAttr(PropertyKeys.creationId) + 1 < newIndex) {
                RevisionNode alt = findNode(node, newIndex - 1);
                for (RevisionNode child : node.getChildNodes()) {
                    child.setParentNode(alt);
                    alt.getChildNodes().add(child);
                }
                node.setCollection(new TaskCollection(node));
            } else {
                // Siblings are gathered first and removed after the loop, so the old parent's
                // child list is not changed while it is being iterated.
                ObjectList removeList = new ObjectList<>();
                for (RevisionNode child : task.getChildNodes()) {
                    if (child.getAttr(PropertyKeys.taskNumber) > node.getAttr(PropertyKeys.taskNumber)) {
                        removeList.addItem(child);
                        prevToTask.getChildNodes().add(child);
                        child.setParentNode(prevToTask);
                    }
                }
                for (RevisionNode child : (ObjectList<RevisionNode>) removeList) {
                    task.getChildNodes().remove(child);
                }
            }
            // Any change of parent ends with recalcWork and then a schedule run, both on the
            // project.
            getContext().recalcWork();
            getContext().runSchedule();
        }

        this.finishOperation();
    }

    /**
     * This setter and the four after it only store the value inside the operation bracket; none of
     * them triggers a recalc.
     */
    void setLimitTime(RevisionNode task, RectangleValue value) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.limitTime, value.copy());

        this.finishOperation();
    }

    void setDurationTime(RevisionNode task, RectangleValue value) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.durationTime, value.copy());

        this.finishOperation();
    }

    void setAnchorTime(RevisionNode task, RectangleValue value) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.anchorTime, value.copy());

        this.finishOperation();
    }

    void setOffsetValue(RevisionNode task, Geometry value) {
        getContext().runAction(new NoOpAction());

        task.setAttr(PropertyKeys.offsetAmount, value.toGeometry());

        this.finishOperation();
    }

    void setScaleValue(RevisionNode task, Geometry dr) {
        getContext().runAction(new NoOpAction());

        task.setAttr(PropertyKeys.scaleAmount, dr.toGeometry());

        this.finishOperation();
    }

    /**
     * For heartbeat nodes the tree traversal pushes each parent's enabledFlag down to its
     * descendants through ResultListener. Every call then rebuilds the root task tree and
     * refreshes the project and its calendars.
     */
    void setEnabledFlag(RevisionNode task, BooleanValue value) {
        getContext().runAction(new NoOpAction());
        task.setAttr(PropertyKeys.enabledFlag, value.copy());

        if (task.getAttr(PropertyKeys.heartbeat).booleanValue()) {
            TreeTraversal.traverse(task, new ResultListener(), 0);
        }
        getContext().getRootTask().rebuildTree();
        getContext().refreshAll();
        getContext().refreshCalendars();

        this.finishOperation();
    }

    /**
     * Reads markedFlag, not the enabledFlag that the setter above writes. The returned flag is
     * forced true when the direct parent's markedFlag is set; only one level up is checked.
     */
    BooleanValue readEnabledFlag(RevisionNode task) {
        getContext().runAction(new NoOpAction());
        BooleanValue flag = task.getAttr(PropertyKeys.markedFlag).copy();
        if (task.getSourceNode() != null && task.getSourceNode().getAttr(PropertyKeys.markedFlag).getValue()) {
            flag.setValue(true);
        }
        this.finishOperation();
        return flag;
    }

    /**
     * A heartbeat node always reports a zero span in the stored value's unit. Other nodes report
     * durationRef.
     */
    RectangleValue getEndTime(RevisionNode task) {
        getContext().runAction(new NoOpAction());
        RectangleValue value = task.getAttr(PropertyKeys.durationRef).copy();
        if (task.getAttr(PropertyKeys.heartbeat).booleanValue()) {
            owner.createSpanWithUnit(0.0, value.getTimeUnit()).copyTo(value);
        }
        this.finishOperation();
        return value;
    }

    /**
     * This method has no finishOperation of its own on the non-heartbeat path. moveForward and
     * moveBackward call it on every one of their exits, closing the operation opened here. The
     * project's startFlag decides which of the two runs.
     */
    void updateNext(RevisionNode task, RectangleValue newEnd) {
        getContext().runAction(new NoOpAction());

        task.setAttr(PropertyKeys.durationRef, newEnd.copy());

        if (task.getAttr(PropertyKeys.heartbeat).booleanValue()) {
            this.finishOperation();
            return;
        }

        if (getContext().getValue(ProjectKeys.startFlag).getValue()) {
            moveForward(task, newEnd.copy());
        } else {
            moveBackward(task, newEnd.copy());
        }
    }

    /**
     * true also forces valueKind to 2, which makes resolveFrameTime return zero and lets
     * computeFrameDecimal sum costs. false leaves valueKind as it was.
     */
    void setFrameFlag(Calculation calculation, BooleanValue value) {
        getContext().runAction(new NoOpAction());

        if (value.getValue()) {
            calculation.store(FieldKey.valueKind, 2);
        }

        calculation.store(FieldKey.enabledFlag, value.copy());

        this.finishOperation();
    }

    void setFrameText(Calculation calculation, String value) {
        getContext().runAction(new NoOpAction());

        // textInitial holds the first character. An empty or null value leaves the previous
        // initial in place.
        calculation.store(FieldKey.textValue, value);
        if (!StringUtils.isEmpty(value)) {
            calculation.store(FieldKey.textInitial, StringUtils.substring(value, 0, 1));
        }

        this.finishOperation();
    }

    /**
     * This and the following onFrameDecimal methods do nothing here; as package-private instance
     * methods they can be overridden by subclasses in this package.
     */
    void onFrameDecimalA(Calculation calculation, Geometry value) {

    }

    void onFrameDecimalB(Calculation calculation, Geometry value) {

    }

    void onFrameDecimalC(Calculation calculation, Geometry value) {

    }

    void onFrameDecimalD(Calculation calculation, Geometry value) {

    }

    void onFrameDecimalE(Calculation calculation, Geometry value) {

    }

    void onFrameDecimalF(Calculation calculation, Geometry value) {

    }

    /**
     * After the new start value is stored and the base is recomputed, each assignment's rate is
     * cleared and rebuilt, and its cost owner's timephased cost is regenerated. setFrameTotal
     * below does the same without clearing the rate.
     */
    void setFrameAmount(Calculation calculation, Geometry value) {
        getContext().runAction(new NoOpAction());
        calculation.store(FieldKey.geomStart, value.toGeometry());

        calculation.computeBase();

        Iterator<ResourceAssignment> iterator = calculation.getItems().iterator();
        while (iterator.hasNext()) {
            ResourceAssignment assignment = iterator.next();
            assignment.setRate((ElementRef) null);
            assignment.updateRates();
            assignment.getCachedValue(TypeCodeTable.costOwner).buildCostTimephased();
        }

        this.finishOperation();
    }

    void setFrameTotal(Calculation calculation, Geometry value) {
        getContext().runAction(new NoOpAction());
        calculation.store(FieldKey.geomEnd, value.toGeometry());
        calculation.computeBase();

        Iterator<ResourceAssignment> iterator = calculation.getItems().iterator();
        while (iterator.hasNext()) {
            ResourceAssignment assignment = iterator.next();
            assignment.updateRates();

            assignment.getCachedValue(TypeCodeTable.costOwner).buildCostTimephased();
        }

        this.finishOperation();
    }

    /**
     * An unchanged value returns before any operation is opened. With no items, only lastDelta is
     * recorded. Otherwise the previous delta is swapped for the new one in runningTotal and in
     * whichever part is active: primaryPart when it is positive, altPart when it is not. For
     * example, with lastDelta 5, value 8, runningTotal 20 and primaryPart 10, the totals end at 17
     * and 7. The ratio is then recomputed.
     */
    void accumulateFrameDecimal(Calculation calculation, Geometry value) {
        if (Geometry.equalsValue(calculation.load(FieldKey.lastDelta), value.toGeometry())) {
            return;
        }
        getContext().runAction(new NoOpAction());

        if (calculation.getItems().getCount() == 0) {
            calculation.store(FieldKey.lastDelta, value.toGeometry());
            this.finishOperation();
            return;
        }

        if (Geometry.equalsValue(calculation.load(FieldKey.lastDelta), Geometry.ZERO)) {
            calculation.store(FieldKey.lastDelta, new Geometry(XorStringDecoder.decode(new byte[]{16})).toGeometry());
        }

        calculation.store(FieldKey.runningTotal, Geometry.add(calculation.load(FieldKey.runningTotal).toGeometry(), calculation.load(FieldKey.lastDelta).toGeometry()).toGeometry());

        if (Geometry.isGreater(calculation.load(FieldKey.primaryPart).toGeometry(), BitUtils.fromValue(Integer.valueOf(0), 9))) {
            calculation.store(FieldKey.primaryPart, Geometry.add(calculation.load(FieldKey.primaryPart).toGeometry(), calculation.load(FieldKey.lastDelta).toGeometry()).toGeometry());
            calculation.store(FieldKey.primaryPart, Geometry.subtract(calculation.load(FieldKey.primaryPart).toGeometry(), value).toGeometry());

        } else {
            calculation.store(FieldKey.altPart, Geometry.add(calculation.load(FieldKey.altPart).toGeometry(), calculation.load(FieldKey.lastDelta).toGeometry()).toGeometry());
            calculation.store(FieldKey.altPart, Geometry.subtract(calculation.load(FieldKey.altPart).toGeometry(), value).toGeometry());
        }

        calculation.store(FieldKey.lastDelta, value.toGeometry());

        calculation.store(FieldKey.runningTotal, Geometry.subtract(calculation.load(FieldKey.runningTotal).toGeometry(), value).toGeometry());

        calculation.computeRatio();

        this.finishOperation();
    }

    void setFrameCount(Calculation calculation, int value) {
        getContext().runAction(new NoOpAction());
        // Stored as given, with no range check; 0 and 2 are the kinds that getFrameText,
        // resolveFrameTime and computeFrameDecimal test for.
        calculation.store(FieldKey.valueKind, value);
        this.finishOperation();
    }

    /**
     * A non-null calendar also gets a back-reference to this calculation. A null calendar is
     * stored as is.
     */
    void setFrameHandler(Calculation calculation, WorkCalendar value) {
        getContext().runAction(new NoOpAction());
        calculation.store(FieldKey.owningCalendar, value);
        if (value != null) {
            value.setOwner(calculation);
        }
        this.finishOperation();
    }

    /**
     * The label is returned only for valueKind 0; any other kind returns null.
     */
    String getFrameText(Calculation calculation) {
        String text = null;
        getContext().runAction(new NoOpAction());
        if (calculation.load(FieldKey.valueKind).intValue() == 0) {
            text = calculation.load(FieldKey.label);
        }

        this.finishOperation();
        return text;
    }

    /**
     * The result is startPoint as a percentage of endPoint, computed by
     * ValueFormatter.percentageBetween.
     */
    int computeFrameIndex(Calculation calculation) {
        getContext().runAction(new NoOpAction());
        RectangleValue eRate = calculation.load(FieldKey.startPoint).copy();
        RectangleValue unitsPerDate = calculation.load(FieldKey.endPoint).copy();

        int result = ValueFormatter.percentageBetween(eRate.copy(), unitsPerDate.copy());
        this.finishOperation();
        return result;
    }

    /**
     * A non-negative ratio is returned as is. A negative ratio instead falls back to the units
     * available at the parent's parentMarker date.
     */
    double getFrameValue(Calculation context) {
        getContext().runAction(new NoOpAction());
        double unitsPerTime = context.load(FieldKey.ratio).doubleValue();

        if (unitsPerTime < 0) {
            Coordinate pd = context.getParent().getValue(ProjectKeys.parentMarker).toCoordinate();
            if (Coordinate.isSame(pd, Coordinate.ORIGIN)) {
                Coordinate.empty().applyTo(pd);
            }

            unitsPerTime = context.getAvailableUnits(pd.toCoordinate());
            this.finishOperation();
        } else {
            this.finishOperation();
        }

        return unitsPerTime;
    }

    /**
     * valueKind 2 or a cleared includeFlag gives a zero span. Otherwise the work of every
     * root-task assignment whose resource isSameAs this calculation is summed and converted to a
     * span by the parent project.
     */
    RectangleValue resolveFrameTime(Calculation calculation) {
        getContext().runAction(new NoOpAction());
        if (calculation.load(FieldKey.valueKind).intValue() == 2 || !calculation.load(FieldKey.includeFlag).copy().getValue()) {
            RectangleValue zero = calculation.getParent().spanForUnitAlt(CellAnchor.ZERO.toSpan());
            this.finishOperation();
            return zero;
        }

        CellAnchor duration = new CellAnchor();

        Iterator<ResourceAssignment> iterator = calculation.getParent().getRootTask().getAssignments().iterator();
        while (iterator.hasNext()) {
            ResourceAssignment item = iterator.next();
            if (item.getCachedValue(TypeCodeTable.resource).isSameAs(calculation)) {
                CellAnchor.sum(duration, item.getCachedValue(TypeCodeTable.work).copy().getAmount()).assign(duration);
            }
        }

        RectangleValue value = calculation.getParent().spanForUnitAlt(duration.toSpan()).copy();
        this.finishOperation();
        return value;
    }

    /**
     * Uses the opposite gate from resolveFrameTime: costs are totalled only for valueKind 2 with
     * includeFlag set. Each matching cost is subtracted from the accumulator, so the result is its
     * starting value minus the total cost. Other cases return zero.
     */
    Geometry computeFrameDecimal(Calculation calculation) {
        Geometry value = new Geometry();
        getContext().runAction(new NoOpAction());
        if (calculation.load(FieldKey.valueKind).intValue() != 2 || !calculation.load(FieldKey.includeFlag).copy().getValue()) {
            BitUtils.fromNumber(0, 9).copyTo(value);
        } else {
            Iterator<ResourceAssignment> iterator = calculation.getParent().getRootTask().getAssignments().iterator();
            while (iterator.hasNext()) {
                ResourceAssignment item = iterator.next();
                if (item.getCachedValue(TypeCodeTable.resource).isSameAs(calculation)) {
                    Geometry.subtract(value, item.getCachedValue(TypeCodeTable.cost).toGeometry()).copyTo(value);
                }
            }
        }
        this.finishOperation();
        return value;
    }

    /**
     * This and the following onElement methods are empty hooks that subclasses in this package can
     * override.
     */
    void onElementTimeA(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeB(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeC(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeD(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeE(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeF(ResourceAssignment re, RectangleValue value) {

    }

    void onElementTimeG(ResourceAssignment re, RectangleValue value) {

    }

    void onElementDouble(ResourceAssignment re, double value) {

    }

    void onElementDecimalA(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalB(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalC(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalD(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalE(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalF(ResourceAssignment re, Geometry value) {

    }

    void onElementDecimalG(ResourceAssignment re, Geometry value) {

    }

    void onElementTimeH(ResourceAssignment re, RectangleValue value) {

    }

    void onElementIntA(ResourceAssignment re, int value) {

    }

    void onElementIntC(ResourceAssignment re, int value) {

    }

    void onElementMarkC2(ResourceAssignment re, Coordinate value) {

    }

    void onElementMarkD2(ResourceAssignment re, Coordinate value) {

    }

    void onElementTimeI(ResourceAssignment re, RectangleValue value) {

    }

    // Helpers
    protected void syncNodeState(RevisionNode task) {
        // Keeps totalAmount equal to amount plus extraAmount before the root recalc. It is called
        // after setDecimalValue and setDoubleValue change amount.
        task.setAttr(PropertyKeys.totalAmount, Geometry.add(task.getAttr(PropertyKeys.amount), task.getAttr(PropertyKeys.extraAmount)).toGeometry());
        task.recalcRoot();
    }

    /**
     * Refuses a move in three cases: the cursor is ORIGIN, the project is not valid while the task
     * has changes, or itemDate is at or before ORIGIN.
     */
    protected boolean canAdvance(RevisionNode task, Coordinate cursor) {
        if (Coordinate.isSame(cursor, Coordinate.ORIGIN)) {
            return false;
        }

        if (!task.getDocument().getValue(ProjectKeys.validFlag).getValue() && task.hasChanges()) {
            return false;
        }

        if (Coordinate.isBeforeOrSame(task.getAttr(PropertyKeys.itemDate), Coordinate.ORIGIN)) {
            return false;
        }

        return true;
    }

    protected void syncParentState(RevisionNode task) {
        // Only for a non-heartbeat task that starts later than its parent. It pins modeDate to the
        // start and sets mode 4, which applyCursorMove treats as a forward start move. It also
        // lowers the project's finishMark to this start when the start is earlier.
        if (!task.getAttr(PropertyKeys.heartbeat).booleanValue() && task.getSourceNode() != null && Coordinate.isAfter(task.getAttr(PropertyKeys.startDate), task.getSourceNode().getAttr(PropertyKeys.startDate))) {
            task.setAttr(PropertyKeys.modeDate, task.getAttr(PropertyKeys.startDate).toCoordinate());

            task.setAttr(PropertyKeys.seqMode, 4);

            if (Coordinate.isBefore(task.getAttr(PropertyKeys.startDate), getContext().getValue(ProjectKeys.finishMark))) {
                getContext().setValue(ProjectKeys.finishMark, task.getAttr(PropertyKeys.startDate).toCoordinate());
            }
        }
    }

    /**
     * Timephased data is cleared in every case. An ORIGIN mark resets the start, raw and working
     * marks and leaves baseMark alone. Any other mark sets baseMark and rawMark, rounds the
     * working mark up to a working start on the assignment's calendar, and then recomputes the end
     * date and applies the start.
     */
    protected void updateElementMark(ResourceAssignment assignment, Coordinate value) {
        assignment.setCachedValue(TypeCodeTable.markDate, value.toCoordinate());

        assignment.setTimephasedData((SeriesCollection) null);

        if (Coordinate.isSame(value, Coordinate.ORIGIN)) {
            assignment.setCachedValue(TypeCodeTable.startMark, Coordinate.ORIGIN.toCoordinate());
            assignment.setCachedValue(TypeCodeTable.rawMark, Coordinate.ORIGIN.toCoordinate());
            assignment.setCachedValue(TypeCodeTable.workingMark, Coordinate.ORIGIN.toCoordinate());
        } else {
            assignment.setCachedValue(TypeCodeTable.baseMark, assignment.getCachedValue(TypeCodeTable.markDate).toCoordinate());
            assignment.setCachedValue(TypeCodeTable.rawMark, value.toCoordinate());

            Coordinate start = assignment.getCalendarOrDefault().roundUpToWorkingStart(value.toCoordinate());
            assignment.setCachedValue(TypeCodeTable.workingMark, start.toCoordinate());

            assignment.calculateEndDate();

            assignment.applyStart(value.toCoordinate());
        }
    }

    private void applyCursorMove(RevisionNode task, Coordinate cursor) {
        WorkCalendar wc = task.getRevisionOptions();
        // Modes 2 and 3 set the start or finish outright. Modes 4 to 7 delegate to the helpers
        // below. Modes 0, 1, -1 and any other value leave the task unchanged.
        switch (task.getAttr(PropertyKeys.seqMode)) {
            case 2:
                task.setAttr(PropertyKeys.startDate, cursor.toCoordinate());
                task.recalcStart();
                task.recalcSpan();

                break;
            case 3:
                task.setAttr(PropertyKeys.finishDate, cursor.toCoordinate());
                task.recalcEnd();
                task.recalcSpan();

                break;
            case 4:
                applyForwardMove(task, cursor.toCoordinate());
                break;
            case 5:
                applyBackwardMove(task, cursor.toCoordinate());
                break;
            case 6:
                applyForwardHandler(task, cursor.toCoordinate(), wc);
                break;
            case 7:
                applyBackwardHandler(task, cursor.toCoordinate(), wc);
                break;
        }

    }

    private void applyForwardMove(RevisionNode task, Coordinate cursor) {
        // Only pushes the start later; a cursor at or before the current start changes nothing.
        if (Coordinate.isBefore(task.getAttr(PropertyKeys.startDate), cursor)) {
            task.setAttr(PropertyKeys.startDate, cursor.toCoordinate());
            task.recalcStart();
        }
    }

    private void applyBackwardMove(RevisionNode task, Coordinate cursor) {
        // A start at or before the cursor is moved to it. Otherwise the task's dates stay put, and
        // only the backward pair is recorded: the cursor as backwardStart, and the
        // CoordinateSolver result as backwardFinish.
        if (Coordinate.isBeforeOrSame(task.getAttr(PropertyKeys.startDate), cursor)) {
            task.setAttr(PropertyKeys.startDate, cursor.toCoordinate());
            task.recalcStart();
            task.recalcSpan();
        } else {
            task.setAttr(PropertyKeys.backwardStart, cursor.toCoordinate());

            Coordinate value = CoordinateSolver.solveBackwardMax(task, cursor.toCoordinate());

            task.setAttr(PropertyKeys.backwardFinish, value.toCoordinate());
        }
    }

    private void applyForwardHandler(RevisionNode task, Coordinate cursor, WorkCalendar wc) {
        // Only pushes the finish later. The forward pair is recorded in every case: the cursor as
        // forwardFinish, and the calendar offset of the duration from the cursor as forwardStart.
        if (Coordinate.isBefore(task.getAttr(PropertyKeys.finishDate), cursor)) {
            task.setAttr(PropertyKeys.finishDate, cursor.toCoordinate());
            task.recalcEnd();
        }

        task.setAttr(PropertyKeys.forwardFinish, cursor.toCoordinate());
        task.setAttr(PropertyKeys.forwardStart, wc.addOffsetFrom(task, cursor.toCoordinate(), task.getAttr(PropertyKeys.duration).copy()).toCoordinate());

    }

    private void applyBackwardHandler(RevisionNode task, Coordinate cursor, WorkCalendar wc) {
        // Mirrors applyBackwardMove on the finish side. When the cursor is earlier than the
        // finish, only the backward pair is recorded, with backwardStart computed through the
        // calendar offset.
        if (Coordinate.isBeforeOrSame(task.getAttr(PropertyKeys.finishDate).toCoordinate(), cursor)) {
            task.setAttr(PropertyKeys.finishDate, cursor.toCoordinate());
            task.recalcEnd();
            task.recalcSpan();
        } else {
            task.setAttr(PropertyKeys.backwardFinish, cursor.toCoordinate());

            task.setAttr(PropertyKeys.backwardStart, wc.addOffsetFrom(task, cursor.toCoordinate(), task.getAttr(PropertyKeys.duration).copy()).toCoordinate());
        }
    }

    private RevisionNode findNode(RevisionNode task, int targetLevel) {
        // Level 1 always resolves to the root task. For other levels, the candidates are
        // descendants whose creationId equals targetLevel − 1. For example, with target 3,
        // candidates numbered 2, 5 and 9 in list order, and a task numbered 7, the walk skips 9
        // and returns 5.
        if (targetLevel == 1) {
            return getContext().getRootTask();
        }

        ObjectList allNodes = RevisionNode.collectDescendants(getContext().getRootTask());
        ObjectList filteredNodes = ValueFormatter.filterList(allNodes, new LevelFilter(targetLevel - 1));
        int headIndex = filteredNodes.size();

        // Walk back to the last node on the target level numbered before this task
        while (headIndex > 0) {
            if (((RevisionNode) filteredNodes.get(headIndex - 1)).getAttr(PropertyKeys.taskNumber) < task.getAttr(PropertyKeys.taskNumber)) {
                break;
            }
            headIndex--;
        }

        RevisionNode predecessor = null;
        if (headIndex > 0) {
            predecessor = (RevisionNode) filteredNodes.get(headIndex - 1);
        }

        // With no candidate found, the fallback is the root child numbered one below the task, and
        // after that the root task itself, so the result is never null here.
        if (predecessor == null) {
            predecessor = getContext().getRootTask().getChildNodes().findTaskByNumber(task.getAttr(PropertyKeys.taskNumber) - 1);
        }

        RevisionNode root = predecessor;

        if (root == null) {
            root = getContext().getRootTask();
        }

        return root;
    }

    private void moveForward(RevisionNode task, RectangleValue delta) {
        // A negative delta, or a mode other than 0 or -1, resets durationRef to zero in the task's
        // unitCode and moves nothing. Otherwise the start shifts by the delta, the start is
        // recalculated, and the resulting dates are recorded as the forward pair.
        if (delta.toDouble() < 0) {
            task.setAttr(PropertyKeys.durationRef, getContext().createSpanWithUnit(0.0, task.getAttr(PropertyKeys.unitCode)).copy());
            this.finishOperation();
            return;
        }

        if (task.getAttr(PropertyKeys.seqMode) != 0 && task.getAttr(PropertyKeys.seqMode) != -1) {
            task.setAttr(PropertyKeys.durationRef, getContext().createSpanWithUnit(0.0, task.getAttr(PropertyKeys.unitCode)).copy());
            this.finishOperation();
            return;
        }

        task.setAttr(PropertyKeys.startDate, task.getAttr(PropertyKeys.startDate).addOffset(delta.getAmount().asValue()).toCoordinate());

        task.recalcStart();

        task.setAttr(PropertyKeys.forwardStart, task.getAttr(PropertyKeys.startDate).toCoordinate());
        task.setAttr(PropertyKeys.forwardFinish, task.getAttr(PropertyKeys.finishDate).toCoordinate());
        this.finishOperation();
    }

    private void moveBackward(RevisionNode task, RectangleValue delta) {
        // The backward counterpart: it accepts only a delta of zero or less in mode 1 or -1,
        // shifts the finish by the delta, recalculates the end and records the backward pair.
        if (delta.toDouble() > 0) {
            task.setAttr(PropertyKeys.durationRef, getContext().createSpanWithUnit(0.0, task.getAttr(PropertyKeys.unitCode)).copy());
            this.finishOperation();
            return;
        }
        if (task.getAttr(PropertyKeys.seqMode) != 1 && task.getAttr(PropertyKeys.seqMode) != -1) {
            task.setAttr(PropertyKeys.durationRef, getContext().createSpanWithUnit(0.0, task.getAttr(PropertyKeys.unitCode)).copy());
            this.finishOperation();
            return;
        }

        task.setAttr(PropertyKeys.finishDate, task.getAttr(PropertyKeys.finishDate).toCoordinate().addOffset(delta.getAmount().asValue()).toCoordinate());

        task.recalcEnd();

        task.setAttr(PropertyKeys.backwardStart, task.getAttr(PropertyKeys.startDate).toCoordinate());
        task.setAttr(PropertyKeys.backwardFinish, task.getAttr(PropertyKeys.finishDate).toCoordinate());
        this.finishOperation();
    }

    private void propagateMarks(RevisionNode task) {
        // Assignments whose markDate lies after the task's itemDate are pulled back to itemDate.
        // Assignments at or before it are left alone.
        Coordinate value = task.getAttr(PropertyKeys.itemDate).toCoordinate();

        Iterator<ResourceAssignment> iterator = task.getAssignments().iterator();
        while (iterator.hasNext()) {
            ResourceAssignment item = iterator.next();
            if (Coordinate.isAfter(item.getCachedValue(TypeCodeTable.markDate), value)) {
                updateElementMark(item, value.toCoordinate());
            }
        }

    }

    /**
     * Used by setEnabledFlag's traversal. Only the in-visit step acts: it copies the parent's
     * enabledFlag onto the node when the int argument is positive. Nodes without a parent are
     * skipped, and the pre- and post-visit steps do nothing.
     */
    private static class ResultListener implements AlgListener {

        public void handlePreAlg(RevisionNode node, int noActionRequired) {

        }

        public void handleAlg(RevisionNode node, int noActionRequired) {
            if (node == null || node.getSourceNode() == null) {
                return;
            }

            if (noActionRequired > 0) {
                node.setAttr(PropertyKeys.enabledFlag, node.getSourceNode().getAttr(PropertyKeys.enabledFlag).copy());
            }
        }

        public void handlePostAlg(RevisionNode node, int noActionRequired) {

        }

        @Override
        public void postAlg(Object node, int noActionRequired) {
            handlePostAlg((RevisionNode) node, noActionRequired);
        }

        @Override
        public void alg(Object node, int noActionRequired) {
            handleAlg((RevisionNode) node, noActionRequired);
        }

        @Override
        public void preAlg(Object node, int noActionRequired) {
            handlePreAlg((RevisionNode) node, noActionRequired);
        }
    }

    /**
     * Selects nodes whose creationId equals the given level. findNode uses it to list the
     * candidate parents one level above the requested one.
     */
    private static class LevelFilter implements Predicate {

        private int level;

        public LevelFilter(int level) {
            this.level = level;
        }

        public boolean matchesLevel(RevisionNode task) {
            return task.getAttr(PropertyKeys.creationId) == level;
        }

        @Override
        public boolean check(Object task) {
            return matchesLevel((RevisionNode) task);
        }
    }
}
