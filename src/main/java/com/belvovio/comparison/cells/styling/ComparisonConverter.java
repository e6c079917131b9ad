/*
 * Builds a new Workbook that displays a comparison result by walking a tree of ComparisonChange
 * items and writing each one into the output as sheets, cells, text runs, ranges, shapes, charts,
 * comments or hyperlinks. convert wraps buildDocument. buildDocument creates the document, visits
 * the items depth-first through convertTopLevel, convertItem and convertNode, then optionally adds
 * a summary page and copies saved metadata. Handlers share cursor fields: the current worksheet,
 * shape, chart group, cell and text box are set by a parent item and read by its nested items.
 * Items must therefore arrive in tree order, for example a worksheet before its cells and a chart
 * before its formula and title items. Items whose change type is rewritten are saved in
 * pendingItems so they can be restored afterwards.
 */
package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.cells.model.CellItem;
import com.belvovio.comparison.cells.model2.CellBounds;
import com.belvovio.comparison.cells.model.changes.AddressedCell;
import com.belvovio.comparison.cells.model.changes.BlankCell;
import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellBorderChange;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ColumnInfo;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.FormulaChange;
import com.belvovio.comparison.cells.model.changes.FormulaItem;
import com.belvovio.comparison.cells.model.changes.HeaderItem;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.cells.model.changes.ShapeChange;
import com.belvovio.comparison.cells.model.changes.WorkbookChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.cells.core.items.ChartChange;
import com.belvovio.comparison.cells.core.items.TitleChange;
import com.belvovio.comparison.cells.format.FillFormatBase;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.cells.format.NamedReferenceBase;
import com.belvovio.comparison.cells.format.base.ContextFactory;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.cellexceptions.ConvertToCellDocumentException;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.runtime.Convert;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.aV;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.ChartShape;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.StyleFactory;
import com.belvovio.comparison.internal.sheet.layout.ay;
import com.belvovio.comparison.internal.sheet.layout.bi;
import com.belvovio.comparison.internal.sheet.layout.SheetFont;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.internal.sheet.layout.fD;
import com.belvovio.comparison.internal.sheet.layout.fm;
import com.belvovio.comparison.internal.sheet.layout.hZ;
import com.belvovio.comparison.internal.sheet.layout.li;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.internal.sheet.layout.mF;
import com.belvovio.comparison.internal.sheet.layout.nU;
import com.belvovio.comparison.internal.sheet.layout.no;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.TimeStamp;

import java.awt.Color;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Converts the comparison result to a spreadsheet document.
 */
public class ComparisonConverter implements Closeable {

	/**
	 * A value generator for new names for duplicate worksheets.
	 */
	private static final aV suffixSource = new aV();

	/**
	 * The result will be stored to this document.
	 */
	private Workbook document;

	/**
	 * Current worksheet
	 */
	private Worksheet worksheet;

	/**
	 * Current shape
	 */
	private DrawingShape currentShape;

	/**
	 * Current chart
	 */
	private ay currentGroup;

	/**
	 * Current cell
	 */
	private WorksheetCell currentCell;

	/**
	 * Current text run
	 */
	private no currentRun;

	/**
	 * The change index for move between document changes.
	 */
	private int changeIndex;

	/**
	 * The cells by key.
	 */
	private Map<String, CellChange> cellsByKey;

	/**
	 * The options for converter.
	 */
	private CompareOptions options;

	/**
	 * Names of cells that already got their original non-text value.
	 */
	private final Set<String> cellNamesWithValues = new HashSet<String>();

	/**
	 * The style applier for convert style by changes.
	 */
	private StyleApplier styler;

	/**
	 * Current text box which collects the texts of its runs.
	 */
	private nU currentTextBox;

	/**
	 * comparison items that need restore after conversion finished
	 */
	private List<ComparisonChange> pendingItems = null;

	/**
	 * Display mode of runs appended to cells: 1 - wrap inserted and deleted
	 * runs in markers; otherwise the plain run text is used.
	 */
	private final int displayMode;

	/**
	 * No caller-supplied pending list, so convert creates and restores its own; display mode 0
	 * appends plain run text to cells.
	 */
	public ComparisonConverter() {
		this(null, 0);
    }

	/**
	 * @param pendingItems
	 *            items whose state is saved before they are changed; if null,
	 *            a temporary list is used and restored after conversion
	 * @param displayMode
	 *            display mode of runs appended to cells
	 */
	public ComparisonConverter(List<ComparisonChange> pendingItems, int displayMode) {
		// A non-null list stays set across calls and is never restored by convert itself.
		this.pendingItems = pendingItems;
        this.displayMode = displayMode;
    }

	/**
	 * Converts the comparison items recursively.
	 * 
	 * @param items
	 *            The comparison items.
	 * @param options
	 *            The conversion options.
	 * 
	 * @return The resulting workbook.
	 */
	public final Workbook convert(List<ComparisonChange> items, CompareOptions options) 
	{
		// Creates a temporary pending list only when none was supplied. Options and a fresh
		// StyleApplier are set per call, so the converter can be reused with different options.
		try 
        {
            boolean disposePendingItems = false;
            if (pendingItems == null)
            {
                pendingItems = new ArrayList<ComparisonChange>();
                disposePendingItems = true;
			}

			this.options = options;  
			// The styler must exist before buildDocument, because every handler delegates
			// formatting to it.
			this.styler = new StyleApplier(this.options);
			ComparisonLogger.trace("Start converting to document.");

			Workbook result = buildDocument(items);

			ComparisonLogger.trace("End converting to document.");

            // Restores only items registered during this call. The list is reset to null so the
            // next convert call again owns a fresh list. When buildDocument throws, control jumps
            // to the catch blocks and no restore takes place.
            if (disposePendingItems)
            {
                for (ComparisonChange item : pendingItems)
                {
                    item.restoreState();
                }
                
                pendingItems = null;
            }

			return result;
		} 
        catch (BaseComparisonException err)
        {
            // Library exceptions are wrapped with their cause kept. Any other exception is logged
            // and replaced by a ConvertToCellDocumentException without a cause.
            throw new ConvertToCellDocumentException(err);
        } 
        catch (Exception err)
        {
            ComparisonLogger.error(err, "Fatal error in Converter");
            throw new ConvertToCellDocumentException();
        }
    }

	/**
	 * Builds the document.
	 * 
	 * @param items
	 *            The items.
	 * 
	 * @return the resulting workbook
	 */
	public final Workbook buildDocument(List<ComparisonChange> items)
	{
		// items must be non-empty because its first element becomes the parent of the top-level
		// items. A WorkbookChange among them can replace document during convertTopLevel, so the
		// summary page and the metadata below go to the replacement.
		document = com.belvovio.comparison.internal.c.b.a.c.a.a.BxO();
		document.Rx().setLocale(Locale.getDefault());
		convertTopLevel(items, items.get(0));

		// Summary Page
		if (options.getGenerateSummaryPage() && License.isValidLicense())
        {
            // The summary page needs both the option and a valid license; otherwise it is skipped
            // silently.
            ComparisonLogger.trace("Adding summary page to document.");
            SummaryPageBuilder summaryPageBuilder = new SummaryPageBuilder();
            summaryPageBuilder.writeSummary(items, document, options);
            ComparisonLogger.trace("Summary page was added.");
        }

		// Apply document properties from settings
		document.RG().setAuthor(options.getSavedMetaData().getAuthor());
		// Six saved metadata values are copied onto the document's properties object. The three
		// times are converted through TimeStamp to calendars.
		document.RG().dK(options.getSavedMetaData().getLastSaveBy());
		document.RG().dJ(options.getSavedMetaData().getCompany());
		document.RG().a(TimeStamp.fromDate(options.getSavedMetaData().getCreatedTime()).toCalendar());
		document.RG().e(TimeStamp.fromDate(options.getSavedMetaData().getLastSaveTime()).toCalendar());
		document.RG().c(TimeStamp.fromDate(options.getSavedMetaData().getLastPrintTime()).toCalendar());

        return document;
	}

	/**
	 * When the first item is a CellItem, the whole list is treated as cell items and reduced to
	 * those with new text. A non-null list must also be non-empty here, since its first element is
	 * read.
	 */
	private void convertTopLevel(List<ComparisonChange> itemList, ComparisonChange parent) {
        if (itemList != null && itemList.get(0) instanceof CellItem) {
			itemList = filterReferenced(itemList);
		}

		if (itemList != null) {
            for (ComparisonChange item : itemList) {
				// Every item in the list gets the same parent; nesting is handled by
				// applyNestedItems calling back into this method.
				convertItem(parent, item);
			}
		}
	}

