/*
 * Derives a descending chain of static ints from 255: 248, 247, 240, 239, then 238 twice. It also
 * keeps an in-memory byte stream wrapper, and the constructor turns on its auto-flush.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.io.ByteStreamWrapper;

public class Tables {
    private static int maxValue = 255;
    private static int valueA = maxValue - 7;
    private static int valueB = valueA - 1;
    private static int valueC = valueB - 7;
    private static int valueD = valueC - 1;
    private static int valueE = valueD - 1;
    private static int valueF = valueE;
    private ByteStreamWrapper writer = new ByteStreamWrapper(new ByteArrayStream());

    public Tables()
    {
        writer.setAutoFlush(true);
    }
}
