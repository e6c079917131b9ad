/*
 * TopologyRasterizer subclass that adds a descriptor string and an array of names.
 */
package com.belvovio.comparison.internal.registry.model;

public class HeaderOnlyRecordData extends TopologyRasterizer
{
    public String descriptor;
    public String[] names;

}
