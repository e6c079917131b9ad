/*
 * Models a motion animation element as a flat set of attribute fields, read once from an XmlReader
 * and written back by writeElement. Both constructors set default values first, and the reading
 * constructor then overwrites only the attributes present, matching each name through the shared
 * names index. Coded attributes such as calcMode, restart and fill are stored as int codes from
 * small parse helpers and turned back into text by the matching format helpers on output.
 * writeElement leaves out any attribute whose field still equals its default, so a read-then-write
 * pass drops attributes that only restated a default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// 
/// Motion Animation.
/// 
public class AnimateMotion extends OdfElementBase {
    /**
     * String fields stay null until their attribute is read, and writeElement tests for null to
     * decide whether to emit each one.
     */
    private String svgPath;
    private String svgOrigin;
    /**
     * Holds the code returned by CalcModeNames.indexOfCalcMode, not the text; it starts as
     * CALC_MODE_PACED and is written only when it differs from that code.
     */
    private int calcMode;
    private String targetElement;
    private String subItem;
    private String attributeName;
    /**
     * accumulate, additive, fill and fillDefault start at code 0 and are emitted only when
     * nonzero, so any name their parse helper maps to 0 never reaches the output.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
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
     * accelerate and decelerate start at 0.0 and are parsed with OdfElementBase.parseDouble; a
     * value that parses to exactly zero is treated as absent on output.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private String keyTimes;
    private String keySplines;
    /**
     * These three codes are computed once when the class loads, by passing the default attribute
     * text through the same helpers the constructor uses. Each serves as an initial field value
     * and as the leave-out test in writeElement. restart uses UpdateModeCodes while restartDefault
     * uses ActivationMode, so the two are compared against different code tables.
     */
    public static final int CALC_MODE_PACED = CalcModeNames.indexOfCalcMode("paced");
    public static final int RESTART_DEFAULT = UpdateModeCodes.parseCode("default");
    public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parseMode("inherit");
    /**
     * The constructor's switch reads each case number as a position in this list, for example 0
     * for svg:path, 15 for smil:dur and 26 for smil:keySplines, so inserting or reordering names
     * means renumbering every case.
     */
    private static final NameIndex names = new NameIndex(
            "svg:path", "svg:origin", "smil:calcMode", "smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate",
            "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:begin", "smil:end", "smil:dur",
            "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault",
            "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:keyTimes", "smil:keySplines");
    /// 
    /// Initializes an instance by reading attributes and skipping child elements.
    /// Missing attributes keep their default values.
    /// 
    public AnimateMotion(XmlReader reader) {
        // Defaults must be set before parsing; calling resetDefaults afterwards would wipe every
        // attribute just read.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // A recognised name sets its field and returns true; any other name reaches the
                // default branch and returns false, reporting to parseAttributes that it was not
                // taken.
                switch (names.indexOf(name)) {
                    case 0:
                        AnimateMotion.this.svgPath = value;
                        break;
                    case 1:
                        AnimateMotion.this.svgOrigin = value;
                        break;
                    case 2:
                        // The text is converted here, so an input that names the same code as
                        // "paced" is later left out by writeElement.
                        AnimateMotion.this.calcMode = CalcModeNames.indexOfCalcMode(value);
                        break;
                    case 3:
                        AnimateMotion.this.targetElement = value;
                        break;
                    case 4:
                        AnimateMotion.this.subItem = value;
                        break;
                    case 5:
                        AnimateMotion.this.attributeName = value;
                        break;
                    case 6:
                        AnimateMotion.this.accumulate = AggregateType.parse(value);
                        break;
                    case 7:
                        AnimateMotion.this.additive = MergeMode.modeFromName(value);
                        break;
                    case 8:
                        AnimateMotion.this.values = value;
                        break;
                    case 9:
                        AnimateMotion.this.formula = value;
                        break;
                    case 10:
                        AnimateMotion.this.to = value;
                        break;
                    case 11:
                        AnimateMotion.this.from = value;
                        break;
                    case 12:
                        AnimateMotion.this.by = value;
                        break;
                    case 13:
                        AnimateMotion.this.begin = value;
                        break;
                    case 14:
                        AnimateMotion.this.end = value;
                        break;
                    case 15:
                        AnimateMotion.this.dur = value;
                        break;
                    case 16:
                        AnimateMotion.this.repeatDur = value;
                        break;
                    case 17:
                        AnimateMotion.this.repeatCount = value;
                        break;
                    case 18:
                        AnimateMotion.this.restart = UpdateModeCodes.parseCode(value);
                        break;
                    case 19:
                        AnimateMotion.this.restartDefault = ActivationMode.parseMode(value);
                        break;
                    case 20:
                        AnimateMotion.this.fill = TimingFillValues.toIndex(value);
                        break;
                    case 21:
                        AnimateMotion.this.fillDefault = TimingFillMap.parse(value);
                        break;
                    case 22:
                        AnimateMotion.this.accelerate = OdfElementBase.parseDouble(value);
                        break;
                    case 23:
                        AnimateMotion.this.decelerate = OdfElementBase.parseDouble(value);
                        break;
                    case 24:
                        AnimateMotion.this.autoReverse = ValueConvert.parseBoolean(value);
                        break;
                    case 25:
                        AnimateMotion.this.keyTimes = value;
                        break;
                    case 26:
                        AnimateMotion.this.keySplines = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Child elements are passed over and not stored, so writeElement emits only the start tag,
        // the attributes and the end tag.
        skipChildren(reader);
    }

    /// 
    /// Creates a new instance with default attribute values.
    /// 
    public AnimateMotion() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.calcMode = CALC_MODE_PACED;
        this.accumulate = 0;
        this.additive = 0;
        this.restart = RESTART_DEFAULT;
        this.restartDefault = RESTART_DEFAULT_INHERIT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
    }

    /// 
    /// Writes the element to the XML writer.
    /// 
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Attributes are written in the fixed order of the field list, not in the order they were
        // read.
        writer.writeStartElement(ns, name, null);
        if (this.svgPath != null) {
            writer.writeAttribute("svg:path", this.svgPath);
        }
        if (this.svgOrigin != null) {
            writer.writeAttribute("svg:origin", this.svgOrigin);
        }
        // Example: a source without smil:calcMode keeps CALC_MODE_PACED and writes nothing here,
        // and so does one that says "paced"; any other name whose code differs is turned back into
        // text by calcModeName.
        if (this.calcMode != CALC_MODE_PACED) {
            writer.writeAttribute("smil:calcMode", CalcModeNames.calcModeName(this.calcMode));
        }
        if (this.targetElement != null) {
            writer.writeAttribute("smil:targetElement", this.targetElement);
        }
        if (this.subItem != null) {
            writer.writeAttribute("anim:sub-item", this.subItem);
        }
        writer.writeAttribute("smil:attributeName", this.attributeName);
        if (this.accumulate != 0) {
            writer.writeAttribute("smil:accumulate", AggregateType.format(this.accumulate));
        }
        if (this.additive != 0) {
            writer.writeAttribute("smil:additive", MergeMode.modeName(this.additive));
        }
        if (this.values != null) {
            writer.writeAttribute("smil:values", this.values);
        }
        if (this.formula != null) {
            writer.writeAttribute("anim:formula", this.formula);
        }
        if (this.to != null) {
            writer.writeAttribute("smil:to", this.to);
        }
        if (this.from != null) {
            writer.writeAttribute("smil:from", this.from);
        }
        if (this.by != null) {
            writer.writeAttribute("smil:by", this.by);
        }
        if (this.begin != null) {
            writer.writeAttribute("smil:begin", this.begin);
        }
        if (this.end != null) {
            writer.writeAttribute("smil:end", this.end);
        }
        if (this.dur != null) {
            writer.writeAttribute("smil:dur", this.dur);
        }
        if (this.repeatDur != null) {
            writer.writeAttribute("smil:repeatDur", this.repeatDur);
        }
        if (this.repeatCount != null) {
            writer.writeAttribute("smil:repeatCount", this.repeatCount);
        }
        // restart and restartDefault are compared with their own default codes rather than with 0,
        // because those defaults come from parsing "default" and "inherit".
        if (this.restart != RESTART_DEFAULT) {
            writer.writeAttribute("smil:restart", UpdateModeCodes.formatCode(this.restart));
        }
        if (this.restartDefault != RESTART_DEFAULT_INHERIT) {
            writer.writeAttribute("smil:restartDefault", ActivationMode.formatMode(this.restartDefault));
        }
        if (this.fill != 0) {
            writer.writeAttribute("smil:fill", TimingFillValues.toName(this.fill));
        }
        if (this.fillDefault != 0) {
            writer.writeAttribute("smil:fillDefault", TimingFillMap.format(this.fillDefault));
        }
        // Only a nonzero double is emitted, formatted by ValueConvert.formatDouble; 0.5 is
        // written, while 0.0 and -0.0 both compare equal to 0 and are skipped.
        if (this.accelerate != 0) {
            writer.writeAttribute("smil:accelerate", ValueConvert.formatDouble(this.accelerate));
        }
        if (this.decelerate != 0) {
            writer.writeAttribute("smil:decelerate", ValueConvert.formatDouble(this.decelerate));
        }
        // autoReverse is written only when true, since false is its default.
        if (this.autoReverse) {
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        if (this.keyTimes != null) {
            writer.writeAttribute("smil:keyTimes", this.keyTimes);
        }
        if (this.keySplines != null) {
            writer.writeAttribute("smil:keySplines", this.keySplines);
        }
        writer.writeEndElement();
    }
}
