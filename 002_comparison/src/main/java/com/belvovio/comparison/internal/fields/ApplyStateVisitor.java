/*
 * Applies edits to revision nodes and resource assignments inside a shared context. Each edit
 * method pushes a NoOpAction onto that context and compares the incoming value with the stored
 * one. If the value is unchanged, the method ends at once. Otherwise it writes the field,
 * recomputes the dependent fields in a fixed order, and then flushes, refreshes or commits the
 * tracker. Every branch of the edit methods ends in finishOperation, which resets the context and
 * pushes a new ApplyStateVisitor, so the context is back in this state for the next edit. Most
 * assignment edits finish by building a handler from the owner node and passing the assignment to
 * its applyTo.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.errors.StateException;
import com.belvovio.comparison.internal.fields.common.types.CellAnchor;
import com.belvovio.comparison.internal.fields.common.types.Coordinate;
import com.belvovio.comparison.internal.fields.common.types.Geometry;
import java.util.Iterator;

/**
 * Handler whose edit methods all hand control back to a fresh instance of itself through
 * finishOperation.
 */
class ApplyStateVisitor extends StateHandler {
    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void finishOperation() {
        // The reset comes before the push, so the new ApplyStateVisitor is the entry left on the
        // context after the edit, whatever the edit pushed while it ran.
        getContext().reset();
        getContext().push(new ApplyStateVisitor());
    }

    @Override
    void setPrimaryValue(RevisionNode value, Coordinate value2) {
        // The NoOpAction is pushed before the comparison, so even an unchanged value goes through
        // push and then reset.
        getContext().push(new NoOpAction());
        // An unchanged primary date writes nothing and only ends the operation.
        if (Coordinate.isSame(value.get(NodePropertyKeys.primaryDate).asCoordinate(), value2)) {
            finishOperation();
        } else {
            // The base class does the actual write; the moved flag below is set only after it, and
            // only for nodes that report a move change.
            super.setPrimaryValue(value, value2.asCoordinate());
            getContext().push(new NoOpAction());
            if (value.isMoveChange()) {
                value.set(NodePropertyKeys.moved, new BoolValue(true));
            }
            finishOperation();
        }
    }

    @Override
    void updateSecondaryValue(RevisionNode node, Coordinate value) {
        // Same pattern as the primary date: push, compare with the stored secondary date, and stop
        // early when they are the same.
        getContext().push(new NoOpAction());
        Coordinate value2 = value.asCoordinate();
        if (Coordinate.isSame(node.get(NodePropertyKeys.secondaryDate).asCoordinate(), value2)) {
            finishOperation();
        } else {
            WorkCalendar docOpts = node.getRevisionOptions();
            // A date outside working time, according to the node's revision calendar, is replaced
            // by the result of roundUpToWorkingStart; a date already in working time is kept as
            // given.
            Coordinate dt2 = docOpts.isWorkingTime(value2.asCoordinate()) ? value2 : docOpts.roundUpToWorkingStart(value2.asCoordinate());
            // the adjusted date is written back into value2
            dt2.copyFrom(value2);
            // When value2's anchor equals CellAnchor.ZERO, the anchor of the context's startKey
            // coordinate is combined into value2, so a date with a zero anchor takes its anchor
            // from the context.
            if (CellAnchor.isEqual(value2.toAnchor(), CellAnchor.ZERO)) {
                CellAnchor secProp = getContext().get(PropertyKeys.startKey).asCoordinate().toAnchor();
                value2.combine(secProp.toCoordinate()).copyFrom(value2);
            }
            // The secondary date and its copy always receive the same value, which keeps the two
            // fields in step.
            node.set(NodePropertyKeys.secondaryDate, value2.asCoordinate());
            node.set(NodePropertyKeys.secondaryDateCopy, value2.asCoordinate());
            // Unlike the tertiary update below, this path clears the node's flags and marks it
            // clean instead of marking it changed.
            node.clearFlags();
            node.markClean();
            // Only a node contained in the context's tracker updates the context's lastKey;
            // untracked nodes still get their own fields written.
            if (getContext().getTracker().contains(node)) {
                getContext().put(PropertyKeys.lastKey, node.get(NodePropertyKeys.secondaryDate).asCoordinate());
            }
            // The parent is synced before the tracker's dirty flag is recomputed from whether the
            // node changed in that tracker, and the flush runs only after both.
            syncParentState(node);
            getContext().getTracker().setDirty(node.isChangedIn(getContext().getTracker()));
            getContext().flush();
            finishOperation();
        }
    }

