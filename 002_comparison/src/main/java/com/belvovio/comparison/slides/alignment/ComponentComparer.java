/*
 * Compares two trees of presentation components (slides, shapes, tables, rows, columns, cells,
 * paragraphs, portions) and returns one flat list of typed entries. compareComponents aligns one
 * level with SlideAligner, pairs entries by index, and recurses into each matched pair's children.
 * A parent whose returned children include any entry with a non-zero type is set to type 1. For
 * tables it first aligns rows and columns, and setColumnSizes and setMergedCells write grid sizes
 * and span markers onto the target table; the cells are then aligned from a map before recursion,
 * and collectSpans flattens span matrices for setMergedCells.
 */
package com.belvovio.comparison.slides.alignment;

import com.belvovio.comparison.common.diff.WordChangeMarker;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.slides.contracts.ComparisonElementLocator;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;

import java.util.Iterator;

/**
 * Compares presentation components and builds the list of differences.
 * 
 */
public class ComponentComparer
{
	/**
	 * Compares two arrays of components and create list of differences.
	 * @param sourceComponents array of the components (source document).
	 * @param targetComponents array of the components (target document).
	 * @return list of differences (result).
	 */
	public GenericList<ComparisonPresentationComponentBase> compareComponents(
			ComparisonPresentationComponentBase[] sourceComponents,
			ComparisonPresentationComponentBase[] targetComponents,
			SlidesComparisonSettings settings, ComparisonElementLocator locator)
	{
		// Entries are added in pre-order: each matched component comes before its portions or
		// subcomponents, so the list is a flattened walk of both trees.
		GenericList<ComparisonPresentationComponentBase> result = new GenericList<ComparisonPresentationComponentBase>();
		// These locals start as the inputs and are later replaced by aligned arrays; the
		// realignment loop below always reads the inputs themselves.
		ComparisonPresentationComponentBase[] oldComponents = sourceComponents;
		ComparisonPresentationComponentBase[] newComponents = targetComponents;
		// if both arrays not empty
		if (oldComponents.length > 0 && newComponents.length > 0)
		{
			// Cell arrays reach this method already aligned, by alignCells in the table branch or
			// by alignComponents in the row and column branches, so they are compared position by
			// position as given.
			boolean cellsIsPresent = false;
			// if new or old array has cells - do not align elements
			for (ComparisonPresentationComponentBase item : oldComponents) {if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, ComparisonCellBase.class)) {cellsIsPresent = true;break;}}
			if (!cellsIsPresent)
			{
				for (ComparisonPresentationComponentBase item : newComponents) {if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, ComparisonCellBase.class)) {cellsIsPresent = true;break;}}
			}
			if (!cellsIsPresent)
			{
				// align components (always starting from the original arrays)
				ComparisonLogger.debug("aligning components.");
				// Each pass aligns the original inputs again, not the previous result. The loop
				// ends only when both sides have equal length, which the index loop needs because
				// it reads newComponents at every index of oldComponents.
				do
				{
					GenericList[] alignLists = new SlideAligner().alignComponents(f_2.f(sourceComponents),
							f_2.f(targetComponents), settings);
					oldComponents = (ComparisonPresentationComponentBase[]) alignLists[0].toArray(new ComparisonPresentationComponentBase[alignLists[0].size()]);
					newComponents = (ComparisonPresentationComponentBase[]) alignLists[1].toArray(new ComparisonPresentationComponentBase[alignLists[1].size()]);
				}
				while (newComponents.length != oldComponents.length);
				ComparisonLogger.debug("nodes were aligned.");
			}
			// compare aligned components
			int elementsCount = oldComponents.length;
			// Without a valid license, when the first entry is a slide, only the first two
			// positions are compared; for example, 5 aligned slides give elementsCount 2.
			if (!License.isValidLicense())
			{
				if (com.belvovio.comparison.internal.c.a.ms.c.b.j(oldComponents[0], ComparisonSlideBase.class))
				{
					if (elementsCount > 2)
					{
						elementsCount = 2;
					}
				}
			}
			// Counts only the slide pairs whose names match, and is used just to number the info
			// log messages.
			int slideCounter = 0;
			ComparisonLogger.debug("processing aligned components.");
			for (int i = 0; i < elementsCount; i++)
			{
				// Both present means a matched pair. Otherwise alignment left one side null and it
				// is reported as inserted or deleted; if both are null, nothing is added.
				if (newComponents[i] != null && oldComponents[i] != null)
				{
					//component was Added\Deleted\Modified
					if (newComponents[i].getType() == 4) 
					{
						// A new component that already has type 4 is added as it is, without
						// comparing children, and the old entry of the pair is not added.
						result.addItem(newComponents[i]);
						ComparisonLogger.debug("component with TypeChanged.Added was added.");
					}
					//components have the same type
					else if (am.equals(aa.aR(newComponents[i]).getName(), aa.aR(oldComponents[i]).getName()))
					{
						// The names from aa.aR matched, so the pair starts as type 0, which the
						// log calls NotModified; a changed child below raises it to 1. A pair
						// whose names differ matches neither branch, and nothing is added for it.
						newComponents[i].setType(0);
						result.addItem(newComponents[i]);
						ComparisonLogger.debug("component with TypeChanged.NotModified was added.");
						
						// The empty defaults make the recursive call below return an empty list
						// when no branch finds children, for example a shape without a text frame.
						ComparisonPresentationComponentBase[] newSubComponents = new ComparisonPresentationComponentBase[0];
						ComparisonPresentationComponentBase[] oldSubComponent = new ComparisonPresentationComponentBase[0];
						ComparisonLogger.debug(am.S("component is ", aa.aR(newComponents[i]).getName(), "."));
						//Subcomponents of the components (not the same)
						// if components are paragraph
						if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonParagraphBase.class))
						{
							ComparisonLogger.debug("comparing portions of components.");
							// if components text not equal
							if (!am.equals(newComponents[i].getText(), oldComponents[i].getText()))
							{
								// compare portions
								Iterator resultIterator = new ParagraphComparer().compare(
									(ComparisonParagraphBase) oldComponents[i], (ComparisonParagraphBase) newComponents[i], settings, locator)
									.aDg_2();
								// The texts differ, so ParagraphComparer compares portions. Any
								// portion with a non-zero type marks the paragraph as 1, and every
								// portion is added after the paragraph.
								try
								{
									while (resultIterator.hasNext())
									{
										ComparisonPortionBase portion = (ComparisonPortionBase) resultIterator.next();
										if (portion.getType() != 0)
										{
											newComponents[i].setType(1); // in each element of array write change type
											ComparisonLogger.debug("type of component was changed to TypeChanged.Modified.");
										}
										result.addItem(portion);
										ComparisonLogger.debug("portion was added to component.");
									}
								}
								finally
								{
									// Runs in finally, so the iterator is disposed even when a
									// cast or an add inside the loop throws.
									if(com.belvovio.comparison.internal.c.a.ms.c.b.j(resultIterator,J.class))((J)resultIterator).dispose();
								}
							}
							else
							{
								// set portions mark as not modified
								Iterator resultIterator = com.belvovio.comparison.internal.c.a.ms.c.b.g(newComponents[i], ComparisonParagraphBase.class)
										.getPortions().iterator();
								// The texts are equal, so every portion of the new paragraph is
								// reset to 0 and added, and the paragraph keeps type 0.
								try
								{
									while (resultIterator.hasNext())
									{
										ComparisonPortionBase portion = (ComparisonPortionBase) resultIterator.next();
										portion.setType(0);
										result.addItem(portion);
										ComparisonLogger.debug("portion was added to component.");
									}
								}
								finally
								{
									if(com.belvovio.comparison.internal.c.a.ms.c.b.j(resultIterator,J.class))((J)resultIterator).dispose();
								}
							}
							ComparisonLogger.debug("portions of components were compared.");
						}
						//if components is not paragraph
						else
						{
							if(com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonSlideBase.class))
							{
								slideCounter++;
								ComparisonLogger.info(am.S("comparing slide with number: ", O.toString(slideCounter), "."));
							}
							// get children of component
							//conditions try get children and define that component is be compared as paragraph (without subcomponents)
							if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonSlideBase.class))
							{
								// A slide's children are its shapes; each side uses its own slide.
								oldSubComponent = ((ComparisonSlideBase)oldComponents[i]).getShapes().toArray();
								newSubComponents = ((ComparisonSlideBase)newComponents[i]).getShapes().toArray();
							}
							else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonAutoShapeBase.class))
							{
								ComparisonAutoShapeBase oldSumbShape = (ComparisonAutoShapeBase)oldComponents[i];
								ComparisonAutoShapeBase newSubShape = (ComparisonAutoShapeBase)newComponents[i];
								// All four checks must pass. If either side lacks a text frame or
								// a paragraph list, both child arrays stay empty and the shape
								// reports no children.
								if (oldSumbShape.getTextFrame() != null && newSubShape.getTextFrame() != null && oldSumbShape.getTextFrame().getParagraphs() != null && newSubShape.getTextFrame().getParagraphs() != null)
								{
									oldSubComponent =  oldSumbShape.getTextFrame().getParagraphs().toArray();
									newSubComponents = newSubShape.getTextFrame().getParagraphs().toArray();
								}
							}
							else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonCellBase.class))
							{
								ComparisonCellBase oldSumbCell = (ComparisonCellBase)oldComponents[i];
								ComparisonCellBase newSumbCell = (ComparisonCellBase)newComponents[i];
								// Same rule as for shapes: a missing frame or paragraph list on
								// either side leaves the cell without children.
								if (oldSumbCell.getTextFrame() != null && newSumbCell.getTextFrame() != null && oldSumbCell.getTextFrame().getParagraphs() != null && newSumbCell.getTextFrame().getParagraphs() != null)
								{
									oldSubComponent = oldSumbCell.getTextFrame().getParagraphs().toArray();
									newSubComponents = newSumbCell.getTextFrame().getParagraphs().toArray();
								}
								else
								{
									ComparisonLogger.debug("cells is empty");
								}
							}
							else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonTableBase.class))
							{
								ComparisonTableBase oldSumbTable = (ComparisonTableBase)oldComponents[i];
								ComparisonTableBase newSumbTable = (ComparisonTableBase)newComponents[i];
								// align rows
								SlideAligner alignSubNodesTable = new SlideAligner();
								ComparisonLogger.debug("aligning rows of component (table).");
								GenericList[] alignRowsNodes = alignSubNodesTable.alignComponents(
									f_2.f(oldSumbTable.getRows().toArray()), f_2.f(newSumbTable.getRows().toArray()), settings);
								ComparisonLogger.debug("rows of component (table) were aligned.");
								// align columns
								ComparisonLogger.debug("align columns of component (table).");
								GenericList[] alignColsNodes = alignSubNodesTable.alignComponents(
									f_2.f(oldSumbTable.getColumns().toArray()),
									f_2.f(newSumbTable.getColumns().toArray()), settings);
								ComparisonLogger.debug("columns of component (table) were aligned.");
								// write size to table
								ComparisonLogger.debug("setting columns widths and rows heights.");
								// Writes the aligned grid widths and heights onto the target table
								// only.
								setColumnSizes(newSumbTable, alignColsNodes, alignRowsNodes);
								ComparisonLogger.debug("columns widths and rows heights were set.");
								// create map (as string array) for align cells
								ComparisonLogger.debug("creating map for align of cells in component (table).");
								WordChangeMarker aligner = new WordChangeMarker();
								// The map is indexed [column][row], as setMergedCells reads it:
								// "d" marks a source-only slot, "i" a target-only slot, and null a
								// slot used by both.
								String[][] alignField = aligner.markWordChanges(alignColsNodes, alignRowsNodes);
								ComparisonLogger.debug("map for align of cells in component (table) were created.");
								// create matrix including merged cells
								ComparisonLogger.debug("setting matrix of merged cells.");
								// Writes span markers onto the target table; it reads the source
								// spans but does not change the source table.
								setMergedCells(oldSumbTable, newSumbTable, alignColsNodes, alignRowsNodes, alignField);
								ComparisonLogger.debug("matrix of merged cells was set.");
								ComparisonLogger.debug("aligning cells of component (table).");
								GenericList oldSubCells = oldSumbTable.getCellList();
								GenericList newSubCells = newSumbTable.getCellList();
								// align cells
								GenericList[] alignSubNodes = alignSubNodesTable.alignCells(
									alignField,
									(ComparisonCellBase[]) oldSubCells.toArray(new ComparisonCellBase[oldSubCells.size()]),
									(ComparisonCellBase[]) newSubCells.toArray(new ComparisonCellBase[newSubCells.size()]), locator);
								ComparisonLogger.debug("cells of component (table) were aligned.");
								// The resulting arrays hold cells, so the recursive call skips
								// realignment and pairs them by index.
								oldSubComponent = (ComparisonPresentationComponentBase[]) alignSubNodes[0].toArray(new ComparisonCellBase[alignSubNodes[0].size()]);
								newSubComponents = (ComparisonPresentationComponentBase[]) alignSubNodes[1].toArray(new ComparisonCellBase[alignSubNodes[1].size()]);
							}
							// if new or old component is row
							else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonRowBase.class))
							{
								ComparisonRowBase oldSumbRow = (ComparisonRowBase)oldComponents[i];
								ComparisonRowBase newSubRow = (ComparisonRowBase)newComponents[i];
								// A row's children are its cells; they are aligned like any other
								// component list before recursion.
								ComparisonCellBase[] oldSubCells = oldSumbRow.toArray();
								ComparisonCellBase[] newSubCells = newSubRow.toArray();
								ComparisonLogger.debug("aligning cells of component (row).");
								GenericList[] alignSubNodes = new SlideAligner().alignComponents(
									f_2.f(oldSubCells),
									f_2.f(newSubCells), settings);
								ComparisonLogger.debug("cells of component (row) were aligned.");
								ComparisonLogger.debug("comparing cells of component (row).");
								// set aligned elements children to components - compare subcomponents
								oldSubComponent = (ComparisonPresentationComponentBase[]) alignSubNodes[0].toArray(new ComparisonCellBase[alignSubNodes[0].size()]);
								newSubComponents = (ComparisonPresentationComponentBase[]) alignSubNodes[1].toArray(new ComparisonCellBase[alignSubNodes[1].size()]);
							}
							// if new or old component is column
							else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i], ComparisonColumnBase.class))
							{
								ComparisonColumnBase oldSumbColumn = (ComparisonColumnBase)oldComponents[i];
								ComparisonColumnBase newSubColumn = (ComparisonColumnBase)newComponents[i];
								// Columns are handled the same way as rows, using the cells each
								// column yields.
								ComparisonCellBase[] oldSubCells = oldSumbColumn.toArray();
								ComparisonCellBase[] newSubCells = newSubColumn.toArray();
								ComparisonLogger.debug("aligning cells of component (column).");
								GenericList[] alignSubNodes = new SlideAligner().alignComponents(
									f_2.f(oldSubCells),
									f_2.f(newSubCells), settings);
								ComparisonLogger.debug("cells of component (column) were aligned.");
								ComparisonLogger.debug("compare cells of component (column).");
								// set aligned elements children to components - compare subcomponents
								oldSubComponent = (ComparisonPresentationComponentBase[]) alignSubNodes[0].toArray(new ComparisonCellBase[alignSubNodes[0].size()]);
								newSubComponents = (ComparisonPresentationComponentBase[]) alignSubNodes[1].toArray(new ComparisonCellBase[alignSubNodes[1].size()]);
							}
							ComparisonLogger.debug("comparing subcomponents of components.");
							// Recursion on the children. Every returned entry is appended after
							// this component, and any entry with a non-zero type sets this
							// component to 1.
							GenericList<ComparisonPresentationComponentBase> tempResult = compareComponents(oldSubComponent,
									newSubComponents, settings, locator);
							Iterator tempResultIterator = tempResult.aDg_2();
							try
							{
								while (tempResultIterator.hasNext())
								{
									ComparisonPresentationComponentBase subComp = (ComparisonPresentationComponentBase) tempResultIterator.next();
									if (subComp.getType() != 0)
									{
										newComponents[i].setType(1); //in each element of array write change type
										ComparisonLogger.debug("type of component was changed to TypeChanged.Modified.");
									}
									result.addItem(subComp);
									ComparisonLogger.debug("subcomponent to component was added.");
								}
							}
							finally
							{
								if(com.belvovio.comparison.internal.c.a.ms.c.b.j(tempResultIterator,J.class))((J)tempResultIterator).dispose();
							}
							ComparisonLogger.debug("subcomponents of components were compared.");
							if(com.belvovio.comparison.internal.c.a.ms.c.b.j(newComponents[i],ComparisonSlideBase.class))
							{
								// Uses the same counter as the opening log line, so both messages
								// name the same slide.
								ComparisonLogger.info(am.S("Slide with number ", O.toString(slideCounter), " was compared."));
							}
						}
					}
				}
				else
				{
					// component was inserted
					if (newComponents[i] != null)
					{
						// Only the target side exists, so it is reported with type 2, which the
						// log calls Inserted.
						newComponents[i].setType(2);
						result.addItem(newComponents[i]);
						ComparisonLogger.debug("component with TypeChanged.Inserted was added.");
					}
					// component was deleted
					if (oldComponents[i] != null)
					{
						// Only the source side exists, so it is reported with type 3, which the
						// log calls Deleted.
						oldComponents[i].setType(3);
						result.addItem(oldComponents[i]);
						ComparisonLogger.debug("component with TypeChanged.Deleted was added.");
					}
				}
			}
		}
		else
		{
			// At least one side is empty. A non-empty source side is reported entirely as type 3,
			// otherwise a non-empty target side entirely as type 2; if both are empty, the result
			// is empty.
			if (oldComponents.length > 0)
			{
				for (ComparisonPresentationComponentBase item : oldComponents)
				{
					item.setType(3);
					result.addItem(item);
					ComparisonLogger.debug("component with TypeChanged.Deleted was added.");
				}
			}
			else if (newComponents.length > 0)
			{
				for (ComparisonPresentationComponentBase item : newComponents)
				{
					item.setType(2);
					result.addItem(item);
					ComparisonLogger.debug("component with TypeChanged.Inserted was added.");
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds the matrices of column spans and row spans of the target table based on aligned columns, rows and the cell alignment map
	 * @param source source table
	 * @param target target table
	 * @param alignedSrcColumns aligned columns
	 * @param alignedSrcRows aligned rows
	 * @param alignField map for align of cells
	 */
	private void setMergedCells(ComparisonTableBase source,
			ComparisonTableBase target,
			GenericList<ComparisonColumnBase>[] alignedSrcColumns,
			GenericList<ComparisonRowBase>[] alignedSrcRows,
			String[][] alignField)
	{
		// write span of cells to array (matrixes)
		// Copy of source table
		int[][] oldCopySpanM = new int[source.getColumns().getCount()][source
				.getRows().getCount()];
		// The matrices are indexed [column][row] and sized to each table's own grid. Slots without
		// a cell stay 0. A row must hold no more cells than the table has columns, or the fill
		// below goes out of bounds.
		int[][] oldCopyRowSpanM = new int[source.getColumns().getCount()][source
				.getRows().getCount()];
		// fill array (matrix) of cells colspan and rowspan
		for (int i = 0; i < source.getRows().getCount(); i++)
		{
			for (int j = 0; j < source.getRows().get_Item(i).size(); j++)
			{
				// Here i walks rows and j walks the cells of that row, stored transposed at
				// [j][i].
				oldCopySpanM[j][i] = source.getRows().get_Item(i).get_Item(j).getColSpan();
				oldCopyRowSpanM[j][i] = source.getRows().get_Item(i).get_Item(j).getRowSpan();
			}
		}

		// Copy of new table
		int[][] newCopySpanM = new int[target.getColumns().getCount()][target
				.getRows().getCount()];
		int[][] newCopyRowSpanM = new int[target.getColumns().getCount()][target
				.getRows().getCount()];
		// fill array (matrix) of cells colspan and rowspan
		for (int i = 0; i < target.getRows().getCount(); i++)
		{
			for (int j = 0; j < target.getRows().get_Item(i).size(); j++)
			{
				newCopySpanM[j][i] = target.getRows().get_Item(i).get_Item(j).getColSpan();
				newCopyRowSpanM[j][i] = target.getRows().get_Item(i).get_Item(j).getRowSpan();
			}
		}
		
		// processed array (matrix) of cells
		String[][] resultTable = new String[alignedSrcColumns[0].size()][alignedSrcRows[0].size()];
		// resultTable collects column-span markers and oldCopyCellTest collects row-span markers,
		// both over the aligned grid rather than either table's own size.
		String[][] oldCopyCellTest = new String[alignedSrcColumns[0].size()][alignedSrcRows[0].size()];
		
		// copy array (matrix) in simple for with counting
		GenericList<Integer> oldCopySpanList = collectSpans(oldCopySpanM, source.getColumns().getCount(),source.getRows().getCount());
		GenericList<Integer> newCopySpanList = collectSpans(newCopySpanM, target.getColumns().getCount(),target.getRows().getCount());
		GenericList<Integer> oldCopyRowSpanList = collectSpans(oldCopyRowSpanM, source.getColumns().getCount(),source.getRows().getCount());
		GenericList<Integer> newCopyRowSpanList = collectSpans(newCopyRowSpanM, target.getColumns().getCount(),target.getRows().getCount());
		
		// These are cursors into the source and target span lists. Each moves forward only when
		// the map says the current slot uses that side.
		int oldCheck = 0;
		int newChek = 0;
		// join all array (matrix) together
		for (int i = 0; i < alignedSrcColumns[0].size(); i++)
		{
			for (int j = 0; j < alignedSrcRows[0].size(); j++)
			{
				// A "d" or null slot uses the next source span; an "i" or null slot uses the next
				// target span, so a null slot gets one marker from each side. The number of "d" or
				// null slots must not exceed the source list length.
				if ("d".equals(alignField[i][j]) || alignField[i][j] == null)
				{
					if (oldCopySpanList.get_Item(oldCheck).intValue() > 1)
					{
						// A span above 1 gives an "m" marker built with the span, so a colspan of
						// 3 gives "m" with 3; a span of 1, or 0 for an empty slot, gives "n".
						resultTable[i][j] = am.al(resultTable[i][j], am.S("m", O.toString(oldCopySpanList.get_Item(oldCheck).intValue())));
					}
					else
					{
						resultTable[i][j] = am.al(resultTable[i][j], "n");
					}
					if (oldCopyRowSpanList.get_Item(oldCheck).intValue() > 1)
					{
						oldCopyCellTest[i][j] = am.al(oldCopyCellTest[i][j], am.S("m", O.toString(oldCopyRowSpanList.get_Item(oldCheck).intValue())));
					}
					else
					{
						oldCopyCellTest[i][j] = am.al(oldCopyCellTest[i][j], "n");
					}
					oldCheck++;
				}
				if ("i".equals(alignField[i][j]) || alignField[i][j] == null)
				{
					// The same rule applied to the target side, with its own cursor.
					if (newCopySpanList.get_Item(newChek).intValue() > 1)
					{
						resultTable[i][j] = am.al(resultTable[i][j], am.S("m", O.toString(newCopySpanList.get_Item(newChek).intValue())));
					}
					else
					{
						resultTable[i][j] = am.al(resultTable[i][j], "n");
					}
					if (newCopyRowSpanList.get_Item(newChek).intValue() > 1)
					{
						oldCopyCellTest[i][j] = am.al(oldCopyCellTest[i][j], am.S("m", O.toString(newCopyRowSpanList.get_Item(newChek).intValue())));
					}
					else
					{
						oldCopyCellTest[i][j] = am.al(oldCopyCellTest[i][j], "n");
					}
					newChek++;
				}
			}
		}
		// Only the target table receives the marker grids.
		target.setCellTexts(resultTable);
		target.setCellTextCache(oldCopyCellTest);
	}
	
	/**
	 * Sets width and height to each elements of tables according to calculation width and height are based on aligned columns and rows
	 * @param sumbTable target table
	 * @param alignColsNodes alignes columns
	 * @param alignRowsNodes aligned rows
	 */
	private void setColumnSizes(ComparisonTableBase sumbTable,
			GenericList<ComparisonColumnBase>[] alignColsNodes,
			GenericList<ComparisonRowBase>[] alignRowsNodes)
	{
		// create list of the columns and rows
		GenericList newColumnList = new GenericList<>();
		// The lists without "Copy" follow the full aligned grid; the "Copy" lists keep only the
		// target table's own sizes.
		GenericList newRowList = new GenericList<>();
		GenericList oldColumnList = new GenericList<>();
		GenericList oldRowList = new GenericList<>();
		// fill column's lists
		for (int i = 0; i < alignColsNodes[1].size(); i++)
		{
			// A present target column gives its width to both lists. An absent one borrows the
			// source column's width for the aligned grid only. For example, target [A, B, null]
			// against source [A', B', C'] gives widths A, B, C' and copy widths A, B.
			if (alignColsNodes[1].get_Item(i) != null)
			{
				newColumnList.addItem(alignColsNodes[1].get_Item(i).getWidth());
				oldColumnList.addItem(alignColsNodes[1].get_Item(i).getWidth());
			}
			else
			// if new table - table with changed number of columns
			{
				// A null target slot needs a non-null source slot at the same index.
				newColumnList.addItem(alignColsNodes[0].get_Item(i).getWidth());
			}
		}
		// fill row's list
		for (int i = 0; i < alignRowsNodes[1].size(); i++)
		{
			// Rows follow the same rule, using heights.
			if (alignRowsNodes[1].get_Item(i) != null)
			{
				newRowList.addItem(alignRowsNodes[1].get_Item(i).getHeight());
				oldRowList.addItem(alignRowsNodes[1].get_Item(i).getHeight());
			}
			else
			{
				newRowList.addItem(alignRowsNodes[0].get_Item(i).getHeight());
			}
		}
		// set lists to table
		sumbTable.setGridColumnWidths(newColumnList);
		sumbTable.setGridRowHeights(newRowList);
		sumbTable.setGridColumnWidthsCopy(oldColumnList);
		sumbTable.setGridRowHeightsCopy(oldRowList);
	}
	/**
	 * Flattens the first count1 by count2 entries of a [column][row] matrix column by column; for
	 * 2 columns and 3 rows the order is c0r0, c0r1, c0r2, c1r0, c1r1, c1r2.
	 */
	private GenericList<Integer> collectSpans(int[][] inputList, int count1, int count2)
	{
		// create list
		GenericList<Integer> outList = new GenericList<Integer>();
		for(int i = 0; i < count1; i++)
		{
			for(int j = 0; j < count2; j++)
			{
				outList.addItem(inputList[i][j]);
			}
		}
		return outList;
	}
}
