/*
 * Builds a MailItem from a markup element and its backing bytes. Only the three-argument
 * constructor sets state 2, the one state that build turns into an item; state 0, the default of
 * the no-argument constructor, and state 1 end in NotImplementedException2, and other states in
 * ArgumentOutOfRangeException2. For a source with the matching tag, each child element is routed
 * by keyLookup to the creation time, the modification time, an added entry or the text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.formats.mail.system.util.EncodingSelector;
import com.belvovio.comparison.internal.common.formats.mail.runtime.DateTimeValue;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;

class PropertySetBuilder {
    protected int state;
    protected MarkupElement source = null;
    protected byte[] data = null;
    private RecordContext context;

    private static final EncodingSelector keyLookup = new EncodingSelector(
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    public PropertySetBuilder() {

    }

    public PropertySetBuilder(MarkupElement source, byte[] data, RecordContext context) {
        this.state = 2;
        this.source = source;
        this.data = data;
        this.context = context;
    }

    MailItem build() {
        switch (state) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                return buildPropertySet();
            default:
                throw new ArgumentOutOfRangeException2();
        }

        throw new NotImplementedException2();
    }

    /**
     * Returns null when source or data is missing or the tag differs; otherwise sets the context
     * and the message class before reading children.
     */
    private MailItem buildPropertySet() {
        if (source == null || data == null) {
            return null;
        }

        if (StringDecoder.decode(new byte[] {}).equals(source.getTagName())) {
            MailItem item = new MailItem(1);

            item.setContext(context);
            item.set(PropertyKeys.MESSAGE_CLASS, StringDecoder.decode(new byte[] {}));

            for (MarkupElement element : source.getChildren()) {
                // Children whose tags give no listed index are ignored.
                switch (keyLookup.indexOf(element.getTagName())) {
                    case 0: {
                        DateTimeValue value = element.parseDate(data).copy();

                        // A date equal to MIN_VALUE leaves the creation time unset.
                        if (DateTimeValue.notEquals(value, DateTimeValue.MIN_VALUE)) {
                            item.set(PropertyKeys.CREATION_TIME, value.copy());
                        }
                        break;
                    }

                    case 2:
                        item.addEntry(StringEncoder.encode(element.decodeText(data)), 1);
                        break;

                    case 1: {
                        DateTimeValue value = element.parseDate(data).copy();

                        // As with creation time, a MIN_VALUE date leaves the modification time
                        // unset.
                        if (DateTimeValue.notEquals(value, DateTimeValue.MIN_VALUE)) {
                            item.set(PropertyKeys.MODIFICATION_TIME, value.copy());
                        }
                        break;
                    }

                    case 3:
                        item.set(PropertyKeys.TEXT, element.decodeText(data));
                        break;
                }
            }
            return item;
        }
        return null;
    }
}
