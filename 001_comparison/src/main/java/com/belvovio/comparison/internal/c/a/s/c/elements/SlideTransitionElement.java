/*
 * Reads a slide transition's attributes and an optional sound child, then writes them back.
 * draw:shape-id is always emitted, and every other attribute only when it differs from its
 * default. Construction runs resetDefaults first, then parses attributes, then children, so an
 * attribute absent from the input keeps a default that writeContent then omits. Effect, direction
 * and speed are held as positions from TransitionTypes, GradientType and TransitionSpeed, and
 * turned back into names with the matching format call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class SlideTransitionElement extends OdfElementBase
{
    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    /**
     * delay keeps one Duration2 instance for the element's life. Parsing and resetDefaults pass
     * values into it through copyTo instead of replacing the field.
     */
    private Duration2 delay = new Duration2();
    private String startScale;
    private String pathId;
    private MediaPlaybackElement sound;

    public static final int defaultEffect = TransitionTypes.parseTransition("none");
    public static final int defaultDirection = GradientType.indexOf("none");
    public static final int defaultSpeed = TransitionSpeed.parse("medium");
    public static final Duration2 defaultDelay = Duration2.DEFAULT.copy();

    /**
     * The list also serves as the lookup for child elements. "sound" sits at position 7, which the
     * attribute switch has no case for, so an attribute by that name returns false, while the
     * child switch matches only that position.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "draw:shape-id",
            "presentation:effect",
            "presentation:direction",
            "presentation:speed",
            "presentation:delay",
            "presentation:start-scale",
            "presentation:path-id",
            "sound");


    public SlideTransitionElement(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name))
                {
                    case /* "draw:shape-id" */ 0:
                        shapeId = value;
                        return true;
                    case /* "presentation:effect" */ 1:
                        effect = TransitionTypes.parseTransition(value);
                        return true;
                    case /* "presentation:direction" */ 2:
                        direction = GradientType.indexOf(value);
                        return true;
                    case /* "presentation:speed" */ 3:
                        speed = TransitionSpeed.parse(value);
                        return true;
                    case /* "presentation:delay" */ 4:
                        parseDuration(value).copyTo(delay);
                        return true;
                    case /* "presentation:start-scale" */ 5:
                        startScale = value;
                        return true;
                    case /* "presentation:path-id" */ 6:
                        pathId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case /* "sound" */ 7:
                        sound = new MediaPlaybackElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SlideTransitionElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        effect = defaultEffect;
        direction = defaultDirection;
        speed = defaultSpeed;
        defaultDelay.copyTo(delay);
        // The startScale default is the string "100%", compared by exact text on write, so any
        // other spelling of the same scale is written out.
        startScale = "100%";
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("draw:shape-id", shapeId);

        if (effect != defaultEffect)
            writer.writeAttribute("presentation:effect", TransitionTypes.formatTransition(effect));

        if (direction != defaultDirection)
            writer.writeAttribute("presentation:direction", GradientType.nameOf(direction));

        if (speed != defaultSpeed)
            writer.writeAttribute("presentation:speed", TransitionSpeed.format(speed));

        // The delay is compared with the default through notEquals rather than by reference, and a
        // copy of it is formatted.
        if (Duration2.notEquals(delay, defaultDelay))
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));

        if (!"100%".equals(startScale))
            writer.writeAttribute("presentation:start-scale", startScale);

        if (pathId != null)
            writer.writeAttribute("presentation:path-id", pathId);

        // The sound child is written under the "presentation" prefix.
        if(sound != null)
            sound.writeElement("presentation", writer, "sound");

        writer.writeEndElement();
    }
}
