/*
 * Models an element that carries a shape id, a group id and three options, which the reading
 * constructor fills from an XmlReader's attributes and writeXml writes back. The reading
 * constructor sets the defaults first, so any attribute missing from the XML keeps its default. It
 * then matches each attribute by its position in propertyNames and skips all child content.
 * writeXml always emits spid and grpId but leaves out uiExpand, bld and animBg when they equal
 * those defaults, so redundant attributes are dropped on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BuildParagraph extends ElementBase
{
    private String shapeId;
    private long groupId;
    private boolean uiExpand;
    private int build;
    private boolean animateBackground;
    /**
     * Computed once by parsing "allAtOnce", so it holds whatever code ChartBuildMode gives that
     * name; writeXml omits bld exactly when build equals it.
     */
    public static final int defaultBuild = ChartBuildMode.parseBuildMode("allAtOnce");
    /**
     * Positions 0–4 in this list are the case labels of the constructor's switch, so reordering
     * the names would route attributes into the wrong fields.
     */
    private static final NameIndex propertyNames = new NameIndex("spid", "grpId", "uiExpand", "bld", "animBg");
    
    public BuildParagraph(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (BuildParagraph.propertyNames.indexOf(name)) {
                    case 0: {
                        BuildParagraph.this.shapeId = value;
                        return true;
                    }
                    case 1: {
                        // Parsed as unsigned here and written back through formatLong; grpId is
                        // emitted even when it is zero.
                        BuildParagraph.this.groupId = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 2: {
                        BuildParagraph.this.uiExpand = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        BuildParagraph.this.build = ChartBuildMode.parseBuildMode(value);
                        return true;
                    }
                    case 4: {
                        BuildParagraph.this.animateBackground = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are not kept; they are skipped after the attributes have been read.
        this.skipChildren(reader);
    }
    
    public BuildParagraph() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.uiExpand = false;
        this.build = BuildParagraph.defaultBuild;
        this.animateBackground = true;
    }
    
    @Override
    public void writeXml(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("spid", this.shapeId);
        writer.writeAttribute("grpId", ValueConverter.formatLong(this.groupId));
        // uiExpand defaults to false and animBg to true, so each is written only in its
        // non-default state and its ternary always yields that one value.
        if (this.uiExpand) {
            writer.writeAttribute("uiExpand", this.uiExpand ? "1" : "0");
        }
        if (this.build != BuildParagraph.defaultBuild) {
            writer.writeAttribute("bld", ChartBuildMode.formatBuildMode(this.build));
        }
        if (!this.animateBackground) {
            writer.writeAttribute("animBg", this.animateBackground ? "1" : "0");
        }
        writer.writeEndElement();
    }
    
    public final String getShapeId() {
        return this.shapeId;
    }
    
    public final void setShapeId(final String value) {
        this.shapeId = value;
    }
    
    public final int getBuild() {
        return this.build;
    }
    
    public final void setBuild(final int value) {
        this.build = value;
    }
}
