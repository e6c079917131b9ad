/*
 * Carries a single spid string attribute, read from XML or set through setSpid, and writes it back
 * as an element with the com prefix in the drawingml compatibility namespace. parse takes the
 * attribute and skips all children. write insists that spid has a value before emitting anything
 * past the start tag.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bundled.office.slides.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.DelegateBase;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.StringUtil;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.diagnostics.Check;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlWriter;

public class ShapeIdElement extends FormElementBase {
    /**
     * Holds only "spid", matched at index 0 for the attribute. Child elements never reach a case.
     */
    private static final NameIndex SPID_NAMES = new NameIndex("spid");
    /**
     * Null until the attribute is parsed or setSpid is called, because resetDefaults gives it no
     * default.
     */
    private String spid;

    @Override
    protected void parse(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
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
                // With only a default branch, every child element is skipped whole.
                switch (SPID_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        done = true;
                        reader.skip();
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (SPID_NAMES.indexOf(getAttributeName(reader))) {
                case 0: {
                    // Stored as the raw attribute text, with no conversion.
                    spid = reader.getValue();
                    continue;
                }
            }
        }
        reader.moveToElement();
    }

    public ShapeIdElement(XmlReader reader) {
        super();
        readElement(reader);
    }

    public ShapeIdElement() {
        super();
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String ln) {
        // The prefix argument is ignored: the element always uses com and the compatibility
        // namespace.
        writer.writeStartElement("com", ln, "http://schemas.openxmlformats.org/drawingml/2006/compatibility");
        // spid is required, so write checks that it is non-null before emitting the attribute.
        // Call setSpid or parse an element that carries spid first.
        Check.isTrue((spid != null), "Required property \"Spid\" is uninitialized.");
        writer.writeAttributeString("spid", spid);
        writer.writeEndElement();
    }

    public final String getSpid() {
        return spid;
    }

    /**
     * Accepts any string, including null. A null value is only caught later, by the check in
     * write.
     */
    public final void setSpid(String value) {
        spid = value;
    }

    /**
     * Abstract base whose only member is build, which returns a ShapeIdElement.
     */
    public abstract static class ShapeIdElementBuilder extends DelegateBase {
        public abstract ShapeIdElement build();
    }
}
