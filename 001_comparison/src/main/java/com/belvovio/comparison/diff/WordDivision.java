/*
 * Rewrites a pair of changed text nodes, an edited tree and its counterpart, so that their
 * differences sit on word-sized children instead of whole runs. divide stores the node factory and
 * hands control to dispatchChanges, which chooses a strategy from whether each side is a
 * TextRunNode, its change type and whether it already has children. Those strategies edit child
 * lists in place, relabel change types, and splice in the supplied run node, while a group of
 * helpers reads and writes HyperlinkData on the children. findChangeNodes is a separate public
 * pass that moves tokens matching position by position out of a deleted/inserted pair into the
 * latest unchanged run.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Tokenizer;
import com.belvovio.comparison.internal.runtime.core.system.lang.ColorConverter;
import com.belvovio.comparison.internal.runtime.core.system.text.PropertyWriter;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.layout5.TextBuilder;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.NodeFactory;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.changes2.nodes.links.HyperlinkData;
import com.belvovio.comparison.changes2.nodes.links.LinkData;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The only state is the factory, and each divide call replaces it, so one instance can be reused
 * across calls.
 */
public class WordDivision
{
	/**
	 * Set by divide and read by addWordNodes and applyTextAt, so those paths need divide to have
	 * run first; before that it is null.
	 */
	private NodeFactory nodeFactory;

	/**
	 * Divides two changed nodes into word-level parts.
	* 
	 * @param changes Changed tree
	 * @param original Original tree
	 */
	public final void divide(ChangeNodeBase changes, ChangeNodeBase original, RunNode run, NodeFactory factory)
	{
		try
		{
			this.nodeFactory = factory;

			dispatchChanges(changes, original, run);
		}
		catch (Exception ex)
		{
			// Any exception from the strategies, including cast and index errors from the
			// child-list lookups, is logged and replaced by a ProcessingException; the caught
			// exception is not passed to its constructor.
			com.belvovio.comparison.logging.ComparisonLogger.error(ex, "8af20bedb799 - Fatal error in WordDivision");
			throw new com.belvovio.comparison.common.exceptions.processing.ProcessingException();
		}
	}

	/**
	 * Only the first matching branch runs; when both sides are TextRunNodes with children, or
	 * neither side matches, nothing changes.
	 */
	private void dispatchChanges(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		if (BoolUtils.allTrue(changes instanceof TextRunNode, changes.getChangeType() != ChangeType.NOT_MODIFIED,
				original.getChangeType() != ChangeType.NOT_MODIFIED, original instanceof TextRunNode))
		{
			// Edge resolution goes first because it may reset either side to NOT_MODIFIED, which
			// changes the branch that resolveModifiedRuns picks next.
			resolveEdgeNodes(changes, original, run);
			resolveModifiedRuns(changes, original, run);
		}
		else if (BoolUtils.allTrue(changes.getChildren().isEmpty(), !original.getChildren().isEmpty(), original instanceof TextRunNode))
		{
			mergeSplitWords(original, run);
		}
		else if (BoolUtils.allTrue(changes instanceof TextRunNode, original.getChildren().size() == 0, changes.getChildren().size() != 0))
		{
			mergeSplitWords(changes, run);
		}

	}

	/**
	 * Moves a whole-run change onto a single word when the other side's edge word repeats that
	 * run's text. If original is a leaf whose text equals the first child of changes, that child
	 * takes the run's value and original's change type, and original is reset. The mirrored case
	 * compares child 1 of original with the text of changes.
	 */
	private void resolveEdgeNodes(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		// allTrue is an ordinary method, so all its arguments are evaluated before it runs; only
		// the inner && stops get(0) and get(1) from running on lists with fewer than two children.
		if (BoolUtils.allTrue(original.getChildren().isEmpty(), changes.getChildren().size() > 1
				&& BoolUtils.allTrue(StringUtil.equal(ColorConverter.tryCast(changes.getChildren().get(0), RunNode.class).getValue(), ColorConverter.tryCast(original, TextRunNode.class).getText()),
						!"".equals(ColorConverter.tryCast(changes, TextRunNode.class).getText()))))
		{
			((RunNode) changes.getChildren().get(0)).setValue(run.getValue());
			((BlockNode) changes.getChildren().get(0)).setChangeType(original.getChangeType());
			original.setChangeType(ChangeType.NOT_MODIFIED);
		}
		else if (BoolUtils.allTrue(changes.getChildren().isEmpty(), original.getChildren().size() > 1
				&& BoolUtils.allTrue(StringUtil.equal(((RunNode) original.getChildren().get(1)).getValue(), ((TextRunNode) changes).getText()),
						!"".equals(((TextRunNode) original).getText()))))
		{
			((RunNode) original.getChildren().get(1)).setValue(run.getValue());
			((BlockNode) original.getChildren().get(1)).setChangeType(changes.getChangeType());
			changes.setChangeType(ChangeType.NOT_MODIFIED);
		}
	}

