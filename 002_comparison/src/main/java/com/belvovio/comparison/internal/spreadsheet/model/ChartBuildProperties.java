/*
 * Holds a chart build target made of a series index, a category index and a build step code, all
 * taken from attributes. readAttributes parses the two indexes as ints and maps the bldStep text
 * to a byte through ChartElementCodes.toCode, and write maps it back with fromCode. A value of -1
 * in either index marks it as absent, so write omits that attribute, while bldStep is written
 * every time. The setters let callers fill a blank instance made by the default constructor.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class ChartBuildProperties extends FormElementBase {
    /**
     * -1, set in resetDefaults, marks the index as unset, and write leaves the attribute out in
     * that case.
     */
    private int seriesIdx;

    private int categoryIdx;

    private byte bldStep;

    private static final NameIndex KEYS = new NameIndex(
            "seriesIdx",
            "categoryIdx",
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
                    seriesIdx = ValueConverter.parseInt(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    categoryIdx = ValueConverter.parseInt(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    // The text becomes a byte code that write turns back with fromCode, so the two
                    // mappings must agree for a value to survive a read and write.
                    bldStep = ChartElementCodes.toCode(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public ChartBuildProperties(XmlReader reader) {
        readElement(reader);
    }

    public ChartBuildProperties() {
        init();
    }

    @Override
    protected void resetDefaults() {
        seriesIdx = -1;
        categoryIdx = -1;
        // Unlike the indexes, the step has no absent value: it starts at code 5 and is always
        // written.
        bldStep = 5;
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
        // For example, seriesIdx 0 is written as "0", while -1 leaves the attribute out, so an
        // index of -1 can never be written.
        if (seriesIdx != -1) {
            writer.writeAttribute("seriesIdx", ValueConverter.formatInt(seriesIdx));
        }
        if (categoryIdx != -1) {
            writer.writeAttribute("categoryIdx", ValueConverter.formatInt(categoryIdx));
        }
        // bldStep has no default test, so the attribute appears even when the step is still at
        // code 5.
        writer.writeAttribute("bldStep", ChartElementCodes.fromCode(bldStep));
        writer.endElement();
    }

    public void setSeriesIdx(int seriesIdx) {
        this.seriesIdx = seriesIdx;
    }

    public void setCategoryIdx(int categoryIdx) {
        this.categoryIdx = categoryIdx;
    }

    public void setBldStep(byte bldStep) {
        this.bldStep = bldStep;
    }
}
