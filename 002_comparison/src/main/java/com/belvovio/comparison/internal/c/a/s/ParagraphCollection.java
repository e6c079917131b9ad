/*
 * Holds the ordered paragraphs of one text frame and keeps them tied to it. Every paragraph it
 * takes in gets this collection as parent and is subscribed, and change notices arriving through
 * notify end in invalidate. Each add, insert, remove or clear also ends in invalidate, which
 * raises the version counter and invalidates the frame's format, so comparing getVersion values
 * shows whether anything was edited. getText and setText turn the list into one
 * carriage-return-separated string and back. Removals, clear and setText fire the paragraphChanged
 * event to the handlers held in paragraphChangedHandlers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.EventHandler;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

public final class ParagraphCollection implements IParagraphCollection, IShapeParent, ISlideContainer
{
    private static final ParagraphFormat defaultFormat = new ParagraphFormat(null);
    /**
     * Owning frame, fixed at construction; it is also the immediate parent and the source of slide
     * and presentation.
     */
    private final TextFrame textFrame;
    private final List<IParagraph> paragraphs;
    private Table table;
    /**
     * Separator that setText splits on and getText joins with; only the carriage return counts, so
     * a line feed stays inside a paragraph's text.
     */
    final static char[] newLineChars = new char[]{'\r'};
    /**
     * Dispatcher assigned by the initializer of paragraphChangedHandlers; it has no initializer of
     * its own, so field setup does not overwrite that assignment.
     */
    private EventHandler<ParagraphChangedArgs> paragraphChanged;

    @Override
    public final int getCount()
    {
        return paragraphs.size();
    }

    @Override
    public final IParagraph get_Item(int index)
    {
        return paragraphs.get_Item(index);
    }

    final IParagraph addNewParagraph()
    {
        final Paragraph paragraph = new Paragraph();
        add(paragraph);
        return paragraph;
    }


    @Override
    public final void add(IParagraph value)
    {

        // A paragraph may belong to one collection only; the parent link is set before the list
        // insert, so a second add of the same paragraph throws.
        if (((Paragraph)value).getParentCollection() != null)
            throw new PptxEditException("Cannot add paragraph that is already added to another collection");
        ((Paragraph)value).setParentCollection(this);
        // Numbering carry-over applies when the last paragraph has a start number (not -1), the
        // new one has none (-1), and both bullets are of type 2. For example, previous start 3 and
        // new -1 gives the new bullet start 3.
        if (paragraphs.size() > 0)
        {
            final IParagraphFormat paragraphFormat = value.getParagraphFormat();
            // The previous paragraph is read through the text frame's paragraph collection at
            // index size - 1, before the new one is appended.
            final IParagraphFormat previousFormat = getTextFrame().getParagraphs().get_Item(paragraphs.size() - 1).getParagraphFormat();
            // continue the numbering of the previous numbered paragraph
            if (previousFormat.getBullet().getNumberedBulletStartWith() != -1 &&
                    paragraphFormat.getBullet().getNumberedBulletStartWith() == -1 &&
                    previousFormat.getBullet().getType() == 2 &&
                    paragraphFormat.getBullet().getType() == 2)
                paragraphFormat.getBullet().setNumberedBulletStartWith(
                        previousFormat.getBullet().getNumberedBulletStartWith());
        }
        paragraphs.addItem(value);
        // Subscribing after the append means later change notices from this paragraph reach notify
        // and invalidate.
        attachParagraph((Paragraph)value);
        invalidate();
    }

    /**
     * Appends copies of the source paragraphs, not the originals, so the source keeps ownership.
     * Returns the index of the first copy, which is the old count, or -1 when nothing is added.
     */
    @Override
    public final int add(IParagraphCollection value)
    {
        int count = getCount();
        if (value.getCount() == 0)
            return -1;
        // A lone paragraph whose joined portion text is empty counts as nothing to add, so no copy
        // is made and -1 is returned.
        if (value.getCount() == 1)
        {
            Paragraph p = (Paragraph)value.get_Item(0);
            if (p.joinPortionTexts().length() == 0)
            {
                return -1;
            }
        }
        // Rounds capacity to a multiple of 16 above the needed size: 5 + 3 = 8, then 8 & -16 = 0,
        // then 16; 30 + 2 = 32 stays 32, then 48. Capacity is only raised, never lowered.
        int minCapacity = paragraphs.size() + value.getCount();
        minCapacity &= -16;
        minCapacity += 16;
        if (minCapacity > paragraphs.getCapacity())
            paragraphs.setCapacity(minCapacity);
        Iterator iterator = value.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Copies bypass add(IParagraph), so there is no bullet-numbering carry-over and no
                // per-item invalidate; a single invalidate follows the loop.
                final Paragraph paragraph = (Paragraph)iterator.next();
                final Paragraph copy = new Paragraph(paragraph);
                copy.setParentCollection(this);
                attachParagraph(copy);
                paragraphs.addItem(copy);
            }
        }
        finally
        {
            // Iterators that implement IDisposable are disposed even when a cast or copy throws
            // mid-loop.
            if (TypeChecks.isOfType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        invalidate();
        return count;
    }


    @Override
    public final void insert(int index, IParagraph value)
    {
        // Same ownership rule as add, but no bullet numbering is carried over from the
        // neighbouring paragraph.
        if (((Paragraph)value).getParentCollection() != null)
            throw new PptxEditException("Cannot insert paragraph that is already added to another collection");
        ((Paragraph)value).setParentCollection(this);
        attachParagraph((Paragraph)value);
        paragraphs.insertItem(index, value);
        invalidate();
    }


    @Override
    public final void clear()
    {
        // Parents are cleared before the list empties, so each released paragraph can be added
        // elsewhere; the event then fires with a null paragraph.
        Iterator iterator = paragraphs.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((Paragraph)iterator.next()).setParentCollection(null);
            }
        }
        finally
        {
            if (TypeChecks.isOfType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        paragraphs.clear();
        notifyParagraphChanged(null);
        invalidate();
    }


    @Override
    public final void removeAt(final int index)
    {
        // The item is fetched before removal so it can be passed to the event and unsubscribed
        // afterwards.
        final Paragraph paragraph = (Paragraph)get_Item(index);
        paragraph.setParentCollection(null);
        paragraphs.removeAt(index);
        notifyParagraphChanged(paragraph);
        detachParagraph(paragraph);
        invalidate();
    }


    @Override
    public final boolean remove(IParagraph item)
    {
        final Paragraph paragraph = (Paragraph)item;
        paragraph.setParentCollection(null);
        // invalidate runs only when removeItem reports that the item was in the list.
        boolean result = paragraphs.removeItem(paragraph);
        notifyParagraphChanged(paragraph);
        detachParagraph(paragraph);
        if (result)
            invalidate();
        return result;
    }


    @Override
    public final IGenericEnumerator<IParagraph> iterator()
    {
        return paragraphs.iterator();
    }

    /**
     * Returns -1 for a paragraph whose parent is another collection or none, otherwise its list
     * position.
     */
    final int findIndex(Paragraph paragraph)
    {
        return ObjectEquals.areEqual(this, paragraph.getParentCollection()) ? this.paragraphs
                .indexOf(paragraph) : -1;
    }

    /**
     * Change counter raised by each invalidate.
     */
    private long version;
    /**
     * Called after every structural edit and every paragraph change notice; it also invalidates
     * the frame's format and marks the frame initialized.
     */
    final void invalidate()
    {
        version++;
        getTextFrame().format.invalidate();
        getTextFrame().setInitialized(true);
    }

    final void onParagraphChanged(Paragraph paragraph)
    {
        invalidate();
    }

    @Override
    public final IShapeParent getParent_Immediate()
    {
        return textFrame;
    }

    final TextFrame getTextFrame()
    {
        return textFrame;
    }

    final long getVersion()
    {
        return version;
    }

    /**
     * Joins portion texts with one carriage return between paragraphs and none at the end:
     * paragraphs a, empty and b give a\r\rb; no paragraphs give an empty string.
     */
    final String getText()
    {
        if (getCount() == 0)
            return "";
        final com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder builder =
                new com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder(((Paragraph)get_Item(0)).joinPortionTexts());
        for (int paragraphIndex = 1; paragraphIndex < getCount(); paragraphIndex++)
        {
            builder.appendChar('\r');
            builder.append(((Paragraph)get_Item(paragraphIndex)).joinPortionTexts());
        }
        return builder.toString();
    }

    /**
     * Replaces all paragraphs with one per carriage-return-separated piece of value. It then
     * copies paragraph format from the old first paragraph, and portion format from that
     * paragraph's first portion, or from its end-paragraph portion format when it has no portions.
     */
    final void setText(String value)
    {
        Paragraph copyParagraph = null;
        Portion copyPortion = null;
        // The old first paragraph and a template portion are captured before the list is emptied;
        // they serve only as format sources.
        if (this.getCount() > 0)
        {
            copyParagraph = (Paragraph)get_Item(0);
            if (copyParagraph.getPortions().getCount() > 0)
                copyPortion = (Portion)copyParagraph.getPortions().get_Item(0);
            else if (copyParagraph.attachEndParagraphFormat() != null)
                copyPortion = new Portion((PortionFormat)copyParagraph.getEndParagraphPortionFormat());
            Iterator iterator = paragraphs.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ((Paragraph)iterator.next()).setParentCollection(null);
                }
            }
            finally
            {
                if (TypeChecks.isOfType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
            paragraphs.clear();
        }
        int index = 0;
        // Split trace: a\rb gives a and b; a\r gives only a, since index then equals the length;
        // \ra gives an empty piece and a. Each piece goes through add, so numbering carry-over and
        // invalidate run once per paragraph.
        while (index < value.length())
        {
            int newLineIndex = StringUtil.indexOfAny(value, newLineChars, index);
            if (newLineIndex < 0)
                newLineIndex = value.length();
            final Paragraph paragraph = new Paragraph();
            paragraph.getPortions().add(new Portion(StringUtil.substring(value, index, newLineIndex - index)));
            add(paragraph);
            index = newLineIndex + 1;
        }
        // An empty value still leaves one paragraph holding one empty portion.
        if (this.getCount() == 0)
        {
            this.add(new Paragraph());
            get_Item(0).getPortions().add(new Portion(""));
        }
        // Fires with the old first paragraph, or with null when the collection was empty before.
        notifyParagraphChanged(copyParagraph);
        if (copyParagraph != null)
        {
            Iterator iterator = iterator();
            try
            {
                while (iterator.hasNext())
                {
                    final Paragraph paragraph = (Paragraph)iterator.next();
                    // Every new paragraph and each of its portions take the captured formats, so
                    // the rewritten text keeps the look of the old first paragraph.
                    paragraph.assignFormatFrom(copyParagraph);
                    if (copyPortion != null)
                    {
                        Iterator portionIterator = paragraph.getPortions().iterator();
                        try
                        {
                            while (portionIterator.hasNext())
                            {
                                ((Portion)portionIterator.next()).assignFrom(copyPortion);
                            }
                        }
                        finally
                        {
                            if (TypeChecks.isOfType(portionIterator, IDisposable.class))
                                ((IDisposable)portionIterator).dispose();
                        }
                    }
                }
            }
            finally
            {
                if (TypeChecks.isOfType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
    }

    @Override
    public final IBaseSlide getSlide()
    {
        return getTextFrame().getSlide();
    }

    @Override
    public final IPresentation getPresentation()
    {
        return getTextFrame().getPresentation();
    }

    /**
     * Paired with detachParagraph, which removeAt and remove call after taking a paragraph out.
     */
    private void attachParagraph(IParagraphChangeSource paragraph)
    {
        paragraph.subscribe(this);
    }

    private void detachParagraph(IParagraphChangeSource paragraph)
    {
        paragraph.unsubscribe(this);
    }

    /**
     * Receives change notices; the sender must be a Paragraph, and each notice ends in invalidate.
     */
    @Override
    public final void notify(Object sender)
    {
        final Paragraph paragraph = (Paragraph)sender;
        onParagraphChanged(paragraph);
    }

    /**
     * Resolves the owning Table from the text frame through a one-element array that
     * resolveComponent fills.
     */
    ParagraphCollection(TextFrame parentImmediate)
    {
        textFrame = parentImmediate;
        paragraphs = new List<IParagraph>();
        Table[] tables = { table };
        ComponentResolver.resolveComponent(Table.class, parentImmediate, tables);
        table = tables[0];
    }

    //@formatter:off
    final ChangeEvent<EventHandler<ParagraphChangedArgs>> paragraphChangedHandlers = new ChangeEvent<EventHandler<ParagraphChangedArgs>>()
    {
        {
            // This anonymous subclass's initializer runs during field setup and installs a
            // dispatcher that forwards each event to every handler held in this ChangeEvent.
            paragraphChanged = new EventHandler<ParagraphChangedArgs>()
            {
                @Override
                public void invoke(Object sender, ParagraphChangedArgs e)
                {
                    for (EventHandler<ParagraphChangedArgs> handler: paragraphChangedHandlers)
                    {
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };
    //@formatter:on

    private void notifyParagraphChanged(Paragraph paragraph)
    {
        // Firing is skipped when no dispatcher is set; the event argument carries the affected
        // paragraph, which may be null.
        if (paragraphChanged != null)
        {
            paragraphChanged.invoke(this, new ParagraphChangedArgs(paragraph));
        }
    }
}
