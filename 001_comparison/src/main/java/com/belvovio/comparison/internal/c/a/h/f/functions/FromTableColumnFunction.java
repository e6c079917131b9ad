/*
 * Implements from-table-column. It finds the table cell that governs the current node and picks
 * the column at that cell's position, or the first listed column among those the cell spans. It
 * returns that column's value for the requested property. When the table has no column list, or
 * none of the spanned columns is in its column index set, the value is looked up through the
 * current property list instead.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyNames;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.nodes.FormattingNode;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.tables.ColumnIndexSet;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.tables.LineSegment;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.tables.Table;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.tables.TableCell;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.tables.TablePart;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class FromTableColumnFunction extends FunctionBase {
    @Override
    public int getRequiredArgumentCount() {
        return 1;
    }

    @Override
    public boolean isPropertyDependent() {
        return true;
    }

    @Override
    public StyleNode evaluate(StyleNode[] args, FunctionContext context) {
        FormattingNode area = context.getPropertyList().getNode();
        int colNumber;
        // With no argument the property currently being computed is used; otherwise the argument
        // names the property.
        if (args.length == 0) {
            colNumber = context.getPropertyMaker().getPropertyId();  // id of the property being computed
        } else {
            colNumber = PropertyNames.toPropertyId(args[0].getString());
        }

        // A value of -1 marks an unknown property name and skips straight to the exception at the
        // end.
        if (colNumber != -1) {
            int col = -1;
            int span = 0;
            // Name id 75 is the node type cast to TableCell below. Any other node climbs its
            // parents until one has id 75 or 53, and stopping at 53 throws.
            if (area.getNameId() != 75) {
                while ((area = (FormattingNode) area.getParent()).getNameId() != 75
                        && area.getNameId() != 53)
                    ;
                if (area.getNameId() == 75) {
                    col = ((TableCell) area).getColumnNumber();
                    span = ((TableCell) area).getColumnsSpanned();
                }
                else {
                    throw new PropertyException(StringUtils.concat("from-table-column() may only be used on ",
                            "fo:table-cell or its descendants."));
                }
            }
            else {
                // On the cell itself, the column number and span come from property ids 55 and 131
                // of its property list, not from the TableCell getters.
                col = context.getPropertyList().get(55).getNumeric().getValue();
                span = context.getPropertyList().get(131).getNumeric().getValue();
            }

            Table table = ((TablePart) area).getTable();
            ElementList columns = table.getColumns();

            ColumnIndexSet s = table.getColumnIndexSet();
            // With no column list, the value is looked up through the property list instead.
            if (columns == null) {
                return context.getPropertyList().findProperty(colNumber, false, true);
            }
            
            // Column numbers are 1-based, hence the col - 1 index into the column list.
            if (s.contains(col)) {
                return ((LineSegment) columns.get_Item(col - 1)).getProperty(colNumber);
            }

            // Tries the following spanned columns. With col 3 and span 3 it checks 4 and then 5,
            // stopping early at the first one in the set.
            while (--span > 0) {
                col++;
                if (s.contains(col)) {
                    break;
                }
                
            }

            // After the loop, col is either the column just found or the last spanned one, so this
            // test decides which path applies.
            if (s.contains(col)) {
                return ((LineSegment) columns.get_Item(col - 1)).getProperty(colNumber);
            }

            return context.getPropertyList().findProperty(colNumber, false, true);
        }
        throw new PropertyException("Incorrect parameter to from-table-column() function");
    }
}
