/*
 * Defines the int codes for what to do with a change (0 none, 1 accept, 2 reject) and registers a
 * matching name table, which ChangeInfo.getActionName uses through getName to turn its action code
 * into a name.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 * <p>Enum ComparisonAction</p>
 */
@Public
public final class ComparisonAction extends Enum {

    /**
     * No action.
     */
    public static final int NONE = 0;
    /**
     * Accept change
     */
    public static final int ACCEPT = 1;
    /**
     * Reject change
     */
    public static final int REJECT = 2;

    /**
     * Private, so the class serves only as a holder of its static codes.
     */
    private ComparisonAction(){
        super();
    }

    private static class ComparisonActionEnum extends Enum.SimpleEnum
    {
        protected ComparisonActionEnum(Class< ? > enumType, Class< ? extends Number > valueType)
        {
            super(enumType, valueType);
            addConstant("NONE", 0L);
            addConstant("ACCEPT", 1L);
            addConstant("REJECT", 2L);
        }
    }

    static
    {
        register(new ComparisonActionEnum(ComparisonAction.class, Integer.class));
    }
}
