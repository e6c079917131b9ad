/*
 * Draw context with no format identifier: asking for one always throws NotSupportedException.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;
import com.belvovio.comparison.internal.cadcore.system.exceptions.NotSupportedException;

public class UnsupportedFormat extends DrawContext {
    public long getFormatId() {
        throw new NotSupportedException();
    }
}
