/*
 * A piece of text with its own font style; Header2 and Footer each hold one as their only child.
 * Its source is the text itself, and its style is always a FontFormat.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.cells.style.FontFormat;
import com.belvovio.comparison.internal.sheet.layout.StyleFactory;
import com.belvovio.comparison.internal.sheet.layout.SheetFont;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;

public class Run extends ColumnChange {
    private CellElement runStyle;

    public Run(FontFormatBase value, String text, ChangeType changeType) {
        // This first style is replaced on the last line, so the stored style is a FontFormat over
        // value.cloneFormat(). That value must be a SheetFont, or the cast throws.
        setStyleInfo(value);
        setText(text);
        setChangeType(changeType);
        setStyleChanges(new ArrayList<>());
        setStyleInfo(new FontFormat((SheetFont) value.cloneFormat()));
    }

    public Run(String value) {
        // Takes the font from the og() style of a freshly made StyleFactory; this constructor sets
        // no change type.
        SheetCellStyle cellStyle = (new StyleFactory()).og();
        setStyleInfo(new FontFormat(cellStyle.ks()));

        setText(value);
        setStyleChanges(new ArrayList<>());
    }

    @Override
    public String getTypeName() {
        return "Run";
    }

    @Override
    public Object getSource() {
        return getText();
    }

    @Override
    public final CellElement getStyleInfo() {
        return runStyle;
    }

    @Override
    public final void setStyleInfo(CellElement value) {
        runStyle = value;
    }
}
