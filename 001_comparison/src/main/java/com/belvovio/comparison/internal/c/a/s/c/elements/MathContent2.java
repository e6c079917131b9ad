/*
 * Parses the children of a math content element into an ordered list of pairs, each a tag name and
 * its parsed object, and writes them back in that order. The constructor maps each child's local
 * name to an index in the name table and builds the class tied to that index. writeTo looks up
 * each stored tag again in the same table, casts the value back to that class and writes it with
 * the stored tag as element name. Math constructs use the m prefix, while revision, bookmark and
 * range markers use w. An oMath child is parsed as another MathContent2, so nested content
 * recurses through this class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.base.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.base.core.system.array.io.XmlReader;

import java.util.Iterator;

public class MathContent2 extends OdfElementBase {

    /**
     * Each entry pairs the tag name with the parsed child. The tag is what writeTo switches on, so
     * it must be a name from the table below and the value must be of the class its case casts to.
     */
    private ItemList<NamedObject> items;
    /**
     * Position in this table is the case number in both switches, from 0 for acc to 44 for oMath.
     * Adding or removing a name shifts every later index, so the constructor and writeTo cases
     * must be renumbered together, or tags will be read into and cast to the wrong classes.
     */
    private static final NameIndex attributeNames = new NameIndex("acc", "bar", "box", "borderBox", "d", "eqArr", "f", "func", "groupChr", "limLow", "limUpp", "m", "nary", "phant", "rad", "sPre", "sSub", "sSubSup", "sSup", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");

    public MathContent2() {
        // Starts with an empty list; entries can then be supplied through addEntry.
        resetFields();
    }

    public MathContent2(XmlReader r) {
        // The list is created before parsing so the handler can append to it.
        resetFields();
        // Each recognised child yields exactly one entry, appended in document order, so sibling
        // order survives a read-then-write.
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Any name not in the table yields a value outside 0 to 44 and reaches default.
                // Cases 0 to 18 cover the math layout constructs, and each builds its class from
                // the same reader the handler was given.
                switch (attributeNames.indexOf(r.getLocalName())) {
                    case 0:
                        MathAccent acc = new MathAccent(r);
                        items.addItem(new NamedObject("acc", acc));
                        break;
                    case 1:
                        MathBar bar = new MathBar(r);
                        items.addItem(new NamedObject("bar", bar));
                        break;
                    case 2:
                        EffectContainer box = new EffectContainer(r);
                        items.addItem(new NamedObject("box", box));
                        break;
                    case 3:
                        EquationBox borderBox = new EquationBox(r);
                        items.addItem(new NamedObject("borderBox", borderBox));
                        break;
                    case 4:
                        ChartDataPoints d = new ChartDataPoints(r);
                        items.addItem(new NamedObject("d", d));
                        break;
                    case 5:
                        EquationArray eqArr = new EquationArray(r);
                        items.addItem(new NamedObject("eqArr", eqArr));
                        break;
                    case 6:
                        FractionElement f = new FractionElement(r);
                        items.addItem(new NamedObject("f", f));
                        break;
                    case 7:
                        MathFunction func = new MathFunction(r);
                        items.addItem(new NamedObject("func", func));
                        break;
                    case 8:
                        MathGroupElement groupChr = new MathGroupElement(r);
                        items.addItem(new NamedObject("groupChr", groupChr));
                        break;
                    case 9:
                        PlotLimits limLow = new PlotLimits(r);
                        items.addItem(new NamedObject("limLow", limLow));
                        break;
                    case 10:
                        LimitList limUpp = new LimitList(r);
                        items.addItem(new NamedObject("limUpp", limUpp));
                        break;
                    case 11:
                        MathParagraph m = new MathParagraph(r);
                        items.addItem(new NamedObject("m", m));
                        break;
                    case 12:
                        NaryElement nary = new NaryElement(r);
                        items.addItem(new NamedObject("nary", nary));
                        break;
                    case 13:
                        MathPhantom phant = new MathPhantom(r);
                        items.addItem(new NamedObject("phant", phant));
                        break;
                    case 14:
                        RadicalElement rad = new RadicalElement(r);
                        items.addItem(new NamedObject("rad", rad));
                        break;
                    case 15:
                        MathSubSup sPre = new MathSubSup(r);
                        items.addItem(new NamedObject("sPre", sPre));
                        break;
                    case 16:
                        MathFractionElement sSub = new MathFractionElement(r);
                        items.addItem(new NamedObject("sSub", sSub));
                        break;
                    case 17:
                        MathSubSupScript sSubSup = new MathSubSupScript(r);
                        items.addItem(new NamedObject("sSubSup", sSubSup));
                        break;
                    case 18:
                        MathSuperScript sSup = new MathSuperScript(r);
                        items.addItem(new NamedObject("sSup", sSup));
                        break;
                    case 19:
                        // The local is not named r because a switch block is one scope: a variable
                        // r declared here would stay visible in cases 20 to 44 and hide the reader
                        // passed to their constructors.
                        RunElement2 r2 = new RunElement2(r);
                        items.addItem(new NamedObject("r", r2));
                        break;
                    case 20:
                        WordTypeElement proofErr = new WordTypeElement(r);
                        items.addItem(new NamedObject("proofErr", proofErr));
                        break;
                    case 21:
                        // permStart parses as RangeMarker2 and permEnd as PermEnd, two different
                        // classes. In the bookmark pair, by contrast, only bookmarkStart has its
                        // own class, BookmarkName.
                        RangeMarker2 permStart = new RangeMarker2(r);
                        items.addItem(new NamedObject("permStart", permStart));
                        break;
                    case 22:
                        PermEnd permEnd = new PermEnd(r);
                        items.addItem(new NamedObject("permEnd", permEnd));
                        break;
                    case 23:
                        BookmarkName bookmarkStart = new BookmarkName(r);
                        items.addItem(new NamedObject("bookmarkStart", bookmarkStart));
                        break;
                    case 24:
                        // BookmarkRangeMarker is shared by bookmarkEnd, moveFromRangeEnd,
                        // moveToRangeEnd, commentRangeStart and commentRangeEnd, so only the
                        // stored tag tells these apart when writing.
                        BookmarkRangeMarker bookmarkEnd = new BookmarkRangeMarker(r);
                        items.addItem(new NamedObject("bookmarkEnd", bookmarkEnd));
                        break;
                    case 25:
                        // moveFromRangeStart and moveToRangeStart share RevisionAuthorInfo; the
                        // tag in the entry decides which element name is written.
                        RevisionAuthorInfo moveFromRangeStart = new RevisionAuthorInfo(r);
                        items.addItem(new NamedObject("moveFromRangeStart", moveFromRangeStart));
                        break;
                    case 26:
                        BookmarkRangeMarker moveFromRangeEnd = new BookmarkRangeMarker(r);
                        items.addItem(new NamedObject("moveFromRangeEnd", moveFromRangeEnd));
                        break;
                    case 27:
                        RevisionAuthorInfo moveToRangeStart = new RevisionAuthorInfo(r);
                        items.addItem(new NamedObject("moveToRangeStart", moveToRangeStart));
                        break;
                    case 28:
                        BookmarkRangeMarker moveToRangeEnd = new BookmarkRangeMarker(r);
                        items.addItem(new NamedObject("moveToRangeEnd", moveToRangeEnd));
                        break;
                    case 29:
                        BookmarkRangeMarker commentRangeStart = new BookmarkRangeMarker(r);
                        items.addItem(new NamedObject("commentRangeStart", commentRangeStart));
                        break;
                    case 30:
                        BookmarkRangeMarker commentRangeEnd = new BookmarkRangeMarker(r);
                        items.addItem(new NamedObject("commentRangeEnd", commentRangeEnd));
                        break;
                    case 31:
                        // The four customXml range starts all parse as CommentAuthorship, and
                        // their four ends, cases 32, 34, 36 and 38, as BookmarkIdElement.
                        CommentAuthorship customXmlInsRangeStart = new CommentAuthorship(r);
                        items.addItem(new NamedObject("customXmlInsRangeStart", customXmlInsRangeStart));
                        break;
                    case 32:
                        BookmarkIdElement customXmlInsRangeEnd = new BookmarkIdElement(r);
                        items.addItem(new NamedObject("customXmlInsRangeEnd", customXmlInsRangeEnd));
                        break;
                    case 33:
                        CommentAuthorship customXmlDelRangeStart = new CommentAuthorship(r);
                        items.addItem(new NamedObject("customXmlDelRangeStart", customXmlDelRangeStart));
                        break;
                    case 34:
                        BookmarkIdElement customXmlDelRangeEnd = new BookmarkIdElement(r);
                        items.addItem(new NamedObject("customXmlDelRangeEnd", customXmlDelRangeEnd));
                        break;
                    case 35:
                        CommentAuthorship customXmlMoveFromRangeStart = new CommentAuthorship(r);
                        items.addItem(new NamedObject("customXmlMoveFromRangeStart", customXmlMoveFromRangeStart));
                        break;
                    case 36:
                        BookmarkIdElement customXmlMoveFromRangeEnd = new BookmarkIdElement(r);
                        items.addItem(new NamedObject("customXmlMoveFromRangeEnd", customXmlMoveFromRangeEnd));
                        break;
                    case 37:
                        CommentAuthorship customXmlMoveToRangeStart = new CommentAuthorship(r);
                        items.addItem(new NamedObject("customXmlMoveToRangeStart", customXmlMoveToRangeStart));
                        break;
                    case 38:
                        BookmarkIdElement customXmlMoveToRangeEnd = new BookmarkIdElement(r);
                        items.addItem(new NamedObject("customXmlMoveToRangeEnd", customXmlMoveToRangeEnd));
                        break;
                    case 39:
                        // Cases 39 to 42 share InlineContentGroup, so the four are kept apart only
                        // by the tag string.
                        InlineContentGroup ins = new InlineContentGroup(r);
                        items.addItem(new NamedObject("ins", ins));
                        break;
                    case 40:
                        InlineContentGroup del = new InlineContentGroup(r);
                        items.addItem(new NamedObject("del", del));
                        break;
                    case 41:
                        InlineContentGroup moveFrom = new InlineContentGroup(r);
                        items.addItem(new NamedObject("moveFrom", moveFrom));
                        break;
                    case 42:
                        InlineContentGroup moveTo = new InlineContentGroup(r);
                        items.addItem(new NamedObject("moveTo", moveTo));
                        break;
                    case 43:
                        // oMathPara is parsed by OMathParagraph, a different class from the
                        // MathParagraph used for the m tag at index 11.
                        OMathParagraph oMathPara = new OMathParagraph(r);
                        items.addItem(new NamedObject("oMathPara", oMathPara));
                        break;
                    case 44:
                        // A nested oMath is parsed by a new MathContent2 on the same reader, so
                        // the recursion depth follows the document's nesting.
                        MathContent2 oMath = new MathContent2(r);
                        items.addItem(new NamedObject("oMath", oMath));
                        break;
                    // Unlisted names return false, reporting the child as unhandled; nothing is
                    // added for them.
                    default:
                        return false;
                }
                // Every listed case breaks to here, so a matched child always reports true.
                return true;
            }
        });
    }

    private void resetFields() {
        // Both constructors start from an empty list, which writeTo and getEntries rely on not
        // being null.
        items = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter w, String elementName) {
        // The container element takes the caller's prefix and name, while each child gets its
        // prefix from its case below.
        w.writeStartElement(prefix, elementName, null);
        Iterator<NamedObject> entries = items.iterator();
        try {
            while (entries.hasNext()) {
                // Entries are visited in list order: document order for parsed content, followed
                // by any entries added later.
                NamedObject entry = entries.next();
                // The stored tag is looked up again, rather than the value's class, because
                // several tags share one class. An entry whose value is of another class than its
                // case expects throws ClassCastException at the cast, and one whose tag is not in
                // the table reaches default.
                switch (attributeNames.indexOf(entry.getId())) {
                    case 0:
                        // Each case mirrors the constructor's mapping: the cast type here must
                        // equal the type created for the same index there.
                        MathAccent acc = (MathAccent) entry.getValue();
                        // Passing entry.getId() as element name writes back the tag the child was
                        // read under; for example, an entry read as acc is written as acc.
                        acc.writeTo("m", w, entry.getId());
                        break;
                    case 1:
                        MathBar bar = (MathBar) entry.getValue();
                        bar.writeTo("m", w, entry.getId());
                        break;
                    case 2:
                        EffectContainer box = (EffectContainer) entry.getValue();
                        box.writeTo("m", w, entry.getId());
                        break;
                    case 3:
                        EquationBox borderBox = (EquationBox) entry.getValue();
                        borderBox.writeTo("m", w, entry.getId());
                        break;
                    case 4:
                        ChartDataPoints d = (ChartDataPoints) entry.getValue();
                        d.writeTo("m", w, entry.getId());
                        break;
                    case 5:
                        EquationArray eqArr = (EquationArray) entry.getValue();
                        eqArr.writeTo("m", w, entry.getId());
                        break;
                    case 6:
                        FractionElement f = (FractionElement) entry.getValue();
                        f.writeTo("m", w, entry.getId());
                        break;
                    case 7:
                        MathFunction func = (MathFunction) entry.getValue();
                        func.writeTo("m", w, entry.getId());
                        break;
                    case 8:
                        MathGroupElement groupChr = (MathGroupElement) entry.getValue();
                        groupChr.writeTo("m", w, entry.getId());
                        break;
                    case 9:
                        PlotLimits limLow = (PlotLimits) entry.getValue();
                        limLow.writeTo("m", w, entry.getId());
                        break;
                    case 10:
                        LimitList limUpp = (LimitList) entry.getValue();
                        limUpp.writeTo("m", w, entry.getId());
                        break;
                    case 11:
                        MathParagraph m = (MathParagraph) entry.getValue();
                        m.writeTo("m", w, entry.getId());
                        break;
                    case 12:
                        NaryElement nary = (NaryElement) entry.getValue();
                        nary.writeTo("m", w, entry.getId());
                        break;
                    case 13:
                        MathPhantom phant = (MathPhantom) entry.getValue();
                        phant.writeTo("m", w, entry.getId());
                        break;
                    case 14:
                        RadicalElement rad = (RadicalElement) entry.getValue();
                        rad.writeTo("m", w, entry.getId());
                        break;
                    case 15:
                        MathSubSup sPre = (MathSubSup) entry.getValue();
                        sPre.writeTo("m", w, entry.getId());
                        break;
                    case 16:
                        MathFractionElement sSub = (MathFractionElement) entry.getValue();
                        sSub.writeTo("m", w, entry.getId());
                        break;
                    case 17:
                        MathSubSupScript sSubSup = (MathSubSupScript) entry.getValue();
                        sSubSup.writeTo("m", w, entry.getId());
                        break;
                    case 18:
                        MathSuperScript sSup = (MathSuperScript) entry.getValue();
                        sSup.writeTo("m", w, entry.getId());
                        break;
                    case 19:
                        // Here the local can be named r because writeTo has no reader for it to
                        // hide, and no later case uses that name.
                        RunElement2 r = (RunElement2) entry.getValue();
                        r.writeTo("m", w, entry.getId());
                        break;
                    case 20:
                        // From proofErr at index 20 through moveTo at 42 the w prefix is used; the
                        // math constructs before and after use m.
                        WordTypeElement proofErr = (WordTypeElement) entry.getValue();
                        proofErr.writeTo("w", w, entry.getId());
                        break;
                    case 21:
                        RangeMarker2 permStart = (RangeMarker2) entry.getValue();
                        permStart.writeTo("w", w, entry.getId());
                        break;
                    case 22:
                        PermEnd permEnd = (PermEnd) entry.getValue();
                        permEnd.writeTo("w", w, entry.getId());
                        break;
                    case 23:
                        BookmarkName bookmarkStart = (BookmarkName) entry.getValue();
                        bookmarkStart.writeTo("w", w, entry.getId());
                        break;
                    case 24:
                        // Shared-class cases such as bookmarkEnd and commentRangeEnd run the same
                        // BookmarkRangeMarker writeTo; only the element name taken from the entry
                        // differs.
                        BookmarkRangeMarker bookmarkEnd = (BookmarkRangeMarker) entry.getValue();
                        bookmarkEnd.writeTo("w", w, entry.getId());
                        break;
                    case 25:
                        RevisionAuthorInfo moveFromRangeStart = (RevisionAuthorInfo) entry.getValue();
                        moveFromRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 26:
                        BookmarkRangeMarker moveFromRangeEnd = (BookmarkRangeMarker) entry.getValue();
                        moveFromRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 27:
                        RevisionAuthorInfo moveToRangeStart = (RevisionAuthorInfo) entry.getValue();
                        moveToRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 28:
                        BookmarkRangeMarker moveToRangeEnd = (BookmarkRangeMarker) entry.getValue();
                        moveToRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 29:
                        BookmarkRangeMarker commentRangeStart = (BookmarkRangeMarker) entry.getValue();
                        commentRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 30:
                        BookmarkRangeMarker commentRangeEnd = (BookmarkRangeMarker) entry.getValue();
                        commentRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 31:
                        CommentAuthorship customXmlInsRangeStart = (CommentAuthorship) entry.getValue();
                        customXmlInsRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 32:
                        BookmarkIdElement customXmlInsRangeEnd = (BookmarkIdElement) entry.getValue();
                        customXmlInsRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 33:
                        CommentAuthorship customXmlDelRangeStart = (CommentAuthorship) entry.getValue();
                        customXmlDelRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 34:
                        BookmarkIdElement customXmlDelRangeEnd = (BookmarkIdElement) entry.getValue();
                        customXmlDelRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 35:
                        CommentAuthorship customXmlMoveFromRangeStart = (CommentAuthorship) entry.getValue();
                        customXmlMoveFromRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 36:
                        BookmarkIdElement customXmlMoveFromRangeEnd = (BookmarkIdElement) entry.getValue();
                        customXmlMoveFromRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 37:
                        CommentAuthorship customXmlMoveToRangeStart = (CommentAuthorship) entry.getValue();
                        customXmlMoveToRangeStart.writeTo("w", w, entry.getId());
                        break;
                    case 38:
                        BookmarkIdElement customXmlMoveToRangeEnd = (BookmarkIdElement) entry.getValue();
                        customXmlMoveToRangeEnd.writeTo("w", w, entry.getId());
                        break;
                    case 39:
                        // The four InlineContentGroup tags are written alike under w and differ
                        // only in element name.
                        InlineContentGroup ins = (InlineContentGroup) entry.getValue();
                        ins.writeTo("w", w, entry.getId());
                        break;
                    case 40:
                        InlineContentGroup del = (InlineContentGroup) entry.getValue();
                        del.writeTo("w", w, entry.getId());
                        break;
                    case 41:
                        InlineContentGroup moveFrom = (InlineContentGroup) entry.getValue();
                        moveFrom.writeTo("w", w, entry.getId());
                        break;
                    case 42:
                        InlineContentGroup moveTo = (InlineContentGroup) entry.getValue();
                        moveTo.writeTo("w", w, entry.getId());
                        break;
                    case 43:
                        // oMathPara and the recursive oMath switch back to the m prefix.
                        OMathParagraph oMathPara = (OMathParagraph) entry.getValue();
                        oMathPara.writeTo("m", w, entry.getId());
                        break;
                    case 44:
                        MathContent2 oMath = (MathContent2) entry.getValue();
                        oMath.writeTo("m", w, entry.getId());
                        break;
                    // An unrecognised tag produces no output and no error, so such an entry added
                    // through addEntry is dropped at write time.
                    default:
                        break;
                }
            }
        } finally {
            // Disposal in finally releases an iterator that implements Disposable even when a
            // child's writeTo or a cast throws partway through the loop.
            if (TypeChecks.isInstanceOf(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }
        w.writeEndElement();
    }

    /**
     * Appends to the same list the constructor fills, so the entry is written after everything
     * already present. Its id must be one of the table's names and its value an instance of the
     * class that case casts to.
     */
    public final void addEntry(NamedObject item) {
        items.addItem(item);
    }

    /**
     * Returns the field itself rather than a copy, so callers that add, remove or reorder through
     * it change what writeTo emits.
     */
    public final ItemList<NamedObject> getEntries() {
        return items;
    }
}
