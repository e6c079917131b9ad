/*
 * Enumeration of parameter kinds. The registered table maps Undefined to 0, Lparam to 1 and Iparam
 * to 2, the ids ParamNameMap pairs with the names LPARAM and IPARAM.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * The parameter kinds.
 */
final class ParamKind extends EnumBase {
    static {
        register(new ParamKindTable());
    }

    private ParamKind() {

    }

    private static final class ParamKindTable extends EnumDefinition {
        ParamKindTable() {
            super(ParamKind.class, Integer.class);
            addConstant("Undefined", 0L);
            addConstant("Lparam", 1L);
            addConstant("Iparam", 2L);
        }
    }
}
