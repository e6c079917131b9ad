package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.cells.format.NamedReferenceBase;

/**
 * Represents a table style in a worksheet.
 */
public class TableStyle extends NamedReferenceBase {

	/**
	 * Returns the name of the table style.
	 */
	@Override
	@ComparisonAttribute("TableType")
	public final String getReferenceName() {
		return tableType;
	}

	/**
	 * Sets the name of the table style.
	 */
	@ComparisonAttribute(value = "TableType", enabled = false)
	public final void setTableType(String tableType) {
		this.tableType = tableType;
	}
	
	private String tableType;		

	public TableStyle(int tableStyle) {
		// The int style is turned into a name once, here. getReferenceName returns that name, so
		// comparison sees text, not the number.
		setTableType(Utils.getTableStyleName(tableStyle));
	}
}
