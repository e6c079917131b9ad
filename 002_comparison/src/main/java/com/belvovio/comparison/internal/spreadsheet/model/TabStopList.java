/*
 * Models a list of tab stops. Each "tab" child read by parseElement becomes a TabStop2 appended to
 * tabStops, other children are skipped, and write emits the stops back as "tab" elements under the
 * "a" prefix in the list's iteration order. New stops are added through the provider from
 * getTabStopProvider, whose provide() appends an empty TabStop2 and returns it for the caller to
 * fill. tabStops is created in resetDefaults and must exist before either path adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.collections.lists.ItemList;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class TabStopList extends FormElementBase {
    @Override
    protected void parseElement(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            skipped = false;
            if (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName)) {
                if (xmlReader.getNodeType() != 1) {
                } else {
                    switch (TAB_NAMES.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            // The TabStop2 constructor is handed the reader while it stands on
                            // this child; appending needs tabStops, which resetDefaults creates.
                            TabStop2 tabStop = new TabStop2(xmlReader);
                            tabStops.addItem(tabStop);
                            break;
                        default:
                            // Non-tab children are skipped with their subtree, and skipped stops
                            // the loop condition from reading past the node that skip() left
                            // current.
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
    }

    public TabStopList(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public TabStopList() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // A fresh list on each reset, so any stops held before the reset are dropped.
        tabStops = new ItemList<TabStop2>();
    }

    @Override
    protected void initChildren() {
        // provide() goes through addTabStop, so each call grows the list by one stop.
        tabStopProvider = new TabStop2.TabStopProvider() {
            @Override
            public TabStop2 provide() {
                return addTabStop();
            }
        };

        tabStopListBase = new TabStop2.TabStopBase() {
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        for (TabStop2 elementValue : tabStops) {
            // Every stop is written under the fixed name "tab" with the "a" prefix, matching the
            // one name TAB_NAMES accepts when reading.
            elementValue.write("a", writer, "tab");
        }
        writer.writeEndElement();
    }

    private static final NameIndex TAB_NAMES = new NameIndex(
            "tab"
    );

    private ItemList<TabStop2> tabStops;

    public static abstract class TabStopListProvider extends ElementBase {
        public abstract TabStopList provide();
    }

    public static abstract class TabStopListBase extends ElementBase {
    }

    private TabStop2.TabStopProvider tabStopProvider;

    private TabStop2.TabStopBase tabStopListBase;

    public TabStop2.TabStopProvider getTabStopProvider() {
        return tabStopProvider;
    }

    /**
     * The stop is appended before it is returned, so it is already in the list while the caller
     * sets its position and alignment.
     */
    private TabStop2 addTabStop() {
        TabStop2 element = new TabStop2();
        tabStops.addItem(element);
        return element;
    }

    public TabStop2[] getTabStops() {
        return tabStops.toArray(new TabStop2[0]);
    }

}
