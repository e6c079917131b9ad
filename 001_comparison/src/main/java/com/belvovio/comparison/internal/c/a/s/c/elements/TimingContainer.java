/*
 * Reads, holds and writes an element that wraps one cTn time node. Parsing builds the node from
 * the cTn child, and the no-argument constructor creates an empty node. write emits the node as
 * p:cTn inside the element named by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 Container holding a single cTn time node.
*/
public class TimingContainer extends ElementBase {
    /**
     * Parsing sets this only when a cTn child appears, and a later cTn replaces an earlier one.
     * With no cTn child it stays null, yet write uses it unconditionally, so a node must be
     * present before write.
     */
    private TimeNode timingNode;
    private static final NameIndex elementName = new NameIndex("cTn");
    
    public TimingContainer(XmlReader reader) {
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (elementName.indexOf(reader.getLocalName())) {
                    case 0: {
                        timingNode = new TimeNode(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public TimingContainer() {
        // Starts with an empty node so write has something to emit.
        this.timingNode = new TimeNode();
    }
    
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The child is always written under the "p" prefix, regardless of the prefix it was read
        // with.
        timingNode.writeTo("p", writer, "cTn");
        writer.writeEndElement();
    }
    
    /**
     * The contained time node.
    */
    public final TimeNode getTimingNode() {
        return timingNode;
    }
}
