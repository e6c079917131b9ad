/*
 * Keeps an ordered list of Frame pages for one owner Frame and keeps two other lists in step with
 * it on every change. The owner's children list mirrors the page list. Each page's own children
 * list holds exactly the pages that come before it. Inserts, replacements and removals patch the
 * lists of all later pages at the same index rather than rebuilding them. The Object-typed list
 * methods cast to Frame and delegate to the typed ones.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.core.render.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.document.core.render.system.exceptions.ArgumentNullException;

public class ChildCollection implements IGenericList {

    private final IGenericList<Frame> pages = new List<Frame>();

    private Frame owner;

    public ChildCollection(Frame owner) {
        // The old children are captured before the owner gets an empty list, and the owner is set
        // before addRange. insertPage both reads getOwner() and inserts into the owner's children,
        // so re-adding straight into the captured list would grow it while it is being iterated.
        IGenericList<Frame> children = owner.getChildren();
        owner.setChildren(new List<Frame>());
        setOwner(owner);
        if (children != null) {
            this.addRange(children);
        }
    }

    public Frame getOwner() {
        return owner;
    }

    private void setOwner(Frame value) {
        owner = value;
    }

    @Override
    public int size() {
        return pages.size();
    }

    @Override
    public boolean isReadOnly() {
        return pages.isReadOnly();
    }

    public Frame getPage(int i) {
        return pages.get_Item(i);
    }

    public void setPage(int i, Frame value) {
        // validatePage gives the new page the pages at 0..i-1 as its chain. Every later page holds
        // the old page at slot i of its chain, so that slot is overwritten: for pages [A,B,C],
        // setPage(1,X) makes C's chain [A,X].
        validatePage(value, i);
        pages.set_Item(i, value);

        for (int insertIndex = i + 1; insertIndex < pages.size(); ++insertIndex) {
            pages.get_Item(insertIndex).getChildren().set_Item(i, value);
        }
        getOwner().getChildren().set_Item(i, value);
    }

    @Override
    public IGenericEnumerator<Frame> iterator() {
        return pages.iterator();
    }

    public boolean containsPage(Frame page) {
        return pages.containsItem(page);
    }

    public int indexOfPage(Frame page) {
        return pages.indexOfItem(page);
    }

    public void addPage(Frame page) {
        // Appending inserts at the current size, so no later page exists whose chain needs
        // patching.
        insertPage(pages.size(), page);
    }

    public void addRange(IGenericEnumerable<Frame> collection) {
        for (Frame item : collection) {
            addPage(item);
        }
    }

    public void insertPage(int insertIndex, Frame page) {
        validatePage(page, insertIndex);
        pages.insertItem(insertIndex, page);

        // The new page is spliced into each later page's chain at the same index. Example: pages
        // [A,B,C] and insertPage(1,X) give X the chain [A]; B's [A] becomes [A,X] and C's [A,B]
        // becomes [A,X,B].
        for (int i = insertIndex + 1; i < pages.size(); ++i) {
            pages.get_Item(i).getChildren().insertItem(insertIndex, page);
        }
        getOwner().getChildren().insertItem(insertIndex, page);
    }

    public boolean removePage(Frame page) {
        int index = pages.indexOfItem(page);
        if (index == -1) {
            return false;
        }
        this.removeAt(index);
        return true;
    }

    @Override
    public void removeAt(int removeIndex) {
        pages.removeAt(removeIndex);

        // After the removal, the pages that followed start at removeIndex, and each drops the
        // entry at removeIndex from its chain. Removing B from [A,B,C] turns C's chain [A,B] into
        // [A].
        for (int i = removeIndex; i < pages.size(); ++i) {
            pages.get_Item(i).getChildren().removeAt(removeIndex);
        }
        getOwner().getChildren().removeAt(removeIndex);
    }

    @Override
    public void clear() {
        pages.clear();
        getOwner().getChildren().clear();
    }

    public void copyPagesTo(Frame[] pages, int index) {
        this.pages.copyToTArray(pages, index);
    }

    /**
     * Mutates the page before it enters the list. A page without a parent adopts the owner's
     * parent, and a page with another parent is rejected. The page then takes the owner's context
     * and a fresh chain of the pages currently at 0..pageIndex-1.
     */
    private void validatePage(Frame pageVersion, int pageIndex) {
        if (pageVersion == null) {
            throw new ArgumentNullException("pageVersion", "The argument cannot be a null reference.");
        } else {
            if (pageVersion.getParent() == null) {
                pageVersion.setParent(this.getOwner().getParent());
            }

            if (pageVersion.getParent() != this.getOwner().getParent()) {
                throw new ArgumentException("The page belongs to the other document.");
            } else {
                pageVersion.setContext(this.getOwner().getContext());
                IGenericList<Frame> pageChain = new List<Frame>();
                for (int i = 0; i < pageIndex; ++i) {
                    pageChain.addItem(pages.get_Item(i));
                }
                pageVersion.setChildren(pageChain);
            }
        }
    }

    @Override
    public void set_Item(int index, Object value) {
        // A non-Frame value fails the cast with ClassCastException; null passes the cast and is
        // then rejected by validatePage.
        setPage(index, (Frame) value);
    }

    @Override
    public Object get_Item(int index) {
        return getPage(index);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertPage(index, (Frame) item);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOfPage((Frame) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return removePage((Frame) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyPagesTo((Frame[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsPage((Frame) item);
    }

    @Override
    public void addItem(Object item) {
        addPage((Frame) item);
    }

}