	/**
	 * left starts as the first child's value and grows with each interior child that neither
	 * branch removes; its last token decides whether a word is still open. processNodeChange may
	 * remove children, which is why the size is read again on every pass.
	 */
	private void mergeSplitWords(final ChangeNodeBase original, final RunNode run)
	{
		Tokenizer tokenizer = new Tokenizer();
		String left = ((RunNode) original.getChildren().get(0)).getValue();

		for (int idx = 0; idx < original.getChildren().size(); idx++)
		{
			BlockNode childNode = (BlockNode)original.getChildren().get(idx);

			if (BoolUtils
					.allTrue(!childNode.getStyleChanges().isEmpty()))
			{
				processNodeChange(original, idx, run);
			}

			// Only interior positions of a list of at least three children are examined, so idx -
			// 1 and idx + 1 are always in range here.
			if (BoolUtils
					.allTrue(original.getChildren().size() > 2, idx > 0, idx < original.getChildren().size() - 1))
			{
				java.util.List<String> words = tokenizer.splitChars(left);
				// Example: children a(NM), b(NM), x(INS), b(INS) at idx 2: x is modified, its next
				// sibling has the same type, both neighbours are "b", and the first child "a"
				// differs from "b", so the trailing b becomes NOT_MODIFIED and the leading b is
				// removed, giving a, x(INS), b(NM).
				if (BoolUtils.allTrue(childNode.getChangeType() != ChangeType.NOT_MODIFIED,
						childNode.getChangeType() == ((BlockNode)original.getChildren().get(idx + 1)).getChangeType(),
						StringUtil.equal(((RunNode) original.getChildren().get(idx - 1)).getValue(), ((RunNode) original.getChildren().get(idx + 1)).getValue()),
						!StringUtil.equal(((RunNode) original.getChildren().get(idx - 1)).getValue(), run.getValue()),
						words.isEmpty() || !" ".equals(words.get(words.size() - 1)),
						!StringUtil.equal(((RunNode) original.getChildren().get(0)).getValue(), ((RunNode) original.getChildren().get(idx - 1)).getValue())))
				{
					((BlockNode)original.getChildren().get(idx + 1)).setChangeType(ChangeType.NOT_MODIFIED);
					// After this removal the child that was at idx + 1 sits at idx, so normalizeAt
					// below works on that child and the loop's next step skips one position.
					original.getChildren().remove(idx - 1);
				}
				else if (BoolUtils
						.allTrue(childNode.getChangeType() != ChangeType.NOT_MODIFIED,
								childNode.getChangeType() == ((BlockNode)original.getChildren().get(idx - 1)).getChangeType(),
								StringUtil.equal(((RunNode) original.getChildren().get(idx - 1)).getValue(), ((RunNode) original.getChildren().get(idx + 1)).getValue()),
								!StringUtil.equal(((RunNode) original.getChildren().get(idx - 1)).getValue(), run.getValue())))
				{
					((BlockNode)original.getChildren().get(idx - 1)).setChangeType(ChangeType.NOT_MODIFIED);
					// This removal is after idx, so the current position keeps the same child.
					original.getChildren().remove(idx + 1);
				}
				else
				{
					left = StringUtil.append(left, ((RunNode)childNode).getValue());
				}

				// Runs for every interior position whichever branch was taken; it acts only when
				// the child now at idx is a break line.
				normalizeAt(original, idx);
			}
		}
	}

	private void resolveModifiedRuns(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		// Linked children are handled first; this may reset changes to NOT_MODIFIED, which affects
		// the branch tests below.
		processChangedNodes(changes, original, run);

		// Original's type is anything but NOT_MODIFIED or MODIFIED, it is a leaf, and changes is
		// already split into two or more children.
		if (BoolUtils.allTrue(original.getChangeType() != ChangeType.NOT_MODIFIED, original.getChangeType() != ChangeType.MODIFIED,
				original.getChildren().isEmpty(), changes.getChildren().size() > 1))
		{
			moveSingleChange(changes, original, run);
		}
		else if (BoolUtils.allTrue(original.getChangeType() != ChangeType.NOT_MODIFIED,
				original.getChangeType() != ChangeType.MODIFIED, original.getChildren().isEmpty(), changes.getChildren().isEmpty(),
				changes.getChangeType() == original.getChangeType()))
		{
			original.setChangeType(ChangeType.NOT_MODIFIED);

			// Original is reset before the split so only the changes side keeps the edit.
			applyRegexSplit(changes, run);
		}
		else if (BoolUtils.allTrue(changes.getChangeType() != ChangeType.NOT_MODIFIED, changes.getChildren().isEmpty(),
				original.getChildren().size() > 1))
		{
			// Changes is a modified leaf and original is already split, so the leaf is matched
			// against original's trailing children.
			mergeIntoLastChange(changes, original, run);
		}
		else if (BoolUtils.allTrue(changes.getChangeType() == ChangeType.NOT_MODIFIED, original.getChangeType() == ChangeType.MODIFIED))
		{
			copyLinkState(changes, original);
		}
	}

	/**
	 * Only acts when child idx is the break-line marker. Removals inside shift later children
	 * left, so each check after a removal reads the child now at that position, not the one seen
	 * before.
	 */
	private void normalizeAt(final ChangeNodeBase node, final int idx)
	{
		if (BoolUtils.allTrue(isBreakLine(node, idx)))
		{
			// Requires a child before the marker and at least two after it, which keeps idx + 1
			// and idx + 2 in range for the concatenation test below.
			if (BoolUtils.allTrue(idx > 0, idx < node.getChildren().size() - 2))
			{
				removeRedundantPair(node, idx, idx - 1);

				if (BoolUtils.allTrue(!isBreakLine(node, idx - 1),
						((BlockNode)node.getChildren().get(idx - 1)).getChangeType() != ChangeType.NOT_MODIFIED))
				{
					((BlockNode)node.getChildren().get(idx - 1)).setChangeType(ChangeType.NOT_MODIFIED);
				}

				if (idx > 1)
				{
					removeRedundantPair(node, idx, idx - 2);
				}

				// The size bound is tested again because the removals above may have shortened the
				// list. Example: values "ab", "a", "b" at idx, idx + 1, idx + 2 give "a" + "b" =
				// "ab", so the combined child at idx is dropped.
				if (idx < node.getChildren().size() - 2 && StringUtil.equal(((RunNode) node.getChildren().get(idx)).getValue(),
						StringUtil.concat(((RunNode) node.getChildren().get(idx + 1)).getValue(), ((RunNode) node.getChildren().get(idx + 2)).getValue())))
				{
					node.getChildren().remove(idx);
				}

			}

			// Runs for a break line at any index, including the first one, where the block above
			// is skipped.
			normalizeNext(node, idx);
		}
	}

