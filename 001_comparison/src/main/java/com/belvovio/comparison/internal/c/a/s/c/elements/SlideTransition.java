/*
 * Holds the settings of a transition element (shape id, effect, direction, speed, delay, start
 * scale and path id) and an optional sound child. Enumerated attributes become int codes through
 * TransitionTypes, GradientType and SpeedTypes on reading, and are turned back into names on
 * writing. Defaults come from the static constants at the end of the class. writeElement compares
 * each field with its default and writes only the fields that differ, so attributes absent on
 * input stay absent on output. draw:shape-id is the exception and is always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SlideTransition extends OdfElementBase
{
    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    /**
     * The same object is kept; parsing and initDefaults copy into it.
     */
    private Duration2 delay = new Duration2();
    private String startScale;
    private String pathId;
    private MediaPlaybackElement sound;

    public SlideTransition(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        shapeId = value;
                        return true;
                    case 1:
                        // A code from TransitionTypes; NO_EFFECT, the code for "none", means no
                        // effect is written.
                        effect = TransitionTypes.parseTransition(value);
                        return true;
                    case 2:
                        direction = GradientType.indexOf(value);
                        return true;
                    case 3:
                        speed = SpeedTypes.parse(value);
                        return true;
                    case 4:
                        parseDuration(value).copyTo(delay);
                        return true;
                    case 5:
                        startScale = value;
                        return true;
                    case 6:
                        pathId = value;
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader __reader)
            {
                // The child name is looked up in the attribute table, where "sound" sits at
                // position 7 after the seven attributes.
                switch ( ATTRIBUTES.indexOf(reader.getLocalName()) )
                {
                    case 7:
                        sound = new MediaPlaybackElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SlideTransition()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        effect = NO_EFFECT;
        direction = NO_DIRECTION;
        speed = MEDIUM_SPEED;
        DEFAULT_DELAY.copyTo(delay);
        // Compared as text in writeElement, so "100%" is left out but an equal-valued spelling
        // such as "100.0%" is written.
        startScale = "100%";
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("draw:shape-id", shapeId);
        if (effect != NO_EFFECT)
            writer.writeAttribute("presentation:effect", TransitionTypes.formatTransition(effect));
        if (direction != NO_DIRECTION)
            writer.writeAttribute("presentation:direction", GradientType.nameOf(direction));
        // For example, a speed parsed from "medium" equals MEDIUM_SPEED and is not written; any
        // other parsed speed is written through SpeedTypes.format.
        if (speed != MEDIUM_SPEED)
            writer.writeAttribute("presentation:speed", SpeedTypes.format(speed));
        // The delay is compared with DEFAULT_DELAY by value through Duration2.notEquals, not by
        // reference.
        if (Duration2.notEquals(delay, DEFAULT_DELAY))
            writer.writeAttribute("presentation:delay", formatDuration(delay.getValue()));
        if (!"100%".equals(startScale))
            writer.writeAttribute("presentation:start-scale", startScale);
        if (pathId != null)
            writer.writeAttribute("presentation:path-id", pathId);
        if (sound != null)
            sound.writeElement("presentation", writer, "sound");
        writer.writeEndElement();
    }

    /**
     * Computed once when the class loads, using the same lookups as parsing, so defaults and
     * parsed values share one set of codes.
     */
    public static final int NO_EFFECT = TransitionTypes.parseTransition("none");
    public static final int NO_DIRECTION = GradientType.indexOf("none");
    public static final int MEDIUM_SPEED = SpeedTypes.parse("medium");
    public static final Duration2 DEFAULT_DELAY = Duration2.DEFAULT.getValue();
    private static final NameIndex ATTRIBUTES = new NameIndex(
        "draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id", "sound");

}
