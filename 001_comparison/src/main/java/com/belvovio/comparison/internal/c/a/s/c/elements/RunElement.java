/*
 * Parses a run element from XML and writes it back: three revision-id attributes, an optional
 * properties child, then an ordered list of content children of 32 kinds. One NameIndex serves
 * both directions, with positions 0-2 used as attribute names and 3-35 as child names, so its
 * order is tied to every case number below. The constructor wraps each content child in a
 * NamedObject tagged with its local name. writeElement looks that tag up again to pick the cast
 * and writes the item back under the same name with the "w" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.base.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class RunElement extends OdfElementBase
{
    /**
     * Revision ids. 0 is both the initial value and the marker for an absent attribute, so a
     * parsed 0 is dropped when writing.
     */
    private int rsidRPr;
    private int rsidDel;
    private int rsidR;
    /**
     * Null unless an rPr child was read. It is kept apart from contentItems, so its position among
     * the content children is not recorded.
     */
    private RunProperties3 runProperties;
    /**
     * Content children in document order, each tagged with the element name it was read from;
     * writeElement relies on that tag to choose the type to cast to.
     */
    private ItemList<NamedObject> contentItems;
    /**
     * Indexes are positional: inserting or removing a name shifts every later case number in both
     * switches. For example, "t" sits at index 5, which is why both the reader and the writer
     * treat case 5 as text.
     */
    private static final NameIndex elementNames = new NameIndex("w:rsidRPr", "w:rsidDel", "w:rsidR", "rPr", "br", "t", "delText",
            "instrText", "delInstrText", "noBreakHyphen", "softHyphen", "dayShort", "monthShort", "yearShort", "dayLong", "monthLong", "yearLong",
            "annotationRef", "footnoteRef", "endnoteRef", "separator", "continuationSeparator", "sym", "pgNum", "cr", "tab", "object", "pict", "fldChar",
            "ruby", "footnoteReference", "endnoteReference", "commentReference", "drawing", "ptab", "lastRenderedPageBreak");

    public RunElement(XmlReader reader)
    {
        // Defaults must be in place before parsing, since an absent attribute or child simply
        // leaves the initial value.
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String n, String v)
            {
                // The attribute names carry the "w:" prefix, so they match only if n arrives in
                // that prefixed form; indexes 3 and above are never accepted here.
                switch (elementNames.indexOf(n))
                {
                    case 0:
                        // Each rsid is converted with CssUtils.parseInt; returning true marks the
                        // attribute as consumed.
                        rsidRPr = CssUtils.parseInt(v);
                        return true;
                    case 1:
                        rsidDel = CssUtils.parseInt(v);
                        return true;
                    case 2:
                        rsidR = CssUtils.parseInt(v);
                        return true;
                }
                // Unrecognised attributes, including any name at index 3 or later, are reported as
                // not handled.
                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader c)
            {
                // Children are looked up by local name. Since a local name carries no prefix, the
                // "w:" attribute entries at 0-2 do not match here and fall to default.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 3: // rPr
                    {
                        // A second rPr replaces the first, so only the last one read is kept.
                        runProperties = new RunProperties3(reader);
                        break;
                    }
                    case 4: // br
                    {
                        // Every content case below follows one pattern: build the matching element
                        // from the reader and append it with the literal tag that writeElement
                        // later switches on.
                        TextBreak br = new TextBreak(reader);
                        contentItems.addItem(new NamedObject("br", br));
                        break;
                    }
                    case 5: // t
                    {
                        // TextSpacing is shared by t, delText, instrText and delInstrText; only
                        // the tag stored with it keeps the four apart on output.
                        TextSpacing t = new TextSpacing(reader);
                        contentItems.addItem(new NamedObject("t", t));
                        break;
                    }
                    case 6: // delText
                    {
                        // delText is kept in the same list as t, so their relative order in the
                        // run survives a round trip.
                        TextSpacing delText = new TextSpacing(reader);
                        contentItems.addItem(new NamedObject("delText", delText));
                        break;
                    }
                    case 7: // instrText
                    {
                        TextSpacing instrText = new TextSpacing(reader);
                        contentItems.addItem(new NamedObject("instrText", instrText));
                        break;
                    }
                    case 8: // delInstrText
                    {
                        TextSpacing delInstrText = new TextSpacing(reader);
                        contentItems.addItem(new NamedObject("delInstrText", delInstrText));
                        break;
                    }
                    case 9: // noBreakHyphen
                    {
                        // BlankElement is likewise shared by many markers, from noBreakHyphen to
                        // lastRenderedPageBreak, so the tag is the only thing that tells them
                        // apart.
                        BlankElement noBreakHyphen = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("noBreakHyphen", noBreakHyphen));
                        break;
                    }
                    case 10: // softHyphen
                    {
                        BlankElement softHyphen = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("softHyphen", softHyphen));
                        break;
                    }
                    case 11: // dayShort
                    {
                        BlankElement dayShort = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("dayShort", dayShort));
                        break;
                    }
                    case 12: // monthShort
                    {
                        BlankElement monthShort = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("monthShort", monthShort));
                        break;
                    }
                    case 13: // yearShort
                    {
                        BlankElement yearShort = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("yearShort", yearShort));
                        break;
                    }
                    case 14: // dayLong
                    {
                        BlankElement dayLong = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("dayLong", dayLong));
                        break;
                    }
                    case 15: // monthLong
                    {
                        BlankElement monthLong = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("monthLong", monthLong));
                        break;
                    }
                    case 16: // yearLong
                    {
                        BlankElement yearLong = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("yearLong", yearLong));
                        break;
                    }
                    case 17: // annotationRef
                    {
                        BlankElement annotationRef = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("annotationRef", annotationRef));
                        break;
                    }
                    case 18: // footnoteRef
                    {
                        BlankElement footnoteRef = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("footnoteRef", footnoteRef));
                        break;
                    }
                    case 19: // endnoteRef
                    {
                        BlankElement endnoteRef = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("endnoteRef", endnoteRef));
                        break;
                    }
                    case 20: // separator
                    {
                        BlankElement separator = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("separator", separator));
                        break;
                    }
                    case 21: // continuationSeparator
                    {
                        BlankElement continuationSeparator = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("continuationSeparator", continuationSeparator));
                        break;
                    }
                    case 22: // sym
                    {
                        // sym has its own element type, SymbolProperties, rather than a shared
                        // one, and the writer's case 22 casts back to it.
                        SymbolProperties sym = new SymbolProperties(reader);
                        contentItems.addItem(new NamedObject("sym", sym));
                        break;
                    }
                    case 23: // pgNum
                    {
                        BlankElement pgNum = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("pgNum", pgNum));
                        break;
                    }
                    case 24: // cr
                    {
                        BlankElement cr = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("cr", cr));
                        break;
                    }
                    case 25: // tab
                    {
                        BlankElement tab = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("tab", tab));
                        break;
                    }
                    case 26: // object
                    {
                        // The tag "object" is stored with an OleObjectElement. The writer's case
                        // 26 casts back to the same type, so the two must change together.
                        OleObjectElement oleObjectElement = new OleObjectElement(reader);
                        contentItems.addItem(new NamedObject("object", oleObjectElement));
                        break;
                    }
                    case 27: // pict
                    {
                        // pict is stored as an EmbeddedObject, which case 27 of the writer
                        // expects.
                        EmbeddedObject embeddedObject = new EmbeddedObject(reader);
                        contentItems.addItem(new NamedObject("pict", embeddedObject));
                        break;
                    }
                    case 28: // fldChar
                    {
                        // fldChar becomes a FieldCharacter; like every content child, it keeps its
                        // place in the list relative to the text around it.
                        FieldCharacter fldChar = new FieldCharacter(reader);
                        contentItems.addItem(new NamedObject("fldChar", fldChar));
                        break;
                    }
                    case 29: // ruby
                    {
                        // Ruby is read into its own type and appended like the rest; whatever it
                        // contains is parsed by Ruby itself.
                        Ruby ruby = new Ruby(reader);
                        contentItems.addItem(new NamedObject("ruby", ruby));
                        break;
                    }
                    case 30: // footnoteReference
                    {
                        // CustomMark serves both footnoteReference and endnoteReference, which are
                        // told apart only by the tag.
                        CustomMark footnoteReference = new CustomMark(reader);
                        contentItems.addItem(new NamedObject("footnoteReference", footnoteReference));
                        break;
                    }
                    case 31: //endnoteReference
                    {
                        CustomMark endnoteReference = new CustomMark(reader);
                        contentItems.addItem(new NamedObject("endnoteReference", endnoteReference));
                        break;
                    }
                    case 32: // commentReference
                    {
                        // commentReference is read as a BookmarkIdElement, and the writer casts it
                        // back to that type.
                        BookmarkIdElement commentReference = new BookmarkIdElement(reader);
                        contentItems.addItem(new NamedObject("commentReference", commentReference));
                        break;
                    }
                    case 33: // drawing
                    {
                        // drawing is stored as a DrawingContainerElement, paired with the cast in
                        // the writer's case 33.
                        DrawingContainerElement drawing = new DrawingContainerElement(reader);
                        contentItems.addItem(new NamedObject("drawing", drawing));
                        break;
                    }
                    case 34: //ptab
                    {
                        // ptab is parsed as TabStop2; a change here needs the matching cast in the
                        // writer's case 34.
                        TabStop2 ptab = new TabStop2(reader);
                        contentItems.addItem(new NamedObject("ptab", ptab));
                        break;
                    }
                    case 35: // lastRenderedPageBreak
                    {
                        BlankElement lastRenderedPageBreak = new BlankElement(reader);
                        contentItems.addItem(new NamedObject("lastRenderedPageBreak", lastRenderedPageBreak));
                        break;
                    }
                    // Names with no case here, such as the attribute entries at 0-2, are reported
                    // as not handled.
                    default:
                        return false;
                }
                // Every handled case, rPr included, breaks out to this single true return.
                return true;
            }
        });
    }

    public RunElement()
    {
        initFields();
    }

    private void initFields()
    {
        // runProperties is not set here, so it stays null until an rPr child is read.
        rsidRPr = 0;
        rsidDel = 0;
        rsidR = 0;
        contentItems = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name)
    {
        xmlWriter.writeStartElement(prefix, name, null);
        // Each rsid attribute is emitted only when nonzero and is written with
        // XmlValueConverter.formatInt; a parsed value of 0 therefore produces no attribute.
        if (this.rsidRPr != 0)
        {
            xmlWriter.writeAttribute("w:rsidRPr", XmlValueConverter.formatInt(this.rsidRPr));
        }
        if (this.rsidDel != 0)
        {
            xmlWriter.writeAttribute("w:rsidDel", XmlValueConverter.formatInt(this.rsidDel));
        }
        if (this.rsidR != 0)
        {
            xmlWriter.writeAttribute("w:rsidR", XmlValueConverter.formatInt(this.rsidR));
        }
        // Properties are written before any content child, with the fixed "w" prefix and the name
        // "rPr", whatever their position in the source.
        if (this.runProperties != null)
        {
            this.runProperties.writeElement("w", xmlWriter, "rPr");
        }
        // Items are written in the order they were added, which for a parsed run is document
        // order.
        Iterator<NamedObject> iterator = this.contentItems.iterator();
        try {
        		while (iterator.hasNext()) 
        		{
            NamedObject item = iterator.next();
            // The tag is mapped back to its index to pick the cast. The cast holds only because
            // the constructor paired each tag with one type, and a mismatched pair throws
            // ClassCastException. A tag with no case here, such as rPr or an attribute name, is
            // skipped silently.
            switch (elementNames.indexOf(item.getId()))
            {
                case 4: // br
                    TextBreak br = (TextBreak) item.getValue();
                    // The element name comes from the tag rather than a literal, so the item is
                    // written under the same name it was read from.
                    br.writeElement("w", xmlWriter, item.getId());
                    break;
                case 5: // t
                    // Cases 5-8 share TextSpacing, mirroring the constructor, and each writes
                    // under its own tag.
                    TextSpacing t = (TextSpacing) item.getValue();
                    t.writeElement("w", xmlWriter, item.getId());
                    break;
                case 6: // delText
                    TextSpacing delText = (TextSpacing) item.getValue();
                    delText.writeElement("w", xmlWriter, item.getId());
                    break;
                case 7: // instrText
                    TextSpacing instrText = (TextSpacing) item.getValue();
                    instrText.writeElement("w", xmlWriter, item.getId());
                    break;
                case 8: // delInstrText
                    TextSpacing delInstrText = (TextSpacing) item.getValue();
                    delInstrText.writeElement("w", xmlWriter, item.getId());
                    break;
                case 9: // noBreakHyphen
                    // The BlankElement cases differ only in their index; each writes its item
                    // under its own tag.
                    BlankElement noBreakHyphen = (BlankElement) item.getValue();
                    noBreakHyphen.writeElement("w", xmlWriter, item.getId());
                    break;
                case 10: // softHyphen
                    BlankElement softHyphen = (BlankElement) item.getValue();
                    softHyphen.writeElement("w", xmlWriter, item.getId());
                    break;
                case 11: // dayShort
                    BlankElement dayShort = (BlankElement) item.getValue();
                    dayShort.writeElement("w", xmlWriter, item.getId());
                    break;
                case 12: // monthShort
                    BlankElement monthShort = (BlankElement) item.getValue();
                    monthShort.writeElement("w", xmlWriter, item.getId());
                    break;
                case 13: // yearShort
                    BlankElement yearShort = (BlankElement) item.getValue();
                    yearShort.writeElement("w", xmlWriter, item.getId());
                    break;
                case 14: // dayLong
                    BlankElement dayLong = (BlankElement) item.getValue();
                    dayLong.writeElement("w", xmlWriter, item.getId());
                    break;
                case 15: // monthLong
                    BlankElement monthLong = (BlankElement) item.getValue();
                    monthLong.writeElement("w", xmlWriter, item.getId());
                    break;
                case 16: // yearLong
                    BlankElement yearLong = (BlankElement) item.getValue();
                    yearLong.writeElement("w", xmlWriter, item.getId());
                    break;
                case 17: // annotationRef
                    BlankElement annotationRef = (BlankElement) item.getValue();
                    annotationRef.writeElement("w", xmlWriter, item.getId());
                    break;
                case 18: // footnoteRef
                    BlankElement footnoteRef = (BlankElement) item.getValue();
                    footnoteRef.writeElement("w", xmlWriter, item.getId());
                    break;
                case 19: // endnoteRef
                    BlankElement endnoteRef = (BlankElement) item.getValue();
                    endnoteRef.writeElement("w", xmlWriter, item.getId());
                    break;
                case 20: // separator
                    BlankElement separator = (BlankElement) item.getValue();
                    separator.writeElement("w", xmlWriter, item.getId());
                    break;
                case 21: // continuationSeparator
                    BlankElement continuationSeparator = (BlankElement) item.getValue();
                    continuationSeparator.writeElement("w", xmlWriter, item.getId());
                    break;
                case 22: // sym
                    // sym needs the SymbolProperties cast, matching the type stored at case 22 of
                    // the constructor.
                    SymbolProperties sym = (SymbolProperties) item.getValue();
                    sym.writeElement("w", xmlWriter, item.getId());
                    break;
                case 23: // pgNum
                    BlankElement pgNum = (BlankElement) item.getValue();
                    pgNum.writeElement("w", xmlWriter, item.getId());
                    break;
                case 24: // cr
                    BlankElement cr = (BlankElement) item.getValue();
                    cr.writeElement("w", xmlWriter, item.getId());
                    break;
                case 25: // tab
                    BlankElement tab = (BlankElement) item.getValue();
                    tab.writeElement("w", xmlWriter, item.getId());
                    break;
                case 26: // object
                    // object and pict are cast to the distinct types the constructor stored for
                    // them.
                    OleObjectElement oleObjectElement = (OleObjectElement) item.getValue();
                    oleObjectElement.writeElement("w", xmlWriter, item.getId());
                    break;
                case 27: // pict
                    EmbeddedObject embeddedObject = (EmbeddedObject) item.getValue();
                    embeddedObject.writeElement("w", xmlWriter, item.getId());
                    break;
                case 28: // fldChar
                    // FieldCharacter, Ruby and DrawingContainerElement each have a one-type case,
                    // so a change to their reader cases needs the same change here.
                    FieldCharacter fldChar = (FieldCharacter) item.getValue();
                    fldChar.writeElement("w", xmlWriter, item.getId());
                    break;
                case 29: // ruby
                    Ruby ruby = (Ruby) item.getValue();
                    ruby.writeElement("w", xmlWriter, item.getId());
                    break;
                case 30: // footnoteReference
                    // Both note references are cast to CustomMark, as they were stored.
                    CustomMark footnoteReference = (CustomMark) item.getValue();
                    footnoteReference.writeElement("w", xmlWriter, item.getId());
                    break;
                case 31: //endnoteReference
                    CustomMark endnoteReference = (CustomMark) item.getValue();
                    endnoteReference.writeElement("w", xmlWriter, item.getId());
                    break;
                case 32: // commentReference
                    BookmarkIdElement commentReference = (BookmarkIdElement) item.getValue();
                    commentReference.writeElement("w", xmlWriter, item.getId());
                    break;
                case 33: // drawing
                    DrawingContainerElement drawing = (DrawingContainerElement) item.getValue();
                    drawing.writeElement("w", xmlWriter, item.getId());
                    break;
                case 34: //ptab
                    TabStop2 ptab = (TabStop2) item.getValue();
                    // TabStop2 is written under the tag "ptab", the same name the constructor
                    // matched.
                    ptab.writeElement("w", xmlWriter, item.getId());
                    break;
                case 35: // lastRenderedPageBreak
                {
                    BlankElement lastRenderedPageBreak = (BlankElement) item.getValue();
                    lastRenderedPageBreak.writeElement("w", xmlWriter, item.getId());
                    break;
                }
            }
        }
        } finally {
    	// The finally block disposes the iterator when it implements Disposable, so this runs even
    	// if writing an item throws.
    	if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			    }
    	}
    // The end tag is written only after the loop completes; if an item throws, the element is left
    // open.
    xmlWriter.writeEndElement();
    }
}
