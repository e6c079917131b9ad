/*
 * Reads a shape group's four attributes, spid, grpId, uiExpand and bld, and writes them back. It
 * emits spid and grpId always and the other two only when they differ from their defaults.
 * resetDefaults runs before attribute parsing, so an attribute absent from the input keeps its
 * default and is again left out on output. Child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class ShapeGroupElement extends OdfElementBase
{
    private String shapeId;
    private long groupId;
    private boolean uiExpand;
    private int build;
    /**
     * Computed once from "whole"; both resetDefaults and the write test compare against it.
     */
    public static final int defaultBuild = TraversalOrder.parse("whole");

    private static final NameIndex attributeNames = new NameIndex(
            "spid",
            "grpId",
            "uiExpand",
            "bld");


    public ShapeGroupElement(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name))
                {
                    case /* "spid" */ 0:
                        shapeId = value;
                        return true;
                    case /* "grpId" */ 1:
                        // Parsed as unsigned but held in a signed long, and written back with
                        // formatLong.
                        groupId = parseUnsignedLong(value);
                        return true;
                    case /* "uiExpand" */ 2:
                        uiExpand = XmlConvert.parseBoolean(value);
                        return true;
                    case /* "bld" */ 3:
                        build = TraversalOrder.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public ShapeGroupElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        uiExpand = false;
        build = defaultBuild;
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("spid", shapeId);
        writer.writeAttribute("grpId", XmlConvert.formatLong(groupId));

        // Only true is ever written, as "1"; false is the default and is left out.
        if (uiExpand)
            writer.writeAttribute("uiExpand", uiExpand ? "1" : "0");

        // Setting build back to defaultBuild through setBuild drops bld from the output.
        if (build != defaultBuild)
            writer.writeAttribute("bld", TraversalOrder.toName(build));

        writer.writeEndElement();
    }

    public final String getShapeId() {
        return shapeId;
    }

    public final void setShapeId(String value) {
        shapeId = value;
    }

    public final int getBuild() {
        return build;
    }

    public final void setBuild(int value) {
        build = value;
    }
}
