/*
 * Evaluates a layout condition against a diagram node and reports whether it holds. computeOperand
 * picks a value from the node according to the condition's function code and formats it as text: a
 * related-node count, order, depth, parity flags, a LayoutFunctions result, position, or the span
 * to the largest related position. evaluate then compares that text with the condition's value
 * using the operator code. If the operand parses as an integer, the comparison is numeric.
 * Otherwise only equal and not-equal work, and the ordering operators throw LayoutException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.LayoutDefinition2;
import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;
import com.belvovio.comparison.internal.shapes.core.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shapes.system.array.Strings;

import java.util.Iterator;

/// evaluates the conditions specified for layout nodes
class ConditionEvaluator extends LayoutElement {
    /**
     * The layout definition that supplies the argument, function code, operator code and
     * comparison value read by both methods.
     */
    private LayoutDefinition2 condition;
    /**
     * Position of the condition's argument in functionNames, looked up once at construction and
     * used only when the function code is 6.
     */
    private int functionIndex;
    /**
     * Supplies the LayoutFunctions instance used to evaluate function code 6.
     */
    private LayoutResolver resolver;

    /// The names of the functions that could be specified in a test (condition) expression
    private static final EnumValues functionNames = new EnumValues(new String[]{"none", "animLvl",
            "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "orgChart", "resizeHandles"});

    public ConditionEvaluator(LayoutDefinition2 cond, LayoutResolver layoutResolver) {
        super(cond);

        condition = cond;

        // The index depends on the order of the names in functionNames, so reordering that array
        // changes which function LayoutFunctions is asked to evaluate.
        functionIndex = functionNames.indexOf(condition.getArg());
        resolver = layoutResolver;
    }

    /// evaluates the condition and returns the result indicating whether it's satisfied
    /// @return `true, if condition is satisfied; else `false.
    final boolean evaluate(DiagramNode node, GlyphSource context) {
        // The operand is always computed as text first, so every function code goes through the
        // same parse-or-compare-as-string path below.
        String operand1 = computeOperand(node, context);
        int operand2Number = 0;
        int[] parsedOperand1 = {0};
        // Parsing the operand decides the comparison mode for every operator, not just the
        // ordering ones.
        boolean isNumberOperand = CssUtils.tryParse(operand1, parsedOperand1);
        int operand1Number = parsedOperand1[0];
        if (isNumberOperand) {
            int[] parsedOperand2 = {0};
            // The success flag of this parse is ignored, and the array starts at 0. Example:
            // operand "3", value "2", operator 3 gives 3 > 2, which is true.
            CssUtils.tryParse(condition.getVal(), parsedOperand2);
            operand2Number = parsedOperand2[0];
        }

        boolean result = false;
        // Operator codes 1–6 are handled; any other code leaves result false.
        switch (condition.getOp()) {
            case 1: // equal
                if (isNumberOperand)
                    result = operand1Number == operand2Number;
                else {
                    result = Strings.areEqual(operand1, condition.getVal());
                }
                break;
            case 2: // not equal
                if (isNumberOperand)
                    result = operand1Number != operand2Number;
                else
                    result = !Strings.areEqual(operand1, condition.getVal());
                break;
            case 3: // greater than
                if (isNumberOperand)
                    result = operand1Number > operand2Number;
                else
                    throw new LayoutException("operator \"if\" expression is invalid");
                break;
            case 4: // less than
                if (isNumberOperand)
                    result = operand1Number < operand2Number;
                else
                    throw new LayoutException("operator \"if\" expression is invalid");
                break;
            case 5: // greater than or equal
                if (isNumberOperand)
                    result = operand1Number >= operand2Number;
                else
                    throw new LayoutException("operator \"if\" expression is invalid");
                break;
            case 6: // less than or equal
                if (isNumberOperand)
                    result = operand1Number <= operand2Number;
                else
                    throw new LayoutException("operator \"if\" expression is invalid");
                break;
            default:
                break;
        }

        return result;
    }

    /// Depending on the function of the condition returns the operand for testing.
    /// The returned value could then further be compared with another value
    /// whilst evaluating the condition expression
    private String computeOperand(DiagramNode node, GlyphSource context) {
        // A null state counts as not enabled. The list is fetched even for function codes that
        // never read it.
        ItemList nodes = node.getRelatedNodes(this, context.getState() != null ? context.getState().isEnabled() : false);

        switch (condition.getFunc()) {
            case 1:
                return CssUtils.format(nodes.size(), FontStyleFlags.getInvariant());

            case 2:
                return CssUtils.format(node.getOrder(), FontStyleFlags.getInvariant());

            case 3:
                // Example: depth 3 on a node of kind 6 yields "2"; for any other kind it yields
                // "3".
                int count = node.getDepth();
                if (node.getKind() == 6)
                    count--;

                return CssUtils.format(count, FontStyleFlags.getInvariant());

            case 4:
                // Yields "1" only when the order is even and the node is among its own related
                // nodes. Example: order 4 and present in the list gives "1", and case 5 then gives
                // "0".
                return node.getOrder() % 2 == 0 && nodes.containsItem(node) ? "1" : "0";

            case 5:
                return node.getOrder() % 2 != 0 && nodes.containsItem(node) ? "1" : "0";

            case 6:
                return resolver.get(LayoutFunctions.class).evaluate(functionIndex, context);

            case 7:
                return CssUtils.format(node.getPosition(), FontStyleFlags.getInvariant());

            case 8:
                // Starts at 0, so negative positions never raise the maximum.
                int max = 0;
                Iterator<?> it = node.getRelatedNodes(this, false).iterator();
                try {
                    while (it.hasNext()) {
                        DiagramNode si = (DiagramNode) it.next();
                        int revCount = si.getPosition();
                        if (revCount > max) max = revCount;
                    }
                } finally {
                    // The iterator is disposed in finally so that an exception in the loop still
                    // releases it.
                    if (TypeChecks.isAssignable(it, Disposable.class))
                        ((Disposable) it).dispose();
                }

                DiagramNode refNode = node;
                // With more than one child element, the reference is the first node of a second
                // fetch, if that fetch finds any. Otherwise the node itself is used.
                if (getElements().size() > 1) {
                    ItemList parentFetch = node.getRelatedNodes(this, false, 0, false);
                    if (parentFetch.size() > 0)
                        refNode = (DiagramNode) parentFetch.get_Item(0);
                }

                // Example: related positions 2, 5 and 3 with a reference position of 2 give 5 − 2
                // = "3".
                return CssUtils.format(max - refNode.getPosition(), FontStyleFlags.getInvariant());

            default:
                return Strings.EMPTY;
        }
    }
}