	/**
	 * The z-index is stamped before any filtering, so even skipped items receive the current
	 * changeIndex. Deleted and inserted items are dropped when the options hide them, and NONE
	 * items are always dropped, together with their nested items.
	 */
	private void convertItem(ComparisonChange parent, ComparisonChange item) {
		try {
			item.setZIndex(changeIndex);
			if (item.getChangeType() == ChangeType.DELETED && !options.isShowDeletedContent()) {
				return;
			}
			if (item.getChangeType() == ChangeType.INSERTED && !options.isShowInsertedContent()) {
				return;
			}
			if (item.getChangeType() == ChangeType.NONE) {
				return;
			}
			boolean newNode = convertSheetItem(item, parent);
			// newNode comes back true when the handler already covered the item's content, for
			// example a fully inserted or deleted cell, or a chart copied as a picture; in that
			// case nested items are not visited.
			applyNestedItems(item, newNode);
		} catch (BaseComparisonException err) {
			throw err;
		} catch (Exception err) {
			ComparisonLogger.error(err, "2ea3ae592cad - Fatal error in Converter");
			throw new ConvertToCellDocumentException(err);
		}
	}

	/**
	 * Casts every element to CellItem, so a list mixing other change kinds throws
	 * ClassCastException. Kept items retain their order; an item is kept only when getNewText() is
	 * not null.
	 */
	List<ComparisonChange> filterReferenced(List<ComparisonChange> itemList) {
		List<ComparisonChange> flatList = new ArrayList<ComparisonChange>();
		for (ComparisonChange comparisonChange : itemList) {
			CellItem change = (CellItem) comparisonChange;
			if (change.getNewText() != null) {
				flatList.add(comparisonChange);
			}
		}
		return flatList;
	}

	/**
	 * Descends only into CellBlock items with nested items that the parent's handler did not
	 * already cover.
	 */
	private void applyNestedItems(ComparisonChange node, boolean newNode) {
		if (node instanceof CellBlock) {
			if (!((CellBlock) node).getNestedItems().isEmpty() && !newNode) {
				convertTopLevel(((CellBlock) node).getNestedItems(), node);
				// A title's text box is styled only after all its runs were appended by
				// convertRun, because convertTextBoxInternal walks the box text by run lengths.
				if (node instanceof TitleChange) {
					try {
						convertTextBoxInternal((TitleChange) node);
					} catch (BaseComparisonException err) {
						throw err;
					} catch (Exception err) {
						ComparisonLogger.error(err, "Fatal error in Converter ");
						throw new ConvertToCellDocumentException(err);
					}
				}
			}
		}
	}

	/**
	 * A WorkbookChange with Workbook content swaps the output document for a new Workbook built
	 * from that source's RI() value, with the default locale set again.
	 */
	private boolean convertSheetItem(ComparisonChange node, ComparisonChange parent) {
		boolean newNode = false;
		if (node instanceof WorkbookChange)
        {
            Workbook workbook = 
                (node.getContent() instanceof Workbook) 
                ? (Workbook)node.getContent() : null;
			if (workbook != null) {
                document = new Workbook(workbook.RI());
				document.Rx().setLocale(Locale.getDefault());
				// Remove default worksheet
				if (document.Ry().getCount() > 0) document.Ry().removeAt(0);

				recordCoordinates(node, workbook, "");
			}
		}

		// Every item, including a WorkbookChange, is then passed on to convertNode for
		// kind-specific handling.
		newNode = convertNode(node, parent, newNode);
		return newNode;
	}

	/**
	 * The first matching instanceof branch wins, so the order of checks decides which handler an
	 * item reaches. The CellSheet branch excludes CellBorderChange so such nodes reach
	 * convertRange further down.
	 */
	private boolean convertNode(ComparisonChange node, ComparisonChange parent, boolean newNode) {
		if (node instanceof WorksheetChange) {
			convertWorksheet(node);
		} else if (node instanceof AddressedCell) {
			convertComment(node);
		} else if (node instanceof NamedRangeChange) {
			// A one-element array acts as an out-parameter, letting convertShape report that a
			// chart was copied as a picture.
			boolean[] imageCopy = {newNode};
			convertShape(node, imageCopy);
			newNode = imageCopy[0];
		} else if (node instanceof FormulaChange) {
			convertFormula((FormulaChange) node);
		} else if (node instanceof CellSheet && !(node instanceof CellBorderChange)) {
			// Resets cellsByKey and applies row heights and column widths before any nested cell
			// is converted.
			applyRowColumnSizes(worksheet, (CellSheet) node);

			applyMergedRanges(worksheet, ((CellSheet) node).getMergedRanges());

			// Assign zIndex to nested items without zIndex
			assignChangeIndexes(((CellBlock) node).getNestedItems(), node.getZIndex());
			recordCoordinates(node, new Object(), "");
		} else if (node instanceof CellChange) {
			newNode = convertCell(node, parent);
		} else if (node instanceof BlankCell) {
			convertTextRun((BlankCell) node);
		} else if (node instanceof ColumnChange) {
			convertRun(node, parent);
		} else if (node instanceof CellBorderChange) {
			convertRange((CellBorderChange) node);
		} else if (node instanceof ShapeChange) {
			convertTextBlock((ShapeChange) node);
		} else if (node instanceof FormulaItem) {
			addChartPointComment(node);
		} else if (node instanceof TitleChange) {
			convertTextBox((TitleChange) node);
		}

		return newNode;
	}

	/**
	 * Builds the node's display text from its children, adds an inserted or deleted note unless
	 * detail level is MIDDLE, and writes it through recordTextChanges.
	 */
	private void convertTextBlock(ShapeChange node) {
		ComparisonLogger.trace("Here can be a problem with getting types of classes");
		// DocumentText
		node.setText(styler.joinTexts(node.getChildren().toArray(new ComparisonChange[0])));

		// The appended bracketed note is formatted with the inserted or deleted item style by
		// formatHeaderText.
		if (node.getChangeType() == ChangeType.INSERTED && options.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
			node.setText(StringHelper.ae(node.getText(),
					styler.formatHeaderText(
							StringHelper.ae(" [", StringHelper.O(ObjectHelper.mL(node).getName(), "Comparison", ""), " was inserted]"),
							options.getInsertedItemStyle())));
		} else if (node.getChangeType() == ChangeType.DELETED && options.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
			node.setText(StringHelper.ae(node.getText(),
					styler.formatHeaderText(
							StringHelper.ae("[", StringHelper.O(ObjectHelper.mL(node).getName(), "Comparison", ""), " was deleted]"),
							options.getDeletedItemStyle())));
		} else if (node.getChangeType() == ChangeType.MODIFIED) {
			// For modified blocks, the nested items are recolored first and the text is rebuilt
			// from them, replacing the text joined from children above.
			node.setNestedItems(styler.applyInsertDeleteColors(node.getNestedItems()));
			node.setText(styler.joinTexts(node.getNestedItems().toArray(new ComparisonChange[0])));
		}

		recordTextChanges(node);

		// With nested marking off, a wholly inserted or deleted block keeps its own marking only.
		// Its direct children are reset to NOT_MODIFIED after their state is saved for restore.
		if (options.getMarkNestedContent() == false) {
			// (only for inserted/deleted) should override everything in
			// nested items
			if (node.getChangeType() == ChangeType.INSERTED || node.getChangeType() == ChangeType.DELETED) {
				for (ComparisonChange child : node.getNestedItems()) {
					registerPending(child);
					child.setChangeType(ChangeType.NOT_MODIFIED);
				}
			}
		}
	}

	/**
	 * HeaderItem and ColumnInfo are tested independently, so a node of both kinds writes through
	 * both sets of calls. The shape data is written only when the node has a shape.
	 */
	private void recordTextChanges(ShapeChange node) {
		try {
			hZ pictures = worksheet.ps();

			if (node instanceof HeaderItem) {
				pictures.n(node.getType(), node.getText());
				if (node.getShape() != null) {
					pictures.c(node.getType(), node.getShape().getData());
				}
			}
			if (node instanceof ColumnInfo) {
				pictures.o(node.getType(), node.getText());
				if (node.getShape() != null) {
					pictures.d(node.getType(), node.getShape().getData());
				}
			}
		} catch (Exception err) {
			ComparisonLogger.error(err, "610d2df84b5f");
			// Any failure, including a missing current worksheet, is wrapped in
			// ComparisonException.
			throw new ComparisonException(err);
		}
	}

