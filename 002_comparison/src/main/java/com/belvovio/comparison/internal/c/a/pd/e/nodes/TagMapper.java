/*
 * Picks a fixed slot from the value's item list according to the tag code and returns that item,
 * without using the context or style.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodes;

import com.belvovio.comparison.internal.lib.impl.pdf.engine.mapping.AttributeMapper;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.mapping.Context;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.mapping.Value;

public class TagMapper extends AttributeMapper {
    @Override
    public Value getChildByTag(int tag, Value value, Context context, Style style) {
        int index;
        // Six tags map onto slots 0 through 5; for example, tag 106 picks item 3 and tag 144 picks
        // item 2.
        switch(tag) {
            case 101:
                index = 1;
                break;
            case 103:
                index = 0;
                break;
            case 106:
                index = 3;
                break;
            case 107:
                index = 4;
                break;
            case 108:
                index = 5;
                break;
            case 144:
                index = 2;
                break;
            default:
                // Any other tag gives index -1, which is passed to get_Item as it is.
                index = -1;
        }

        return (Value)value.getItems().get_Item(index);
    }
}
