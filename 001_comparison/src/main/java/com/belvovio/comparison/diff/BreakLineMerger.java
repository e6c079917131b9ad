/*
 * Realigns two parallel lists of blocks, where index i on side 0 pairs with index i on side 1 and
 * null marks a gap, by folding rows of gaps into a neighbouring paragraph pair when the joined
 * text matches better. mergeBreaks scans the gaps on side 0 and then those on side 1. For each gap
 * row, mergeSide tries mergeBackward and then mergeForward. Each step scores candidate joins with
 * similarity and picks the best with indexOfMax. On success it moves the runs into the neighbour
 * paragraph and deletes the absorbed rows from both lists, so the scan looks at the same index
 * again.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.TextSimilarity;
import com.belvovio.comparison.internal.runtime.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BreakLineMerger {
	/**
	 * Both lists must be the same length and are edited in place; the pattern is only passed on to
	 * TextSimilarity.
	 */
	public final <T> void mergeBreaks(List<T>[] blocks, Pattern regexPattern) {
		
		// The first pass looks for gaps on side 0 and folds side-1 paragraphs into a neighbour;
		// the second pass swaps the roles.
		mergeSide(this::mergeBackward, this::mergeForward, 0, (List[]) blocks, regexPattern, 0, 1);
		mergeSide(this::mergeBackward, this::mergeForward, 1, (List[]) blocks, regexPattern, 1, 0);
	}

	@FunctionalInterface
	private interface MatchStep {
		/**
		 * Returns true only when rows were merged, which tells mergeSide not to advance past the
		 * current index.
		 */
		boolean invoke(int nullSide, int otherSide, int index, List<BlockNode>[] blocks, Pattern pattern);
	}

	private void mergeSide(MatchStep fFirst, MatchStep fSecond, int eqNullSide, List<BlockNode>[] blocks, Pattern patternReg, int fSide, int sSecond) {
		int i = 0;
		// The bound is read again on each pass because a merge shrinks both lists.
		while (i < blocks[0].size()) {
			// Empty slots on the checked side may be merged with a neighbouring paragraph
			boolean eqNullParas1 = blocks[eqNullSide].get(i) == null;
			if (!eqNullParas1)
				i++;
			else {
				// The backward merge is tried first. The scan moves on only if neither step
				// merged, because after a merge index i holds the row that followed the removed
				// ones.
				if (!fFirst.invoke(fSide, sSecond, i, blocks, patternReg))
					if (!fSecond.invoke(fSide, sSecond, i, blocks, patternReg))
						i++;
			}
		}
	}

	/**
	 * Tries to join the gap row at f0i, and the gap rows above it, into the paragraph pair in the
	 * row below. The base score is the similarity of row f0i+1 as it stands. Each candidate
	 * prepends one more paragraph from the other side while walking up. Example: gap rows 5 and 4
	 * give candidates with offsets 0 and 1; if offset 1 scores best and beats the base, rows 4 and
	 * 5 are absorbed into row 6.
	 */
	private boolean mergeForward(int f0fSide, int f0sSecond, int f0i, List<BlockNode>[] f0blocks, Pattern pattern)
	{
		// Needs a following row in which both entries are present.
		if (f0i < f0blocks[0].size() - 1 && BoolUtils.allTrue(f0blocks[0].get(f0i + 1) != null, f0blocks[1].get(f0i + 1) != null))
        {
            boolean allparas = BoolUtils.allTrue(f0blocks[0].get(f0i + 1) instanceof TextRunNode, f0blocks[1].get(f0i + 1) instanceof TextRunNode);
            if (allparas)
            {
                String firstParaText = f0blocks[0].get(f0i + 1).getText();
                String secondPara = f0blocks[1].get(f0i + 1).getText();
                double baseWeight = similarity(firstParaText, secondPara, pattern);

                List<Double> weights = new ArrayList<Double>();
                List<Integer> offsets = new ArrayList<Integer>();
                int j = f0i;
                // The walk starts at f0i, which mergeSide already found null on this side, and
                // stops at the first present entry or when it passes the top.
                while (f0blocks[f0fSide].get(j) == null)
                {
                    // Non-text entries on the other side add no candidate, but the walk still
                    // passes them, so they fall inside the removed range if a later candidate
                    // wins.
                    if (f0blocks[f0sSecond].get(j) instanceof TextRunNode)
                    {
                        // The text goes onto the side opposite f0fSide, in front of what has been
                        // built so far, with <BreakLine> between the parts.
                        if (f0fSide == 0)
                            secondPara = StringUtil.concat(f0blocks[f0sSecond].get(j).getText(), "<BreakLine>", secondPara);
                        else
                            firstParaText = StringUtil.concat(f0blocks[f0sSecond].get(j).getText(), "<BreakLine>", firstParaText);
                        weights.add(similarity(firstParaText, secondPara, pattern));
                        offsets.add(f0i - j);
                    }
                    j--;
                    if (j < 0) break;
                }

                int m = indexOfMax(weights);
                if (m != -1)
                {
                    // A join must score strictly higher than leaving the pair alone; a tie keeps
                    // the rows as they are.
                    if (weights.get(m) > baseWeight)
                    {
                    	absorbNext(f0i, offsets.get(m), f0blocks, f0sSecond);
                        return true;
                    }
                }
            }
        }
		
		return false;
	}
	
	/**
	 * Mirror of mergeForward: it joins the gap at f0i, and the gap rows below it, onto the end of
	 * the paragraph pair in row f0i-1, appends the text through appendRunText and records offsets
	 * j - f0i.
	 */
	private boolean mergeBackward(int f0fSide, int f0sSecond, int f0i, List<BlockNode>[] f0blocks, Pattern pattern)
	{
		if (f0i > 0 && BoolUtils.allTrue(f0blocks[0].get(f0i-1) != null, f0blocks[1].get(f0i-1) != null))
        {
            boolean allparas = BoolUtils.allTrue(f0blocks[0].get(f0i - 1) instanceof TextRunNode, f0blocks[1].get(f0i - 1) instanceof TextRunNode);
            if (allparas)
            {
                StringBuilder firstParaText = new StringBuilder(f0blocks[0].get(f0i-1).getText());
                StringBuilder secondPara = new StringBuilder(f0blocks[1].get(f0i-1).getText());
                double baseWeight = similarity(firstParaText.toString(), secondPara.toString(), pattern);

                List<Double> weights = new ArrayList<Double>();
                List<Integer> offsets = new ArrayList<Integer>();
                int j = f0i;
                // Walks down from f0i while this side stays null, bounded by the list size.
                while (f0blocks[f0fSide].get(j) == null)
                {
                    if (f0blocks[f0sSecond].get(j) instanceof TextRunNode)
                    {
                        appendRunText(f0fSide, secondPara, firstParaText, f0blocks[f0sSecond].get(j));
                        weights.add(similarity(firstParaText.toString(), secondPara.toString(), pattern));
                        offsets.add(j - f0i);
                    }
                    j++;
                    if (j >= f0blocks[f0fSide].size()) break;
                }

                int m = indexOfMax(weights);
                if (m != -1)
                {
                    if (weights.get(m) > baseWeight)
                    {
                    	
                    	// absorbPrevious removes rows f0i through f0i+offset.
                    	absorbPrevious(f0i, offsets.get(m), f0blocks, f0sSecond);
                        return true;
                    }
                }
            }
        }
		
		return false;
	}
	
	/**
	 * Adds the node's text to the builder of the side opposite fSide; with fSide 0 that is
	 * fParaText, which mergeBackward passes as the side-1 text.
	 */
	private static void appendRunText(int fSide, StringBuilder fParaText, StringBuilder sParaText, BlockNode text)
	{
	    if (fSide == 0)
	    {
	    	appendBreak(fParaText, text.getText());
	    }
	    else
	    {
	    	appendBreak(sParaText, text.getText());
	    }
	}
	
	private static void appendBreak(StringBuilder builder, String text)
	{
		// The marker comes before the text, so the appended parts read previous<BreakLine>next.
		builder.append(StringUtil.concat("<BreakLine>", text));
	}
	
	/**
	 * Moves the side-f0sSecond runs of rows ind down to ind-m into the paragraph at ind+1, then
	 * deletes those rows from both lists. Removing from the highest index down keeps the lower
	 * indices that are still to be visited valid. Row ind+1 is never in the removed range.
	 */
	private static <T> void absorbNext(int ind, int m, List<T>[] f0blocks, int f0sSecond)
	{
		TextRunNode nextPara = (TextRunNode)f0blocks[f0sSecond].get(ind + 1);
		
	    // With ind = 7 and m = 2 this visits rows 7, 6 and 5.
	    for (int i = ind; i >= ind-m; i--)
	    {
	        if (nextPara != null)
	        {
	        	TextRunNode temp = f0blocks[f0sSecond].get(i) instanceof TextRunNode ? (TextRunNode) f0blocks[f0sSecond].get(i) : null;
	        	if (temp != null)
	        	{
	        		moveRuns(nextPara, temp);
	        	}
	        }

	        f0blocks[0].remove(i);
	        f0blocks[1].remove(i);
	    }
	}
	
	/**
	 * Ends the absorbed paragraph with a <BreakLine> marker, then inserts its child nodes ahead of
	 * firstPara's current first child. Nothing moves when firstPara has no children. Because
	 * absorbNext visits rows upward, each earlier row lands ahead of the rows moved before it.
	 */
	private static void moveRuns(TextRunNode firstPara, TextRunNode secondPara)
	{
		secondPara.appendText("<BreakLine>");
		if (!firstPara.getChildNodes(false).isEmpty())
        {
        	BlockNode before = (BlockNode) firstPara.getChildNodes(false).get(0);
            for (BlockNode r : secondPara)
            {
            	firstPara.insertBefore(r, before);
            }
        }
	}
	
	/**
	 * Appends a <BreakLine> marker and the runs of each text paragraph in rows ind to ind+m on
	 * side f0sSecond to the paragraph at ind-1, in row order, and then deletes those rows.
	 * Deletion happens in a separate descending loop, so the first loop reads the rows at their
	 * original indices.
	 */
	private static <T> void absorbPrevious(int ind, int m, List<T>[] f0blocks, int f0sSecond)
	{
		TextRunNode previousPara = f0blocks[f0sSecond].get(ind - 1) instanceof TextRunNode ? (TextRunNode) f0blocks[f0sSecond].get(ind - 1) : null;
	    for (int i = ind; i <= ind + m; i++)
	    {
	        if (previousPara != null)
	        {
	        	TextRunNode temp = f0blocks[f0sSecond].get(i) instanceof TextRunNode ? (TextRunNode) f0blocks[f0sSecond].get(i) : null;
	        	if (temp != null)
	        	{
	        		previousPara.appendText("<BreakLine>");
	        		for (BlockNode r : temp)
	        		{
	        			previousPara.addRun((RunNode) r);
	        		}
	        	}
	        }
	    }

	    for (int i = ind+m; i >= ind; i--)
	    {
	        f0blocks[0].remove(i);
	        f0blocks[1].remove(i);
	    }
	}
	
	/**
	 * Returns -1 for an empty list; otherwise returns the position of the first largest value. For
	 * [40, 70, 70] it returns 1, because only a strictly greater value moves the index.
	 */
	private static int indexOfMax(List<Double> values) {
		
		if (values.isEmpty()) return -1;
		
		double max = values.get(0);
		int index = 0;
		
		for (int i = 0; i < values.size(); i++) {
		   if (values.get(i) > max) {
		        max = values.get(i);
		        index = i;
		   }
		}
		
		return index;
	}
	
	/**
	 * Equal strings score 100 without calling TextSimilarity, so the scale is a percentage; any
	 * other pair gets TextSimilarity's percentage under the given pattern.
	 */
	private static double similarity(String firstParaText, String secondPara, Pattern reg)
	{
	    // Check identical paragraphs
	    if (StringUtil.areEqual(firstParaText, secondPara))
	    {
	        return 100;
	    }
	    else
	    {
	        double similarityPercent = TextSimilarity.similarityPercent(firstParaText, secondPara, reg);
	        return similarityPercent;
	    }
	}
}
