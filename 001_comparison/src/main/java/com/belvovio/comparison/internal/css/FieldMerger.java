/*
 * Merges the rows of the second node into the first. It first warns if the vertically merged cells
 * differ between the two nodes. It then hashes each row's text, trims the common leading and
 * trailing rows and diffs the rest to sort rows into toInsert (only in node1), toDelete (only in
 * node2) or changed runs that RowMatcher splits further. A final parallel walk over both row lists
 * copies node1-only rows, clones node2-only rows into node1, and reconciles and merges each
 * remaining pair of rows.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class FieldMerger {
	/**
	 * Used for copying, cloning and reconciling during the walk; merge passes the same context
	 * object that mergeFields receives as fieldContext.
	 */
	private ComparisonContext context;

	static void merge(FieldNode node1, FieldNode node2,
			ComparisonContext fieldContext) throws Exception {
		FieldMerger m = new FieldMerger(fieldContext);
		m.mergeFields(node1, node2, fieldContext);
	}

	private FieldMerger(ComparisonContext context) {
		this.context = context;
	}

	private void mergeFields(FieldNode node1, FieldNode node2,
			ComparisonContext fieldContext) throws Exception {
		// A mismatch in either direction is only logged; the merge still runs.
		if (!hasMatchingRefs(node1, node2)
				|| !hasMatchingRefs(node2, node1))
			Logger2.warn("Merged vertically in different way.");
		
		int[] hashCodes1 = textHashes(node1);
		int[] hashCodes2 = textHashes(node2);

		// Example: hashes [a,b,c,d] and [a,x,d] give start 1 and end 1, so the middles are [b,c]
		// (length1 2) and [x] (length2 1).
		int start = commonPrefix(hashCodes1, hashCodes2);
		int end = commonSuffix(hashCodes1, hashCodes2);
		int length1 = hashCodes1.length - start - end;
		int length2 = hashCodes2.length - start - end;

		ArrayList<DiffHunk> hunks;
		// Identical arrays such as [a,b] and [a,b] give start 2 and end 2, making both lengths
		// negative, so the whole arrays are diffed in the else branch.
		if ((start > 0 || end > 0)
				&& length1 > 0 && length2 > 0) {
			int[] array1 = new int[length1];
			ByteArrays.copy(hashCodes1, start, array1, 0,
					length1);

			int[] array2 = new int[hashCodes2.length - start - end];
			ByteArrays.copy(hashCodes2, start, array2, 0,
					length2);

			// The diff sees only the trimmed middle, so its hunk positions start at 0 and are
			// shifted back by start below; e.g. startA 0 becomes 1 in the example above.
			hunks = DiffAlgorithm.diff(array1, array2, null, null, 0);
			for (DiffHunk h : hunks) {
				h.startA += start;
				h.startB += start;
			}
		} else {
			hunks = DiffAlgorithm.diff(hashCodes1, hashCodes2, null, null, 0);
		}

		ArrayList<TableStyleInfo> toDelete = new ArrayList<TableStyleInfo>();
		ArrayList<TableStyleInfo> toInsert = new ArrayList<TableStyleInfo>();

		// Hunks that are only in one side go straight to toInsert or toDelete; hunks with rows on
		// both sides are paired up by RowMatcher, which fills the same two lists.
		for (DiffHunk hunk : hunks) {
			if (hunk.isOnlyInFirst()) {
				for (int i = 0; i < hunk.lengthA; i++)
					ListUtil.add(toInsert, (Object) node1.getRows().get(hunk.startA + i));
			} else if (hunk.isOnlyInSecond()) {
				for (int i = 0; i < hunk.lengthB; i++)
					ListUtil.add(toDelete, (Object) node2.getRows().get(hunk.startB + i));
			} else {
				ArrayList<TableStyleInfo> nodes1 = new ArrayList<TableStyleInfo>();
				ArrayList<TableStyleInfo> nodes2 = new ArrayList<TableStyleInfo>();
				for (int i = 0; i < hunk.lengthA; i++)
					ListUtil
							.add(nodes1, (Object) node1.getRows().get(hunk.startA + i));

				for (int i = 0; i < hunk.lengthB; i++)
					ListUtil
							.add(nodes2, (Object) node2.getRows().get(hunk.startB + i));

				RowMatcher.match(nodes1, nodes2, toDelete, toInsert,
						fieldContext);
			}
		}

		// i1 and i2 normally advance together; only a copied node1 row advances i1 alone.
		int i1 = 0;
		int i2 = 0;
		RowCollection children1 = node1.getRows();
		RowCollection children2 = node2.getRows();

		while (i1 < children1.getCount() || i2 < children2.getCount()) {
			TableStyleInfo child1 = null;
			if (i1 < children1.getCount()) {
				child1 = children1.get(i1);

				if (toInsert.contains(child1))
				{
					NodeComparerHelper.copyNode((DocNode) child1, context);
					++i1;
					continue;
				}

				// Once node2 runs out, every remaining node1 row is copied.
				if (i2 >= children2.getCount())
				{
					NodeComparerHelper.copyNode((DocNode) child1, context);
					++i1;
					continue;
				}
			}

			// Reached with child1 null once node1 is exhausted, so the remaining node2 rows go
			// through the toDelete branch.
			TableStyleInfo child2 = node2.getRows().get(i2);

			if (toDelete.contains(child2))
			{
				TableStyleInfo vRow = (TableStyleInfo) NodeComparerHelper
						.cloneNode(
							child2, context, true);

				// The clone goes into node1 at the current position, so i1 is also advanced to
				// step past it.
				if (child1 != null)
					child1.insertBefore(vRow);
				else
					node1.appendRow(vRow);

				BorderResolver.copyBlockTo(vRow,
						child2);

				++i1;
				++i2;
				continue;
			}

			// Row-level formatting that only the first row carries is pushed down onto its blocks
			// before the two rows are reconciled.
			if (child1.getFormatting().hasAttributes()
					&& !child2.getFormatting().hasAttributes())
				adjustFormatting(child1);

			BorderResolver.reconcileBlock(child1, child2,
					context);

			// Logging is paused only around the list merge of each row pair.
			Logger2.suspend();
			NodeMerger.mergeLists(child1, child2, context);
			Logger2.resume();

			++i1;
			++i2;
		}
	}

	/**
	 * Counts equal leading entries; [5,6,7] and [5,6,9] give 2.
	 */
	private static int commonPrefix(int[] hashCodes1, int[] hashCodes2) {
		int index1;
		for (index1 = 0; index1 < hashCodes1.length && index1 < hashCodes2.length
				&& hashCodes1[index1] == hashCodes2[index1]; ++index1)
			;
		return index1;
	}

	/**
	 * Counts equal trailing entries; [1,2,3] and [9,3] give 1.
	 */
	private static int commonSuffix(int[] hashCodes1, int[] hashCodes2) {
		int index1;
		for (index1 = 0; hashCodes1.length - 1 - index1 >= 0
				&& hashCodes2.length - 1 - index1 >= 0
				&& hashCodes1[hashCodes1.length - 1 - index1] == hashCodes2[hashCodes2.length
						- 1 - index1]; ++index1)
			;
		return index1;
	}

	// returns whether every vertically merged cell in node1 has the same merge
	// value at the same row and cell position in node2
	private static boolean hasMatchingRefs(FieldNode node1, FieldNode node2) {
		for (Iterator rowIterator = node1.getRows().iterator(); rowIterator
				.hasNext();) {
			TableStyleInfo child1;
			Iterator cellIterator = (child1 = (TableStyleInfo) rowIterator.next())
					.getCells().iterator();
			while (cellIterator.hasNext()) {
				RenderContext child2;
				// Cells whose vertical merge value is 0 are skipped; for the rest, a missing row
				// or cell in node2 counts as a mismatch.
				if ((child2 = (RenderContext) cellIterator
						.next()).getCellFormat().getVerticalMerge() != 0) {
					if (node2.getRows().getCount() <= child1.getIndex()) {
						return false;
					}

					if (node2.getRows().get(child1.getIndex())
							.getCells().getCount() <= child2.getIndex()) {
						return false;
					}

					RenderContext ref2;
					if ((ref2 = node2.getRows()
							.get(child1.getIndex()).getCells()
							.get(child2.getIndex())).getCellFormat()
							.getVerticalMerge() != child2.getCellFormat().getVerticalMerge()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Rows are compared only through these hashes, so rows whose text differs only by
	 * EmailEntry.CONTROL_CHAR count as equal.
	 */
	private static int[] textHashes(FieldNode node) {
		int[] hashCodes = new int[node.getRows().getCount()];
		for (int i = 0; i < node.getRows().getCount(); ++i) {
			hashCodes[i] = node
					.getRows().get(i).getText()
					.replace(EmailEntry.CONTROL_CHAR, "").hashCode(); 
		}
		return hashCodes;
	}

	// Copies selected formatting values of the row onto the blocks it contains.
	private static void adjustFormatting(TableStyleInfo shape) {
		AttrCollection ascii = shape.getFormatting();
		if (!ascii.hasAttributes())
			return;

		// Always runs first, setting property 1340 to 2 on every block.
		setProperty(shape, (int) 1340, (int) 2);

		boolean ver3 = false;
		// When 4190 is present, its value plus one goes to 1302 (3 becomes 4), 4190 is removed
		// from the row, and ver3 makes each following copy remove its source too.
		if (ascii.contains((int) 4190)) {
			ver3 = true;

			int asciiSize = (int) ascii.get((int) 4190);
			setProperty(shape, (int) 1302, (int) (asciiSize + 1));
			shape.getFormatting().remove((int) 4190);
		}

		copyProperty(shape, (int) 4210, (int) 1500, ver3);
		copyProperty(shape, (int) 4180, (int) 1290, ver3);
		copyProperty(shape, (int) 4200, (int) 1300, ver3);
		copyProperty(shape, (int) 4150, (int) 1320, ver3);
		copyProperty(shape, (int) 4160, (int) 1330, ver3);
	}

	/**
	 * Copies the row's srcId value to dstId on each block, and removes srcId from the row only
	 * when removeSrc is set; a missing srcId does nothing.
	 */
	private static void copyProperty(TableStyleInfo shape, int srcId, int dstId,
			boolean removeSrc) {
		AttrCollection ascii = shape.getFormatting();
		if (!ascii.contains(srcId))
			return;

		setProperty(shape, dstId, ascii.get(srcId));
		if (removeSrc)
			shape.getFormatting().remove(srcId);
	}

	// Sets the property on every block (node type 8) inside the row.
	private static void setProperty(TableStyleInfo vmlShape, int id, Object value) {
		Iterator blockIterator = vmlShape.getChildNodes(8, true)
				.iterator();
		while (blockIterator.hasNext()) {
			BlockNode2 block = (BlockNode2) blockIterator
					.next();
			block.getProperties().set(id, value);
		}
	}
}
