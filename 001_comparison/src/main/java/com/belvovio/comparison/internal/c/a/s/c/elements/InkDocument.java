/*
 * Reads an InkML document element: its documentID attribute and an ordered mix of seven kinds of
 * child (definitions, context, trace, traceGroup, traceView, annotation, annotationXML). Each
 * child is wrapped in a NamedObject whose id is its element name. All of them go into one entries
 * list, so their relative order survives a read and write cycle. writeElement walks that list,
 * uses each id to choose the cast and the element name, and writes everything in the InkML
 * namespace. One ELEMENT_NAMES table serves both the attribute (index 0) and the child elements
 * (indices 1 to 7).
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

import java.util.Iterator;

public class InkDocument extends OdfElementBase {
    private String documentId;
    private ItemList<NamedObject> entries;
    /**
     * Index 0 is the documentID attribute and indices 1 to 7 are child element names; the ids
     * stored in entries must be these same names for writeElement to find them.
     */
    private static final NameIndex ELEMENT_NAMES;
    
    public InkDocument(final XmlReader xmlReader) {
        this.init();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Only index 0 is accepted here, so an attribute named like a child element, such
                // as trace, is reported as unhandled.
                switch (InkDocument.ELEMENT_NAMES.indexOf(name)) {
                    case 0: {
                        InkDocument.this.documentId = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(final XmlReader childReader) {
                // A child named documentID yields index 0, which has no case, so it is reported as
                // unhandled along with unknown names.
                switch (InkDocument.ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 1: {
                        final InkContent definitions = new InkContent(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("definitions", definitions));
                        break;
                    }
                    case 2: {
                        final InkContextElement context = new InkContextElement(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("context", context));
                        break;
                    }
                    case 3: {
                        final InkTrace trace = new InkTrace(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("trace", trace));
                        break;
                    }
                    case 4: {
                        final InkGroup traceGroup = new InkGroup(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("traceGroup", traceGroup));
                        break;
                    }
                    case 5: {
                        final InkTraceView traceView = new InkTraceView(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("traceView", traceView));
                        break;
                    }
                    case 6: {
                        final EncodedDataElement annotation = new EncodedDataElement(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("annotation", annotation));
                        break;
                    }
                    case 7: {
                        final ExternalReference annotationXml = new ExternalReference(xmlReader);
                        InkDocument.this.entries.addItem(new NamedObject("annotationXML", annotationXml));
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                // Every matched case breaks out to here, so all seven known children count as
                // handled.
                return true;
            }
        });
    }
    
    public InkDocument() {
        this.init();
    }
    
    private void init() {
        this.entries = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // The prefix argument is ignored: the element always uses the prefix inkml bound to the
        // InkML namespace, and children are written with that same prefix.
        xmlWriter.writeStartElement("inkml", localName, "http://www.w3.org/2003/InkML");
        if (this.documentId != null) {
            xmlWriter.writeAttribute("documentID", this.documentId);
        }
        final Iterator<NamedObject> iterator = this.entries.itemIterator();
        try {
            while (iterator.hasNext()) {
                // Example: entries read from <trace/><context/> are [trace, context], and this
                // loop writes a trace element and then a context element, each named by its stored
                // id.
                final NamedObject namedObject = iterator.next();
                // The id must match the stored value's type, since each case casts getValue(); a
                // NamedObject with id trace but a value that is not an InkTrace throws
                // ClassCastException.
                switch (InkDocument.ELEMENT_NAMES.indexOf(namedObject.getId())) {
                    case 1: {
                        ((InkContent)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 2: {
                        ((InkContextElement)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 3: {
                        ((InkTrace)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 4: {
                        ((InkGroup)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 5: {
                        ((InkTraceView)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 6: {
                        ((EncodedDataElement)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 7: {
                        ((ExternalReference)namedObject.getValue()).writeElement("inkml", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // Entries whose id is not one of the seven child names, including documentID,
                    // are skipped without output.
                    default: {
                        continue;
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Adds any NamedObject without checking its id or value; a mismatch shows up only when
     * writeElement casts or skips it.
     */
    public final void addEntry(final NamedObject namedObject) {
        this.entries.addItem(namedObject);
    }
    
    /**
     * Returns the list field itself, so changes made through it affect what writeElement writes.
     */
    public final ItemList<NamedObject> getEntries() {
        return this.entries;
    }
    
    static {
        ELEMENT_NAMES = new NameIndex(new String[] { "documentID", "definitions", "context", "trace", "traceGroup", "traceView", "annotation", "annotationXML" });
    }
}
