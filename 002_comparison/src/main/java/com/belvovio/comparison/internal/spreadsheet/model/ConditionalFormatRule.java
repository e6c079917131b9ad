/*
 * Models one conditional formatting rule. It holds attributes describing when the rule applies and
 * how, a list of formula texts, and optional colour scale, data bar, icon set and extension list
 * children. parse reads the attributes through readAttributes, then walks the child elements,
 * joining each formula's text and building child objects for the four nested kinds; unknown
 * children are skipped. write emits the attributes in a fixed order, most only when they differ
 * from the defaults set in resetDefaults, then the formulas and whichever children are present.
 * initChildren creates the factory and visitor fields; only the extension visitor acts, by storing
 * the list it is given.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class ConditionalFormatRule extends FormElementBase {

    private int ruleType;
    /**
     * dxfId and rank are longs so they can hold unsigned 32-bit values, with 4294967295 as their
     * unset marker.
     */
    private long dxfId;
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
     * Formula texts in document order; each entry is the joined text of one formula element.
     */
    private ItemList<String> formulas;

    private ColorScale colorScale;
    private DataBar dataBar;
    private IconSet iconSet;
    private ExtensionList extLst;

    private ColorScale.ColorScaleItemBase colorScaleFactory;
    private ColorScale.ColorScaleBase colorScaleVisitor;
    private DataBar.DataBarMarker dataBarFactory;
    private DataBar.DataBarListener dataBarVisitor;
    private IconSet.Factory iconSetFactory;
    private IconSet.Handler iconSetVisitor;
    private ExtensionList.ExtensionProvider extLstFactory;
    private ExtensionList.ExtensionVisitor extLstVisitor;

    /**
     * Indices 0 to 4 are child element names, matched in parse. Indices 5 to 17 are attribute
     * names, matched in readAttributes. Each switch therefore has cases only from its own range.
     */
    private static final NameIndex attributeIndex = new NameIndex("formula", "colorScale", "dataBar", "iconSet", "extLst",
            "type", "dxfId", "priority", "stopIfTrue", "aboveAverage", "percent", "bottom", "operator", "text", "timePeriod", "rank", "stdDev", "equalAverage");


    @Override
    protected void parse(XmlReader reader) {

        boolean done = false;
        String name = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node; node type 15 is an end element, 1 an element.
        while (done && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name))
                return;

            done = false;

            if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Takes the first chunk of text; the loop below appends any further chunks
                        // until an end element is reached.
                        String value = reader.readString();
                        // A self-closing formula has no end tag to wait for, so the loop moves on
                        // and nothing is added to formulas.
                        if (reader.isEmptyElement()) {
                            continue;
                        }
                        // Stops at the first end element reached, which is treated as the close of
                        // this formula.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            value = StringUtil.concat(value, reader.readString());
                        }
                        // The reader now stands on the formula's end tag; the next turn of the
                        // outer loop reads past it, because done is false.
                        formulas.addItem(value);
                        break;
                    }
                    case 1: {
                        // A repeated colorScale, dataBar, iconSet or extLst replaces the earlier
                        // one, since each is kept in a single field.
                        this.colorScale = new ColorScale(reader);
                        break;
                    }
                    case 2: {
                        this.dataBar = new DataBar(reader);
                        break;
                    }
                    case 3: {
                        this.iconSet = new IconSet(reader);
                        break;
                    }
                    case 4: {
                        this.extLst = new ExtensionList(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        done = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (attributeIndex.indexOf(getAttributeName(reader))) {
                    // Each attribute has its own converter. A name outside 5 to 17, including one
                    // of the child names, matches no case and is ignored.
                    case 5:
                        ruleType = ConditionalRuleType.parse(reader.getValue());
                        break;
                    case 6:
                        dxfId = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                    case 7:
                        priority = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 8:
                        stopIfTrue = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        aboveAverage = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 10:
                        percent = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        bottom = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 12:
                        // This operator goes through ComparisonOperator, a different converter
                        // from the CompareOperator used by CompareCondition.
                        operator = ComparisonOperator.parse(reader.getValue());
                        break;
                    case 13:
                        text = reader.getValue();
                        break;
                    case 14:
                        timePeriod = DatePeriod.parseValue(reader.getValue());
                        break;
                    case 15:
                        rank = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                    case 16:
                        stdDev = ValueConverter.parseInt(reader.getValue());
                        break;
                    case 17:
                        equalAverage = ValueConverter.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    public ConditionalFormatRule(XmlReader reader) {
        readElement(reader);
    }

    public ConditionalFormatRule() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Most fields are reset to the value that write treats as absent, so an unchanged field
        // produces no attribute. priority and text are not reset here.
        ruleType = 0;
        // 4294967295 marks an unset dxfId or rank
        dxfId = 4294967295L;
        stopIfTrue = false;
        // aboveAverage defaults to true, so write emits it only when it is false, as "0".
        aboveAverage = true;
        percent = false;
        bottom = false;
        operator = 0;
        timePeriod = 0;
        rank = 4294967295L;
        stdDev = 0;
        equalAverage = false;
        // formulas is replaced with a fresh, empty list, which drops any previous entries.
        formulas = new ItemList<String>();
    }

    @Override
    protected void initChildren() {
        // All of these are empty anonymous subclasses except the extension visitor below.
        colorScaleFactory = new ColorScale.ColorScaleItemBase() {
        };
        colorScaleVisitor = new ColorScale.ColorScaleBase() {
        };
        dataBarFactory = new DataBar.DataBarMarker() {
        };
        dataBarVisitor = new DataBar.DataBarListener() {
        };
        iconSetFactory = new IconSet.Factory() {
        };
        iconSetVisitor = new IconSet.Handler() {
        };
        extLstFactory = new ExtensionList.ExtensionProvider() {
        };
        // Applying this visitor stores the given list as this rule's extLst, replacing any earlier
        // one.
        extLstVisitor = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList extensions) {
                setExtLst(extensions);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        // Every attribute is written before the first child element, which is why the formulas and
        // nested objects come last.
        writer.writeStartElement(schemaPrefix, elementName, null);
        if (ruleType != 0)
            writer.writeAttributeString("type", ConditionalRuleType.format(ruleType));
        if (BitOps.toLong(dxfId, 10) != BitOps.toLong(4294967295L, 10))
            writer.writeAttributeString("dxfId", ValueConverter.formatUInt(dxfId));
        // priority is written every time, even when it still holds its Java default of 0.
        writer.writeAttributeString("priority", ValueConverter.formatInt(priority));
        if (stopIfTrue)
            writer.writeAttributeString("stopIfTrue", stopIfTrue ? "1" : "0");
        if (!aboveAverage)
            writer.writeAttributeString("aboveAverage", aboveAverage ? "1" : "0");
        if (percent)
            writer.writeAttributeString("percent", percent ? "1" : "0");
        if (bottom)
            writer.writeAttributeString("bottom", bottom ? "1" : "0");
        if (operator != 0)
            writer.writeAttributeString("operator", ComparisonOperator.format(operator));
        if (text != null)
            writer.writeAttributeString("text", text);
        if (timePeriod != 0)
            writer.writeAttributeString("timePeriod", DatePeriod.formatValue(timePeriod));
        if (BitOps.toLong(rank, 10) != BitOps.toLong(4294967295L, 10))
            writer.writeAttributeString("rank", ValueConverter.formatUInt(rank));
        if (stdDev != 0)
            writer.writeAttributeString("stdDev", ValueConverter.formatInt(stdDev));
        if (equalAverage)
            writer.writeAttributeString("equalAverage", equalAverage ? "1" : "0");
        // Formulas come first among the children, each as its own formula text element under the
        // "ssml" prefix, in list order.
        for (String formula : formulas)
            writeTextNode("ssml", writer, "formula", formula, true);
        // Null children are skipped, so a rule built with the no-argument constructor writes only
        // its attributes and formulas.
        if (colorScale != null)
            colorScale.write("ssml", writer, "colorScale");
        if (dataBar != null)
            dataBar.write("ssml", writer, "dataBar");
        if (iconSet != null)
            iconSet.write("ssml", writer, "iconSet");
        if (extLst != null)
            extLst.write("ssml", writer, "extLst");

        writer.writeEndElement();
    }

    private void setExtLst(ExtensionList value) {
        extLst = value;
    }
    public static abstract class Visitor extends ElementBase {
    }
    public static abstract class Factory extends ElementBase {

    }
}
