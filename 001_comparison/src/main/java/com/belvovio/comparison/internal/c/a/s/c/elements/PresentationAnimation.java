/*
 * Reads and writes an animation element bound to a shape, with an effect, direction, speed, delay,
 * start scale, optional path id and optional sound child. The default constants are built by
 * parsing 'none' and 'medium' through the same helpers used for real values, and by copying an
 * empty duration. writeElement compares against those constants, so only values that differ from
 * the defaults are written, while the shape id is written in every case. The delay is a mutable
 * Duration2 owned by the instance and is filled by copying rather than by assignment.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

public class PresentationAnimation extends OdfElementBase
{
    private String shapeId;

    private int effect;

    private int direction;

    private int speed;

    private Duration2 delay;

    private String startScale;

    private String pathId;

    private MediaPlaybackElement sound;

    public PresentationAnimation(XmlReader reader)
    {
        // delay must exist before initFields runs, because initFields copies defaultDelay into it.
        this.delay = new Duration2();
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(PresentationAnimation.attributeNames.indexOf(name))
                {
                    case 0:
                        PresentationAnimation.this.shapeId = value;
                        return true;
                    case 1:
                        // Effect, direction and speed are kept as codes returned by their parsing
                        // helpers, not as strings.
                        PresentationAnimation.this.effect = TransitionTypes.parseTransition(value);
                        return true;
                    case 2:
                        PresentationAnimation.this.direction = GradientType.indexOf(value);
                        return true;
                    case 3:
                        PresentationAnimation.this.speed = AnimationSpeed.parseSpeed(value);
                        return true;
                    case 4:
                        // The value is copied into this instance's own Duration2, so defaultDelay
                        // is never changed by parsing.
                        OdfElementBase.parseDuration(value).copyTo(PresentationAnimation.this.delay);
                        return true;
                    case 5:
                        PresentationAnimation.this.startScale = value;
                        return true;
                    case 6:
                        PresentationAnimation.this.pathId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Index 7 is the 'sound' child element; indices 0 to 6 are the attributes handled
                // above.
                switch(PresentationAnimation.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 7:
                        PresentationAnimation.this.sound = new MediaPlaybackElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PresentationAnimation()
    {
        this.delay = new Duration2();
        this.initFields();
    }

    /**
     * Both constructors call this after creating delay; parsing then overwrites only the
     * attributes that are present.
     */
    private void initFields()
    {
        this.effect = PresentationAnimation.effectNone;
        this.direction = PresentationAnimation.directionNone;
        this.speed = PresentationAnimation.speedMedium;
        PresentationAnimation.defaultDelay.copyTo(this.delay);
        this.startScale = "100%";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("draw:shape-id", this.shapeId);
        if(this.effect != PresentationAnimation.effectNone)
        {
            writer.writeAttribute("presentation:effect", TransitionTypes.formatTransition(this.effect));
        }
        if(this.direction != PresentationAnimation.directionNone)
        {
            writer.writeAttribute("presentation:direction", GradientType.nameOf(this.direction));
        }
        if(this.speed != PresentationAnimation.speedMedium)
        {
            writer.writeAttribute("presentation:speed", AnimationSpeed.formatSpeed(this.speed));
        }
        // This compares values rather than references, because delay is a separate object from
        // defaultDelay.
        if(Duration2.notEquals(this.delay, PresentationAnimation.defaultDelay))
        {
            // formatDuration receives a copy, so this.delay is left untouched.
            writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));
        }
        // start-scale is a string, so only the exact text '100%' counts as the default; '100.0%'
        // would still be written.
        if(!"100%".equals(this.startScale))
        {
            writer.writeAttribute("presentation:start-scale", this.startScale);
        }
        if(this.pathId != null)
        {
            writer.writeAttribute("presentation:path-id", this.pathId);
        }
        if(this.sound != null)
        {
            this.sound.writeElement("presentation", writer, "sound");
        }
        writer.writeEndElement();
    }

    static
    {
        // Deriving the defaults through the parse helpers keeps them equal to the codes that
        // parsing stores.
        effectNone = TransitionTypes.parseTransition("none");
        directionNone = GradientType.indexOf("none");
        speedMedium = AnimationSpeed.parseSpeed("medium");
        defaultDelay = Duration2.EMPTY.copy();
        attributeNames = new NameIndex("draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id", "sound");
    }

    public static final int effectNone;

    public static final int directionNone;

    public static final int speedMedium;

    public static final Duration2 defaultDelay;

    private static final NameIndex attributeNames;
}
