/*
 * Identifies a shape by a Guid and pairs it with a build step byte, both read from attributes.
 * Each is written back only when it differs from DEFAULT_ID or DEFAULT_STEP. readAttributes builds
 * a new Guid from the id text and parses bldStep through TypeLookup, while every child element is
 * skipped. resetDefaults copies DEFAULT_ID into shapeId rather than assigning the constant itself.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.Guid;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class ShapeBuildTarget extends FormElementBase {
    private Guid shapeId;

    private byte bldStep;

    /**
     * A copy of Guid.EMPTY that write uses as its comparison value and resetDefaults uses as its
     * source.
     */
    public static final Guid DEFAULT_ID = Guid.EMPTY.copy();

    /**
     * The default step is whatever TypeLookup returns for "sp", computed once when the class
     * loads.
     */
    public static final byte DEFAULT_STEP = TypeLookup.parseType("sp");

    private static final NameIndex KEYS = new NameIndex(
            "id",
            "bldStep"
    );

    @Override
    protected void readXml(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        // Walk the child nodes up to this element's closing node.
        for (boolean readed = false; readed && !reader.atEnd() || reader.hasNext() ; ) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), name)) {
                break;
            }
            readed = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            switch (KEYS.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    readed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            if ("xmlns".equals((reader.getAttributePrefix()))) {
                continue;
            }
            switch (KEYS.indexOf(getAttributeName(reader))) {
                case 0: {
                    // A fresh Guid built from the text replaces whatever shapeId held before.
                    shapeId = new Guid(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    bldStep = TypeLookup.parseType(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public ShapeBuildTarget(XmlReader reader) {
        readElement(reader);
    }

    public ShapeBuildTarget() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // A Guid is allocated only when shapeId is still null; later resets overwrite that same
        // instance through copyTo.
        if (shapeId == null) {
            shapeId = new Guid();
        }
        DEFAULT_ID.copyTo(shapeId);
        bldStep = DEFAULT_STEP;
    }

    @Override
    protected void initLinks() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (Guid.notEquals(shapeId, DEFAULT_ID)) {
            // The id is formatted from a copy of shapeId, then upper-cased and wrapped in braces.
            writer.writeAttribute("id", StringUtil.concat("{", StringUtil.toUpperCase(ValueConverter.formatGuid(shapeId.copy())), "}"));
        }
        // A step equal to the "sp" default is left out.
        if (bldStep != DEFAULT_STEP) {
            writer.writeAttribute("bldStep", TypeLookup.formatType(bldStep));
        }
        writer.endElement();
    }
}
