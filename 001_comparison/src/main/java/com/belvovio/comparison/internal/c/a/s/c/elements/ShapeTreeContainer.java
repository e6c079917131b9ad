/*
 * Holds an ordered list of shape children plus three optional compatibility attributes, built
 * either by parsing XML or by calls to createChild. Each child is stored as a NamedObject tagged
 * with its element name. writeElement looks that tag up in the same NameIndex to decide which
 * concrete type to cast to, so the tag and the stored value must agree. Attributes occupy indexes
 * 0 to 2 of the index and child element names 3 to 6. Output keeps the insertion order of the
 * children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public final class ShapeTreeContainer extends OdfElementBase {
    /**
     * The order of insertion is the order of writing, since parsing and createChild both append.
     */
    private ItemList<NamedObject> children = new ItemList<NamedObject>();
    /**
     * These three stay null unless read, and null means the attribute is left out of the output.
     */
    private String ignorable;
    private String mustUnderstand;
    private String processContent;
    private static final NameIndex elementNames = new NameIndex("Ignorable", "MustUnderstand", "ProcessContent", "sp", "graphicFrame", "pic", "grpSp");

    public ShapeTreeContainer(final XmlReader reader) {
        // Delegates to the empty constructor. The children list is already created at its
        // declaration, so nothing else needs setting up.
        this();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Matches the name as the parser gives it against "Ignorable", "MustUnderstand"
                // and "ProcessContent". On output the "mc:" prefix is added.
                switch (elementNames.indexOf(name)) {
                    case 0:
                        ignorable = value;
                        break;
                    case 1:
                        mustUnderstand = value;
                        break;
                    case 2:
                        processContent = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader1) {
                // Each recognised child is parsed into its own element object and appended under
                // its element name. Any other name returns false.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 3:
                        PresentationShape presentationShape = new PresentationShape(reader);
                        children.addItem(new NamedObject("sp", presentationShape));
                        break;
                    case 4:
                        GraphicFrameElement graphicFrameElement = new GraphicFrameElement(reader);
                        children.addItem(new NamedObject("graphicFrame", graphicFrameElement));
                        break;
                    case 5:
                        PictureShape4 pictureShape4 = new PictureShape4(reader);
                        children.addItem(new NamedObject("pic", pictureShape4));
                        break;
                    case 6:
                        GroupShape groupShape = new GroupShape(reader);
                        children.addItem(new NamedObject("grpSp", groupShape));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeTreeContainer() {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        if (this.ignorable != null) {
            xmlWriter.writeAttribute("mc:Ignorable", this.ignorable);
        }
        if (this.mustUnderstand != null) {
            xmlWriter.writeAttribute("mc:MustUnderstand", this.mustUnderstand);
        }
        if (this.processContent != null) {
            xmlWriter.writeAttribute("mc:ProcessContent", this.processContent);
        }
        Iterator<NamedObject> it = this.children.getIterator();
        try {
            while (it.hasNext()) {
                NamedObject next = it.next();
                // Every child is written with the prefix "p", whatever prefix this container was
                // given. Tags outside indexes 3 to 6 match no case and produce no output.
                switch (elementNames.indexOf(next.getId())) {
                    case 3:
                        ((PresentationShape) next.getValue()).writeElement("p", xmlWriter, next.getId());
                        break;
                    case 4:
                        ((GraphicFrameElement) next.getValue()).writeElement("p", xmlWriter, next.getId());
                        break;
                    case 5:
                        ((PictureShape4) next.getValue()).writeElement("p", xmlWriter, next.getId());
                        break;
                    case 6:
                        ((GroupShape) next.getValue()).writeElement("p", xmlWriter, next.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in the finally block, so disposal also happens when a
            // child's write throws.
            if (TypeChecks.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Creates an empty child of the named kind, appends it and returns the wrapper so the caller
     * can fill it in. Only "sp", "graphicFrame", "pic" and "grpSp" are accepted. The attribute
     * names at indexes 0 to 2, such as "Ignorable", fall to the default branch and throw with
     * "Wrong element: " followed by the name.
     */
    public final NamedObject createChild(String str) {
        NamedObject namedObject;
        switch (elementNames.indexOf(str)) {
            case 3:
                namedObject = new NamedObject("sp", new PresentationShape());
                break;
            case 4:
                namedObject = new NamedObject("graphicFrame", new GraphicFrameElement());
                break;
            case 5:
                namedObject = new NamedObject("pic", new PictureShape4());
                break;
            case 6:
                namedObject = new NamedObject("grpSp", new GroupShape());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", str));
        }
        this.children.addItem(namedObject);
        return namedObject;
    }

    public final NamedObject[] getChildren() {
        return this.children.toArray(new NamedObject[0]);
    }
}
