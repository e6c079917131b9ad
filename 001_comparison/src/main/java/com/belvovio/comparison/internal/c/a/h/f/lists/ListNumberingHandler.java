/*
 * Begins a recorder element for content inside a table cell. The element gets the cell's column
 * span and a row span cut down to the rows left in the cell's section; leave pops twice.
 */
package com.belvovio.comparison.internal.c.a.h.f.lists;

import com.belvovio.comparison.internal.html.HTMLTableRowElement2;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.engine.markup.html.HtmlTableSectionElement;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.support.types.TypeUtils;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;

public class ListNumberingHandler extends ElementRenderer {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attrs = new AttributeList();
        HtmlTableCellElement cell = TypeUtils.findAncestor(element, HtmlTableCellElement.class);
        // Outside any cell the attribute list stays empty, but the element is still begun below.
        if (cell != null) {
            attrs.setColumnSpan(new IntUnitValue(cell.getColSpan(), 1));
            int rowSpan = cell.getRowSpan();
            // A span of one or less needs no cutting, so the row and section lookups are skipped.
            if (rowSpan > 1) {
                // The row span may not reach past the rows left in the section.
                HTMLTableRowElement2 row = TypeUtils.findAncestor(cell.getParentElement(), HTMLTableRowElement2.class);
                int rowIndex = row.getSectionRowIndex();
                HtmlTableSectionElement section = TypeUtils.findAncestor(row.getParentElement(), HtmlTableSectionElement.class);
                // The rows left are every row descendant of the section minus this row's index:
                // with 4 rows and index 1 that gives 3, so a row span of 5 becomes 3.
                int rows = section.getDescendants(HTMLTableRowElement2.class).getItems().getLength() - rowIndex;
                if (rowSpan > rows) {
                    rowSpan = rows;
                }
            }
            attrs.setRowSpan(new IntUnitValue(rowSpan, 1));
        }
        getContext().getRecorder().beginElement(element).addAttributes(attrs).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
