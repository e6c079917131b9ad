/*
 * Wraps one PDF outline entry and reads or writes its dictionary, which getDict obtains from
 * fieldRef on each call. Title, flags and Count are read straight from dictionary keys.
 * Destination, action and color are cached in fields that win over, or stand in for, the stored
 * entries, and buildRef writes them out later. Navigation methods build new OutlineItem wrappers
 * around the Last, Prev, Next and Parent references, and each wrapper carries the same document.
 * addChild links a child into this entry's First/Last chain and the Prev/Next sibling links.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.engine.core.Border3;
import com.belvovio.comparison.internal.c.a.pd.engine.core.PdfValueUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.iteration.FieldEnumerator;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFontRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.c.a.pd.engine.records.EmptyRecord;
import com.belvovio.comparison.internal.c.a.pd.engine.text.Title3Fontification;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;

import java.awt.Color;
import java.util.Iterator;

public final class OutlineItem implements Iterable {
    /**
     * These are pending values from the setters: buildRef writes destination, action and color
     * into the dictionary, but only when they are non-null.
     */
    private PdfEntity destination;
    private PdfAction action;
    private Color color;
    /**
     * Italic and bold are kept beside the F entry so that buildRef can rebuild F, which it does
     * only when at least one of them is true.
     */
    private boolean italic;
    private boolean bold;
    /**
     * This value stays -1 inside this class, so getOpen treats Count 0 as closed and addChild
     * lowers Count by one for each child.
     */
    private int openCount = -1;
    public Border3 document;
    private Object lock = new Object();

    public PdfDictionary getDict() {
        return fieldRef.toDictionary();
    }

    PdfFieldRef fieldRef;

    public String getTitle() {
        // An item without a Title entry yields an empty string rather than null.
        if (!getDict().containsKey("Title")) {
            return "";
        }
        PdfFontRef fontRef = getDict().getResolved("Title").toFontRef();
        // A Title3Fontification is attached only when the string has none, so that getText can
        // produce text; NUL characters are then removed from the result.
        if (fontRef.getFontification() == null) {
            fontRef.setFontification(new Title3Fontification());
        }
        return StringUtils.replace(fontRef.getText(), "\0", StringUtils.EMPTY);
    }

    public void setTitle(String value) {
        // The new string is owned by this item's reference before it replaces any existing Title.
        PdfFontRef s = new PdfStringValue(fieldRef, value, 6);
        s.setOwner(fieldRef);
        getDict().put("Title", s);
    }

    public PdfEntity getDestination() {
        if (fieldRef != null) {

            if (getDict().containsKey("Dest")) {
                // A destination cached by setDestination wins. The Dest entry is parsed only when
                // nothing is cached, and the parsed result is not stored.
                if (destination == null) {
                    return DestinationFactory.parse(getDict().getResolved("Dest"));
                } else {
                    return destination;
                }
            } else {
                return destination;
            }
        } else {
            return destination;
        }
    }

    public void setDestination(PdfEntity dest) {
        destination = dest;
        // A null destination clears only the cached field, and any Dest entry already in the
        // dictionary stays.
        if (destination != null) {
            getDict().put("Dest", DestinationFactory.toPdfObject(null, destination));
        }
    }

    public PdfAction getAction() {
        if (fieldRef != null) {

            if (getDict().containsKey("A")) {
                // As in getDestination, a cached action wins. Otherwise the A entry is turned into
                // a new PdfAction on every call.
                if (action == null) {
                    return PdfAction.createAction(getDict().getResolved("A").toDictionary());
                } else {
                    return action;
                }
            } else {
                return action;
            }
        } else {
            return action;
        }
    }

    /**
     * Stores the action only; the A entry is written later by buildRef.
     */
    public void setAction(PdfAction value) {
        action = value;
    }

    public Color getColor() {
        // When a reference exists, the C array is converted on every call and the value from
        // setColor is not used here; that value reaches the dictionary only through buildRef.
        if (fieldRef != null) {
            return (Color) PdfValueUtils.toColor(CssUtils.cast(getDict().get("C"), PdfArray.class));
        } else {
            return color;
        }
    }

    public void setColor(Color value) {
        color = value;
    }

    public boolean getItalic() {
        // Bit value 1 of F marks italic and bit value 2 marks bold, so F = 3 reads as both; a
        // missing F counts as 0.
        return (PdfValueUtils.getInt(getDict(), "F", 0) & 1) != 0;
    }

    public void setItalic(boolean value) {
        // Clearing uses a mask: F = 3 with value false becomes 3 & ~1 = 2, which leaves bold set.
        italic = value;
        int flags = PdfValueUtils.getInt(getDict(), "F", 0);
        if (value) {
            getDict().put("F", new PdfNumberValue(flags | 1));
        } else {
            getDict().put("F", new PdfNumberValue(flags & (~1)));
        }
    }

    public boolean getBold() {
        return (PdfValueUtils.getInt(getDict(), "F", 0) & 2) != 0;
    }

    public void setBold(boolean value) {
        // Uses the same masking as setItalic, on bit value 2: F = 1 becomes 3 when bold is set.
        bold = value;
        int flags = PdfValueUtils.getInt(getDict(), "F", 0);
        if (value) {
            getDict().put("F", new PdfNumberValue(flags | 2));
        } else {
            getDict().put("F", new PdfNumberValue(flags & (~2)));
        }
    }

    /**
     * Each call builds a new wrapper around the Last reference, so two calls return distinct
     * objects for the same entry.
     */
    public OutlineItem getLast() {
        if (getDict().containsKey("Last")) {
            OutlineItem item = new OutlineItem(CssUtils.cast(getDict().get("Last"), PdfFieldRef.class));
            item.document = document;
            return item;
        } else {
            return null;
        }
    }

    public OutlineItem getPrev() {
        if (getDict().containsKey("Prev")) {
            OutlineItem item = new OutlineItem(CssUtils.cast(getDict().get("Prev"), PdfFieldRef.class));
            item.document = document;
            return item;
        } else {
            return null;
        }
    }

    public OutlineItem getNext() {
        if (getDict().containsKey("Next")) {
            OutlineItem item = new OutlineItem(CssUtils.cast(getDict().get("Next"), PdfFieldRef.class));
            item.document = document;
            return item;
        } else {
            return null;
        }
    }

    /**
     * Returns Object because the parent is either the outline root, which is recognised by Type
     * Outlines and wrapped as Bookmarks, or another OutlineItem. It returns null when Parent is
     * absent or toDictionary gives null.
     */
    public Object getParent() {
        if (getDict().containsKey("Parent")) {
            PdfDictionary item = getDict().get("Parent").toDictionary();
            if (item != null) {
                if (item.containsKey("Type") && item.get("Type").toName() != null && "Outlines".equals(item.get("Type").toName().getValue())) {
                    return new Bookmarks(document);
                } else {
                    OutlineItem outlineItem = new OutlineItem(CssUtils.cast(getDict().get("Parent"), PdfFieldRef.class));
                    outlineItem.document = document;
                    return outlineItem;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public int size() {
        // The sign of Count carries the open state, so the child count is its absolute value:
        // Count -3 gives 3.
        return MathUtil.abs(count());
    }

    private int count() {
        return PdfValueUtils.getInt(getDict(), "Count", 0);
    }

    public boolean getOpen() {
        // With Count 0, openCount (-1) decides, so the item reports closed; otherwise a positive
        // Count means open.
        if (count() == 0) {
            return openCount > 0;
        } else {
            return MathUtil.sign(count()) > 0;
        }
    }

    /**
     * Keeps the given reference as is; the caller must set document, as the navigation methods do.
     */
    public OutlineItem(PdfFieldRef dict) {
        fieldRef = dict;
    }

    /**
     * Creates an empty dictionary in the bookmarks' document and wraps it in a reference numbered
     * by the object table's nextNumber(), so getDict works at once.
     */
    public OutlineItem(Bookmarks bookItems) {
        PdfDictionaryCopy copy = new PdfDictionaryCopy(bookItems.document.getPdfDocument());
        fieldRef = EmptyRecord.createReference(bookItems.document.getPdfDocument(), bookItems.document.getPdfDocument().getObjectTable().nextNumber(), 0, copy);
        document = bookItems.document;
    }

    /**
     * Makes sure a reference exists, writes the pending destination, action, color and flags into
     * the dictionary, and returns the reference that addChild then links.
     */
    PdfFieldRef buildRef(PdfDocumentRef doc) {
        PdfDictionary dict;
        if (fieldRef == null) {
            dict = new PdfDictionaryCopy(doc);
            fieldRef = EmptyRecord.createReference(doc, doc.getObjectTable().nextNumber(), 0, dict);
        } else {
            dict = getDict();
        }

        if (destination != null) {
            dict.put("Dest", DestinationFactory.toPdfObject(doc, destination));
        }
        if (action != null) {
            dict.put("A", action.getDestination());
        }
        if (color != null) {
            dict.put("C", PdfValueUtils.fromColor(doc, color));
        }
        // F is rebuilt only from the cached flags and replaces any other bits: italic plus bold
        // gives 1 | 2 = 3. If neither is true, F is left as it is.
        if (italic || bold) {
            dict.put("F", new PdfNumberValue((italic ? 1 : 0) | (bold ? 2 : 0)));
        }

        return fieldRef;
    }

    /**
     * Only Bookmarks, OutlineItem or null are accepted: Bookmarks supplies its reference through
     * buildRef, and an item supplies its fieldRef.
     */
    void setParent(Object value) {
        if (value == null) {
            getDict().remove("Parent");
        } else if (value instanceof Bookmarks) {
            getDict().put("Parent", CssUtils.cast(value, Bookmarks.class).buildRef(fieldRef));
        } else if (value instanceof OutlineItem) {
            getDict().put("Parent", CssUtils.cast(value, OutlineItem.class).fieldRef);
        } else {
            throw new AnnotationException("Parent must be OutlineCollection or OutlineItemCollection");
        }
    }

    void setPrev(OutlineItem value) {
        if (value == null) {
            getDict().remove("Prev");
        } else {
            getDict().put("Prev", value.fieldRef);
        }
    }

    void setNext(PdfFieldRef value) {
        // An item without a reference ignores the call instead of creating a dictionary.
        if (fieldRef == null) {
            return;
        }
        getDict().put("Next", value);
    }

    /**
     * Walks this entry's children through Bookmarks.OutlineItemEnumerator and passes the document
     * so that each yielded item shares it; iterator() delegates here.
     */
    public FieldEnumerator getEnumerator() {
        return new Bookmarks.OutlineItemEnumerator(getDict(), document);
    }

    public void addChild(OutlineItem child) {
        // The order of steps matters. Prev must be read from the current Last before Last is
        // replaced, and size() is read before Count changes. For an empty parent, the first child
        // becomes First and Last and Count becomes -1. A second child gets Prev set to the first,
        // the first gets Next, and Count becomes -2.
        child.setParent(this);
        if (size() != 0) {
            child.setPrev(getLast());
        }
        PdfFieldRef r = child.buildRef(CssUtils.cast(child.fieldRef, PdfDocumentRef.class));
        if (size() == 0) {
            getDict().put("First", r);
        }
        getDict().put("Last", r);
        // getLast now returns the new child, so its Prev is the old last item, which receives the
        // Next link.
        if (getLast().getPrev() != null) {
            getLast().getPrev().setNext(r);
        }
        // a negative count marks a closed item
        getDict().put("Count", new PdfNumberValue((double) (count() + openCount)));
    }

    /**
     * Counts steps up the Parent chain, including the last step to the root: an item whose parent
     * is Bookmarks has level 1, and an item with no Parent has level 0.
     */
    public int getLevel() {
        int level = 0;
        Object parent = getParent();
        while (parent != null) {
            if (parent instanceof OutlineItem) {
                parent = ((OutlineItem) parent).getParent();
            } else {
                parent = null;
            }
            ++level;
        }
        return level;
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
