/*
 * Wraps one PDF outline entry whose dictionary lives in an indirect object. Getters read keys such
 * as Title, Dest, A, C, F and Count, and most setters write those keys at once. The dest, action,
 * color, italic and bold fields hold pending values that buildObject copies into the dictionary.
 * Navigation methods build fresh wrappers over the First, Next and Parent objects and pass on the
 * shared outlines handle. addChild and addChildren link children through First, Last, Next and
 * Prev, adjust Count, then call updateCounts, which rewrites Count on each ancestor in turn.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.pdf.internal.text.TextChecker;
import com.belvovio.comparison.internal.pdf.internal.encoding.TextEncoding;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfString;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.colors.BrushColors;
import com.belvovio.comparison.internal.pdf.internal.builders.Flags;
import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

import java.awt.Color;
import java.util.HashSet;
import java.util.Iterator;

public final class OutlineItem extends OutlineNode
{
    private Displayable dest;
    private Action action;
    private BrushColors color;
    private boolean italic;
    private boolean bold;
    /**
     * Used by isOpen only while the stored Count is zero. setOpen sets it to 1 or -1, and the
     * default of -1 reads as closed.
     */
    private int explicitCount = -1;

    /**
     * Document handle copied into every wrapper made by getFirstChild, getNextSibling, getParent
     * and the child iterators.
     */
    DocumentHandle outlines;

    private Object syncRoot = new Object( );

    PdfIndirectObject engineObj;

    public ArtifactFactory getEngineDict()
    {
        return engineObj.toDictionary();
    }

    public PdfIndirectObject getEngineObj()
    {
        return engineObj;
    }

    public String getTitle()
    {
        // With no Title key the title is the empty string, not null.
        if (!getEngineDict().containsKey("Title"))
        {
            return StringFormatter.Empty;
        }

        PdfString titleValue = getEngineDict().getValue("Title").toPdfString();
		// A string read back without an encoding gets a default TextEncoding before decoding, so
		// getValue has something to decode with.
		if (titleValue.getEncoding() == null) {
			titleValue.setEncoding(new TextEncoding());
		}
		// NUL characters in the decoded value are removed from the returned title.
		return StringFormatter.replace(titleValue.getValue(), "\0", StringFormatter.Empty);
    }

    public void setTitle(String value)
    {
    	// Uses literal type 3 when TextChecker accepts the value as plain text, otherwise type 6.
    	int titleType = 6;
		if (TextChecker.isPlainText(value)) {
			titleType = 3;
		}
        PdfString titleValue = new PdfTextLiteral(engineObj, value, titleType);

        titleValue.setOwner(engineObj);
        getEngineDict().set("Title", titleValue);
    }

    public Displayable getDest()
    {
        if (engineObj != null)
        {
            if (getEngineDict().containsKey("Dest"))
            {
                // A value set through setDest wins, and Dest is parsed from the dictionary only
                // when the field is null. The parsed result is not stored, so each call parses
                // again.
                if (dest == null)
                {
                    return FloatSize.parseDestination(getEngineDict().getValue("Dest"));
                }
                else
                {
                    return dest;
                }
            }
            else
            {
                return dest;
            }
        }
        else
        {
            return dest;
        }
    }

    public void setDest(Displayable value)
    {
        dest = value;
        if (dest != null)
        {
            // Written at once with a null document argument, whereas buildObject passes its
            // document. A null value clears only the field and leaves an existing Dest key in
            // place.
            getEngineDict().set("Dest", FloatSize.createDestination(null, dest));
        }
    }

    public Action getAction()
    {
        if (engineObj != null)
        {
            if (getEngineDict().containsKey("A"))
            {
                if (action == null)
                {
                    return Action.fromDictionary(getEngineDict().getValue("A").toDictionary());
                }
                else
                {
                    return action;
                }
            }
            else
            {
                return action;
            }
        }
        else
        {
            return action;
        }
    }

    public void setAction(Action value)
    {
        // Only stored here. The A key is written later, by buildObject.
        action = value;
    }

    public Color getColor()
    {
        
        if (engineObj != null)
        {
            // When an engine object exists, the colour always comes from the C array, even if a
            // colour was set earlier.
            return (DateFormatter.toColor(TypeHelper.<ArrayObject>castAs(getEngineDict().get("C"), ArrayObject.class)));
        }
        else
        {
            // Without an engine object, falls back to the stored colour or to a default
            // BrushColors.
            return (color != null ? color : new BrushColors()).toColor();
        }
    }

    public void setColor(Color value)
    {
        if (engineObj != null)
        {
            // Keeps the dictionary and the field in step, so buildObject later writes the same
            // colour again.
            getEngineDict().set("C", DateFormatter.toColorArray(engineObj, value));
        }

        color = BrushColors.fromColor(value);
    }

    public boolean getItalic()
    {
        // Bit 0x1 of F is italic and bit 0x2 is bold. A missing F reads as 0, so neither style is
        // set.
        return (DateFormatter.getInt(getEngineDict(), "F", 0) & 0x1) != 0;
    }

    public void setItalic(boolean italic)
    {
        this.italic = italic;
        // Changes only bit 0x1 and keeps the others. For example, F=2 becomes 2|1=3, and clearing
        // it on 3 gives 3&~1=2.
        int flags = DateFormatter.getInt(getEngineDict(), "F", 0);
        if (italic)
        {
            getEngineDict().set("F", new PdfNumber(flags | 0x1));
        }
        else
        {
            getEngineDict().set("F", new PdfNumber(flags & ~0x1));
        }
    }

    public boolean getBold()
    {
        return (DateFormatter.getInt(getEngineDict(), "F", 0) & 0x2) != 0;
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
        // Changes only bit 0x2. For example, F=1 becomes 1|2=3, and clearing it on 3 gives 3&~2=1.
        int flags = DateFormatter.getInt(getEngineDict(), "F", 0);
        if (bold)
        {
            getEngineDict().set("F", new PdfNumber(flags | 0x2));
        }
        else
        {
            getEngineDict().set("F", new PdfNumber(flags & ~0x2));
        }
    }



    public OutlineItem getFirstChild()
    {
        if (getEngineDict().containsKey("First"))
        {
            // Each call makes a new wrapper, so two calls never return the same instance.
            OutlineItem result = new OutlineItem(TypeHelper.castAs(getEngineDict().get("First"), PdfIndirectObject.class));
            result.outlines = outlines;
            return result;
        }
        else
        {
            return null;
        }

    }

    public OutlineItem getNextSibling()
    {

        if (getEngineDict().containsKey("Next"))
        {
            OutlineItem result = new OutlineItem(TypeHelper.castAs(getEngineDict().get("Next"), PdfIndirectObject.class));
            result.outlines = outlines;
            return result;
        }
        else
        {
            return null;
        }

    }

    public OutlineNode getParent()
    {
        if (getEngineDict().containsKey("Parent"))
        {
            ArtifactFactory parentDict = getEngineDict().get("Parent").toDictionary();
            if (parentDict != null)
            {
                // A parent whose Type name is Outlines is the outline root and is wrapped as
                // TextXForm. Any other parent is wrapped as an OutlineItem.
                if (parentDict.containsKey("Type") && parentDict.get("Type").toName() != null && "Outlines".equals(parentDict.get("Type").toName().getName()))
                {
                    return new TextXForm(outlines);
                }
                else
                {
                    OutlineItem result = new OutlineItem(TypeHelper.castAs((getEngineDict().get("Parent")), PdfIndirectObject.class));
                    result.outlines = outlines;
                    return result;
                }

            }
            else
            {
                return null;
            }

        }
        else
        {
            return null;
        }
    }

    @Override
    void updateCounts()
    {
        // Recomputes this entry's Count first, then walks up so that every ancestor's total takes
        // in the change.
        getEngineDict().set("Count", new PdfNumber(computeCount()));
        if (getParent() != null)
        {
            getParent().updateCounts();
        }
    }

    /**
     * Count is the number of direct children plus the positive Counts of open children; closed
     * children add nothing. A negative stored Count marks this entry closed, and the total is then
     * negated. For example, with 3 children whose Counts are 2, -4 and 0, the total is 3+2=5, or
     * -5 if this entry is closed.
     */
    private int computeCount()
    {
        int openMult = 1;
        if (getEngineDict().containsKey("Count"))
        {
            if (getEngineDict().get("Count").toNumber().toDouble() < 0)
            {
                openMult = 0;
            }
        }
        int count = size();
        for (OutlineItem ni : this)
        {
            if (ni.getCount() > 0)
            {
                count += ni.getCount();
            }
        }

        if (openMult == 0)
        {
            count = -count;
        }
        return count;
    }

    public int getCount()
    {
        return readCount();
    }

    private int readCount()
    {
        return DateFormatter.getInt(getEngineDict(), "Count", 0);
    }

    public boolean isOpen()
    {
        // A zero or missing Count gives no open state, so the last setOpen choice decides, and the
        // result is closed when setOpen was never called.
        if (readCount() == 0)
        {
            if (explicitCount > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return NumberRounder.sign(readCount()) > 0;
        }
    }

    public void setOpen(boolean value)
    {
        if (readCount() == 0)
        {
            // The choice is remembered only while Count is zero, because a non-zero Count carries
            // its own sign.
            explicitCount = (value ? 1 : -1);
        }

        if (value)
        {
            // Count is rewritten only when the key already exists. Opening stores the number of
            // direct children, for example 3, and closing stores -|Count|, so 5 becomes -5.
            if (getEngineDict().containsKey("Count"))
            {
                getEngineDict().set("Count", new PdfNumber(NumberRounder.abs(size())));
            }
        }
        else
        {
            if (getEngineDict().containsKey("Count"))
            {
                getEngineDict().set("Count", new PdfNumber(-NumberRounder.abs(getCount())));
            }
        }
        // The change of sign alters what this entry adds to its ancestors, so their Counts are
        // recomputed.
        if (getParent() != null)
        {
            getParent().updateCounts();
        }
    }

    public OutlineItem(PdfIndirectObject engineObj)
    {
        this.engineObj = engineObj;
    }

    public OutlineItem(TextXForm outlines)
    {
        // Makes an empty dictionary in the root's document under a newly allocated object number
        // with generation 0, and keeps the root's document handle.
        PdfDictionary engineDict = new PdfDictionary(outlines.documentHandle.getEngineDocument());
        this.engineObj = Flags.createIndirectObject(outlines.documentHandle.getEngineDocument(), outlines.documentHandle.getEngineDocument().getRegistry()
                .allocateObjectNumber(), 0, engineDict);
        this.outlines = outlines.documentHandle;
    }


    PdfIndirectObject buildObject(PdfDictionaryType doc)
    {
        ArtifactFactory engineDict;
        // Creates the indirect object only when there is none yet; otherwise the existing
        // dictionary is updated in place.
        if (engineObj == null)
        {
            engineDict = new PdfDictionary(doc);
            this.engineObj = Flags.createIndirectObject(doc, doc.getRegistry().allocateObjectNumber(), 0, engineDict);
        }
        else
        {
            engineDict = getEngineDict();
        }

        if (dest != null)
        {
            engineDict.set("Dest", FloatSize.createDestination(doc, dest));
        }

        if (action != null)
        {
            engineDict.set("A", action.toPdfObject());
        }

        if (color != null)
        {
            engineDict.set("C", DateFormatter.toColorArray(doc, color.toColor()));
        }
        else if (!engineDict.containsKey("C"))
        {
            engineDict.set("C", DateFormatter.toColorArray(doc, new BrushColors().toColor()));
        }

        // F is replaced only when italic or bold was set through this wrapper. Otherwise any
        // existing F stays as it is.
        if (italic || bold)
        {
            engineDict.set("F", new PdfNumber((italic ? 0x1 : 0) | (bold ? 0x2 : 0)));
        }

        return engineObj;
    }

    final void setParent(OutlineItem value)
    {
        if (value == null)
        {
            getEngineDict().remove("Parent");
        }
        else
        {
            // Stores a reference to the parent's indirect object, so the parent must already have
            // one.
            getEngineDict().set("Parent", value.engineObj);
        }
    }

    void setNext(PdfIndirectObject value)
    {
        if (engineObj == null)
        {
            return;
        }
        getEngineDict().set("Next", value);
    }

    @Override
    public Iterator<OutlineItem> iterator()
    {
        return new TextXForm.ChildIterator(getEngineDict(), outlines);
    }

    private TextXForm.ChildIterator childIterator()
    {
        return new TextXForm.ChildIterator(getEngineDict(), outlines);
    }

    public void addChild(OutlineItem value)
    {
        // The parent link is set before the child's object is built, so the child's dictionary
        // already holds Parent when it is linked.
        value.setParent(this);
        PdfIndirectObject pdfObj = value.buildObject((PdfDictionaryType) (TypeHelper.<PdfDictionaryType>castAs(value.engineObj, PdfDictionaryType.class)));
        // The first child added to an empty list becomes First as well as Last.
        if (!getEngineDict().containsKey("First"))
        {
            getEngineDict().set("First", pdfObj);
        }

        // When a last child exists, it gets Next pointing to the new child, and the new child gets
        // Prev pointing back to it.
        if (getEngineDict().containsKey("Last"))
        {
            PdfIndirectObject last = getEngineDict().get("Last").toIndirectObject();
            last.toDictionary().set("Next", pdfObj);
            getEngineDict().set("Last", pdfObj);
            pdfObj.toDictionary().set("Prev", last);
        }
        getEngineDict().set("Last", pdfObj);

        // Adds one with the current sign. For example, 3 becomes 4, -3 becomes -4, and a missing
        // Count becomes 0-1=-1. updateCounts then recomputes the value from the children.
        getEngineDict().set("Count", new PdfNumber(readCount()+countSign()));
        updateCounts();
    }

    final void addChildren(IGenericEnumerable<OutlineItem> value)
    {
        if (value == null)
        {
            return;
        }

        ItemList<PdfIndirectObject> kids = new ItemList<PdfIndirectObject>();
        // Each child gets its parent set and its object built before any linking starts.
        for (OutlineItem child : value)
        {
            child.setParent(this);
            kids.addItem(child.buildObject((PdfDictionaryType) child.engineObj));
        }

        // A null or empty input leaves the dictionary untouched.
        if (kids.size() == 0 )
        {
            return;
        }

        if (!getEngineDict().containsKey("First"))
        {
            getEngineDict().add("First", kids.get_Item(0));
        }
        PdfIndirectObject last = null;
        if (getEngineDict().containsKey("Last"))
        {
            last = getEngineDict().get("Last").toIndirectObject();
        }


        // Appends the new kids after any existing Last and chains each one to the previous one
        // through Next and Prev.
        for (PdfIndirectObject kid : kids)
        {
            if (last != null)
            {
                last.toDictionary().set("Next", kid);
                kid.toDictionary().set("Prev", last);
            }
            last = kid;
        }
        getEngineDict().set("Last", last);

        // The Count changes by the number of kids, keeping its sign. For example, 2 with 3 kids
        // becomes 5, and -2 becomes -5.
        getEngineDict().set("Count", new PdfNumber(readCount() + kids.size() * countSign()));
        updateCounts();

    }

    private int countSign()
    {
        // Only a positive Count counts as open. A zero or missing Count gives -1.
        int openMult = -1;
        if (getEngineDict().containsKey("Count"))
        {
            if (getEngineDict().get("Count").toNumber().toDouble() > 0)
            {
                openMult = 1;
            }
        }

        return openMult;
    }


    public int size()
    {
        int count = 0;
        // hasNext() advances the child iterator
        Iterator<OutlineItem> iterator = childIterator();
        while (iterator.hasNext())
        {
            count++;
        }
        return count;
    }

    public int getLevel()
    {
        int level = 0;
        OutlineNode up = getParent();
        // Object numbers already visited stop the walk if the parent chain loops back on itself.
        HashSet<Integer> emitted = new HashSet<Integer>();
        while (up != null)
        {
            if (TypeHelper.isInstance(up, OutlineItem.class))
            {
                OutlineItem node = (OutlineItem) up;
                int objNo = node.engineObj.getObjectNumber();
                if (emitted.contains(objNo))
                {
                    break;
                }
                emitted.add(objNo);
                up = node.getParent();
            }
            else
            {
                up = null;
            }

            // Each step up adds one, and the step onto the outline root counts too. A child of the
            // root is level 1, and its child is level 2.
            level++;
        }
        return level;
    }
}
