/*
 * Models a run that holds up to two property blocks and an ordered list of mixed content children,
 * read from an XmlReader and written back through an XmlWriter. The reading constructor walks the
 * child nodes with its own read loop. It maps each prefixed tag to an index in knownTags, builds
 * the matching object, and stores each content child as a NamedObject tagged with that prefixed
 * name. writeTo looks the stored tag up in the same table, which picks both the cast and the
 * output element name. Code that builds a run uses addRunProperties and addSecondaryProperties,
 * each allowed once, plus addContent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.document.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.document.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class RunElement2 extends ElementBase {
    /**
     * Read from m:rPr and written back as m:rPr before any content; addRunProperties refuses to
     * replace it once set.
     */
    private MathRunPropertiesElement runProperties;
    /**
     * Read from a:rPr and written back as a:rPr right after runProperties; addSecondaryProperties
     * refuses to replace it once set.
     */
    private RunProperties5 secondaryProperties;
    /**
     * Mixed run content in input order. Each NamedObject pairs a prefixed tag such as "w:t" with
     * the parsed object, and that tag later decides both the cast and the element name in writeTo.
     */
    private ItemList<NamedObject> contents;

    public RunElement2(XmlReader exemplar) {
        // contents is created before the empty-element check, so even an empty run returns a
        // usable list from getContents.
        initContents();
        // A self-closing run has no children and no end tag for the loop below to stop at.
        if (exemplar.isEmpty())
            return;

        // The run's own name is kept so the loop can stop at the end tag with the same name.
        String myTag = exemplar.getName();
        // Only the default case sets skipRead. For example, in a run holding <x:foo/> followed by
        // <w:t>, skipElement leaves the reader on <w:t>. With the flag set, the next pass examines
        // <w:t> instead of calling read() and stepping past it.
        boolean skipRead = false;
        // After a skipped element the reader already stands on the next node, so no further read is done
        while ((skipRead && !exemplar.isAtEnd()) || exemplar.read()) {
            // The flag is cleared at once, so only the node right after a skipped element avoids
            // the read; every later pass reads normally.
            skipRead = false;
            int nt = exemplar.getNodeType();

            // 15: closing tag of this element, 1: child element
            if (nt == 15 && StringUtil.equalsName(exemplar.getName(), myTag))
                break;
            // Any node that is not the start of a child element, such as text or the end tag of a
            // nested element, is ignored at this level.
            if (nt != 1) {
                continue;
            }

            // The lookup key is prefix plus local name, so m:t (index 34) and w:t (index 3) are
            // told apart by the prefix alone.
            switch (knownTags.parse(StringUtil.concat(exemplar.getPrefix(), ":", exemplar.getName()))) {
                case 0: {
                    // A second m:rPr in the input replaces the first without error, unlike
                    // addRunProperties, which throws.
                    runProperties = new MathRunPropertiesElement(exemplar);
                    break;
                }
                case 1: {
                    // A repeated a:rPr in the input is likewise kept only in its last occurrence.
                    secondaryProperties = new RunProperties5(exemplar);
                    break;
                }
                case 2: {
                    TextBreak item = new TextBreak(exemplar);
                    // The stored id is rebuilt as "w:" plus the local name, which is exactly the
                    // knownTags entry just matched, so writeTo finds the same index again.
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "br"), item));
                    break;
                }
                case 3: {
                    // Cases 3 to 6 all parse to TextSpacing; only the stored id keeps w:t,
                    // w:delText, w:instrText and w:delInstrText apart when writing.
                    TextSpacing item = new TextSpacing(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "t"), item));
                    break;
                }
                case 4: {
                    TextSpacing item = new TextSpacing(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "delText"), item));
                    break;
                }
                case 5: {
                    TextSpacing item = new TextSpacing(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "instrText"), item));
                    break;
                }
                case 6: {
                    TextSpacing item = new TextSpacing(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "delInstrText"), item));
                    break;
                }
                case 7: {
                    // Indices 7 to 19, 21 to 23 and 33 all parse to BlankElement and differ only
                    // by the tag stored with them.
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "noBreakHyphen"), item));
                    break;
                }
                case 8: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "softHyphen"), item));
                    break;
                }
                case 9: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "dayShort"), item));
                    break;
                }
                case 10: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "monthShort"), item));
                    break;
                }
                case 11: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "yearShort"), item));
                    break;
                }
                case 12: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "dayLong"), item));
                    break;
                }
                case 13: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "monthLong"), item));
                    break;
                }
                case 14: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "yearLong"), item));
                    break;
                }
                case 15: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "annotationRef"), item));
                    break;
                }
                case 16: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "footnoteRef"), item));
                    break;
                }
                case 17: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "endnoteRef"), item));
                    break;
                }
                case 18: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "separator"), item));
                    break;
                }
                case 19: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "continuationSeparator"), item));
                    break;
                }
                case 20: {
                    // w:sym is the only tag parsed as SymbolProperties, and writeTo writes it with
                    // writeXml.
                    SymbolProperties item = new SymbolProperties(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "sym"), item));
                    break;
                }
                case 21: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "pgNum"), item));
                    break;
                }
                case 22: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "cr"), item));
                    break;
                }
                case 23: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "tab"), item));
                    break;
                }
                case 24: {
                    OleObjectElement item = new OleObjectElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "object"), item));
                    break;
                }
                case 25: {
                    // w:object and w:pict get different types (OleObjectElement and
                    // EmbeddedObject), and each is written back with its own method.
                    EmbeddedObject item = new EmbeddedObject(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "pict"), item));
                    break;
                }
                case 26: {
                    FieldCharacter item = new FieldCharacter(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "fldChar"), item));
                    break;
                }
                case 27: {
                    Ruby item = new Ruby(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "ruby"), item));
                    break;
                }
                case 28: {
                    // footnoteReference and endnoteReference share CustomMark and, like the text
                    // and blank cases, are told apart only by the stored tag.
                    CustomMark item = new CustomMark(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "footnoteReference"), item));
                    break;
                }
                case 29: {
                    CustomMark item = new CustomMark(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "endnoteReference"), item));
                    break;
                }
                case 30: {
                    BookmarkIdElement item = new BookmarkIdElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "commentReference"), item));
                    break;
                }
                case 31: {
                    DrawingContainerElement item = new DrawingContainerElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "drawing"), item));
                    break;
                }
                case 32: {
                    TabStop2 item = new TabStop2(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "ptab"), item));
                    break;
                }
                case 33: {
                    BlankElement item = new BlankElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("w:", "lastRenderedPageBreak"), item));
                    break;
                }
                case 34: {
                    // m:t is the only content child stored with the m prefix, and writeTo writes
                    // it back with m.
                    MathTextElement item = new MathTextElement(exemplar);
                    contents.addItem(new NamedObject(StringUtil.concat("m:", "t"), item));
                    break;
                }
                default: {
                    // Unmatched children are consumed whole and dropped, so they never reach
                    // contents and do not appear in writeTo output.
                    exemplar.skipElement();
                    skipRead = true;
                    break;
                }

            }
        }

    }

    public RunElement2() {
        // The empty constructor only creates the content list; both property blocks stay null
        // until the add methods set them.
        initContents();
    }

    private void initContents() {
        contents = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String exemplar) {
        // Output order is fixed as m:rPr, then a:rPr, then content in stored order, whatever order
        // the input had.
        xmlWriter.writeStartElement(prefix, exemplar, null);
        if (runProperties != null)
            runProperties.writeContent("m", xmlWriter, "rPr");
        if (secondaryProperties != null)
            secondaryProperties.writeXml("a", xmlWriter, "rPr");
        {
            // Content is written strictly in list order, so the relative order of text, breaks and
            // fields read from the input is kept.
            Iterator<NamedObject> list = contents.iterator();
            try {
                while (list.hasNext()) {
                    NamedObject value = list.next();
                    // The id is looked up in the table used for reading. Cases 0 and 1 and ids not
                    // in the table have no branch here, so such entries added through addContent
                    // write nothing.
                    switch (knownTags.parse(value.getId())) {
                        case 2: {
                            // Each cast assumes the value has the type the reading constructor
                            // stored for that tag; a NamedObject added with a mismatched value
                            // throws ClassCastException here.
                            TextBreak item = (TextBreak) value.getValue();
                            item.writeElement("w", xmlWriter, "br");
                            break;
                        }
                        case 3: {
                            TextSpacing item = (TextSpacing) value.getValue();
                            // TextSpacing items are written with writeTo rather than writeElement;
                            // each content type keeps its own write method, so the call must match
                            // the type when a case is added.
                            item.writeTo("w", xmlWriter, "t");
                            break;
                        }
                        case 4: {
                            TextSpacing item = (TextSpacing) value.getValue();
                            item.writeTo("w", xmlWriter, "delText");
                            break;
                        }
                        case 5: {
                            TextSpacing item = (TextSpacing) value.getValue();
                            item.writeTo("w", xmlWriter, "instrText");
                            break;
                        }
                        case 6: {
                            TextSpacing item = (TextSpacing) value.getValue();
                            item.writeTo("w", xmlWriter, "delInstrText");
                            break;
                        }
                        case 7: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "noBreakHyphen");
                            break;
                        }
                        case 8: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "softHyphen");
                            break;
                        }
                        case 9: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "dayShort");
                            break;
                        }
                        case 10: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "monthShort");
                            break;
                        }
                        case 11: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "yearShort");
                            break;
                        }
                        case 12: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "dayLong");
                            break;
                        }
                        case 13: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "monthLong");
                            break;
                        }
                        case 14: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "yearLong");
                            break;
                        }
                        case 15: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "annotationRef");
                            break;
                        }
                        case 16: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "footnoteRef");
                            break;
                        }
                        case 17: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "endnoteRef");
                            break;
                        }
                        case 18: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "separator");
                            break;
                        }
                        case 19: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "continuationSeparator");
                            break;
                        }
                        case 20: {
                            SymbolProperties item = (SymbolProperties) value.getValue();
                            // SymbolProperties and Ruby are written with writeXml, the other
                            // object types with writeElement or writeTo.
                            item.writeXml("w", xmlWriter, "sym");
                            break;
                        }
                        case 21: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "pgNum");
                            break;
                        }
                        case 22: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "cr");
                            break;
                        }
                        case 23: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "tab");
                            break;
                        }
                        case 24: {
                            OleObjectElement item = (OleObjectElement) value.getValue();
                            item.writeElement("w", xmlWriter, "object");
                            break;
                        }
                        case 25: {
                            EmbeddedObject item = (EmbeddedObject) value.getValue();
                            item.writeTo("w", xmlWriter, "pict");
                            break;
                        }
                        case 26: {
                            FieldCharacter item = (FieldCharacter) value.getValue();
                            item.writeElement("w", xmlWriter, "fldChar");
                            break;
                        }
                        case 27: {
                            Ruby item = (Ruby) value.getValue();
                            item.writeXml("w", xmlWriter, "ruby");
                            break;
                        }
                        case 28: {
                            CustomMark item = (CustomMark) value.getValue();
                            item.writeElement("w", xmlWriter, "footnoteReference");
                            break;
                        }
                        case 29: {
                            CustomMark item = (CustomMark) value.getValue();
                            item.writeElement("w", xmlWriter, "endnoteReference");
                            break;
                        }
                        case 30: {
                            BookmarkIdElement item = (BookmarkIdElement) value.getValue();
                            item.writeElement("w", xmlWriter, "commentReference");
                            break;
                        }
                        case 31: {
                            DrawingContainerElement item = (DrawingContainerElement) value.getValue();
                            item.writeElement("w", xmlWriter, "drawing");
                            break;
                        }
                        case 32: {
                            TabStop2 item = (TabStop2) value.getValue();
                            item.writeElement("w", xmlWriter, "ptab");
                            break;
                        }
                        case 33: {
                            BlankElement item = (BlankElement) value.getValue();
                            item.writeElement("w", xmlWriter, "lastRenderedPageBreak");
                            break;
                        }
                        case 34: {
                            MathTextElement item = (MathTextElement) value.getValue();
                            // m:t is written with the m prefix, matching the key it was read
                            // under.
                            item.writeElement("m", xmlWriter, "t");
                            break;
                        }
                    }
                }
            } finally {
                // Disposal runs in finally and only for iterators that implement Disposable, so a
                // failing item write still releases the iterator.
                if (TypeChecks.isInstance(list, Disposable.class)) {
                    ((Disposable) list).dispose();
                }
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Creates an empty m:rPr for the caller to fill and returns it. It throws if one already
     * exists, whether it came from parsing or from an earlier call.
     */
    public final MathRunPropertiesElement addRunProperties() {
        if (runProperties != null)
            throw new DuplicateElementException("Only one <rPr> element can be added.");
        runProperties = new MathRunPropertiesElement();
        return runProperties;
    }

    /**
     * The same once-only rule applies to the a:rPr block, though the exception message names it
     * rPr2.
     */
    public final RunProperties5 addSecondaryProperties() {
        if (secondaryProperties != null)
            throw new DuplicateElementException("Only one <rPr2> element can be added.");
        secondaryProperties = new RunProperties5();
        return secondaryProperties;
    }

    /**
     * The id and value type are not checked. The pair only produces output if the id matches one
     * of the content cases in writeTo and the value has the type that case casts to.
     */
    public final void addContent(NamedObject namedItem) {
        contents.addItem(namedItem);
    }

    /**
     * Returns null when the run has no m:rPr.
     */
    public final MathRunPropertiesElement getRunProperties() {
        return runProperties;
    }

    /**
     * Returns null when the run has no a:rPr.
     */
    public final RunProperties5 getSecondaryProperties() {
        return secondaryProperties;
    }

    /**
     * Returns the same list that writeTo iterates, so items added to it are written out.
     */
    public final ItemList<NamedObject> getContents() {
        return contents;
    }

    // Tag index decides which child type is read and written
    private static final NameIndex knownTags = new NameIndex("m:rPr", "a:rPr", "w:br", "w:t", "w:delText", "w:instrText", "w:delInstrText", "w:noBreakHyphen", "w:softHyphen", "w:dayShort", "w:monthShort", "w:yearShort", "w:dayLong", "w:monthLong", "w:yearLong", "w:annotationRef", "w:footnoteRef", "w:endnoteRef", "w:separator", "w:continuationSeparator", "w:sym", "w:pgNum", "w:cr", "w:tab", "w:object", "w:pict", "w:fldChar", "w:ruby", "w:footnoteReference", "w:endnoteReference", "w:commentReference", "w:drawing", "w:ptab", "w:lastRenderedPageBreak", "m:t");
}
