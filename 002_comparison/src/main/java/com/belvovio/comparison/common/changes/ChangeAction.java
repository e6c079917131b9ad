/*
 * Defines the action codes None (0), Accept (1) and Reject (2), registered once when the class
 * loads.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.a.ms.a.y;

public final class ChangeAction extends y {
    static {
        register
            (
                new y.e(ChangeAction.class, Integer.class)
                {
                    {
                        this.addConstant("None", 0L);
                        this.addConstant("Accept", 1L);
                        this.addConstant("Reject", 2L);
                    }
                });
    }

    /**
     * Private, so code outside this class cannot create instances.
     */
    private ChangeAction() {

    }
}
