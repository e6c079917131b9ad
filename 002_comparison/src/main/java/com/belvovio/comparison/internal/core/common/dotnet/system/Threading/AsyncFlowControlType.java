/*
 * Registers the AsyncFlowControlType enumeration with an Integer underlying type: None 0,
 * Execution 1, Security 2. AsyncFlowControl.undo branches on these same numbers, so changing them
 * changes which flow it restores.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public final class AsyncFlowControlType extends com.belvovio.comparison.internal.core.common.dotnet.system.Enum {
    static {
        com.belvovio.comparison.internal.core.common.dotnet.system.Enum.register(new com.belvovio.comparison.internal.core.common.dotnet.system.Enum.SimpleEnum(AsyncFlowControlType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Execution", 1L);
                addConstant("Security", 2L);
            }
        });
    }

    private AsyncFlowControlType() {
    }
}
