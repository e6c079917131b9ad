package com.belvovio.comparison.internal.c.a.s;

/**
 * Enumeration different types of data source.
 */
public final class DataSourceType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        // Three source kinds are registered with values 0, 1 and 2, stored as Integer.
        register(new ConstantEnumDescriptor(DataSourceType.class, Integer.class) {{
                addConstant("Worksheet", 0L);
                addConstant("StringLiterals", 1L);
                addConstant("DoubleLiterals", 2L);
            }});
    }

    /**
     * Private constructor to prevent instantiating this class.
     */
    private DataSourceType() {
    }
}
