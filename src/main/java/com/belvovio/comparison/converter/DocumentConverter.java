/*
 * Turns a tree of BlockNode change nodes into a render model of type n. convert stores the options
 * and builds an ElementFactory from them. buildDocument then runs convertList over the top-level
 * list and may append a summary page. convertList skips hidden items and passes the parent's
 * change type down. It picks or creates a render element for each item by its class, then recurses
 * into the item's children with that element as their parent. Each SectionNode is laid out by a
 * fresh PageMapper before it opens a Page. The two fields are set by convert and read by the
 * helpers, so convert has to run first.
 */
package com.belvovio.comparison.converter;

import com.belvovio.comparison.changes2.nodes.AccessorAnnotation;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.ContainerNode;
import com.belvovio.comparison.changes2.nodes.InlineNode;
import com.belvovio.comparison.changes2.nodes.OdfParseException;
import com.belvovio.comparison.changes2.nodes.ParagraphNode;
import com.belvovio.comparison.changes2.nodes.RenderingSettings;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.SectionNode;
import com.belvovio.comparison.changes2.nodes.TableRowNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.ao;
import com.belvovio.comparison.internal.document.render.NoteTable;
import com.belvovio.comparison.internal.document.render.NoteTableCell;
import com.belvovio.comparison.internal.document.render.NoteTableRow;
import com.belvovio.comparison.internal.document.render.bk;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.internal.document.render.PageTitle;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class DocumentConverter {
	// region converter	
	private CompareOptions options;
	/**
	 * Rebuilt on every convert call from the options stored just before it, so it always matches
	 * the current options.
	 */
	private ElementFactory elementFactory;

	/**
	 * Any failure, including a PageMappingException from PageMapper, is logged and replaced by a
	 * DocumentConversionException that does not carry the cause. The log is then the only place the
	 * original error appears.
	 */
	public final Object convert(List<BlockNode> blocks, com.belvovio.comparison.options.CompareOptions options) {
		try {
			// Order matters: the options must be stored before ElementFactory is built from them
			// and before any helper reads them.
			this.options = options;
			elementFactory = new ElementFactory(this.options);

			ComparisonLogger.trace("Start converting to document.");
			n context = buildDocument(blocks);
			ComparisonLogger.trace("End converting to document.");

			return context;
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "ec7907de14df - Fatal error in Converter ");
			throw new com.belvovio.comparison.common.exceptions.DocumentConversionException();
		}
	}

	private n buildDocument(List<BlockNode> blocks) {
		n result = new n();

		// An empty list makes get(0) throw; convert catches that and throws
		// DocumentConversionException. The first block's change type is used as the parent change
		// type for the whole top level, with no parent element, not nested, page 0.
		convertList(result, blocks, null, blocks.get(0).getChangeType(), false, 0);

		// Runs only after the whole tree is converted, so the generator gets the finished result
		// together with the source blocks.
		if (options.getGenerateSummaryPage() && (License.isValidLicense() || License.isMetered())) {
			Page summaryPage = SummaryPageGenerator.generate(options, result, blocks);
			result.c(summaryPage);
		}

		return result;
	}

	private void convertList(n context, List<BlockNode> blocks, ao current, ChangeType changeType,
			boolean isNested, int pageNumber) {
		// Local copy because buildPage may change it. The changed value reaches later items in
		// this list and their children, while applyChangeType still gets the caller's isNested.
		boolean nestedContent = isNested;
		// Stays null until an item selects an element, then carries over to later items whose
		// branch selects nothing. It is passed as the parent for each item's children.
		ao block = null;
		int count = getItemCount(blocks, current);


		for (int i = 0; i < count; i++) {
			BlockNode item = blocks.get(i);

			// Runs before the skip check, so hidden sections are laid out too and still advance
			// pageNumber. Example: entering with 0, the first SectionNode gets position 1.
			if (item instanceof SectionNode) {
				PageMapper pm = new PageMapper();
				pm.map((SectionNode) item);
				pageNumber++;
			}

			if (isSkipped(item))
				continue;

			applyChangeType(changeType, isNested, item);

			// Children of an AccessorAnnotation attach to the document root itself, and page
			// counting restarts from 0.
			if (item instanceof AccessorAnnotation) {
				block = context;
				pageNumber = 0;
			} else if (item instanceof SectionNode) {
				// the page builder may update the nested flag
				boolean[] nestedRef = new boolean[] { nestedContent };
				Page newBlock = elementFactory.buildPage(context, (SectionNode) item, nestedRef);
				nestedContent = nestedRef[0];
				context.c(newBlock);
				block = newBlock;

				item.setPosition(pageNumber);
			} else if (item instanceof ContainerNode) {
				block = takeCurrentBlock(current, pageNumber, block, item);
			} else if (item instanceof ParagraphNode) {
				block = convertImageItem(context, current, pageNumber, block, item);
			} else if (item instanceof InlineNode) {
				block = convertTextItem(context, current, pageNumber, block, item);
			} else if (item instanceof Cell) {
				block = convertCellItem(context, current, pageNumber, block, item);
			} else if (item instanceof TableRowNode) {
				block = startNewBlock(context, current, pageNumber, block, item);
			} else if (isCellRun(current, item)) {
				setCellText((RunNode) item, (RichText) current);
				item.setPosition(pageNumber);
			}

			// Recursion happens for every item that is not skipped, whatever branch ran.
			// pageNumber is passed by value, so increments made inside the children do not come
			// back to this loop.
			convertItem(context, pageNumber, nestedContent, block, item);
		}
	}

	private void convertItem(n context, int pageNumber, boolean isNested, ao block, BlockNode item) {
		if (item instanceof ChangeNodeBase) {
			convertContainer(context, pageNumber, isNested, block, item, (ChangeNodeBase) item);
		}
	}

	private static boolean isCellRun(ao current, BlockNode item) {
		return item instanceof RunNode && current instanceof RichText;
	}

	private boolean isSkipped(BlockNode item) {
		// An item is skipped when its type is NONE, when it is DELETED and deleted content is
		// hidden, or when it is INSERTED and inserted content is hidden.
		return isHiddenDeletion(item) ? true : isHiddenInsertion(item);
	}

	private void applyChangeType(ChangeType changeType, boolean isNested, BlockNode item) {
		// The parent's type overwrites the item's only when shouldMarkChange allows it, and style
		// changes then win over everything. Example: parent INSERTED, item with a non-empty style
		// change list, so the item ends as STYLE_CHANGED.
		if (shouldMarkChange(changeType, isNested))
			item.setChangeType(changeType);

		if (hasChangedStyles(item))
			item.setChangeType(ChangeType.STYLE_CHANGED);
	}

	private boolean isHiddenInsertion(BlockNode item) {
		return item.getChangeType() == ChangeType.NONE
				|| (item.getChangeType() == ChangeType.INSERTED && !options.isShowInsertedContent());
	}

	private boolean isHiddenDeletion(BlockNode item) {
		return item.getChangeType() == ChangeType.NONE
				|| (item.getChangeType() == ChangeType.DELETED && !options.isShowDeletedContent());
	}

	private boolean shouldMarkChange(ChangeType changeType, boolean isNested) {
		// Nested items take the parent type only if marking nested content is on. NOT_MODIFIED,
		// MODIFIED and STYLE_CHANGED never propagate, so only the other types, such as INSERTED or
		// DELETED, are pushed down.
		return (options.getMarkNestedContent() || !isNested) && changeType != ChangeType.NOT_MODIFIED
				&& changeType != ChangeType.MODIFIED && changeType != ChangeType.STYLE_CHANGED;
	}

	private static boolean hasChangedStyles(BlockNode item) {
		return item.getStyleChanges() != null && !item.getStyleChanges().isEmpty();
	}

	/**
	 * When current is not a Page, the previous block is kept unchanged.
	 */
	private static ao takeCurrentBlock(ao current, int pageNumber, ao block, BlockNode item) {
		if (current instanceof Page)
			block = ((Page) current).kwB();
		item.setPosition(pageNumber);
		return block;
	}

	// Without a license only the first three top-level items are converted
	private static int getItemCount(List<BlockNode> blocks, ao current) {
		int size = blocks.size();
		if (!License.isValidLicense() && !License.isMetered() && e.k(current, n.class) && size > 3)
			size = 3;
		return size;
	}

	/**
	 * Under a NoteTable the cell goes through appendRun, which decides which row receives it. Under a NoteTableRow
	 * it is added directly. Under any other parent block is left as it was.
	 */
	private ao convertCellItem(n context, ao current, int pageNumber, ao block,
			BlockNode item) {
		if (current instanceof NoteTable) {
			NoteTable table = (NoteTable) current;
			block = appendRun(context, (Cell) item, table);
		}

		if (current instanceof NoteTableRow) {
			NoteTableRow row = (NoteTableRow) current;
			NoteTableCell cell = elementFactory.buildBackground(context, (Cell) item);
			row.c(cell);
			block = cell;
		}

		item.setPosition(pageNumber);

		return block;
	}

	private ao convertTextItem(n context, ao current, int pageNumber, ao block,
			BlockNode item) {
		// The TableNode check runs first. The image or label branch below can then replace the
		// block it chose.
		block = convertShapeItem(context, current, pageNumber, block, item);

		if (item instanceof OdfParseException) {
			block = convertPictureRun(context, current, block, (OdfParseException) item);
		} else if (item instanceof TextRunNode) {
			item.setPosition(pageNumber);
			block = convertLabel(context, current, block, (TextRunNode) item);
		}

		item.setPosition(pageNumber);
		return block;
	}

	private ao convertImageItem(n context, ao current, int pageNumber, ao block,
			BlockNode item) {
		ParagraphNode image = (ParagraphNode) item;

		// A ParagraphNode becomes a shape only under a Page. Under any other parent block is kept
		// and only the position is set.
		if (current instanceof Page) {
			Outline box = elementFactory.buildShape(context, image);
			((Page) current).c(box);
			block = box;
		}
		else if (item instanceof OdfParseException && current instanceof Page)
		{
			OdfParseException specImage = (OdfParseException) item;			

			if (specImage.getSource() instanceof Image)
			{
				Image image2 = (Image) specImage.getSource();

				ByteArrayInputStream stream = new ByteArrayInputStream(image2.getBytes());
				Image imageOld = new Image(image2.getFileName(), stream);
				((Page) current).c(imageOld);
				block = imageOld;
			}
		}

		item.setPosition(pageNumber);
		return block;
	}

	/**
	 * A TableRowNode opens a new row only under a NoteTable. Elsewhere the previous block is kept.
	 */
	private static ao startNewBlock(n context, ao current, int pageNumber, ao block,
			BlockNode item) {
		if (current instanceof NoteTable) {
			NoteTable table = (NoteTable) current;
			NoteTableRow row = new NoteTableRow();
			table.c(row);
			block = row;
		}

		item.setPosition(pageNumber);
		return block;
	}

	private void convertContainer(n context, int pageNumber, boolean isNested, ao block, BlockNode item,
			ChangeNodeBase container) {
		// Children are preferred. A childless Cell falls back to getItems. A childless
		// RenderingSettings recurses into getNestedItems(false) only for DELETED, INSERTED,
		// STYLE_CHANGED or NOT_MODIFIED. Any other childless node adds nothing. Children inherit
		// the item's change type as it stands after applyChangeType.
		if (!container.getChildren().isEmpty())
			convertList(context, container.getChildren(), block, item.getChangeType(), isNested, pageNumber);
		else if (container instanceof Cell)
			convertList(context, ((Cell) container).getItems(), block, item.getChangeType(), isNested, pageNumber);
		else if (container instanceof RenderingSettings && BoolUtils.anyTrue(
				container.getChangeType() == ChangeType.DELETED, container.getChangeType() == ChangeType.INSERTED,
				container.getChangeType() == ChangeType.STYLE_CHANGED,
				container.getChangeType() == ChangeType.NOT_MODIFIED))
			convertList(context, ((RenderingSettings) container).getNestedItems(false), block, item.getChangeType(), isNested,
					pageNumber);
	}

	private void setCellText(RunNode item, RichText paragraph) {
		// Text is added only when StringHelper.RY returns false for the run's value.
		if (!com.belvovio.comparison.internal.runtime.StringHelper.RY(item.getValue())) {
			bl style = elementFactory.buildTextStyle(item);
			// A null kxI() counts as 0, so both null and 0 lead to bv(11) before the text is added
			// with that style.
			if ((style.kxI() == null ? 0 : style.kxI()) == 0)
				style.bv(11);
			paragraph.a(item.getValue(), style);
		}
	}

	/**
	 * Cells fill the last row until it holds as many NoteTableCell as kxR() has entries, and then a new row
	 * starts. Example: with 3 kxR entries and a last row of 3 cells, the next cell opens row 2. An
	 * empty table gets its first row here.
	 */
	private NoteTableCell appendRun(n context, Cell changeCell, NoteTable buildTable) {
		NoteTableCell cell = elementFactory.buildBackground(context, changeCell);

		if (!buildTable.aP(NoteTableRow.class).isEmpty()) {
			NoteTableRow lastRow = (NoteTableRow) buildTable.aP(NoteTableRow.class)
					.get(buildTable.aP(NoteTableRow.class).size() - 1);

			// With 3 kxR entries, a last row of 2 cells takes this cell and reaches 3.
			if (lastRow.aP(NoteTableCell.class).size() < buildTable.kxR().size())
				lastRow.c(cell);
			else {
				buildTable.c(new NoteTableRow());
				((NoteTableRow) buildTable.aP(NoteTableRow.class)
						.get(buildTable.aP(NoteTableRow.class).size() - 1)).c(cell);
			}
		} else {
			buildTable.c(new NoteTableRow());
			((NoteTableRow) buildTable.aP(NoteTableRow.class)
					.get(buildTable.aP(NoteTableRow.class).size() - 1)).c(cell);
		}

		return cell;
	}

	private ao convertLabel(n context, ao current, ao block, TextRunNode label) {
		List<bl> styles = new ArrayList<>();

		// Single-character INSERTED, DELETED or STYLE_CHANGED labels at MIDDLE detalisation become
		// NOT_MODIFIED before buildTextRun reads the label.
		if (BoolUtils.allTrue(ComparisonUtils.isSingleChar(label.getText()),
				BoolUtils.anyTrue(label.getChangeType() == ChangeType.INSERTED,
						label.getChangeType() == ChangeType.DELETED, label.getChangeType() == ChangeType.STYLE_CHANGED),
				options.getDetalisationLevel() == DetalisationLevel.MIDDLE)) {

			label.setChangeType(ChangeType.NOT_MODIFIED);			
		}

		// Under Outline or NoteTableCell the label becomes a RichText inside a new OutlineElement.
		// That RichText becomes block, so the label's RunNode children reach setCellText.
		if (current instanceof Outline) {
			Outline boxElement = (Outline) current;

			OutlineElement content = new OutlineElement();
			boxElement.c(content);

			RichText paragraph = elementFactory.buildTextRun(context, label);
			content.c(paragraph);

			block = paragraph;
		} else if (current instanceof NoteTableCell) {
			NoteTableCell cellElement = (NoteTableCell) current;

			OutlineElement content = new OutlineElement();
			cellElement.c(content);

			RichText paragraph = elementFactory.buildTextRun(context, label);
			content.c(paragraph);
			block = paragraph;
		} else if (current instanceof PageTitle) {
			PageTitle frame = (PageTitle) current;

			// The PageTitle keeps the text of kyh() and the styles of its runs from before e
			// replaces them. The text is restored afterwards, with a null text replaced by
			// StringHelper.uNY.
			String text = frame.kyh().kxh();

			for (bk run : frame.kyh().kxn())
				styles.add(run.kxW());

			frame.e(elementFactory.buildTextRun(context, label));
			frame.kyh().aid(text == null ? com.belvovio.comparison.internal.runtime.StringHelper.uNY : text);

			IGenericEnumerator<bk> enumerator = frame.kyh().kxn().iterator();
			// Saved styles are reapplied in order, one per new run, until either side runs out.
			// Example: 2 saved styles and 3 new runs, so the third run keeps the style
			// buildTextRun gave it.
			for (int i = 0; i < styles.size() && enumerator.hasNext(); i++) {
				bl style = styles.get(i);
				bk run = enumerator.next();
				run.a(style);
			}

			block = frame.kyh();
		}

		return block;
	}

	/**
	 * These three checks are independent, so the last matching parent type decides the result.
	 * Under Outline and NoteTableCell the image is wrapped in a new OutlineElement; under Page it is added directly.
	 */
	private ao convertPictureRun(n context, ao current, ao block,
			OdfParseException item) {
		if (current instanceof Outline) {
			Outline boxElement = (Outline) current;

			OutlineElement content = new OutlineElement();
			boxElement.c(content);

			Image image = elementFactory.buildImage(context, item);
			content.c(image);

			block = image;
		}
		
		if (current instanceof Page) {
			Page boxElement = (Page) current;

			Image image = elementFactory.buildImage(context, item);
			boxElement.c(image);
			block = image;
		}

		if (current instanceof NoteTableCell) {
			NoteTableCell cellElement = (NoteTableCell) current;

			OutlineElement content = new OutlineElement();
			Image image = elementFactory.buildImage(context, item);
			content.c(image);
			cellElement.c(content);

			block = image;
		}

		return block;
	}

	private ao convertShapeItem(n context, ao current, int pageNumber, ao block,
			BlockNode item) {
		// The position is set for every TableNode, but a table is built only under an Outline or a NoteTableCell.
		if (item instanceof com.belvovio.comparison.changes2.nodes.TableNode) {
			item.setPosition(pageNumber);

			com.belvovio.comparison.changes2.nodes.TableNode tableNode = (com.belvovio.comparison.changes2.nodes.TableNode) item;

			if (current instanceof Outline) {
				Outline boxElement = (Outline) current;
				OutlineElement content = new OutlineElement();
				boxElement.c(content);

				// The new table becomes block, so the TableNode's Cell and TableRowNode children
				// reach convertCellItem and startNewBlock with the table as parent.
				NoteTable table = elementFactory.buildTable(context, tableNode);
				content.c(table);

				block = table;
			}

			if (current instanceof NoteTableCell) {
				NoteTableCell cellElement = (NoteTableCell) current;

				OutlineElement content = new OutlineElement();
				NoteTable table = elementFactory.buildTable(context, tableNode);
				content.c(table);
				cellElement.c(content);

				block = table;
			}
		}

		return block;
	}
	// endregion

}
