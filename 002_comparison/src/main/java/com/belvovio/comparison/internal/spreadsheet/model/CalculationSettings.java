/*
 * Holds a spreadsheet's calculation settings. readXml fills boolean flags and a null year from the
 * element's attributes, then builds up to one null-date child and one iteration child from the
 * nested elements, skipping any other child. write emits the element again, writing most
 * attributes only when they differ from the values resetDefaults sets, and then writes whichever
 * children exist. One string map serves both reading paths, so the case numbers in readXml and
 * parseAttributes must stay in step with its order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.ValueConverter;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Delegate;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class CalculationSettings extends FormElementBase {
    /**
     * resetDefaults never sets this flag, so an instance built without XML keeps Java's false;
     * write emits it in every case.
     */
    private boolean caseSensitive;
    private boolean precisionAsShown;
    private boolean searchCriteriaMustApplyToWholeCell;
    private boolean automaticFindLabels;
    private boolean useRegularExpressions;
    /**
     * Defaults to 1930 through resetDefaults; write compares against 1930 and leaves the attribute
     * out when the values are equal.
     */
    private long nullYear;
    private NullDateElement nullDateElement;
    private IterationSettings iteration;
    private NullDateElement.Factory nullDateFactory;
    private NullDateElement.Accessor nullDateAccessor;
    private IterationSettings.Adapter iterationAdapter;
    private IterationSettings.Base iterationBase;

    public static abstract class ValueFactory extends Delegate {
    }

    public static abstract class ValueAccessor extends Delegate {
    }

    @Override
    protected void readXml(XmlReader reader) {
        // Taken before parseAttributes runs, because the loop below needs this name to recognise
        // the event that closes this element.
        String currentTagName = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children; entering the loop would call next() and read
        // into content that belongs to the parent.
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        // Each pass calls next() unless a skip has just left the reader on the following event.
        // The loop stops on an event of type 15 that carries this element's name, and only type 1
        // events are dispatched below.
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // Indices 0 and 1 are the child names. A child named like one of the attribute
                // entries gets index 2 to 7, lands in default and is skipped.
                switch (CALCULATION_SETTINGS_ATTRIBUTES.indexOf(reader.getName())) {
                    case 0:
                        // A repeated null-date or iteration child replaces the earlier one, so
                        // only the last one read is kept and written.
                        nullDateElement = new NullDateElement(reader);
                        break;

                    case 1:
                        iteration = new IterationSettings(reader);
                        break;

                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                // Names that match no case, including the two child names at indices 0 and 1,
                // leave every field unchanged.
                switch (CALCULATION_SETTINGS_ATTRIBUTES.indexOf(name)) {
                    case 2: {
                        caseSensitive = XmlConvert.parseBoolean(reader.getAttributeValue());
                        break;
                    }

                    case 3: {
                        precisionAsShown = XmlConvert.parseBoolean(reader.getAttributeValue());
                        break;
                    }

                    case 4: {
                        searchCriteriaMustApplyToWholeCell = XmlConvert.parseBoolean(reader.getAttributeValue());
                        break;
                    }

                    case 5: {
                        automaticFindLabels = XmlConvert.parseBoolean(reader.getAttributeValue());
                        break;
                    }

                    case 6: {
                        useRegularExpressions = XmlConvert.parseBoolean(reader.getAttributeValue());
                        break;
                    }

                    case 7: {
                        nullYear = ValueConverter.convert(XmlConvert.normalizeValue(reader.getAttributeValue()), 11);
                        break;
                    }
                }
            }
        }
        // readXml checks isEmptyElement straight after this call, so the reader is moved off the
        // attributes first.
        reader.moveToContent();
    }

    public CalculationSettings(XmlReader reader) {
        readElement(reader);
    }

    public CalculationSettings() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // write relies on these exact values to decide which attributes it may omit.
        precisionAsShown = false;
        searchCriteriaMustApplyToWholeCell = true;
        automaticFindLabels = true;
        useRegularExpressions = true;
        nullYear = 1930L;
    }

    @Override
    protected void initChildren() {
        nullDateFactory = new NullDateElement.Factory() {
        };
        nullDateAccessor = new NullDateElement.Accessor() {
        };
        iterationAdapter = new IterationSettings.Adapter() {
        };
        iterationBase = new IterationSettings.Base() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        writer.writeAttribute("table:case-sensitive", caseSensitive ? "true" : "false");
        // Each flag below is written only when it differs from its default: precision-as-shown
        // only when true, the other three only when false. For example,
        // useRegularExpressions=false writes table:use-regular-expressions="false".
        if (precisionAsShown) {
            writer.writeAttribute("table:precision-as-shown", precisionAsShown ? "true" : "false");
        }
        if (!searchCriteriaMustApplyToWholeCell) {
            writer.writeAttribute("table:search-criteria-must-apply-to-whole-cell", searchCriteriaMustApplyToWholeCell ? "true" : "false");
        }
        if (!automaticFindLabels) {
            writer.writeAttribute("table:automatic-find-labels", automaticFindLabels ? "true" : "false");
        }
        if (!useRegularExpressions) {
            writer.writeAttribute("table:use-regular-expressions", useRegularExpressions ? "true" : "false");
        }
        // Both sides pass through ValueConverter.convert with code 10 before the comparison. A
        // null year of 1930 writes nothing, while 1950 writes table:null-year as formatted by
        // XmlConvert.formatLong.
        if (ValueConverter.convert(Long.valueOf(nullYear), 10) != ValueConverter.convert(Long.valueOf(1930L), 10)) {
            writer.writeAttribute("table:null-year", XmlConvert.formatLong(nullYear));
        }
        // Children follow the attributes under the table prefix, null-date first and then
        // iteration, each only when present.
        if (nullDateElement != null) {
            nullDateElement.write("table", writer, "null-date");
        }
        if (iteration != null) {
            iteration.write("table", writer, "iteration");
        }
        writer.writeEndElement();
    }

    /**
     * Entries 0–1 are child element names matched in readXml; entries 2–7 are attribute names
     * matched in parseAttributes.
     */
    private static final StringSwitchMap CALCULATION_SETTINGS_ATTRIBUTES = new StringSwitchMap("null-date", "iteration", "table:case-sensitive", "table:precision-as-shown", "table:search-criteria-must-apply-to-whole-cell", "table:automatic-find-labels", "table:use-regular-expressions", "table:null-year");
}