	/**
	 * Drops the next child when it and idx are an INSERTED/DELETED pair, then resets the child now
	 * at idx + 1 unless it is a break line.
	 */
	private void normalizeNext(final ChangeNodeBase node, final int idx)
	{
		if (idx < node.getChildren().size() - 1)
		{
			removeRedundantPair(node, idx, idx + 1);

			if (BoolUtils.allTrue(!isBreakLine(node, idx + 1),
					((BlockNode)node.getChildren().get(idx + 1)).getChangeType() != ChangeType.NOT_MODIFIED))
			{
				((BlockNode)node.getChildren().get(idx + 1)).setChangeType(ChangeType.NOT_MODIFIED);
			}
		}
	}

	/**
	 * Tests whether original's leaf text plus one of the changes children rebuilds the other
	 * child. If it does, the run takes original's change and replaces the combined child. For any
	 * type but INSERTED or DELETED, left stays null and the left != null argument fails the test.
	 */
	private void moveSingleChange(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		String left = null;
		int index = 0;

		if (original.getChangeType() == ChangeType.INSERTED)
		{
			left = StringUtil.concat(((TextRunNode) original).getText(), ((RunNode) changes.getChildren().get(0)).getValue());
			index = 1;
		}
		else if (original.getChangeType() == ChangeType.DELETED)
		{
			// Example for DELETED: original text "a", changes children "ab", "b": "a" + "b" = "ab"
			// equals child 0, so "ab" is removed, "b" is reset, and the run goes in front with
			// type DELETED.
			left = StringUtil.concat(((TextRunNode) original).getText(), ((RunNode) changes.getChildren().get(1)).getValue());
		}

		if (BoolUtils
				.allTrue(StringUtil.equal(left, ((RunNode) changes.getChildren().get(index)).getValue()),
						left != null))
		{
			run.setChangeType(original.getChangeType());
			changes.getChildren().remove(index);
			((BlockNode)changes.getChildren().get(0)).setChangeType(ChangeType.NOT_MODIFIED);
			original.setChangeType(ChangeType.NOT_MODIFIED);
			// The run is inserted only after the removal and reset above, so the reset at index 0
			// lands on the surviving child and not on the run.
			changes.getChildren().add(0, run);
		}
	}

	private void applyRegexSplit(final ChangeNodeBase changes, final RunNode run)
	{
		com.belvovio.comparison.logging.ComparisonLogger.debug("374b126ae84d - Executing code which uses Regular Expressions");

		Tokenizer tokenizer = new Tokenizer();
		// The pattern (.) matches one character at a time, excluding line terminators under the
		// default flags, and addWordNodes then groups these characters into word and non-word
		// children.
		addWordNodes(changes, tokenizer.tokenizeMatches(((TextRunNode) changes).getText(), java.util.regex.Pattern.compile("(.)")));

		// The run takes the change type before changes is relabelled MODIFIED at the end, so it
		// keeps the leaf's INSERTED or DELETED type.
		run.setChangeType(changes.getChangeType());

		changes.getChildren().add(0, run);

		if (changes.getChildren().size() > 1)
		{
			((BlockNode)changes.getChildren().get(1)).setChangeType(ChangeType.NOT_MODIFIED);
		}

		changes.setChangeType(ChangeType.MODIFIED);
	}

	private void copyLinkState(final ChangeNodeBase changes, final ChangeNodeBase original)
	{
		// Walks from the last child down to index 1, so child 0 is never checked. The break below
		// means only the last linked child is used.
		for (int idx = original.getChildren().size() - 1; idx > 0; idx--)
		{
			if (hasLink(original, idx))
			{
				// The first node of changes becomes linked and takes the source child's address.
				LinkData link = ((ChangeNodeBase) (RunNode) ((TextRunNode) changes).getNodes().get(0)).getLink();
				((HyperlinkData) link).setLinked(true);
				LinkData sourceLink = ((ChangeNodeBase) original.getChildren().get(idx)).getLink();
				((HyperlinkData) link).setAddress(((HyperlinkData) sourceLink).getAddress());

				// A break-line child loses its link; any other child keeps its link but is reset
				// to NOT_MODIFIED.
				if (BoolUtils
						.allTrue(isBreakLine(original, idx), hasLink(original, idx)))
				{
					clearLink(original, idx);
				}
				else
				{
					((BlockNode) original.getChildren().get(idx)).setChangeType(ChangeType.NOT_MODIFIED);
				}

				break;
			}
		}
	}

	/**
	 * If the leaf's text equals original's last child, that child takes the run's value and the
	 * leaf's change type, and the leaf is reset; otherwise a concatenation match is tried.
	 */
	private void mergeIntoLastChange(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		if (BoolUtils
				.allTrue(StringUtil.equal(((TextRunNode) changes).getText(),
						ColorConverter.tryCast(original.getChildren().get(original.getChildren().size() - 1), RunNode.class).getValue())))
		{
			((RunNode) original.getChildren().get(original.getChildren().size() - 1)).setValue(run.getValue());
			((BlockNode) original.getChildren().get(original.getChildren().size() - 1)).setChangeType(changes.getChangeType());
			changes.setChangeType(ChangeType.NOT_MODIFIED);
		}
		else
		{
			tryMergeWithOpposite(changes, original, run);
		}
	}

