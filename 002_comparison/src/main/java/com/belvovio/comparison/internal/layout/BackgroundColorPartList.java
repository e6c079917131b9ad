package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.AnnotationException;
import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.CssParser;
import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.StringUtils;
import com.belvovio.comparison.internal.document.Color2;

/**
 Represents list of background color parts.
 */
public class BackgroundColorPartList extends com.belvovio.comparison.internal.common.core.platform.system.collections.ListBase {

    /**
     Adds new part of background color to background color parts list.
     @param color
     @param length
     */
    public final void addPart(Color2 color, float length) {
        // Null colors are not added, so part indexes count only the non-null colors.
        if (color != null) {
            getInnerList().addItem(new LayoutBlock(color, length));
        }
    }

    /**
     Gets background color part by index.
     @param i
     */
    public final LayoutBlock getPart(int i) {
        // An index outside 0 to size-1 throws AnnotationException carrying that index.
        if (i >= 0 && i < size()) {
            return (LayoutBlock) super.get_Item(i);
        } else {
            throw new AnnotationException(StringUtils.concat(new String[]{"Invalid index in BackgroundColorParts indexer: ", CssParser.intToString(i)}));
        }
    }

    /**
     * Base indexer access goes through getPart, so the same bounds check applies.
     */
    @Override
    public Object get_Item(int i) {
        return getPart(i);
    }

}
