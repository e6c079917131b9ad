/*
 * Orders ComparisonSession objects by values read from each session's document. KeyedComparator
 * ranks sessions by the index of a work item found for the document's type id. OffsetComparator
 * ranks by format flags. PositionComparator applies a four-key cascade that OrderComparator reuses
 * after comparing depth. ChainedComparator tries one comparator and falls back to a second one on
 * ties. The raw Comparator implementations cast both arguments to ComparisonSession, so any other
 * element type throws ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.IntFormatter;
import java.util.Comparator;

final class Comparators
{
	private static final class KeyedComparator implements Comparator
	{
		/**
		 * Supplies the node index that maps a document type id to its work item.
		 */
		private DependencyScheduler tagLookup;

		public final int compareKeys(ComparisonSession a, ComparisonSession b)
		{
			return compareKeyed(a, b);
		}

		private int compareKeyed(ComparisonSession a, ComparisonSession b)
		{
			// A one-element array serves as an out parameter for tryGetValue, and its slot is read
			// back after each lookup.
			DependencyScheduler.WorkItem[] workItem;
			DependencyScheduler.WorkItem  aTag = null, bTag = null;
			workItem = new DependencyScheduler.WorkItem[] {aTag};
			tagLookup.getNodeIndex().tryGetValue(a.getDocument().getTypeId(), workItem);
			aTag = workItem[0];
			workItem = new DependencyScheduler.WorkItem[] {bTag};
			tagLookup.getNodeIndex().tryGetValue(b.getDocument().getTypeId(), workItem);
			bTag = workItem[0];
			// When both lookups succeed, sessions are ordered by ascending work item index.
			if (aTag != null && bTag != null)
			{
				return IntFormatter
						.compare(aTag.getIndex(), bTag.getIndex());
			}
			// A session with a work item sorts before one without: a found and b missing gives -1,
			// the reverse gives 1, and both missing gives a tie of 0.
			return aTag != null ? -1 : bTag != null ? 1 : 0;
		}
		@Override
		public int compare(Object o1, Object o2) {
			return compareKeys((ComparisonSession) o1, (ComparisonSession) o2);
		}
	}

	private static final class OffsetComparator implements Comparator
	{
		public final int compareByOffset(ComparisonSession a, ComparisonSession b)
		{
			return IntFormatter.compare(a.getDocument().getFormatFlags(), b.getDocument().getFormatFlags());
		}


		@Override
		public int compare(Object o1, Object o2) {
			return compareByOffset((ComparisonSession) o1, (ComparisonSession) o2);
		}
	}

	private static final class PositionComparator implements Comparator
	{
		public final int compareStructured(ComparisonSession a, ComparisonSession b)
		{
			return compareFull(a, b);
		}

		public static int compareFull(ComparisonSession a, ComparisonSession b)
		{
			// The first key is shape A in ascending order, and equal shapes fall through to the
			// next key.
			int order = a.getDocument().getShapeA().compareTo((b.getDocument().getShapeA()).copy());
			if (order != 0)
			{
				return order;
			}
			// The operands are swapped, so the larger bounds B magnitude sorts first.
			order = b.getDocument().getBoundsB().getMagnitude().compareTo(a.getDocument().getBoundsB().getMagnitude().getValue());
			if (order != 0)
			{
				return order;
			}
			// The result is negated, so the greater max depth comes first: depths 5 and 3 compare
			// to 1, which becomes -1, so a sorts first.
			order = -1 * IntFormatter
					.compare(a.getDocument().getMaxDepth(), b.getDocument().getMaxDepth());
			if (order != 0)
			{
				return order;
			}
			// Swapping the arguments and then negating cancel out, so this last key is ascending
			// format flags: flags 2 and 7 give compare(7,2)=1, which becomes -1, so a comes first.
			return -1 * IntFormatter
					.compare(b.getDocument().getFormatFlags(), a.getDocument().getFormatFlags());
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareStructured((ComparisonSession) o1, (ComparisonSession) o2);
		}
	}

	private static final class OrderComparator implements Comparator
	{
		public final int compareByOrder(ComparisonSession a, ComparisonSession b)
		{
			// Depth here is ascending, the opposite of the depth key in compareFull; on a tie,
			// compareFull's own depth step yields 0 and its later keys decide.
			if (a.getDocument().getMaxDepth() != b.getDocument().getMaxDepth())
			{
				return IntFormatter.compare(a.getDocument().getMaxDepth(), b.getDocument().getMaxDepth());
			}
			return PositionComparator.compareFull(a, b);
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareByOrder((ComparisonSession) o1, (ComparisonSession) o2);
		}
	}

	/**
	 * Consults primary first and asks secondary only when primary returns 0; both fields must be
	 * non-null when compare runs.
	 */
	private static final class ChainedComparator<T>
			implements Comparator<T>
	{
		private Comparator<T> primary;
		private Comparator<T> secondary;

		@Override
		public final int compare(T o1, T o2)
		{
			int order = primary.compare(o1, o2);
			if (order != 0)
			{
				return order;
			}
			return secondary.compare(o1, o2);
		}
	}
}
