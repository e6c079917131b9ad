/*
 * Writes a Calendar as a text block into a ParamBuilder using the JsonWriter helpers.
 * writeCalendar opens a block that is closed with "}" and hands writeBlock an ActionDelegate. The
 * delegate's invoke takes the nesting level as an Integer and writes the calendar's properties at
 * that level. toText starts at level 0, outside an array, with no name, and returns the builder's
 * text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.ActionDelegate;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class CalendarWriter2 extends JsonWriter
{
    public final void writeCalendar(final ParamBuilder sb, final int level, final boolean isArray, final String name, final Calendar cal) {
        // A null or empty name opens the block with a bare "{"; otherwise the opening text is the
        // format result filled with the name.
        this.writeBlock(sb, level, isArray, StringUtils.isNullOrEmpty(name) ? "{" : StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { name }), "}", new ActionDelegate() {
            public void writeFields(final Integer level) {
                // The kind property is written for every calendar, before any optional field.
                CalendarWriter2.this.writeProperty(sb, level, false, StringDecoder.decode(new byte[] {}), Calendar.CALENDAR_KIND);
                // Each optional field is skipped when null or empty, so a calendar with only an id
                // yields just the kind and id properties.
                if (!StringUtils.isNullOrEmpty(cal.getId())) {
                    CalendarWriter2.this.writeProperty(sb, level, "", cal.getId());
                }
                if (!StringUtils.isNullOrEmpty(cal.getSummary())) {
                    CalendarWriter2.this.writeProperty(sb, level, StringDecoder.decode(new byte[] {}), cal.getSummary());
                }
                if (!StringUtils.isNullOrEmpty(cal.getDescription())) {
                    CalendarWriter2.this.writeProperty(sb, level, StringDecoder.decode(new byte[] {}), cal.getDescription());
                }
                if (!StringUtils.isNullOrEmpty(cal.getLocation())) {
                    CalendarWriter2.this.writeProperty(sb, level, StringDecoder.decode(new byte[] {}), cal.getLocation());
                }
                if (!StringUtils.isNullOrEmpty(cal.getTimeZone())) {
                    CalendarWriter2.this.writeProperty(sb, level, StringDecoder.decode(new byte[] {}), cal.getTimeZone());
                }
            }
            
            @Override
            public void invoke(final Object object) {
                // The level arrives as a plain Object, so anything other than an Integer fails
                // here with ClassCastException.
                this.writeFields((Integer)object);
            }
        });
    }
    
    public final String toText(final Calendar cal) {
        final ParamBuilder sb = new ParamBuilder();
        // A null name plus level 0 gives a bare top-level block.
        this.writeCalendar(sb, 0, false, null, cal);
        return sb.toString();
    }
}
