/*
 * Represents an element with an angle attribute "ang" and one "pos" child held as a PointElement.
 * Reading fills both from XML, and writing emits the angle and then the position under the fixed
 * "a" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

public class Connection2 extends OdfElementBase {

    private String angle;
    private PointElement position;
    /**
     * Index 0 is the attribute; index 1 is the only child element handled.
     */
    private static final NameIndex NAMES = new NameIndex("ang", "pos");

    /**
     * position is set here only when a pos child is present in the input.
     */
    public Connection2(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        Connection2.this.angle = value;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        Connection2.this.position = new PointElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public Connection2() {
        // The no-argument constructor supplies an empty position so writeTo has a child object to
        // write.
        this.position = new PointElement();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        writer.writeAttribute("ang", this.angle);
        // The child prefix is fixed as "a", independent of the namespace passed in.
        this.position.writeTo("a", writer, "pos");
        writer.writeEndElement();
    }

    public final String getAngle() {
        return this.angle;
    }

    public final void setAngle(String value) {
        this.angle = value;
    }

    /**
     * Callers change the position by editing the returned object, since there is no setter for it.
     */
    public final PointElement getPosition() {
        return this.position;
    }
}
