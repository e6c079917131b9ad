/*
 * Token set whose constructor fills a private, final Byte-to-Integer table with four entries, each
 * key produced from an int by i.a.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.b;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.i;
import com.belvovio.comparison.internal.collections3.a;

class NumberSeparatorTable extends b
{
    private final a<Byte, Integer> separators;

    NumberSeparatorTable()
    {
       separators =new a<Byte, Integer>();

       // Entries pair up by value: the first two keys map to 1 and the last two map to 0.
       separators.addItem(Byte.valueOf(i.a(44)), Integer.valueOf(1));
       separators.addItem(Byte.valueOf(i.a(32)), Integer.valueOf(1));
       separators.addItem(Byte.valueOf(i.a(43)), Integer.valueOf(0));
       separators.addItem(Byte.valueOf(i.a(45)), Integer.valueOf(0));
    }
}
