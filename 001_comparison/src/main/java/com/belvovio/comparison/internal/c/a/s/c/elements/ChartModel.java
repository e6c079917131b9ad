/*
 * Reads and writes an element whose children are run-level text properties such as rFont, charset,
 * family, b, i, color, sz, u, vertAlign and scheme. Each recognised child is parsed into its own
 * value type and wrapped in a NamedObject with its tag name. This lets a single runProperties list
 * hold mixed types in document order. writeElement walks that list and uses the stored tag name to
 * choose the cast and write call again, so the read switch, the write switch and the childTags
 * order must stay aligned. Children are always written with the "ssml" prefix, whatever prefix the
 * caller passes for the outer element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChartModel extends OdfElementBase {
    public ChartModel(final XmlReader reader) {
        initialize();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Unknown child names fall to default and return false, leaving them to
                // parseChildren. A repeated tag, such as two "b" children, is appended twice
                // rather than merged.
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 0: {                 // "rFont"
                        ValueElement4 item = new ValueElement4(reader);
                        // The name stored in NamedObject is the key writeElement looks up later,
                        // so it must match the childTags entry exactly.
                        runProperties.addItem(new NamedObject("rFont", item));
                        return true;
                    }
                    case 1: {                 // "charset"
                        ValueElement26 item = new ValueElement26(reader);
                        runProperties.addItem(new NamedObject("charset", item));
                        return true;
                    }
                    case 2: {                 // "family"
                        ValueElement26 item = new ValueElement26(reader);
                        runProperties.addItem(new NamedObject("family", item));
                        return true;
                    }
                    case 3: {                 // "b"
                        // Tags 3 to 9 (b, i, strike, outline, shadow, condense, extend) all use
                        // BooleanValue3. Only the stored name tells them apart on output.
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("b", item));
                        return true;
                    }
                    case 4: {                 // "i"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("i", item));
                        return true;
                    }
                    case 5: {                 // "strike"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("strike", item));
                        return true;
                    }
                    case 6: {                 // "outline"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("outline", item));
                        return true;
                    }
                    case 7: {                 // "shadow"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("shadow", item));
                        return true;
                    }
                    case 8: {                 // "condense"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("condense", item));
                        return true;
                    }
                    case 9: {                 // "extend"
                        BooleanValue3 item = new BooleanValue3(reader);
                        runProperties.addItem(new NamedObject("extend", item));
                        return true;
                    }
                    case 10: {                 // "color"
                        ColorChoice item = new ColorChoice(reader);
                        runProperties.addItem(new NamedObject("color", item));
                        return true;
                    }
                    case 11: {                 // "sz"
                        // Size is read into ValueElement24, which on output is written through
                        // writeContent rather than writeElement.
                        ValueElement24 item = new ValueElement24(reader);
                        runProperties.addItem(new NamedObject("sz", item));
                        return true;
                    }
                    case 12: {                 // "u"
                        SingleValueElement item = new SingleValueElement(reader);
                        runProperties.addItem(new NamedObject("u", item));
                        return true;
                    }
                    case 13: {                 // "vertAlign"
                        ValueElement item = new ValueElement(reader);
                        runProperties.addItem(new NamedObject("vertAlign", item));
                        return true;
                    }
                    case 14: {                 // "scheme"
                        ValueElement13 item = new ValueElement13(reader);
                        runProperties.addItem(new NamedObject("scheme", item));
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ChartModel() {
        initialize();
    }

    private void initialize() {
        // Starts empty. Both constructors call this before any child can be added.
        runProperties = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        writer.writeStartElement(prefix, id, null);
        Iterator iterator = runProperties.getIterator();
        try {
            while (iterator.hasNext()) {
            NamedObject item = (NamedObject) iterator.next();
            // Example: an item with id "strike" maps to index 5, is cast to BooleanValue3 and
            // written as ssml:strike. An item whose id is not in childTags is skipped silently by
            // the default branch.
            switch (childTags.indexOf(item.getId())) {
            case 0: ((ValueElement4)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 1: ((ValueElement26)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 2: ((ValueElement26)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 3: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 4: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 5: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 6: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 7: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 8: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 9: ((BooleanValue3)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 10: ((ColorChoice)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            // sz goes through writeContent and scheme through write, while the other cases use
            // writeElement. Each case calls the method its value type exposes.
            case 11: ((ValueElement24)item.getValue()).writeContent("ssml", writer, item.getId());
            break;
            case 12: ((SingleValueElement)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 13: ((ValueElement)item.getValue()).writeElement("ssml", writer, item.getId());
            break;
            case 14: ((ValueElement13)item.getValue()).write("ssml", writer, item.getId());
            break;
            default:
            break;}
            }
        } finally {
            // Disposal sits in finally, so a Disposable iterator is released even when a child's
            // write throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private ItemList<NamedObject> runProperties;
    /**
     * Positions in this list are the case numbers used by both switches. Inserting or reordering a
     * name shifts every later case in the constructor and in writeElement.
     */
    private static final NameIndex childTags = new NameIndex(
        "rFont",
        "charset",
        "family",
        "b",
        "i",
        "strike",
        "outline",
        "shadow",
        "condense",
        "extend",
        "color",
        "sz",
        "u",
        "vertAlign",
        "scheme"
    );
}
