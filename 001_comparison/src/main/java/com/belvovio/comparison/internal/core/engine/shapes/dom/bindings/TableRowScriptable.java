/*
 * Exposes a TableRowElement to scripts: three read-only values (rowIndex, sectionRowIndex, cells),
 * five read-write string attributes, and the insertCell and deleteCell functions. invoke selects
 * the row method by the name's index in propertyNames, and object results such as cells or a new
 * cell are wrapped with their own type nodes. Unlike the accessors, both functions check their
 * argument count before calling the row.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.CellCollection;
import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.TableCellElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.TableRowElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class TableRowScriptable extends HostScriptable {
    /**
     * Static and resolved once; getHostType returns it for all instances.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(TableRowElement.class);
    /**
     * The read-only getters fill positions 0 to 2 with no setters, so the get/set pairs start at 3
     * ('get_align' is 3, 'set_align' is 4); insertCell is 13 and deleteCell is 14.
     */
    private final static NameIndex propertyNames = new NameIndex(
            "get_rowIndex", "get_sectionRowIndex", "get_cells", "get_align", "set_align",
            "get_bgColor", "set_bgColor", "get_ch", "set_ch",
            "get_chOff", "set_chOff", "get_vAlign", "set_vAlign", "insertCell", "deleteCell");

    @Override
    public void defineProperties() {
        // The functions are registered under the same bare names that sit at the end of
        // propertyNames.
        defineFunction("insertCell");
        defineFunction("deleteCell");

        // These three are defined with 1 and have only getter entries, so invoke offers no case
        // that assigns them.
        defineProperty("rowIndex", 1);
        defineProperty("sectionRowIndex", 1);
        defineProperty("cells", 1);
        defineProperty("align", 3);
        defineProperty("bgColor", 3);
        defineProperty("ch", 3);
        defineProperty("chOff", 3);
        defineProperty("vAlign", 3);
    }

    @Override
    public MarkupNode getHostType() {
        return hostType;
    }

    @Override
    protected MarkupNode getPrototypeType() {
        return TypeChecks.typeOf(StyleSheetNode.class);
    }

    @Override
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args) {
        // Throws ClassCastException if the host object is not a TableRowElement.
        TableRowElement row = (TableRowElement) target.getHostObject();


        // Any index without a case falls to default and throws ScriptException.
        switch (propertyNames.indexOf(functionName))
        {
            case 0:
                return wrapInt(row.getRowIndex());
            case 1:
                return wrapInt(row.getSectionRowIndex());
            case 2:
                // The cells are wrapped with the CellCollection type node, giving scripts an
                // object rather than a primitive.
                return wrapObject(row.getCells(), TypeChecks.typeOf(CellCollection.class));
            case 3:
                return wrapString(row.getAlign());
            case 4:
                row.setAlign(args[0].toString());
                return undefinedValue();
            case 5:
                return wrapString(row.getBgColor());
            case 6:
                row.setBgColor(args[0].toString());
                return undefinedValue();
            case 7:
                return wrapString(row.getCh());
            case 8:
                row.setCh(args[0].toString());
                return undefinedValue();
            case 9:
                return wrapString(row.getChOff());
            case 10:
                row.setChOff(args[0].toString());
                return undefinedValue();
            case 11:
                return wrapString(row.getVAlign());
            case 12:
                row.setVAlign(args[0].toString());
                return undefinedValue();
            case 13:
                //insertCell
                if(args.length != 1) {
                    // Exactly one argument is required, so both insertCell() and insertCell(0, 1)
                    // end here.
                    throw new ScriptException("invalid arguments count.");
                }
                // The position is args[0] converted with toInt, and the cell returned by
                // insertCell is wrapped with the TableCellElement type node.
                return wrapObject(row.insertCell(args[0].toInt()), TypeChecks.typeOf(TableCellElement.class));
            case 14:
                //deleteCell
                if(args.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                // After the same single-argument check, the index is converted with toInt, and the
                // script receives the undefined value.
                row.deleteCell(args[0].toInt());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