	/**
	 * For each break line, the child just before it is removed and the index steps back, so the
	 * break line is reset at its new position. Example: x, BR, y: at index 1, x is removed, BR
	 * moves to index 0 and is reset, and the loop goes on to y.
	 */
	private void removeDuplicateBreaks(final ChangeNodeBase original)
	{
		for (int index = 0; index < original.getChildren().size(); index++)
		{
			if (isBreakLine(original, index))
			{
				if (index > 0)
				{
					original.getChildren().remove(index - 1);
					index--;
				}

				((BlockNode) original.getChildren().get(index)).setChangeType(ChangeType.NOT_MODIFIED);
			}
		}
	}

	/**
	 * Walks original from the last child down to index 1, looking for children of the opposite
	 * type from changes, and stops at the first index tryMergeAtIndex accepts. For a changes type
	 * other than DELETED or INSERTED, updated stays false and no index has any effect.
	 */
	private void handleTrailingMatch(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		boolean updated = false;
		for (int idx = original.getChildren().size() - 1; idx > 0; idx--)
		{
			if (changes.getChangeType() == ChangeType.DELETED)
			{
				updated = tryMergeAtIndex(changes, original, run, idx, ChangeType.INSERTED);
			}
			else if (changes.getChangeType() == ChangeType.INSERTED)
			{
				updated = tryMergeAtIndex(changes, original, run, idx, ChangeType.DELETED);

			}

			if (updated)
			{
				break;
			}
		}
	}

	/**
	 * idx must be at least 1. First case: two adjacent children of the given mode whose values
	 * join to the leaf's text are replaced by the run with the leaf's type. Second case: a lone
	 * child of that mode takes the run's value and the flipped type. Example for the first case
	 * with mode INSERTED: a(INS), b(INS), and a DELETED leaf with text "ab" become a single
	 * run(DELETED).
	 */
	private boolean tryMergeAtIndex(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run, final int idx, final ChangeType mode)
	{
		if (BoolUtils.allTrue(((BlockNode) original.getChildren().get(idx)).getChangeType() == mode,
				((BlockNode) original.getChildren().get(idx - 1)).getChangeType() == mode,
				StringUtil.equal(StringUtil.concat(((RunNode) original.getChildren().get(idx - 1)).getValue(), ((RunNode) original.getChildren().get(idx)).getValue()),
						((TextRunNode) changes).getText())))
		{
			original.getChildren().add(idx + 1, run);
			((BlockNode) original.getChildren().get(idx + 1)).setChangeType(changes.getChangeType());
			// Removing at idx - 1 twice drops both merged children, because the first removal
			// shifts the old idx down into that slot; the run added at idx + 1 then sits at idx -
			// 1.
			original.getChildren().remove(idx - 1);
			original.getChildren().remove(idx - 1);
			changes.setChangeType(ChangeType.NOT_MODIFIED);
			return true;
		}
		else if (BoolUtils.allTrue(((BlockNode) original.getChildren().get(idx)).getChangeType() == mode,
				((BlockNode) original.getChildren().get(idx - 1)).getChangeType() != mode))
		{
			((RunNode) original.getChildren().get(idx)).setValue(run.getValue());

			if (mode == ChangeType.DELETED)
			{
				((BlockNode) original.getChildren().get(idx)).setChangeType(ChangeType.INSERTED);
			}
			else if (mode == ChangeType.INSERTED)
			{
				((BlockNode) original.getChildren().get(idx)).setChangeType(ChangeType.DELETED);
			}

			// Drops the child after idx, if there is one.
			if (idx < original.getChildren().size() - 1)
			{
				original.getChildren().remove(idx + 1);
			}
			return true;
		}

		return false;
	}

	/**
	 * Compares the leaf's text with the two trailing children. For INSERTED, the second-to-last
	 * child plus the text must equal the last child; for DELETED, it is the reverse. For any other
	 * type, both indices stay 0. Example for INSERTED: children ..., "ab", "abc" and text "c" give
	 * "ab" + "c" = "abc", so "ab" is reset, "abc" is removed, and the run is appended as INSERTED.
	 */
	private void tryMergeWithOpposite(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run)
	{
		int idx = 0;
		int previous = 0;

		if (changes.getChangeType() == ChangeType.INSERTED)
		{
			idx = original.getChildren().size() - 2;
			previous = original.getChildren().size() - 1;
		}
		else if (changes.getChangeType() == ChangeType.DELETED)
		{
			idx = original.getChildren().size() - 1;
			previous = original.getChildren().size() - 2;
		}

		String left = StringUtil.concat(((RunNode) original.getChildren().get(idx)).getValue(), ((TextRunNode) changes).getText());
		if (BoolUtils
				.allTrue(StringUtil.equal(left, ((RunNode) original.getChildren().get(previous)).getValue())))
		{
			((BlockNode) original.getChildren().get(idx)).setChangeType(ChangeType.NOT_MODIFIED);
			// idx is reset before previous is removed; in the DELETED case the removal moves idx
			// down by one, so this order keeps the reset on the intended child.
			original.getChildren().remove(previous);
			original.getChildren().add(original.getChildren().size(), run);
			((BlockNode) original.getChildren().get(original.getChildren().size() - 1)).setChangeType(changes.getChangeType());
			changes.setChangeType(ChangeType.NOT_MODIFIED);
		}
		else
		{
			// If no concatenation match is found, break-line neighbours are removed first, so the
			// backward scan then sees the shortened list.
			removeDuplicateBreaks(original);
			handleTrailingMatch(changes, original, run);
		}
	}

