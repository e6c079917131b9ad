package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Defines a set of allowed values for Tag identifiers of layout tables.
 */
public final class TableKind extends EnumBase {
    static {
        register(new TableKindRegistry());
    }

    private TableKind() {
    }

    /**
     * Only the GPOS and GSUB tags are registered, with the integer values 0 and 1 in that order.
     */
    private static final class TableKindRegistry extends EnumDefinition {
        TableKindRegistry() {
            super(TableKind.class, Integer.class);
            addConstant("GPOS", 0L);
            addConstant("GSUB", 1L);
        }
    }
}
