/*
 * Extends OdfParseException with arrays of header-only records and rendering-setting attributes.
 */
package com.belvovio.comparison.internal.registry.model;

public class EnumNode extends OdfParseException
{
    public HeaderOnlyRecordData[] headerRecords;
   public RenderingSettings[] attributes;

}