	/**
	 * Removes the child at previous only when it and idx form an INSERTED/DELETED pair in either
	 * order. Callers must allow for the shift when previous lies before idx.
	 */
	private void removeRedundantPair(final ChangeNodeBase node, final int idx, final int previous)
	{
		if (BoolUtils.anyTrue(BoolUtils
				.allTrue(((BlockNode)node.getChildren().get(idx)).getChangeType() == ChangeType.INSERTED,
						((BlockNode)node.getChildren().get(previous)).getChangeType() == ChangeType.DELETED),
				BoolUtils.allTrue(((BlockNode)node.getChildren().get(idx)).getChangeType() == ChangeType.DELETED,
						((BlockNode)node.getChildren().get(previous)).getChangeType() == ChangeType.INSERTED)))
		{
			node.getChildren().remove(previous);
		}
	}

	private void processChangedNodes(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run1)
	{
		// The size is read on each pass because the helpers called here may remove children.
		if (!changes.getChildren().isEmpty())
		{
			for (int idx = 0; idx < changes.getChildren().size(); idx++)
			{
				if (hasLink(changes, idx))
				{
					dispatchAtIndex(changes, original, run1, idx);
				}
			}
		}
		else if (original.getChildren().size() > 1)
		{
			for (int idx = 0; idx < original.getChildren().size(); idx++)
			{
				if (BoolUtils
						.allTrue(hasLink(original, idx), !"".equals(((BlockNode)original.getChildren().get(idx)).getText())))
				{
					processNodeChange(original, idx, run1);
					changes.setChangeType(ChangeType.NOT_MODIFIED);
				}
			}
		}
	}

	/**
	 * The Hyperlink branch reads style change 0 only from a non-empty list. It starts one
	 * child before idx when idx > 0.
	 */
	private void processNodeChange(final ChangeNodeBase original, final int idx, final RunNode run1)
	{
		// A DELETED child without style changes has its same-type siblings merged, and an INSERTED
		// child has its value swapped.
		if (BoolUtils.allTrue(((BlockNode)original.getChildren().get(idx)).getStyleChanges().isEmpty(),
				((BlockNode)original.getChildren().get(idx)).getChangeType() == ChangeType.DELETED))
		{
			mergeSameChanges(original, idx, run1);
		}
		else if (BoolUtils.allTrue(((BlockNode)original.getChildren().get(idx)).getStyleChanges().isEmpty(),
				((BlockNode)original.getChildren().get(idx)).getChangeType() == ChangeType.INSERTED))
		{
			swapWithSameType(original, idx, run1);
		}
		else if (!((BlockNode)original.getChildren().get(idx)).getStyleChanges().isEmpty()
				&& "Hyperlink".equals(((StyleChangeInfo)((BlockNode)original.getChildren().get(idx)).getStyleChanges().get(0)).getPropertyName()))
		{
			distributeChange(original, idx > 0 ? idx - 1 : idx, idx, run1);
		}
	}

	/**
	 * The first block ignores idx: when changes has two or more children, its first child is
	 * INSERTED or DELETED and linked, and original is a leaf, that link's address moves to child 1
	 * and child 0's link is cleared.
	 */
	private void dispatchAtIndex(final ChangeNodeBase changes, final ChangeNodeBase original, final RunNode run, final int idx)
	{
		if (BoolUtils.allTrue(changes.getChildren().size() > 1,
				((BlockNode)changes.getChildren().get(0)).getChangeType() == ChangeType.INSERTED,
				original.getChildren().size() == 0, hasLink(changes, 0)) || BoolUtils
						.allTrue(changes.getChildren().size() > 1, ((BlockNode)changes.getChildren().get(0)).getChangeType() == ChangeType.DELETED,
								original.getChildren().size() == 0, hasLink(changes, 0)))
		{
			applyTextAt(changes, 1, ((HyperlinkData) ((ChangeNodeBase) changes.getChildren().get(0)).getLink()).getAddress());
			clearLink(changes, 0);
		}

		if (BoolUtils
				.allTrue(original.getChangeType() == ChangeType.INSERTED, original.getChildren().size() == 0, changes.getChildren().size() > 2))
		{
			// rebalanceInsertion and rebalanceDeletion declare their parameters as (original,
			// changes), so here the changes node fills their first parameter and original fills
			// their second.
			rebalanceInsertion(changes, original, run, idx);
		}
		else if (BoolUtils
				.allTrue(original.getChangeType() == ChangeType.DELETED, original.getChildren().size() == 0, changes.getChildren().size() > 2))
		{
			rebalanceDeletion(changes, original, run, idx);
		}
	}

	private void mergeSameChanges(final ChangeNodeBase original, final int idx, final RunNode run)
	{
		java.util.List<?> children = original.getChildren();
		// Removal goes through the iterator so the walk can continue. index and target follow
		// current positions, so both are adjusted after a removal.
		Iterator<?> iter = children.iterator();
		int index = 0;
		int target = idx;
		while (iter.hasNext())
		{
			BlockNode child = (BlockNode)iter.next();

			// Once the target is visited it becomes INSERTED, so children after it are compared
			// against INSERTED instead of the DELETED type it entered with. The index check guards
			// the get(index + 1) below.
			if (BoolUtils
					.allTrue(child.getChangeType() != ChangeType.NOT_MODIFIED, child.getChangeType() != ((BlockNode)children.get(target)).getChangeType(),
							index != children.size() - 1))
			{
				// Copies the link state from the target child onto this child, then passes this
				// child's type to its next sibling and marks this child STYLE_CHANGED.
				copyLinkFlags(original, index, target);
				((BlockNode)children.get(index + 1)).setChangeType(child.getChangeType());
				child.setChangeType(ChangeType.STYLE_CHANGED);
			}
			else if (BoolUtils
					.allTrue(child.getChangeType() == ((BlockNode)children.get(target)).getChangeType(), index == target))
			{
				((RunNode)child).setValue(run.getValue());
				child.setChangeType(ChangeType.INSERTED);
			}
			else if (BoolUtils
					.allTrue(child.getChangeType() != ChangeType.NOT_MODIFIED, index != target))
			{
				iter.remove();
				if (index < target)
				{
					target--;
				}
				index--;
			}

			index++;
		}

		// target has been moved back for every removal before it, so the link cleared is the one
		// on the target child at its current position.
		clearLink(original, target);
	}

