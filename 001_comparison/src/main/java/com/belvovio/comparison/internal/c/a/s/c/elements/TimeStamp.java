/*
 * Holds the attributes of a timestamp element and exposes them through getters and setters: an id,
 * a numeric time, a reference, a date value and an offset string. Both constructors apply the same
 * defaults, and the reading constructor then overwrites fields from attributes and skips children.
 * writeElement writes xml:id every time and each other attribute only when it differs from its
 * default. The date is compared with DEFAULT_TIME_STRING and formatted with a fixed pattern.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.lib.common.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlValues;

public class TimeStamp extends OdfElementBase
{
    // Fields
    private String id;
    private long time;
    private String timestampRef;
    /**
     * The field is one DateFormats object per instance; defaults, parsed values and setTimeString
     * all go through copyTo into it rather than reassigning it.
     */
    private DateFormats timeString = new DateFormats();
    private String timeOffset;

    /**
     * initDefaults passes this value to copyTo with each instance's timeString as target, and
     * writeElement compares against it with DateFormats.differs, so a time string equal to it is
     * not written.
     */
    public static final DateFormats DEFAULT_TIME_STRING =
        DateFormats.DEFAULT_VALUE.copy();

    // Fields
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "xml:id",
        "time",
        "timestampRef",
        "timeString",
        "timeOffset");

    // Constructors
    public TimeStamp(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            id = value;
                            return true;
                        case 1:
                            time = XmlValues.parseLong(value);
                            return true;
                        case 2:
                            timestampRef = value;
                            return true;
                        case 3:
                            // The parsed result is passed to copyTo with timeString as target
                            // instead of being assigned, so the field keeps the same object.
                            DateFormats.parse(
                                value,
                                FontStyleFlags.getDefaults(),
                                16).copyTo(
                                    timeString);
                            return true;
                        case 4:
                            timeOffset = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
        skipChildren(reader);
    }

    public TimeStamp()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.time = 0;
        DEFAULT_TIME_STRING.copyTo(this.timeString);
        // timeOffset is kept as text, and writeElement compares it with "0" by String.equals, so
        // an offset like "00" is written even though it reads as zero.
        this.timeOffset = "0";
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        writer.writeAttribute("xml:id", id);
        // Example: time 0, the default, is left out, while after setTime(1500) the next write
        // emits time="1500".
        if (time != 0)
        {
            writer.writeAttribute("time", XmlValues.formatLong(time));
        }

        if (timestampRef != null)
        {
            writer.writeAttribute("timestampRef", timestampRef);
        }

        if (DateFormats.differs(timeString, DEFAULT_TIME_STRING))
        {
            // One pattern string is used for every write, independent of the text that was read.
            writer.writeAttribute(
                "timeString",
                XmlValues.formatDate(
                    timeString.copy(),
                    "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (!"0".equals(timeOffset))
        {
            writer.writeAttribute("timeOffset", timeOffset);
        }

        writer.endElement();
    }

    // Properties
    public final String getId()
    {
        return this.id;
    }

    public final void setId(String value)
    {
        this.id = value;
    }

    public final long getTime()
    {
        return this.time;
    }

    public final void setTime(long value)
    {
        this.time = value;
    }

    public final String getTimestampRef()
    {
        return this.timestampRef;
    }

    public final void setTimestampRef(String value)
    {
        this.timestampRef = value;
    }

    /**
     * Returns the field itself, so changes made through the result alter what writeElement emits.
     */
    public final DateFormats getTimeString()
    {
        return this.timeString;
    }

    /**
     * Calls value.copyTo(timeString) instead of storing value, so the field's object never changes
     * and value must not be null.
     */
    public final void setTimeString(DateFormats value)
    {
        value.copyTo(timeString);
    }

    public final String getTimeOffset()
    {
        return this.timeOffset;
    }

    public final void setTimeOffset(String value)
    {
        this.timeOffset = value;
    }
}
