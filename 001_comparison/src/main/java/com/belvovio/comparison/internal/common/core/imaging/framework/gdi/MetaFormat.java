/*
 * Registers a single Integer-backed constant, META_FORMAT_ENHANCED with value 0x10000 (65536),
 * with EnumBase when the class is initialized.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MetaFormat extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(MetaFormat.class, Integer.class)
        {
            {
                addConstant("META_FORMAT_ENHANCED", 0x10000L);
            }
        });
    }

    private MetaFormat()
    {
    }
}
