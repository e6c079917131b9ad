/*
 * Models an event-listener element that carries a script event name, a presentation action and
 * effect settings, link attributes and an optional sound child. The reading constructor first sets
 * every field to its default through resetDefaults. It then maps each recognised attribute, by its
 * position in eventAttributeNames, to a field, converting enumerated values through the matching
 * parse helper. writeElement reverses this. The event name and the action are always emitted,
 * while the other attributes appear only when they differ from the defaults, so a read-then-write
 * round trip drops attributes that merely restate a default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Element with the script and presentation event attributes and a sound child.
/// </summary>
public class PresentationEvent extends OdfElementBase {
    /**
     * Holds the script:event-name attribute value; stays null when the node lacks that attribute.
     */
    private String to;
    private int action;
    private int effect;
    private int direction;
    private int speed;
    private String startScale;
    private String href;
    private int type;
    private int show;
    private int actuate;
    /**
     * A long, so that the unsigned 32-bit range read by parseUnsignedLong fits; the default
     * 4294967295 is the value writeElement treats as unset.
     */
    private long verb;
    private SoundElement sound;

    /// <summary>
    /// The default <c>effect</c> value.
    /// </summary>
    public static final int defaultEffect = TransitionTypes.parseTransition("none");

    /// <summary>
    /// The default <c>direction</c> value.
    /// </summary>
    public static final int defaultDirection = GradientType.indexOf("none");

    /// <summary>
    /// The default <c>speed</c> value.
    /// </summary>
    public static final int defaultSpeed = AnimationSpeed.parseSpeed("medium");

    /// <summary>
    /// The default <c>type</c> value.
    /// </summary>
    public static final int defaultType = SimpleType.parseSimple("simple");

    /// <summary>
    /// Stores the names of the attributes and child elements.
    /// </summary>
    private static final NameIndex eventAttributeNames = new NameIndex(
        "script:event-name",
        "presentation:action",
        "presentation:effect",
        "presentation:direction",
        "presentation:speed",
        "presentation:start-scale",
        "xlink:href",
        "xlink:type",
        "xlink:show",
        "xlink:actuate",
        "presentation:verb",
        "sound");

    /// <summary>
    /// Initializes a new instance of the <see cref="PresentationEvent"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public PresentationEvent(XmlReader reader) {
        // Defaults must be in place before parsing so that attributes missing from the node keep
        // them instead of Java's zero and null values.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Indices 0 to 10 are the attribute names; index 11 names the child element and is
                // only matched in the children pass below.
                switch (PresentationEvent.eventAttributeNames.indexOf(localName)) {
                    case 0:
                        to = value;
                        return true;
                    case 1:
                        action = ActionValues.parseActionValue(value);
                        return true;
                    case 2:
                        effect = TransitionTypes.parseTransition(value);
                        return true;
                    case 3:
                        direction = GradientType.indexOf(value);
                        return true;
                    case 4:
                        speed = AnimationSpeed.parseSpeed(value);
                        return true;
                    case 5:
                        startScale = value;
                        return true;
                    case 6:
                        href = value;
                        return true;
                    case 7:
                        type = SimpleType.parseSimple(value);
                        return true;
                    case 8:
                        show = EmbedModeKt.indexOf(value);
                        return true;
                    case 9:
                        actuate = ActionCodes.parseCode(value);
                        return true;
                    case 10:
                        verb = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only a child named "sound" is kept, and if several appear the last one read
                // replaces the earlier ones; every other child returns false, marking it
                // unhandled.
                switch (PresentationEvent.eventAttributeNames.indexOf(reader.getLocalName())) {
                    case 11:
                        sound = new SoundElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });

    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PresentationEvent"/> class with default values.
    /// </summary>
    public PresentationEvent() {
        // A new instance has no sound child, no href and no event name until they are assigned.
        resetDefaults();
    }

    /**
     * action, show and actuate default to 0, which writeElement treats as absent for show and
     * actuate but not for action.
     */
    private void resetDefaults() {
        this.action = 0;
        this.effect = defaultEffect;
        this.direction = defaultDirection;
        this.speed = defaultSpeed;
        this.startScale = "100%";
        this.type = defaultType;
        this.show = 0;
        this.actuate = 0;
        this.verb = 4294967295L;
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are written unconditionally, even when action still holds its default 0.
        writer.writeAttribute("script:event-name", to);
        writer.writeAttribute("presentation:action", ActionValues.formatActionValue(action));

        // The comparison is on the parsed code, so presentation:effect="none" read from a node
        // becomes defaultEffect and is not written back.
        if (effect != defaultEffect) {
            writer.writeAttribute("presentation:effect", TransitionTypes.formatTransition(effect));
        }

        if (direction != defaultDirection) {
            writer.writeAttribute("presentation:direction", GradientType.nameOf(direction));
        }

        if (speed != defaultSpeed) {
            writer.writeAttribute("presentation:speed", AnimationSpeed.formatSpeed(speed));
        }

        // This is a plain string comparison, so "100%" is omitted while an equivalent spelling
        // such as "100.0%" is written unchanged.
        if (!"100%".equals(startScale)) {
            writer.writeAttribute("presentation:start-scale", startScale);
        }

        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }

        if (type != defaultType) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(type));
        }

        if (show != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(show));
        }

        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(actuate));
        }

        // Masking keeps only the low 32 bits, so any value whose low 32 bits are all ones is
        // skipped; for example 4294967295 is omitted, while 0 is written.
        if ((verb & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("presentation:verb", ValueConverter.formatLong(verb));
        }

        if (sound != null) {
            // The child always uses the "presentation" prefix, whatever prefix was passed in for
            // this element.
            sound.writeElement("presentation", writer, "sound");
        }

        writer.writeEndElement();
    }
}
