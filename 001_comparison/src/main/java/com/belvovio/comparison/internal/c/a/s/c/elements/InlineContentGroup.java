/*
 * Reads one element's inline content (word-processing runs, range markers, revision wrappers and
 * math constructs) from an XmlReader into an ordered list, and writes that list back out inside a
 * start and end element. The table elementNames is shared by reading and writing: the constructor
 * looks up each child's "prefix:localName" there to choose which child type parses it, and stores
 * that same name beside the parsed object. writeContent later looks the stored name up again to
 * choose the cast and the element name to write. The revision wrappers w:ins, w:del, w:moveFrom
 * and w:moveTo are parsed as nested instances of this class, so the structure can nest to any
 * depth. Child elements whose names are not in the table are skipped while reading, so they do not
 * appear in the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.components.office.words.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.components.office.words.system.array.xml.XmlReader;

import java.util.Iterator;

public class InlineContentGroup extends OdfElementBase
{
    /**
     * Children in document order; each entry's id is the prefixed name it was read under, such as
     * "w:r", and writeContent depends on that id matching a table entry exactly to find its case.
     */
    private ItemList<NamedObject> children;

    /**
     * The position of each name is the case number used in both switch statements below, from
     * "w:customXml" at 0 to "m:r" at 48; inserting or reordering a name shifts every later case in
     * both places.
     */
    private static final NameIndex elementNames = new NameIndex("w:customXml", "w:smartTag", "w:sdt", "w:r", "w:proofErr", "w:permStart", "w:permEnd", "w:bookmarkStart", "w:bookmarkEnd", "w:moveFromRangeStart", "w:moveFromRangeEnd", "w:moveToRangeStart", "w:moveToRangeEnd", "w:commentRangeStart", "w:commentRangeEnd", "w:customXmlInsRangeStart", "w:customXmlInsRangeEnd", "w:customXmlDelRangeStart", "w:customXmlDelRangeEnd", "w:customXmlMoveFromRangeStart", "w:customXmlMoveFromRangeEnd", "w:customXmlMoveToRangeStart", "w:customXmlMoveToRangeEnd", "w:ins", "w:del", "w:moveFrom", "w:moveTo", "m:oMathPara", "m:oMath", "m:acc", "m:bar", "m:box", "m:borderBox", "m:d", "m:eqArr", "m:f", "m:func", "m:groupChr", "m:limLow", "m:limUpp", "m:m", "m:nary", "m:phant", "m:rad", "m:sPre", "m:sSub", "m:sSubSup", "m:sSup", "m:r");

    /**
     * Expects the reader to be positioned on this group's own start element; parsing consumes
     * everything up to and including the point where its matching end element is reached.
     */
    public InlineContentGroup(XmlReader reader)
    {
        super();
        this.initChildren();
        // A self-closing element has no children and no end element, so reading on would run into
        // sibling content; the group stays empty.
        if (reader.isEmptyElement())
            return;
        // Only the local name is kept, so the loop stops on an end element with that local name
        // whatever its prefix. A nested element of the same name is consumed by its own child
        // constructor, so its end element is never seen here.
        String endName = reader.getLocalName();
        // True only directly after reader.skip(), when the reader already stands on the next
        // unread node.
        boolean shouldRead = false;
        // After a skip the reader already stands on the next node, so it is read only otherwise;
        // node type 15 is an end element, 1 an element.
        while ((shouldRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endName)))
        {
            // Cleared each pass so that only the pass right after a skip avoids calling read().
            shouldRead = false;
            // Only start elements are dispatched; text, whitespace and other node kinds between
            // children are passed over and not kept.
            if (reader.getNodeType() == 1)
            {
                // The key uses the prefix as written in the source, so matching needs the prefixes
                // "w" and "m"; a namespace bound to another prefix would not match and its
                // elements would be skipped.
                switch (elementNames.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getLocalName())))
                {
                    case 0:
                        // Each child constructor consumes its whole element from the reader,
                        // leaving the outer loop's next read() to move past it.
                        CustomXmlElement el0 = new CustomXmlElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXml"), el0));
                        break;
                    case 1:
                        SmartTagRun el1 = new SmartTagRun(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "smartTag"), el1));
                        break;
                    case 2:
                        StructuredDocumentTagElement el2 = new StructuredDocumentTagElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "sdt"), el2));
                        break;
                    case 3:
                        RunElement el3 = new RunElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "r"), el3));
                        break;
                    case 4:
                        WordTypeElement el4 = new WordTypeElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "proofErr"), el4));
                        break;
                    case 5:
                        // The permission start and end markers are parsed by two different types,
                        // and writeContent must cast to the same type used here.
                        RangeMarker2 el5 = new RangeMarker2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "permStart"), el5));
                        break;
                    case 6:
                        PermEnd el6 = new PermEnd(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "permEnd"), el6));
                        break;
                    case 7:
                        BookmarkName el7 = new BookmarkName(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "bookmarkStart"), el7));
                        break;
                    case 8:
                        BookmarkRangeMarker el8 = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "bookmarkEnd"), el8));
                        break;
                    case 9:
                        // moveFromRangeStart and moveToRangeStart share one type, as do several
                        // end markers below; only the stored name tells them apart when writing.
                        RevisionAuthorInfo el9 = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveFromRangeStart"), el9));
                        break;
                    case 10:
                        BookmarkRangeMarker el10 = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveFromRangeEnd"), el10));
                        break;
                    case 11:
                        RevisionAuthorInfo el11 = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveToRangeStart"), el11));
                        break;
                    case 12:
                        BookmarkRangeMarker el12 = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveToRangeEnd"), el12));
                        break;
                    case 13:
                        // commentRangeStart is parsed with the same type as the end markers, so it
                        // gets the same parsing as bookmarkEnd.
                        BookmarkRangeMarker el13 = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "commentRangeStart"), el13));
                        break;
                    case 14:
                        BookmarkRangeMarker el14 = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "commentRangeEnd"), el14));
                        break;
                    case 15:
                        // The four custom XML range starts share one type and the four matching
                        // ends share another, alternating from case 15 to case 22.
                        CommentAuthorship el15 = new CommentAuthorship(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlInsRangeStart"), el15));
                        break;
                    case 16:
                        BookmarkIdElement el16 = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlInsRangeEnd"), el16));
                        break;
                    case 17:
                        CommentAuthorship el17 = new CommentAuthorship(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlDelRangeStart"), el17));
                        break;
                    case 18:
                        BookmarkIdElement el18 = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlDelRangeEnd"), el18));
                        break;
                    case 19:
                        CommentAuthorship el19 = new CommentAuthorship(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlMoveFromRangeStart"), el19));
                        break;
                    case 20:
                        BookmarkIdElement el20 = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlMoveFromRangeEnd"), el20));
                        break;
                    case 21:
                        CommentAuthorship el21 = new CommentAuthorship(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlMoveToRangeStart"), el21));
                        break;
                    case 22:
                        BookmarkIdElement el22 = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "customXmlMoveToRangeEnd"), el22));
                        break;
                    case 23:
                        // Revision wrappers recurse into this class, so an insertion may itself
                        // hold runs, math or further wrappers, each closed by its own end element.
                        InlineContentGroup el23 = new InlineContentGroup(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "ins"), el23));
                        break;
                    case 24:
                        InlineContentGroup el24 = new InlineContentGroup(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "del"), el24));
                        break;
                    case 25:
                        InlineContentGroup el25 = new InlineContentGroup(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveFrom"), el25));
                        break;
                    case 26:
                        InlineContentGroup el26 = new InlineContentGroup(reader);
                        children.addItem(new NamedObject(StringUtil.concat("w:", "moveTo"), el26));
                        break;
                    case 27:
                        // From here on the names carry the "m" prefix, and writeContent writes
                        // them back with that prefix.
                        OMathParagraph el27 = new OMathParagraph(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "oMathPara"), el27));
                        break;
                    case 28:
                        MathContent2 el28 = new MathContent2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "oMath"), el28));
                        break;
                    case 29:
                        MathAccent el29 = new MathAccent(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "acc"), el29));
                        break;
                    case 30:
                        MathBar el30 = new MathBar(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "bar"), el30));
                        break;
                    case 31:
                        EffectContainer el31 = new EffectContainer(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "box"), el31));
                        break;
                    case 32:
                        EquationBox el32 = new EquationBox(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "borderBox"), el32));
                        break;
                    case 33:
                        ChartDataPoints el33 = new ChartDataPoints(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "d"), el33));
                        break;
                    case 34:
                        EquationArray el34 = new EquationArray(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "eqArr"), el34));
                        break;
                    case 35:
                        FractionElement el35 = new FractionElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "f"), el35));
                        break;
                    case 36:
                        MathFunction el36 = new MathFunction(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "func"), el36));
                        break;
                    case 37:
                        MathGroupElement el37 = new MathGroupElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "groupChr"), el37));
                        break;
                    case 38:
                        PlotLimits el38 = new PlotLimits(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "limLow"), el38));
                        break;
                    case 39:
                        LimitList el39 = new LimitList(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "limUpp"), el39));
                        break;
                    case 40:
                        MathParagraph el40 = new MathParagraph(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "m"), el40));
                        break;
                    case 41:
                        NaryElement el41 = new NaryElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "nary"), el41));
                        break;
                    case 42:
                        MathPhantom el42 = new MathPhantom(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "phant"), el42));
                        break;
                    case 43:
                        RadicalElement el43 = new RadicalElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "rad"), el43));
                        break;
                    case 44:
                        MathSubSup el44 = new MathSubSup(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "sPre"), el44));
                        break;
                    case 45:
                        MathFractionElement el45 = new MathFractionElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "sSub"), el45));
                        break;
                    case 46:
                        MathSubSupScript el46 = new MathSubSupScript(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "sSubSup"), el46));
                        break;
                    case 47:
                        MathSuperScript el47 = new MathSuperScript(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "sSup"), el47));
                        break;
                    case 48:
                        RunElement2 el48 = new RunElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("m:", "r"), el48));
                        break;
                    default:
                        // Skips the unknown element with its whole subtree, so nothing from it is
                        // kept. Any index outside 0 to 48 from the lookup ends up here.
                        reader.skip();
                        // skip() has already moved to the next node; setting the flag stops the
                        // loop condition from calling read() and losing that node.
                        shouldRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Builds an empty group, so that children can be added before it is written.
     */
    public InlineContentGroup()
    {
        super();
        // The list must exist before writeContent iterates it, even when nothing is added.
        this.initChildren();
    }

    /**
     * Called by both constructors before any child is added; it replaces the list, so calling it
     * later would drop parsed children.
     */
    private void initChildren()
    {
        children = new ItemList<NamedObject>();
    }

    /**
     * The caller supplies the outer prefix and name, which lets the one class be written as w:ins,
     * w:del, w:moveFrom or w:moveTo. The children's names come from their stored ids.
     */
    @Override
    public void writeContent(String namespaceAlias, XmlWriter writer, String name)
    {
        // Opens the wrapper element; every child is written inside it, and writeEndElement below
        // closes it.
        writer.writeStartElement(namespaceAlias, name, null);
        // Raw iterator, so each element is cast to NamedObject by hand in the loop.
        Iterator iterator = children.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject obj = (NamedObject) iterator.next();
                // The stored id is looked up in the same table the constructor used, so an entry
                // reads back under the case it was parsed in. An id that matches no case is passed
                // over, because this switch has no default.
                switch (elementNames.indexOf(obj.getId()))
                {
                    // Each branch casts to the type the constructor built for that case; the write
                    // method's name differs between child types, but each receives the prefix, the
                    // writer and the local name.
                    case 0:
                        ((CustomXmlElement)obj.getValue()).writeTo("w", writer, "customXml");
                        break;
                    case 1:
                        ((SmartTagRun)obj.getValue()).writeXml("w", writer, "smartTag");
                        break;
                    case 2:
                        ((StructuredDocumentTagElement)obj.getValue()).writeElement("w", writer, "sdt");
                        break;
                    case 3:
                        ((RunElement)obj.getValue()).writeElement("w", writer, "r");
                        break;
                    case 4:
                        ((WordTypeElement)obj.getValue()).writeElement("w", writer, "proofErr");
                        break;
                    case 5:
                        ((RangeMarker2)obj.getValue()).writeElement("w", writer, "permStart");
                        break;
                    case 6:
                        ((PermEnd)obj.getValue()).writeElement("w", writer, "permEnd");
                        break;
                    case 7:
                        ((BookmarkName)obj.getValue()).writeTo("w", writer, "bookmarkStart");
                        break;
                    case 8:
                        ((BookmarkRangeMarker)obj.getValue()).writeElement("w", writer, "bookmarkEnd");
                        break;
                    case 9:
                        ((RevisionAuthorInfo)obj.getValue()).writeElement("w", writer, "moveFromRangeStart");
                        break;
                    case 10:
                        ((BookmarkRangeMarker)obj.getValue()).writeElement("w", writer, "moveFromRangeEnd");
                        break;
                    case 11:
                        ((RevisionAuthorInfo)obj.getValue()).writeElement("w", writer, "moveToRangeStart");
                        break;
                    case 12:
                        ((BookmarkRangeMarker)obj.getValue()).writeElement("w", writer, "moveToRangeEnd");
                        break;
                    case 13:
                        ((BookmarkRangeMarker)obj.getValue()).writeElement("w", writer, "commentRangeStart");
                        break;
                    case 14:
                        ((BookmarkRangeMarker)obj.getValue()).writeElement("w", writer, "commentRangeEnd");
                        break;
                    case 15:
                        ((CommentAuthorship)obj.getValue()).writeElement("w", writer, "customXmlInsRangeStart");
                        break;
                    case 16:
                        ((BookmarkIdElement)obj.getValue()).writeElement("w", writer, "customXmlInsRangeEnd");
                        break;
                    case 17:
                        ((CommentAuthorship)obj.getValue()).writeElement("w", writer, "customXmlDelRangeStart");
                        break;
                    case 18:
                        ((BookmarkIdElement)obj.getValue()).writeElement("w", writer, "customXmlDelRangeEnd");
                        break;
                    case 19:
                        ((CommentAuthorship)obj.getValue()).writeElement("w", writer, "customXmlMoveFromRangeStart");
                        break;
                    case 20:
                        ((BookmarkIdElement)obj.getValue()).writeElement("w", writer, "customXmlMoveFromRangeEnd");
                        break;
                    case 21:
                        ((CommentAuthorship)obj.getValue()).writeElement("w", writer, "customXmlMoveToRangeStart");
                        break;
                    case 22:
                        ((BookmarkIdElement)obj.getValue()).writeElement("w", writer, "customXmlMoveToRangeEnd");
                        break;
                    case 23:
                        ((InlineContentGroup)obj.getValue()).writeContent("w", writer, "ins");
                        break;
                    case 24:
                        ((InlineContentGroup)obj.getValue()).writeContent("w", writer, "del");
                        break;
                    case 25:
                        ((InlineContentGroup)obj.getValue()).writeContent("w", writer, "moveFrom");
                        break;
                    case 26:
                        ((InlineContentGroup)obj.getValue()).writeContent("w", writer, "moveTo");
                        break;
                    case 27:
                        ((OMathParagraph)obj.getValue()).writeElement("m", writer, "oMathPara");
                        break;
                    case 28:
                        ((MathContent2)obj.getValue()).writeElement("m", writer, "oMath");
                        break;
                    case 29:
                        ((MathAccent)obj.getValue()).writeTo("m", writer, "acc");
                        break;
                    case 30:
                        ((MathBar)obj.getValue()).writeElement("m", writer, "bar");
                        break;
                    case 31:
                        ((EffectContainer)obj.getValue()).writeElement("m", writer, "box");
                        break;
                    case 32:
                        ((EquationBox)obj.getValue()).writeContent("m", writer, "borderBox");
                        break;
                    case 33:
                        ((ChartDataPoints)obj.getValue()).writeTo("m", writer, "d");
                        break;
                    case 34:
                        ((EquationArray)obj.getValue()).writeElement("m", writer, "eqArr");
                        break;
                    case 35:
                        ((FractionElement)obj.getValue()).writeContent("m", writer, "f");
                        break;
                    case 36:
                        ((MathFunction)obj.getValue()).writeContent("m", writer, "func");
                        break;
                    case 37:
                        ((MathGroupElement)obj.getValue()).writeElement("m", writer, "groupChr");
                        break;
                    case 38:
                        ((PlotLimits)obj.getValue()).writeElement("m", writer, "limLow");
                        break;
                    case 39:
                        ((LimitList)obj.getValue()).write("m", writer, "limUpp");
                        break;
                    case 40:
                        ((MathParagraph)obj.getValue()).writeElement("m", writer, "m");
                        break;
                    case 41:
                        ((NaryElement)obj.getValue()).write("m", writer, "nary");
                        break;
                    case 42:
                        ((MathPhantom)obj.getValue()).writeElement("m", writer, "phant");
                        break;
                    case 43:
                        ((RadicalElement)obj.getValue()).writeElement("m", writer, "rad");
                        break;
                    case 44:
                        ((MathSubSup)obj.getValue()).writeElement("m", writer, "sPre");
                        break;
                    case 45:
                        ((MathFractionElement)obj.getValue()).writeElement("m", writer, "sSub");
                        break;
                    case 46:
                        ((MathSubSupScript)obj.getValue()).writeElement("m", writer, "sSubSup");
                        break;
                    case 47:
                        ((MathSuperScript)obj.getValue()).writeElement("m", writer, "sSup");
                        break;
                    case 48:
                        ((RunElement2)obj.getValue()).writeTo("m", writer, "r");
                        break;

                }

            }

        }
        finally
        {
            // Runs even when a child's write throws, so a disposable iterator is always released;
            // writeEndElement after the try is then not reached.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        // Closes the element opened at the start of this method, after all children have been
        // written.
        writer.writeEndElement();
    }

}
