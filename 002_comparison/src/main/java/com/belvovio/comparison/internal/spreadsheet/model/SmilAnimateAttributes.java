/*
 * Holds the attributes of a SMIL animate element as fields and writes them back out as XML. The
 * reader constructor calls the base readElement. The overridden readContent takes the element
 * name, lets parseAttributes map each qualified attribute name through ATTRIBUTE_NAMES to a
 * numbered case that stores either raw text or a converter code, and then steps over child
 * elements without reading them. resetDefaults gives the int, double and boolean fields their
 * start values. write emits smil:attributeName every time, and any other attribute only when it is
 * non-null or differs from its start value.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.core.odf.base.collections.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.model.AttributeNameMatcher;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.formats.core.odf.base.text.xml.XmlWriter;

public class SmilAnimateAttributes extends FormElementBase {
    /**
     * String attributes keep the raw attribute text and are null until read; write leaves out each
     * null one except attributeName.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    // attribute "accumulate"
    private int accumulate;
    // attribute "additive"
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    /**
     * Holds a code from CalcModeConverter; resetDefaults sets it to CALC_MODE_DISCRETE, and write
     * omits smil:calcMode while it still holds that code.
     */
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    // attribute "color-interpolation"
    private int colorInterpolation;
    // attribute "color-interpolation-direction"
    private int colorInterpolationDirection;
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
     * Both are parsed with the base parseDouble; 0.0 is the reset value and also the value write
     * treats as not set.
     */
    private double accelerate;
    private double decelerate;
    /**
     * Written only when true, so on output a false value cannot be told apart from a missing
     * attribute.
     */
    private boolean autoReverse;
    /**
     * Each default code comes from running the attribute's default keyword through its converter
     * when the class loads; resetDefaults assigns these codes and write compares against them to
     * decide what to leave out.
     */
    public static final int CALC_MODE_DISCRETE = CalcModeConverter.parse("discrete");
    public static final int COLOR_INTERPOLATION_RGB = ColorInterpolationConverter.parse("rgb");
    public static final int DIRECTION_CLOCKWISE = ColorInterpolationDirectionConverter.parse("clockwise");
    /**
     * Parsed with TextSourceProvider, the same converter that reads and formats smil:restart, so
     * write compares codes of one kind.
     */
    public static final int RESTART_DEFAULT = TextSourceProvider.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = RestartDefaultConverter.parse("inherit");

    /**
     * Each name's position is the case number that parseAttributes switches on, as the index
     * comments show; inserting or reordering a name without renumbering the cases would store
     * values in the wrong fields. readContent looks up child element names here too, but has no
     * case for any of them.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "smil:targetElement",/*0*/
            "anim:sub-item",/*1*/
            "smil:attributeName",/*2*/
            "smil:accumulate",/*3*/
            "smil:additive",/*4*/
            "smil:values",/*5*/
            "anim:formula",/*6*/
            "smil:to",/*7*/
            "smil:from",/*8*/
            "smil:by",/*9*/
            "smil:calcMode",/*10*/
            "smil:keyTimes",/*11*/
            "smil:keySplines",/*12*/
            "anim:color-interpolation",/*13*/
            "anim:color-interpolation-direction",/*14*/
            "smil:begin",/*15*/
            "smil:end",/*16*/
            "smil:dur",/*17*/
            "smil:repeatDur",/*18*/
            "smil:repeatCount",/*19*/
            "smil:restart",/*20*/
            "smil:restartDefault",/*21*/
            "smil:fill",/*22*/
            "smil:fillDefault",/*23*/
            "smil:accelerate",/*24*/
            "smil:decelerate",/*25*/
            "smil:autoReverse"/*26*/);

    @Override
    protected void readContent(XmlReader reader){
        // The element's own name is taken before the attributes are consumed, so the loop can stop
        // at the end tag that carries the same name.
        String ns = reader.getName();

        parseAttributes(reader);
        // A self-closing element has no content, so reading ends right after its attributes.
        if (reader.isEmptyElement())
            return;

        // advanced records whether the last pass called next(); while it is set, the loop goes on
        // even when isInsideElement is false, as long as isEndOfElement is false. The loop also
        // stops at an end element node whose name AttributeNameMatcher matches against ns.
        boolean advanced = false;
        // 15: end element node, 1: element node
        while ((advanced && !reader.isEndOfElement() || reader.isInsideElement()) &&
                (reader.getEventType() != 15 || !AttributeNameMatcher.matches(reader.getName(), ns))) {
            advanced = false;
            if (reader.getEventType() == 1) {
                // No child element name has a case, so every element node hits default: it is
                // flagged as a step and the reader moves on with next(), so child content is
                // skipped, not stored.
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
     * Walks the attributes of the current element, resolves each qualified name with
     * getQualifiedName and stores the value in the field for that case; a name with no case is
     * ignored, and a repeated attribute overwrites the earlier value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.hasMoreAttributes()) {
            // Attributes named exactly xmlns are passed over without a lookup.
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
                case 3: /*smil:accumulate*/
                    // Enumerated attributes are kept as int codes from their converter's parse;
                    // write turns them back into text with the same converter's format.
                    accumulate = AccumulateConverter.parse(reader.getAttributeValue());
                    break;
                case 4: /*smil:additive*/
                    additive = AdditiveConverter.parse(reader.getAttributeValue());
                    break;
                case 5: /*smil:values*/
                    values = reader.getAttributeValue();
                    break;
                case 6: /*anim:formula*/
                    formula = reader.getAttributeValue();
                    break;
                case 7: /*smil:to*/
                    to = reader.getAttributeValue();
                    break;
                case 8: /*smil:from*/
                    from = reader.getAttributeValue();
                    break;
                case 9: /*smil:by*/
                    by = reader.getAttributeValue();
                    break;
                case 10: /*smil:calcMode*/
                    calcMode = CalcModeConverter.parse(reader.getAttributeValue());
                    break;
                case 11: /*smil:keyTimes*/
                    keyTimes = reader.getAttributeValue();
                    break;
                case 12: /*smil:keySplines*/
                    keySplines = reader.getAttributeValue();
                    break;
                case 13: /*anim:color-interpolation*/
                    colorInterpolation = ColorInterpolationConverter.parse(reader.getAttributeValue());
                    break;
                case 14: /*anim:color-interpolation-direction*/
                    colorInterpolationDirection = ColorInterpolationDirectionConverter.parse(reader.getAttributeValue());
                    break;
                case 15: /*smil:begin*/
                    begin = reader.getAttributeValue();
                    break;
                case 16: /*smil:end*/
                    end = reader.getAttributeValue();
                    break;
                case 17: /*smil:dur*/
                    dur = reader.getAttributeValue();
                    break;
                case 18: /*smil:repeatDur*/
                    repeatDur = reader.getAttributeValue();
                    break;
                case 19: /*smil:repeatCount*/
                    repeatCount = reader.getAttributeValue();
                    break;
                case 20: /*smil:restart*/
                    // restart uses TextSourceProvider, as do RESTART_DEFAULT and the format call
                    // in write.
                    restart = TextSourceProvider.parse(reader.getAttributeValue());
                    break;
                case 21: /*smil:restartDefault*/
                    restartDefault = RestartDefaultConverter.parse(reader.getAttributeValue());
                    break;
                case 22: /*smil:fill*/
                    fill = FillConverter.parse(reader.getAttributeValue());
                    break;
                case 23: /*smil:fillDefault*/
                    fillDefault = FillDefaultConverter.parse(reader.getAttributeValue());
                    break;
                case 24: /*smil:accelerate*/
                    // accelerate and decelerate go through the base parseDouble, and autoReverse
                    // through ValueConverter.parseBoolean.
                    accelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 25: /*smil:decelerate*/
                    decelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 26: /*smil:autoReverse*/
                    autoReverse = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.finishElement();
    }

    /**
     * Builds the object from a reader positioned on the element, through the base readElement.
     */
    public SmilAnimateAttributes(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Builds an object without input through the base init().
     */
    public SmilAnimateAttributes() {
        init();
    }

    /**
     * Only the int, double and boolean fields are set here; the String fields are left as they
     * are. Each value is the one write skips, so none of these attributes is written until its
     * field changes.
     */
    @Override
    protected void resetDefaults() {
        accumulate = 0;
        additive = 0;
        calcMode = CALC_MODE_DISCRETE;
        colorInterpolation = COLOR_INTERPOLATION_RGB;
        colorInterpolationDirection = DIRECTION_CLOCKWISE;
        restart = RESTART_DEFAULT;
        restartDefault = RESTART_DEFAULT_INHERIT;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
    }

    /**
     * No child elements are read, so there is nothing to create here.
     */
    @Override
    protected  void initChildren()  {
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Writes the start tag for ns and localName, then the attributes in field order, and ends it
     * with endStartElement; no child content is written. An optional attribute is skipped when it
     * is null or equal to its reset value: with fill 0 and calcMode equal to CALC_MODE_DISCRETE,
     * neither smil:fill nor smil:calcMode appears.
     */
    @Override
    public void write(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        if (targetElement != null)
            writer.writeAttribute("smil:targetElement", targetElement);
        if (subItem != null)
            writer.writeAttribute("anim:sub-item", subItem);
        // smil:attributeName is the only attribute written without a check.
        writer.writeAttribute("smil:attributeName", attributeName);
        if (accumulate != 0)
            writer.writeAttribute("smil:accumulate", AccumulateConverter.format(accumulate));
        if (additive != 0)
            writer.writeAttribute("smil:additive", AdditiveConverter.format(additive));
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
        if (colorInterpolation != COLOR_INTERPOLATION_RGB)
            writer.writeAttribute("anim:color-interpolation", ColorInterpolationConverter.format(colorInterpolation));
        if (colorInterpolationDirection != DIRECTION_CLOCKWISE)
            writer.writeAttribute("anim:color-interpolation-direction", ColorInterpolationDirectionConverter.format(colorInterpolationDirection));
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
        // This branch runs only when autoReverse is true, so the written value is always true.
        if (autoReverse)
            writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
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

    /**
     * The int getters return converter codes, not attribute text; turn them back into text with
     * the matching converter's format.
     */
    public int getAccumulate() {
        return accumulate;
    }

    public int getAdditive() {
        return additive;
    }

    public String getTo() {
        return to;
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
/* Properties end */

}
