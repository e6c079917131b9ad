/*
 * Plain holder of a table's tag, checksum, offset and length.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class TableHeader
{
    public String tag;
    public long checksum;
    public long offset;
    public long length;
}