    @Override
    void updateTertiaryValue(RevisionNode node, Coordinate value2) {
        getContext().push(new NoOpAction());
        if (Coordinate.isSame(node.get(NodePropertyKeys.tertiaryDate).asCoordinate(), value2)) {
            finishOperation();
        } else {
            // Both the tertiary date and its copy take the new value, and the node is marked
            // changed.
            node.set(NodePropertyKeys.tertiaryDate, value2.asCoordinate());
            node.set(NodePropertyKeys.tertiaryDateCopy, value2.asCoordinate());
            node.markChanged();
            // For a tracked node, minKey is set to the new tertiary date before the adjustment
            // check runs.
            if (getContext().getTracker().contains(node)) {
                getContext().put(PropertyKeys.minKey, node.get(NodePropertyKeys.tertiaryDate).asCoordinate());
            }
            // Adjustment is recorded only for nodes that are not suppressed and have a source
            // node. It applies when the new tertiary date is after the source's tertiary date. For
            // example, a source date of day 10 and a new date of day 12 give adjustedDate day 12
            // with adjustmentKind 6.
            if (!node.get(NodePropertyKeys.suppressed).booleanValue()) {
                if (node.getSourceNode() != null) {
                    Coordinate oldFinish = node.getSourceNode().get(NodePropertyKeys.tertiaryDate).asCoordinate();
                    if (Coordinate.isAfter(node.get(NodePropertyKeys.tertiaryDate).asCoordinate(), oldFinish)) {
                        node.set(NodePropertyKeys.adjustedDate, node.get(NodePropertyKeys.tertiaryDate).asCoordinate());
                        node.set(NodePropertyKeys.adjustmentKind, 6);
                        // Here minKey can only move earlier, never later.
                        if (Coordinate.isBefore(node.get(NodePropertyKeys.tertiaryDate).asCoordinate(), getContext().get(PropertyKeys.minKey).asCoordinate())) {
                            getContext().put(PropertyKeys.minKey, node.get(NodePropertyKeys.tertiaryDate).asCoordinate());
                        }
                    }
                }
            }
            getContext().getTracker().setDirty(node.isChangedIn(getContext().getTracker()));
            getContext().flush();
            finishOperation();
        }
    }

    @Override
    void setTotalTime(RevisionNode node, IsoDuration value2) {
        // The base class receives a copy, not the caller's value2. There is no same-value check,
        // so the write, handler start and flush always run.
        IsoDuration newValue = value2.copy();
        super.setTotalTime(node, newValue);
        getContext().push(new NoOpAction());
        // A handler built from the node is started, and the tracker is then marked not dirty
        // before the flush.
        StateHandler docHandler = node.createStateHandler();
        docHandler.begin();
        getContext().getTracker().setDirty(false);
        getContext().flush();
        finishOperation();
    }

    @Override
    void setItemValue(RevisionNode node, Coordinate value) {
        getContext().push(new NoOpAction());
        Coordinate value3 = value.asCoordinate();
        // An unchanged item date ends the operation; otherwise the base write is followed by
        // clearing the dirty flag and flushing.
        if (Coordinate.isSame(node.get(NodePropertyKeys.itemDate).asCoordinate(), value3)) {
            finishOperation();
        } else {
            super.setItemValue(node, value3);
            getContext().push(new NoOpAction());
            getContext().getTracker().setDirty(false);
            getContext().flush();
            finishOperation();
        }
    }

    @Override
    void setLastValue(RevisionNode node, Coordinate value) {
        getContext().push(new NoOpAction());
        Coordinate value3 = value.asCoordinate();
        // Same flow as setItemValue, applied to lastDate.
        if (Coordinate.isSame(node.get(NodePropertyKeys.lastDate).asCoordinate(), value3)) {
            finishOperation();

        } else {
            super.setLastValue(node, value3);
            getContext().push(new NoOpAction());
            getContext().getTracker().setDirty(false);
            getContext().flush();
            finishOperation();

        }
    }

    @Override
    void setEndTime(RevisionNode node, IsoDuration value2) {
        getContext().push(new NoOpAction());
        // Only the amounts are compared, so two durations with equal amounts count as unchanged,
        // whatever else they carry.
        CellAnchor value3 = node.get(NodePropertyKeys.endTime).copy().getAmount();
        if (CellAnchor.isEqual(value3, value2.getAmount())) {
            finishOperation();
        } else {
            IsoDuration newValue = value2.copy();
            super.setEndTime(node, newValue);
            getContext().push(new NoOpAction());
            StateHandler docHandler = node.createStateHandler();
            docHandler.isActive();
            // The document tracker is touched only for nodes that are not suppressed.
            if (!node.get(NodePropertyKeys.suppressed).booleanValue()) {
                node.getDocument().getTracker().touch();
            }
            finishOperation();

        }
    }