	/**
	 * Moves the range below rows that already hold values, then gives nested cells positions in
	 * row-major order, adding blank CellItem entries when there are fewer cells than positions.
	 */
	private void convertRange(CellBorderChange node) {
		expandRange(node);

		int cellCounter = 0;
		for (int row = node.getTop(); row <= node.getBottom(); row++) {
			for (int col = node.getLeft(); col <= node.getRight(); col++) {
				if (cellCounter >= node.getNestedItems().size()) {
                    // Example: top 2, bottom 3, left 1, right 2 gives four positions (2,1), (2,2),
                    // (3,1), (3,2); with three nested items, a fourth CellItem(null) is appended
                    // to take (3,2).
                    node.getNestedItems().add(new CellItem(null));
				}
				((CellChange) node.getNestedItems().get(cellCounter)).setRowIndex(row);
				((CellChange) node.getNestedItems().get(cellCounter)).setColumnIndex(col);
				cellCounter++;
			}
		}

		// Add range
		worksheet.SV().e(node.getTop(), node.getLeft(), node.getBottom(),
				node.getRight(), node.isHidden());

        // The style is applied to the entry at getCount() - 1, which assumes the call above
        // appended the new range at the end.
        worksheet.SV().fe(worksheet.SV().getCount() - 1).fb(Utils.parseTableStyle(((NamedReferenceBase) node.getStyleInfo()).getReferenceName()));
        
		applyRangeStyle(node);
		// clear values of the range's first row, except cells added by the change
		for (WorksheetCell cell : (Iterable<WorksheetCell>) worksheet.SI()) {
			// Cells in the range's top row, within its columns, lose their value unless an ADDED
			// nested cell sits at the same row and column.
			boolean delete = com.belvovio.comparison.common.BoolUtils.allTrue(cell.dt() == node.getTop(), cell.ds() >= node.getLeft(), cell.ds() <= node.getRight(), !isCellAdded(cell, node));
			if (delete) {
				cell.setValue(null);
			}
		}

		// Unlike text blocks, the nested cells of an unmodified-type range are set to MODIFIED
		// rather than NOT_MODIFIED, after their state is saved.
		if (options.getMarkNestedContent() == false) {
			if (node.getChangeType() != ChangeType.MODIFIED) {
				for (ComparisonChange child : node.getNestedItems()) {
					registerPending(child);
					child.setChangeType(ChangeType.MODIFIED);
				}
			}
		}
	}

	/**
	 * Linear scan over all nested items for each cell checked, so the clearing loop costs cells
	 * times nested items. Only items typed ADDED count.
	 */
	private boolean isCellAdded(WorksheetCell cell, CellBorderChange range) {
		boolean cellExists = false;
		for (ComparisonChange addedCell : range.getNestedItems()) {
			CellChange change = (CellChange) addedCell;

			if (change.getColumnIndex() == cell.ds() && change.getRowIndex() == cell.dt()
					&& change.getChangeType() == ChangeType.ADDED)
				cellExists = true;
		}
		return cellExists;
	}

	/**
	 * Keeps the range height equal to the number of row changes while pushing its top below the
	 * last valued row. Example: top 5 with three row changes and a value in row 6 gives top 7 and
	 * bottom 9. Rows 9 to 7 are then checked again until no value is found.
	 */
	private void expandRange(CellBorderChange node) {
		int oldTop;

		int cellItemsCount = node.getRowChanges().size();
		for (oldTop = findLastValuedRow(node); oldTop != -1; oldTop = findLastValuedRow(node)) {
			node.setTop(oldTop + 1);
			node.setBottom((node.getTop() + cellItemsCount) - 1);
		}
	}

	/**
	 * Scans from the bottom row up and right to left, returning the first, and therefore largest,
	 * row with a non-null cell value. The sentinel -1 assumes row indices are never negative.
	 */
	private int findLastValuedRow(CellBorderChange node) {
		for (int row = node.getBottom(); row >= node.getTop(); row--) {
			for (int column = node.getRight(); column >= node.getLeft(); column--) {
				if (worksheet.SI().v(row, column) != null && worksheet.SI().v(row, column).getValue() != null) {
					return row;
				}
			}
		}
		return -1;
	}

	/**
	 * Ranges that are neither inserted, deleted nor style-changed keep their existing borders.
	 */
	private void applyRangeStyle(CellBorderChange node) {
		if (node.getChangeType() == ChangeType.INSERTED) {
			styler.applyBorderStyle(node, worksheet, options.getInsertedItemStyle());
		} else if (node.getChangeType() == ChangeType.DELETED) {
			styler.applyBorderStyle(node, worksheet, options.getDeletedItemStyle());
		} else if (node.getStyleChanges().isEmpty() == false) {
			styler.applyBorderStyle(node, worksheet, options.getChangedItemStyle());
		}
	}

	/**
	 * Applies the run's font, adjusted for inserted or deleted changes, to the matching span of
	 * the current shape's text. Nothing happens when the content is not a run.
	 */
	private void convertTextRun(BlankCell node) {
		currentRun = node.getContent() instanceof no ? (no) node.getContent() : null;
		mF formatFlag = new mF();

		if (currentRun != null) {
			SheetFont style = currentRun.ks();
			if (node.getChangeType() == ChangeType.DELETED) {
				style = styler.applyFontStyle(style, options.getDeletedItemStyle());
			} else if (node.getChangeType() == ChangeType.INSERTED) {
				style = styler.applyFontStyle(style, options.getInsertedItemStyle());
			}
			try {
				// The font is applied twice over the same span: first with a fresh mF, then with
				// an mF whose flags are all set.
				currentShape.Lj().b(currentRun.ka(), currentRun.getLength(), style, new mF());
				formatFlag.setAll(true);
				currentShape.Lj().b(currentRun.ka(), currentRun.getLength(), style, formatFlag);
			} catch (Exception err) {
				ComparisonLogger.error(err, "6c4eee1cd7a8");
				throw new ComparisonException(err);
			}

			recordCoordinates(node, currentShape, "");

			// With nested marking off, the children of an unmodified-type run are reset after
			// their state is saved.
			if (options.getMarkNestedContent() == false) {
				if (node.getChangeType() != ChangeType.MODIFIED) {
					for (ComparisonChange child : node.getNestedItems()) {
						registerPending(child);
						child.setChangeType(ChangeType.NOT_MODIFIED);
					}
				}
			}
		}
	}

	/**
	 * Compares the requested name with each existing sheet through StringHelper.cf. On the first
	 * match, a single suffix from suffixSource is appended and the search stops.
	 */
	private String uniqueSheetName(String name) {
		String newName = name;

		for (Iterator iterator = document.Ry().iterator(); iterator.hasNext();) {
			Worksheet sheet = (Worksheet) iterator.next();
			if (StringHelper.cf(name, sheet.getName())) {
				newName = StringHelper.cs(newName, suffixSource.next());
				break;
			}
		}

		return newName;
	}

