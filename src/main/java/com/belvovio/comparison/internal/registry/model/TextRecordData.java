/*
 * Record holding text, a name, an offset and flags, plus a reference to its TopologyRasterizer.
 */
package com.belvovio.comparison.internal.registry.model;

public class TextRecordData
{
    public String text;
    public TopologyRasterizer rasterizer;
    public String name;
    public int offset;
    public int flags;


}
