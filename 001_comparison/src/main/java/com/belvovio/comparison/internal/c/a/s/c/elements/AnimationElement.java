/*
 * Holds the attributes of one animation element, read from an XmlReader and written back through
 * an XmlWriter. The reading constructor first applies defaults, then routes each attribute through
 * ATTRIBUTES to a field. Free-text values are stored as given, enumerated ones become integer
 * codes through lookup classes, and numbers and booleans are parsed. Child elements are skipped,
 * not stored. Apart from attributeName, writeElement emits only attributes that are set or that
 * differ from their defaults, so a value equal to its default is dropped on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class AnimationElement extends OdfElementBase
{
    /**
     * Each string field stays null until its attribute is read; except for attributeName, a null
     * string field is left out when writing.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    /**
     * These hold integer codes from the lookup classes; accumulate, additive, fill and fillDefault
     * treat 0 as their default, and the others use the DEFAULT_ constants below.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    private int colorInterpolation;
    private int colorInterpolationDirection;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    /**
     * These are written only when not exactly 0.0, the value that initDefaults gives them.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;

    /**
     * Default codes are looked up once, when the class loads, from the same lookup classes that
     * parse input, so writeElement can compare a parsed code with them directly.
     */
    public static final int DEFAULT_CALC_MODE = CalcModeNames.indexOfCalcMode("discrete");
    public static final int DEFAULT_COLOR_INTERPOLATION = ColorModel3.parse("rgb");
    public static final int DEFAULT_COLOR_DIRECTION = RotationDirectionKt.indexOf("clockwise");
    public static final int DEFAULT_RESTART = UpdateModeCodes.parseCode("default");
    public static final int DEFAULT_RESTART_DEFAULT = ActivationMode.parseMode("inherit");

    /**
     * The position of each name is the case number in the constructor's switch; for example,
     * smil:calcMode at index 10 lands in case 10, so inserting or reordering names shifts every
     * later case.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "smil:targetElement",
            "anim:sub-item",
            "smil:attributeName",
            "smil:accumulate",
            "smil:additive",
            "smil:values",
            "anim:formula",
            "smil:to",
            "smil:from",
            "smil:by",
            "smil:calcMode",
            "smil:keyTimes",
            "smil:keySplines",
            "anim:color-interpolation",
            "anim:color-interpolation-direction",
            "smil:begin",
            "smil:end",
            "smil:dur",
            "smil:repeatDur",
            "smil:repeatCount",
            "smil:restart",
            "smil:restartDefault",
            "smil:fill",
            "smil:fillDefault",
            "smil:accelerate",
            "smil:decelerate",
            "smil:autoReverse"
    );

    /**
     * Builds the element from the reader's current start tag; attributes fill the fields, and
     * child content is skipped rather than stored.
     */
    public AnimationElement(final XmlReader reader)
    {
        // Defaults must be set before parsing, so that attributes absent from the input keep their
        // default instead of being reset afterwards.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                // The anonymous handler writes straight into this object's fields; any index
                // without a case falls to default, which returns false to report the attribute as
                // unhandled.
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        targetElement = value;
                        return true;
                    case 1:
                        subItem = value;
                        return true;
                    case 2:
                        attributeName = value;
                        return true;
                    case 3:
                        // Enumerated attributes are stored as codes, not text, so writeElement
                        // must convert them back with the paired format or name method.
                        accumulate = AggregateType.parse(value);
                        return true;
                    case 4:
                        additive = MergeMode.modeFromName(value);
                        return true;
                    case 5:
                        values = value;
                        return true;
                    case 6:
                        formula = value;
                        return true;
                    case 7:
                        to = value;
                        return true;
                    case 8:
                        from = value;
                        return true;
                    case 9:
                        by = value;
                        return true;
                    case 10:
                        calcMode = CalcModeNames.indexOfCalcMode(value);
                        return true;
                    case 11:
                        keyTimes = value;
                        return true;
                    case 12:
                        keySplines = value;
                        return true;
                    case 13:
                        colorInterpolation = ColorModel3.parse(value);
                        return true;
                    case 14:
                        colorInterpolationDirection = RotationDirectionKt.indexOf(value);
                        return true;
                    case 15:
                        // Timing values such as begin, end and dur are kept as raw text and passed
                        // back to writeAttribute unchanged.
                        begin = value;
                        return true;
                    case 16:
                        end = value;
                        return true;
                    case 17:
                        dur = value;
                        return true;
                    case 18:
                        repeatDur = value;
                        return true;
                    case 19:
                        repeatCount = value;
                        return true;
                    case 20:
                        restart = UpdateModeCodes.parseCode(value);
                        return true;
                    case 21:
                        restartDefault = ActivationMode.parseMode(value);
                        return true;
                    case 22:
                        fill = TimingFillValues.toIndex(value);
                        return true;
                    case 23:
                        fillDefault = TimingFillMap.parse(value);
                        return true;
                    case 24:
                        accelerate = parseDouble(value);
                        return true;
                    case 25:
                        decelerate = parseDouble(value);
                        return true;
                    case 26:
                        // NumberText.parseBoolean turns the text into the flag; only a true value
                        // later causes the attribute to be written.
                        autoReverse = NumberText.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });


        // Children are not modelled, so any nested content is dropped when the element is written
        // again.
        skipChildren(reader);
    }

    /**
     * Creates an element with defaults only; every string field, attributeName included, stays
     * null.
     */
    public AnimationElement()
    {
        initDefaults();
    }

    /**
     * Both constructors share this method. The 0 values match the != 0 tests in writeElement and
     * the constant ones match the DEFAULT_ comparisons, so a fresh element writes only
     * smil:attributeName.
     */
    private void initDefaults()
    {
        accumulate = 0;
        additive = 0;
        calcMode = DEFAULT_CALC_MODE;
        colorInterpolation = DEFAULT_COLOR_INTERPOLATION;
        colorInterpolationDirection = DEFAULT_COLOR_DIRECTION;
        restart = DEFAULT_RESTART;
        restartDefault = DEFAULT_RESTART_DEFAULT;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // Attributes follow the order of ATTRIBUTES, and each optional one is written only when it
        // is non-null or not equal to its default.
        writer.writeStartElement(prefix, localName, null);

        if (targetElement != null)
            writer.writeAttribute("smil:targetElement", targetElement);
        if (subItem != null)
            writer.writeAttribute("anim:sub-item", subItem);

        // attributeName is the only attribute written with no null or default check.
        writer.writeAttribute("smil:attributeName", attributeName);
        if (accumulate != 0)
            writer.writeAttribute("smil:accumulate", AggregateType.format(accumulate));
        if (additive != 0)
            writer.writeAttribute("smil:additive", MergeMode.modeName(additive));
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
        // A parsed value equal to its default cannot be told apart from an absent one: calcMode
        // read as "discrete" equals DEFAULT_CALC_MODE and is not written back.
        if (calcMode != DEFAULT_CALC_MODE)
            writer.writeAttribute("smil:calcMode", CalcModeNames.calcModeName(calcMode));
        if (keyTimes != null)
            writer.writeAttribute("smil:keyTimes", keyTimes);
        if (keySplines != null)
            writer.writeAttribute("smil:keySplines", keySplines);
        if (colorInterpolation != DEFAULT_COLOR_INTERPOLATION)
            writer.writeAttribute("anim:color-interpolation", ColorModel3.format(colorInterpolation));
        if (colorInterpolationDirection != DEFAULT_COLOR_DIRECTION)
            writer.writeAttribute("anim:color-interpolation-direction", RotationDirectionKt.nameOf(colorInterpolationDirection));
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
        if (restart != DEFAULT_RESTART)
            writer.writeAttribute("smil:restart", UpdateModeCodes.formatCode(restart));
        if (restartDefault != DEFAULT_RESTART_DEFAULT)
            writer.writeAttribute("smil:restartDefault", ActivationMode.formatMode(restartDefault));
        if (fill != 0)
            writer.writeAttribute("smil:fill", TimingFillValues.toName(fill));
        if (fillDefault != 0)
            writer.writeAttribute("smil:fillDefault", TimingFillMap.format(fillDefault));
        // The comparison is exact, so any non-zero value, however small, is written via
        // NumberText.formatDouble.
        if (accelerate != 0.0)
            writer.writeAttribute("smil:accelerate", NumberText.formatDouble(accelerate));
        if (decelerate != 0.0)
            writer.writeAttribute("smil:decelerate", NumberText.formatDouble(decelerate));
        // Inside this branch autoReverse is true, so the written text is always "true"; false, the
        // default, is never written.
        if (autoReverse)
            writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");

        // Closes the element right after the attributes, since no children are written.
        writer.writeEndElement();
    }



	/**
	 * Getters return the stored text or code unchanged; enumerated values come back as integer
	 * codes, not names.
	 */
	public final String getTargetElement() {
		return targetElement;
	}

	public final String getSubItem() {
		return subItem;
	}

	public final String getAttributeName() {
		return attributeName;
	}

	public final int getAccumulate() {
		return accumulate;
	}

	public final int getAdditive() {
		return additive;
	}

	public final String getTo() {
		return to;
	}

	public final String getBegin() {
		return begin;
	}

	public final String getEnd() {
		return end;
	}

	public final String getDur() {
		return dur;
	}

	public final String getRepeatDur() {
		return repeatDur;
	}

	public final String getRepeatCount() {
		return repeatCount;
	}

	public final int getRestart() {
		return restart;
	}

	public final int getRestartDefault() {
		return restartDefault;
	}

	public final int getFill() {
		return fill;
	}

	public final int getFillDefault() {
		return fillDefault;
	}

	public final double getAccelerate() {
		return accelerate;
	}

	public final double getDecelerate() {
		return decelerate;
	}

	public final boolean isAutoReverse() {
		return autoReverse;
	}
}
