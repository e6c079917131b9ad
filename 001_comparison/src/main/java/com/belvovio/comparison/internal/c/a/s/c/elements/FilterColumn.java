/*
 * Models a filter column: a column id and two button flags read from attributes, plus at most one
 * filter child chosen from several kinds. Each recognised child is wrapped in a NamedObject that
 * holds its local name and its parsed object. writeTo uses that stored name to look up the same
 * key index, casts the value back to its concrete type, and writes it under the "ssml" prefix with
 * that name. FILTER_KEYS serves both roles: indexes 0–2 are attribute names and 3–9 are child
 * names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FilterColumn extends OdfElementBase {
    private long columnId;
    private boolean hiddenButton;
    private boolean showButton;
    private NamedObject filter;
    /**
     * The order of names here fixes the case numbers used in all three switches, so inserting a
     * name shifts every later case.
     */
    private static final NameIndex FILTER_KEYS = new NameIndex("colId", "hiddenButton", "showButton", "filters", "top10", "customFilters", "dynamicFilter", "colorFilter", "iconFilter", "extLst");

    public FilterColumn(final XmlReader reader) {
        // Defaults are set first, so flags absent from the input keep hiddenButton false and
        // showButton true.
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (FilterColumn.FILTER_KEYS.indexOf(name)) {
                    case 0:
                        columnId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        hiddenButton = NumberUtil.parseBoolean(value);
                        return true;
                    case 2:
                        showButton = NumberUtil.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (FilterColumn.FILTER_KEYS.indexOf(reader.getLocalName())) {
                    case 3:
                        // Every branch assigns the same field, so if several filter children
                        // appear, only the last one survives and is written.
                        filter = new NamedObject("filters", new DateFilterElement(reader));
                        break;
                    case 4:
                        filter = new NamedObject("top10", new GradientStop4(reader));
                        break;
                    case 5:
                        filter = new NamedObject("customFilters", new CustomFilterList(reader));
                        break;
                    case 6:
                        filter = new NamedObject("dynamicFilter", new DataValueElement(reader));
                        break;
                    case 7:
                        filter = new NamedObject("colorFilter", new CellColorDxf(reader));
                        break;
                    case 8:
                        filter = new NamedObject("iconFilter", new IconSetRuleElement(reader));
                        break;
                    case 9:
                        filter = new NamedObject("extLst", new ExtensionList3(reader));
                        break;
                    default:
                        // Returning false reports the child as not handled by this class, and it
                        // is not stored.
                        return false;
                }
                return true;
            }
        });
    }

    public FilterColumn() {
        initFields();
    }

    private void initFields() {
        hiddenButton = false;
        showButton = true;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        writer.writeAttribute("colId", NumberUtil.formatLong(columnId));
        // Flags equal to their defaults are omitted: hiddenButton is written only when true, and
        // so always as "1", while showButton is written only when false, and so always as "0". A
        // column read with showButton="1" therefore writes no showButton attribute.
        if (hiddenButton) {
            writer.writeAttribute("hiddenButton", (hiddenButton ? "1" : "0"));
        }
        if (!showButton) {
            writer.writeAttribute("showButton", (showButton ? "1" : "0"));
        }
        if (filter != null) {
            // The stored id is looked up again to recover the case index, and through it the
            // concrete type needed for the cast.
            switch (FilterColumn.FILTER_KEYS.indexOf(filter.getId())) {
                case 3:
                    ((DateFilterElement) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 4:
                    ((GradientStop4) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 5:
                    ((CustomFilterList) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 6:
                    ((DataValueElement) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 7:
                    ((CellColorDxf) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 8:
                    ((IconSetRuleElement) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
                case 9:
                    ((ExtensionList3) filter.getValue()).writeTo("ssml", writer, filter.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

}
