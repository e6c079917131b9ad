/*
 * Keeps the earlier versions of one page in order, and copies every insert and remove into each
 * page's own history list. For a version at position i, its history holds the versions at
 * positions 0 to i-1. The current page's history mirrors the whole list. The constructor takes the
 * page's existing history and gives the page an empty one. It then adds the old entries again
 * through addItem, which rebuilds these lists one by one. Reads and iteration go straight to the
 * inner list.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;

/**
 * Container for the current page and its previous versions.
 */
public class PageHistory implements IGenericList<Page>
{
	/**
	 * Ordered versions, oldest first. Each version's history list is kept in step with this list.
	 */
	private final IGenericList<Page> pages = new List<Page>();

	public PageHistory(Page page)
	{
		IGenericList<Page> oldPageHistory = page.getPageHistory();
		page.setPageHistory(new List<Page>());
		setCurrent(page);
		if (oldPageHistory != null)
		{
			addRange(oldPageHistory);
		}
	}

	/**
	 * Not itself in the list, but its history list holds every version and takes every change.
	 */
	private Page current;

	/**
	 * Gets the current version of the page. Added versions take its node id.
	 */
	public Page getCurrent()
	{
		return current;
	}

	/**
	 * Sets the current version of the page.
	 */
	private void setCurrent(Page value)
	{
		current = value;
	}

	@Override
	public int size()
	{
		return pages.size();
	}

	@Override
	public Page get_Item(int index)
	{
		return pages.get_Item(index);
	}

	@Override
	public boolean containsItem(Page item)
	{
		return pages.containsItem(item);
	}

	@Override
	public int indexOfItem(Page item)
	{
		return pages.indexOfItem(item);
	}

	@Override
	public void addItem(Page item)
	{
		// Appending is an insert at the end, so nothing comes after it and the loop in insertItem
		// does no work.
		insertItem(pages.size(), item);
	}

	public void addRange(IGenericEnumerable<Page> c)
	{
		for (Page page : c)
		{
			addItem(page);
		}
	}

	@Override
	public void insertItem(int index, Page item)
	{
		// Runs before the list changes, so the new version's history holds only the entries ahead
		// of it. It also throws before anything is added. Example: with [A, B], inserting X at 1
		// gives X the history [A].
		copyHistoryUpTo(item, index);
		pages.insertItem(index, item);

		// Insert an element into every copy-paste stack of the following pages.
		for (int i = index + 1; i < pages.size(); i++)
		{
			// Continuing the example, the list is now [A, X, B], and B's history [A] becomes [A,
			// X].
			Page ppage = pages.get_Item(i);
			IGenericList<Page> stack = ppage.getPageHistory();
			stack.insertItem(index, item);
		}
		// The current page's history [A, B] becomes [A, X, B].
		IGenericList<Page> list = getCurrent().getPageHistory();
		list.insertItem(index, item);
	}

	@Override
	public boolean removeItem(Page item)
	{
		int itemIndex = pages.indexOfItem(item);
		if (itemIndex == -1)
			return false;
		else
		{
			removeAt(itemIndex);
			return true;
		}
	}

	@Override
	public void removeAt(int index)
	{
		// After the removal, the pages from index onward each shifted down by one. Each of them
		// held the removed version at the same index, so removing at index from each history stays
		// correct. Example: removing X from [A, X, B] turns B's history [A, X] back into [A].
		pages.removeAt(index);
		// Remove an element from every copy-paste stack of the following pages.
		for (int i = index; i < pages.size(); i++)
		{
			Page ppage = pages.get_Item(i);
			IGenericList<Page> stack = ppage.getPageHistory();
			stack.removeAt(index);
		}
		getCurrent().getPageHistory().removeAt(index);
	}

	@Override
	public void clear()
	{
		// Only the list and the current page's history are cleared, because no later pages remain
		// to update.
		pages.clear();
		getCurrent().getPageHistory().clear();
	}

	private void copyHistoryUpTo(Page pageVersion, int index)
	{
		if (pageVersion == null)
			throw new ArgumentNullException("pageVersion", "The argument cannot be a null reference.");
		// A version with no document takes the current page's document. A version from another
		// document is rejected.
		if (pageVersion.getDocument() == null)
		{
			pageVersion.setDocument(getCurrent().getDocument());
		}
		if (pageVersion.getDocument() != getCurrent().getDocument())
		{
			throw new ArgumentException("The page belongs to the other document.");
		}
		// Every version shares the current page's node id.
		pageVersion.setNodeId(getCurrent().getNodeId());
		IGenericList<Page> coppyHistory = new List<Page>();
		for (int i = 0; i < index; i++)
		{
			coppyHistory.addItem(pages.get_Item(i));
		}
		pageVersion.setPageHistory(coppyHistory);
	}

	@Override
	public IGenericEnumerator<Page> iterator()
	{
		return pages.iterator();
	}
}
