/*
 * Holds a build mode string and a background-animation flag, read from the bld and animBg
 * attributes. Each is written back only when it differs from its default. readAttributes keeps bld
 * as given and parses animBg as a boolean, while readXml skips every child element. Unlike the
 * diagram variant, the flag defaults to true, so write omits it when it is set and writes it when
 * it is cleared.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class BuildOptions extends FormElementBase {
    private String build;

    /**
     * Defaults to true in resetDefaults, and write emits it only when false.
     */
    private boolean animBackground;

    private static final NameIndex KEYS = new NameIndex(
            "bld",
            "animBg"
    );

    @Override
    protected void readXml(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        // Walk the child nodes up to this element's closing node.
        for (boolean readed = false; readed && !reader.atEnd() || reader.hasNext(); ) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), name)) {
                break;
            }
            readed = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // No child name is recognised, so each child element is skipped whole.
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
                    // The value is kept verbatim and is written back only when it differs from
                    // allAtOnce.
                    build = reader.getAttributeValue();
                    continue;
                }
                case 1: {
                    animBackground = ValueConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public BuildOptions(XmlReader reader) {
        readElement(reader);
    }

    public BuildOptions() {
        init();
    }

    @Override
    protected void resetDefaults() {
        build = "allAtOnce";
        // With build at allAtOnce and animBackground true, write produces an element with no
        // attributes.
        animBackground = true;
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
        if (!"allAtOnce".equals(build)) {
            writer.writeAttribute("bld", build);
        }
        // animBg appears only when the flag is false, so the branch always writes "0".
        if (!animBackground) {
            writer.writeAttribute("animBg", animBackground ? "1" : "0");
        }
        writer.endElement();
    }
}