	private void swapWithSameType(final ChangeNodeBase original, final int idx, final RunNode run)
	{
		int step = 1;
		int target = idx;

		// Children of the target's type swap values with the target and take the run's value and
		// DELETED; the target itself is handled this way too. Other modified children are removed.
		for (int index = 0; index < original.getChildren().size(); index += step)
		{
			if (step == 0)
			{
				step = 1;
			}

			if (((BlockNode)original.getChildren().get(index)).getChangeType() == ((BlockNode)original.getChildren().get(target)).getChangeType()
					&& ((BlockNode)original.getChildren().get(index)).getChangeType() != ChangeType.NOT_MODIFIED)
			{
				((RunNode) original.getChildren().get(target)).setValue(((RunNode) original.getChildren().get(index)).getValue());
				((RunNode) original.getChildren().get(index)).setValue(run.getValue());

				((BlockNode)original.getChildren().get(index)).setChangeType(ChangeType.DELETED);
			}
			else if (BoolUtils
					.allTrue(((BlockNode)original.getChildren().get(index)).getChangeType() != ChangeType.NOT_MODIFIED, index != target))
			{
				original.getChildren().remove(index);
				if (index < target)
				{
					target--;
				}
				// step drops to 0, so index += step stays put and the child shifted into this slot
				// is examined next; the check at the top sets step back to 1.
				step--;
			}
		}
	}

	/**
	 * Here original is the split node and changes is a leaf. The match needs the leaf's text plus
	 * child 2 to equal child 0 plus child 1. Example: leaf "x" and children "x", "y", "y" give "x"
	 * + "y" = "x" + "y", so child idx takes "y", child 0 takes the run's value and the leaf's
	 * type, and positions 1 through idx + 1 are then cleaned up.
	 */
	private void rebalanceDeletion(final ChangeNodeBase original, final ChangeNodeBase changes, final RunNode run, int idx)
	{
		String left = StringUtil.concat(((TextRunNode) changes).getText(), ((RunNode) original.getChildren().get(2)).getValue());

		if (BoolUtils
				.allTrue(StringUtil.equal(left, StringUtil.concat(((RunNode) original.getChildren().get(0)).getValue(), ((RunNode) original.getChildren().get(1)).getValue()))))
		{
			((RunNode) original.getChildren().get(idx)).setValue(((RunNode) original.getChildren().get(2)).getValue());
			((RunNode) original.getChildren().get(0)).setValue(run.getValue());
			((BlockNode)original.getChildren().get(0)).setChangeType(changes.getChangeType());

			int step = 1;

			// The bound idx + 1 is read on each pass, and idx is moved back whenever a removal
			// happens before it.
			for (int index = 1; index <= idx + 1; index += step)
			{
				if (step == 0)
				{
					step = 1;
				}

				// Modified children of another type are removed, child idx is reset, and children
				// of the leaf's own type are removed as well.
				if (BoolUtils.allTrue(((BlockNode)original.getChildren().get(index)).getChangeType() != changes.getChangeType(),
						((BlockNode)original.getChildren().get(index)).getChangeType() != ChangeType.NOT_MODIFIED, index != idx))
				{
					original.getChildren().remove(index);
					idx--;
					step--;
				}
				else if (index == idx)
				{
					((BlockNode)original.getChildren().get(index)).setChangeType(ChangeType.NOT_MODIFIED);
				}
				else if (((BlockNode)original.getChildren().get(index)).getChangeType() == changes.getChangeType())
				{
					original.getChildren().remove(index);
					if (index < idx)
					{
						idx--;
					}
					step--;
				}
			}

			changes.setChangeType(ChangeType.NOT_MODIFIED);
		}
	}

