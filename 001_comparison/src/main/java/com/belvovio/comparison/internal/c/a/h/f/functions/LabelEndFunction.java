/*
 * Implements label-end, which takes no arguments. It reads two lengths from the current property
 * list and walks up the property lists to the nearest one whose node is a ListItem. It reads a
 * third length there and returns a length expression built from all three. Without an enclosing
 * ListItem a PropertyException is raised.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.NumericOperations;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.lists.ListItem;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.nodes.FormattingNode;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.numerics.LengthBase;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.numerics.Numeric;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.propertylists.PropertyList;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.FloatPlacement;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class LabelEndFunction extends FunctionBase {
    @Override
    public int getRequiredArgumentCount() {
        return 0;
    }

    @Override
    public StyleNode evaluate(StyleNode[] args, FunctionContext context) {
        Numeric sepDimension = context.getPropertyList().get(155).getLength();
        Numeric startOffset = context.getPropertyList().get(156).getLength();

        // Climbs parent property lists starting with the current one; if no ListItem node is
        // found, the loop ends with listBlock null.
        PropertyList listBlock;
        for (listBlock = context.getPropertyList(); listBlock != null;
             listBlock = listBlock.getParent()) {
            FormattingNode area = listBlock.getNode();
            if (TypeUtils.isInstanceOf(area, ListItem.class))
                break;
        }

        if (listBlock != null) {
            Numeric labelEndIndent
                    = listBlock.get(182).getLength();
            // The reference length is taken relative to the current property list, not the
            // ListItem's list.
            LengthBase end = new LengthBase(context.getPropertyList(), 4);
            // The result is the FloatPlacement of factor 1.0 on that base, minus (property 155
            // plus property 182 minus property 156). For example, a base of 300 with values 20, 10
            // and 5 gives 300 - (20 + 10 - 5) = 275.
            return (StyleNode) NumericOperations.subtraction(
                    new FloatPlacement(1.0, end),
                    NumericOperations.subtraction(NumericOperations.addition(sepDimension, labelEndIndent), startOffset));
        }
        throw new PropertyException("label-end() called from outside an fo:list-item");
    }
}
