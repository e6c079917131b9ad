/*
 * Moves the ParagraphNode children of a SectionNode so their x and y positions spread apart,
 * before the section is converted. map stores the page and calls layoutPage. For each
 * ParagraphNode, layoutPage measures a width and a height from the paragraph's text runs, images
 * and tables. It collects the x and y of every ParagraphNode on the page and shifts those within
 * that distance of the current paragraph, then writes them back. The width of a ContainerNode
 * child is added to every x. The height measures write 11 into any RunNode level that is 0, so the
 * nodes are changed. Any failure is logged and rethrown as a PageMappingException without its
 * cause.
 */
package com.belvovio.comparison.converter;

import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.Column;
import com.belvovio.comparison.changes2.nodes.ContainerNode;
import com.belvovio.comparison.changes2.nodes.OdfParseException;
import com.belvovio.comparison.changes2.nodes.ParagraphNode;
import com.belvovio.comparison.changes2.nodes.RenderingSettings;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.SectionNode;
import com.belvovio.comparison.changes2.nodes.TableNode;
import com.belvovio.comparison.changes2.nodes.TableRowNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.common.exceptions.processing.PageMappingException;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PageMapper {
	/**
	 * Default cell width
	 */
	private final float defaultCellWidth = 50.0f;

	/**
	 * Current page
	 */
	private SectionNode currentPage;

	public final void map(SectionNode page) {
		try {
			currentPage = page;

			layoutPage(currentPage);
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "850048085c3b - Fatal error in PageMapper");
			throw new PageMappingException();
		}
	}

	/**
	 * Calculates total width
	 * 
	 * @param block
	 *            Processing block
	 * @return Total width
	 */
	private float calcTotalWidth(BlockNode block) {
		// The block must be a RenderingSettings whose children are ChangeNodeBase, or the casts
		// throw. maxWidth stays 0 and only seeds each text and table measure. The result is the
		// sum of all measured widths. Example: a text run with one level-0 run gives 11, and an
		// image of width 20 adds 20, for 31.
		float maxWidth = 0f;
		float currentWidth = 0f;

		for (BlockNode item : (RenderingSettings) block) {
			ChangeNodeBase innerItem = (ChangeNodeBase) item;

			if (innerItem instanceof TextRunNode)
				currentWidth = measureTextWidth((TextRunNode) innerItem, maxWidth, currentWidth);
			else if (innerItem instanceof OdfParseException)
				currentWidth += ((OdfParseException) innerItem).getSize().getWidth();
			else if (innerItem instanceof TableNode) {
				currentWidth += sumColumnWidths((TableNode) innerItem, maxWidth, 0f);
			}
		}

		return currentWidth;
	}

	/**
	 * Calculates max width
	 * 
	 * @param block
	 *            Processing block
	 * @return Max width
	 */
	private float calcMaxWidth(BlockNode block) {
		// The result is the largest single height seen, not a sum. The exception is table row
		// heights: they carry over from one table to the next, so a second table adds onto the
		// first.
		float maxWidth = 0;
		float currentHeight = 0;
		float currentRowHeight = 0;

		for (BlockNode item : (RenderingSettings) block) {
			ChangeNodeBase innerItem = (ChangeNodeBase) item;

			if (innerItem instanceof TextRunNode) {
				currentHeight = measureTextHeight((TextRunNode) innerItem, currentHeight);

				if (currentHeight > maxWidth)
					maxWidth = currentHeight;
			} else if (innerItem instanceof OdfParseException) {
				float imageHeight = ((OdfParseException) innerItem).getSize().getHeight();
				if (maxWidth < imageHeight)
					maxWidth = imageHeight;
			} else if (innerItem instanceof TableNode) {
				currentRowHeight = sumRowHeights((TableNode) innerItem, currentRowHeight);

				if (currentRowHeight > maxWidth)
					maxWidth = currentRowHeight;
			}
		}

		return maxWidth;
	}

	/**
	 * Sums column widths
	 * 
	 * @param tableNode
	 *            Processing table
	 * @param maxWidth
	 *            Max width of current view
	 * @param currentWidth
	 *            Current width
	 * @return Sum of column widths
	 */
	private float sumColumnWidths(TableNode tableNode, float maxWidth, float currentWidth) {
		// Array holder so the running maximum is shared across every cell of every column. One
		// cell's value affects the comparisons in the next.
		float[] outMaxWidth = { maxWidth };
		float cellWidth = currentWidth;

		for (Object column : tableNode.getColumns()) {
			for (Cell cell : ((Column) column).getCells())
				cellWidth = accumulateCellWidth(outMaxWidth, cellWidth, cell);
		}

		return cellWidth;
	}

	/**
	 * Calculates cell width
	 * 
	 * @param maxWidth
	 *            In/Out maxwidth
	 * @param cellWidth
	 *            Cell width
	 * @param cell
	 *            Processing cell
	 * @return Summed cell width
	 */
	private float accumulateCellWidth(float[] maxWidth, float cellWidth, Cell cell) {
		for (int i = 0; i < cell.getItems().size(); i++)
			cellWidth = accumulateTextWidth(maxWidth, cellWidth, cell.getItems().get(i));

		return cellWidth;
	}

	/**
	 * Accumulates text width
	 * 
	 * @param maxWidth
	 *            In/Out max width
	 * @param cellWidth
	 *            Cell width
	 * @param item
	 *            Processing item
	 * @return Accumulated text width
	 */
	private float accumulateTextWidth(float[] maxWidth, float cellWidth, BlockNode item) {
		// Only TextRunNode items add width; any other item leaves cellWidth unchanged.
		if (item instanceof TextRunNode) {
			TextRunNode innerItem = (TextRunNode) item;

			if (!Objects.equals("", innerItem.getText())) {
				for (BlockNode runItem : innerItem) {
					RunNode node = (RunNode) runItem;
					if (node.getLevel() == 0)
						maxWidth[0] = 11;
					else if (node.getLevel() > maxWidth[0])
						maxWidth[0] = (node.getLevel() * 1.0f / 3.0f);
				}
			} else
				maxWidth[0] = defaultCellWidth;

			// Each text item adds a third of the current maximum. Example: empty text sets the
			// maximum to 50 and adds about 16.67.
			cellWidth += (maxWidth[0] / 3.0f);
		}

		return cellWidth;
	}

	/**
	 * Sums row heights
	 * 
	 * @param tableNode
	 *            Processing table
	 * @param currentRowHeight
	 *            Initial row height
	 * @return Summed row heights
	 */
	private static float sumRowHeights(TableNode tableNode, float currentRowHeight) {
		float[] outRowHeight = { currentRowHeight };

		for (Object row : tableNode.getRows()) {
			for (Cell cell : ((TableRowNode) row).getCells())
				updateRowHeight(outRowHeight, cell);
		}

		return outRowHeight[0];
	}

	/**
	 * Updates row height
	 * 
	 * @param outRowHeight
	 *            In/Out row height
	 * @param cell
	 *            Processing cell
	 */
	private static void updateRowHeight(float[] outRowHeight, Cell cell) {
		for (int i = 0; i < cell.getItems().size(); i++) {
			if (cell.getItems().get(i) instanceof TextRunNode) {
				for (BlockNode runItem : (TextRunNode) cell.getItems().get(i)) {
					RunNode node = (RunNode) runItem;
					// Writes 11 back into the node, so later measures of the same run see 11, not
					// 0.
					if (node.getLevel() == 0)
						node.setLevel(11);

					float runWidth = node.getBaseWidth() + node.getLevel() / 3.0f;

					// Example: base width 4 and level 0 become level 11, so the run measures 4 +
					// 11/3 ≈ 7.67 and the row height grows by about 2.56.
					outRowHeight[0] += (runWidth * 1.0f / 3.0f);
				}
			}
		}
	}

	/**
	 * Calculates text width
	 * 
	 * @param item
	 *            Processing text
	 * @param maxWidth
	 *            In/Out max width
	 * @param currentWidth
	 *            Current width
	 * @return Calculated width
	 */
	private float measureTextWidth(TextRunNode item, float maxWidth, float currentWidth) {
		// The result depends on run order, because each later run compares with the value left by
		// the earlier one. Example: levels 30 then 24 give 10, then 24 > 10 gives 8, so 8 is added
		// to currentWidth.
		float outMaxWidth = maxWidth;

		if (Objects.equals("", item.getText()))
			outMaxWidth = defaultCellWidth;

		for (BlockNode runItem : item) {
			RunNode node = (RunNode) runItem;

			if (node.getLevel() == 0)
				outMaxWidth = 11;
			else if (node.getLevel() > outMaxWidth)
				outMaxWidth = (node.getLevel() / 3.0f);
		}

		return currentWidth + outMaxWidth;
	}

	private float measureTextHeight(TextRunNode item, float currentHeight) {
		// Returns the measure of the last run only. Text with no runs keeps 50 when empty, or else
		// the incoming currentHeight.
		float outHeight = currentHeight;

		if (Objects.equals("", item.getText()))
			outHeight = defaultCellWidth;

		for (BlockNode runItem : item) {
			RunNode node = (RunNode) runItem;

			if (node.getLevel() == 0)
				node.setLevel(11);

			float itemHeight = node.getBaseWidth() + node.getLevel() / 3.0f;

			outHeight = itemHeight;
		}

		return outHeight;
	}

	/**
	 * Layouts page
	 * 
	 * @param page
	 *            Layouting page
	 */
	private void layoutPage(SectionNode page) {
		// Overwritten, not summed, by each ContainerNode, so only the last ContainerNode before a
		// paragraph counts.
		float pageWidth = 0;

		for (int i = 0; i < page.getChildren().size(); i++) {
			BlockNode item = page.getChildren().get(i);
			if (item instanceof ContainerNode)
				pageWidth = calcTotalWidth(item);

			if (item instanceof ParagraphNode) {
				// The lists are rebuilt for each paragraph from positions already moved by earlier
				// paragraphs. applyPositions also adds pageWidth to every x each time it runs.
				ArrayList<Float> startXs = new ArrayList<>();
				ArrayList<Float> startYs = new ArrayList<>();
				float pageMined = calcTotalWidth(item) + 50;

				collectStartPositions(page, startXs);

				List<Float> outStartXs = adjustStartPositions(item, startXs, pageMined);

				float pageMaxed = calcMaxWidth(item);

				collectEndPositions(page, startYs);

				List<Float> outStartYs = adjustEndPositions(item, startYs, pageMaxed);

				applyPositions(page, outStartXs, outStartYs, pageWidth);
			}
		}
	}

	private static void offsetDuplicates(List<Float> startXs, float pageMined) {
		// Compares current values, so a shifted entry no longer matches its twin. Example: [10,
		// 10] with pageMined m becomes [10 + m, 10], and the second entry stays put.
		for (int i = 0; i < startXs.size(); i++) {
			for (int j = 0; j < startXs.size(); j++) {
				if (i != j && Objects.equals(startXs.get(i), startXs.get(j)))
					startXs.set(i, startXs.get(i) + pageMined);
			}
		}
	}

	private static void collectStartPositions(SectionNode page, List<Float> startXs) {
		for (int i = 0; i < page.getChildren().size(); i++) {
			BlockNode item = page.getChildren().get(i);
			if (item instanceof ParagraphNode)
				startXs.add(((ParagraphNode) item).getX());
		}
	}

	private static List<Float> adjustStartPositions(BlockNode item, List<Float> startXs, float pageMined) {

		for (int i = 0; i < startXs.size(); i++) {
			// An entry left of the paragraph by less than pageMined moves left by pageMined -
			// diff, and the move is undone if it would go below 0. Example: paragraph x 100, entry
			// 80, pageMined 60 gives diff 20, so the entry moves to 40. An entry at 30 gives diff
			// 70 and stays.
			if (isStartAfter(item, startXs, i)) {
				float diff = ((ParagraphNode) item).getX() - startXs.get(i);

				if (canShiftStart((ParagraphNode) item, startXs, pageMined, i, diff)) {
					float value = pageMined - diff;

					startXs.set(i, startXs.get(i) - value);
					if (startXs.get(i) < 0)
						startXs.set(i, startXs.get(i) + value);
				}
			} else {
				// An entry right of the paragraph moves right. Example: entry 120 against x 100
				// with pageMined 60 gives 160. Entries with the same x as the paragraph, its own
				// included, move only through offsetDuplicates.
				if (isStartBefore(item, startXs, i)) {
					float diff = startXs.get(i) - ((ParagraphNode) item).getX();

					if (canShiftStart((ParagraphNode) item, startXs, pageMined, i, diff)) {
						float value = pageMined - diff;

						startXs.set(i, startXs.get(i) + value);
					}
				}
			}
		}

		offsetDuplicates(startXs, pageMined);

		return startXs;
	}

	private static boolean canShiftStart(ParagraphNode item, List<Float> startXs, float pageMined, int i,
			float diff) {
		return diff < pageMined && item.getX() != startXs.get(i);
	}

	private static boolean isStartBefore(BlockNode item, List<Float> startXs, int i) {
		return item != null && ((ParagraphNode) item).getX() < startXs.get(i);
	}

	private static boolean isStartAfter(BlockNode item, List<Float> startXs, int i) {
		return item != null && ((ParagraphNode) item).getX() > startXs.get(i);
	}

	private static void collectEndPositions(SectionNode page, List<Float> startYs) {
		for (int i = 0; i < page.getChildren().size(); i++) {
			BlockNode item = page.getChildren().get(i);
			if (item instanceof ParagraphNode)
				startYs.add(((ParagraphNode) item).getY());
		}
	}

	private List<Float> adjustEndPositions(BlockNode item, List<Float> startYs, float pageMaxed) {
		for (int i = 0; i < startYs.size(); i++) {
			// An entry above the paragraph is pushed down by pageMaxed - diff + 50. Example:
			// paragraph y 100, entry 80, pageMaxed 30 gives 80 + 10 + 50 = 140.
			if (isEndAfter(item, startYs, i)) {
				float diff = ((ParagraphNode) item).getY() - startYs.get(i);

				if (canShiftEnd((ParagraphNode) item, startYs, pageMaxed, i, diff))
					startYs.set(i, startYs.get(i) + (pageMaxed - diff) + defaultCellWidth);

			} else {
				if (isEndBefore(item, startYs, i)) {
					float diff = startYs.get(i) - ((ParagraphNode) item).getY();

					// An entry below the paragraph is pulled up by pageMaxed - diff + 50. If that
					// would go negative, it is set to pageMaxed - diff instead. Example: entry 120
					// gives 60.
					if (canShiftEnd((ParagraphNode) item, startYs, pageMaxed, i, diff)) {
						float value = pageMaxed - diff;

						startYs.set(i, startYs.get(i) - (value + defaultCellWidth));
						if (startYs.get(i) < 0)
							startYs.set(i, value);
					}
				}
			}
		}
		return startYs;
	}

	private static boolean canShiftEnd(ParagraphNode item, List<Float> startYs, float pageMaxed, int i, float diff) {
		return diff < pageMaxed && item.getY() != startYs.get(i);
	}

	private static boolean isEndBefore(BlockNode item, List<Float> startYs, int i) {
		return item != null && ((ParagraphNode) item).getY() < startYs.get(i);
	}

	private static boolean isEndAfter(BlockNode item, List<Float> startYs, int i) {
		return item != null && ((ParagraphNode) item).getY() > startYs.get(i);
	}

	private static void applyPositions(SectionNode page, List<Float> startXs, List<Float> startYs, float pageWidth) {
		// The lists hold only ParagraphNode positions in child order. offset counts the other
		// children so each paragraph finds its own index. Example: children [container, paragraph,
		// paragraph] map positions 1 and 2 to indexes 0 and 1.
		int offset = 0;

		for (int i = 0; i < page.getChildren().size(); i++) {
			BlockNode item = page.getChildren().get(i);

			if (item instanceof ParagraphNode) {
				int index = i - offset;
				((ParagraphNode) item).setX(startXs.get(index) + pageWidth);
				((ParagraphNode) item).setY(startYs.get(index));
			} else {
				offset++;
			}
		}
	}
}
