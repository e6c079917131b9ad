/*
 * Exposes a ReaderState's current entry. Every accessor reads entries[current] at call time, so
 * results follow the state as current changes. Cursors for the entry's two lists are built over
 * the same state, and copying, equality and hashing all go by the wrapped state.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.system.lang.ObjectUtils;

class StateView extends GenericDelegate {

    private ReaderState state;

    public StateView()

    {
    }

    StateView(ReaderState state)

    {
        this.state = state;
    }

    /**
     * A view made with the no-argument constructor has no state and fails here with a
     * NullPointerException.
     */
    final boolean hasCurrentFlagOne() {
        return state.entries[state.current].hasFirstFlag();
    }

    final boolean hasCurrentFlagTwo() {
        return state.entries[state.current].hasSecondFlag();
    }

    final boolean hasCurrentFlagThree() {
        return state.entries[state.current].hasThirdFlag();
    }

    final int currentIndex() {
        return state.entries[state.current].index;
    }

    final boolean hasFirstList() {
        return !state.entries[state.current].firstList.isEmpty();
    }

    final ReaderState.FirstListCursor createFirstCursor() {
        return (new ReaderState.FirstListCursor(state));
    }

    final boolean hasSecondList() {
        return !(state.entries[state.current].secondList.isEmpty());
    }

    final ReaderState.SecondListCursor createSecondCursor() {
        return (new ReaderState.SecondListCursor(state));
    }

    /**
     * Copies share the same ReaderState, so changing current through one view changes it for all
     * of them.
     */
    public void copyTo(StateView target) {
        target.state = state;
    }

    public StateView copy() {
        StateView result = new StateView();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsValue(StateView param) {
        return ObjectUtils.areEqual(param.state, state);
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // A view without state hashes to 31 * 1 + 0 = 31.
        result = prime * result + (state == null ? 0 : state.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectUtils.isSameReference(null, obj)) {
            return false;
        }
        if (ObjectUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof StateView)) {
            return false;
        }
        return StateView.this.equalsValue((StateView) obj);
    }


    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((StateView) target);
    }
}
