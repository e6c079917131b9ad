/*
 * Reads one animation-effect element's attributes from an XmlReader into fields, and later writes
 * those fields back out as an element with the same attribute names. Plain text attributes are
 * kept as raw strings. Enumerated ones are turned into int codes by their converter classes, and
 * numeric or boolean ones are parsed. resetDefaults must run before any attribute is read, so that
 * attributes missing from the input keep default values. writeElement then uses those defaults to
 * decide what to leave out: null strings, zero codes and numbers, the two DEFAULT_ codes and a
 * false autoReverse are not written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.common.XmlTagWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Specifies the description of the animation effects that represent the content of an animation element. These animation element attributes specify
 * the combination of animation descriptions. 
 */
public class AnimationEffect extends OdfElementBase

{
    /**
     * Raw attribute text; null means the attribute was absent, and writeElement then skips it.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    /**
     * Code produced by AggregateType.parse; writeElement treats 0 as "not set" and omits the
     * attribute.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula; // string
    private String to; // string
    private String from; // string
    private String by; // string
    /**
     * Code from TransformKind.indexOf; unlike the other codes it is written even when 0.
     */
    private int type;
    
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount; // string
    /**
     * Holds a code from UpdateModeCodes rather than 0 by default, so the "unset" test in
     * writeElement compares against DEFAULT_RESTART.
     */
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    /**
     * Parsed as a double; 0 is treated as unset and is not written.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    
    /**
     * Update mode default.
     * 
     */
    public static final int DEFAULT_RESTART = UpdateModeCodes.parseCode("default");
    /**
     * Activation mode inherit.
     * 
     */
    public static final int DEFAULT_RESTART_DEFAULT = ActivationMode.parseMode("inherit");
    
    /**
     * Position in this list is the case number in the constructor's switch, 0 through 22. For
     * example, "smil:to" is at position 7 and fills the to field. Inserting or reordering a name
     * shifts every later case and silently routes values into the wrong fields.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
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
            "svg:type", 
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
     * Reads attributes through the handler below, then passes over any child elements, so nothing
     * nested is kept.
     */
    public AnimationEffect(XmlReader reader) {
        // Must come before parsing so attributes that are absent keep their defaults; otherwise
        // restart would stay 0 instead of DEFAULT_RESTART.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                // A known name picks the field it belongs to; the value is stored as text or
                // converted, and true reports it as handled.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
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
                        // Converted to an int code here and turned back into text by
                        // AggregateType.format when written.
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
                        // An unrecognized type string gets whatever TransformKind.indexOf returns,
                        // and that code is what writeElement formats back.
                        type = TransformKind.indexOf(value);
                        return true;

                    case 11:
                        begin = value;
                        return true;
                    case 12:
                        end = value;
                        return true;
                    case 13:
                        dur = value;
                        return true;

                    case 14:
                        repeatDur = value;
                        return true;
                    case 15:
                        repeatCount = value;
                        return true;
                    case 16:
                        restart = UpdateModeCodes.parseCode(value);
                        return true;

                    case 17:
                        restartDefault = ActivationMode.parseMode(value);
                        return true;
                    case 18:
                        fill = TimingFillValues.toIndex(value);
                        return true;
                    case 19:
                        fillDefault = TimingFillMap.parse(value);
                        return true;

                    case 20:
                        // Uses the inherited parseDouble; 0.0 read from the input looks the same
                        // as unset and will not be written back.
                        accelerate = parseDouble(value);
                        return true;
                    case 21:
                        decelerate = parseDouble(value);
                        return true;

                    case 22:
                        autoReverse = ValueConverter.parseBoolean(value);
                        return true;
                    // Any index outside 0–22 is reported as unhandled so parseAttributes can deal
                    // with the name itself.
                    default:
                        return false;
                }
            }
        });
        // Consumes the element's children so the reader is past this element when the constructor
        // returns.
        skipChildren(reader);
    }
    
    /**
     * Creates a new instance.
     */
    public AnimationEffect() {
        resetDefaults();
    }

    /**
     * Only the non-string fields are set; string fields stay null, meaning absent.
     */
    private void resetDefaults() {
        accumulate = 0;
        additive = 0;
        type = 0;
        restart = DEFAULT_RESTART;
        restartDefault = DEFAULT_RESTART_DEFAULT;
        fill = 0;
        fillDefault = 0;
        
        accelerate = 0;
        decelerate = 0;
        autoReverse = false;
    }

    @Override
    public void writeElement(String prefix, XmlTagWriter writer, String localName) {
        // Attributes are written in the same order as ATTRIBUTE_NAMES.
        writer.writeStartElement(prefix, localName, null);

        if (targetElement != null) {
            writer.writeAttribute("smil:targetElement", targetElement);
        }
        if (subItem != null) {
            writer.writeAttribute("anim:sub-item", subItem);
        }
        writer.writeAttribute("smil:attributeName", attributeName);
        if (accumulate != 0) {
            writer.writeAttribute("smil:accumulate", AggregateType.format(accumulate));
        }
        if (additive != 0) {
            writer.writeAttribute("smil:additive", MergeMode.modeName(additive));
        }
        if (values != null) {
            writer.writeAttribute("smil:values", values);
        }

        if (formula != null) {
            writer.writeAttribute("anim:formula", formula);
        } 
        if (to != null) {
            writer.writeAttribute("smil:to", to);
        }

        if (from != null) {
            writer.writeAttribute("smil:from", from);
        }
        
        if (by != null) {
            writer.writeAttribute("smil:by", by);
        }
        // Always written, so an element built with the no-argument constructor gets the name for
        // code 0.
        writer.writeAttribute("svg:type", TransformKind.nameOf(type));
        
        if (begin != null) {
            writer.writeAttribute("smil:begin", begin);
        }
        if (end != null) {
            writer.writeAttribute("smil:end", end);
        }
        if (dur != null) {
            writer.writeAttribute("smil:dur", dur);
        }
        if (repeatDur != null) {
            writer.writeAttribute("smil:repeatDur", repeatDur);
        }
        if (repeatCount != null) {
            writer.writeAttribute("smil:repeatCount", repeatCount);
        }
        // Comparing with the default code keeps a restart value equal to the default out of the
        // output, so reading and writing does not add an attribute that was not there.
        if (restart != DEFAULT_RESTART) {
            writer.writeAttribute("smil:restart", UpdateModeCodes.formatCode(restart));
        }
        // Same rule as restart, using the ActivationMode default for "inherit".
        if (restartDefault != DEFAULT_RESTART_DEFAULT) {
            writer.writeAttribute("smil:restartDefault", ActivationMode.formatMode(restartDefault));
        }
        if (fill != 0) {
            writer.writeAttribute("smil:fill", TimingFillValues.toName(fill));
        }
        if (fillDefault != 0) {
            writer.writeAttribute("smil:fillDefault", TimingFillMap.format(fillDefault));
        }

        // Formatted by ValueConverter.formatDouble; only a nonzero value is written.
        if (accelerate != 0) {
            writer.writeAttribute("smil:accelerate", ValueConverter.formatDouble(accelerate));
        } 

        if (decelerate != 0) {
            writer.writeAttribute("smil:decelerate", ValueConverter.formatDouble(decelerate));
        }

        // Only a true value is written; false is treated as the default and dropped.
        if (autoReverse) {
            writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
        }
        
        // Closes the element opened by writeStartElement; no child elements are written.
        writer.writeEndElement();
    }

}
