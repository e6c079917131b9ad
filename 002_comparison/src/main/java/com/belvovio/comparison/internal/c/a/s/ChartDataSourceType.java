/*
 * Registers two named integer constants, InternalWorkbook as 0 and ExternalWorkbook as 1, with
 * ConstantEnumBase when the class loads; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ChartDataSourceType extends ConstantEnumBase
{
    static {
        ConstantEnumBase.register(
                new ConstantEnumBase.ConstantEnumDescriptor(ChartDataSourceType.class, Integer.class) {
                    {
                        addConstant("InternalWorkbook", 0L);
                        addConstant("ExternalWorkbook", 1L);
                    }
                });
    }

    private ChartDataSourceType() {
    }
}
