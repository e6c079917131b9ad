/*
 * Draw context whose only behavior is reporting format identifier 0x10049.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;

public class TypeInfo extends DrawContext {
    public long getFormatId() {
        return 0x10049;
    }
}
