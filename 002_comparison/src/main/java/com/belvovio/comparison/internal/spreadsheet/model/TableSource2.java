/*
 * Reads and writes an element made of link and filter attributes: mode, table name, link type,
 * actuate, href, filter name and options, and a refresh delay. Enumerated attributes go through
 * TableModeCodec, XLinkTypeMap and OnRequestAction, and the delay is parsed into a StyleValue.
 * elementNames holds only attribute names, so each child element is skipped. On write, mode and
 * link type are left out when they equal their defaults, and the optional strings are left out
 * when null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.spreadsheet.core.collections.NameIndex;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StyleValue;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlReader;

public class TableSource2 extends FormElementBase {

    private int mode;
    private String tableName;
    private int linkType;
    private int actuate;
    private String href;
    private String filterName;
    private String filterOptions;
    /**
     * Created once per object and filled in place by copyTo, so resetDefaults and readAttributes
     * overwrite its contents rather than replace it.
     */
    private StyleValue refreshDelay = new StyleValue();
    /**
     * Public codes of the default mode and link type, computed once when the class loads;
     * resetDefaults assigns them and write compares against them.
     */
    public static final int COPY_ALL = TableModeCodec.parse("copy-all");
    public static final int SIMPLE = XLinkTypeMap.parse("simple");
    private static final NameIndex elementNames = new NameIndex("table:mode", "table:table-name", "xlink:type", "xlink:actuate",
            "xlink:href", "table:filter-name", "table:filter-options", "table:refresh-delay");

    @Override
    protected void readContent(XmlReader reader) {
        boolean isSkipping = false;
        String currentTagName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) return;

        // node type 1 starts a child element, 15 ends an element
        while ((isSkipping && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringUtil.equalsName(reader.getName(), currentTagName) == false)) {
            // After skipElement the loop condition does not call read(), so this pass examines the
            // node the skip left the reader on.
            isSkipping = false;
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isSkipping = true;
                        break;
                }
                continue;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getQualifiedName())) continue;
            // Indices follow elementNames, e.g. "xlink:href" is 4 and is stored verbatim.
            switch (elementNames.indexOf(getAttributeName(reader))) {
                case 0:
                    mode = TableModeCodec.parse(reader.getValue());
                    break;
                case 1:
                    tableName = reader.getValue();
                    break;
                case 2:
                    linkType = XLinkTypeMap.parse(reader.getValue());
                    break;
                case 3:
                    actuate = OnRequestAction.parse(reader.getValue());
                    break;
                case 4:
                    href = reader.getValue();
                    break;
                case 5:
                    filterName = reader.getValue();
                    break;
                case 6:
                    filterOptions = reader.getValue();
                    break;
                case 7:
                    parseDuration(reader.getValue()).copyTo(refreshDelay);
                    break;
            }
        }
        reader.moveToElement();
    }

    public TableSource2(XmlReader reader) {
        readElement(reader);
    }

    public TableSource2() {
        init();
    }

    @Override
    protected void resetDefaults() {
        mode = COPY_ALL;
        linkType = SIMPLE;
        // tableName, href and the filter strings are not reset and keep their current values.
        actuate = 0;
        StyleValue.DEFAULT.copyTo(refreshDelay);
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (mode != COPY_ALL) writer.addAttribute("table:mode", TableModeCodec.format(mode));
        if (tableName != null) writer.addAttribute("table:table-name", tableName);
        if (linkType != SIMPLE) writer.addAttribute("xlink:type", XLinkTypeMap.format(linkType));
        // actuate is written only when non-zero, 0 being its reset value.
        if (actuate != 0) writer.addAttribute("xlink:actuate", OnRequestAction.format(actuate));

        // href and the refresh delay are written unconditionally, unlike the attributes before and
        // between them.
        writer.addAttribute("xlink:href", href);
        if (filterName != null) writer.addAttribute("table:filter-name", filterName);
        if (filterOptions != null) writer.addAttribute("table:filter-options", filterOptions);
        writer.addAttribute("table:refresh-delay", formatDuration(refreshDelay.getDuration()));
        writer.endElement();
    }

    public static abstract class Handler extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {
    }
}
