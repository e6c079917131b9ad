package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.model.util.ValueHolder;
import com.belvovio.comparison.internal.core.engine.model.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

/// 
/// Runs a second diff pass over table rows and reconciles rows that were deleted and inserted.
/// 
final class NodeMerger extends EditorBase
{
	private ArrayList<RenderContext> insertedNodes;
	private ArrayList<RenderContext> removedNodes;

	/// 
	/// Merges the rows of two tables.
	/// 
	/// <param name="oldRows">The list of rows in the original table.</param>
	/// <param name="newRows">The list of rows in the revised table.</param>
	/// <param name="options">Options for this session.</param>
	static void mergeLists(TableStyleInfo oldRows, TableStyleInfo newRows, ComparisonContext options) throws Exception
	{
		// If both tables contain the same amount of rows then run straight iteration procedure and don't waste
		// time trying to reconcile missing rows.

		if (oldRows.getRows().getCount() == newRows.getRows().getCount())
		{
			// Rows are paired strictly by index, so a row inserted near the top shifts every later
			// pair.
			for (int i = 0; i < oldRows.getRows().getCount(); i++)
			{
				RenderContext oldRow;
				RenderContext newRow;
				{
					oldRow = oldRows.getRows().getRow(i);
					newRow = newRows.getRows().getRow(i);
				}
				// Reconcile the two rows before merging them.
				BorderResolver.reconcileFrame(oldRow, newRow, options);

				// Each row is widened back to the first of its preceding transparent siblings and
				// forward to the last of its consecutive RowNode siblings, and the range is diffed
				// as a whole.
				final ChartNode cellsStart1 = new ChartNode(climbPrevious(oldRow), climbNext(oldRow));
				final ChartNode cellsStart2 = new ChartNode(climbPrevious(newRow), climbNext(newRow));
				
				// Each row pair is logged in its own section; beginSection and endSection stay
				// paired.
				Logger2.beginSection();

				// Process the rows and merge them if possible.
				EditApplier.runOnDocuments(cellsStart1, cellsStart2, options);
				
				Logger2.endSection();
			}

			return;
		}

		// The row counts differ, so run the full diff over the rows.
		NodeMerger merger = new NodeMerger(oldRows, newRows, options);
		merger.mergeNodes(oldRows, newRows, options);        
	}

	private NodeMerger(TableStyleInfo oldRows, TableStyleInfo newRows, ComparisonContext options) throws Exception
	{        
		super(new ListLabelRenderer(oldRows, options), new ListLabelRenderer(newRows, options), options);

		this.insertedNodes = new ArrayList<RenderContext>();
		this.removedNodes = new ArrayList<RenderContext>();
	}

	/**
	 * Order matters: runDiff fills removedNodes and insertedNodes through the callbacks below.
	 * Removals are redone before inserted rows are placed, and only then are the rows walked again
	 * in pairs.
	 */
	private void mergeNodes(TableStyleInfo oldRows, TableStyleInfo newRows, ComparisonContext options) throws Exception
	{
		final boolean tracking = Logger2.tracing;

		// Run the standard merge process.
		runDiff();

		// Redo nodes that were deleted.
		for (final RenderContext node : removedNodes)
		{
			NodeComparerHelper.redoRemoval((DocNode) node, getContext());
		}

		// Process nodes that were inserted.
		for (final RenderContext node : insertedNodes)
		{
			// Inserted rows come from the new table, so a clone is placed into the old one.
			RenderContext nodeClone = (RenderContext) NodeComparerHelper.importNode(node, getContext(), true);

			// Find position to insert the node in
			int insertPosition = node.getPosition();
			// Old rows before the target that already carry a revision push the target one slot
			// further. For example, position 3 with one revised row among the first three gives 4.
			// The scan stops at the first missing row, and its bound stays at node.getPosition().
			for (int i = 0; i < node.getPosition(); i++)
			{
				TrackedNode entry = oldRows.getRows().getRow(i);
				if (entry == null)
				{
					break;
				}

				if (entry.getRevision() != null)
				{
					insertPosition++;
				}
			}
            
			RenderContext nextNode = oldRows.getRows().getRow(insertPosition);
            
			// A missing row at the target, or one directly under a node of type 6, goes into the
			// row list by index. Otherwise the ancestor directly under type 6 is found and the
			// clone goes before it.
			if (nextNode != null && nextNode.getParentNode().getNodeType() != 6)
			{
				// If next row is not the next sibling then perform insertion before it
				DocNode nextPara = nextNode;
				while (nextPara.getParentNode().getNodeType() != 6)
				{
					nextPara = nextPara.getParentNode();
				}

				oldRows.insertBefore(nodeClone, nextPara);
			}
			else
			{
				oldRows.getRows().insert(insertPosition, nodeClone);
			}
		}

		// Now redo the iteration.
		int i1 = 0;
		int i2 = 0;
        
		while (true)
		{
			if (i1 >= oldRows.getRows().getCount() && i2 >= newRows.getRows().getCount())
			{
				break;
			}
			RenderContext oldRow = oldRows.getRows().getRow(i1);
			RenderContext newRow = newRows.getRows().getRow(i2);

			// Deleted and inserted rows are not compared again.
			if (oldRow.getRevisionState().isDeleted())
			{
				++i1;
				continue;
			}
			else if (oldRow.getRevisionState().isInserted())
			{
				++i1;
				++i2;
				continue;
			}

			// Reconcile the two rows before merging them.
			BorderResolver.reconcileFrame(oldRow, newRow, options);

			Logger2.beginSection();

			// Process the rows and merge them if possible.
			EditApplier.runOnNodes(oldRow, newRow, options);

			Logger2.endSection();

			++i1;
			++i2;
		}
	}

