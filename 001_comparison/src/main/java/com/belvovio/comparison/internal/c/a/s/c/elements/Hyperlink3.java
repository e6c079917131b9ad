/*
 * Represents a hyperlink element that has six attributes and an ordered list of mixed inline
 * children. The reading constructor stores each recognised attribute in its field. It wraps every
 * recognised child element in a NamedObject tagged with the element name and appends it to one
 * list, so document order is kept. writeElement replays that list and uses the stored name twice:
 * to choose the cast and as the element name it writes. The one name table therefore drives both
 * parsing and writing. Both constructors call resetFields first, because the child handler appends
 * to the list that resetFields creates.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.document.model.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.document.model.util.collections.ItemList;

import java.util.Iterator;

public class Hyperlink3 extends OdfElementBase
{

    // fields
    private String targetFrame;
    private String tooltip;
    private String docLocation;
    /**
     * Holds an integer code from OnOffValues. The reset value is 0, and a 0 keeps the attribute
     * out of the output.
     */
    private int history;
    private String anchor;
    /**
     * Written as r:id. The relationships namespace is declared on demand when this is set.
     */
    private String relId;
    /**
     * Holds every child in read or insertion order. Several element names map to the same class,
     * so the name stored with each item, not the item's type, decides which element name is
     * written.
     */
    private ItemList<NamedObject> children;

    /**
     * Indices 0 to 5 name attributes and 6 to 37 name child elements. The attribute switch, the
     * child switch and the write switch all use these positions, so inserting or reordering an
     * entry shifts every case after it.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "w:tgtFrame",
        "w:tooltip",
        "w:docLocation",
        "w:history",
        "w:anchor",
        "r:id",
        "customXml",
        "smartTag",
        "sdt",
        "r",
        "proofErr",
        "permStart",
        "permEnd",
        "bookmarkStart",
        "bookmarkEnd",
        "moveFromRangeStart",
        "moveFromRangeEnd",
        "moveToRangeStart",
        "moveToRangeEnd",
        "commentRangeStart",
        "commentRangeEnd",
        "customXmlInsRangeStart",
        "customXmlInsRangeEnd",
        "customXmlDelRangeStart",
        "customXmlDelRangeEnd",
        "customXmlMoveFromRangeStart",
        "customXmlMoveFromRangeEnd",
        "customXmlMoveToRangeStart",
        "customXmlMoveToRangeEnd",
        "ins",
        "del",
        "moveFrom",
        "moveTo",
        "oMathPara",
        "oMath",
        "fldSimple",
        "hyperlink",
        "subDoc"
    );

    public Hyperlink3(XmlReader reader)
    {
        // Must run before parseChildren, whose handler appends to children.
        resetFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                // The six attribute cases cover indices 0 to 5. Each string is stored as given,
                // except history, which is converted.
                switch (attributeNames.indexOf(localName))
                {
                case 0:
                    targetFrame = value;
                    return true;
                case 1:
                    tooltip = value;
                    return true;
                case 2:
                    docLocation = value;
                    return true;
                case 3:
                    // history is stored as an OnOffValues code, not as text, so writeElement must
                    // use OnOffValues.format to turn it back into a string.
                    history = OnOffValues.parse(value);
                    return true;
                case 4:
                    anchor = value;
                    return true;
                case 5:
                    relId = value;
                    return true;
                }

                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // In each case the string given to NamedObject matches the table entry at that
                // index. For example, "r" sits at index 9, so writeElement's lookup of the stored
                // name lands on the same case and casts to the same class, RunElement.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                case 6:
                    {
                        CustomXmlElement item = new CustomXmlElement(reader);
                        children.addItem(new NamedObject("customXml", item));
                        break;
                    }
                case 7:
                    {
                        SmartTagRun item = new SmartTagRun(reader);
                        children.addItem(new NamedObject("smartTag", item));
                        break;
                    }
                case 8:
                    {
                        StructuredDocumentTagElement item = new StructuredDocumentTagElement(reader);
                        children.addItem(new NamedObject("sdt", item));
                        break;
                    }
                case 9:
                    {
                        RunElement item = new RunElement(reader);
                        children.addItem(new NamedObject("r", item));
                        break;
                    }
                case 10:
                    {
                        WordTypeElement item = new WordTypeElement(reader);
                        children.addItem(new NamedObject("proofErr", item));
                        break;
                    }
                case 11:
                    {
                        // The permission markers use different classes: RangeMarker2 for permStart
                        // and PermEnd for permEnd.
                        RangeMarker2 item = new RangeMarker2(reader);
                        children.addItem(new NamedObject("permStart", item));
                        break;
                    }
                case 12:
                    {
                        PermEnd item = new PermEnd(reader);
                        children.addItem(new NamedObject("permEnd", item));
                        break;
                    }
                case 13:
                    {
                        BookmarkName item = new BookmarkName(reader);
                        children.addItem(new NamedObject("bookmarkStart", item));
                        break;
                    }
                case 14:
                    {
                        // BookmarkRangeMarker is shared by bookmarkEnd, both range ends of the
                        // move elements and both comment range markers. For example,
                        // commentRangeStart at index 19 and moveToRangeEnd at index 18 produce the
                        // same class and differ only in the stored name.
                        BookmarkRangeMarker item = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("bookmarkEnd", item));
                        break;
                    }
                case 15:
                    {
                        // The two move range starts, at indices 15 and 17, both use
                        // RevisionAuthorInfo.
                        RevisionAuthorInfo item = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveFromRangeStart", item));
                        break;
                    }
                case 16:
                    {
                        BookmarkRangeMarker item = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveFromRangeEnd", item));
                        break;
                    }
                case 17:
                    {
                        RevisionAuthorInfo item = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveToRangeStart", item));
                        break;
                    }
                case 18:
                    {
                        BookmarkRangeMarker item = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveToRangeEnd", item));
                        break;
                    }
                case 19:
                    {
                        BookmarkRangeMarker item = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeStart", item));
                        break;
                    }
                case 20:
                    {
                        BookmarkRangeMarker item = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeEnd", item));
                        break;
                    }
                case 21:
                    {
                        // From index 21 to 28 the customXml range markers alternate classes: each
                        // start element uses CommentAuthorship and each matching end element uses
                        // BookmarkIdElement.
                        CommentAuthorship item = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlInsRangeStart", item));
                        break;
                    }
                case 22:
                    {
                        BookmarkIdElement item = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlInsRangeEnd", item));
                        break;
                    }
                case 23:
                    {
                        CommentAuthorship item = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlDelRangeStart", item));
                        break;
                    }
                case 24:
                    {
                        BookmarkIdElement item = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlDelRangeEnd", item));
                        break;
                    }
                case 25:
                    {
                        CommentAuthorship item = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeStart", item));
                        break;
                    }
                case 26:
                    {
                        BookmarkIdElement item = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeEnd", item));
                        break;
                    }
                case 27:
                    {
                        CommentAuthorship item = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeStart", item));
                        break;
                    }
                case 28:
                    {
                        BookmarkIdElement item = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeEnd", item));
                        break;
                    }
                case 29:
                    {
                        // ins, del, moveFrom and moveTo all parse into InlineContentGroup, so only
                        // the stored name separates an insertion from a deletion.
                        InlineContentGroup item = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("ins", item));
                        break;
                    }
                case 30:
                    {
                        InlineContentGroup item = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("del", item));
                        break;
                    }
                case 31:
                    {
                        InlineContentGroup item = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveFrom", item));
                        break;
                    }
                case 32:
                    {
                        InlineContentGroup item = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveTo", item));
                        break;
                    }
                case 33:
                    {
                        OMathParagraph item = new OMathParagraph(reader);
                        children.addItem(new NamedObject("oMathPara", item));
                        break;
                    }
                case 34:
                    {
                        MathContent2 item = new MathContent2(reader);
                        children.addItem(new NamedObject("oMath", item));
                        break;
                    }
                case 35:
                    {
                        SimpleField item = new SimpleField(reader);
                        children.addItem(new NamedObject("fldSimple", item));
                        break;
                    }
                case 36:
                    {
                        // A nested hyperlink recurses into this constructor, and each level gets
                        // its own children list from resetFields.
                        Hyperlink3 item = new Hyperlink3(reader);
                        children.addItem(new NamedObject("hyperlink", item));
                        break;
                    }
                case 37:
                    {
                        RelationshipReference2 item = new RelationshipReference2(reader);
                        children.addItem(new NamedObject("subDoc", item));
                        break;
                    }
                // Names outside 6 to 37 return false and are not added. This includes the
                // attribute names at 0 to 5.
                default:
                    return false;
                }

                // Every matched case breaks out to here and reports the child as handled.
                return true;
            }
        });
    }

    public Hyperlink3()
    {
        resetFields();
    }

    // methods
    private void resetFields()
    {
        // With history at 0 the attribute is omitted on output. children starts empty so that the
        // parse handler, or code building the element, can append to it.
        this.history = 0;
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // All attributes are written before any child. Each is written only when set: null strings
        // and a history of 0 are skipped.
        writer.writeStartElement(prefix, localName, null);

        if (targetFrame != null)
        {
            writer.writeAttribute("w:tgtFrame", targetFrame);
        }
        if (tooltip != null)
        {
            writer.writeAttribute("w:tooltip", tooltip);
        }
        if (docLocation != null)
        {
            writer.writeAttribute("w:docLocation", docLocation);
        }
        if (history != 0)
        {
            writer.writeAttribute("w:history", OnOffValues.format(history));
        }
        if (anchor != null)
        {
            writer.writeAttribute("w:anchor", anchor);
        }

        // relId is the only attribute that may need a namespace declaration before it is written.
        if (relId != null)
        {
            // declare the relationships namespace when it is not bound yet
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            writer.writeAttribute("r:id", relId);
        }

        // Children are written in list order, which is the order they were read. Mixed content
        // such as runs, bookmarks and fields therefore keeps its positions.
        Iterator<NamedObject> iterator = children.iterator();

        try
        {
            while (iterator.hasNext())
            {
                NamedObject namedObject = iterator.next();

                // Dispatches on the stored name. The switch has no default, so a name without a
                // case writes nothing and the loop goes on.
                switch (attributeNames.indexOf(namedObject.getId()))
                {
                case 6:
                    {
                        // The classes expose different write methods. CustomXmlElement,
                        // BookmarkName and RelationshipReference2 use writeTo, SmartTagRun uses
                        // writeXml, InlineContentGroup uses writeContent, and the rest use
                        // writeElement.
                        CustomXmlElement item = ((CustomXmlElement) (namedObject.getValue()));
                        item.writeTo("w", writer, namedObject.getId());
                        break;
                    }
                case 7:
                    {
                        SmartTagRun item = ((SmartTagRun) (namedObject.getValue()));
                        item.writeXml("w", writer, namedObject.getId());
                        break;
                    }
                case 8:
                    {
                        StructuredDocumentTagElement item = ((StructuredDocumentTagElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 9:
                    {
                        RunElement item = ((RunElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 10:
                    {
                        WordTypeElement item = ((WordTypeElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 11:
                    {
                        RangeMarker2 item = ((RangeMarker2) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 12:
                    {
                        PermEnd item = ((PermEnd) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 13:
                    {
                        BookmarkName item = ((BookmarkName) (namedObject.getValue()));
                        item.writeTo("w", writer, namedObject.getId());
                        break;
                    }
                case 14:
                    {
                        BookmarkRangeMarker item = ((BookmarkRangeMarker) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 15:
                    {
                        RevisionAuthorInfo item = ((RevisionAuthorInfo) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 16:
                    {
                        BookmarkRangeMarker item = ((BookmarkRangeMarker) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 17:
                    {
                        RevisionAuthorInfo item = ((RevisionAuthorInfo) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 18:
                    {
                        BookmarkRangeMarker item = ((BookmarkRangeMarker) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 19:
                    {
                        BookmarkRangeMarker item = ((BookmarkRangeMarker) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 20:
                    {
                        BookmarkRangeMarker item = ((BookmarkRangeMarker) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 21:
                    {
                        CommentAuthorship item = ((CommentAuthorship) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 22:
                    {
                        BookmarkIdElement item = ((BookmarkIdElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 23:
                    {
                        CommentAuthorship item = ((CommentAuthorship) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 24:
                    {
                        BookmarkIdElement item = ((BookmarkIdElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 25:
                    {
                        CommentAuthorship item = ((CommentAuthorship) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 26:
                    {
                        BookmarkIdElement item = ((BookmarkIdElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 27:
                    {
                        CommentAuthorship item = ((CommentAuthorship) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 28:
                    {
                        BookmarkIdElement item = ((BookmarkIdElement) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 29:
                    {
                        InlineContentGroup item = ((InlineContentGroup) (namedObject.getValue()));
                        item.writeContent("w", writer, namedObject.getId());
                        break;
                    }
                case 30:
                    {
                        InlineContentGroup item = ((InlineContentGroup) (namedObject.getValue()));
                        item.writeContent("w", writer, namedObject.getId());
                        break;
                    }
                case 31:
                    {
                        InlineContentGroup item = ((InlineContentGroup) (namedObject.getValue()));
                        item.writeContent("w", writer, namedObject.getId());
                        break;
                    }
                case 32:
                    {
                        InlineContentGroup item = ((InlineContentGroup) (namedObject.getValue()));
                        item.writeContent("w", writer, namedObject.getId());
                        break;
                    }
                // The two math children are written under the "m" prefix. Every other child uses
                // "w", whatever prefix the hyperlink itself was given.
                case 33:
                    {
                        OMathParagraph item = ((OMathParagraph) (namedObject.getValue()));
                        item.writeElement("m", writer, namedObject.getId());
                        break;
                    }
                case 34:
                    {
                        MathContent2 item = ((MathContent2) (namedObject.getValue()));
                        item.writeElement("m", writer, namedObject.getId());
                        break;
                    }
                case 35:
                    {
                        SimpleField item = ((SimpleField) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 36:
                    {
                        // A nested hyperlink writes itself recursively, with its own attributes
                        // and children list.
                        Hyperlink3 item = ((Hyperlink3) (namedObject.getValue()));
                        item.writeElement("w", writer, namedObject.getId());
                        break;
                    }
                case 37:
                    {
                        RelationshipReference2 item = ((RelationshipReference2) (namedObject.getValue()));
                        item.writeTo("w", writer, namedObject.getId());
                        break;
                    }
                }
            }
        }

        finally
        {
            // Because this runs in finally, the iterator is disposed even if a child's write
            // throws. It is disposed only when it implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) (iterator)).dispose();
            }
        }

        // The end tag is reached only when the loop finishes without an exception.
        writer.writeEndElement();
    }

}
