/*
 * Holds one integer carried in a val attribute and converted through NamedValueConverter, with ONE
 * as a default that stays implicit. parse reads the attribute and skips every child element. write
 * emits an empty element under the caller's prefix and name, and adds val only when the value
 * differs from ONE.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bundled.office.slides.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.DelegateBase;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.StringUtil;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlWriter;

public class IntValueElement extends FormElementBase {
    /**
     * Default value parsed from the name "one". write compares against it to decide whether val is
     * needed.
     */
    public static final int ONE = NamedValueConverter.parse("one");
    /**
     * Holds only "val", which the attribute switch matches at index 0. In parse, every child
     * element falls through to the default branch.
     */
    private static final NameIndex VAL_NAMES = new NameIndex("val");
    private int value;

    @Override
    protected void parse(XmlReader reader) {
        String elementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean done = false;
        // A skipped element has already moved the reader on, so it is only read again at the end of input.
        while ((done && !reader.isEof()) || reader.read()) {
            done = false;
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped and
                // nothing under this element is kept.
                switch (VAL_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        done = true;
                        reader.skip();
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (VAL_NAMES.indexOf(getAttributeName(reader))) {
                case 0: {
                    // Converts the attribute text through NamedValueConverter. For example,
                    // val="one" gives ONE, which write then omits again.
                    value = NamedValueConverter.parse(reader.getValue());
                    continue;
                }
            }
        }
        reader.moveToElement();
    }

    public IntValueElement(XmlReader reader) {
        super();
        readElement(reader);
    }

    public IntValueElement() {
        super();
        init();
    }

    @Override
    protected void resetDefaults() {
        // Starts at ONE, so an element without val round-trips as an empty element.
        value = ONE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String ln) {
        // Uses the caller's prefix and local name with no namespace URI, unlike elements that fix
        // their own prefix.
        writer.writeStartElement(prefix, ln, null);
        if (value != ONE) {
            writer.writeAttributeString("val", NamedValueConverter.format(value));
        }
        writer.writeEndElement();
    }

    public int getValue() {
        return value;
    }

    public abstract static class IntValueElementBuilderBase extends DelegateBase {
    }

    public abstract static class IntValueElementBuilder extends DelegateBase {
    }
}