    @Override
    void setCurrentTime(RevisionNode node, IsoDuration value2) {
        getContext().push(new NoOpAction());
        CellAnchor value3 = node.get(NodePropertyKeys.currentTime).copy().getAmount();
        // Unlike the other setters, an unchanged current time still clears and refreshes the
        // document tracker.
        if (CellAnchor.isEqual(value3, value2.getAmount())) {
            node.getDocument().getTracker().clearAll();
            node.getDocument().getTracker().refresh();
            finishOperation();

        } else {
            IsoDuration newValue = value2.copy();
            super.setCurrentTime(node, newValue);
            getContext().push(new NoOpAction());

            // After a real change, the clear and refresh happen only for a leaf node, meaning one
            // with a child count of zero.
            if (node.getChildNodes().getCount() == 0) {
                node.getDocument().getTracker().clearAll();
                node.getDocument().getTracker().refresh();
            }
            finishOperation();

        }
    }

    @Override
    void setDecimalValue(RevisionNode node, Geometry value3) {
        Geometry value4 = value3.asGeometry();
        // There is no same-value check. After the base write, the source node, if one exists, is
        // invalidated so that it recomputes from the new value.
        super.setDecimalValue(node, value4);
        getContext().push(new NoOpAction());
        if (node.getSourceNode() != null) {
            node.getSourceNode().invalidate();
        }
        finishOperation();

    }

    @Override
    void setDoubleValue(RevisionNode node, double value) {
        // Same as setDecimalValue for a double: write, then invalidate the source node when one is
        // set.
        super.setDoubleValue(node, value);
        getContext().push(new NoOpAction());
        if (node.getSourceNode() != null) {
            node.getSourceNode().invalidate();
        }
        finishOperation();

    }

    @Override
    void advanceTo(RevisionNode node, Coordinate value) {
        Coordinate value3 = value.asCoordinate();
        // Always writes through the base class, then clears the tracker's dirty flag and flushes;
        // there is no comparison.
        super.advanceTo(node, value3);
        getContext().push(new NoOpAction());
        getContext().getTracker().setDirty(false);
        getContext().flush();
        finishOperation();

    }

    @Override
    void updateNext(RevisionNode node, IsoDuration value3) {
        getContext().push(new NoOpAction());
        CellAnchor value4 = value3.getAmount();
        // Compares by amount only, as setEndTime does; on change it writes a copy, clears the
        // dirty flag and flushes.
        if (CellAnchor.isEqual(value4, node.get(NodePropertyKeys.nextTime).copy().getAmount())) {
            finishOperation();

        } else {
            IsoDuration newValue = value3.copy();
            super.updateNext(node, newValue);
            getContext().push(new NoOpAction());
            getContext().getTracker().setDirty(false);
            getContext().flush();
            finishOperation();

        }
    }

    @Override
    void setEnabledFlag(RevisionNode node, BoolValue value2) {
        getContext().push(new NoOpAction());
        // Compares the plain boolean values. On a change, the context is synced before the flush.
        if (node.get(NodePropertyKeys.enabled).toBoolValue().getValue() == value2.getValue()) {
            finishOperation();
        } else {
            BoolValue newValue = value2.toBoolValue();
            super.setEnabledFlag(node, newValue);
            getContext().push(new NoOpAction());
            getContext().getTracker().setDirty(false);
            getContext().sync();
            getContext().flush();
            finishOperation();
        }
    }

    @Override
    void setFrameAmount(Calculation calculation, Geometry value2) {
        Geometry value3 = value2.asGeometry();
        super.setFrameAmount(calculation, value3);
        getContext().push(new NoOpAction());
        // After a frame amount change, every node collected from the tracker is recalculated,
        // because a calculation-level value can affect all of them.
        Iterator iterator = RevisionNode.collectNodes(getContext().getTracker()).iterator();
        while (iterator.hasNext()) {
            RevisionNode row = (RevisionNode) iterator.next();
            row.recalc();
        }
        finishOperation();
    }

    @Override
    void setFrameTotal(Calculation calculation, Geometry value2) {
        Geometry value3 = value2.asGeometry();
        super.setFrameTotal(calculation, value3);
        getContext().push(new NoOpAction());
        // Same recalculation pass as setFrameAmount, run after a frame total change.
        Iterator iterator = RevisionNode.collectNodes(getContext().getTracker()).iterator();
        while (iterator.hasNext()) {
            RevisionNode row = (RevisionNode) iterator.next();
            row.recalc();
        }
        finishOperation();
    }

