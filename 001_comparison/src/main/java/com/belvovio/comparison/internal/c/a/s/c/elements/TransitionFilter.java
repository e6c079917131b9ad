/*
 * Holds the attributes of one transition filter element: the animation value and timing settings
 * plus the transition type, subtype, direction, fade colour and mode. The reader constructor
 * applies initDefaults, then maps each attribute name through TRANSITION_ATTRIBUTES to a switch
 * case that either stores the text or converts it to an int code. writeElement writes attributes
 * in array order, omitting any optional one that is null or still at its default, and formats int
 * codes back to names. Getters expose a subset of the parsed fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TransitionFilter extends OdfElementBase
{
  /**
   * String fields keep the attribute text unchanged; null marks an attribute that was not present.
   */
  private String targetElement;
  private String subItem;
  private int accumulate;
  private int additive;
  private String values;
  private String formula;
  private String to;
  private String from;
  private String by;
  private int calcMode;
  private String type;
  private String subtype;
  /**
   * direction, fadeColor and mode hold int codes from DirectionType, DirectionType5 and
   * DirectionType3 respectively.
   */
  private int direction;
  private int fadeColor;
  private int mode;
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
  /**
   * Evaluated once at class initialisation. initDefaults assigns these constants and writeElement
   * compares with them to decide what to omit, so changing one changes both the parse defaults and
   * the output.
   */
  public static final int CALC_MODE_DISCRETE = CalcModeNames.indexOfCalcMode("discrete");
  public static final int DIRECTION_FORWARD = DirectionType.parseIndex("forward");
  public static final int MODE_IN = DirectionType3.parse("in");
  public static final int RESTART_DEFAULT = UpdateModeCodes.parseCode("default");
  public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parseMode("inherit");
  
  /**
   * Array order differs from AnimationBehavior's: here smil:accumulate is index 2 and
   * smil:calcMode is index 9. Each index must match its case in the switch below.
   */
  private static final NameIndex TRANSITION_ATTRIBUTES = 
    new NameIndex(new String[] { "smil:targetElement", "anim:sub-item", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "smil:mode", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse" });
  
  /**
   * Every int, double and boolean field gets a default here, while type and the other String
   * fields remain null until parsed. fadeColor starts at 0 but, unlike the rest, is written
   * whatever its value.
   */
  private void initDefaults()
  {
    this.accumulate = 
      0;
    this.additive = 
      0;
    this.calcMode = CALC_MODE_DISCRETE;
    this.direction = DIRECTION_FORWARD;
    this.fadeColor = 
      0;
    this.mode = MODE_IN;
    this.restart = RESTART_DEFAULT;
    this.restartDefault = RESTART_DEFAULT_INHERIT;
    this.fill = 
      0;
    this.fillDefault = 
      0;
    this.accelerate = 0.0D;
    this.decelerate = 0.0D;
    this.autoReverse = false;
  }
  
  public TransitionFilter()
  {
    initDefaults();
  }
  
  /**
   * Defaults come first so that attributes missing from the element keep them after parsing.
   */
  public TransitionFilter(XmlReader reader) {
    initDefaults();
    
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        // An unknown name matches no case and falls to default, which returns false to report the
        // attribute as unhandled.
        switch (TransitionFilter.TRANSITION_ATTRIBUTES.indexOf(name)) {
        case 0: 
          TransitionFilter.this.targetElement = value;
          break;
        case 1: 
          TransitionFilter.this.subItem = value;
          break;
        case 2: 
          TransitionFilter.this.accumulate = AggregateType.parse(value);
          break;
        case 3: 
          TransitionFilter.this.additive = MergeMode.modeFromName(value);
          break;
        case 4: 
          TransitionFilter.this.values = value;
          break;
        case 5: 
          TransitionFilter.this.formula = value;
          break;
        case 6: 
          TransitionFilter.this.to = value;
          break;
        case 7: 
          TransitionFilter.this.from = value;
          break;
        case 8: 
          TransitionFilter.this.by = value;
          break;
        case 9: 
          // calcMode uses the same CalcModeNames lookup as CALC_MODE_DISCRETE, so a parsed
          // "discrete" equals the default and is not written back.
          TransitionFilter.this.calcMode = CalcModeNames.indexOfCalcMode(value);
          break;
        case 10: 
          TransitionFilter.this.type = value;
          break;
        case 11: 
          TransitionFilter.this.subtype = value;
          break;
        case 12: 
          TransitionFilter.this.direction = DirectionType.parseIndex(value);
          break;
        case 13: 
          // smil:fadeColor is converted by DirectionType5.parseDirection and written back through
          // DirectionType5.formatDirection, so a change to one of these calls must be mirrored in
          // the other.
          TransitionFilter.this.fadeColor = DirectionType5.parseDirection(value);
          break;
        case 14: 
          // mode is converted through DirectionType3.parse, the same lookup used to compute
          // MODE_IN.
          TransitionFilter.this.mode = DirectionType3.parse(value);
          break;
        case 15: 
          TransitionFilter.this.begin = value;
          break;
        case 16: 
          TransitionFilter.this.end = value;
          break;
        case 17: 
          TransitionFilter.this.dur = value;
          break;
        case 18: 
          TransitionFilter.this.repeatDur = value;
          break;
        case 19: 
          TransitionFilter.this.repeatCount = value;
          break;
        case 20: 
          TransitionFilter.this.restart = UpdateModeCodes.parseCode(value);
          break;
        case 21: 
          TransitionFilter.this.restartDefault = ActivationMode.parseMode(value);
          break;
        case 22: 
          TransitionFilter.this.fill = TimingFillValues.toIndex(value);
          break;
        case 23: 
          TransitionFilter.this.fillDefault = TimingFillMap.parse(value);
          break;
        case 24: 
          // accelerate and decelerate are parsed through OdfElementBase.parseDouble and stored as
          // returned.
          TransitionFilter.this.accelerate = OdfElementBase.parseDouble(value);
          break;
        case 25: 
          TransitionFilter.this.decelerate = OdfElementBase.parseDouble(value);
          break;
        case 26: 
          TransitionFilter.this.autoReverse = ValueConverter.toBoolean(value);
          break;
        default: 
          return false;
        }
        return true;
      }
    });
    // No child elements are kept; the reader passes to skipChildren after the attributes are
    // handled.
    skipChildren(reader);
  }
  
  @Override
  public void writeElement(String localName, XmlWriter writer, String ns)
  {
    writer.writeStartElement(localName, ns, null);
    
    if (this.targetElement != null) {
      writer.writeAttribute("smil:targetElement", this.targetElement);
    }
    if (this.subItem != null) {
      writer.writeAttribute("anim:sub-item", this.subItem);
    }
    // accumulate and additive are omitted while they are 0, their initDefaults value.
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
    if (this.calcMode != CALC_MODE_DISCRETE) {
      writer.writeAttribute("smil:calcMode", CalcModeNames.calcModeName(this.calcMode));
    }
    // smil:type is written on every call, unlike subtype after it, which is written only when
    // non-null.
    writer.writeAttribute("smil:type", this.type);
    if (this.subtype != null) {
      writer.writeAttribute("smil:subtype", this.subtype);
    }
    // direction is omitted while it equals DIRECTION_FORWARD, and mode is omitted while it equals
    // MODE_IN.
    if (this.direction != DIRECTION_FORWARD) {
      writer.writeAttribute("smil:direction", DirectionType.toName(this.direction));
    }
    // fadeColor is written unconditionally, so even the default 0 appears in the output after
    // formatting.
    writer.writeAttribute("smil:fadeColor", DirectionType5.formatDirection(this.fadeColor));
    if (this.mode != MODE_IN) {
      writer.writeAttribute("smil:mode", DirectionType3.format(this.mode));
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
    // The timing attributes follow the same rule as AnimationBehavior's: each is written only when
    // it differs from RESTART_DEFAULT, RESTART_DEFAULT_INHERIT, 0 or 0.0 respectively.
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
    // autoReverse is written only when true, so the emitted value is always "true".
    if (this.autoReverse) {
      writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" 
        : "false");
    }
    
    writer.writeEndElement();
  }
  
  /**
   * Getters return the stored fields as they are, and int getters give lookup codes rather than
   * attribute text.
   */
  public final String getTargetElement() {
    return this.targetElement;
  }
  
  public final String getSubItem() {
    return this.subItem;
  }
  
  public final int getAccumulate() {
    return this.accumulate;
  }
  
  public final int getAdditive() {
    return this.additive;
  }
  
  public final String getType() {
    return this.type;
  }
  
  public final String getSubtype() {
    return this.subtype;
  }
  
  public final int getMode() {
    return this.mode;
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
}
