/*
 * Reads the text content of a SignaturePolicyImplied child into policy and writes it back under
 * the xd prefix, inside the element's own start and end tags. Children with any other name are not
 * handled. If the child appears more than once, the last one's text replaces the earlier text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;

/**
 * Element holding the text of a SignaturePolicyImplied child.
 */
public class SignaturePolicyElement extends OdfElementBase {

    private String policy;

    public SignaturePolicyElement(final XmlReader reader) {
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The first text is read here. For a non-empty element, the loop below
                        // appends the text of each following node, so content split over several
                        // nodes becomes one string.
                        policy = reader.readText();
                        if (!reader.isEmptyElement()) {
                            // Append the text of following nodes until node type 15 is reached
                            while (reader.getNodeType() != 15) {
                                reader.readNext();
                                policy = StringUtil.concat(policy, reader.readText());
                            }
                        }
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public SignaturePolicyElement() {
    }

    @Override
    public void writeTo(final String namespace, final XmlWriter writer,
                        final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        writeText("xd", writer,"SignaturePolicyImplied", policy, false);
        writer.writeEndElement();
    }

    /**
     * Sets policy content
     */
    public final void setPolicy(String value) {
        // No check is made; writeTo passes whatever is set here on to writeText as the child's
        // content.
        policy = value;
    }

    /**
     * List of child elements.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("SignaturePolicyImplied");
}
