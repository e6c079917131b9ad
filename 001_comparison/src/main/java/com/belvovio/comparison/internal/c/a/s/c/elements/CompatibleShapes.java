/*
 * Models an element that carries markup-compatibility attributes (Ignorable, MustUnderstand,
 * ProcessContent, Requires) plus an ordered mix of shape-like children. The reading constructor
 * stores the attribute strings, then wraps each recognised child in a NamedObject tagged with its
 * element name. addChild builds the same tagged entries for new content. writeElement walks the
 * list and uses each tag to choose the cast and the element name, writing the children under the
 * "p" prefix. One name index serves both the attributes (positions 0–3) and the child elements
 * (4–7).
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class CompatibleShapes extends OdfElementBase
{

    private String ignorable;
    private String mustUnderstand;
    private String processContent;
    private String requires;
    /**
     * Each entry pairs an element name with its object. On write the name decides the cast, so an
     * entry's tag and value type must match the way addChild and the constructor pair them.
     */
    private ItemList<NamedObject> children;

    public CompatibleShapes(final XmlReader reader)
    {
        initChildren();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Attribute names are looked up as given. A name at positions 4–7, such as "sp",
                // falls into the default case and is not taken as an attribute.
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        ignorable = value;
                        return true;
                    case 1:
                        mustUnderstand = value;
                        return true;
                    case 2:
                        processContent = value;
                        return true;
                    case 3:
                        requires = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                // Only positions 4–7 are handled. A child whose name matches an attribute entry,
                // for example "Requires" at index 3, falls to the default case and is not stored.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 4:
                        PresentationShape presentationShape = new PresentationShape(reader);
                        children.addItem(new NamedObject("sp", presentationShape));
                        break;
                    case 5:
                        GraphicFrameElement graphicFrame = new GraphicFrameElement(reader);
                        children.addItem(new NamedObject("graphicFrame", graphicFrame));
                        break;
                    case 6:
                        ContentPart contentPart = new ContentPart(reader);
                        children.addItem(new NamedObject("contentPart", contentPart));
                        break;
                    case 7:
                        Slide2 slide = new Slide2(reader);
                        children.addItem(new NamedObject("notes", slide));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CompatibleShapes()
    {
        initChildren();
    }

    private void initChildren()
    {
        children = new ItemList<NamedObject>();
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Reading stores these three attributes by their bare local names, and on output each one
        // is given the mc: prefix. Each is written only when set.
        if (ignorable != null)
        {
            writer.writeAttributeString("mc:Ignorable", this.ignorable);
        }
        if (mustUnderstand != null)
        {
            writer.writeAttributeString("mc:MustUnderstand", this.mustUnderstand);
        }
        if (processContent != null)
        {
            writer.writeAttributeString("mc:ProcessContent", this.processContent);
        }
        // Unlike the three attributes above, Requires is written on every call, without a null
        // test.
        writer.writeAttributeString("Requires", this.requires);

        Iterator<NamedObject> enumerator = children.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                NamedObject shape = enumerator.next();
                // The stored tag picks both the cast and the written element name. A tag outside
                // 4–7 matches no case, and that entry produces no output.
                switch (attributeNames.indexOf(shape.getId()))
                {
                    case 4:
                        ((PresentationShape) shape.getValue()).writeElement("p", writer, shape.getId());
                        break;
                    case 5:
                        ((GraphicFrameElement) shape.getValue()).writeElement("p", writer, shape.getId());
                        break;
                    case 6:
                        ((ContentPart) shape.getValue()).writeElement("p", writer, shape.getId());
                        break;
                    case 7:
                        ((Slide2) shape.getValue()).writeElement("p", writer, shape.getId());
                        break;
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject addChild(String id)
    {
        NamedObject shape;
        // The id must be one of the four child names. For example, addChild("sp") appends an entry
        // tagged "sp" that holds a new PresentationShape. An attribute name such as "Requires"
        // (index 3) or an unknown id throws DuplicateElementException with "Wrong element: " and
        // the id.
        switch (attributeNames.indexOf(id))
        {
            case 4:
                shape = new NamedObject("sp", new PresentationShape());
                break;
            case 5:
                shape = new NamedObject("graphicFrame", new GraphicFrameElement());
                break;
            case 6:
                shape = new NamedObject("contentPart", new ContentPart());
                break;
            case 7:
                shape = new NamedObject("notes", new Slide2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }
        children.addItem(shape);
        return shape;
    }

    public final void setRequires(String requires)
    {
        this.requires = requires;
    }

    public final ItemList<NamedObject> getChildren()
    {
        // Returns the list field itself, so entries added through it are written by writeElement.
        return children;
    }

    /**
     * Order matters: the switches in this class rely on positions, with 0–3 for attributes and 4–7
     * for child elements.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "Ignorable",
            "MustUnderstand",
            "ProcessContent",
            "Requires",
            "sp",
            "graphicFrame",
            "contentPart",
            "notes");
}
