/*
 * Reads an element whose children are fill choices and keeps each one, in source order, as a
 * NamedObject that pairs the child's local name with its parsed object. writeElement writes the
 * stored fills back in the same order. The positions in fillNames tie together the reading
 * handler, writeElement and createFill, because all three switch on the same case numbers.
 * Changing the order of names in the index means changing every one of those switches with it.
 * createFill lets a caller append a new, empty fill of a named kind.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class FillPropertiesElement2 extends ElementBase {
    /**
     * Entries are kept in insertion order, and nothing limits how many fills are stored. The id
     * string of each entry later decides which cast and write method writeElement uses.
     */
    private ItemList<NamedObject> fills;
    
    /**
     * Positions 0 to 5 are the case labels used by the reading handler, writeElement and
     * createFill.
     */
    private static final NameIndex fillNames = new NameIndex(
        "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    public FillPropertiesElement2(XmlReader source) {
        initFields();

        // The handler reads the name from the outer source rather than from its reader parameter.
        // Unknown children return false so that parseChildren deals with them.
        parseChildren(source, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                NamedObject item;
                // Example: a child named "gradFill" gives index 2, so a GradientFill3 is built
                // from the reader and stored as ("gradFill", object).
                switch (fillNames.indexOf(source.readName())) {
                case 0:
                        DrawingNamespaceElement noFill = new DrawingNamespaceElement(source);
                        item = new NamedObject("noFill", noFill);
                        fills.addItem(item);
                        return true;

                case 1:
                        ColorChoice4 solidFill = new ColorChoice4(source);
                        item = new NamedObject("solidFill", solidFill);
                        fills.addItem(item);
                        return true;

                case 2:
                        GradientFill3 gradFill = new GradientFill3(source);
                        item = new NamedObject("gradFill", gradFill);
                        fills.addItem(item);
                        return true;

                case 3:
                        BlipFillElement blipFill = new BlipFillElement(source);
                        item = new NamedObject("blipFill", blipFill);
                        fills.addItem(item);
                        return true;

                case 4:
                        PatternFill pattFill = new PatternFill(source);
                        item = new NamedObject("pattFill", pattFill);
                        fills.addItem(item);
                        return true;

                case 5:
                        EmptyElement grpFill = new EmptyElement(source);
                        item = new NamedObject("grpFill", grpFill);
                        fills.addItem(item);
                        return true;

                default:
                        return false;
                }
            }
        });
    }

    public FillPropertiesElement2() {
        initFields();
    }

    private void initFields() {
        fills = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String namespace) {
        writer.writeStartElement(localName, namespace, (String) null);
        Iterator<NamedObject> iterator = fills.iterator();
        // The iterator is disposed in finally, so this also happens when a child's write throws.
        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = (NamedObject) iterator.next();
                // The stored id both picks the cast and is passed to the child's writer together
                // with "a". The method names differ by type: write, writeElement or writeTo.
                switch (fillNames.indexOf(namedObject.getId())) {

                case 0:
                        ((DrawingNamespaceElement) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;

                case 1:
                        ((ColorChoice4) namedObject.getValue()).write("a", writer, namedObject.getId());
                        break;

                case 2:
                        ((GradientFill3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;

                case 3:
                        ((BlipFillElement) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;

                case 4:
                        ((PatternFill) namedObject.getValue()).writeTo("a", writer, namedObject.getId());
                        break;

                case 5:
                        ((EmptyElement) namedObject.getValue()).writeTo("a", writer, namedObject.getId());
                        break;

                // An entry whose id is not one of the six names, for instance one added directly
                // through getFills, is skipped without output.
                default:
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty fill of the named kind, appends it to fills and returns it so the caller can
     * fill in its contents. For example, "pattFill" gives index 4, which creates a new
     * PatternFill. Any other name throws DuplicateElementException with "Wrong element: " and the
     * name, and nothing is appended.
     */
    public final NamedObject createFill(String localName) {
        NamedObject namedObject;
        switch (fillNames.indexOf(localName)) {

        case 1:
                namedObject = new NamedObject("solidFill", new ColorChoice4());
                break;

        case 2:
                namedObject = new NamedObject("gradFill", new GradientFill3());
                break;

        case 3:
                namedObject = new NamedObject("blipFill", new BlipFillElement());
                break;

        case 0:
                namedObject = new NamedObject("noFill", new DrawingNamespaceElement());
                break;

        case 4:
                namedObject = new NamedObject("pattFill", new PatternFill());
                break;

        case 5:
                namedObject = new NamedObject("grpFill", new EmptyElement());
                break;

        default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", localName));
        }

        fills.addItem(namedObject);
        return namedObject;
    }

    /**
     * Returns the field itself, so whatever the caller adds or removes changes what writeElement
     * writes.
     */
    public final ItemList<NamedObject> getFills() {
        return fills;
    }
}
