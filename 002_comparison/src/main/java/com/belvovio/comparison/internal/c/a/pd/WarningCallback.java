package com.belvovio.comparison.internal.c.a.pd;

/**
 * This class is used to inform a user about warnings. The user can dismiss the
 * warnings and continue the operation or abort it if necessary.
 */
public abstract class WarningCallback {

    /**
     * Invoked when a warning occurs.
     * 
     * @param info {@link WarningInfo} object representing current warning.
     * @return {@link ReturnAction}.Continue if the operation should continue,
     *         {@link ReturnAction}.Abort if it should be aborted.
     */
    public abstract ReturnAction warning(WarningInfo info);

    /**
     * Maps the user's answer onto the engine's action. Only ReturnAction.Continue lets the
     * operation go on; any other result, null included, becomes Abort.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.warnings.EngineWarningCallback.Action toEngineResult(WarningInfo info) {
        if (warning(info) == ReturnAction.Continue) {
            return com.belvovio.comparison.internal.c.a.pd.internal.warnings.EngineWarningCallback.Action.Continue;
        } else {
            return com.belvovio.comparison.internal.c.a.pd.internal.warnings.EngineWarningCallback.Action.Abort;
        }
    }

    /**
     * Actions to take in the callback.
     */
    public enum ReturnAction {

        /**
         * The operation should continue.
         */
        Continue,

        /**
         * The operation should be aborted.
         */
        Abort
    }
}
