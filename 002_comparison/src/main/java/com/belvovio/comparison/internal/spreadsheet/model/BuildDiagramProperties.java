/*
 * Holds the build mode string and the reverse flag for a diagram, read from the bld and rev
 * attributes. Each is written back only when it differs from its default. readAttributes stores
 * bld exactly as given and parses rev as a boolean, while readXml skips every child element.
 * resetDefaults sets build to allAtOnce and reverse to false, and a freshly reset object therefore
 * writes an element with no attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class BuildDiagramProperties extends FormElementBase {
    private String build;

    private boolean reverse;

    private static final NameIndex KEYS = new NameIndex(
            "bld",
            "rev"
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
            // No child name has a case, so every child element is skipped.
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
                    // The text is stored without any check, so any value read is written back as
                    // it is unless it equals allAtOnce.
                    build = reader.getAttributeValue();
                    continue;
                }
                case 1: {
                    reverse = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public BuildDiagramProperties(XmlReader reader) {
        readElement(reader);
    }

    public BuildDiagramProperties() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These defaults match the tests in write, which omit any attribute still at its default.
        build = "allAtOnce";
        reverse = false;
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
        // The literal comes first, so a null build does not throw here and passes the test.
        if (!"allAtOnce".equals(build)) {
            writer.writeAttribute("bld", build);
        }
        // rev is written only when it is true, so inside this branch the value written is always
        // "1".
        if (reverse) {
            writer.writeAttribute("rev", reverse ? "1" : "0");
        }
        writer.endElement();
    }
}