	/**
	 * This pass only pairs rows and records revisions through the lists above, not through the
	 * base class.
	 */
	@Override
	protected final boolean shouldTrackRevisions()
	{
		return false;
	}

	@Override
	protected final int onInsertRange(int position)
	{
		// Inserted items only advance the new index.
		setNewIndex(getNewIndex() + position);

		return 0;
	}

	@Override
	protected final int onInsertMark(char paraMark)
	{
		// Collect the inserted row so it can be added to the old list later.
		if (paraMark == '\ue004')
		{
			ListUtil.add(insertedNodes, (Object) ((BlockNode2)getNewItem()).getOwnerRow());
		}
		else if (paraMark == '\ue018')
		{
			ListElement ptr = (ListElement)getNewItem();

			ListUtil.add(insertedNodes, ptr.getAncestor(7, false).getParentRow());
		}

		// Every mark advances the new index by one, whether or not a row was collected.
		setNewIndex(getNewIndex() + 1);

		return 0;
	}

	@Override
	protected final void onDeleteRange(int position)
	{
		// Deleted items only advance the old index.
		setOldIndex(getOldIndex() + position);
	}

	@Override
	protected final void onEqualRange(int moveFrom)
	{
		// Matching items advance both indices.

		setOldIndex(getOldIndex() + moveFrom);
		setNewIndex(getNewIndex() + moveFrom);
	}

	@Override
	protected final void onDeleteMark(char paraMark)
	{
		switch (paraMark)
		{
			case '\ue004':
				// Collect the removed row so its deletion can be redone later.
				ListUtil.add(removedNodes, (Object) ((BlockNode2)getOldItem()).getOwnerRow());
				break;
			case '\ue021':
			case '\ue023':
				// Mark the end node as revised text.
				final TrackedNode fieldEnd = (TrackedNode) ((ParagraphNode3)getOldItem()).getEndNode();
				NodeComparerHelper.markRevisedText(fieldEnd, getContext());
				break;
			case '\ue022':
			case '\ue024':
				// Look up the end paragraph of the row and mark it as revised text.
				RowNode row= (RowNode)getOldItem();
				ValueHolder rowEnd = new ValueHolder<>(null);
				// Rows with no entry in rowEnds are skipped without marking.
				TypeCast.tryGetValue(getContext().rowEnds, Integer.valueOf(row.id), rowEnd);
				if (rowEnd.get() != null)
				{
					final TrackedNode rowMark = (TrackedNode) ((ParagraphNode3)rowEnd.get()).getEndNode();
					NodeComparerHelper.markRevisedText(rowMark, getContext());
				}
				break;
			default:
				break;
		}

		setOldIndex(getOldIndex() + 1);
	}

	@Override
	protected final void onEqualMark(char paraMark)
	{
		// Process as usual.
		setOldIndex(getOldIndex() + 1);
		setNewIndex(getNewIndex() + 1);
	}

	/// <summary>
	/// Moves back over preceding siblings that are paragraphs or nodes of type 33 and returns the first of them.
	/// </summary>
	private static DocNode climbPrevious(DocNode node)
	{
		// Returns the node itself when no transparent sibling precedes it.
		while (node.getPreviousSibling() != null && isTransparent(node.getPreviousSibling()))
		{
			node = node.getPreviousSibling();
		}

		return node;
	}

	/**
	 * Returns the last of the consecutive RowNode siblings after the node, or the node itself.
	 */
	private static DocNode climbNext(DocNode node)
	{
		while (node.getNextSibling() != null && node.getNextSibling() instanceof RowNode)
		{
			node = node.getNextSibling();
		}

		return node;
	}

	private static boolean isTransparent(DocNode node)
	{
		return (node instanceof ParagraphNode3 || node.getNodeType() == 33);
	}
}
