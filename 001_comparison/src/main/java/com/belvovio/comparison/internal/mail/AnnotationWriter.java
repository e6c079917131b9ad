/*
 * Renders a CalendarEntry, with its nested address entries, address lists and MIME part lists, as
 * nested blocks of properties in a ParamBuilder. Each block method gives writeBlock from
 * JsonWriter four things: an opening text, a closing text, a separated flag and an IntegerAction
 * callback. The opening text is a bare "{" or "[" when no name is given, otherwise a header
 * formatted around the name. The callback's run method writes the block's body at the level it is
 * handed, and it can call the other block methods, so blocks nest inside one another. toText is
 * the entry point: it writes one entry at indent 0 into a fresh builder and returns the text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.AddressList;
import com.belvovio.comparison.internal.mail.core.IntegerAction;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class AnnotationWriter extends JsonWriter {
    /**
     * Writes the entry as a block marked separated; writeListBody calls writeTitledBody directly
     * so that it can leave the first item unseparated.
     */
    public final void writeTitled(final ParamBuilder builder, final int indent, final String name, final AddressEntry entry) {
        this.writeTitledBody(builder, indent, true, name, entry);
    }

    /**
     * The name property is written before the value property, and each is written only when
     * non-empty. The value is marked separated only when a name was written before it, so an entry
     * that has only a value gets no leading separator.
     */
    public final void writeTitledBody(final ParamBuilder builder, final int indent, final boolean separated, final String name, final AddressEntry entry) {
        final AddressEntry addressEntry = entry;
        this.writeBlock(builder, indent, separated, StringUtils.isEmpty(name) ? "{" : StringUtils.format(Jf.a(new byte[]{}), new Object[]{name}), "}", new IntegerAction() {
            public void run(final Integer level) {
                if (!StringUtils.isEmpty(addressEntry.getName())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), false, Jf.a(new byte[]{}), addressEntry.getName());
                }
                if (!StringUtils.isEmpty(addressEntry.getValue())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), !StringUtils.isEmpty(addressEntry.getName()), Jf.a(new byte[]{}), addressEntry.getValue());
                }
            }

            // The untyped interface call is routed to run by casting to Integer, so the argument
            // writeBlock supplies must be an Integer or this throws ClassCastException.
            @Override
            public void invoke(final Object value) {
                this.run((Integer) value);
            }
        });
    }

    /**
     * Always marks the block separated and passes the list in its toList() form.
     */
    public final void writeSizedText(final ParamBuilder builder, final int indent, final String name, final AddressList list, final boolean flag, final String zone) {
        this.writeDetailedText(builder, indent, true, name, list.toList(), flag, zone);
    }

    /**
     * The body holds the list rendered as a string property and then the zone property. A zone
     * that StringUtils.isEmpty reports as empty is replaced by
     * ClockFactory.getInstance().nextValue() before anything is written.
     */
    public final void writeDetailedText(final ParamBuilder builder, final int indent, final boolean separated, final String name, final AddressList list, final boolean flag, final String zone) {
        final boolean useFlag = flag;
        final AddressList value = list;
        String zoneValue = zone;
        if (StringUtils.isEmpty(zoneValue)) {
            zoneValue = ClockFactory.getInstance().nextValue();
        }
        // zoneValue may be reassigned above, so the callback cannot capture it; this final copy is
        // what the callback reads.
        final String resolvedZone = zoneValue;
        // a list held only once is released from its owner before writing
        if (list.getRefCount() == 1L) {
            list.getOwner().release(list);
        }
        this.writeBlock(builder, indent, separated, StringUtils.isEmpty(name) ? "{" : StringUtils.format(Jf.a(new byte[]{}), new Object[]{name}), "}", new IntegerAction() {
            public void run(final Integer level) {
                if (useFlag) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), false, Jf.a(new byte[]{}), value.toString(Jf.a(new byte[]{})));
                }
                else {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), false, Jf.a(new byte[]{}), value.toString(Jf.a(new byte[]{})));
                }
                // Uses the writeProperty overload that takes no separated flag.
                AnnotationWriter.super.writeProperty(builder, level.intValue(), Jf.a(new byte[]{}), resolvedZone);
            }

            @Override
            public void invoke(final Object value) {
                this.run((Integer) value);
            }
        });
    }

    public final void writeList(final ParamBuilder builder, final int indent, final String name, final AddressEntryList entries) {
        this.writeListBody(builder, indent, true, name, entries);
    }

    /**
     * Opens a "[" block and writes each entry as an unnamed titled block. Only index 0 is
     * unseparated: three entries are written with separated false, true, true.
     */
    public final void writeListBody(final ParamBuilder builder, final int indent, final boolean separated, final String name, final AddressEntryList entries) {
        final AddressEntryList entryList = entries;
        final ParamBuilder paramBuilder = builder;
        final int outerIndent = indent;
        this.writeBlock(builder, indent, separated, StringUtils.isEmpty(name) ? "[" : StringUtils.format(Jf.a(new byte[]{}), new Object[]{name}), "]", new IntegerAction() {
            public void run(final Integer level) {
                for (int i = 0; i < entryList.size(); ++i) {
                    AnnotationWriter.this.writeTitledBody(paramBuilder, outerIndent, i > 0, null, (AddressEntry) entryList.get_Item(i));
                }
            }

            @Override
            public void invoke(final Object value) {
                this.run((Integer) value);
            }
        });
    }

    /**
     * Bit 0 of the sort order becomes the flag handed to writeSizedText. For example, sortOrder 5
     * (binary 101) gives true and 4 gives false. The block is always written with separated false.
     * Inside it, a fixed first property is followed by any non-empty name, summary, description,
     * location, header set, address lists, uid and MIME parts, in that order.
     */
    public final void writeAnnotation(final ParamBuilder builder, final int indent, final boolean separated, final String name, final CalendarEntry entry) {
        // The flag is held in a one-element array so the anonymous callback can read it.
        final boolean[] flag = {(entry.getSortOrder() & 0x1) == 0x1};
        this.writeBlock(builder, indent, false, StringUtils.isEmpty(name) ? "{" : StringUtils.format(Jf.a(new byte[]{}), new Object[]{name}), "}", new IntegerAction() {
            public void run(final Integer level) {
                AnnotationWriter.super.writeProperty(builder, level.intValue(), false, Jf.a(new byte[]{}), Jf.a(new byte[]{}));
                if (!StringUtils.isEmpty(entry.getName())) {
                    // Only the first '@'-separated piece of the name is written here; the full
                    // name is written again further down.
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), "", StringUtils.split(entry.getName(), '@')[0]);
                }
                if (!StringUtils.isEmpty(entry.getSummary())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), Jf.a(new byte[]{}), entry.getSummary());
                }
                if (!StringUtils.isEmpty(entry.getDescription())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), Jf.a(new byte[]{}), entry.getDescription());
                }
                if (!StringUtils.isEmpty(entry.getLocation())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), Jf.a(new byte[]{}), entry.getLocation());
                }
                if (entry.getHeaderSet() != null) {
                    AnnotationWriter.this.writeTitled(builder, level.intValue(), Jf.a(new byte[]{}), entry.getHeaderSet());
                }
                if (AddressList.isSameList(entry.getFromList(), AddressList.EMPTY)) {
                    // The from list is paired with the start time zone and the reply-to list with
                    // the end time zone; an empty zone is filled in by writeDetailedText.
                    AnnotationWriter.this.writeSizedText(builder, level.intValue(), Jf.a(new byte[]{}), entry.getFromList().toList(), flag[0], entry.getStartTimeZoneId());
                }
                if (AddressList.isSameList(entry.getReplyToList(), AddressList.EMPTY)) {
                    AnnotationWriter.this.writeSizedText(builder, level.intValue(), Jf.a(new byte[]{}), entry.getReplyToList().toList(), flag[0], entry.getEndTimeZoneId());
                }
                if (!StringUtils.isEmpty(entry.getName())) {
                    AnnotationWriter.super.writeProperty(builder, level.intValue(), Jf.a(new byte[]{}), entry.getName());
                }
                // One-element out parameter for IntFormatter.parse. The uid property is written
                // only when the uid is non-empty and parse returns true, so a uid that parse
                // rejects is left out.
                final int[] array = {0};
                if (!StringUtils.isEmpty(entry.getUid()) && IntFormatter.parse(entry.getUid(), array)) {
                    AnnotationWriter.this.writeIntProperty(builder, level.intValue(), Jf.a(new byte[]{}), array[0]);
                }
                if (entry.getMimePart() != null && entry.getMimePart().size() > 0) {
                    AnnotationWriter.this.writeList(builder, level.intValue(), Jf.a(new byte[]{}), entry.getMimePart());
                }
            }

            @Override
            public void invoke(final Object value) {
                this.run((Integer) value);
            }
        });
    }

    /**
     * Starts at indent 0 with no name, so the result opens with a bare "{".
     */
    public final String toText(final CalendarEntry entry) {
        final ParamBuilder annotationText = new ParamBuilder();
        this.writeAnnotation(annotationText, 0, false, null, entry);
        return annotationText.toString();
    }
}
