/*
 * Wraps one worksheet for the cell comparer, exposing its cell range, shapes, merges, borders,
 * headers and footers as change objects. The constructor builds the used-range object and the
 * shape items once, then builds the search text from them, so that order matters. The other
 * getters build new wrapper lists from the worksheet on each call. getChangeList returns the used
 * range, when the sheet has cells, followed by the shape items.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.AddressedCell;
import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellBorderChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnInfo;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.HeaderItem;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.sheet.layout.ChartShape;
import com.belvovio.comparison.internal.sheet.layout.bi;
import com.belvovio.comparison.internal.sheet.layout.fm;
import com.belvovio.comparison.internal.sheet.layout.PictureShape;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;
import com.belvovio.comparison.internal.sheet.layout.na;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WorksheetInfo extends WorksheetChange
{
	@Override
	public String getKindName()
	{
		return "Worksheet";
	}

	@Override
	public String getName()
	{
        return this.worksheet.getName();
	}

	@Override
	public CellSheet getSettings()
	{
		return this.autoFilter;
	}

	/**
	 * Built once in the constructor: the used-range object, null for a sheet with no cells, and
	 * the shape items.
	 */
	private CellSheet autoFilter;
	private List<NamedRangeChange> items;
	private final Worksheet worksheet;

	@Override
	public List<NamedRangeChange> getNamedRanges()
	{
		return this.items;
	}

	@Override
	public List<AddressedCell> getMerges()
	{
		// Each merge area from the worksheet is wrapped as a Hyperlink object; a null collection
		// gives an empty list.
		if (worksheet.getMergeAreas() == null)
		{
			return Collections.emptyList();
		}
		
		List<AddressedCell> merges = new ArrayList<AddressedCell>();
		for (Iterator iterator = worksheet.getMergeAreas().iterator(); iterator.hasNext();)
		{
			fm rangeMerge = (fm) iterator.next();
			merges.add(new Hyperlink(rangeMerge));
		}
		return merges;
	}

	@Override
	public List<CellBorderChange> getBorders()
	{
		int length = worksheet.getBorderCollection().getCount();
		List<CellBorderChange> tableElement = CollectionUtils.createNullList(length);

		if (worksheet.getBorderCollection() == null)
		{
			return Collections.emptyList();
		}

		for (int i = 0; i < worksheet.getBorderCollection().getCount(); i++)
		{
			// Each border entry is wrapped with the worksheet and the sheet's comment list.
			tableElement.set(i, new TableElement(worksheet.getBorderCollection().getBorderAt(i), worksheet, this.getStyles()));
		}


		// The list is sorted by top and then by left; the final order is ascending by left.
		tableElement = WorksheetInfo.sortCells(tableElement, (left, right) -> left.getTop() > right.getTop());
		tableElement = WorksheetInfo.sortCells(tableElement, (left, right) -> left.getLeft() > right.getLeft());

		return tableElement;
	}

	@Override
	public List<HeaderItem> getHeaders()
	{
		List<HeaderItem> headers = new ArrayList<HeaderItem>();
		// Always returns three entries, with null kept for a missing header, so index i stays tied
		// to header position i.
		final int headerIndex = 3;
		for (int i = 0; i < headerIndex; i++)
		{
			if (this.worksheet.getHeaderFooter().getHeaderAt(i) != null)
			{
				headers.add(new Header2(this.worksheet, i));
			}
			else
			{
				headers.add(null);
			}
		}
		return headers;
	}

	@Override
	public List<ColumnInfo> getColumns()
	{
		List<ColumnInfo> footers = new ArrayList<ColumnInfo>();
		// Returns footers, not columns, again always three entries with null placeholders.
		final int footerIndex = 3;
		for (int i = 0; i < footerIndex; i++)
		{
			if (this.worksheet.getHeaderFooter().getFooterAt(i) != null)
			{
				footers.add(new Footer(this.worksheet, i));
			}
			else
			{
				footers.add(null);
			}
		}
		return footers;
	}

	@Override
	public List<CellAddress> getStyles()
	{
		// Only shapes that are instances of bi are kept here, wrapped as Comment; createItems
		// skips those same shapes.
		if (this.worksheet.getShapes() == null)
		{
			return Collections.emptyList();
		}
		
		List<CellAddress> comments = new ArrayList<CellAddress>();

		for (Iterator iterator = this.worksheet.getShapes().iterator(); iterator.hasNext();)
		{
			DrawingShape commentInfo = (DrawingShape) iterator.next();
			if (commentInfo instanceof bi)
				comments.add(new Comment((bi)commentInfo));
		}
		return comments;
	}

	public WorksheetInfo(Worksheet worksheet)
	{
		this.worksheet = worksheet;
		this.setStyleChanges(new ArrayList<>());
		// autoFilter must exist before createItems, which passes getSettings() to each chart. The
		// text is built last because it reads the items and merges.
		this.autoFilter = createAutoFilter();
		this.items = createItems();
		this.setText(buildSearchText());
	}

	@Override
	public Object getNativeObject()
	{
		return this.worksheet;
	}

	@Override
	public List<ComparisonChange> getChangeList()
	{
		List<ComparisonChange> changeList = new ArrayList<>();

		if (this.getSettings() != null)
		{
			changeList.add(this.getSettings());
		}

		changeList.addAll(this.getNamedRanges());

		return changeList;
	}

	private Range createAutoFilter()
	{
		Range range;
		// A last row or last column of -1 marks a sheet with no cells, and then no range object is
		// made.
		if (this.worksheet.getCellRange().getLastColumn() != -1
				&& this.worksheet.getCellRange().getLastRow() != -1)
		{
			range = new Range(this.worksheet, this.getStyles());
		}
		else
		{
			range = null;
		}

		return range;
	}

	private List<NamedRangeChange> createItems()
	{
		if (this.worksheet.getShapes() == null)
		{
			return Collections.emptyList();
		}
		
		List<NamedRangeChange> items = new ArrayList<NamedRangeChange>();
		for (Iterator iterator = this.worksheet.getShapes().iterator(); iterator.hasNext();)
		{
			DrawingShape shapeInfo = (DrawingShape) iterator.next();
			// The first matching type decides the wrapper. bi shapes are left out, and every other
			// shape becomes a ShapeElement.
			if (shapeInfo instanceof na)
			{
				items.add(new TextBoxElement((na)shapeInfo));
			}
			else if (shapeInfo instanceof PictureShape)
			{
				items.add(new Picture((PictureShape)shapeInfo));
			}
			else if (shapeInfo instanceof ChartShape)
			{
                // The chart gets the used-range object, which may be null for a sheet with no
                // cells.
                List<CellSheet> settingsList = Collections.singletonList(this.getSettings());
				items.add(new ChartItem((ChartShape)shapeInfo, this.worksheet.getCellRange(), settingsList));
			}
			else if (!(shapeInfo instanceof bi))
			{
				items.add(new ShapeElement(shapeInfo));
			}
		}

		return items;
	}

	private String buildSearchText()
	{
		StringBuilder sb = new StringBuilder();
		int maxRow = worksheet.getCellRange().getMaxRow();
		int maxCol = worksheet.getCellRange().getMaxColumn();

		// Both bounds are inclusive, so a maximum row and column of 1 scan four cells; each
		// non-empty value is followed by a space.
		for (int i = 0; i <= maxRow; i++)
		{
			for (int j = 0; j <= maxCol; j++)
			{
				if (!worksheet.getCellRange().getCell(i, j).getStringValue().equals(StringUtil.EMPTY))
				{
					sb.append(worksheet.getCellRange().getCell(i, j).getStringValue()).append(" ");
				}
			}
		}

		// Shape and merge text is added after all cell text, each piece followed by a space.
		for (NamedRangeChange item : getNamedRanges())
		{
			sb.append(item.getTextContent()).append(" ");
		}

		for (AddressedCell merge : getMerges())
		{
			sb.append(merge.getTextContent()).append(" ");
		}

		return sb.toString();
	}

	private interface CellOrder
	{
		boolean condition(CellBorderChange left, CellBorderChange right);
	}

	/**
	 * A swap sort that compares each position with every later one and swaps when the condition
	 * holds. It changes the given list in place, returns that same list and takes quadratic time.
	 */
	private static List<CellBorderChange> sortCells(List<CellBorderChange> elements, CellOrder order)
	{
		for (int i = 0; i < elements.size(); i++)
		{
			for (int j = i + 1; j < elements.size(); j++)
			{
				if (order.condition(elements.get(i), elements.get(j)))
				{
					CellBorderChange temp = elements.get(i);
					elements.set(i, elements.get(j));
					elements.set(j,temp);
				}
			}
		}
		return elements;
	}
}
