/*
 * Carries the same two extra arrays as EnumNode, on top of the OdfParseException fields.
 */
package com.belvovio.comparison.internal.registry.model;

public class InterfaceNode extends OdfParseException {

    public HeaderOnlyRecordData[] headerRecords;
    public RenderingSettings[] attributes;

}
