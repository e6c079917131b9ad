/*
 * Aligns two node lists from two documents into parallel lists whose entries at the same position
 * are paired. Leading and trailing nodes that match pairwise are taken directly as a prefix and a
 * suffix. The middle part goes to LcsDiffer, and the unmatched runs it leaves are realigned by
 * DocumentAligner. The result is the prefix, the middle and then the suffix in document order; any
 * exception instead yields two empty lists and adds one to the shared failure counter.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;

/// <summary>
	/// Common aligning functionality used in different cases.
	/// </summary>
	public class Aligner
        {

		/// <summary>
		/// Aligns 2 lists on common nodes.
		/// </summary>
		/// <typeparam name="T">Content and document item nodes.</typeparam>
		/// <param name="items1">List of nodes for the first document.</param>
		/// <param name="items2">List of nodes for the second document.</param>
		/// <param name="comparisonSettings">The comparison settings.</param>
		/// <param name="failDocumentCount">Document failures counter.</param>
		/// <returns>Aligned lists of nodes.</returns>
        public <T extends IComparisonNode> GenericList<T>[] align(h<T> items1, h<T> items2, ComparisonSettings comparisonSettings, int[] failDocumentCount)
		{
			try
			{
				return alignCore(items1, items2, comparisonSettings, failDocumentCount);
			}
			catch (Exception ex)
			{
				// On any exception the caller gets two empty lists, and failDocumentCount[0], a
				// one-element array shared by reference as a counter, is raised by one.
				ComparisonLogger.fatal("Fatal error in Aligner" + ex);
				GenericList<T>[] result = new GenericList[2];
				result[0] = new GenericList<T>();
				result[1] = new GenericList<T>();
				failDocumentCount[0]++;
				return result;
			}
		}

        private <T extends IComparisonNode> GenericList<T>[] alignCore(h<T> nodes1, h<T> nodes2, ComparisonSettings comparisonSettings, int[] failDocumentCount)
		{
			DocumentAligner docItemsAligner = new DocumentAligner();
			int prefixLength = 0;
			int suffixLength = 0;
			GenericList<T>[] result = new GenericList[2];
			result[0] = new GenericList<T>();
			result[1] = new GenericList<T>();

            GenericList<T>[] alignedNodes = new GenericList[2];
			alignedNodes[0] = new GenericList<T>();
			alignedNodes[1] = new GenericList<T>();

            GenericList<T>[] suffix = new GenericList[2];
			suffix[0] = new GenericList<T>();
			suffix[1] = new GenericList<T>();
			//Find prefix

			boolean stopAlign = false;
			int i;
			// Walks both lists in step while both have an index i. Paragraph pairs compare by
			// getTextWithShapesTypes, and any other pair, including a paragraph against a
			// non-paragraph, compares by getText. The first mismatch ends the prefix.
			for (i = 0; i < nodes1.size() && i <= nodes2.size() - 1 && !stopAlign; i++)
			{
				if (b.j(nodes1.get_Item(i), IComparisonParagraph.class) && b.j(nodes2.get_Item(i), IComparisonParagraph.class))
				{
					boolean same = am.equals(b.g(nodes1.get_Item(i),IComparisonParagraph.class).getTextWithShapesTypes(), b.g(nodes2.get_Item(i), IComparisonParagraph.class).getTextWithShapesTypes());
					if (!same)
					{
						stopAlign = true;
						break;
					}

					result[0].addItem(nodes1.get_Item(i));
					result[1].addItem(nodes2.get_Item(i));
					prefixLength++;
				}
				else if (am.equals(nodes1.get_Item(i).getText(), nodes2.get_Item(i).getText()))
				{
					result[0].addItem(nodes1.get_Item(i));
					result[1].addItem(nodes2.get_Item(i));
					prefixLength++;
				}
				else
				{
					break;
				}
			}

			//Find suffix, without reaching back into the prefix
			if (prefixLength != nodes1.size())
			{
				// Walks backwards from both ends, with j in nodes1 and k in nodes2, and stops at
				// prefixLength so no node lands in both prefix and suffix; e.g. sizes 5 and 4 with
				// prefix 2 allow at most 2 suffix pairs (k = 3, 2).
				for (int k = nodes2.size() - 1, j = nodes1.size() - 1; j >= prefixLength && k >= prefixLength; k--, j--)
				{
					if (b.j(nodes1.get_Item(j), IComparisonParagraph.class) && b.j(nodes2.get_Item(k), IComparisonParagraph.class))
					{
						boolean same = am.equals(b.g(nodes1.get_Item(j), IComparisonParagraph.class).getTextWithShapesTypes(), b.g(nodes2.get_Item(k), IComparisonParagraph.class).getTextWithShapesTypes());
						if (!same)
						{
							break;
						}
						suffix[0].addItem(nodes1.get_Item(j));
						suffix[1].addItem(nodes2.get_Item(k));
						suffixLength++;
					}
					else if (am.equals(nodes1.get_Item(j).getText(), nodes2.get_Item(k).getText()))
					{
						suffix[0].addItem(nodes1.get_Item(j));
						suffix[1].addItem(nodes2.get_Item(k));
						suffixLength++;
					}
					else
					{
						break;
					}
				}
			}

			//cloning the given lists
            GenericList<T> nodes1Clone = new GenericList<T>(nodes1);
            // The middle range sent to diffRange holds size minus prefixLength minus suffixLength
            // nodes per list; e.g. 10 and 9 nodes with prefix 3 and suffix 2 give 5 and 4.
            GenericList<T> nodes2Clone = new GenericList<T>(nodes2);
			//uses an LCS-based algorithm to get correctly aligned nodes.

			GenericList[] Items = new LcsDiffer().diffRange(nodes1Clone.cl(prefixLength, nodes1Clone.size() - prefixLength - suffixLength), 0, nodes1Clone.size() - prefixLength - suffixLength, nodes2Clone.cl(prefixLength, nodes2Clone.size() - prefixLength - suffixLength), 0, nodes2Clone.size() - prefixLength - suffixLength);

            //Contains gaps in the middle of the document
            GenericList<T> middleItems1 = new GenericList<T>();
            GenericList<T> middleItems2 = new GenericList<T>();
            //looking for not matched nodes to replace them
			for (i = 0; i < Items[0].size(); i++)
			{
				// diffRange gives a matched row two nodes and an unmatched row one node beside a
				// null, so consecutive rows with a null form a gap whose non-null nodes are
				// collected per side.
				if (Items[0].get_Item(i) == null || Items[1].get_Item(i) == null)
				{
					if (Items[0].get_Item(i) != null)
					{
						middleItems1.addItem((T)Items[0].get_Item(i));
					}
					if (Items[1].get_Item(i) != null)
					{
						middleItems2.addItem((T)Items[1].get_Item(i));
					}
				}
				else
				{
					if (middleItems1.size() > 0 || middleItems2.size() > 0)
					{
						// A matched row ends the gap, whose nodes are realigned by
						// DocumentAligner; the gap has one row per collected node, so it starts at
						// i minus their count.
						GenericList<T>[] aligned = docItemsAligner.alignNodesWithSelection(middleItems1, middleItems2, comparisonSettings, failDocumentCount, null, null);
						Items[0].removeRange(i - middleItems1.size() - middleItems2.size(), middleItems1.size() + middleItems2.size());
						Items[1].removeRange(i - middleItems1.size() - middleItems2.size(), middleItems1.size() + middleItems2.size());
						Items[0].a(i - middleItems1.size() - middleItems2.size(), aligned[0]);
						Items[1].a(i - middleItems1.size() - middleItems2.size(), aligned[1]);
                        // E.g. gap rows 3 to 5 with the matched row at i = 6 and two aligned rows:
                        // i becomes 3 + 2 = 5, the matched row's new index, and the loop increment
                        // then moves past it.
                        i = i - middleItems1.size() - middleItems2.size() + aligned[0].size();
					}
					// Fresh lists start the next gap.
					middleItems1 = new GenericList<T>();
					middleItems2 = new GenericList<T>();
				}
			}


			// A gap running to the end has no matched row after it; i now equals Items[0].size(),
			// so the gap starts at that size minus its node count.
			if (middleItems1.size() > 0 || middleItems2.size() > 0)
			{
                GenericList<T>[] aligned = docItemsAligner.alignNodesWithSelection(middleItems1, middleItems2, comparisonSettings, failDocumentCount, null, null);
				Items[0].removeRange(i - middleItems1.size() - middleItems2.size(), middleItems1.size() + middleItems2.size());
				Items[1].removeRange(i - middleItems1.size() - middleItems2.size(), middleItems1.size() + middleItems2.size());
				Items[0].a(i - middleItems1.size() - middleItems2.size(), aligned[0]);
				Items[1].a(i - middleItems1.size() - middleItems2.size(), aligned[1]);

			}

			result[0].c(Items[0]);
			result[1].c(Items[1]);

			// Reversing puts the suffix pairs, which were collected from the end backwards, back
			// in document order.
			suffix[0].reverse();
			suffix[1].reverse();

			result[0].c(suffix[0]);
			result[1].c(suffix[1]);

			return result;
		}
}
