/*
 * Writes incoming field values into a resource assignment, and timing changes into a revision, as
 * one state of a context-driven state machine. Every handler follows the same sequence. It enters
 * a NoOpAction state in the context, performs the write, then calls finishOperation, which leaves
 * a state and enters a brand-new EventStateWriter. The write therefore runs while NoOpAction is
 * the newest entered state, and after each event the context holds a fresh writer rather than this
 * instance. The element handlers differ only in the TypeCodeTable key they write under and in the
 * value type: IsoDuration, double, Geometry, int or Coordinate.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.Geometry;

class EventStateWriter extends StateHandler {
    /**
     * Reports true unconditionally, so this state counts as active whenever the context asks.
     */
    @Override
    boolean isActive() {
        return true;
    }

    /**
     * Closes out one handled event by calling leaveState before entering a new EventStateWriter,
     * so the writer that handled the event is not reused for the next one. Every handler in this
     * class calls it last, after its own enterState(new NoOpAction()), so each handled event makes
     * exactly one NoOpAction entry followed by one leaveState.
     */
    @Override
    void finishOperation() {
        getContext().leaveState();
        getContext().enterState(new EventStateWriter());
    }

    @Override
    void onElementTimeA(ResourceAssignment assignment, IsoDuration value) {
        // Entering NoOpAction before setValue means the assignment is written while NoOpAction,
        // not this writer, is the context's latest state. finishOperation must follow, or the
        // context is never handed a new EventStateWriter.
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode50, value);
        finishOperation();
    }

    @Override
    void onElementTimeB(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode39, value);
        finishOperation();
    }

    @Override
    void onElementTimeC(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode35, value);
        finishOperation();
    }

    @Override
    void onElementTimeD(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode9, value);
        finishOperation();
    }

    @Override
    void onElementTimeE(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode33, value);
        finishOperation();
    }

    @Override
    void onElementTimeF(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode10, value);
        finishOperation();
    }

    @Override
    void onElementTimeG(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode38, value);
        finishOperation();
    }

    @Override
    void onElementDouble(ResourceAssignment assignment, double value) {
        getContext().enterState(new NoOpAction());
        // The (Double) cast boxes the primitive double, so it reaches setValue as an object like
        // the other handlers' values.
        assignment.setValue(TypeCodeTable.numberCode47, (Double) value);
        finishOperation();
    }

    /**
     * The decimal handlers write a Geometry under a nodeKindCode key rather than an objectCode
     * key. Apart from that they use the same enter, write and finish sequence.
     */
    @Override
    void onElementDecimalA(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode13, value);
        finishOperation();
    }

    @Override
    void onElementDecimalB(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode36, value);
        finishOperation();
    }

    @Override
    void onElementDecimalC(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode5, value);
        finishOperation();
    }

    @Override
    void onElementDecimalD(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode32, value);
        finishOperation();
    }

    @Override
    void onElementDecimalE(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode7, value);
        finishOperation();
    }

    @Override
    void onElementDecimalF(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode37, value);
        finishOperation();
    }

    @Override
    void onElementDecimalG(ResourceAssignment assignment, Geometry value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.nodeKindCode61, value);
        finishOperation();
    }

    @Override
    void onElementTimeH(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode60, value);
        finishOperation();
    }

    /**
     * Int values go to setValue under integerCode keys with no conversion.
     */
    @Override
    void onElementIntA(ResourceAssignment assignment, int value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.integerCode51, value);
        finishOperation();
    }

    @Override
    void onElementIntC(ResourceAssignment assignment, int value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.integerCode4, value);
        finishOperation();
    }

    /**
     * Mark handlers store a Coordinate under leafKindCode keys.
     */
    @Override
    void onElementMarkC(ResourceAssignment assignment, Coordinate value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.leafKindCode8, value);
        finishOperation();
    }

    @Override
    void onElementMarkD(ResourceAssignment assignment, Coordinate value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.leafKindCode6, value);
        finishOperation();
    }

    @Override
    void onElementTimeI(ResourceAssignment assignment, IsoDuration value) {
        getContext().enterState(new NoOpAction());
        assignment.setValue(TypeCodeTable.objectCode17, value);
        finishOperation();
    }

    /**
     * Unlike the element handlers, the base-class update and syncParentState run before NoOpAction
     * is entered; only revision.refresh() runs under NoOpAction. A null value fails at
     * cloneValue() before the base update or any state change takes place.
     */
    @Override
    void updateSecondaryValue(RevisionNode revision, Coordinate value) {
        super.updateSecondaryValue(revision, value.cloneValue());
        syncParentState(revision);
        getContext().enterState(new NoOpAction());
        revision.refresh();
        finishOperation();
    }

    /**
     * Same order as updateSecondaryValue but without syncParentState. The base stores
     * value.copy(), then a RevisionRecalculator recalculates the revision while NoOpAction is
     * entered, and finishOperation installs a new writer. A null value fails at copy() before any
     * state change.
     */
    @Override
    void setTotalTime(RevisionNode revision, IsoDuration value) {
        super.setTotalTime(revision, value.copy());
        getContext().enterState(new NoOpAction());
        new RevisionRecalculator(revision).recalculate();
        finishOperation();
    }

}
