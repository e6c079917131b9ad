package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls;

import com.belvovio.comparison.internal.c.a.pd.BorderInfo;
import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.pd.MarginInfo;
import com.belvovio.comparison.internal.c.a.pd.Row;
import com.belvovio.comparison.internal.c.a.pd.Table;
import com.belvovio.comparison.internal.c.a.pd.TextState;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.ElementLookup;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * Represents a table row structure element.
 * </p>
 */
public final class TableTRElement extends TableChildElement {
    /**
     * The row created in the parent table.
     */
    private Row row;

    final Row getRow() {
        return row;
    }

    /**
     * <p>
     * Background color of table row.
     * </p>
     * */
    private Color backgroundColor = Color.Empty;
    /**
     * <p>
     * Border of table row.
     * </p>
     * */
    private BorderInfo border;
    /**
     * <p>
     * Default cell border for cells in table row.
     * </p>
     * */
    private BorderInfo defaultCellBorder;
    /**
     * <p>
     * The minimum row height.
     * </p>
     * */
    private double minRowHeight;

    /**
     * <p>
     * The exact height of the row's content area.
     * </p>
     * */
    private double fixedRowHeight;
    /**
     * <p>
     * Indicates that the row should start in new page.
     * </p>
     * */
    private boolean inNewPage;
    /**
     * <p>
     * Indicates whether a row break may be performed.
     * </p>
     * */
    private boolean rowBroken;
    /**
     * <p>
     * Default text state for cells in table row.
     * </p>
     * */
    private TextState defaultCellTextState;
    /**
     * <p>
     * Default padding for cells in table row.
     * </p>
     * */
    private MarginInfo defaultCellPadding;
    /**
     * <p>
     * Vertical alignment of cells in table row.
     * </p>
     * */
    private int verticalAlignment;

    /**
     * <p> Initializes a new instance of the {@link TableTRElement} class.
     * </p>
	 * @param taggedContext The TaggedContent instance
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	public TableTRElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		super(taggedContext, StructureTypeStandard.TR, pdfEngineEntity);
	}

    /**
     * Adds a row to the parent table and applies the row settings to it.
     */
    @Override
    protected void prepareContent() {
        // getRow stays null when this element has no TableElement ancestor or that ancestor has no
        // table; callers of getRow must allow for that.
        Table table = null;
        TableElement table_element = ElementLookup.<TableElement>findAncestor(TableElement.class, this);
        if (table_element != null) {
            table = table_element.getTable();
        }
        if (table != null) {
            // A new row is added on every call, and settings are copied only at this moment, so
            // later field changes do not reach the row.
            this.row = table.getRows().add();
			// Color.Empty means the row's own background is left as is. Null border, padding and
			// text-state fields are likewise skipped.
			if (Color.op_Inequality(backgroundColor, Color.Empty)) this.row.setBackgroundColor(backgroundColor);
            if (border != null) this.row.setBorder(border);
            if (defaultCellBorder != null) this.row.setDefaultCellBorder(defaultCellBorder);
            // Heights, page and break flags and alignment are always written, so their defaults
            // (0, false) replace whatever the new row held.
            this.row.setMinRowHeight(minRowHeight);
            this.row.setFixedRowHeight(fixedRowHeight);
            this.row.setInNewPage(inNewPage);
            this.row.setRowBroken(rowBroken);
            if (defaultCellTextState != null) this.row.setDefaultCellTextState(defaultCellTextState);
            if (defaultCellPadding != null) this.row.setDefaultCellPadding(defaultCellPadding);
            this.row.setVerticalAlignment(verticalAlignment);
        }
        // The row is added and configured before the base step runs, so getRow already returns it
        // during super.prepareContent.
        super.prepareContent();
    }

    @Override
    protected void completeContent() {
        super.completeContent();
    }
}
