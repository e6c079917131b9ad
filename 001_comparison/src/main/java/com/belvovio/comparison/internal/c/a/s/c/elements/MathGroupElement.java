/*
 * Models a math group with optional group character properties and a math container named "e",
 * both read from child elements. The no-argument constructor creates an empty container, and the
 * reading constructor calls it first, so the container exists even when the input has no "e"
 * child. writeElement writes groupChrPr only when set, then always the container, both under
 * prefix "m".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MathGroupElement extends ElementBase {
    private TextPositionProperties groupChrPr;
    private OMathContainer mathElement;
    private static final NameIndex attributeNames = new NameIndex("groupChrPr", "e");

    public MathGroupElement(XmlReader reader) {
        // Creates the default container first; a parsed "e" child then replaces it.
        this();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Unknown child names return false and are left to parseChildren; a repeated child
                // replaces the earlier one.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        groupChrPr = new TextPositionProperties(reader);
                        break;
                    case 1:
                        mathElement = new OMathContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathGroupElement() {
        this.mathElement = new OMathContainer();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.groupChrPr != null) {
            this.groupChrPr.writeElement("m", writer, "groupChrPr");
        }
        this.mathElement.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    public final void setGroupChrPr(TextPositionProperties value) {
        this.groupChrPr = value;
    }

    public final TextPositionProperties getGroupChrPr() {
        return this.groupChrPr;
    }

    /**
     * There is no setter, so callers change the returned container in place.
     */
    public final OMathContainer getMathElement() {
        return this.mathElement;
    }
}
