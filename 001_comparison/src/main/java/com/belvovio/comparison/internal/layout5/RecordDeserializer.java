/*
 * Reads one CalendarRule from a Stream2 element into the record it is given. Label, id and name
 * come from text values, a positive integer becomes a parent rule, and three optional child
 * elements are handed to dedicated readers. A nullable boolean then sets the option. A TextHolder
 * taken from the context is rewritten before each step, and the context's items are cleared before
 * the filled record is returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.xml.Section;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;

final class RecordDeserializer extends AbstractValueReader<CalendarRule> {

    public RecordDeserializer(DocumentContext documentContext, ChainBuilder builder) {
        super(documentContext, builder, 8L);
    }

    @Override
    public CalendarRule readRecord(Stream2 stream, CalendarRule record) {
        // The incoming record is filled in place and returned, so callers get back the same object
        // they passed in.
        CalendarRule target = record;
        TextHolder text = context.addBlock();
        text.setText(StringDecoder.decode(new byte[]{}));
        target.setLabel(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        text.setText(StringDecoder.decode(new byte[]{}));
        target.setId(Section.idOf(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{}))));
        text.setText(StringDecoder.decode(new byte[]{}));
        target.setName(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        text.setText(StringDecoder.decode(new byte[]{}));
        // Only a count above zero creates a parent, so 3 gives new CalendarRule(3), while zero or
        // a negative value leaves the parent as it was.
        int count = getInt(stream, StringDecoder.decode(new byte[]{}));
        if (count > 0) {
            text.setText(StringDecoder.decode(new byte[]{}));
            target.setParent(new CalendarRule(count));
        }

        // Each of the three sub-readers runs only when its child element exists, and each is built
        // fresh from getDocument() and the shared context.
        Stream2 child = ElementUtils.child(stream, StringDecoder.decode(new byte[]{}));
        if (child != null) {
            text.setText(StringDecoder.decode(new byte[]{}));
            (new ShapeReader2(getDocument(), context)).read(child, target, StringDecoder.decode(new byte[]{}));
        }

        Stream2 elementStream = ElementUtils.child(stream, StringDecoder.decode(new byte[]{}));
        if (elementStream != null) {
            text.setText(StringDecoder.decode(new byte[]{}));
            (new ParagraphStyleWriter(getDocument(), context)).fill(elementStream, target, StringDecoder.decode(new byte[]{}));
        }

        Stream2 metaStream = ElementUtils.child(stream, StringDecoder.decode(new byte[]{}));
        if (metaStream != null) {
            text.setText(StringDecoder.decode(new byte[]{}));
            (new MetadataWriter(getDocument(), context)).write(metaStream, target, StringDecoder.decode(new byte[]{}));
        }

        text.setText(StringDecoder.decode(new byte[]{}));
        target.setOption(getNullableBoolean(stream, StringDecoder.decode(new byte[]{}))
                .getValue());

        context.clearItems();
        return target;
    }
}