	private void convertWorksheet(ComparisonChange node) {
        Worksheet originalSheet = 
            (node.getContent() instanceof Worksheet) 
            ? (Worksheet)node.getContent() : null;

		if (originalSheet != null) {
			// The pre-increment gives this sheet a new index, and convertItem then stamps that
			// same value on every following item.
			node.setZIndex(++changeIndex);
			String worksheetName = uniqueSheetName(originalSheet.getName());

			// The new sheet becomes the current worksheet for all later cell, range, shape and
			// hyperlink items until the next sheet.
			worksheet = document.Ry().gj(worksheetName);
			worksheet.SI().au(originalSheet.SI().nR());
			worksheet.SI().ah(originalSheet.SI().nZ());

			recordCoordinates(node, originalSheet, "");

			// With nested marking on, the whole sheet carries the sheet's own marking. The tab
			// color comes from the inserted or deleted font color, and every cell and shape is
			// restyled.
			if (options.getMarkNestedContent()) {
				// Stays an empty StyleSettings, with empty note text, when the sheet is neither
				// inserted nor deleted, yet cells and shapes are still passed through the styler
				// with that change type.
				StyleSettings additionalStyle = new StyleSettings();
				ChangeType additionalChangeType = node.getChangeType();
                String additionalText = "";

				if (node.getChangeType() == ChangeType.INSERTED) {
                    worksheet.k(ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toArgbColor());

                    additionalText = "Inserted Hyperlink: ";
					additionalStyle = options.getInsertedItemStyle();
					ComparisonLogger.trace("ComparisonWorksheet ({}) marked as Inserted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
				} else if (node.getChangeType() == ChangeType.DELETED) {
					worksheet.k(ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toArgbColor());

					additionalText = "Deleted Hyperlink: ";
					additionalStyle = options.getDeletedItemStyle();
					ComparisonLogger.trace("ComparisonWorksheet ({}) marked as Deleted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
				}

				// CELL
				for (WorksheetCell cell : (Iterable<WorksheetCell>) worksheet.SI()) {
					SheetCellStyle style = cell.nh();
					styler.applyRangeStyle(style,
							additionalStyle,
							additionalChangeType);
					cell.a(style);
				}

				// SHAPE
				Iterator shapeIter = worksheet.oA().iterator();
				while (shapeIter.hasNext()) {
					DrawingShape shape = (DrawingShape) shapeIter.next();
					styler.applyShapeStyle(shape, additionalStyle, additionalChangeType);
				}

				// HYPERLINKS
				addHyperlinkNotes(additionalText);
			}
		}
	}

	/**
	 * For each hyperlink, takes the reference text between the positions StringHelper.o reports
	 * for "(" and ")". The start is one past the first, and the length is endIndex - startIndex;
	 * for example positions 5 and 11 give start 6 and length 5. Only the part before ":" is kept,
	 * so a range becomes its first cell.
	 */
	private void addHyperlinkNotes(String additionalText) {
		for (Iterator iterator = worksheet.Ta().iterator(); iterator.hasNext();) {
			fm link = (fm) iterator.next();
			String sheetRange = link.yJ().toString();
			int startIndex = StringHelper.o(sheetRange, "(", (short) 4) + 1;
			int endIndex = StringHelper.o(sheetRange, ")", (short) 4);
			sheetRange = StringHelper.I(sheetRange, startIndex, endIndex - 1 - startIndex + 1);
			if (StringHelper.cL(sheetRange, ":")) {
				sheetRange = StringHelper.split(sheetRange, ':')[0];
			}

			// The note is prefixed to the cell text unless detail level is MIDDLE.
			if (options.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
				styler.applyCellFormat(worksheet, sheetRange, StringHelper.ae(additionalText, link.getAddress(), "\n"));
			}
		}
	}

	/**
	 * Recreates a hyperlink on the current worksheet at the first cell of its original reference,
	 * blanks that cell's value, and notes inserted or deleted links. The reference is extracted
	 * the same way as in addHyperlinkNotes.
	 */
	private void convertComment(ComparisonChange node) {
        AddressedCell parentChange = node instanceof AddressedCell ? (AddressedCell)node : null;
        fm originalHyperlink =
            node.getContent() instanceof fm
            ? (fm)node.getContent() : null;

		if (originalHyperlink != null) {
			String sheetRange = originalHyperlink.yJ().toString();
			int startIndex = StringHelper.o(sheetRange, "(", (short) 4) + 1;
			int endIndex = StringHelper.o(sheetRange, ")", (short) 4);
			sheetRange = StringHelper.I(sheetRange, startIndex, endIndex - 1 - startIndex + 1);
			if (StringHelper.cL(sheetRange, ":")) {
				sheetRange = StringHelper.split(sheetRange, ':')[0];
			}
			worksheet.Ta().b(sheetRange, sheetRange, originalHyperlink.getAddress(),
					originalHyperlink.yI(), originalHyperlink.yK());

			worksheet.SI().dZ(sheetRange).setValue("");

			recordCoordinates(node, worksheet, sheetRange);

			// Unlike addHyperlinkNotes, these notes are written regardless of detalisation level.
			if (parentChange != null && parentChange.getChangeType() == ChangeType.INSERTED) {
				styler.applyCellFormat(worksheet, sheetRange, "Inserted Hyperlink: " + originalHyperlink.getAddress() + "\n");
				ComparisonLogger.trace("ComparisonComment (" + parentChange.getText().substring(0, Math.min(parentChange.getText().length(), 30)) + ") marked as Inserted.");
			} else if (parentChange != null && parentChange.getChangeType() == ChangeType.DELETED) {
				styler.applyCellFormat(worksheet, sheetRange, "Deleted Hyperlink: " + originalHyperlink.getAddress() + "\n");
				ComparisonLogger.trace("ComparisonComment (" + parentChange.getText().substring(0, Math.min(parentChange.getText().length(), 30)) + ") marked as Deleted.");
			}
		}
	}

	/**
	 * The content must be a DrawingShape and the node a NamedRangeChange; otherwise the cast
	 * failure is wrapped in ComparisonException. There are four paths: a live chart rebuilt when
	 * cellsByKey has entries, a chart copied as a picture, a shape created through Tl() at the
	 * node's row and column, or a copied shape.
	 */
	private void convertShape(ComparisonChange node, boolean[] imageCopy) {
		try {
            NamedRangeChange namedRange = (NamedRangeChange)node;
            DrawingShape originalShape = (DrawingShape)node.getContent();
			// With nested marking off, every descendant of an inserted or deleted shape is reset
			// recursively.
			if (options.getMarkNestedContent() == false) {
				if (namedRange.getChangeType() != ChangeType.MODIFIED) {
					markNestedNotModified(namedRange);
				}
			}

			if (originalShape instanceof ChartShape && !getCellsByKey().isEmpty()) {
				int toRow = originalShape.KE();

				int toColumn = originalShape.KG();

				// When KA equals KE or KC equals KG, both end values grow by one. Example: KA = KE
				// = 4 with KC 2 and KG 6 gives end values 5 and 7.
				if (originalShape.KA() == originalShape.KE() || originalShape.KC() == originalShape.KG()) {
					toRow++;
					toColumn++;
				}
                int chartIndex = worksheet.Tk().e(((ChartShape)node.getContent()).pS().getType(), 
					originalShape.KA(),
					originalShape.KC(), toRow, toColumn);

				ChartShape newChart = (ChartShape)worksheet.oA().hb(worksheet.oA().getCount() - 1);
				newChart.pS().am(((FillFormatBase)node.getStyleInfo()).getStyle());
				newChart.pS().am(((FillFormatBase)node.getStyleInfo()).getStyle());
				newChart.setX(originalShape.getX());
				newChart.setY(originalShape.getY());
				newChart.setHeight(originalShape.getHeight());
				newChart.setWidth(originalShape.getWidth());

				// Later FormulaChange and TitleChange items write into this chart, so they must
				// follow a chart item in the same run.
				currentGroup = worksheet.Tk().cD(chartIndex);
				((NamedRangeChange)node).setName(currentGroup.getName());

				// The live-chart path returns here, so applyShapeStyle, the text reset and the
				// comment marker below never run for it.
				applyShapeChangeStyle((ChartChange)node);
				return;
			} else if (originalShape instanceof ChartShape) {

				// Setting the flag makes convertItem skip the nested items, since a picture cannot
				// take them; they only receive this node's z-index below.
				imageCopy[0] = true;
				ByteArrayBuffer imageStream = new ByteArrayBuffer();
				// The original is rendered into an in-memory buffer and added as a picture over
				// the same four anchor values. The newest picture becomes currentShape.
				originalShape.a(imageStream, fD.yV());

				worksheet.Tn().a(originalShape.KA(),
						originalShape.KC(),
						originalShape.KE(),
						originalShape.KG(),
						imageStream.createReadStreamWithAutoClose());
				currentShape = worksheet.Tn().fM(worksheet.Tn().getCount() - 1);
				imageStream.disposeAfterRead();

				((NamedRangeChange)node).setName(currentShape.getName());
				assignChangeIndexes(((CellBlock)node).getNestedItems(), node.getZIndex());
				recordCoordinates(node, currentShape, "");
			} else if (originalShape instanceof bi) {
				// The node must also be a CellAddress; its row and column place the new entry, and
				// the entry's rB() shape becomes currentShape.
				int newShape = worksheet.Tl().add(((CellAddress)node).getRow(), ((CellAddress)node).getColumn());
				worksheet.Tl().cY(newShape).rB().fy(originalShape.Lk());
				worksheet.Tl().cY(newShape).rB().bp(originalShape.KN());
				worksheet.Tl().cY(newShape).rB().bn(originalShape.KK());
				currentShape = worksheet.Tl().cY(newShape).rB();

				((NamedRangeChange)node).setName(currentShape.getName());
				recordCoordinates(node, currentShape, "");

				// copy formatting
				ShapePropertiesCopier.copyShapeFormatting(originalShape, currentShape);

			} else {

				copyShape(originalShape);
				applyShapeGeometry(originalShape);
				// a copy of this kind is replaced by a picture of the original shape
				if (currentShape.Ku() == 4095) {
					int index = worksheet.oA().getCount();
					worksheet.oA().removeAt(index - 1);
					ByteArrayBuffer imageStream = new ByteArrayBuffer();
					originalShape.a(imageStream, fD.yV());

					worksheet.Tn().a(originalShape.KA(),
							originalShape.KC(),
							originalShape.KE(),
							originalShape.KG(),
							imageStream.createReadStreamWithAutoClose());
					imageStream.disposeAfterRead();
                    
					currentShape = worksheet.Tn().fM(worksheet.Tn().getCount() - 1);
					
					recordCoordinates(node, currentShape, "");
				}
				((NamedRangeChange)node).setName(currentShape.getName());
				recordCoordinates(node, currentShape, "");

				// copy formatting
				ShapePropertiesCopier.copyShapeFormatting(originalShape, currentShape);
			}

			applyShapeStyle(namedRange);

			// The copied text is cleared and reset so that nested runs, appended later by
			// appendCommentRun, start from the value set here; appendCommentRun reads its length.
			if (currentShape.Lj().getText() != null) {
				currentShape.Lj().E(0, currentShape.Lj().getText().length());
			}

			currentShape.Lj().cq(StringHelper.uNY);
			// The marker is written before nested runs, which are visited only after this method
			// returns, so it comes before their text.
			addCommentMarker(namedRange);
		} catch (BaseComparisonException err) {
			throw err;
		} catch (Exception err) {
			ComparisonLogger.error(err, "86a409ef5c13 - Visiting Shape was failed");
			throw new ComparisonException(err);
		}
	}

	/**
	 * The copy is placed using the original's KA, top, KC and left values. A NullPointerException
	 * is logged and rethrown as is, while other failures are wrapped.
	 */
	private void copyShape(DrawingShape originalShape) {
		try {
			currentShape = worksheet.oA().a(originalShape, originalShape.KA(), originalShape.getTop(), originalShape.KC(),
					originalShape.getLeft());
		} catch (NullPointerException npex) {
			ComparisonLogger.warning("73aac00f7995 - Can't copy '" + originalShape + "', it might have already been destroyed!");
			throw npex;
		} catch (Exception ex) {
			ComparisonLogger.warning("9d2691f99052 - Can't copy '" + originalShape + "'!");
			throw new ComparisonException(ex);
		}

		// A successful copy takes the original's name. If the copy call returned null, the shape
		// is instead looked up by that name through fz.
		if (currentShape != null) {
			currentShape.setName(originalShape.getName());
		}
		if (currentShape == null) {
			currentShape = worksheet.oA().fz(originalShape.getName());
		}
	}

	/**
	 * Styles the current chart group rather than currentShape. A null style is passed when the
	 * chart has no insert, delete or style change.
	 */
	private void applyShapeChangeStyle(ChartChange namedRange) {
		if (namedRange.getChangeType() == ChangeType.INSERTED) {
			styler.applyTextBoxStyle(currentGroup, namedRange, options.getInsertedItemStyle());
			// Log text is cut to at most 30 characters; the unchanged case builds its message only
			// when trace logging is enabled.
			if (namedRange.getText().length() >= 30) {
				ComparisonLogger.trace("ComparisonShape ({}) marked as Inserted.", StringHelper.I(namedRange.getText(), 0, 30));
			} else
				ComparisonLogger.trace("ComparisonShape ({}) marked as Inserted.", StringHelper.I(namedRange.getText(), 0, (namedRange.getText()).length()));

		} else if (namedRange.getChangeType() == ChangeType.DELETED) {
			styler.applyTextBoxStyle(currentGroup, namedRange, options.getDeletedItemStyle());

			ComparisonLogger.trace("ComparisonShape ({}) marked as Deleted.", StringHelper.I(namedRange.getText(), 0, Math.min(namedRange.getText().length(), 30)));
		} else if (namedRange.getStyleChanges().isEmpty() == false) {
			styler.applyTextBoxStyle(currentGroup, namedRange, options.getChangedItemStyle());
			ComparisonLogger.trace("ComparisonShape ({}) marked as StyleChanged.", StringHelper.I(namedRange.getText(), 0, Math.min(namedRange.getText().length(), 30)));
        } else {

            styler.applyTextBoxStyle(currentGroup, namedRange, null);
            if(ComparisonLogger.isTraceEnabled())
            ComparisonLogger.trace("ComparisonShape (" + namedRange.getText().substring(0,Math.min(namedRange.getText().length(),30)) + ") marked as None.");
		}
	}

	/**
	 * A shape that is neither inserted, deleted nor style-changed keeps the formatting copied from
	 * the original.
	 */
	private void applyShapeStyle(ComparisonChange node) {
		if (node.getChangeType() == ChangeType.INSERTED) {
			styler.applyShapeStyle(currentShape, options.getInsertedItemStyle(), ChangeType.INSERTED);
			ComparisonLogger.trace("ComparisonShape ({}) marked as Inserted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
		} else if (node.getChangeType() == ChangeType.DELETED) {
			styler.applyShapeStyle(currentShape, options.getDeletedItemStyle(), ChangeType.DELETED);

			ComparisonLogger.trace("ComparisonShape ({}) marked as Deleted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
		} else if (node.getStyleChanges().isEmpty() == false) {
			styler.applyShapeStyle(currentShape, options.getChangedItemStyle(), ChangeType.STYLE_CHANGED);
			ComparisonLogger.trace("ComparisonShape ({}) marked as StyleChanged.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
		}
	}

	/**
	 * Only shapes of type bi get a marker, and only when detail level is not MIDDLE; other change
	 * types write nothing.
	 */
	private void addCommentMarker(NamedRangeChange children) {
		if (currentShape instanceof bi && options.getDetalisationLevel() != DetalisationLevel.MIDDLE) {

			try {
				if (children.getChangeType() == ChangeType.INSERTED) {
					currentShape.Lj().eB("This comment is inserted:\n");
					ComparisonLogger.trace("ComparisonComment ({}) marked as Inserted.", StringHelper.I(children.getText(), 0, Math.min(children.getText().length(), 30)));
				}
				if (children.getChangeType() == ChangeType.DELETED) {
					currentShape.Lj().eB("This comment is Deleted:\n");
					ComparisonLogger.trace("ComparisonComment ({}) marked as Deleted.", StringHelper.I(children.getText(), 0, Math.min(children.getText().length(), 30)));
                }
            }
            catch (Exception err)
            {
				ComparisonLogger.error(err, "1311e2b9aef4");
				throw new ComparisonException(err);
            }
        }
    }
        
	/**
	 * Collects the cells a chart series formula refers to and, for cells that are not modified,
	 * replaces their value with the number stored in out[0] when T.c succeeds on the cell text. It
	 * then rebuilds the old formula when the row spans disagree and hands the result to
	 * applyFormula.
	 */
	private void convertFormula(FormulaChange node) {
		List<String> formulaRange = new ArrayList<String>();
		boolean updated = false;
		// collect names of the referenced cells
		for (String name : node.getFormulaNames()) {
			if (getCellsByKey().containsKey(name)) {
				// getOldText of a cell change holds the worksheet cell name set in convertCell, so
				// formulaRange collects cell names in formula order.
				formulaRange.add(getCellsByKey().get(name).getOldText());
				if (getCellsByKey().get(name).getChangeType() != ChangeType.MODIFIED) {
					double[] out = new double[1];
					if (com.belvovio.comparison.internal.runtime.T.c(worksheet.SI().dZ(getCellsByKey().get(name).getOldText()).mZ(), out)) {
						worksheet.SI().dZ(getCellsByKey().get(name).getOldText()).setValue(out[0]);
					}
				}
				// The flag is threaded through every referenced name, so once one referenced cell
				// differs, later equal cells cannot restore the formula text.
				updated = updateFormulaRef(node, updated, name);
            }
        }
        if (node.getNewFormula() != null) {
			List<com.belvovio.comparison.internal.c.a.b.a.a.a.k> rowParts = new ArrayList<com.belvovio.comparison.internal.c.a.b.a.a.a.k>();
			List<String> rowNumbers = new ArrayList<String>();
			String pattern = "^[$]?[A-Z]+[$]?";
			com.belvovio.comparison.internal.c.b.a.d.a.g regPattern = new com.belvovio.comparison.internal.c.b.a.d.a.g(pattern);

			// Each part of the new formula split on ":" is reduced to its row number. Example:
			// "B2:B5" yields rows 2 and 5.
			String[] transPart = node.getNewFormula().split(":");
            for (String item : transPart)
            {
                ComparisonLogger.debug("b10a466aa798 - [REGEX] pattern: '{}', value: '{}', replacement: '{}'", pattern, item, StringHelper.uNY);
                // The pattern removes the leading column letters and any '$' markers, so each
                // part must look like "B12" or "$AB$12".
                int convertedRow = Utils.roundToInt(Double.parseDouble(regPattern.cN(item, StringHelper.uNY)));
				rowParts.add(new com.belvovio.comparison.internal.c.a.b.a.a.a.k(item, Integer.valueOf(convertedRow)));
            }

			// formulaRange must be non-empty here and in applyFormula; its first and last names
			// give the rows actually referenced.
			String value1 = formulaRange.get(0);
            ComparisonLogger.debug("0b3e0b02f291 - [REGEX] pattern: '{}', value: '{}', replacement: '{}'", pattern, value1, StringHelper.uNY);
			rowNumbers.add(regPattern.cN(value1, StringHelper.uNY));
			String value2 = formulaRange.get(formulaRange.size() - 1);
            ComparisonLogger.debug("e7e2f604fe83 - [REGEX] pattern: '{}', value: '{}', replacement: '{}'", pattern, value2, StringHelper.uNY);
			rowNumbers.add(regPattern.cN(value2, StringHelper.uNY));

			// Example: new formula rows 2 and 5 span 3, while collected names in rows 4 and 9 span
			// 5. Since 5 differs from 3, the old formula is rebuilt from the formula parts with
			// their rows replaced by the collected ones.
			if (Utils.roundToInt(Double.valueOf(Double.parseDouble(rowNumbers.get(rowNumbers.size() - 1))))
					- Utils.roundToInt(Double.valueOf(Double.parseDouble(rowNumbers.get(0))))
					!= ((Integer) rowParts.get(rowParts.size() - 1).getValue()).intValue()
					- ((Integer) rowParts.get(0).getValue()).intValue()) {
				String firstCell = ((String) rowParts.get(0).getKey())
						.replace(Convert.bu((Integer) rowParts.get(0).getValue()), rowNumbers.get(0));

				String lastCell = ((String) rowParts.get(rowParts.size() - 1).getKey())
						.replace(Convert.bu((Integer) rowParts.get(rowParts.size() - 1).getValue()), rowNumbers.get(rowParts.size() - 1));

				node.setOldFormula(firstCell + ":" + lastCell);
			}

        }
        applyFormula(node, formulaRange);
        
    }

	/**
	 * Adds a series to the current chart group, named from the first and last collected cell
	 * names, using the li content's Iw() value. This requires a chart converted earlier in the
	 * same run.
	 */
	private void applyFormula(FormulaChange node, List<String> formulaRange) {
        String name = StringHelper.v(formulaRange.get(0), ':', formulaRange.get(formulaRange.size() - 1));
        int index = currentGroup.oE().j(name, ((li)node.getContent()).Iw());

        // The group-level formula is set only once, by the first series that carries a new formula
        // while Jr() is still null.
        if (node.getNewFormula() != null && currentGroup.oE().Jr() == null) {
            currentGroup.oE().fv(node.getNewFormula());
        }
        if (node.getNewFormula() != null) {
            currentGroup.oE().gL(index).bR(node.getNewFormula());
        }
		if (Objects.equals(node.getCurrentFormula(), StringHelper.uNY) == false) {
            currentGroup.oE().gL(index).setName(node.getCurrentFormula());
        }

		if (options.getMarkNestedContent() == false) {
			if (node.getChangeType() != ChangeType.MODIFIED) {
				markNestedNotModified(node);
			}
		}
	}

	/**
	 * When a referenced cell's old and new text match, the node's text becomes the current formula
	 * unless an earlier cell already differed. Otherwise the old formula is dropped, the current
	 * formula is reset and the flag is returned as true.
	 */
	private boolean updateFormulaRef(FormulaChange node, boolean updated, String name) {
		if (Objects.equals(getCellsByKey().get(name).getOldText(), getCellsByKey().get(name).getNewText())) {
			if (node.getOldFormula() != null) {
				if (!updated) {
					node.setOldFormula(node.getOldFormula());
				}
			}
			if (Objects.equals(node.getText(), StringHelper.uNY) == false) {
				if (!updated) {
					node.setCurrentFormula(node.getText());
				}
			}
        } else
        {
            updated = true;
			node.setOldFormula(null);
            node.setCurrentFormula(StringHelper.uNY);
        }

		return updated;
    }

	/**
	 * Adds a comment to the referenced cell, but only when it is in cellsByKey as MODIFIED and
	 * detail level is not MIDDLE. Deleted points get a red "deleted" note; every other change type
	 * gets a blue "inserted" note.
	 */
	private void addChartPointComment(ComparisonChange node) {
        String name = ((FormulaItem)node).getReferenceName();
        if (getCellsByKey().containsKey(name) && getCellsByKey().get(name).getChangeType() == ChangeType.MODIFIED) {
			if (options.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
				WorksheetCell preCell = worksheet.SI().dZ(getCellsByKey().get(name).getOldText());
				int newComment = worksheet.Tl().add(preCell.dt(), preCell.ds());
				String sb = (node.getChangeType() == ChangeType.DELETED)
						? StringHelper.ae("Chart point '", node.getText(), "' was deleted.\n") : StringHelper.ae("Chart point '", node.getText(), "' was inserted.\n");

				// The style span starts after any text the comment already had, 0 when it has
				// none, and covers the whole appended message.
				int startIndex = Math.max(worksheet.Tl().cY(newComment).rB().Lj().getText() != null
						? worksheet.Tl().cY(newComment).rB().Lj().getText().length() : 0, 0);
				try {
					worksheet.Tl().cY(newComment).rB().Lj().eB(sb);
					SheetFont style = worksheet.Tl().cY(newComment).rB().ks();
					style.d(ColorValue2.fromAwtColor((node.getChangeType() == ChangeType.DELETED) ? Color.RED : Color.BLUE).toArgbColor());
					mF styleFlag = new mF();
					styleFlag.setAll(true);
					worksheet.Tl().cY(newComment).rB().Lj().b(startIndex, sb.length(), style, styleFlag);
				} catch (Exception err) {
					ComparisonLogger.error(err, "889935813003");
					throw new ComparisonException(err);
				}
			}
		}
	}

	/**
	 * Creates a text box on the current chart group, copies a few properties from the original,
	 * and resets its text. convertRun then appends each nested run to it.
	 */
	private void convertTextBox(TitleChange node) {
		currentTextBox = currentGroup.lO();

        nU originalTextBox = (nU)node.getContent();
		currentTextBox.aV(originalTextBox.hV());
		currentTextBox.aw(originalTextBox.qB());
		currentTextBox.ks().setSize(originalTextBox.ks().getSize());

		currentTextBox.cq(StringHelper.uNY);

		if (options.getMarkNestedContent() == false) {
			if (node.getChangeType() != ChangeType.MODIFIED) {
				for (ComparisonChange child : node.getNestedItems()) {
					registerPending(child);
					child.setChangeType(ChangeType.NOT_MODIFIED);
				}
			}
		}
	}

	/**
	 * Inserted and deleted cells get the change's value and style and return true, which stops
	 * their nested runs from being visited. Style changes mark the original tree item, not the
	 * clone, as STYLE_CHANGED after saving its state.
	 */
	private boolean applyCellChange(CellChange node, ComparisonChange original, SheetCellStyle nodeStyle) {
		if (node.getChangeType() == ChangeType.DELETED) {
			currentCell.setValue(node.getValue());
			styler.applyRangeStyle(nodeStyle, options.getDeletedItemStyle(), ChangeType.DELETED);

			ComparisonLogger.trace("ComparisonCell ({}) marked as Deleted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
			return true;
        }
        else if (node.getChangeType() == ChangeType.INSERTED) {
			currentCell.setValue(node.getValue());
			styler.applyRangeStyle(nodeStyle, options.getInsertedItemStyle(), ChangeType.INSERTED);

			ComparisonLogger.trace("ComparisonCell ({}) marked as Inserted.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
            return true;
        }
        else if (node.getStyleChanges().isEmpty() == false) {
			registerPending(original);
			original.setChangeType(ChangeType.STYLE_CHANGED);

			styler.applyRangeStyle(nodeStyle, options.getChangedItemStyle(), ChangeType.STYLE_CHANGED);

			ComparisonLogger.trace("ComparisonCell ({}) marked as StyleChanged.", StringHelper.I(node.getText(), 0, Math.min(node.getText().length(), 30)));
        }

        return false;
    }

	/**
	 * Writes one cell change into the worksheet cell at its row and column, styling it from a
	 * clone of the change. Returns true when the cell was wholly inserted or deleted.
	 */
	private boolean convertCell(ComparisonChange node, ComparisonChange parent) {
		SheetCellStyle nodeStyle = new StyleFactory().og();
		CellChange cell = (CellChange)node;

		// get worksheet's cell by row/column
		currentCell = worksheet.SI().v(cell.getRowIndex(), cell.getColumnIndex());
		// Records the worksheet cell name so formulas and chart points can later find the cell
		// through cellsByKey.
		cell.setOldText(currentCell.getName());

		// Only removed cells are registered, keyed by their new text; when two cells share a key,
		// the first one is kept.
		if (cell.isRemoved() && !getCellsByKey().containsKey(cell.getNewText())) {
			getCellsByKey().put(cell.getNewText(), cell);
		}

		// copy cell
		CellChange node2 = (CellChange)cell.deepClone();
        node2.setStyleInfo(node2.getStyleInfo());
        if (node.getChangeType() != ChangeType.ADDED)
        {
            // apply original style to the node
            nodeStyle.o((SheetCellStyle)((ContextFactory)node2.getStyleInfo()).getInternalCellFormat());
        } else
        {
            // apply original style to the added node
            nodeStyle = currentCell.ad(false);
            // For ADDED cells the style starts from the cell's own ad(false) style, and entries 8,
            // 1, 4 and 2 are all set to the same values.
            nodeStyle.b(8, 5, com.belvovio.comparison.internal.sheet.layout.aV.qU());
            nodeStyle.b(1, 5, com.belvovio.comparison.internal.sheet.layout.aV.qU());
            nodeStyle.b(4, 5, com.belvovio.comparison.internal.sheet.layout.aV.qU());
            nodeStyle.b(2, 5, com.belvovio.comparison.internal.sheet.layout.aV.qU());
        }

		// apply additional style to the node
		boolean deletedOrInsertedCell = applyCellChange(node2, node, nodeStyle);

		recordCellValue(node2, node);

		// apply style and borders to the cell
		copyBorders(nodeStyle, node2, parent);

		recordCoordinates(node, currentCell, "");

		// Children are reset to NOT_MODIFIED unless both the cell and its parent are MODIFIED.
		// Example: a MODIFIED cell under an INSERTED parent still resets them, as does any DELETED
		// cell.
		if (options.getMarkNestedContent() == false)
        {
            for (ComparisonChange child : node2.getNestedItems())
            {
                if (node2.getChangeType() == ChangeType.MODIFIED
                        && (parent.getChangeType() == ChangeType.MODIFIED || node2.getChangeType() != ChangeType.MODIFIED))
                {
                    continue;
                }
                registerPending(node);
                child.setChangeType(ChangeType.NOT_MODIFIED);
            }
        }
        return deletedOrInsertedCell;
    }

	/**
	 * An unchanged cell with a non-text value and only plain, unstyled children keeps that typed
	 * value. Its name is recorded so appendRunText will not replace the value with run text.
	 */
	private void recordCellValue(CellChange node2, ComparisonChange node) {
		if (node.getChangeType() == ChangeType.NOT_MODIFIED && node2.getValue() != null) {

			if (node2.getValue() instanceof String) {
			    return;
			}

			for (ComparisonChange child : node2.getNestedItems()) {
				if (child.getChangeType() != ChangeType.NOT_MODIFIED
						|| (child.getStyleChanges() != null && child.getStyleChanges().isEmpty() == false)) {
					return;
				}
			}

			currentCell.C(node2.getValue());
			cellNamesWithValues.add(currentCell.getName());
		}
	}

	/**
	 * Cells inside a range first take their existing borders. Outside a range, ADDED cells never
	 * have nodeStyle written back.
	 */
	private void copyBorders(SheetCellStyle nodeStyle, CellChange node, ComparisonChange parent) {
        if (parent instanceof CellBorderChange)
        {
            copyBordersFrom(nodeStyle, node);
            currentCell.a(nodeStyle);
        }
        else if (node.getChangeType() != ChangeType.ADDED)
        {
            currentCell.a(nodeStyle);
        }
    }

	/**
	 * Only unchanged or modified cells without style changes copy entries 1, 2, 4 and 8, each with
	 * its ex() and mi() values, from the cell's current ad(true) style.
	 */
	private void copyBordersFrom(SheetCellStyle cellStyle, CellChange node)
	{
        if (node.getStyleChanges().isEmpty() && (node.getChangeType() == ChangeType.NOT_MODIFIED || node.getChangeType() == ChangeType.MODIFIED))
        {
            SheetCellStyle newCellStyle = currentCell.ad(true);

            cellStyle.NM().bU(1).aj(newCellStyle.NM().bU(1).ex());
            cellStyle.NM().bU(1).d(newCellStyle.NM().bU(1).mi());

            cellStyle.NM().bU(2).aj(newCellStyle.NM().bU(2).ex());
            cellStyle.NM().bU(2).d(newCellStyle.NM().bU(2).mi());

            cellStyle.NM().bU(4).aj(newCellStyle.NM().bU(4).ex());
            cellStyle.NM().bU(4).d(newCellStyle.NM().bU(4).mi());

            cellStyle.NM().bU(8).aj(newCellStyle.NM().bU(8).ex());
            cellStyle.NM().bU(8).d(newCellStyle.NM().bU(8).mi());
        }
    }

	/**
	 * Mutates the run's own text by wrapping it in the start and end separators of the matching
	 * item style. Later markRunText calls and length calculations therefore see the wrapped text.
	 */
	private void applyRunMarkers(ColumnChange run) {
		if (run.getChangeType() == ChangeType.DELETED) {
			run.setText(StringHelper.ae(options.getDeletedItemStyle().getStartStringSeparator(), run.getText(),
					options.getDeletedItemStyle().getEndStringSeparator()));
			ComparisonLogger.trace("ComparisonRun ({}) marked as Deleted.", StringHelper.I(run.getText(), 0, Math.min(run.getText().length(), 30)));
		}
		if (run.getChangeType() == ChangeType.INSERTED) {
			run.setText(StringHelper.ae(options.getInsertedItemStyle().getStartStringSeparator(), run.getText(),
					options.getInsertedItemStyle().getEndStringSeparator()));
			ComparisonLogger.trace("ComparisonRun ({}) marked as Inserted.", StringHelper.I(run.getText(), 0, Math.min(run.getText().length(), 30)));
		}
		if (run.getChangeType() == ChangeType.STYLE_CHANGED) {
			run.setText(StringHelper.ae(options.getChangedItemStyle().getStartStringSeparator(), run.getText(),
					options.getChangedItemStyle().getEndStringSeparator()));
			ComparisonLogger.trace("ComparisonRun ({}) marked as StyleChanged.", StringHelper.I(run.getText(), 0, Math.min(run.getText().length(), 30)));
		}
	}

	private void convertRun(ComparisonChange node, ComparisonChange parent) {
		ColumnChange childOfTree = (ColumnChange)node;
		mF styleFlag = new mF();
        styleFlag.setAll(true);

		// At MIDDLE detail, a changed run whose text ComparisonUtils.isSingleChar accepts is
		// demoted to NOT_MODIFIED and stripped of nested items, so it is appended unmarked.
		if (com.belvovio.comparison.common.BoolUtils.allTrue(com.belvovio.comparison.common.ComparisonUtils.isSingleChar(node.getText()),
                com.belvovio.comparison.common.BoolUtils.anyTrue(node.getChangeType() == ChangeType.INSERTED, node.getChangeType() == ChangeType.DELETED,
                        node.getStyleChanges().isEmpty() == false),
                        options.getDetalisationLevel() == DetalisationLevel.MIDDLE)) {
			registerPending(node);
			node.setChangeType(ChangeType.NOT_MODIFIED);

			node.setNestedItems(new ArrayList<ComparisonChange>()); // remove nested items

		}

		applyRunMarkers(childOfTree);

		// Only comment, cell and title parents produce output; runs under other parents are marked
		// but written nowhere.
		if (parent instanceof BlankCell) {

			appendCommentRun(node, childOfTree, styleFlag);
        } else if (parent instanceof CellChange)
        {
			appendRunText(node, parent, childOfTree);
        } else if (parent instanceof TitleChange) {
			// Merge all texts from runs into one and set to the text box
			StringBuilder sb = new StringBuilder();
			if (currentTextBox.getText() != null) {
				sb.append(currentTextBox.getText());
			}

			// Title runs get brackets on top of any separators, so with separators S and E an
			// inserted run "ab" becomes "(SabE)".
			sb.append(markRunText(childOfTree));

			currentTextBox.cq(sb.toString());
		}
	}

	/**
	 * Inserted text is wrapped in parentheses and deleted text in square brackets, for example "x"
	 * becomes "(x)" or "[x]"; any other run is returned unchanged.
	 */
	private String markRunText(ColumnChange childOfTree) {
		if (childOfTree.getChangeType() == ChangeType.INSERTED) {
			return "(" + childOfTree.getText() + ")";
        }
			else if (childOfTree.getChangeType() == ChangeType.DELETED) {
			return "[" + childOfTree.getText() + "]";
        } else {
			return childOfTree.getText();
        }
    }

	/**
	 * Appends one run to the current cell's text and styles only the appended span. Example: cell
	 * text "ab" plus run "cd" gives startIndex 2 and a styled span of length 2.
	 */
	private void appendRunText(ComparisonChange node, ComparisonChange parent, ColumnChange newRun) {
		if (cellNamesWithValues.contains(currentCell.getName())) {
			return;
		}
		int startIndex = currentCell.mZ().length();

		StringBuilder formulaBuilder = new StringBuilder();
		formulaBuilder.append(currentCell.mZ());

        // Display mode 1 adds the bracket markers; every other mode appends the run text as is.
        String text = (this.displayMode == 1) ? markRunText(newRun) : newRun.getText();
        formulaBuilder.append(text);
		
		// copy the bounds of the parent to the run
		if (options.isCalculateCoordinates()) {
			node.setBounds(new Rectangle(parent.getBounds()));
		}

		// copy fragments
		CharacterRun[] fragments = currentCell.np();

		// important that following step is AFTER fragments copying as setting
		// the value may clear the fragments
		updateRunWidth(newRun);

		// This overwrites the run-only text that updateRunWidth left in the cell with the full
		// concatenation.
		currentCell.dR(formulaBuilder.toString());
		ComparisonLogger.trace("Processing content: {}", formulaBuilder);

		// When the result reads "#VALUE!" or getType() is not 8, fragments and run styling are
		// skipped and the plain text stays.
		if ("#VALUE!".equals(currentCell.mZ()) || currentCell.getType() != 8)
        {
        }
        else
        {

			// apply fragments to the new cell (as they are already copied)
			if (fragments != null) {
				currentCell.a(fragments);
			}

			// apply style for cell portion
			SheetFont newFont = currentCell.r(startIndex, text.length()).ks();
			newFont = chooseRunStyle(newFont, newRun);

			// copy changes
			copyTextStyle(currentCell.r(startIndex, text.length()).ks(), newFont);
		}
	}

	/**
	 * Requires currentShape to have non-null text, which convertShape ensures. The run is appended
	 * at the current end, and its span is styled with a clone of the run's own font adjusted for
	 * its change type.
	 */
	private void appendCommentRun(ComparisonChange node, ColumnChange newRun, mF styleFlag) {
		int startIndex = currentShape.Lj().getText().length();

		try {
			currentShape.Lj().eB(newRun.getText());

			recordCoordinates(node, currentShape, "");

			SheetFont newFont = (SheetFont)((FontFormatBase)newRun.getStyleInfo()).cloneFormat();
			newFont = chooseRunStyle(newFont, newRun);

			currentShape.Lj().b(startIndex, newRun.getText().length(), newFont, styleFlag);
		} catch (Exception err) {
			ComparisonLogger.error(err, "896707337c15");
			throw new ComparisonException(err);
		}
	}

	/**
	 * Only these ten properties are copied; any other property of the target font keeps its value.
	 */
	private void copyTextStyle(SheetFont currentFont, SheetFont newFont) {
		currentFont.setName(newFont.getName());
		currentFont.d(newFont.mi());
		currentFont.v(newFont.isBold());
		currentFont.w(newFont.isItalic());
		currentFont.x(newFont.eF());
		currentFont.y(newFont.eG());
		currentFont.z(newFont.isSubscript());
		currentFont.A(newFont.isSuperscript());
		currentFont.setSize(newFont.getSize());
		currentFont.ei(newFont.vD());
    }

	/**
	 * Inserted, deleted and style-changed runs have the passed font edited in place and returned.
	 * Unchanged runs ignore it and get a clone of their original font.
	 */
	private SheetFont chooseRunStyle(SheetFont newFont, ColumnChange node) {
		if (node.getChangeType() == ChangeType.INSERTED) {
			ComparisonLogger.trace("Change type is Inserted, setting style: {}", options.getInsertedItemStyle());
			styler.applyFontStyle(newFont, options.getInsertedItemStyle());
		} else if (node.getChangeType() == ChangeType.DELETED) {
			ComparisonLogger.trace("Change type is Deleted, setting style: {}", options.getDeletedItemStyle());
			styler.applyFontStyle(newFont, options.getDeletedItemStyle());
		} else if (node.getStyleChanges().isEmpty()) {
			ComparisonLogger.trace("Change type is NotChanged, setting original style...");
			return (SheetFont)((FontFormatBase)node.getStyleInfo()).cloneFormat();
		} else {
			ComparisonLogger.trace("Change type is Changed, setting style: {}", options.getChangedItemStyle());
			styler.applyFontStyle(newFont, options.getChangedItemStyle());
		}

		return newFont;
    }

	/**
	 * Resetting cellsByKey here keeps one sheet's removed cells from matching another sheet's
	 * formulas.
	 */
	private void applyRowColumnSizes(Worksheet worksheet, CellSheet node) {
		setCellsByKey(new HashMap<String, CellChange>());
		List<RowTextChange> rows = node.getRowChanges();
		List<ColumnTextChange> columns = node.getColumnChanges();

		// List indexes equal sheet row indexes, starting from the start row. Example: start row 2
		// with five row entries sets rows 2, 3 and 4. Wrapped rows get dn(true) instead of a fixed
		// height.
		for (int rowIndex = node.getStartRow(); rowIndex < rows.size(); rowIndex++) {
			if (rows.get(rowIndex).isWrapped()) {
                worksheet.SI().nI().gE(rowIndex).dn(true);
			} else           
            {
                worksheet.SI().nI().gE(rowIndex).setHeight(rows.get(rowIndex).getHeight());
            }
        }

		for (int colIndex = node.getStartColumn(); colIndex < columns.size(); colIndex++) {
			worksheet.SI().ob().cV(colIndex).setWidth(columns.get(colIndex).getWidth());
		}
	}

	/**
	 * Temporarily replaces the cell's text with the run alone and stores the resulting nb() value
	 * as the run's width. appendRunText then writes the full text back.
	 */
	private void updateRunWidth(ColumnChange node) {
		currentCell.dR(node.getText());

		try {
			node.setWidth(currentCell.nb());
		} catch (Exception err) {
			ComparisonLogger.error(err, "100dd5da84a2 - Can't set width for Run");
			throw new ComparisonException(err);
		}
	}

	/**
	 * Inclusive bounds become counts. Example: top 1, bottom 3, left 2, right 2 merges 3 rows by 1
	 * column.
	 */
	private void applyMergedRanges(Worksheet worksheet, List<CellBounds> mergedRanges) {
		for (CellBounds areaRange : mergedRanges) {
			worksheet.SI().s(areaRange.getTop(), areaRange.getLeft(), areaRange.getBottom() - areaRange.getTop() + 1,
					areaRange.getRight() - areaRange.getLeft() + 1);
        }
    }

	/**
	 * Bounds are computed only when the options ask for coordinates, with a fresh
	 * ShapeBoundsUpdater for each call.
	 */
	private <T> void recordCoordinates(ComparisonChange node, T content, String reference) {
		if (options.isCalculateCoordinates()) {
			new ShapeBoundsUpdater().updateBounds(node, content, reference);
		}
	}

	/**
	 * Whole-title changes style the span of the node's text length. Otherwise each nested run, all
	 * assumed to be ColumnChange, styles its own consecutive segment.
	 */
	private void convertTextBoxInternal(TitleChange node) {
		if (node.getChangeType() == ChangeType.INSERTED) {
			styler.applyFontStyle(currentTextBox.r(0, node.getText().length()).ks(), options.getInsertedItemStyle());
		} else if (node.getChangeType() == ChangeType.DELETED) {
			styler.applyFontStyle(currentTextBox.r(0, node.getText().length()).ks(), options.getDeletedItemStyle());
		} else if (node.getStyleChanges().isEmpty() == false) {
			styler.applyFontStyle(currentTextBox.r(0, node.getText().length()).ks(), options.getChangedItemStyle());
		} else
        {
            int stringIndex = 0;
            for (ComparisonChange child : node.getNestedItems())

            {
                ColumnChange tr = (ColumnChange)child;
				// Segment lengths match what convertRun appended, because applyRunMarkers already
				// rewrote each run's text. Example: runs "ab" and inserted "c" give spans 0 to 2
				// and 2 to 5, since "(c)" is three characters.
				SheetFont textBoxFont = currentTextBox.r(stringIndex, markRunText(tr).length()).ks();
				textBoxFont = chooseRunStyle(textBoxFont, tr);
				copyTextStyle(currentTextBox.r(stringIndex, markRunText(tr).length()).ks(), textBoxFont);

				// increase string index
				stringIndex += markRunText(tr).length();
            }
        }
    }

	/**
	 * Walks the tree depth-first, children before their parent, and fills only zero z-indexes, so
	 * indexes stamped earlier are kept.
	 */
	private void assignChangeIndexes(List<ComparisonChange> nestedItems, int value) {
		for (ComparisonChange changeBlock : nestedItems) {
			if (changeBlock instanceof CellBlock) {
				assignChangeIndexes(((CellBlock)changeBlock).getNestedItems(), value);
            }

			if (changeBlock.getZIndex() == 0) {
                changeBlock.setZIndex(value);
			}
		}
	}

	/**
	 * Resets every descendant at every depth, saving each one before it changes so convert can
	 * restore it.
	 */
	private void markNestedNotModified(CellBlock node) {
		for (ComparisonChange child : node.getNestedItems()) {
			registerPending(child);
			child.setChangeType(ChangeType.NOT_MODIFIED);
			if (child instanceof CellBlock) {
				markNestedNotModified((CellBlock)child);
			}
		}
	}

	/**
	 * Does nothing while pendingItems is null, so change types rewritten outside convert are not
	 * saved.
	 */
	private void registerPending(ComparisonChange item) {
		if (pendingItems != null) {
			item.saveState();
			pendingItems.add(item);
		}
	}

	/**
	 * Copies the KU and KS values, then position and size, from the original onto the current
	 * shape.
	 */
	private void applyShapeGeometry(DrawingShape originalShape) {
		currentShape.gY(originalShape.KU());
		currentShape.gX(originalShape.KS());
		currentShape.setX(originalShape.getX());
		currentShape.setY(originalShape.getY());
		currentShape.setHeight(originalShape.getHeight());
		currentShape.setWidth(originalShape.getWidth());
	}

	/**
	 * Returns the cells by key.
	 *
	 * @return the cells by key
	 */
	public Map<String, CellChange> getCellsByKey() {
		// Created lazily, so lookups before the first CellSheet see an empty map rather than null.
		if (cellsByKey == null)
			cellsByKey = new HashMap<String, CellChange>();
		return cellsByKey;
	}

	/**
	 * Sets the cells by key.
	 *
	 * @param cellsByKey
	 *            the cells by key
	 */
	public void setCellsByKey(Map<String, CellChange> cellsByKey) {
		this.cellsByKey = cellsByKey;
	}

	/**
	 * Disposes the spreadsheet.
	 */
	@Override
	public void close() {
		// convert returns the same Workbook held in document, so closing the converter disposes
		// that result as well; callers must finish with it first. Only the most recently converted
		// worksheet is disposed directly.
		if (worksheet != null) {
			worksheet.dispose();
		}
		if (document != null) {
			document.dispose();
		}
	}

}
