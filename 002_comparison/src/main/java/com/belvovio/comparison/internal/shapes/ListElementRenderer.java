/*
 * Renders a list element by passing each of its items, in order, to
 * ListItemRenderer.renderListItem. Every call gets the same text body, style context, render
 * context, level, options and value, and the text body and list element are checked for null
 * first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ListElement;
import com.belvovio.comparison.internal.engine.office.shapes.model.ListRenderContext;
import com.belvovio.comparison.internal.spreadsheet.model.OutlineStyle;

class ListElementRenderer
{
    public static void renderListElements(final ShapeTextBody textFrame, final StyleContext aliasSource, final ListElement listElementData, final ListRenderContext animationData, final int level, final PresentationContext options, final TextValue value) {
        if (textFrame == null) {
            throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.NullArgumentException("textFrame");
        }
        if (listElementData == null) {
            throw new com.belvovio.comparison.internal.engine.office.shapes.system.lang.NullArgumentException("listElementData");
        }
        // An element with no items renders nothing, and level is passed unchanged, so every item
        // sits at the caller's depth.
        for (final OutlineStyle listItemData : listElementData.getListItems()) {
            ListItemRenderer.renderListItem(textFrame, aliasSource, listItemData, animationData, level, options, value);
        }
    }
}
