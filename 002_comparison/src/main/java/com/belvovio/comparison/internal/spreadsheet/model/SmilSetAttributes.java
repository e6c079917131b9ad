/*
 * Holds the attributes of a SMIL set element as fields and writes them back out as XML, with no
 * color-interpolation attributes and with accumulate and additive last. The reader constructor
 * calls the base readElement. readContent records the element name, parseAttributes stores each
 * recognized attribute as raw text or a converter code using ATTRIBUTE_NAMES, and the content loop
 * skips child elements. resetDefaults fixes the start values of the non-String fields. write
 * always emits smil:attributeName, and any other attribute only when it is non-null or differs
 * from that start value.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.core.odf.base.collections.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.model.AttributeNameMatcher;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.XmlWriter;

public class SmilSetAttributes extends FormElementBase {
    /**
     * Raw attribute text, null until its attribute is read; write drops a null value for each of
     * these except attributeName.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    /**
     * Holds a CalcModeConverter code; it is CALC_MODE_DISCRETE after resetDefaults, and while it
     * holds that code smil:calcMode stays out of the output.
     */
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    // attribute "restart"
    private int restart;
    // attribute "restartDefault"
    private int restartDefault;
    // attribute "fill"
    private int fill;
    // attribute "fillDefault"
    private int fillDefault;
    /**
     * Results of the base parseDouble; write treats 0.0, the reset value, as not set.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * Converter codes for smil:accumulate and smil:additive; they sit last in ATTRIBUTE_NAMES and
     * are written last, and 0 both resets them and keeps them out of the output.
     */
    private int accumulate;
    private int additive;
    /**
     * Default codes computed at class load by parsing each default keyword through its converter;
     * resetDefaults assigns them and write skips any field still equal to one.
     */
    public static final int CALC_MODE_DISCRETE = CalcModeConverter.parse("discrete");
    /**
     * Parsed by TextSourceProvider, which also parses and formats smil:restart, so the default and
     * the field hold codes of one kind.
     */
    public static final int RESTART_DEFAULT = TextSourceProvider.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = RestartDefaultConverter.parse("inherit");

    /**
     * The position of each name must equal its case label in parseAttributes; here accumulate and
     * additive sit at 23 and 24, after autoReverse, so inserting or moving a name means
     * renumbering every case after it.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "smil:targetElement",/*0*/
            "anim:sub-item",/*1*/
            "smil:attributeName",/*2*/
            "smil:values",/*3*/
            "anim:formula",/*4*/
            "smil:to",/*5*/
            "smil:from",/*6*/
            "smil:by",/*7*/
            "smil:calcMode",/*8*/
            "smil:keyTimes",/*9*/
            "smil:keySplines",/*10*/
            "smil:begin",/*11*/
            "smil:end",/*12*/
            "smil:dur",/*13*/
            "smil:repeatDur",/*14*/
            "smil:repeatCount",/*15*/
            "smil:restart",/*16*/
            "smil:restartDefault",/*17*/
            "smil:fill",/*18*/
            "smil:fillDefault",/*19*/
            "smil:accelerate",/*20*/
            "smil:decelerate",/*21*/
            "smil:autoReverse",/*22*/
            "smil:accumulate",/*23*/
            "smil:additive"/*24*/);

    @Override
    protected void readContent(XmlReader reader){
        // Captured before parseAttributes so the content loop can spot the end tag bearing this
        // element's name.
        String ns = reader.getName();
        parseAttributes(reader);
        // Nothing follows the attributes of a self-closing element, so there is no content to
        // walk.
        if (reader.isEmptyElement())
            return;

        // Set after each call to next(); it keeps the loop running when isInsideElement is false
        // but isEndOfElement is not yet true. The loop ends at an end element node whose name
        // AttributeNameMatcher matches against ns.
        boolean advanced = false;
        // 15: end element node, 1: element node
        while ((advanced && !reader.isEndOfElement() || reader.isInsideElement()) &&
                (reader.getEventType() != 15 || !AttributeNameMatcher.matches(reader.getName(), ns))) {
            advanced = false;
            if (reader.getEventType() == 1) {
                // With default as the only branch, each child element node is stepped past with
                // next() and nothing of it is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        advanced = true;
                        reader.next();
                        break;
                }
            }
        }
    }

    /**
     * Reads attribute after attribute, looking up the qualified name from getQualifiedName; a
     * known name stores its value in the field of that case, an unknown one is dropped, and a
     * later duplicate replaces an earlier value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.hasMoreAttributes()) {
            // xmlns declarations are skipped before the lookup.
            if ("xmlns".equals(reader.getCurrentAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(getQualifiedName(reader))) {
                case 0: /*smil:targetElement*/
                    targetElement = reader.getAttributeValue();
                    break;
                case 1: /*anim:sub-item*/
                    subItem = reader.getAttributeValue();
                    break;
                case 2: /*smil:attributeName*/
                    attributeName = reader.getAttributeValue();
                    break;
                case 3: /*smil:values*/
                    values = reader.getAttributeValue();
                    break;
                case 4: /*anim:formula*/
                    formula = reader.getAttributeValue();
                    break;
                case 5: /*smil:to*/
                    to = reader.getAttributeValue();
                    break;
                case 6: /*smil:from*/
                    from = reader.getAttributeValue();
                    break;
                case 7: /*smil:by*/
                    by = reader.getAttributeValue();
                    break;
                case 8: /*smil:calcMode*/
                    // Enumerated values become int codes via their converter's parse and go back
                    // to text through the same converter's format in write.
                    calcMode = CalcModeConverter.parse(reader.getAttributeValue());
                    break;
                case 9: /*smil:keyTimes*/
                    keyTimes = reader.getAttributeValue();
                    break;
                case 10: /*smil:keySplines*/
                    keySplines = reader.getAttributeValue();
                    break;
                case 11: /*smil:begin*/
                    begin = reader.getAttributeValue();
                    break;
                case 12: /*smil:end*/
                    end = reader.getAttributeValue();
                    break;
                case 13: /*smil:dur*/
                    dur = reader.getAttributeValue();
                    break;
                case 14: /*smil:repeatDur*/
                    repeatDur = reader.getAttributeValue();
                    break;
                case 15: /*smil:repeatCount*/
                    repeatCount = reader.getAttributeValue();
                    break;
                case 16: /*smil:restart*/
                    // TextSourceProvider reads smil:restart here and formats it in write.
                    restart = TextSourceProvider.parse(reader.getAttributeValue());
                    break;
                case 17: /*smil:restartDefault*/
                    restartDefault = RestartDefaultConverter.parse(reader.getAttributeValue());
                    break;
                case 18: /*smil:fill*/
                    fill = FillConverter.parse(reader.getAttributeValue());
                    break;
                case 19: /*smil:fillDefault*/
                    fillDefault = FillDefaultConverter.parse(reader.getAttributeValue());
                    break;
                case 20: /*smil:accelerate*/
                    // Parsed with the base parseDouble; autoReverse below uses
                    // ValueConverter.parseBoolean instead.
                    accelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 21: /*smil:decelerate*/
                    decelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 22: /*smil:autoReverse*/
                    autoReverse = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 23: /*smil:accumulate*/
                    accumulate = AccumulateConverter.parse(reader.getAttributeValue());
                    break;
                case 24: /*smil:additive*/
                    additive = AdditiveConverter.parse(reader.getAttributeValue());
                    break;
            }
        }
        reader.finishElement();
    }

    /**
     * Fills the fields from a reader on the element by way of the base readElement.
     */
    public SmilSetAttributes(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Creates an unread object through the base init().
     */
    public SmilSetAttributes() {
        init();
    }

    /**
     * Resets the int, double and boolean fields only, leaving the String fields alone; each value
     * equals the one write omits, so fill 0 or restart equal to RESTART_DEFAULT produces no
     * attribute.
     */
    @Override
    protected void resetDefaults() {
        calcMode = CALC_MODE_DISCRETE;
        restart = RESTART_DEFAULT;
        restartDefault = RESTART_DEFAULT_INHERIT;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
        accumulate = 0;
        additive = 0;
    }

    /**
     * This element has no child elements to create.
     */
    @Override
    protected  void initChildren()  {
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Emits the start tag for ns and localName, the attributes in field order with accumulate and
     * additive at the end, then endStartElement; child content is never written. Optional values
     * that are null or at their reset value are dropped.
     */
    @Override
    public void write(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        if (targetElement != null)
            writer.writeAttribute("smil:targetElement", targetElement);
        if (subItem != null)
            writer.writeAttribute("anim:sub-item", subItem);
        // Written with no null or default check, unlike every other attribute here.
        writer.writeAttribute("smil:attributeName", attributeName);
        if (values != null)
            writer.writeAttribute("smil:values", values);
        if (formula != null)
            writer.writeAttribute("anim:formula", formula);
        if (to != null)
            writer.writeAttribute("smil:to", to);
        if (from != null)
            writer.writeAttribute("smil:from", from);
        if (by != null)
            writer.writeAttribute("smil:by", by);
        if (calcMode != CALC_MODE_DISCRETE)
            writer.writeAttribute("smil:calcMode", CalcModeConverter.format(calcMode));
        if (keyTimes != null)
            writer.writeAttribute("smil:keyTimes", keyTimes);
        if (keySplines != null)
            writer.writeAttribute("smil:keySplines", keySplines);
        if (begin != null)
            writer.writeAttribute("smil:begin", begin);
        if (end != null)
            writer.writeAttribute("smil:end", end);
        if (dur != null)
            writer.writeAttribute("smil:dur", dur);
        if (repeatDur != null)
            writer.writeAttribute("smil:repeatDur", repeatDur);
        if (repeatCount != null)
            writer.writeAttribute("smil:repeatCount", repeatCount);
        if (restart != RESTART_DEFAULT)
            writer.writeAttribute("smil:restart", TextSourceProvider.format(restart));
        if (restartDefault != RESTART_DEFAULT_INHERIT)
            writer.writeAttribute("smil:restartDefault", RestartDefaultConverter.format(restartDefault));
        if (fill != 0)
            writer.writeAttribute("smil:fill", FillConverter.format(fill));
        if (fillDefault != 0)
            writer.writeAttribute("smil:fillDefault", FillDefaultConverter.format(fillDefault));
        if (accelerate != 0.0)
            writer.writeAttribute("smil:accelerate", ValueConverter.formatDouble(accelerate));
        if (decelerate != 0.0)
            writer.writeAttribute("smil:decelerate", ValueConverter.formatDouble(decelerate));
        // Only a true value reaches this line, so the text is always true.
        if (autoReverse)
            writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
        if (accumulate != 0)
            writer.writeAttribute("smil:accumulate", AccumulateConverter.format(accumulate));
        if (additive != 0)
            writer.writeAttribute("smil:additive", AdditiveConverter.format(additive));
        writer.endStartElement();
    }
    /* Properties */
    public String getTargetElement() {
        return targetElement;
    }

    public String getSubItem() {
        return subItem;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getValues() {
        return values;
    }

    public String getFormula() {
        return formula;
    }

    public String getTo() {
        return to;
    }

    public String getKeyTimes() {
        return keyTimes;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getDur() {
        return dur;
    }

    public String getRepeatDur() {
        return repeatDur;
    }

    public String getRepeatCount() {
        return repeatCount;
    }

    /**
     * Returns a converter code; pass it to the matching converter's format to get attribute text.
     */
    public int getRestart() {
        return restart;
    }

    public int getRestartDefault() {
        return restartDefault;
    }

    public int getFill() {
        return fill;
    }

    public int getFillDefault() {
        return fillDefault;
    }

    public double getAccelerate() {
        return accelerate;
    }

    public double getDecelerate() {
        return decelerate;
    }

    public boolean isAutoReverse() {
        return autoReverse;
    }

    public int getAccumulate() {
        return accumulate;
    }

    public int getAdditive() {
        return additive;
    }
/* Properties end */

}
