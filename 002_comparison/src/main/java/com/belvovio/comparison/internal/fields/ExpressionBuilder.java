/*
 * Turns a token list and its parallel argument list into a ResourceAssignment whose cached values
 * are keyed by TypeCodeTable codes. parseFormula walks the tokens from index 1, maps each through
 * functionTable and reads the argument at the same index in the type that slot needs: integers,
 * doubles, style objects, time spans, geometries or dates. Two slots resolve indexes against the
 * lists given to the constructor, and a sheet index is held back until the loop ends. The builder
 * keeps the lists by reference, so their contents at call time decide what the indexes find.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.lang.AttributeIndex;
import com.belvovio.comparison.internal.formats.project.fields.system.core.Coordinate;
import com.belvovio.comparison.internal.formats.project.fields.system.core.Geometry;
import com.belvovio.comparison.internal.formats.project.fields.system.collections.ObjectList;

class ExpressionBuilder {
    /**
     * Eighteen decoded token names; the lookup result picks a switch case, and results outside
     * 0..17 fall to the default branch and are ignored.
     */
    private static final AttributeIndex functionTable = new AttributeIndex(
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{})
    );
    private ProjectModel context;
    private ObjectList<RevisionNode> arguments;
    private ObjectList<Calculation> ranges;
    private ObjectList<Node2> sheets;
    private ObjectList<String> tokens;

    /**
     * The lists are stored as given, not copied.
     */
    ExpressionBuilder(ProjectModel context, ObjectList<RevisionNode> arguments, ObjectList<Calculation> ranges, ObjectList<Node2> sheets, ObjectList<String> tokens) {
        this.context = context;
        this.arguments = arguments;
        this.ranges = ranges;
        this.sheets = sheets;
        this.tokens = tokens;
    }

    /**
     * attributes is an out-parameter of length at least 1; it is cleared first and set only by the
     * sheet fallback after the loop. The returned assignment always has context as its project.
     */
    ResourceAssignment parseFormula(FieldArguments functionArguments, Calculation[] attributes) {
        attributes[0] = null;
        Calculation attributeObject = null;
        int sheetIndex = 0;
        boolean sheetExist = false;
        ResourceAssignment assignment = new ResourceAssignment();
        assignment.setProject(context);

        // Token 0 is skipped; token i pairs with argument i, so both lists must stay aligned.
        for (int i = 1; i < tokens.size(); i++) {
            int value;
            int index;

            switch (functionTable.lookup(tokens.get(i))) {
                case 0:
                    assignment.setCachedValue(TypeCodeTable.integerCode1, functionArguments.getIntAt(i));
                    break;
                case 1:
                    index = functionArguments.getIntAt(i);
                    // Only a matching revision node is cached; an unknown index leaves the slot
                    // unset.
                    RevisionNode docRecord = ValueParser3.findItemByIndex(index, arguments);
                    if (docRecord != null) {
                        assignment.setCachedValue(TypeCodeTable.docKindCode2, docRecord);
                    }
                    break;
                case 2:
                    int[] valueOut = new int[]{value = 0};
                    // A non-integer argument is skipped; a found entry is also kept in
                    // attributeObject, which turns off the sheet fallback.
                    if (functionArguments.tryParseIntAt(i, valueOut)) {
                        value = valueOut[0];
                        attributeObject = ValueParser3.findEntryByIndex(value, ranges);
                        if (attributeObject != null) {
                            assignment.setCachedValue(TypeCodeTable.pageKindCode3, attributeObject);
                        }
                    }
                    break;
                case 3:
                    int[] indexRef = new int[]{sheetIndex};

                    // Only records the index and whether it parsed; the sheet lookup waits until
                    // all tokens are read, so it can be skipped when a range entry was found.
                    sheetExist = functionArguments.tryParseIntAt(i, indexRef);
                    sheetIndex = indexRef[0];
                    break;
                case 4:
                    ContentColors cf = functionArguments.getLinkedStyleAt(i, context);
                    // Cases 4, 7 and 8 read styles through getLinkedStyleAt and case 6 through
                    // getStyleAt; each caches the result of copy() under its own code.
                    assignment.setCachedValue(TypeCodeTable.objectCode50, cf.copy());
                    break;
                case 5:
                    assignment.setCachedValue(TypeCodeTable.numberCode47, functionArguments.getDoubleAt(i));
                    break;
                case 6:
                    ContentColors cfc = functionArguments.getStyleAt(i, context);
                    assignment.setCachedValue(TypeCodeTable.objectCode17, cfc.copy());
                    break;
                case 7:
                    ContentColors bfu = functionArguments.getLinkedStyleAt(i, context);
                    assignment.setCachedValue(TypeCodeTable.objectCode10, bfu.copy());
                    break;
                case 8:
                    ContentColors bfuw = functionArguments.getLinkedStyleAt(i, context);
                    assignment.setCachedValue(TypeCodeTable.objectCode9, bfuw.copy());
                    break;
                case 9:
                    // Skipped when the assignment has no rate; otherwise the span is added to the
                    // rate's defaults and the sum passed to accumulate.
                    if (assignment.getRate() != null) {
                        Geometry span = functionArguments.getTimeSpanAt(i).unwrapGeometry();
                        assignment.getRate().accumulate(Geometry.sum(assignment.getRate().getDefaults(), span).unwrapGeometry());
                    }
                    break;
                case 10:
                    // Cases 10 to 12 cache geometries from getTimeAt; cases 13 to 17 cache
                    // unwrapped dates from getDateAt.
                    Geometry durationf = functionArguments.getTimeAt(i).unwrapGeometry();
                    assignment.setCachedValue(TypeCodeTable.nodeKindCode13, durationf);
                    break;
                case 11:
                    Geometry week = functionArguments.getTimeAt(i).unwrapGeometry();
                    assignment.setCachedValue(TypeCodeTable.nodeKindCode5, week);
                    break;
                case 12:
                    Geometry month = functionArguments.getTimeAt(i).unwrapGeometry();
                    assignment.setCachedValue(TypeCodeTable.nodeKindCode7, month);
                    break;
                case 13:
                    Coordinate wdn = functionArguments.getDateAt(i);
                    assignment.setCachedValue(TypeCodeTable.leafKindCode8, wdn.unwrap());
                    break;
                case 14:
                    Coordinate day = functionArguments.getDateAt(i);
                    assignment.setCachedValue(TypeCodeTable.leafKindCode6, day.unwrap());
                    break;
                case 15:
                    Coordinate eom = functionArguments.getDateAt(i);
                    assignment.setCachedValue(TypeCodeTable.leafKindCode41, eom.unwrap());
                    break;
                case 16:
                    Coordinate wt = functionArguments.getDateAt(i);
                    assignment.setCachedValue(TypeCodeTable.leafKindCode18, wt.unwrap());
                    break;
                case 17:
                    Coordinate zft = functionArguments.getDateAt(i);
                    assignment.setCachedValue(TypeCodeTable.leafKindCode57, zft.unwrap());
                    break;
                default:
                    break;
            }
        }
        // Example: a sheet slot whose argument parses as 4, with no range entry found, looks up
        // sheet 4; if Node2.findById finds it, its attributes are returned through attributes[0]
        // and cached under the pageKindCode3 key.
        if ((attributeObject == null) && sheetExist) {
            Node2 node = Node2.findById(sheetIndex, sheets);
            if (node != null) {
                attributes[0] = node.toAttributes();
                assignment.setCachedValue(TypeCodeTable.pageKindCode3.asKey(), attributes[0]);
            }
        }
        return assignment;
    }
}
