/*
 * Registers the integer data source kinds None (0), liFD (1), liFE (2) and liFA (3), so DataSource
 * can turn its sourceType into the name it writes to the stream and puts in its error messages.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DataSourceType extends EnumBase {
    private DataSourceType() {
    }
    
    static {
        EnumBase.register(new DataSourceTypeInfo());
    }
    
    private static final class DataSourceTypeInfo extends EnumDefinition
    {
        DataSourceTypeInfo() {
            super(DataSourceType.class, Integer.class);
            this.addConstant("None", 0L);
            this.addConstant("liFD", 1L);
            this.addConstant("liFE", 2L);
            this.addConstant("liFA", 3L);
        }
    }
}
