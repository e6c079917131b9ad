/*
 * Loads one page of items as the result, then re-sorts that page by item index. With spacing
 * options set, fetchSpacedPage runs a search, sorts the found ids and fetches headers for a window
 * of them, widening the window to make up for items that fail the filter; otherwise fetchPage
 * computes a numeric range from page size and number and fetches it directly. On the first page,
 * or when the session has no current entry, both paths first run a DocumentConversion with an
 * expression taken from the current entry's name or a default token.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.helpers.types.BitMask;
import com.belvovio.comparison.internal.mail.system.Comparer;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class PagedSearchOperation extends ResultFilter
{
	private ComparisonOptions spacing;
	private int pageSize;
	private int pageNumber;

	@Override
	void execute()
	{
		ChangeOptions result = null;
		if (spacing != null)
		{
			// dataSpec, offset, columns, expression and ascending are inherited state, not fields
			// of this class.
			result = fetchSpacedPage(dataSpec, spacing, offset, columns);
		}
		else
		{
			result = fetchPage(pageSize, pageNumber, offset, columns);
		}
		setResult(result);

		EmptyList<RevisionItem> sorted;
		// Orders by getIndex, upward or downward by the ascending flag; equal indices compare as 0
		// so the ordering stays consistent.
		Comparer comparer = new Comparer()
		{
            public int compare(RevisionItem x1, RevisionItem y1)
            {
		              if (x1.getIndex() == y1.getIndex())
		            return 0;
		              if (ascending)
		            return x1.getIndex() > y1.getIndex() ? 1 : -1;
		              return x1.getIndex() < y1.getIndex() ? 1 : -1;
            }

			@Override
			public int invoke(Object x, Object y) {
				return compare((RevisionItem)x,(RevisionItem)y);
			}
		};
		// The items are copied into a sortable list, and the sorted copy replaces them in the
		// stored result.
		sorted = new EmptyList<RevisionItem>(result.getItems());
        sorted.sort(comparer);
        result.setItems(new ItemList2(sorted));
	}

	private ChangeOptions fetchSpacedPage(FilterCriteria criteria, ComparisonOptions page, long timeout,
			Iterable<String> columns)
	{
		// page.getEnd() serves as the page number here, so page 0 or no current entry runs the
		// conversion step before searching.
		if ((page.getEnd() == 0) || (getSessionHandle().getCurrentEntry() == null))
		{
			String msgExpression;
			if (expression == null)
			{
				msgExpression = "";
			}
			else
			{
				msgExpression = expression;
			}

			// A null or blank expression is replaced by the current entry's name, or by
			// ParseState.DEFAULT_TOKEN when there is no entry or its name is blank; a non-blank
			// expression is kept.
			if ("".equals(StringUtils.trim(msgExpression)))
			{
				String msgName;
				if (getSessionHandle().getCurrentEntry() == null || getSessionHandle().getCurrentEntry().getName() == null)
				{
					msgName = "";
				}
				else
				{
					msgName = getSessionHandle().getCurrentEntry().getName();
				}

				expression = getSessionHandle().getCurrentEntry() != null && !"".equals(StringUtils.trim(msgName))
						? getSessionHandle().getCurrentEntry().getName()
						: ParseState.DEFAULT_TOKEN;

			}

			DocumentConversion cmd = new DocumentConversion(this, expression);
			cmd.runAndWait();
		}

		ChangeOptions result = null;
		// When castTo yields a ChangeOptions that already holds sorted ids, those ids are reused
		// and the search is skipped.
		ChangeOptions candidate = BitMask.castTo(page, ChangeOptions.class);
		EmptyList ids = null;
		if ((candidate == null) || (candidate.getSortedIds() == null))
		{
			FilterExpression compiledFilter[] = compileConditions(criteria);
			BatchCommand find = new BatchCommand(this, compiledFilter);
			find.runAndWait();
			ids = find.getPositions();

			// Sorts ids numerically, in the direction given by ascending, comparing the unboxed
			// long values.
			Comparer comparer = new Comparer()
			{
				public int compare(Long first, Long second)
				{
					if (first.equals(second))
					{
						return 0;
					}
					else
					{
						final long x = first;
						final long y = second;
						if (ascending)
						{
							return x > y ? +1 : -1;
						}
						else
						{
							return x < y ? +1 : -1;
						}
					}
				}

				@Override
				public int invoke(Object first, Object second)
				{
					return compare((Long)first, (Long)second);
				}
			};

			ids.sort(comparer);
		}
		else
		{
			ids = candidate.getSortedIds();
		}

		// The window starts at offset plus start times end and spans start ids, so start acts as
		// page length and end as page number; with offset 0, start 20 and end 2 it covers ids 40
		// to 59.
		int i = page.getOffset() + page.getStart() * page.getEnd();
		int j = i + page.getStart();
		// Whether this is the last page is decided from the first window only, before any
		// widening.
		result = new ChangeOptions(ids.size(), page.getStart(), page.getEnd(), j >= ids.size(), ids);
		int skPossibleAdditionals = 0;
		EmptyList target = new EmptyList();
		do
		{
			skPossibleAdditionals = 0;
			target.clear();
			for (int k = i; k < j; k++)
			{
				// Positions outside the id list are skipped, so a window past the end gives an
				// empty target and ends the loop.
				if ((k >= 0) && (k < ids.size()))
				{
					target.addItem(ids.get_Item(k));
				}
			}

			if (target.size() == 0)
			{
				break;
			}

			HeaderFetch fetch = new HeaderFetch(this, target, timeout, columns, 1);
			fetch.setSource(getSource());
			fetch.runAndWait();
			for (RevisionItem item : fetch.getFetched())
			{
				if (matches(item, criteria))
				{
					result.getItems().add(item);
				}
				else
				{
					skPossibleAdditionals++;
				}
			}

			// Items rejected by the filter are replaced by the following ids.
			if (skPossibleAdditionals > 0)
			{
				// The next window starts right after the previous one and is as long as the number
				// rejected: a window of 40 to 59 with 3 rejects next fetches 60 to 62, repeating
				// until a window has no rejects or no ids.
				i = j;
				j += skPossibleAdditionals;
			}

		} while (skPossibleAdditionals != 0);

		return result;
	}

	private ChangeOptions fetchPage(int pageLength, int pageIndex, long timeout, Iterable<String> columns)
	{
		// Same conversion step as in fetchSpacedPage, triggered here by pageIndex 0 or no current
		// entry.
		if ((pageIndex == 0) || (getSessionHandle().getCurrentEntry() == null))
		{
			String msgExpression;
			if (expression == null)
			{
				msgExpression = "";
			}
			else
			{
				msgExpression = expression;
			}

			if ("".equals(StringUtils.trim(msgExpression)))
			{
				String msgName;
				if (getSessionHandle().getCurrentEntry() == null || getSessionHandle().getCurrentEntry().getName() == null)
				{
					msgName = "";
				}
				else
				{
					msgName = getSessionHandle().getCurrentEntry().getName();
				}

				expression = getSessionHandle().getCurrentEntry() != null && !"".equals(StringUtils.trim(msgName))
						? getSessionHandle().getCurrentEntry().getName()
						: ParseState.DEFAULT_TOKEN;

			}

			DocumentConversion cmd = new DocumentConversion(this, expression);
			cmd.runAndWait();
		}

		if (ascending)
		{
			// Ascending positions are 1-based: with size 20, page 0 covers 1 to 20 and page 2
			// covers 41 to 60, clamped to the entry count; a start beyond the count returns an
			// empty last page.
			int i = pageLength * pageIndex + 1;
			if (i > getSessionHandle().getCurrentEntry().getCount())
			{
				return new ChangeOptions(getSessionHandle().getCurrentEntry().getCount(), pageLength, pageIndex, true, new ItemList2());
			}
			else
			{
				int j = i + pageLength - 1;
				if (j > getSessionHandle().getCurrentEntry().getCount())
				{
					j = getSessionHandle().getCurrentEntry().getCount();
				}

				HeaderFetch fetch = new HeaderFetch(this, i, j, timeout, columns);
				fetch.setSource(getSource());
				fetch.runAndWait();
				ItemList2 items = fetch.getFetched();
				return new ChangeOptions(getSessionHandle().getCurrentEntry().getCount(), pageLength, pageIndex,
						getSessionHandle().getCurrentEntry().getCount() <= j, items);
			}
		}

		// Descending pages count back from the entry count: with 95 items and size 20, page 0
		// covers 76 to 95 and page 4 covers 1 to 15 after clamping at 1, which also marks the last
		// page.
		int j = getSessionHandle().getCurrentEntry().getCount() - pageLength * pageIndex;
		if (j < 1)
		{
			return new ChangeOptions(getSessionHandle().getCurrentEntry().getCount(), pageLength, pageIndex, true, new ItemList2());
		}
		else
		{
			int i = j - pageLength + 1;
			if (i < 1)
			{
				i = 1;
			}

			HeaderFetch fetch = new HeaderFetch(this, i, j, timeout, columns);
			fetch.setSource(getSource());
			fetch.runAndWait();
			ItemList2 items = fetch.getFetched();
			return new ChangeOptions(getSessionHandle().getCurrentEntry().getCount(), pageLength, pageIndex, i <= 1, items);
		}
	}
}
