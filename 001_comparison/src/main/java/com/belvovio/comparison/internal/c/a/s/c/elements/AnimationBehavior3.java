/*
 * Holds the timing attributes of an animation element, keeping smil:/anim: string attributes as
 * text and converting the enumerated ones to int codes through helper parsers. The reading
 * constructor first loads defaults, then matches each attribute against ATTRIBUTE_NAMES and stores
 * it in the field for that index. It ignores child content. writeElement does the reverse: it
 * writes each attribute only when it differs from the value resetDefaults loads, so an attribute
 * that was read with its default value is dropped on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.shared.runtime.system.xml.XmlReader;

public class AnimationBehavior3 extends OdfElementBase {
   /**
    * String attributes are stored exactly as read; null means the attribute was absent, and
    * writeElement then omits it (attributeName excepted).
    */
   private String targetElement;
   private String subItem;
   private String attributeName;
   private String to;
   private String begin;
   private String end;
   private String dur;
   private String repeatDur;
   private String repeatCount;
   /**
    * Int codes come from UpdateModeCodes, ActivationMode, TimingFillValues, TimingFillMap,
    * AggregateType and MergeMode. writeElement turns them back into names with the matching format
    * methods.
    */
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
    * writeElement compares restart against this constant to decide whether to emit smil:restart,
    * so it must stay equal to what resetDefaults assigns.
    */
   public static final int DEFAULT_RESTART = UpdateModeCodes.parseCode("default");
   public static final int DEFAULT_RESTART_DEFAULT = ActivationMode.parseMode("inherit");

   /**
    * The position of each name is the case number in the constructor's switch; inserting or
    * reordering a name shifts every case after it.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
      "smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:to", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:accumulate", "smil:additive");

   /**
    * resetDefaults must run before parseAttributes so that absent restart and restartDefault
    * attributes hold the codes writeElement treats as default, instead of Java's 0.
    */
   public AnimationBehavior3(XmlReader reader) {
      this.resetDefaults();
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch (AnimationBehavior3.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  AnimationBehavior3.this.targetElement = value;
                  return true;
               case 1:
                  AnimationBehavior3.this.subItem = value;
                  return true;
               case 2:
                  AnimationBehavior3.this.attributeName = value;
                  return true;
               case 3:
                  AnimationBehavior3.this.to = value;
                  return true;
               case 4:
                  AnimationBehavior3.this.begin = value;
                  return true;
               case 5:
                  AnimationBehavior3.this.end = value;
                  return true;
               case 6:
                  AnimationBehavior3.this.dur = value;
                  return true;
               case 7:
                  AnimationBehavior3.this.repeatDur = value;
                  return true;
               case 8:
                  AnimationBehavior3.this.repeatCount = value;
                  return true;
               case 9:
                  // Example: smil:restart="default" parses to DEFAULT_RESTART, so on output it is
                  // omitted exactly as if it had never been present.
                  AnimationBehavior3.this.restart = UpdateModeCodes.parseCode(value);
                  return true;
               case 10:
                  AnimationBehavior3.this.restartDefault = ActivationMode.parseMode(value);
                  return true;
               case 11:
                  AnimationBehavior3.this.fill = TimingFillValues.toIndex(value);
                  return true;
               case 12:
                  AnimationBehavior3.this.fillDefault = TimingFillMap.parse(value);
                  return true;
               case 13:
                  // A value of "0" leaves accelerate equal to the default 0.0 and is not written
                  // back.
                  AnimationBehavior3.this.accelerate = parseDouble(value);
                  return true;
               case 14:
                  AnimationBehavior3.this.decelerate = parseDouble(value);
                  return true;
               case 15:
                  // Only a true value survives a round trip, because writeElement skips false.
                  AnimationBehavior3.this.autoReverse = XmlConvert.toBoolean(value);
                  return true;
               case 16:
                  AnimationBehavior3.this.accumulate = AggregateType.parse(value);
                  return true;
               case 17:
                  AnimationBehavior3.this.additive = MergeMode.modeFromName(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      this.skipChildren(reader);
   }

   /**
    * Builds an element in code; it starts in the same state as a parsed element that had no
    * attributes.
    */
   public AnimationBehavior3() {
      this.resetDefaults();
   }

   /**
    * The string fields are not touched here; on a new object they are already null.
    */
   private void resetDefaults() {
      this.restart = DEFAULT_RESTART;
      this.restartDefault = DEFAULT_RESTART_DEFAULT;
      this.fill = 0;
      this.fillDefault = 0;
      this.accelerate = 0.0D;
      this.decelerate = 0.0D;
      this.autoReverse = false;
      this.accumulate = 0;
      this.additive = 0;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // A null namespace is passed, so the attribute names carry their own smil: and anim:
      // prefixes.
      writer.writeStartElement(prefix, localName, null);
      if (this.targetElement != null) {
         writer.writeAttribute("smil:targetElement", this.targetElement);
      }
      if (this.subItem != null) {
         writer.writeAttribute("anim:sub-item", this.subItem);
      }
      // attributeName is the one string written without a null check, so it should be set before
      // writing.
      writer.writeAttribute("smil:attributeName", this.attributeName);
      if (this.to != null) {
         writer.writeAttribute("smil:to", this.to);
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
      // Enumerated values are written back through the same helper that parsed them. For example,
      // restart goes through UpdateModeCodes.formatCode.
      if (this.restart != DEFAULT_RESTART) {
         writer.writeAttribute("smil:restart", UpdateModeCodes.formatCode(this.restart));
      }
      if (this.restartDefault != DEFAULT_RESTART_DEFAULT) {
         writer.writeAttribute("smil:restartDefault", ActivationMode.formatMode(this.restartDefault));
      }
      if (this.fill != 0) {
         writer.writeAttribute("smil:fill", TimingFillValues.toName(this.fill));
      }
      if (this.fillDefault != 0) {
         writer.writeAttribute("smil:fillDefault", TimingFillMap.format(this.fillDefault));
      }
      if (this.accelerate != 0.0D) {
         writer.writeAttribute("smil:accelerate", XmlConvert.formatDouble(this.accelerate));
      }
      if (this.decelerate != 0.0D) {
         writer.writeAttribute("smil:decelerate", XmlConvert.formatDouble(this.decelerate));
      }
      // Since false is the default and is never written, the attribute can only appear as "true".
      if (this.autoReverse) {
         writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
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
    * The getters return stored values unchanged: raw strings, or the int codes produced during
    * parsing.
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

   public final String getTo() {
      return this.to;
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

   public final boolean getAutoReverse() {
      return this.autoReverse;
   }

   public final int getAccumulate() {
      return this.accumulate;
   }

   public final int getAdditive() {
      return this.additive;
   }
}
