package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.s.c.htmlmodel.Item;

import com.belvovio.comparison.internal.geometry.records.Handle;

import com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.structures.Entry;

/**
 * Item and entry can be replaced; the handle can only be read.
 */
interface ChartSource
{

    Item getItem();

    void setItem(Item item);

    Entry getEntry();

    void setEntry(Entry entry);

    Handle getHandle();
}
