/*
 * Walks two sequences of document nodes, old and new, and sets a change type on every node,
 * building the flat result list for each level of the tree. compareComponents wraps
 * compareNodeArrays. compareNodeArrays aligns the two arrays unless the first cell-or-paragraph
 * node on the old side is a cell. For each paired slot it marks the new node not modified, gathers
 * the children of both nodes and recurses through compareComponents, raising the node to modified
 * when any sub element changed. Tables, rows and columns are turned into cell pairs by
 * compareTables, alignRowCells and alignColumnCells; paragraphs go to compareParagraphs, which
 * diffs runs and puts compared shapes and formulas back at their text offsets. Nodes are changed
 * in place through setType, setStyleChanged and setChildNodeList, and every call shares the
 * one-element errorCount array as a running failure counter.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.diff.WordChangeMarker;
import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.words.contracts.CellLookup;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonBody;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonColumn;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCompositeNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.contracts.nodes.IComparisonField;
import com.belvovio.comparison.words.contracts.nodes.IComparisonHeaderFooter;
import com.belvovio.comparison.words.contracts.nodes.IComparisonMarkupNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonOfficeMath;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.contracts.nodes.IComparisonShape;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSpecialNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonTable;

import java.util.Iterator;

// Compares aligned document nodes and marks their changes.
// Change types: 0 - not modified, 1 - modified, 2 - inserted, 3 - deleted, 4 - added.
public class NodeComparer
{

	/**
	 * Entry point for every level of the recursion. Any exception from compareNodeArrays is logged
	 * as fatal, counted in errorCount[0] and turned into an empty list. A failure inside one
	 * subtree therefore leaves that subtree without sub elements while its siblings are still
	 * compared. errorCount is a one-element array so the caller sees the count after the call
	 * returns.
	 */
	public GenericList<IComparisonNode> compareComponents(IComparisonNode[] oldNodes, IComparisonNode[] newNodes, WordsComparisonSettings settings, CellLookup cellLookup,
			int[] errorCount)
	{
		try
		{
			return compareNodeArrays(oldNodes, newNodes, settings, cellLookup, errorCount);
		}
		catch (Exception ex)
		{
			ComparisonLogger.fatal(am.S("Fatal error in CompareComponents", ex.getMessage()));
			errorCount[0]++;
			return new GenericList<IComparisonNode>();
		}
	}

	/**
	 * Returns the nodes of both sides in result order, each with its type set. When both arrays
	 * have entries, the old array is scanned to decide how to align, paired slots are compared one
	 * by one, and unpaired slots become inserted or deleted entries. When only one side has
	 * entries, every node of that side is marked wholesale.
	 */
	public GenericList<IComparisonNode> compareNodeArrays(IComparisonNode[] oldNodes, IComparisonNode[] newNodes, WordsComparisonSettings settings, CellLookup cellLookup,
			int[] errorCount) throws Exception
	{
		// subElements is reassigned for every paired node, either by compareParagraphs or by the
		// recursive compareComponents call. It is then read by the modified, section and table
		// checks that follow.
		GenericList<IComparisonNode> subElements = new GenericList<IComparisonNode>();
		// One StyleComparer serves every pair at this level; its result is stored on each new node
		// before that node's children are compared.
		StyleComparer styleComparer = new StyleComparer();

		// These start as the inputs and are replaced by the aligned arrays when alignment runs.
		// The loop below treats slot i of one array as the counterpart of slot i of the other,
		// with null marking a node that has no partner.
		IComparisonNode[] oldNodes2 = oldNodes;
		IComparisonNode[] newNodes2 = newNodes;
		GenericList<IComparisonNode> result = new GenericList<IComparisonNode>();
		// Pairing needs nodes on both sides; otherwise the final else branch marks the non-empty
		// side as a whole.
		if (oldNodes.length > 0 && newNodes.length > 0)
		{
			// check for presence of cells and paragraphs in oldNodes
			boolean oldNodesCellIsPresent = false;
			boolean oldNodesParagraphIsPresent = false;
			// The scan stops at the first old node that passes either the IComparisonCell or the
			// IComparisonParagraph test, so at most one of the two flags is set. For example,
			// [table, paragraph, cell] sets only the paragraph flag.
			for (IComparisonNode node : oldNodes)
			{
				if (b.j(node, IComparisonCell.class))
				{
					oldNodesCellIsPresent = true;
					break;
				}

				if (b.j(node, IComparisonParagraph.class))
				{
					oldNodesParagraphIsPresent = true;
					break;
				}
			}
			if (!oldNodesCellIsPresent)
			{
				for (IComparisonNode node : oldNodes)
				{
					if (b.j(node, IComparisonCell.class))
					{
						oldNodesCellIsPresent = true;
						break;
					}

					if (b.j(node, IComparisonParagraph.class))
					{
						oldNodesParagraphIsPresent = true;
						break;
					}
				}
			}
			// With the hyperlinks-as-text setting on, hyperlink nodes are removed from every
			// paragraph on both sides before anything is compared. removeChildAt acts on the
			// paragraphs themselves, so the input nodes are changed.
			if (oldNodesParagraphIsPresent && settings.getProcessHyperLinksAsAText())
			{
				for (IComparisonNode node : oldNodes)
				{
					if (b.j(node, IComparisonParagraph.class))
					{
						removeHyperlinks(b.g(node, IComparisonParagraph.class));
					}
				}
				for (IComparisonNode node : newNodes)
				{
					if (b.j(node, IComparisonParagraph.class))
					{
						removeHyperlinks(b.g(node, IComparisonParagraph.class));
					}
				}
			}

			// find equal paragraphs

			if (!oldNodesCellIsPresent)
			{
				// Cell arrays skip alignment. Within this class they arrive as the pair lists
				// built by compareTables, alignRowCells or alignColumnCells, already matched slot
				// by slot. All other arrays are aligned here by one of two aligners, chosen by how
				// many paragraphs match in order.
				int matchedParagraphs = 0;
				if (oldNodesParagraphIsPresent)
				{
					matchedParagraphs = countMatchingParagraphs(oldNodes, newNodes);
				}

				// DocumentAligner runs when the first typed node is not a paragraph, or when
				// matched paragraphs, counted on both sides, make up at most 70% of all nodes.
				// Example: 10 old and 10 new nodes with 7 in-order matches give 14 <= 14, so
				// DocumentAligner runs. With 8 matches, 16 > 14 and Aligner is used instead.
				if (!oldNodesParagraphIsPresent
						|| matchedParagraphs * 2 <= 0.7 * (oldNodes.length + newNodes.length))
				{
					ComparisonLogger.debug("aligning nodes.");

					// The two null arguments mean no row or column selection, unlike the table
					// alignment in compareTables. Index 0 of the returned array holds the aligned
					// old list and index 1 the aligned new list.
					GenericList<IComparisonNode>[] alignedNodes = new DocumentAligner().alignNodesWithSelection(f_2.f(oldNodes), f_2.f(newNodes), settings, errorCount,
							null, null);

					GenericList<IComparisonNode> oldlist = alignedNodes[0];
					GenericList<IComparisonNode> newlist = alignedNodes[1];

					oldNodes2 = oldlist.toArray(new IComparisonNode[oldlist.size()]);
					newNodes2 = newlist.toArray(new IComparisonNode[newlist.size()]);

					ComparisonLogger.debug("nodes were aligned.");
				}
				else
				{
					// most of the paragraphs are equal
					GenericList<IComparisonNode>[] alignedNodes = new Aligner().align(f_2.f(oldNodes), f_2.f(newNodes), settings, errorCount);

					// Aligner returns the same two-list shape, so the loop below does not depend
					// on which aligner ran.
					oldNodes2 = alignedNodes[0].toArray(new IComparisonNode[alignedNodes[0].size()]);
					newNodes2 = alignedNodes[1].toArray(new IComparisonNode[alignedNodes[1].size()]);
				}
			}

			// Counts slots where either side is a section; the count is used only in the progress
			// log.
			int numOfSections = 0;

			ComparisonLogger.debug("processing aligned components.");

			// process nodes
			for (int i = 0, nodesLen = oldNodes2.length; i < nodesLen; i++)
			{
				boolean isSection = false;
				if (b.j(newNodes2[i], IComparisonSection.class) || b.j(oldNodes2[i], IComparisonSection.class))
				{
					isSection = true;
					numOfSections++;
					ComparisonLogger.info(am.S("Section with number ", O.toString(numOfSections), " is comparing."));
				}
				GenericList<IComparisonNode> list;
				// A slot with both sides present is a pair. A slot with a null side goes to the
				// else branch and becomes an insertion or a deletion.
				if (newNodes2[i] != null && oldNodes2[i] != null)
				{
					// A new node already typed 4 (added) is passed through as is, with no style
					// comparison and no child comparison.
					if (newNodes2[i].getType() == 4)
					{
						result.addItem(newNodes2[i]);

						ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Added was added."));
					}
					else if (newNodes2[i].getComparisonNodeType() == oldNodes2[i].getComparisonNodeType())
					{
						// Children default to empty arrays. Node kinds not listed below therefore
						// recurse into compareComponents with nothing and get an empty sub element
						// list.
						IComparisonNode[] oldChildren = new IComparisonNode[] {}, newChildren = new IComparisonNode[] {};
						// The new node is set to not modified and added to result at once. Later
						// steps may raise it to 1, or take it out again when a section or table
						// turns out to be entirely changed.
						b.g(newNodes2[i], ComparisonNodeBase.class)
							.setStyleChanged(styleComparer.compareStylesSafe(newNodes2[i], oldNodes2[i], errorCount));
						newNodes2[i].setType(0);
						result.addItem(newNodes2[i]);
						ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.NotModified was added."));
						ComparisonLogger.debug(am.i("component is ", aa.aR(newNodes2[i]), ". Component's number: ", O.toString(i), "."));

						// Documents contribute their sections as children. Sections, headers and
						// footers, bodies, cells and shapes of other types contribute
						// getChildNodes(0, false).
						if (b.j(newNodes2[i], IComparisonDocument.class))
						{
							oldChildren = b.g(oldNodes2[i], IComparisonDocument.class).getSections();
							newChildren = b.g(newNodes2[i], IComparisonDocument.class).getSections();
						}
						else if (b.j(newNodes2[i], IComparisonSection.class)
								|| b.j(newNodes2[i], IComparisonHeaderFooter.class)
								|| b.j(newNodes2[i], IComparisonBody.class) || b.j(newNodes2[i], IComparisonCell.class))
						{
							oldChildren = b.g(oldNodes2[i], IComparisonCompositeNode.class).getChildNodes(0, false);
							newChildren = b.g(newNodes2[i], IComparisonCompositeNode.class).getChildNodes(0, false);
						}
						else if (b.j(newNodes2[i], IComparisonShape.class))
						{
							// shapes images
							if (b.g(newNodes2[i], IComparisonShape.class).getShapeType() == 75)
							{
								list = compareShapes(oldNodes2[i], newNodes2[i], errorCount);
								result.c(list);

								// inner elements processed, so continue
								continue;
							}
							else
							// shapes another
							{
								oldChildren =
												b.g(oldNodes2[i], IComparisonCompositeNode.class).getChildNodes(0, false);
								newChildren =
												b.g(newNodes2[i], IComparisonCompositeNode.class).getChildNodes(0, false);
							}
						}
						else if (b.j(newNodes2[i], IComparisonOfficeMath.class))
						{
							// formulas
							list = compareOfficeMaths(oldNodes2[i], newNodes2[i], errorCount);
							// Formula changes from compareOfficeMaths go straight into result. The
							// children stay empty, so the recursion below returns an empty list
							// and cannot raise this node to modified.
							result.c(list);
						}
						else if (b.j(newNodes2[i], IComparisonTable.class))
						{
							// compare tables

							GenericList<IComparisonCell>[] alignedNodes = compareTables(oldNodes2[i], newNodes2[i], i, settings, cellLookup, errorCount);
							// The cell lists from compareTables become the children. Because the
							// recursion does not realign cell arrays, it takes them slot by slot.
							oldChildren = alignedNodes[0].toArray(new IComparisonCell[alignedNodes[0].size()]);
							newChildren = alignedNodes[1].toArray(new IComparisonCell[alignedNodes[1].size()]);
						}
						else if (b.j(newNodes2[i], IComparisonRow.class))
						{
							// compare rows

							GenericList<IComparisonCell>[] alignedNodes = alignRowCells(oldNodes2[i], newNodes2[i], i, settings, errorCount);
							// Rows and columns are handled like tables, but with a single
							// DocumentAligner pass over their cells.
							oldChildren = alignedNodes[0].toArray(new IComparisonCell[alignedNodes[0].size()]);
							newChildren = alignedNodes[1].toArray(new IComparisonCell[alignedNodes[1].size()]);
						}
						else if (b.j(newNodes2[i], IComparisonColumn.class))
						{
							// compare columns

							GenericList<IComparisonCell>[] alignedNodes = alignColumnCells(oldNodes2[i], newNodes2[i], i, settings, errorCount);
							oldChildren = alignedNodes[0].toArray(new IComparisonCell[alignedNodes[0].size()]);
							newChildren = alignedNodes[1].toArray(new IComparisonCell[alignedNodes[1].size()]);
						}
						else if (b.j(newNodes2[i], IComparisonParagraph.class))
						{
							// compare paragraphs
							subElements = compareParagraphs(oldNodes2[i], newNodes2[i], i, settings, cellLookup, errorCount);
						}

						ComparisonLogger.debug(am.S("comparing subComponents of components with number ", O.toString(i), "."));
						// Paragraph results come from compareParagraphs. Every other kind recurses
						// here, which is how the whole tree is walked depth first.
						if (!b.j(newNodes2[i], IComparisonParagraph.class))
						{
							subElements = compareComponents(oldChildren, newChildren, settings, cellLookup, errorCount);
						}

						// set state modified of component if one of sub components
						// is changed

						Iterator iterator = subElements.aDg_2();
						try
						{
							// The node becomes modified (1) as soon as one sub element has a type
							// other than 0 or carries style changes. For example, sub elements
							// typed 0, 0, 2 raise it on the third element.
							while (iterator.hasNext())
							{
								IComparisonNode node = (IComparisonNode) iterator.next();
								if ((node.getType() == 0)
										&& node.getStyleChanged().length <= 0)
								{
									continue;
								}
								// A node already at 1 is skipped and the loop keeps reading; only
								// a fresh change to 1 breaks out.
								if (newNodes2[i].getType() == 1)
								{
									continue;
								}
								newNodes2[i].setType(1);

								ComparisonLogger.debug(am.S("type of component with number ", O.toString(i), " was changed to TypeChanged.Modified."));
								break;
							}
						}
						finally
						{
							// The iterator is disposed in a finally whenever it passes the J test,
							// so this also happens when the loop throws.
							if (b.j(iterator, J.class))
							{
								((J) iterator).dispose();
							}
						}

						// add subcomponents to resulting component
						if (newNodes2[i].getType() == 1)
						{
							// Children are attached only to modified nodes. For a node left at 0,
							// subElements is not placed anywhere in the output.
							b.g(newNodes2[i], ComparisonNodeBase.class).setChildNodeList(subElements);
						}

						// split section into inserted and deleted ones if all sub components
						// are changed
						if (b.j(newNodes2[i], IComparisonSection.class))
						{
							// The counts run over the children of each sub element, that is, the
							// section's grandchildren. A grandchild counts as changed when it is
							// inserted (2), deleted (3), or an unmodified paragraph whose text,
							// passed through am.trim, equals the empty string.
							int changedNodesCount = 0;
							int nodesCount = 0;
							boolean containsParagraphWithText = false;
							iterator = subElements.aDg_2();
							try
							{
								while (iterator.hasNext())
								{
									IComparisonNode node = (IComparisonNode) iterator.next();
									// An unmodified sub element with text stops the scan and
									// blocks the split, however many grandchildren changed.
									if (node.getType() == 0)
									{
										if (!"".equals(am.trim(node.getText())))
										{
											containsParagraphWithText = true;
											break;
										}
									}

									// getChildNodeList is read for every sub element, so each one
									// must give a child list through ComparisonNodeBase.
									Iterator childIterator = b.g(node, ComparisonNodeBase.class).getChildNodeList()
											.aDg_2();
									try
									{
										while (childIterator.hasNext())
										{
											IComparisonNode childNode = (IComparisonNode) childIterator.next();
											if (childNode.getType() == 3
													|| childNode.getType() == 2)
											{
												changedNodesCount++;
											}
											// a not modified paragraph with empty text is counted as changed
											if (childNode.getType() == 0
													&& b.j(childNode, IComparisonParagraph.class)
													&& "".equals(am.trim(b.g(childNode, IComparisonParagraph.class).getText())))
											{
												changedNodesCount++;
											}
											nodesCount++;
										}
									}
									finally
									{
										if (b.j(childIterator, J.class))
										{
											((J) childIterator).dispose();
										}
									}
								}
							}
							finally
							{
								if (b.j(iterator, J.class))
								{
									((J) iterator).dispose();
								}
							}
							
							// The split needs every counted grandchild to be changed, at least one
							// counted, and no unmodified sub element with text. Example: 4
							// grandchildren, 3 inserted or deleted plus 1 unmodified empty
							// paragraph, give 4 == 4 and the section splits. A nodesCount of 0
							// never splits.
							if (changedNodesCount == nodesCount && nodesCount != 0 && !containsParagraphWithText)
							{
								// remove the section added last from result list.
								result.removeAt(result.size() - 1);
								
								// add inserted section.
								newNodes2[i].setType(2);
								// The removed entry is the one added for this slot just above; it
								// is still last because a section's sub elements go into its child
								// list, not into result. The new section is then emptied of
								// children and style changes and added as inserted, and the old
								// section follows it as deleted.
								b.g(newNodes2[i], ComparisonNodeBase.class).setChildNodeList(new GenericList<IComparisonNode>());
								newNodes2[i].setStyleChanged(new StyleChangeInfo[0]);
								result.addItem(newNodes2[i]);
								
								ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Inserted was added."));
								
								// add deleted section.
								oldNodes2[i].setType(3);
								// The old section also loses its children, so neither half carries
								// per-child marks.
								b.g(oldNodes2[i], ComparisonNodeBase.class).setChildNodeList(new GenericList<IComparisonNode>());
								result.addItem(oldNodes2[i]);
								
								ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Deleted was added."));
							}
						}

						// set state inserted od deleted of component if all sub
						// components are inserted or deleted
						if (b.j(newNodes2[i], IComparisonTable.class))
						{
							// Only direct sub elements, the compared cells, are counted, and types
							// 2, 3 and 4 all count as changed. Example: 6 cells that are all
							// inserted or deleted give 6 == 6, so the table is shown as replaced.
							int changedNodesCount = 0;
							int nodesCount = 0;
							iterator = subElements.aDg_2();
							try
							{
								while (iterator.hasNext())
								{
									IComparisonNode node = (IComparisonNode) iterator.next();
									if (node.getType() == 3
											|| node.getType() == 2
											|| node.getType() == 4)
									{
										changedNodesCount++;
									}
									nodesCount++;
								}
							}
							finally
							{
								if (b.j(iterator, J.class))
								{
									((J) iterator).dispose();
								}
							}

							// As with sections, the table entry added for this slot is still last
							// in result, so removeAt drops exactly that entry before the new table
							// (2) and the old table (3) are appended.
							if (changedNodesCount == nodesCount && nodesCount != 0)
							{
								// remove the table added last from result list.
								result.removeAt(result.size() - 1);
								
								// add inserted table.
								newNodes2[i].setType(2);
								b.g(newNodes2[i], ComparisonNodeBase.class).setChildNodeList(new GenericList<IComparisonNode>());
								result.addItem(newNodes2[i]);
								
								ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Inserted was added."));
								
								// add deleted table.
								oldNodes2[i].setType(3);
								b.g(oldNodes2[i], ComparisonNodeBase.class).setChildNodeList(new GenericList<IComparisonNode>());
								result.addItem(oldNodes2[i]);
								
								ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Deleted was added."));
							}
						}
						ComparisonLogger.debug(am.S("subcomponents of component with number ", O.toString(i), " were compared."));
					}
				}
				else
				{
					// An unpaired slot adds the new node, if present, as inserted, and the old
					// node, if present, as deleted, in that order.
					if (newNodes2[i] != null)
					{
						newNodes2[i].setType(2);
						result.addItem(newNodes2[i]);

						ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Inserted was added."));
					}
					if (oldNodes2[i] != null)
					{
						oldNodes2[i].setType(3);
						result.addItem(oldNodes2[i]);

						ComparisonLogger.debug(am.S("component with number ", O.toString(i), " and TypeChanged.Deleted was added."));
					}
				}
				// Closes the section log for this slot; slots that leave through the image-shape
				// continue do not reach it.
				if (isSection || b.j(oldNodes2[i], IComparisonSection.class))
					ComparisonLogger.info(am.S("Section with number ", O.toString(numOfSections), " was compared."));
			}
		}
		else
		// one of the collections doesn't have any data
		{
			// One side is empty, so every node of the other side is marked; with both sides empty,
			// result stays empty.
			if (oldNodes2.length > 0)
			{
				for (IComparisonNode node : oldNodes2)
				{
					node.setType(3);
					result.addItem(node);

					ComparisonLogger.debug("component with TypeChanged.Deleted was added.");
				}
			}
			else if (newNodes2.length > 0)
			{
				for (IComparisonNode node : newNodes2)
				{
					node.setType(2);
					result.addItem(node);

					ComparisonLogger.debug("component with TypeChanged.Inserted was added.");
				}
			}
		}

		return result;
	}

	/**
	 * Collects the child indexes of each field that starts at nesting level 0, of every node after
	 * it up to and including the next IComparisonSpecialNode, and of markup nodes at level 0, then
	 * removes those children from the paragraph. Example: children [run, field, run, special, run]
	 * give indexes 1, 2 and 3, leaving only the two outer runs.
	 */
	private void removeHyperlinks(IComparisonParagraph paragraph)
	{
		// search hyperlinks

		GenericList<Integer> hyperlinkNodesIndexes = new GenericList<Integer>();

		// fieldNestingLevel is above 0 while inside a field; only an IComparisonSpecialNode lowers
		// it.
		int fieldNestingLevel = 0;
		int index = 0;
		ComparisonLogger.debug("searching hyper links in paragraph.");

		for (IComparisonNode node : (Iterable<IComparisonNode>) paragraph)
		{
			// search each node for composing hyperlinks
			if (fieldNestingLevel == 0)
			{
				if (b.j(node, IComparisonField.class))
				{
					fieldNestingLevel++;
					hyperlinkNodesIndexes.addItem(index);
				}
				else if (b.j(node, IComparisonMarkupNode.class))
				{
					hyperlinkNodesIndexes.addItem(index);
				}
			}
			else
			{
				// Inside a field every node is collected, including the closing special node,
				// because its index is added before the level drops.
				hyperlinkNodesIndexes.addItem(index);

				// calculate depth of fields nesting
				// if field end is met, reduce calculated depth
				if (b.j(node, IComparisonSpecialNode.class))
				{
					fieldNestingLevel--;
				}
				
			}
			index++;
		}

		// if hyperlinks were found, remove them from paragraph

		if (hyperlinkNodesIndexes.size() > 0)
		{
			ComparisonLogger.debugFormat("hyper links were found. Numbers of hyper link's nodes: ", hyperlinkNodesIndexes);
		}
		else
		{
			ComparisonLogger.debug("hyper links were not found.");
		}
		ComparisonLogger.debug("removing hyper links from paragraph.");

		// Indexes are removed from highest to lowest, so each removal leaves the smaller, still
		// pending indexes pointing at the same nodes.
		for (int i = hyperlinkNodesIndexes.size() - 1; i >= 0; i--)
		{
			paragraph.removeChildAt((Integer) hyperlinkNodesIndexes.get_Item(i));
		}

		ComparisonLogger.debug("hyper links were removed from paragraph.");
	}

	/**
	 * Compares two image shapes and returns the old shape as the only change when they differ. On
	 * a difference, the new shape, already in the caller's result as not modified, becomes
	 * inserted with its style changes cleared, and the old shape becomes deleted and is listed.
	 * When the shapes are equal the list is empty and both keep their types.
	 */
	private GenericList<IComparisonNode> compareShapes(IComparisonNode n1, IComparisonNode n2, int[] errorCount) throws Exception
	{
		GenericList<IComparisonNode> changes = new GenericList<IComparisonNode>();

		IComparisonShape firstShape = (IComparisonShape) b.g(n1, IComparisonShape.class);
		IComparisonShape secondShape = (IComparisonShape) b.g(n2, IComparisonShape.class);

		// compare length
		if (firstShape.getImageBytes().length == secondShape.getImageBytes().length)
		{
			// compare bytes
			boolean isEqual = true;
			// Each byte pair is compared after going through b.r with argument 6; the loop stops
			// at the first pair that differs.
			for (int i = 0; i < firstShape.getImageBytes().length; i++)
			{
				byte b1 = firstShape.getImageBytes()[i];
				byte b2 = secondShape.getImageBytes()[i];
				if (b.r(b1, 6) != b.r(b2, 6))
				{
					isEqual = false;
					break;
				}
					
			}

			// if not equal, draw as deleted/inserted
			if (!isEqual)
			{
				n2.setType(2);
				b.g(n2, ComparisonNodeBase.class).setStyleChanged(new StyleChangeInfo[0]);
				n1.setType(3);
				changes.addItem(n1);
			}
		}
		else
		// if size differ, draw as deleted/inserted
		{
			n2.setType(2);
			b.g(n2, ComparisonNodeBase.class).setStyleChanged(new StyleChangeInfo[0]);
			n1.setType(3);
			changes.addItem(n1);
		}

		return changes;
	}

	/**
	 * Walks the children of both nodes in pairs, up to the shorter child array. Where both
	 * children are formulas, a different getChildNodes(0, true) length or a FormulaComparer
	 * mismatch marks n2 inserted with styles cleared and n1 deleted, lists n1, and stops. A
	 * formula only on the old side marks n1 deleted and lists it; a formula only on the new side
	 * marks n2 inserted.
	 */
	private GenericList<IComparisonNode> compareOfficeMaths(IComparisonNode n1, IComparisonNode n2, int[] errorCount)
	{
		GenericList<IComparisonNode> changes = new GenericList<IComparisonNode>();

		IComparisonNode[] oldMathNodes = new IComparisonNode[] {}, newMathNodes = new IComparisonNode[] {};

		int oldCount = 0;
		int newCount = 0;

		IComparisonNode[] oldNodes =
						b.g(n1, IComparisonCompositeNode.class).getChildNodes(0, false);
		IComparisonNode[] newNodes =
						b.g(n2, IComparisonCompositeNode.class).getChildNodes(0, false);

		// Example: with 3 old and 2 new children, only indexes 0 and 1 are compared.
		for (int i = 0; i < oldNodes.length && i < newNodes.length; i++)
		{
			if (b.j(oldNodes[i], IComparisonOfficeMath.class) &&
							b.j(newNodes[i], IComparisonOfficeMath.class))
			{
				oldCount = b.g(oldNodes[i], IComparisonOfficeMath.class).getChildNodes(0, true).length;
				newCount = b.g(newNodes[i], IComparisonOfficeMath.class).getChildNodes(0, true).length;

				// FormulaComparer runs only when the lengths are equal; unequal lengths already
				// decide the change.
				if (oldCount == newCount)
				{
					FormulaComparer formulaComparer = new FormulaComparer();
					boolean isEqual = formulaComparer.compare(oldNodes[i], newNodes[i], errorCount);

					if (!isEqual)
					{
						n2.setType(2);
						b.g(n2, ComparisonNodeBase.class)
							.setStyleChanged(new StyleChangeInfo[0]);
						n1.setType(3);
						changes.addItem(n1);
						break;
					}

				}
				else
				// if size differ, draw as deleted/inserted
				{
					n2.setType(2);
					b.g(n2, ComparisonNodeBase.class)
						.setStyleChanged(new StyleChangeInfo[0]);
					n1.setType(3);
					changes.addItem(n1);
					break;
				}
			}
			else if (b.j(oldNodes[i], IComparisonOfficeMath.class))
			{
				// The loop continues after this branch, unlike the two mismatch branches above.
				n1.setType(3);
				changes.addItem(n1);
			}
			else if (b.j(newNodes[i], IComparisonOfficeMath.class))
			{
				n2.setType(2);
			}
		}
		return changes;
	}

	/**
	 * Aligns the cells of two columns in one DocumentAligner pass without selection. The two
	 * returned lists are the old and new cells, and slot i of each forms a pair for the caller's
	 * recursion. The parameter i is used only in the log messages.
	 */
	private GenericList<IComparisonCell>[] alignColumnCells(IComparisonNode n1, IComparisonNode n2, int i, WordsComparisonSettings settings, int[] errorCount)
	{
		IComparisonColumn oldColumn = b.g(n1, IComparisonColumn.class);
		IComparisonColumn newColumn = b.g(n2, IComparisonColumn.class);

		IComparisonCell[] oldCells = oldColumn.getCells();
		IComparisonCell[] newCells = newColumn.getCells();

		// align
		GenericList<IComparisonCell>[] pairs = null;
		ComparisonLogger.debug(am.S("aligning cells of component (column) with number ", O.toString(i), "."));

		// get aligned cells

		pairs = new DocumentAligner().alignNodesWithSelection(f_2.f(oldCells), f_2.f(newCells), settings, errorCount, null, null);

		ComparisonLogger.debug(am.S("cells of component (column) with number ", O.toString(i), "were aligned."));
		return pairs;
	}

	/**
	 * Works like alignColumnCells, but over the cells of two rows.
	 */
	private GenericList<IComparisonCell>[] alignRowCells(IComparisonNode n1, IComparisonNode n2, int i, WordsComparisonSettings settings, int[] errorCount)
	{
		IComparisonRow oldRow = b.g(n1, IComparisonRow.class);
		IComparisonRow newRow = b.g(n2, IComparisonRow.class);

		IComparisonCell[] oldCells = oldRow.getCells();
		IComparisonCell[] newCells = newRow.getCells();

		// align
		GenericList<IComparisonCell>[] pairs = null;

		// get aligned cells
		ComparisonLogger.debug(am.S("aligning cells of component (row) with number ", O.toString(i), "."));

		pairs = new DocumentAligner().alignNodesWithSelection(f_2.f(oldCells), f_2.f(newCells), settings, errorCount, null, null);

		ComparisonLogger.debug(am.S("cells of component (row) with number ", O.toString(i), "were aligned."));
		return pairs;
	}

	/**
	 * Builds the result children of a paired paragraph in four steps. It records the text offset
	 * of every shape and formula, compares shapes and formulas separately through
	 * compareComponents, diffs the runs with ParagraphDiffer, and then inserts each compared shape
	 * and formula into the run result at its offset. currentPair is used only in logging.
	 */
	private GenericList<IComparisonNode> compareParagraphs(IComparisonNode n1, IComparisonNode n2, int currentPair, WordsComparisonSettings settings,
			CellLookup cellLookup, int[] errorCount)
	{
		// When the shortcut below applies, it returns the new paragraph's own children, each set
		// to 0. The old paragraph's children are not part of that result.
		IComparisonNode[] field1 = b.g(n1, IComparisonParagraph.class).getChildNodes(22,
						true);
		IComparisonNode[] field2 = b.g(n2, IComparisonParagraph.class).getChildNodes(22,
						true);
		
		// paragraphs holding a single field of type 33 are taken as not modified
		if (field1.length == 1 && field2.length == 1
				&& b.g(field1[0], IComparisonField.class).getFieldType() == 33
				&& b.g(field2[0], IComparisonField.class).getFieldType() == 33)
		{
			GenericList<IComparisonNode> changes1 = new GenericList<IComparisonNode>();
			for (IComparisonNode node : (Iterable<IComparisonNode>) b.g(n2, IComparisonParagraph.class))
			{
				node.setType(0);
				changes1.addItem(node);
			}
			return changes1;
		}

		// separate shapes and maths

		GenericList<IComparisonNode> allOldShapes = new GenericList<IComparisonNode>();
		GenericList<IComparisonNode> allNewShapes = new GenericList<IComparisonNode>();
		GenericList<IComparisonNode> allOldMaths = new GenericList<IComparisonNode>();
		GenericList<IComparisonNode> allNewMaths = new GenericList<IComparisonNode>();

		// compare shapes

		int nodePosition = 0;
		// nodePosition counts text characters before the current node, using only run text outside
		// fields. fieldNestingLevel is raised by each field node and, while inside a field,
		// lowered by each markup node. Example: runs of 3 and 5 characters followed by a shape
		// give that shape offset 8; a run inside a field adds nothing.
		int fieldNestingLevel = 0;

		// get all old shapes and maths

		for (IComparisonNode item : (Iterable<IComparisonNode>) b.g(n1, IComparisonParagraph.class))
		{
			if (b.j(item, IComparisonShape.class))
			{
				// setposition stores the offset on the shape itself, and the merge loops below
				// read it back through getposition. Shapes and formulas add nothing to the offset.
				b.g(item, IComparisonShape.class).setposition(nodePosition);
				allOldShapes.addItem(b.g(item, IComparisonShape.class));
				continue;
			}
			if (b.j(item, IComparisonOfficeMath.class))
			{
				b.g(item, IComparisonOfficeMath.class)
					.setposition(nodePosition);
				allOldMaths.addItem(b.g(item, IComparisonOfficeMath.class));
				continue;
			}

			// consider if fieds nesting level is 0
			if (fieldNestingLevel == 0)
			{

				// A run at level 0 adds its text length and is not checked further.
				if (b.j(item, IComparisonRun.class))
				{
					nodePosition += b.g(item, IComparisonRun.class).getText().length();
					continue;
				}
				if (b.j(item, IComparisonField.class))
				{
					fieldNestingLevel++;
				}
			}
			else
			{
				// A markup node at level 0 leaves the level unchanged; only inside a field does it
				// close one.
				if (b.j(item, IComparisonField.class))
				{
					fieldNestingLevel++;
				}
				if (b.j(item, IComparisonMarkupNode.class))
				{
					fieldNestingLevel--;
				}
			}
		}

		// get all new shapes and maths

		nodePosition = 0;
		// Both counters restart, so the new paragraph's offsets are measured from its own start by
		// the same rules.
		fieldNestingLevel = 0;

		for (IComparisonNode item : (Iterable<IComparisonNode>) b.g(n2, IComparisonParagraph.class))
		{
			if (b.j(item, IComparisonShape.class))
			{
				b.g(item, IComparisonShape.class).setposition(nodePosition);
				allNewShapes.addItem(b.g(item, IComparisonShape.class));
				continue;
			}
			if (b.j(item, IComparisonOfficeMath.class))
			{
				b.g(item, IComparisonOfficeMath.class)
					.setposition(nodePosition);
				allNewMaths.addItem(b.g(item, IComparisonOfficeMath.class));
				continue;
			}
			// consider if fieds nesting level is 0
			if (fieldNestingLevel == 0)
			{
				if (b.j(item, IComparisonRun.class))
				{
					nodePosition += b.g(item, IComparisonRun.class).getText().length();
					continue;
				}
				if (b.j(item, IComparisonField.class))
				{
					fieldNestingLevel++;
				}
			}
			else
			{
				if (b.j(item, IComparisonField.class))
				{
					fieldNestingLevel++;
				}
				if (b.j(item, IComparisonMarkupNode.class))
				{
					fieldNestingLevel--;
				}
			}
		}
		// Shapes and formulas go through compareComponents like any other node list and are
		// aligned and typed there. Matched ones stay 0 or become 1, and unmatched ones become 2 or
		// 3.
		GenericList<IComparisonNode> alignedOldAndNewShapes =
						compareComponents(
							allOldShapes.toArray(new IComparisonShape[allOldShapes.size()]),
							allNewShapes.toArray(new IComparisonShape[allNewShapes.size()]), settings, cellLookup, errorCount);
		GenericList<IComparisonNode> alignedOldAndNewMaths =
						compareComponents(
							allOldMaths.toArray(new IComparisonOfficeMath[allOldMaths.size()]),
							allNewMaths.toArray(new IComparisonOfficeMath[allNewMaths.size()]), settings, cellLookup, errorCount);


		GenericList<IComparisonNode> resultList = new GenericList<IComparisonNode>();

		// merge

		if (b.g(n1, IComparisonParagraph.class).getRuns().length > 0
				&& b.g(n2, IComparisonParagraph.class).getRuns().length > 0)
		{
			// compare runs and use them in result
			ComparisonLogger.debug(am.S("comparing runs of components (paragraphs) with number ", O.toString(currentPair), "."));

			Iterator iterator = new ParagraphDiffer()
				.comparePair(b.g(n1, IComparisonParagraph.class).deepClone(),
								b.g(n2, IComparisonParagraph.class).deepClone(), settings, errorCount).aDg_2();
			try
			{
				while (iterator.hasNext())
				{
					IComparisonNode nodeInfo = (IComparisonNode) iterator.next();
					resultList.addItem(nodeInfo);
				}
			}
			finally
			{
				if (b.j(iterator, J.class))
				{
					((J) iterator).dispose();
				}
			}

			ComparisonLogger.debug(am.S("runs of components (paragraphs) with number ", O.toString(currentPair), " were compared."));
		}
		else
		{
			// With runs on one side only, that side's children other than shapes and formulas are
			// marked as a whole: old ones deleted, new ones inserted. Shapes and formulas are left
			// out here because the merge below adds their compared versions.
			if (b.g(n1, IComparisonParagraph.class).getRuns().length > 0)
			{
				for (IComparisonNode node : (Iterable<IComparisonNode>) b.g(n1, IComparisonParagraph.class))
				{
					if (!b.j(node, IComparisonShape.class) && !b.j(node, IComparisonOfficeMath.class))
					{
						node.setType(3);
						resultList.addItem(node);
					}
				}
			}
			if (b.g(n2, IComparisonParagraph.class).getRuns().length > 0)
			{
				for (IComparisonNode node : (Iterable<IComparisonNode>) b.g(n2, IComparisonParagraph.class))
				{
					if (!b.j(node, IComparisonShape.class) && !b.j(node, IComparisonOfficeMath.class))
					{
						node.setType(2);
						resultList.addItem(node);
					}
				}
			}
		}

		// insert compared shapes to resultList
		// a shape whose position is not reached by the text is not inserted

		Iterator iterator = alignedOldAndNewShapes.aDg_2();

		// A deleted shape (3) is placed by its old offset, so inserted nodes (2) in resultList add
		// to the index but not to the text count. Any other shape is placed by its new offset,
		// with deleted nodes skipped instead. Each offset is thus measured against the text of the
		// paragraph the shape came from.
		int shapesPosition = 0;
		try
		{
			while (iterator.hasNext())
			{
				IComparisonNode cmp = (IComparisonNode) iterator.next();
				// If resultList is still empty, the shape is simply appended.
				if (resultList.size() == 0)
				{
					resultList.addItem(cmp);
					continue;
				}

				if (cmp.getType() == 3)
				{
					// if shape is removed use position in old doc

					// insert shapes to resultList

					int i = 0;

					shapesPosition = 0;
					fieldNestingLevel = 0;
					// Offset 0 places the shape before the first node that is neither inserted nor
					// a shape, so it follows earlier shapes and any inserted content at the start.
					if (b.g(cmp, IComparisonShape.class).getposition() == 0)
					{
						// shape is at beginning of paragraph
						i = 0;

						while (i < resultList.size()
								&& (resultList.get_Item(i).getType() == 2 ||
								b.j(resultList.get_Item(i), IComparisonShape.class)))
							i++;

						resultList.insertItem(i, cmp);
					}
					else
					{
						// The walk counts text by the same rules as the offset pass and keeps i as
						// the node index. Once the count reaches the shape's offset, i points just
						// after the node that reached it.
						Iterator childIterator = resultList.aDg_2();
						try
						{
							while (childIterator.hasNext())
							{
								IComparisonNode nodeInfo = (IComparisonNode) childIterator.next();

								if (nodeInfo.getType() == 2)
								{
									i++;
									continue;
								}

								// text inside fields is not counted
								if (fieldNestingLevel == 0)
								{

									if (b.j(nodeInfo, IComparisonRun.class))
									{
										shapesPosition += b.g(nodeInfo, IComparisonRun.class).getText().length();
									}
									else if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
								}
								else
								{
									if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
									if (b.j(nodeInfo, IComparisonMarkupNode.class))
									{
										fieldNestingLevel--;
									}
								}

								i++;

								// Example: resultList [run "abc" (0), run "de" (2), run "fg" (0)]
								// and a deleted shape at offset 5. The inserted run raises only i,
								// "abc" brings the count to 3 and "fg" to 5 at i=3, so the shape
								// goes to the end. The break leaves the walk as soon as resultList
								// has changed.
								if (shapesPosition >= b.g(cmp, IComparisonShape.class).getposition())
								{
									while (
									// skip inserted nodes and shapes that follow this position
									i < resultList.size()
											&& (resultList.get_Item(i).getType() == 2 ||
											b.j(resultList.get_Item(i), IComparisonShape.class)))
										i++;
									// insert this shape
									resultList.insertItem(i, cmp);
									break;
								}
							}
						}
						finally
						{
							if (b.j(childIterator, J.class))
							{
								((J) childIterator).dispose();
							}
						}
					}
				}
				else
				{
					// if shape is inserted/not modified use position in new doc
					// insert shapes to resultList
					int i = 0;

					// Inserted or unmodified shapes follow the same walk, with deleted nodes (3)
					// adding only to the index.
					shapesPosition = 0;
					fieldNestingLevel = 0;
					if (b.g(cmp, IComparisonShape.class).getposition() == 0)
					{
						// shape is at beginning of paragraph
						i = 0;

						while (i < resultList.size()
								&& (resultList.get_Item(i).getType() == 3 || b.j(resultList.get_Item(i), IComparisonShape.class)))
							i++;

						resultList.insertItem(i, cmp);
					}
					else
					{
						Iterator childIterator = resultList.aDg_2();

						try
						{
							while (childIterator.hasNext())
							{
								IComparisonNode nodeInfo = (IComparisonNode) childIterator.next();
								if (nodeInfo.getType() == 3)
								{
									i++;
									continue;
								}

								// text inside fields is not counted
								if (fieldNestingLevel == 0)
								{
									if (b.j(nodeInfo, IComparisonRun.class))
									{
										shapesPosition += b.g(nodeInfo, IComparisonRun.class).getText().length();
									}
									else if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
								}
								else
								{
									if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
									if (b.j(nodeInfo, IComparisonMarkupNode.class))
									{
										fieldNestingLevel--;
									}
								}

								i++;

								if (shapesPosition >= b.g(cmp, IComparisonShape.class).getposition())
								{
									while (i < resultList.size() &&
													(resultList.get_Item(i).getType() == 3 || b.j(resultList.get_Item(i), IComparisonShape.class)))
										i++;
									// insert this shape
									resultList.insertItem(i, cmp);
									break;
								}
							}
						}
						finally
						{
							if (b.j(childIterator, J.class))
							{
								((J) childIterator).dispose();
							}
						}
					}
				}
			}
		}
		finally
		{
			if (b.j(iterator, J.class))
			{
				((J) iterator).dispose();
			}
		}

		// insert compared maths to resultList
		// a formula whose position is not reached by the text is not inserted

		iterator = alignedOldAndNewMaths.aDg_2();

		// Formulas are merged by the same rules as shapes, with IComparisonOfficeMath in the skip
		// tests. Shapes already placed above therefore count here as nodes that hold no text.
		int officeMathPosition = 0;

		try
		{
			while (iterator.hasNext())
			{
				IComparisonNode cmp = (IComparisonNode) iterator.next();

				if (resultList.size() == 0)
				{
					resultList.addItem(cmp);
					continue;
				}

				if (cmp.getType() == 3)
				{
					// if math is removed use position in old doc
					// insert other components

					int i = 0;

					officeMathPosition = 0;
					fieldNestingLevel = 0;
					if (b.g(cmp, IComparisonOfficeMath.class).getposition() == 0)
					{
						// formula is at beginning of paragraph
						i = 0;

						while (i < resultList.size()
								&& (resultList.get_Item(i).getType() == 2 ||
								b.j(resultList.get_Item(i), IComparisonOfficeMath.class)))
							i++;

						resultList.insertItem(i, cmp);
					}
					else
					{
						Iterator childIterator = resultList.aDg_2();
						try
						{
							while (childIterator.hasNext())
							{
								IComparisonNode nodeInfo = (IComparisonNode) childIterator.next();

								if (nodeInfo.getType() == 2)
								{
									i++;
									continue;
								}

								// text inside fields is not counted
								if (fieldNestingLevel == 0)
								{
									if (b.j(nodeInfo, IComparisonRun.class))
									{
										officeMathPosition += b.g(nodeInfo, IComparisonRun.class).getText().length();
									}
									else if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
								}
								else
								{
									if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
									if (b.j(nodeInfo, IComparisonMarkupNode.class))
									{
										fieldNestingLevel--;
									}
								}

								i++;

								if (officeMathPosition >= b.g(cmp, IComparisonOfficeMath.class).getposition())
								{
									while (
									// skip inserted nodes and formulas that follow this position
									i < resultList.size()
											&& (resultList.get_Item(i).getType() == 2 ||
											b.j(resultList.get_Item(i), IComparisonOfficeMath.class)))
										i++;
									// insert this formula
									resultList.insertItem(i, cmp);
									break;
								}
							}
						}
						finally
						{
							if (b.j(childIterator, J.class))
							{
								((J) childIterator).dispose();
							}
						}
					}
				}
				else
				{
					// if math is inserted/not modified use position in new doc
					// insert formulas to resultList

					int i = 0;

					// Inserted or unmodified formulas use offsets from the new paragraph, so
					// deleted nodes (3) add only to i.
					officeMathPosition = 0;
					fieldNestingLevel = 0;
					if (b.g(cmp, IComparisonOfficeMath.class).getposition() == 0)
					{
						// formula is at beginning of paragraph
						i = 0;

						while (i < resultList.size()
								&& (resultList.get_Item(i).getType() == 3 ||
								b.j(resultList.get_Item(i),
												IComparisonOfficeMath.class)))
							i++;

						resultList.insertItem(i, cmp);
					}
					else
					{
						Iterator childIterator = resultList.aDg_2();
						try
						{
							while (childIterator.hasNext())
							{
								IComparisonNode nodeInfo = (IComparisonNode) childIterator.next();
								if (nodeInfo.getType() == 3)
								{
									i++;
									continue;
								}

								// text inside fields is not counted
								if (fieldNestingLevel == 0)
								{
									if (b.j(nodeInfo, IComparisonRun.class))
									{
										officeMathPosition += b.g(nodeInfo, IComparisonRun.class).getText().length();
									}
									else if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
								}
								else
								{
									if (b.j(nodeInfo, IComparisonField.class))
									{
										fieldNestingLevel++;
									}
									if (b.j(nodeInfo, IComparisonMarkupNode.class))
									{
										fieldNestingLevel--;
									}
								}

								i++;

								if (officeMathPosition >= b.g(cmp, IComparisonOfficeMath.class).getposition())
								{
									while (i < resultList.size() &&
													(resultList.get_Item(i).getType() == 3 ||
													b.j(resultList.get_Item(i),
																	IComparisonOfficeMath.class)))
										i++;
									// insert this formula
									resultList.insertItem(i, cmp);
									break;
								}
							}
						}
						finally
						{
							if (b.j(childIterator, J.class))
							{
								((J) childIterator).dispose();
							}
						}
					}
				}
			}
		}
		finally
		{
			if (b.j(iterator, J.class))
			{
				((J) iterator).dispose();
			}
		}

		return resultList;
	}

	/**
	 * Aligns two tables on both axes and returns old and new cell lists paired by alignCells.
	 * Columns and rows are each aligned twice: once freely and once restricted by the matched
	 * indexes of the other axis. The combination with the smaller merged grid is kept, and it sets
	 * the row styles and result column count on newTable before the cells are flattened and
	 * paired. num is used only in logs.
	 */
	private GenericList<IComparisonCell>[] compareTables(IComparisonNode n2, IComparisonNode n3, int num, WordsComparisonSettings settings, CellLookup cellLookup,
			int[] errorCount)
	{
		IComparisonTable oldTable = (IComparisonTable) b.g(n2, IComparisonTable.class);
		IComparisonTable newTable = (IComparisonTable) b.g(n3, IComparisonTable.class);

		// align tables

		// columns

		DocumentAligner alignr = new DocumentAligner();

		// align columns
		ComparisonLogger.debug(am.S("align columns of component (table) with number ", O.toString(num), "."));

		// Free column alignment, with no selection arguments.
		GenericList<IComparisonColumn>[] alignedColumns =
						alignr.alignNodesWithSelection(f_2.f(oldTable.getColumns()), f_2.f(newTable.getColumns()), settings, errorCount, null, null);

		ComparisonLogger.debug(am.S("columns of component (table) with number ", O.toString(num), " were aligned."));

		// have to keep columns either unmactched columns or matched together

		GenericList<Integer> keptIndexesPairForGoodColumns = new GenericList<Integer>();
		// For each slot where both sides hold a column, this keeps that column's ordinal among the
		// non-null old entries. Example: old [c0, c1, null, c2] against new [d0, null, d1, d2]
		// keeps 0 and 2. The loop below builds the new-side ordinals the same way, also 0 and 2.
		int oldCountGood = 0;
		for (int i = 0; i < alignedColumns[1].size(); i++)
		{
			
			if (alignedColumns[0].get_Item(i) != null)
			{
				if (alignedColumns[1].get_Item(i) != null)
					keptIndexesPairForGoodColumns.addItem(Integer.valueOf(oldCountGood));

				oldCountGood++;
			}
		}

		GenericList<Integer> keptIndexesPairForGoodColumns1 = new GenericList<Integer>();
		int newCountGood = 0;
		for (int j = 0; j < alignedColumns[0].size(); j++)
		{
			if (alignedColumns[1].get_Item(j) != null)
			{
				if (alignedColumns[0].get_Item(j) != null)
					keptIndexesPairForGoodColumns1.addItem(Integer.valueOf(newCountGood));

				newCountGood++;
			}
		}

		// align rows

		// first with columns selection

		// align rows
		ComparisonLogger.debug(am.S("aligning rows of component (table) with number ", O.toString(num), "."));

		// Row alignment with the matched old and new column ordinals passed as the two int
		// selection arrays.
		GenericList<IComparisonRow>[] alignedRowsSelected = alignr.alignNodesWithSelection(f_2.f(oldTable.getRows()),
						f_2.f(newTable.getRows()), settings, errorCount,
						com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(keptIndexesPairForGoodColumns
							.toArray(new Integer[keptIndexesPairForGoodColumns.size()])),
						com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(keptIndexesPairForGoodColumns1
							.toArray(new Integer[keptIndexesPairForGoodColumns1.size()])));

		ComparisonLogger.debug(am.S("rows of component (table) with number ", O.toString(num), " were aligned."));


		// then all rows without selection
		ComparisonLogger.debug(am.S("aligning rows of component (table) with number ", O.toString(num), "."));

		// Second row alignment, without selection. Its matched rows provide the selection for the
		// column alignment that follows.
		GenericList<IComparisonRow>[] alignedRows = alignr.alignNodesWithSelection(f_2.f(oldTable.getRows()),
						f_2.f(newTable.getRows()), settings, errorCount,
						null, null);

		ComparisonLogger.debug(am.S("rows of component (table) with number ", O.toString(num), " were aligned."));

		// have to keep rows either unmactched rows or matched together

		GenericList<Integer> keptIndexesPairForGoodRows = new GenericList<Integer>();
		int oldCountGoodRows = 0;
		// Same ordinal building as for columns, now over the free row alignment.
		for (int i = 0; i < alignedRows[1].size(); i++)
		{
			if (alignedRows[0].get_Item(i) != null)
			{
				if (alignedRows[1].get_Item(i) != null)
					keptIndexesPairForGoodRows.addItem(Integer.valueOf(oldCountGoodRows));

				oldCountGoodRows++;
			}
		}

		GenericList<Integer> keptIndexesPairForGoodRows1 = new GenericList<Integer>();
		int newCountGoodRows = 0;
		for (int j = 0; j < alignedRows[0].size(); j++)
		{
			if (alignedRows[1].get_Item(j) != null)
			{
				if (alignedRows[0].get_Item(j) != null)
					keptIndexesPairForGoodRows1.addItem(Integer.valueOf(newCountGoodRows));

				newCountGoodRows++;
			}
		}

		// align columns
		ComparisonLogger.debug(am.S("align columns of component (table) with number ", O.toString(num), "."));

		// second with rows selection

		GenericList<IComparisonColumn>[] alignedColumnsSelected = alignr.alignNodesWithSelection(f_2.f(oldTable.getColumns()),
						f_2.f(newTable.getColumns()), settings, errorCount,
						com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(keptIndexesPairForGoodRows
							.toArray(new Integer[keptIndexesPairForGoodRows.size()])),
						com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(keptIndexesPairForGoodRows1
							.toArray(new Integer[keptIndexesPairForGoodRows1.size()])));

		ComparisonLogger.debug(am.S("columns of component (table) with number ", O.toString(num), " were aligned."));

		
		GenericList<IComparisonCell>[] pairs;
		GenericList<IComparisonColumn>[] alignedColumnsResult;
		GenericList<IComparisonRow>[] alignedRowsResult;

		// Each size counts slots of an aligned list, matched and unmatched, so each product is the
		// cell count of the merged grid. The smaller or equal grid wins, and a tie goes to free
		// rows with selected columns. Example: 5 × 4 = 20 against 6 × 3 = 18 picks selected rows
		// with free columns.
		if (alignedRows[0].size() * alignedColumnsSelected[0].size() <=
						alignedRowsSelected[0].size() * alignedColumns[0].size())
		{
			// use the rows aligned without selection
			alignedRowsResult = alignedRows;
			alignedColumnsResult = alignedColumnsSelected;
		}
		else
		{
			alignedRowsResult = alignedRowsSelected;
			alignedColumnsResult = alignedColumns;
		}

		// remember row styles
		ComparisonLogger.debug(am.S("storing result row's styles in component (table) with number ", O.toString(num), "."));

		// Row styles are rebuilt from scratch: one raw value per aligned row slot, taken from the
		// old row when present and otherwise from the new row.
		newTable.setRowStyleBacking(new GenericList<>());

		for (int rowIndex = 0; rowIndex < alignedRowsResult[0].size(); rowIndex++)
		{
			if (alignedRowsResult[0].get_Item(rowIndex) != null)
			{
				if (b.g(alignedRowsResult[0].get_Item(rowIndex), ComparisonNodeBase.class) != null)

					newTable.getRowStyleBacking()
						.addItem(b.g(alignedRowsResult[0].get_Item(rowIndex), ComparisonNodeBase.class)
							.getRawValue());
			}
			else
			{
				if (b.g(alignedRowsResult[1].get_Item(rowIndex), ComparisonNodeBase.class) != null)

					newTable.getRowStyleBacking()
						.addItem(b.g(alignedRowsResult[1].get_Item(rowIndex), ComparisonNodeBase.class)
							.getRawValue());
			}
		}

		ComparisonLogger.debug(am.S("result row's styles in component (table) with number ", O.toString(num), " were stored."));

		// save the columns count to document
		ComparisonLogger.debug(am.S("storing result count of columns in component (table) with number ", O.toString(num), "."));

		// The stored column count is the slot count of the chosen old column list.
		newTable.setresultColumnsCount(alignedColumnsResult[0].size());

		ComparisonLogger.debug(am.S("result count of columns in component (table) with number ", O.toString(num), " were stored."));
		// create merge map

		// create map of same cells by words
		ComparisonLogger.debug(am.S("creating map for align of cells in component (table) with number ", O.toString(num), "."));

		// markWordChanges takes the chosen column and row alignments and returns the string map
		// that alignCells uses to pair cells.
		WordChangeMarker changeMarker = new WordChangeMarker();
		String[][] mergeMap = changeMarker.markWordChanges(alignedColumnsResult,
						alignedRowsResult);

		ComparisonLogger.debug(am.S("map for align of cells in component (table) with number ", O.toString(num), " were created."));

		GenericList<IComparisonCell> oldTableCells = new GenericList<IComparisonCell>();
		GenericList<IComparisonCell> newTableCells = new GenericList<IComparisonCell>();

		// walk on old table cells

		for (int i1 = 0; i1 < oldTable.getRows().length; i1++)
		{
			// Cells are flattened row by row across the columns, so the cell at row r and column c
			// lands at r × columnCount + c. Example: with 3 columns, row 1, column 2 is index 5. A
			// column's getCells() array is indexed by row.
			for (int j1 = 0; j1 < oldTable.getColumns().length; j1++)
			{
				oldTableCells.addItem(oldTable.getColumns()[j1]
					.getCells()[i1]);
			}
		}

		// walk on new table cells

		for (int i2 = 0; i2 < newTable.getRows().length; i2++)
		{
			for (int j2 = 0; j2 < newTable.getColumns().length; j2++)
			{
				newTableCells.addItem(newTable.getColumns()[j2]
					.getCells()[i2]);
			}
		}
		ComparisonLogger.debug(am.S("aligning cells of component (table) with number ", O.toString(num), "."));

		// alignCells receives the map, both flat cell arrays and cellLookup. Its two lists go back
		// to compareNodeArrays as the table's children.
		pairs =
						alignr.alignCells(mergeMap,
							oldTableCells.toArray(new IComparisonCell[oldTableCells.size()]),
							newTableCells.toArray(new IComparisonCell[newTableCells.size()]), cellLookup, errorCount);

		ComparisonLogger.debug(am.S("cells of component (table) with number ", O.toString(num), " were aligned."));
		return pairs;
	}


	/**
	 * Counts old paragraphs that find a new paragraph whose getTextWithShapesTypes() is equal
	 * under am.equals. The search starts just after the previous match, so matches keep their
	 * order. Example: old [A, B, C] against new [B, A, C]: A matches index 1, B finds nothing from
	 * index 2 on, and C matches index 2, giving 2. Non-paragraph nodes never match.
	 */
	private int countMatchingParagraphs(IComparisonNode[] oldNodes, IComparisonNode[] newNodes)
	{
		int matchCount = 0;
		int lastMatchedIndex = 0;

		for (IComparisonNode oldNode : oldNodes)
		{
			for (int j = lastMatchedIndex; j < newNodes.length; j++)
			{
				if (b.j(oldNode, IComparisonParagraph.class) &&
						b.j(newNodes[j], IComparisonParagraph.class)
						&& am.equals(b.g(oldNode, IComparisonParagraph.class)
								.getTextWithShapesTypes(),
								b.g(newNodes[j], IComparisonParagraph.class)
										.getTextWithShapesTypes()))
				{
					lastMatchedIndex = j + 1;
					matchCount++;
					break;
				}
			}
		}

		return matchCount;
	}
}