	/**
	 * Same parameter roles as rebalanceDeletion, with the match being leaf text plus child 0 equal
	 * to child 1 plus child 2. Unlike the deletion variant, children of the leaf's own type are
	 * kept, and the leaf is then split into word children that link to child idx's address.
	 */
	private void rebalanceInsertion(final ChangeNodeBase original, final ChangeNodeBase changes, final RunNode run, int idx)
	{
		String left = StringUtil.concat(((TextRunNode) changes).getText(), ((RunNode) original.getChildren().get(0)).getValue());

		if (BoolUtils
				.allTrue(StringUtil.equal(left, StringUtil.concat(((RunNode) original.getChildren().get(1)).getValue(), ((RunNode) original.getChildren().get(2)).getValue()))))
		{
			((RunNode) original.getChildren().get(idx)).setValue(((RunNode) original.getChildren().get(0)).getValue());
			((RunNode) original.getChildren().get(0)).setValue(run.getValue());
			((BlockNode)original.getChildren().get(0)).setChangeType(changes.getChangeType());

			int step = 1;

			// Stops at idx itself, which is reset; only modified children of other types before it
			// are removed.
			for (int index = 1; index <= idx; index += step)
			{
				if (step == 0)
				{
					step = 1;
				}

				if (BoolUtils.allTrue(((BlockNode)original.getChildren().get(index)).getChangeType() != changes.getChangeType(),
						((BlockNode)original.getChildren().get(index)).getChangeType() != ChangeType.NOT_MODIFIED, index != idx))
				{
					original.getChildren().remove(index);
					idx--;
					step--;
				}
				else if (index == idx)
				{
					((BlockNode)original.getChildren().get(index)).setChangeType(ChangeType.NOT_MODIFIED);
				}
			}

			changes.setChangeType(ChangeType.NOT_MODIFIED);

			Tokenizer tokenizer = new Tokenizer();
			// dispatchAtIndex reaches here only when the leaf has no children, so the word nodes
			// added here are its only children, and the last one is at size - 1 below.
			addWordNodes(changes, tokenizer.tokenizeMatches(((TextRunNode) changes).getText(), java.util.regex.Pattern.compile("(.)")));

			propagateLinkInfo(original, idx);
			applyTextAt(changes, changes.getChildren().size() - 1, ((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).getAddress());
		}
	}

	/**
	 * A null or empty token list adds nothing. Otherwise each grouped part becomes a new child
	 * created by the factory and appended in order.
	 */
	private void addWordNodes(final ChangeNodeBase node, final java.util.List<String> nodes)
	{
		if (nodes != null && !nodes.isEmpty())
		{
			java.util.List<String> parts = splitWords(nodes);

			for (String child : parts)
			{
				node.getChildren().add(nodeFactory.createNode(child));
			}
		}
	}

	/**
	 * begin is one before start when possible, so i - start can be -1. For each child whose value
	 * equals the run's value within fewer than three places after start, the style changes and
	 * link address of start are copied onto neighbours of the same type or unmodified neighbours;
	 * every other child only refreshes start's own link.
	 */
	private void distributeChange(final ChangeNodeBase original, final int begin, final int start, final RunNode run)
	{
		for (int i = begin; i < original.getChildren().size(); i++)
		{
			if (BoolUtils
					.allTrue(StringUtil.equal(((RunNode) original.getChildren().get(i)).getValue(), run.getValue()), BoolUtils.anyTrue(i - start < 3)))
			{
				propagateLinkInfo(original, start);

				// Child i - 2 is updated only when it has the same change type as i; the i - 1 and
				// i + 1 neighbours below also accept NOT_MODIFIED.
				if (i > 1 && BoolUtils
						.allTrue(((BlockNode)original.getChildren().get(i - 2)).getChangeType() == ((BlockNode)original.getChildren().get(i)).getChangeType()))
				{
					((BlockNode)original.getChildren().get(i - 2)).addStyleChanges(((BlockNode)original.getChildren().get(start)).getStyleChanges());
					applyTextAt(original, i - 2, ((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(start)).getLink()).getAddress());
				}

				if (i > 0 && BoolUtils.anyTrue(((BlockNode)original.getChildren().get(i - 1)).getChangeType() == ChangeType.NOT_MODIFIED,
						((BlockNode)original.getChildren().get(i - 1)).getChangeType() == ((BlockNode)original.getChildren().get(i)).getChangeType()))
				{
					((BlockNode)original.getChildren().get(i - 1)).addStyleChanges(((BlockNode)original.getChildren().get(start)).getStyleChanges());
					applyTextAt(original, i - 1, ((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(start)).getLink()).getAddress());
				}

				if (i < original.getChildren().size() - 1 && BoolUtils.anyTrue(((BlockNode)original.getChildren().get(i + 1)).getChangeType() == ChangeType.NOT_MODIFIED,
						((BlockNode)original.getChildren().get(i + 1)).getChangeType() == ((BlockNode)original.getChildren().get(i)).getChangeType()))
				{
					((BlockNode)original.getChildren().get(i + 1)).addStyleChanges(((BlockNode)original.getChildren().get(start)).getStyleChanges());
					applyTextAt(original, i + 1, ((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(start)).getLink()).getAddress());

				}
			}
			else
			{
				propagateLinkInfo(original, start);
				applyTextAt(original, start, ((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(start)).getLink()).getAddress());
			}
		}
	}

	/**
	 * Fills a missing address on child idx. The previous neighbour's address is taken first, then
	 * the next neighbour's overrides it; if the next has none, any HyperlinkAddress style change
	 * overrides instead.
	 */
	private void propagateLinkInfo(final ChangeNodeBase original, final int idx)
	{
		if (!hasText(original, idx))
		{
			BlockNode node = (BlockNode) original.getChildren().get(idx);

			if (idx > 0 && hasText(original, idx - 1))
			{
				((HyperlinkData) ((ChangeNodeBase) node).getLink()).setAddress(((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx - 1)).getLink()).getAddress());
			}

			if (hasText(original, idx + 1))
			{
				((HyperlinkData) ((ChangeNodeBase) node).getLink()).setAddress(((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx + 1)).getLink()).getAddress());
			}
			else
			{
				copyHyperlinkAddress(node);
			}
		}
	}

	/**
	 * Copies the hyperlink address from the style changes of {@code node} into its link.
	 */
	private static void copyHyperlinkAddress(BlockNode node)
	{
		// Every HyperlinkAddress entry is applied in order, so the last one wins; within an entry
		// the new value is used ahead of the old one.
		for (int idx = 0; idx < node.getStyleChanges().size(); idx++)
		{
			com.belvovio.comparison.result.StyleChangeInfo change = (com.belvovio.comparison.result.StyleChangeInfo) node.getStyleChanges().get(idx);
			if ("HyperlinkAddress".equals(change.getPropertyName()))
			{
				if (change.getNewValue() != null)
				{
					((HyperlinkData) ((ChangeNodeBase) node).getLink()).setAddress(change.getNewValue().toString());
				}
				else if (change.getOldValue() != null)
				{
					((HyperlinkData) ((ChangeNodeBase) node).getLink()).setAddress(change.getOldValue().toString());
				}
			}
		}
	}

	/**
	 * Copies the linked flag and address from the child at the third argument onto the child at
	 * the second.
	 */
	private void copyLinkFlags(final ChangeNodeBase original, final int idx, final int index)
	{
		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setLinked(((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(index)).getLink()).isLinked());
		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setAddress(((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(index)).getLink()).getAddress());
	}

	/**
	 * Creates link data through the factory when the child has none, so it needs divide to have
	 * set nodeFactory; the cast requires that data to be a HyperlinkData.
	 */
	private void applyTextAt(final ChangeNodeBase original, final int idx, final String address)
	{
		if (((ChangeNodeBase) original.getChildren().get(idx)).getLink() == null)
		{
			((ChangeNodeBase) original.getChildren().get(idx)).setLink(nodeFactory.createLinkData());
		}

		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setLinked(true);
		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setAddress(address);
	}

	/**
	 * Unlike applyTextAt, this creates no link data, so the child must already carry some.
	 */
	private void clearLink(final ChangeNodeBase original, final int idx)
	{
		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setLinked(false);
		((HyperlinkData) ((ChangeNodeBase) original.getChildren().get(idx)).getLink()).setAddress(StringUtil.EMPTY);
	}

	private boolean isBreakLine(final ChangeNodeBase original, final int idx)
	{
		// The marker is compared with the child's value, so a child matches only when its whole
		// value is the marker.
		return "<BreakLine>".equals(((RunNode) original.getChildren().get(idx)).getValue());
	}

	private boolean hasText(final ChangeNodeBase node, final int index)
	{
		// True when the child's link address is neither null nor empty; the child must already
		// have link data.
		return !StringUtil.isNullOrEmpty(((HyperlinkData) ((ChangeNodeBase) node.getChildren().get(index)).getLink()).getAddress());
	}

	private boolean hasLink(final ChangeNodeBase node, final int index)
	{
		// The null check is evaluated first, so a child without link data counts as unlinked
		// instead of failing.
		return ((ChangeNodeBase) node.getChildren().get(index)).getLink() != null
				&& ((HyperlinkData) ((ChangeNodeBase) node.getChildren().get(index)).getLink()).isLinked();
	}

	// Joins consecutive word characters into words; each other token becomes its own entry.
	private java.util.List<String> splitWords(final java.util.List<String> words)
	{
		java.util.List<String> result = new ArrayList<String>();

		if (words != null && !words.isEmpty())
		{
			TextBuilder builder = new TextBuilder();

			for (String word : words)
			{
				// Only the first character of each token is tested and appended.
				if (PropertyWriter.isWordChar(word.charAt(0)))
				{
					builder.appendChar(word.charAt(0));
				}
				else
				{
					// Pending word text is emitted before each non-word token even when nothing is
					// pending, so the result can hold empty entries. Example: tokens "a", "b", " "
					// give "ab", then " ".
					result.add(builder.toString());
					result.add(word);
					builder.appendRange(0, builder.toString().length());
				}
			}

			// The pending text is added once more at the end, so a non-empty input always produces
			// at least one entry.
			result.add(builder.toString());
		}

		return result;
	}

	public final void findChangeNodes(final ChangeNodeBase node)
	{
		RunNode deleted = null;
		RunNode inserted = null;
		RunNode unchanged = null;


		// Keeps the latest child seen of each type; children of other types are skipped. The test
		// below runs after every child, so the same pair may be merged more than once as the walk
		// goes on.
		for (int idx = 0; idx < node.getChildren().size(); idx++)
		{
			if (((BlockNode)node.getChildren().get(idx)).getChangeType() == ChangeType.DELETED) {
				deleted = (RunNode) node.getChildren().get(idx);
			} else if (((BlockNode)node.getChildren().get(idx)).getChangeType() == ChangeType.INSERTED) {
				inserted = (RunNode) node.getChildren().get(idx);
			} else if (((BlockNode)node.getChildren().get(idx)).getChangeType() == ChangeType.NOT_MODIFIED) {
				unchanged = (RunNode) node.getChildren().get(idx);
			}

			if (deleted != null && inserted != null && !StringUtil.equal(deleted.getValue(), inserted.getValue())) {
				mergeTextChanges(deleted, inserted, unchanged);
			}
		}
	}

	/**
	 * Walks both token lists in step. Each pair that matches at the same position is appended to
	 * unchanged and removed from both sides, and both values are rebuilt from the tokens that
	 * remain. Example with tokens x, y and x, z: unchanged gains "x", deleted becomes "y", and
	 * inserted becomes "z".
	 */
	private void mergeTextChanges(final RunNode deleted, final RunNode inserted, final RunNode unchanged)
	{
		Tokenizer tokenizer = new Tokenizer();

		String left = deleted.getValue();
		String right = inserted.getValue();

		java.util.List<String> leftTokens = tokenizer.splitChars(left);
		java.util.List<String> rightTokens = tokenizer.splitChars(right);

		java.util.Iterator<String> leftIt = leftTokens.iterator();
		java.util.Iterator<String> rightIt = rightTokens.iterator();

		while (leftIt.hasNext() && rightIt.hasNext())
		{
			String lToken = leftIt.next();
			String rToken = rightIt.next();

			if (StringUtil.equal(lToken, rToken))
			{
				if (unchanged == null)
				{
					// Thrown only when a matching pair exists but no unchanged run has been seen
					// yet.
					throw new IllegalStateException("9e04328c87ce");
				}

				unchanged.setValue(StringUtil.concat(unchanged.getValue(), lToken));

				// The removal goes through the iterator so the walk can continue; the loop below
				// then rebuilds the value from the remaining tokens.
				leftIt.remove();
				deleted.setValue(StringUtil.EMPTY);
				for (String lToken2 : leftTokens)
				{
					deleted.setValue(StringUtil.concat(deleted.getValue(), lToken2));
				}

				rightIt.remove();
				inserted.setValue(StringUtil.EMPTY);
				for (String rToken2 : rightTokens)
				{
					inserted.setValue(StringUtil.concat(inserted.getValue(), rToken2));
				}
			}
		}
	}
}
