/*
 * Holds the shared state of a style container: a parser context, two lists of layout items, and
 * enabled, locked, index, level and depth settings. Subclasses supply getKind and getSubKind.
 * hasVisibleContent scans the main item list for anything that would show, and flush commits the
 * context and empties that list. dispose releases the context and every item in both lists, once.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.system.common.DisposableResource;
import com.belvovio.comparison.internal.cells.sheet.layout.system.common.ObjectLifetime;

import java.util.Iterator;

abstract class BaseStyleContainer implements DisposableResource
{
    protected BinaryRecordParser pageContext;
    protected LayoutItemList cellCollection;
    protected LayoutItemList altCellCollection;
    boolean modified = false;

    BinaryRecordParser getContext()
    {
        return this.pageContext;
    }

    LayoutItemList getAltCellCollection()
    {
        return this.altCellCollection;
    }

    protected boolean enabled = true;

    public boolean getEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    protected boolean locked = false;

    public boolean getLocked()
    {
        return this.locked;
    }

    public void setLocked(boolean value)
    {
        this.locked = value;
    }

    protected int index;

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int value)
    {
        this.index = value;
    }

    protected int level = 0;

    public int getLevel()
    {
        return this.level;
    }

    public void setLevel(int value)
    {
        this.level = value;
    }

    protected int depth = 0;

    public int getDepth()
    {
        return this.depth;
    }

    public void setDepth(int value)
    {
        this.depth = value;
    }

    /**
     * Returns true at the first item that is not hidden and whose style appearance kind is not 6.
     * Type 1 items test their cell, which must also have content; any other type tests its cell
     * area. Items with a null cell or area are passed over, and an empty list gives false.
     */
    boolean hasVisibleContent()
    {
        LayoutCell cell;
        Iterator tempVar = cellCollection.iterator();
        LayoutItem item;

        while (tempVar.hasNext())
        {
            item = (LayoutItem) tempVar.next();

            if (item.getItemType() == 1)
            {
                cell = item.getCell();

                if (cell != null && !item.isHidden())
                {
                    if (cell.hasContent())
                    {
                        if (cell.getStyle().getAppearance().getKind() != 6)
                        {
                            return true;
                        }
                    }
                }
            }
            else
            {
                LayoutCellArea cellArea = item.getCellArea();

                if (cellArea != null && !item.isHidden())
                {
                    if (cellArea.getStyle().getAppearance().getKind() != 6)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    abstract int getKind();

    abstract int getSubKind();

    /**
     * Commits the context before clearing the main list, and leaves altCellCollection untouched.
     */
    void flush() throws Exception
    {
        this.pageContext.commit();
        this.cellCollection.clear();
    }

    /**
     * Calls release with false, which only marks the object disposed without touching the context
     * or items.
     */
    @Override
    protected void finalize() throws Exception
    {
        release(false);
    }

    /**
     * Releases owned resources, then suppresses finalization so that finalize does not run release
     * again.
     */
    @Override
    public void dispose()
    {
        release(true);
        ObjectLifetime.suppressFinalize(this);
    }

    private boolean disposed = false;

    /**
     * The disposed flag turns every call after the first into a no-op. So dispose followed by
     * finalize, or dispose called twice, disposes the context and items only once.
     */
    protected void release(boolean disposing)
    {
        if (this.disposed)
        {
            return;
        }

        if (disposing)
        {
            if (pageContext != null)
            {
                this.pageContext.dispose();
            }

            if (cellCollection != null)
            {
                for (Object entity : cellCollection)
                {
                    LayoutItem item = (LayoutItem)entity;
                    item.dispose();
                }
            }

            if (altCellCollection != null)
            {
                for (Object entity : altCellCollection)
                {
                    LayoutItem item = (LayoutItem)entity;
                    item.dispose();
                }
            }
        }

        this.disposed = true;
    }
}
