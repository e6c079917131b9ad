/*
 * Calls a stored function value through the runtime of the gate owner's engine, but only once the
 * inherited run method has let its index through the gate. A DeepCloneable thrown by the call
 * becomes an ErrorEvent reported to that same owner.
 */
package com.belvovio.comparison.internal.c.a.pd.e.scheduling;

import com.belvovio.comparison.internal.c.a.pd.e.context.SetFontHeaderOp;
import com.belvovio.comparison.internal.c.a.pd.e.events.ErrorEvent;
import com.belvovio.comparison.internal.c.a.pd.e.scripting.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.e.scripting.FunctionValue;

/// <summary>
/// Represents a deferred call of a function value with optional arguments.
/// </summary>
public class ScheduledFunctionAction extends ScheduledAction {
    private final FunctionValue function;
    private final FunctionValue[] args;

    public ScheduledFunctionAction(SetFontHeaderOp gate, FunctionValue fn, FunctionValue[] args, int index) {
        super(gate, index);
        this.function = fn;
        this.args = args;
    }

    @Override
    protected void execute() {
        try {
            // A null array, not an empty one, selects the invoke without arguments.
            if (this.args == null) {
                this.gate.getOwner().getEngine().getRuntime().invoke(this.function);
            } else {
                this.gate.getOwner().getEngine().getRuntime().invoke(this.function, this.args);
            }
        } catch (DeepCloneable ex) {
            // Because the exception is caught here, execute returns normally and run still reaches
            // gate.leave for this index.
            this.gate.getOwner().reportError(new ErrorEvent("FunctionScheduledAction", null, 0L, 0L, ex));
        }
    }
}
