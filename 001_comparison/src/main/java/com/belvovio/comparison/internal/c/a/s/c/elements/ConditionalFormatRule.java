/*
 * Models one conditional formatting rule: its scalar settings, an ordered list of formula strings
 * and up to four optional child elements. The reading constructor fills defaults first, then maps
 * attributes and children through one shared name index. writeElement emits each optional
 * attribute only when it differs from its default, so a parse-then-write round trip leaves out
 * values equal to the defaults. Child elements are always written in one fixed order with the
 * "ssml" prefix, whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;

import java.util.Iterator;

/// <summary>
/// Conditional format rule with its formulas and optional colorScale, dataBar, iconSet and extLst
/// class ConditionalFormatRule
/// 
/// </summary>
public class ConditionalFormatRule extends OdfElementBase {
    private int type;
    /**
     * dxfId and rank use 4294967295, the value with all 32 bits set, to mean "not set";
     * writeElement compares only the low 32 bits against it.
     */
    private long dxfId;
    /**
     * initDefaults does not set priority, so it starts at 0 and is always written, even for a rule
     * built with the no-argument constructor.
     */
    private int priority;
    private boolean stopIfTrue;
    private boolean aboveAverage;
    private boolean percent;
    private boolean bottom;
    private int operator;
    private String text;
    private int timePeriod;
    private long rank;
    private int stdDev;
    private boolean equalAverage;
    /**
     * Each formula child becomes one string here, kept in document order; duplicates are kept.
     */
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<String> formulas;
    private ColorScale colorScale;
    private DataBar dataBar;
    private ConditionalIconSet iconSet;
    private ExtensionList3 extLst;

    public ConditionalFormatRule(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Indices 0 to 12 of ATTRIBUTES are attribute names and 13 to 17 are child names.
                // An attribute named like a child element therefore reaches default and returns
                // false.
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        type = ConditionalFormattingType.ruleTypeIndex(value);
                        return true;
                    }
                    case 1: {
                        // For example, dxfId="5" stores 5; writeElement later writes "5", because
                        // 5 differs from the sentinel.
                        dxfId = parseUnsignedLong(value);
                        return true;

                    }
                    case 2: {
                        priority = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 3: {
                        stopIfTrue = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        aboveAverage = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        percent = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        bottom = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 7: {
                        operator = ConditionOperators.parseOperator(value);
                        return true;
                    }
                    case 8: {
                        text = value;
                        return true;
                    }
                    case 9: {
                        timePeriod = RelativeDate.parseRelativeDate(value);
                        return true;
                    }
                    case 10: {
                        rank = parseUnsignedLong(value);
                        return true;
                    }
                    case 11: {
                        stdDev = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 12: {
                        equalAverage = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader current) {
                // In this switch, a child whose name matches an attribute entry (indices 0 to 12)
                // falls through to default and is reported as unhandled.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 13: {
                        // Concatenate the text pieces up to the end element (node type 15)
                        String formula = reader.readString();
                        // If the reader hits end of input after the first read, no formula is
                        // stored, yet the handler still returns true.
                        if (reader.isEof())
                            break;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            formula = StringUtil.concat(formula, reader.readString());
                        }

                        // A formula split over several text pieces is stored as one joined string.
                        formulas.addItem(formula);
                        break;
                    }
                    case 14: {
                        // Each of these single children replaces any earlier one with the same
                        // name, so only the last is kept.
                        colorScale = new ColorScale(reader);
                        break;
                    }
                    case 15: {
                        dataBar = new DataBar(reader);
                        break;
                    }
                    case 16: {
                        iconSet = new ConditionalIconSet(reader);
                        break;
                    }
                    case 17: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;

                }
                return true;
            }
        });
    }

    public ConditionalFormatRule() {
        initDefaults();
    }

    private void initDefaults() {
        type = 0;
        // This default matches the sentinel that writeElement tests, so an unread dxfId is never
        // written.
        dxfId = 4294967295L;
        stopIfTrue = false;
        // aboveAverage defaults to true, and writeElement writes it only when it is false, and
        // then always as "0".
        aboveAverage = true;
        percent = false;
        bottom = false;
        operator = 0;
        timePeriod = 0;
        rank = 4294967295L;
        stdDev = 0;
        equalAverage = false;
        // text and the four child objects are left null, which writeElement treats as absent.
        formulas = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<String>();
    }

    /**
     * Conditional Formatting Rule
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // For example, a rule made with new ConditionalFormatRule() writes only priority="0":
        // every other attribute equals its default.
        if (type != 0)
            writer.writeAttributeString("type", ConditionalFormattingType.ruleTypeName(type));

        // Only the low 32 bits are compared. A stored 3 writes "3", the untouched default
        // 4294967295 is skipped, and any value whose low 32 bits are all set is skipped as well.
        if ((dxfId & 0xffffffffL) != 4294967295L)
            writer.writeAttributeString("dxfId", ValueConverter.toUnsignedString(dxfId));

        writer.writeAttributeString("priority", ValueConverter.formatInt(priority));

        // The boolean flags are written only in their non-default state, so each one always comes
        // out as the same literal.
        if (stopIfTrue)
            writer.writeAttributeString("stopIfTrue", stopIfTrue ? "1" : "0");

        if (!aboveAverage)
            writer.writeAttributeString("aboveAverage", aboveAverage ? "1" : "0");

        if (percent)
            writer.writeAttributeString("percent", percent ? "1" : "0");

        if (bottom)
            writer.writeAttributeString("bottom", bottom ? "1" : "0");

        if (operator != 0)
            writer.writeAttributeString("operator", ConditionOperators.toOperatorName(operator));

        // A text attribute read as an empty string is still non-null and is written back.
        if (text != null)
            writer.writeAttributeString("text", text);

        if (timePeriod != 0)
            writer.writeAttributeString("timePeriod", RelativeDate.formatRelativeDate(timePeriod));

        if ((rank & 0xffffffffL) != 4294967295L)
            writer.writeAttributeString("rank", ValueConverter.toUnsignedString(rank));

        if (stdDev != 0)
            writer.writeAttributeString("stdDev", ValueConverter.formatInt(stdDev));

        if (equalAverage)
            writer.writeAttributeString("equalAverage", equalAverage ? "1" : "0");

        {
            // Formulas come first, in list order, followed by colorScale, dataBar, iconSet and
            // extLst. Each child is written only when present.
            Iterator iterator = formulas.getIterator();
            try {
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    writeText("ssml", writer, "formula", item, true);
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        if (colorScale != null)
            colorScale.writeElement("ssml", writer, "colorScale");

        if (dataBar != null)
            dataBar.writeElement("ssml", writer, "dataBar");

        if (iconSet != null)
            iconSet.writeElement("ssml", writer, "iconSet");

        if (extLst != null)
            extLst.writeElement("ssml", writer, "extLst");

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("type", "dxfId",
            "priority", "stopIfTrue", "aboveAverage", "percent", "bottom", "operator", "text", "timePeriod", "rank",
            "stdDev", "equalAverage", "formula", "colorScale", "dataBar", "iconSet", "extLst");
}