    @Override
    void onTotalTimeChanged(ResourceAssignment rows, IsoDuration value) {
        getContext().push(new NoOpAction());
        CellAnchor value3 = value.getAmount();
        // An unchanged total time, compared by amount against the cached value, ends without
        // touching the assignment.
        if (CellAnchor.isEqual(value3, rows.getCachedValue(TypeCodeTable.totalTime).copy().getAmount())) {
            finishOperation();
        } else {
            // A negative total is rejected. finishOperation runs first, so the context is restored
            // before StateException leaves the method, and no cached value has been written.
            if (CellAnchor.isLessThan(value.getAmount(), CellAnchor.ZERO)) {
                finishOperation();
                throw new StateException(XorStringDecoder.decode(new byte[]{}));
            } else {
                // Order matters: totalTime is stored first, then remaining and overtime are
                // recomputed from it, and only then is percentComplete derived from actual and
                // total.
                rows.setCachedValue(TypeCodeTable.totalTime, value.copy());
                rows.updateWorkRemaining();
                rows.updateOvertimeWork();
                rows.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(rows.getCachedValue(TypeCodeTable.actualTime).copy(), rows.getCachedValue(TypeCodeTable.totalTime).copy()));
                // Caches are cleared and the accrual is dropped before the owner's handler runs
                // applyTo, so the handler works from the fields just written.
                rows.clearCaches();
                rows.setAccrual(null);
                StateHandler docHandler = rows.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
                docHandler.applyTo(rows);
                finishOperation();
            }
        }
    }

    @Override
    void onRemainingTimeChanged(ResourceAssignment rows, IsoDuration value3) {
        getContext().push(new NoOpAction());
        CellAnchor value4 = value3.getAmount();
        // The same equal and negative guards as onTotalTimeChanged apply, here against the cached
        // remaining time.
        if (CellAnchor.isEqual(value4, rows.getCachedValue(TypeCodeTable.remainingTime).copy().getAmount())) {
            finishOperation();
        } else if (CellAnchor.isLessThan(value3.getAmount(), CellAnchor.ZERO)) {
            finishOperation();
            throw new StateException(XorStringDecoder.decode(new byte[]{}));
        } else {
            rows.setCachedValue(TypeCodeTable.remainingTime, value3.copy());
            // The new total is built from the cached actual time and the new remaining amount,
            // then interned through the assignment's project.
            IsoDuration newBaseDuration = rows.getProject().intern(CellAnchor.subtractFrom(rows.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), value3.getAmount()).toCoordinate());
            rows.setCachedValue(TypeCodeTable.totalTime, newBaseDuration.copy());
            // Only overtime is recomputed here, because remainingTime already holds the value
            // written above.
            rows.updateOvertimeWork();
            rows.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(rows.getCachedValue(TypeCodeTable.actualTime).copy(), rows.getCachedValue(TypeCodeTable.totalTime).copy()));
            rows.clearCaches();
            rows.setAccrual(null);
            StateHandler docHandler = rows.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(rows);
            finishOperation();

        }
    }

    @Override
    void onExtraTimeChanged(ResourceAssignment row, IsoDuration value3) {
        getContext().push(new NoOpAction());
        CellAnchor value4 = value3.getAmount();
        // Extra time follows the same guard pattern: unchanged ends quietly, and a negative value
        // throws after finishOperation.
        if (CellAnchor.isEqual(value4, row.getCachedValue(TypeCodeTable.extraTime).copy().getAmount())) {
            finishOperation();
        } else if (CellAnchor.isLessThan(value3.getAmount(), CellAnchor.ZERO)) {
            finishOperation();
            throw new StateException(XorStringDecoder.decode(new byte[]{}));
        } else {
            // Total and remaining are each recomputed from their own current value, the new extra
            // amount and the old cached extraTime. extraTime itself is overwritten only after both
            // steps, because both must read its old value.
            IsoDuration nowDur = row.getCachedValue(TypeCodeTable.totalTime).copy();
            IsoDuration newBaseDuration = getContext().intern(CellAnchor.add(CellAnchor.subtractFrom(nowDur.getAmount(), value3.getAmount()), row.getCachedValue(TypeCodeTable.extraTime).copy().getAmount()).toCoordinate());
            row.setCachedValue(TypeCodeTable.totalTime, newBaseDuration.copy());
            nowDur = row.getCachedValue(TypeCodeTable.remainingTime).copy();
            newBaseDuration = getContext().intern(CellAnchor.add(CellAnchor.subtractFrom(nowDur.getAmount(), value3.getAmount()), row.getCachedValue(TypeCodeTable.extraTime).copy().getAmount()).toCoordinate());
            row.setCachedValue(TypeCodeTable.remainingTime, newBaseDuration.copy());
            row.setCachedValue(TypeCodeTable.extraTime, value3.copy());
            row.clearCaches();
            row.setAccrual(null);
            StateHandler docHandler = row.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(row);
            finishOperation();

        }
    }

    @Override
    void onActualTimeChanged(ResourceAssignment row, IsoDuration value3) {
        getContext().push(new NoOpAction());
        // An unchanged or negative actual time both take the else branch, which only ends the
        // operation. Unlike the total, remaining and extra setters, this path throws no exception.
        if (!CellAnchor.isEqual(row.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), value3.getAmount()) && !CellAnchor.isLessThan(value3.getAmount(), CellAnchor.ZERO)) {

            row.setCachedValue(TypeCodeTable.actualTime, value3.copy());
            // Total is raised to actual when it falls below it; for example, a total of 5 with a
            // new actual of 7 becomes 7.
            if (CellAnchor.isLessThan(row.getCachedValue(TypeCodeTable.totalTime).copy().getAmount(), row.getCachedValue(TypeCodeTable.actualTime).copy().getAmount())) {
                row.setCachedValue(TypeCodeTable.totalTime, row.getCachedValue(TypeCodeTable.actualTime).copy());
            }
            row.updateWorkRemaining();
            row.updateOvertimeWork();
            row.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(row.getCachedValue(TypeCodeTable.actualTime).copy(), row.getCachedValue(TypeCodeTable.totalTime).copy()));
            // The work position at the new actual time moves the owner's thresholdTime forward
            // when the stored threshold is less than that position; it never moves it back.
            CellAnchor start = row.computeWorkAt(value3.copy()).toCoordinate();
            if (CellAnchor.isLessThan(row.getCachedValue(TypeCodeTable.ownerNode).get(NodePropertyKeys.thresholdTime).copy().getAmount(), start)) {
                row.getCachedValue(TypeCodeTable.ownerNode).set(NodePropertyKeys.thresholdTime, getContext().get(start.toCoordinate()).copy());
            }
            StateHandler docHandler = row.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(row);
            finishOperation();
        } else {
            finishOperation();
        }
    }

    @Override
    void onCostEntryChanged(ResourceAssignment row, Geometry value) {
        getContext().push(new NoOpAction());
        Calculation calcProp = row.getCachedValue(TypeCodeTable.calculation);
        // The cost entry keeps a value only when a calculation exists, it is enabled, its mode is
        // 2 and the owner node is tracked. In every other case it is reset to a Geometry built
        // from a fixed constant.
        if (calcProp == null || !calcProp.get(FieldKey.enabledFlag).toBoolValue().getValue() || calcProp.get(FieldKey.mode).intValue() != 2 || !getContext().getTracker().contains(row.getCachedValue(TypeCodeTable.ownerNode))) {
            row.setCachedValue(TypeCodeTable.costEntry, new Geometry(XorStringDecoder.decode(new byte[]{})).asGeometry());

            finishOperation();
        } else {
            if (getContext().getTracker().contains(row.getCachedValue(TypeCodeTable.ownerNode))) {
                row.setCachedValue(TypeCodeTable.costEntry, value.asGeometry());
            }

            finishOperation();

        }
    }

    @Override
    void onTimeEntryChanged(ResourceAssignment row, IsoDuration value) {
        getContext().push(new NoOpAction());
        Calculation calcProp = row.getCachedValue(TypeCodeTable.calculation);
        // Same gate as the cost entry, but it requires mode 1, and the fallback is the context's
        // default duration.
        if (calcProp == null || !calcProp.get(FieldKey.enabledFlag).toBoolValue().getValue() || calcProp.get(FieldKey.mode).intValue() != 1 || !getContext().getTracker().contains(row.getCachedValue(TypeCodeTable.ownerNode))) {
            row.setCachedValue(TypeCodeTable.timeEntry, getContext().getDefault().copy());

            finishOperation();
        } else {
            if (getContext().getTracker().contains(row.getCachedValue(TypeCodeTable.ownerNode))) {
                row.setCachedValue(TypeCodeTable.timeEntry, value.copy());
            }

            finishOperation();

        }
    }

    @Override
    void onElementDouble(ResourceAssignment rows, double value) {
        getContext().push(new NoOpAction());
        // Units are compared with a tolerance, not by exact equality. A real change is handled
        // entirely by the owner node's handler.
        if (ValueFormatter.nearlyEqual(rows.getCachedValue(TypeCodeTable.units).doubleValue(), value)) {
            finishOperation();
        } else {
            StateHandler docHandler = rows.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.onElementDouble(rows, value);
            finishOperation();

        }
    }

    @Override
    void onRemainingExtraTimeChanged(ResourceAssignment node, IsoDuration value3) {
        getContext().push(new NoOpAction());
        CellAnchor value4 = node.getCachedValue(TypeCodeTable.remainingExtraTime).copy().getAmount();
        if (CellAnchor.isEqual(value4, value3.getAmount())) {
            finishOperation();
        } else {
            // A new remaining extra of zero resets actualExtra to the context default, and also
            // resets actual when actual equalled actualExtra.
            if (CellAnchor.isEqual(value3.getAmount(), CellAnchor.ZERO)) {
                if (CellAnchor.isEqual(node.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), node.getCachedValue(TypeCodeTable.actualExtraTime).copy().getAmount())) {
                    node.setCachedValue(TypeCodeTable.actualTime, getContext().getDefault().copy());
                }

                node.setCachedValue(TypeCodeTable.actualExtraTime, getContext().getDefault().copy());
            }

            // Regular work is derived from actual and the new value. When it reaches at least the
            // total, the three writes below run in sequence, each reading the previous one. For
            // example, a value of 2 with an actual of 10 first gives actualExtra 12.
            CellAnchor regularWorkDurationValue = CellAnchor.subtractFrom(node.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), value3.getAmount());
            if (CellAnchor.isAtLeast(regularWorkDurationValue, node.getCachedValue(TypeCodeTable.totalTime).copy().getAmount())) {
                node.setCachedValue(TypeCodeTable.actualExtraTime, getContext().intern(CellAnchor.add(value3.getAmount(), node.getCachedValue(TypeCodeTable.actualTime).copy().getAmount()).toCoordinate()).copy());
                node.setCachedValue(TypeCodeTable.actualTime, getContext().intern(CellAnchor.subtractFrom(node.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), node.getCachedValue(TypeCodeTable.actualExtraTime).copy().getAmount()).toCoordinate()).copy());
                node.setCachedValue(TypeCodeTable.remainingExtraTime, getContext().intern(CellAnchor.add(value3.getAmount(), node.getCachedValue(TypeCodeTable.actualExtraTime).copy().getAmount()).toCoordinate()).copy());
            } else {
                // Below the total, only remainingExtra is stored, and actual and actualExtra keep
                // the values left above.
                node.setCachedValue(TypeCodeTable.remainingExtraTime, value3.copy());
            }

            // Cost is updated first, then remaining work and overtime, then percentComplete, so
            // each step sees the figures from the one before.
            node.updateActualCost();
            node.updateWorkRemaining();
            node.updateOvertimeWork();
            node.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(node.getCachedValue(TypeCodeTable.actualTime).copy(), node.getCachedValue(TypeCodeTable.totalTime).copy()));
            node.clearCaches();
            StateHandler docHandler = node.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(node);
            finishOperation();

        }
    }

    @Override
    void onActualExtraTimeChanged(ResourceAssignment rows, IsoDuration value2) {
        getContext().push(new NoOpAction());
        CellAnchor value3 = rows.getCachedValue(TypeCodeTable.actualExtraTime).copy().getAmount();
        if (CellAnchor.isEqual(value3, value2.getAmount())) {
            finishOperation();
        } else {
            // actualExtra is written first. remainingExtra is replaced by the same value only
            // while it is currently greater than zero, so a zero or negative remainingExtra stays
            // as it is.
            rows.setCachedValue(TypeCodeTable.actualExtraTime, value2.copy());
            if (CellAnchor.isGreaterThan(rows.getCachedValue(TypeCodeTable.remainingExtraTime).copy().getAmount(), CellAnchor.ZERO)) {
                rows.setCachedValue(TypeCodeTable.remainingExtraTime, value2.copy());
            }

            // Actual time is recomputed from the old actual and the new actualExtra, then costs
            // and remaining work follow.
            IsoDuration prop = getContext().intern(CellAnchor.subtractFrom(rows.getCachedValue(TypeCodeTable.actualTime).copy().getAmount(), value2.getAmount()).toCoordinate());
            rows.setCachedValue(TypeCodeTable.actualTime, prop.copy());
            rows.updateActualCost();
            rows.updateWorkRemaining();
            rows.updateOvertimeWork();
            rows.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(rows.getCachedValue(TypeCodeTable.actualTime).copy(), rows.getCachedValue(TypeCodeTable.totalTime).copy()));
            rows.clearCaches();
            rows.setAccrual(null);
            StateHandler docHandler = rows.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(rows);
            finishOperation();

        }
    }

    @Override
    void onExtraTimeBaseChanged(ResourceAssignment row3, IsoDuration row2) {
        getContext().push(new NoOpAction());
        // Compares the cached extra-time base with the new amount and stops early when they are
        // equal.
        CellAnchor value = row3.getCachedValue(TypeCodeTable.extraTimeBase).copy().getAmount();
        if (CellAnchor.isEqual(value, row2.getAmount())) {
            finishOperation();
        } else {
            row3.setCachedValue(TypeCodeTable.extraTimeBase, row2.copy());
            // remainingExtra is derived from actualExtra and the new base. extraTime is then total
            // plus that remainingExtra; for example, a total of 8 and a remainingExtra of 2 give
            // 10.
            IsoDuration nowDur = getContext().intern(CellAnchor.subtractFrom(row3.getCachedValue(TypeCodeTable.actualExtraTime).copy().getAmount(), row3.getCachedValue(TypeCodeTable.extraTimeBase).copy().getAmount()).toCoordinate());
            row3.setCachedValue(TypeCodeTable.remainingExtraTime, nowDur.copy());
            nowDur = getContext().intern(CellAnchor.add(row3.getCachedValue(TypeCodeTable.totalTime).copy().getAmount(), row3.getCachedValue(TypeCodeTable.remainingExtraTime).copy().getAmount()).toCoordinate());
            row3.setCachedValue(TypeCodeTable.extraTime, nowDur.copy());
            // percentComplete is recomputed even though actual and total are not changed in this
            // method.
            row3.setCachedValue(TypeCodeTable.percentComplete, ValueFormatter.percentageBetween(row3.getCachedValue(TypeCodeTable.actualTime).copy(), row3.getCachedValue(TypeCodeTable.totalTime).copy()));
            row3.clearCaches();
            row3.setAccrual(null);
            StateHandler docHandler = row3.getCachedValue(TypeCodeTable.ownerNode).createStateHandler();
            docHandler.applyTo(row3);
            finishOperation();

        }
    }

    @Override
    void onDistributionKindChanged(ResourceAssignment rows, int value2) {
        getContext().push(new NoOpAction());
        // An unchanged distribution kind ends at once.
        if (value2 == rows.getCachedValue(TypeCodeTable.distributionKind).intValue()) {
            finishOperation();
        } else {
            rows.setCachedValue(TypeCodeTable.distributionKind, value2);
            // Kind 8 only stores the new kind. Any other kind also rebuilds the schedule: the
            // planned start becomes the scheduled date minus the timephased work duration on the
            // assignment's calendar.
            if (value2 != 8) {
                rows.clearCaches();
                rows.setAccrual(null);
                CellAnchor valueProp = TimephasedWorkBuilder.getWorkDuration(rows).toCoordinate();
                rows.setCachedValue(TypeCodeTable.plannedStart, rows.getCalendarOrDefault().subtractDuration(rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate(), valueProp.toCoordinate()).asCoordinate());
                // The owner applies its changes before the tracker commits and the context
                // flushes, so the commit includes the new planned start.
                rows.getCachedValue(TypeCodeTable.ownerNode).applyChanges();
                getContext().getTracker().commitChanges();
                getContext().flush();
            }

            finishOperation();

        }
    }

    @Override
    void onPercentCompleteChanged(ResourceAssignment rows, int value2) {
        getContext().push(new NoOpAction());
        // An unchanged percentage ends immediately.
        if (value2 == rows.getCachedValue(TypeCodeTable.percentComplete).intValue()) {
            finishOperation();

        } else if (value2 >= 0 && value2 <= 100) {
            rows.applyPercentComplete(value2);
            // The owner node is rebuilt before NodeRefresher refreshes it, so the refresh sees the
            // applied percentage.
            rows.getCachedValue(TypeCodeTable.ownerNode).rebuild();
            NodeRefresher.refresh(rows.getCachedValue(TypeCodeTable.ownerNode));

            finishOperation();

        } else {
            finishOperation();
        }
    }

    @Override
    void onActualEndChanged(ResourceAssignment node, Coordinate value2) {
        getContext().push(new NoOpAction());
        Coordinate value3 = value2.asCoordinate();
        if (Coordinate.isSame(node.getCachedValue(TypeCodeTable.actualEnd).asCoordinate(), value3)) {
            finishOperation();
        } else {
            // The element mark is updated before the owner's dates, and the owner is touched only
            // when its itemDate is Coordinate.EMPTY.
            updateElementMark(node, value3);
            if (Coordinate.isSame(node.getCachedValue(TypeCodeTable.ownerNode).get(NodePropertyKeys.itemDate), Coordinate.EMPTY)) {
                // An empty owner itemDate is filled from value2, and secondaryDate gets the same
                // value.
                node.getCachedValue(TypeCodeTable.ownerNode).set(NodePropertyKeys.itemDate, value2.asCoordinate());
                node.getCachedValue(TypeCodeTable.ownerNode).set(NodePropertyKeys.secondaryDate, value2.asCoordinate());
            }

            // The end date is recomputed before the owner applies its changes.
            node.updateEndDate();
            node.getCachedValue(TypeCodeTable.ownerNode).applyChanges();
            finishOperation();

        }
    }

    @Override
    void onActualStartChanged(ResourceAssignment rows, Coordinate value2) {
        getContext().push(new NoOpAction());
        Coordinate value3 = value2.asCoordinate();
        if (Coordinate.isSame(rows.getCachedValue(TypeCodeTable.actualStart).asCoordinate(), value3)) {
            finishOperation();

        } else {
            // A new actual start overwrites the actual, planned, earliest and initial starts
            // alike.
            rows.setCachedValue(TypeCodeTable.actualStart, value3.asCoordinate());
            rows.setCachedValue(TypeCodeTable.plannedStart, value3.asCoordinate());
            rows.setCachedValue(TypeCodeTable.earliestStart, value3.asCoordinate());
            rows.setCachedValue(TypeCodeTable.initialStart, value3.asCoordinate());
            // When the start precedes the scheduled date, actualEnd is pinned to that date and
            // total becomes the working interval between the two.
            if (Coordinate.isBefore(rows.getCachedValue(TypeCodeTable.actualStart).asCoordinate(), rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate())) {
                rows.setCachedValue(TypeCodeTable.actualEnd, rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate());
                rows.setCachedValue(TypeCodeTable.totalTime, getContext().intern(rows.getCalendarOrDefault().getWorkingInterval(rows.getCachedValue(TypeCodeTable.actualEnd).asCoordinate(), rows.getCachedValue(TypeCodeTable.actualStart).asCoordinate()).getDuration().toCoordinate()).copy());
            } else {
                // Otherwise actualEnd is the start plus total on the calendar. For example, a
                // start of day 2 plus 3 working days ends on day 5 when those days are all working
                // days; the scheduled date then follows actualEnd.
                rows.setCachedValue(TypeCodeTable.actualEnd, rows.getCalendarOrDefault().addOffset(rows.getCachedValue(TypeCodeTable.actualStart).asCoordinate(), rows.getCachedValue(TypeCodeTable.totalTime).copy()).asCoordinate());
                rows.setCachedValue(TypeCodeTable.scheduledDate, rows.getCachedValue(TypeCodeTable.actualEnd).asCoordinate());
                rows.applyStart(rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate());
            }

            // Both branches mark the assignment 100 percent complete. Costs and rates are then
            // refreshed, and the calculation is recalculated only if one is set.
            rows.applyPercentComplete(100);
            rows.updateTimephasedCost();
            rows.updateRates();
            if (rows.getCachedValue(TypeCodeTable.calculation) != null) {
                rows.getCachedValue(TypeCodeTable.calculation).recalculate();
            }

            rows.getCachedValue(TypeCodeTable.ownerNode).applyChanges();
            finishOperation();
        }
    }

    @Override
    void onOffsetTimeChanged(ResourceAssignment rows, IsoDuration value2) {
        getContext().push(new NoOpAction());
        CellAnchor value3 = rows.getCachedValue(TypeCodeTable.offsetTime).copy().getAmount();
        if (CellAnchor.isEqual(value3, value2.getAmount())) {
            finishOperation();
        // the sign of the offset has to match the context's enabled setting
        } else if (getContext().get(PropertyKeys.enabledKey).toBoolValue().getValue() && value2.toDouble() < 0.0) {
            finishOperation();
        } else if (!getContext().get(PropertyKeys.enabledKey).toBoolValue().getValue() && value2.toDouble() > 0.0) {
            finishOperation();
        } else {
            rows.getAccrual().getLastRange().asCoordinate();
            rows.setCachedValue(TypeCodeTable.offsetTime, value2.copy());
            // The scheduled date from before clamping is kept in row and passed to the accrual's
            // copyLastTo after the clamped start has been applied.
            Coordinate row = rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate();
            Coordinate valueProp = rows.clampToStart(rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate());
            rows.setCachedValue(TypeCodeTable.scheduledDate, valueProp.asCoordinate());
            rows.applyStart(rows.getCachedValue(TypeCodeTable.scheduledDate).asCoordinate());
            rows.getAccrual().copyLastTo(row.asCoordinate());
            // actualEnd is clamped the same way, then the end date is calculated, and the owner
            // applies its changes last.
            valueProp = rows.clampToStart(rows.getCachedValue(TypeCodeTable.actualEnd).asCoordinate());
            rows.setCachedValue(TypeCodeTable.actualEnd, valueProp.asCoordinate());
            rows.calculateEndDate();
            rows.getCachedValue(TypeCodeTable.ownerNode).applyChanges();
            finishOperation();
        }
    }
}
