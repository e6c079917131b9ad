/*
 * OdfParseException subclass with text records and attributes, extended by ContextFactory and
 * HeaderOnlyRecordData.
 */
package com.belvovio.comparison.internal.registry.model;

public class TopologyRasterizer extends OdfParseException {

    public TextRecordData[] textRecords;
    public RenderingSettings[] attributes;

}
