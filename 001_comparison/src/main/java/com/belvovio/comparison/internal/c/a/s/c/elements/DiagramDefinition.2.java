/*
 * Reads and writes a diagram definition element holding a type, an unsigned revision number, a
 * list of param children and an optional extension list. The reading constructor maps attribute
 * and child names through NAMES, converting type with DiagramTypeNames and rev with
 * parseUnsignedLong. writeTo emits them back in a fixed order under the "dgm" prefix: type, then
 * rev when non-zero, then each param in read order, then extLst when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class DiagramDefinition extends OdfElementBase {

    private int type;
    /**
     * Held in a long so that unsigned values above the int range keep their value.
     */
    private long revision;
    private ItemList<TypeValueElement> params;
    private ExtensionList4 extensionList;
    /**
     * Indexes 0 and 1 are attributes; 2 and 3 are child elements.
     */
    private static final NameIndex NAMES = new NameIndex("type", "rev", "param", "extLst");

    public DiagramDefinition(XmlReader reader) {
        // Creates the params list before children are parsed into it.
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        DiagramDefinition.this.type = DiagramTypeNames.parseDiagramType(value);
                        return true;
                    case 1:
                        DiagramDefinition.this.revision = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        TypeValueElement param = new TypeValueElement(reader);
                        // Repeated param children accumulate in document order.
                        DiagramDefinition.this.params.addItem(param);
                        break;
                    case 3:
                        // A second extLst child replaces the first.
                        DiagramDefinition.this.extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        // Other child names are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    public DiagramDefinition() {
        initFields();
    }

    private void initFields() {
        this.type = 0;
        this.revision = 0L;
        this.params = new ItemList<TypeValueElement>();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // type is written even while it holds the default 0.
        writer.writeAttribute("type", DiagramTypeNames.formatDiagramType(this.type));
        // the revision is an unsigned 32-bit value and is only written when non-zero
        if ((this.revision & 4294967295L) != 0L) {
            // For example, a revision of 5 passes the mask and is written as "5", while 4294967296
            // masks to 0 and no rev attribute is written.
            writer.writeAttribute("rev", ValueConverter.toUnsignedString(this.revision));
        }
        Iterator<TypeValueElement> iterator = this.params.getItemIterator();
        try {
            while (iterator.hasNext()) {
                TypeValueElement param = iterator.next();
                param.writeTo("dgm", writer, "param");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.extensionList != null) {
            // Written last, after every param.
            this.extensionList.writeElement("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final int getType() {
        return this.type;
    }

    public final TypeValueElement[] getParams() {
        // Returns the params as an array in stored order.
        return this.params.toArray(new TypeValueElement[0]);
    }
}
