/*
 * Holds the attributes of one animation timing element as fields, reading them from an XmlReader
 * and writing them back through an XmlWriter. Both constructors first call initDefaults. The
 * reader constructor then overwrites a field for each attribute it finds: it matches the qualified
 * name to a position in ANIMATION_ATTRIBUTES and converts enumerated values to int codes through
 * the lookup classes. writeElement reverses this, skipping each optional attribute whose field is
 * still null or equal to its initDefaults value, and turning int codes back into names with the
 * matching format method. Getters expose the parsed state read-only.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class AnimationBehavior extends OdfElementBase
{
  /**
   * Text-valued attributes are kept exactly as read, without parsing; null means the attribute was
   * absent, and it is then not written.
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
   * Int fields hold codes from lookup classes such as CalcModeNames and UpdateModeCodes, not raw
   * text; each code is turned back into a name only at write time.
   */
  private int calcMode;
  private String keyTimes;
  private String keySplines;
  private String begin;
  private String end;
  private String dur;
  private String repeatDur;
  private String repeatCount;
  private int restart;
  private int restartDefault;
  private int fill;
  private int fillDefault;
  private double accelerate;
  private double decelerate;
  private boolean autoReverse;
  private int accumulate;
  private int additive;
  /**
   * These defaults are looked up once when the class initialises. initDefaults assigns them and
   * writeElement compares against the same constants, so a field that still equals one is omitted
   * from output.
   */
  public static final int CALC_MODE_DISCRETE = CalcModeNames.indexOfCalcMode("discrete");
  public static final int RESTART_DEFAULT = UpdateModeCodes.parseCode("default");
  public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parseMode("inherit");
  
  /**
   * Position in this array is the case number in the reader constructor's switch: smil:calcMode at
   * index 8 selects case 8. Inserting a name anywhere but the end shifts every later case, so the
   * array and the switch must change together.
   */
  private static final NameIndex ANIMATION_ATTRIBUTES = 
    new NameIndex(new String[] { "smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:keyTimes", "smil:keySplines", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:accumulate", "smil:additive" });
  
  public AnimationBehavior()
  {
    initDefaults();
  }
  
  /**
   * Sets each field that has a non-null default; String fields stay null. These values must match
   * the comparisons in writeElement, or a default would start being written out.
   */
  private void initDefaults() {
    this.calcMode = CALC_MODE_DISCRETE;
    this.restart = RESTART_DEFAULT;
    this.restartDefault = RESTART_DEFAULT_INHERIT;
    this.fill = 
      0;
    this.fillDefault = 
      0;
    this.accelerate = 0.0D;
    this.decelerate = 0.0D;
    this.autoReverse = false;
    this.accumulate = 
      0;
    this.additive = 
      0;
  }
  
  /**
   * Reads only attributes, and the attributes are handled before skipChildren runs. Defaults are
   * set first so that attributes absent from the element keep them.
   */
  public AnimationBehavior(XmlReader reader) {
    initDefaults();
    
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        // A name not in ANIMATION_ATTRIBUTES yields an index that matches no case, so the default
        // branch reports the attribute as unhandled by returning false.
        switch (AnimationBehavior.ANIMATION_ATTRIBUTES.indexOf(name)) {
        case 0: 
          AnimationBehavior.this.targetElement = value;
          break;
        case 1: 
          AnimationBehavior.this.subItem = value;
          break;
        case 2: 
          AnimationBehavior.this.attributeName = value;
          break;
        case 3: 
          AnimationBehavior.this.values = value;
          break;
        case 4: 
          AnimationBehavior.this.formula = value;
          break;
        case 5: 
          AnimationBehavior.this.to = value;
          break;
        case 6: 
          AnimationBehavior.this.from = value;
          break;
        case 7: 
          AnimationBehavior.this.by = value;
          break;
        case 8: 
          // Enumerated attributes are converted at once, so what is stored is whatever code the
          // lookup class returns for the text, not the text itself.
          AnimationBehavior.this.calcMode = CalcModeNames.indexOfCalcMode(value);
          break;
        case 9: 
          AnimationBehavior.this.keyTimes = value;
          break;
        case 10: 
          AnimationBehavior.this.keySplines = value;
          break;
        case 11: 
          AnimationBehavior.this.begin = value;
          break;
        case 12: 
          AnimationBehavior.this.end = value;
          break;
        case 13: 
          AnimationBehavior.this.dur = value;
          break;
        case 14: 
          AnimationBehavior.this.repeatDur = value;
          break;
        case 15: 
          AnimationBehavior.this.repeatCount = value;
          break;
        case 16: 
          AnimationBehavior.this.restart = UpdateModeCodes.parseCode(value);
          break;
        case 17: 
          AnimationBehavior.this.restartDefault = ActivationMode.parseMode(value);
          break;
        case 18: 
          AnimationBehavior.this.fill = TimingFillValues.toIndex(value);
          break;
        case 19: 
          AnimationBehavior.this.fillDefault = TimingFillMap.parse(value);
          break;
        case 20: 
          // Numeric attributes go through OdfElementBase.parseDouble, and the double is stored as
          // returned.
          AnimationBehavior.this.accelerate = OdfElementBase.parseDouble(value);
          break;
        case 21: 
          AnimationBehavior.this.decelerate = OdfElementBase.parseDouble(value);
          break;
        case 22: 
          AnimationBehavior.this.autoReverse = ValueConverter.toBoolean(value);
          break;
        case 23: 
          AnimationBehavior.this.accumulate = AggregateType.parse(value);
          break;
        case 24: 
          AnimationBehavior.this.additive = MergeMode.modeFromName(value);
          break;
        default: 
          return false;
        }
        return true;
      }
    });
    // Child content is not stored; once the attributes are handled, the reader goes to
    // skipChildren.
    skipChildren(reader);
  }
  
  @Override
  public void writeElement(String localName, XmlWriter writer, String ns)
  {
    // Attributes are emitted in the order of the ANIMATION_ATTRIBUTES array, after the start tag
    // and before writeEndElement closes it.
    writer.writeStartElement(localName, ns, null);
    
    if (this.targetElement != null) {
      writer.writeAttribute("smil:targetElement", this.targetElement);
    }
    if (this.subItem != null) {
      writer.writeAttribute("anim:sub-item", this.subItem);
    }
    // Unlike the optional attributes around it, smil:attributeName is written on every call.
    writer.writeAttribute("smil:attributeName", this.attributeName);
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
    // Int and double fields are written only when they differ from their initDefaults value. For
    // example, a calcMode still equal to CALC_MODE_DISCRETE, or an accelerate of 0.0, produces no
    // attribute.
    if (this.calcMode != CALC_MODE_DISCRETE) {
      writer.writeAttribute("smil:calcMode", CalcModeNames.calcModeName(this.calcMode));
    }
    if (this.keyTimes != null) {
      writer.writeAttribute("smil:keyTimes", this.keyTimes);
    }
    if (this.keySplines != null) {
      writer.writeAttribute("smil:keySplines", this.keySplines);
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
    if (this.accelerate != 0.0D) {
      writer.writeAttribute("smil:accelerate", ValueConverter.formatDouble(this.accelerate));
    }
    if (this.decelerate != 0.0D) {
      writer.writeAttribute("smil:decelerate", ValueConverter.formatDouble(this.decelerate));
    }
    // autoReverse is written only when true, so the value emitted here is always "true"; false is
    // left to the reader's default.
    if (this.autoReverse) {
      writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" 
        : "false");
    }
    if (this.accumulate != 0) {
      writer.writeAttribute("smil:accumulate", AggregateType.format(this.accumulate));
    }
    if (this.additive != 0) {
      writer.writeAttribute("smil:additive", MergeMode.modeName(this.additive));
    }
    writer.writeEndElement();
  }
  
  /**
   * Getters return fields directly, and int getters return the lookup codes, not attribute text.
   */
  public final String getTargetElement() {
    return this.targetElement;
  }
  
  public final String getSubItem() {
    return this.subItem;
  }
  
  public final String getAttributeName() {
    return this.attributeName;
  }
  
  public final String getValues() {
    return this.values;
  }
  
  public final String getFormula() {
    return this.formula;
  }
  
  public final String getTo() {
    return this.to;
  }
  
  public final String getKeyTimes() {
    return this.keyTimes;
  }
  
  public final String getBegin() {
    return this.begin;
  }
  
  public final String getEnd() {
    return this.end;
  }
  
  public final String getDur() {
    return this.dur;
  }
  
  public final String getRepeatDur() {
    return this.repeatDur;
  }
  
  public final String getRepeatCount() {
    return this.repeatCount;
  }
  
  public final int getRestart() {
    return this.restart;
  }
  
  public final int getRestartDefault() {
    return this.restartDefault;
  }
  
  public final int getFill() {
    return this.fill;
  }
  
  public final int getFillDefault() {
    return this.fillDefault;
  }
  
  public final double getAccelerate() {
    return this.accelerate;
  }
  
  public final double getDecelerate() {
    return this.decelerate;
  }
  
  public final boolean isAutoReverse() {
    return this.autoReverse;
  }
  
  public final int getAccumulate() {
    return this.accumulate;
  }
  
  public final int getAdditive() {
    return this.additive;
  }
}
