/*
 * Models a shape-transition element: a shape id plus effect, direction, speed, delay, start scale,
 * path id and an optional sound child. Enumerated attributes are stored as integer codes from the
 * TransitionTypes, GradientType and AnimationSpeeds lookups. Every field starts at a default, so
 * writeElement can emit only the attributes whose values differ. Reading parses attributes first
 * and children second, and the empty constructor gives the same defaults without any input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.TimeValue;
import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;
import com.belvovio.comparison.internal.lib.office.core.document.media.XmlOutput;
import com.belvovio.comparison.internal.lib.office.core.document.holder.StringSwitchMap;

public class ShapeTransitionElement extends ElementBase {
    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    private TimeValue delay;
    private String startScale;
    private String pathId;
    private MediaPlaybackElement sound;

    /**
     * The defaults are resolved once from their names at class load. writeElement compares against
     * these constants, so an attribute parsed with the default value, e.g.
     * presentation:speed="medium", is not written back.
     */
    public static final int EFFECT_DEFAULT = TransitionTypes.parseTransition("none");
    public static final int DIRECTION_DEFAULT = GradientType.indexOf("none");
    public static final int SPEED_DEFAULT = AnimationSpeeds.parseSpeed("medium");
    public static final TimeValue DELAY_DEFAULT = TimeValue.DEFAULT.copy();

    /**
     * Indices 0–6 are attribute names and index 7 is the child element name. Both handlers switch
     * on these positions, so the list order must stay in step with their case labels.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
            "draw:shape-id",
            "presentation:effect",
            "presentation:direction",
            "presentation:speed",
            "presentation:delay",
            "presentation:start-scale",
            "presentation:path-id",
            "sound"
    );

    public ShapeTransitionElement(final XmlInput reader) {
        // initDefaults copies the default delay into this object instead of assigning a new one,
        // so delay has to exist before it is called.
        this.delay = new TimeValue();
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        shapeId = value;
                        return true;
                    case 1:
                        effect = TransitionTypes.parseTransition(value);
                        return true;
                    case 2:
                        direction = GradientType.indexOf(value);
                        return true;
                    case 3:
                        speed = AnimationSpeeds.parseSpeed(value);
                        return true;
                    case 4:
                        // The parsed duration is copied into the existing delay instance rather
                        // than replacing the reference.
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
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlInput child) {
                // Only a "sound" child is kept, and a second one replaces the first. Any other
                // name returns false as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 7: {
                        sound = new MediaPlaybackElement(reader);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public ShapeTransitionElement() {
        this.delay = new TimeValue();
        initDefaults();
    }

    private void initDefaults() {
        effect = EFFECT_DEFAULT;
        direction = DIRECTION_DEFAULT;
        speed = SPEED_DEFAULT;
        DELAY_DEFAULT.copyTo(delay);
        // startScale is kept as the raw string, and writeElement compares it with "100%" by exact
        // text, so any other spelling is written out.
        startScale = "100%";
    }

    @Override
    public void writeElement(String prefix, XmlOutput writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The shape id is written on every call; the remaining attributes are optional.
        writer.writeAttribute("draw:shape-id", shapeId);
        if (effect != EFFECT_DEFAULT) {
            writer.writeAttribute("presentation:effect", TransitionTypes.formatTransition(effect));
        }
        if (direction != DIRECTION_DEFAULT) {
            writer.writeAttribute("presentation:direction", GradientType.nameOf(direction));
        }
        if (speed != SPEED_DEFAULT) {
            writer.writeAttribute("presentation:speed", AnimationSpeeds.formatSpeed(speed));
        }
        // The delay is compared by value with the default and written from a copy, formatted as a
        // duration.
        if (TimeValue.notEquals(delay, DELAY_DEFAULT)) {
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));
        }
        if (!"100%".equals(startScale)) {
            writer.writeAttribute("presentation:start-scale", startScale);
        }
        if (pathId != null) {
            writer.writeAttribute("presentation:path-id", pathId);
        }
        // The sound child, if present, is written inside the element after all attributes, with
        // the presentation prefix.
        if (sound != null) {
            sound.writeElement("presentation", writer, "sound");
        }

        writer.writeEndElement();
    }
}
