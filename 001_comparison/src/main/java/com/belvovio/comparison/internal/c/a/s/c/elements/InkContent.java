/*
 * Holds an ordered, mixed list of eleven kinds of child elements, parsing each into its own model
 * class and writing them back in the same order. Each child becomes a NamedObject with its local
 * name as id and the parsed object as value. ELEMENT_NAMES maps that id to the class in both the
 * read switch and the write switch. Callers can also append through addItem or change the live
 * list returned by getItems, and writeElement then depends on each id matching its value's class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class InkContent extends OdfElementBase {
    /**
     * Never null after either constructor, because both call initItems before anything else.
     */
    private ItemList<NamedObject> items;
    /**
     * Both switches share these positions, so changing the order of names changes which class each
     * case constructs and casts.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("brush", "canvas", "canvasTransform", "context", "inkSource", "mapping", "timestamp", "trace", "traceFormat", "traceGroup", "traceView");

    public InkContent(final XmlReader reader) {
        initItems();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader source) {
                // Recognised children are appended, so repeats of one kind are all kept in reading
                // order. An unrecognised child makes the handler return false so parseChildren
                // deals with it.
                switch (InkContent.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        InkElement inkElement = new InkElement(reader);
                        items.addItem(new NamedObject("brush", inkElement));
                        return true;
                    case 1:
                        TraceElement traceElement = new TraceElement(reader);
                        items.addItem(new NamedObject("canvas", traceElement));
                        return true;
                    case 2:
                        InkMapping inkMapping = new InkMapping(reader);
                        items.addItem(new NamedObject("canvasTransform", inkMapping));
                        return true;
                    case 3:
                        InkContextElement inkContextElement = new InkContextElement(reader);
                        items.addItem(new NamedObject("context", inkContextElement));
                        return true;
                    case 4:
                        InkSource inkSource = new InkSource(reader);
                        items.addItem(new NamedObject("inkSource", inkSource));
                        return true;
                    case 5:
                        CustomXmlMapping customXmlMapping = new CustomXmlMapping(reader);
                        items.addItem(new NamedObject("mapping", customXmlMapping));
                        return true;
                    case 6:
                        TimeStamp timeStamp = new TimeStamp(reader);
                        items.addItem(new NamedObject("timestamp", timeStamp));
                        return true;
                    case 7:
                        TraceElement2 traceElement2 = new TraceElement2(reader);
                        items.addItem(new NamedObject("trace", traceElement2));
                        return true;
                    case 8:
                        ChannelList channelList = new ChannelList(reader);
                        items.addItem(new NamedObject("traceFormat", channelList));
                        return true;
                    case 9:
                        InkGroup inkGroup = new InkGroup(reader);
                        items.addItem(new NamedObject("traceGroup", inkGroup));
                        return true;
                    case 10:
                        InkTraceView inkTraceView = new InkTraceView(reader);
                        items.addItem(new NamedObject("traceView", inkTraceView));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public InkContent() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Items are written in list order, each under its stored id with the "inkml" prefix.
        Iterator iterator = items.createIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // An id that is missing from the table matches no case, and that item is left out
                // of the output.
                switch (ELEMENT_NAMES.indexOf(item.getId())) {
                    // The cast must match the class stored for this id, otherwise a
                    // ClassCastException is thrown partway through writing. The finally block
                    // still disposes the iterator.
                    case 0:
                        ((InkElement) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 1:
                        ((TraceElement) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 2:
                        ((InkMapping) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 3:
                        ((InkContextElement) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 4:
                        ((InkSource) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 5:
                        ((CustomXmlMapping) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 6:
                        ((TimeStamp) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 7:
                        ((TraceElement2) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 8:
                        ((ChannelList) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 9:
                        ((InkGroup) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                    case 10:
                        ((InkTraceView) item.getValue()).writeElement("inkml", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Disposes the iterator only when it implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Appends without checking id or type; an item with an unknown id is kept but never written.
     */
    public final void addItem(NamedObject item) {
        items.addItem(item);
    }

    /**
     * Returns the field itself, so changes made through it affect what writeElement writes.
     */
    public final ItemList<NamedObject> getItems() {
        return items;
    }
}
