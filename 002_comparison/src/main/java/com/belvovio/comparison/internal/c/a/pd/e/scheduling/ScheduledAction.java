package com.belvovio.comparison.internal.c.a.pd.e.scheduling;

import com.belvovio.comparison.internal.c.a.pd.e.context.SetFontHeaderOp;
import com.belvovio.comparison.internal.c.a.pd.e.core.EmptyRecord;

/**
 * Base for actions that only run when the gate lets their index through;
 * the gate is left again after the action has run.
 **/
public abstract class ScheduledAction extends EmptyRecord {
    protected final SetFontHeaderOp gate;
    private int index;

    public int getIndex() {
        return index;
    }
    private void setIndex(int index) {
        this.index = index;
    }

    protected ScheduledAction(SetFontHeaderOp gate, int index) {
        this.gate = gate;
        this.setIndex(index);
    }

    protected abstract void execute();

    @Override
    public boolean isReusable() {
        return true;
    }

    @Override
    protected void run() {
        // Without a gate, or when the gate refuses this index, the action is dropped silently.
        if (this.gate == null || !this.gate.tryEnter(this.getIndex())) {
            return;
        }

        this.execute();
        // Leave follows only a successful enter and is skipped if execute throws.
        this.gate.leave(this.getIndex());
    }
}
