/*
 * Writes calendar events, calendars and their time ranges as JSON text into a ParamBuilder. Each
 * write method calls writeBlock with an opening bracket and a callback that receives the depth and
 * writes the members. The bracket is bare when the key is null or empty; otherwise it is built
 * from the key by a format string. writeItem nests writeArray, which nests writeRange for each
 * pair, so indentation follows the depth passed down.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.runtime.ActionDelegate;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.core.formats.mail.runtime.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.core.formats.mail.system.lang.StringHelper;
import com.belvovio.comparison.internal.core.formats.mail.system.text.ParamBuilder;

class ValueWriter extends JsonWriter {
    /**
     * Calls writeArrayBody with its boolean set to true.
     */
    public final void writeArray(ParamBuilder builder, int indent, String key, KeyValuePair<Integer, Integer>[] value) {
        writeArrayBody(builder, indent, true, key, value);
    }

    /**
     * Opens a JSON array and writes each key/value pair as an object through writeRange.
     */
    public final void writeArrayBody(ParamBuilder builder, int indent, boolean first, String key, KeyValuePair<Integer, Integer>[] value) {
        writeBlock(builder, indent, first, StringHelper.isNullOrEmpty(key) ? "[" : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{key}), "]",
                new ActionDelegate() {
            public void accept(Integer depth) {
                int index = 0;
                for (KeyValuePair pair : value) {
                    // The boolean is false for the first pair and true for every later one, since
                    // index++ compares before incrementing.
                    ValueWriter.this.writeRange(builder, depth.intValue(), index++ > 0, null, ((Integer) pair.getKey()).intValue(),
                            ((Integer) pair.getValue()).intValue());
                }
            }

            @Override
            public void invoke(Object obj) {
                accept((Integer) obj);
            }
        });
    }

    /**
     * Writes one pair as an object with two members: kind as its ThreeValueEnum3 name from
     * EnumUtils, and value as an integer.
     */
    public final void writeRange(ParamBuilder builder, int indent, boolean first, String key, int kind, int value) {
        writeBlock(builder, indent, first, StringHelper.isNullOrEmpty(key) ? "{" : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{key}), "}",
                new ActionDelegate() {
            public void accept(Integer depth) {
                // false is passed for this first member, and the integer member is written after
                // it.
                ValueWriter.this.writeProperty(builder, depth.intValue(), false, StringDecoder.decode(new byte[]{}),
                        EnumUtils.toString(ThreeValueEnum3.class, kind));
                ValueWriter.this.writeIntProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                        value);
            }

            @Override
            public void invoke(Object obj) {
                accept((Integer) obj);
            }
        });
    }

    /**
     * The kind member is always written first. Each string member follows only when it is not null
     * or empty, each boolean only when true, and the time ranges only when the array is non-null
     * and has at least one entry.
     */
    public final void writeItem(ParamBuilder builder, int indent, boolean first, String key, CalendarEvent obj) {
        writeBlock(builder, indent, first, StringHelper.isNullOrEmpty(key) ? "{" : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{key}), "}",
                new ActionDelegate() {
            public void accept(Integer depth) {
                ValueWriter.this.writeProperty(builder, depth.intValue(), false, StringDecoder.decode(new byte[]{}), CalendarEvent.KIND);
                if (!StringHelper.isNullOrEmpty(obj.getId())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), "", obj.getId());
                }
                if (!StringHelper.isNullOrEmpty(obj.getTitle())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getTitle());
                }
                if (!StringHelper.isNullOrEmpty(obj.getLocation())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}), obj.getLocation());
                }
                if (!StringHelper.isNullOrEmpty(obj.getBackgroundColor())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getBackgroundColor());
                }
                if (!StringHelper.isNullOrEmpty(obj.getDescription())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getDescription());
                }
                // A false flag is left out instead of being written as false.
                if (obj.isAllDay()) {
                    ValueWriter.this.writeBooleanProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.isAllDay());
                }
                if (obj.isRecurring()) {
                    ValueWriter.this.writeBooleanProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}), obj.isRecurring());
                }
                // A null or empty array writes no member.
                if (obj.getTimeRanges() != null && obj.getTimeRanges().length > 0) {
                    ValueWriter.this.writeArray(builder, depth.intValue(), StringDecoder.decode(new byte[]{}), obj.getTimeRanges());
                }
                if (obj.isPrivate()) {
                    ValueWriter.this.writeBooleanProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.isPrivate());
                }
            }

            @Override
            public void invoke(Object obj) {
                accept((Integer) obj);
            }
        });
    }

    /**
     * Follows the same pattern as writeItem for a Calendar: the kind constant first, then the id,
     * summary, description, location and time zone, each only when it is not empty.
     */
    public final void writeCalendar(ParamBuilder builder, int indent, boolean first, String key, Calendar obj) {
        writeBlock(builder, indent, first, StringHelper.isNullOrEmpty(key) ? "{" : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{key}), "}",
                new ActionDelegate() {
            public void accept(Integer depth) {
                ValueWriter.this.writeProperty(builder, depth.intValue(), false, StringDecoder.decode(new byte[]{}), Calendar.CALENDAR_KIND);
                if (!StringHelper.isNullOrEmpty(obj.getId())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), "", obj.getId());
                }
                if (!StringHelper.isNullOrEmpty(obj.getSummary())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getSummary());
                }
                if (!StringHelper.isNullOrEmpty(obj.getDescription())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getDescription());
                }
                if (!StringHelper.isNullOrEmpty(obj.getLocation())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}),
                            obj.getLocation());
                }
                if (!StringHelper.isNullOrEmpty(obj.getTimeZone())) {
                    ValueWriter.this.writeProperty(builder, depth.intValue(), StringDecoder.decode(new byte[]{}), obj.getTimeZone());
                }
            }

            @Override
            public void invoke(Object obj) {
                accept((Integer) obj);
            }
        });
    }

    /**
     * Uses a new builder, depth 0, false for the flag and no key, so the object opens with a bare
     * brace; the builder's text is returned.
     */
    public final String formatItem(CalendarEvent item) {
        ParamBuilder builder = new ParamBuilder();
        writeItem(builder, 0, false, null, item);
        return builder.toString();
    }

    /**
     * Same as formatItem, for a Calendar.
     */
    public final String formatCalendar(Calendar calendar) {
        ParamBuilder builder = new ParamBuilder();
        writeCalendar(builder, 0, false, null, calendar);
        return builder.toString();
    }
}
