/*
 * Builds a result context from a layout document. buildResult first fills the context with items
 * for each element id of every layout row. It then copies page setup, run style, kind, font
 * family, text, color, transform and fit-to-width from the table, text and border properties.
 * Items come from the item provider factory, which is given the result, the layout, the element id
 * and the page index supplied by the subclass.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeGroup;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.core.util.Predicate2;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;

import java.util.Iterator;

abstract class ResultBuilder implements Provider {
    private final ItemProviderFactory itemSource;
    private final LayoutDocument layoutContext;
    private final Context result;

    protected abstract int getPageIndex();

    protected ResultBuilder(ItemProviderFactory itemSource, LayoutDocument layoutContext, Context result) {
        this.itemSource = itemSource;
        this.layoutContext = layoutContext;
        this.result = result;
    }

    /**
     * Produces the completed result object – collects child elements, applies
     * layout and styling settings, and returns the built result.
     *
     * @return the resulting context object
     */
    public final Context buildResult() {
        // Items are collected before the properties are copied, so appendChild runs before the
        // page setup and styles are set.
        collectItems();
        result.setPageSetup(layoutContext.getTableProps().getPageSetup());
        result.setRunStyle(layoutContext.getTableProps().getRunStyle().copy());
        result.setKind(ModeMapper.mapKind(layoutContext.getBorderProps().getKind().copy()));
        result.setFontFamily(layoutContext.getTextProps().getFont().getFamily());
        result.setText(layoutContext.getTextProps().getText());
        result.setColor(layoutContext.getBorderProps().getColor().copy());
        result.setTransform(layoutContext.getTableProps().getTransform().getMatrix());
        result.setFitToWidth(layoutContext.isFitToWidth());
        return result;
    }

    /**
     * For each element of each layout row, adds the first converted item to the
     * result and attaches the remaining converted items to it.
     */
    private void collectItems() {
        Iterator rows = layoutContext.getTableProps().getParagraphs().iterator();

        // The outer loop runs only once: it returns as soon as the rows are exhausted.
        while (true) {
            while (rows.hasNext()) {
                final ShapeGroup row = (ShapeGroup) rows.next();
                Iterator elements = row.getElements().iterator();

                while (elements.hasNext()) {
                    ObjectId columnId = (ObjectId) elements.next();
                    // Each element id yields a sequence of frames; an empty sequence adds nothing
                    // for that element.
                    IGenericEnumerable children =
                            (IGenericEnumerable) itemSource.createProvider(result, layoutContext, columnId, getPageIndex()).provide();
                    if (ArrayUtil.count(children) > 0) {
                        // The first frame becomes a direct child of the result, and every other
                        // frame goes under it. For example, frames A, B and C put A under the
                        // result, with B and C under A.
                        final Frame item = (Frame) ArrayUtil.first(children);
                        result.appendChild((VisualElement) item);
                        result.getChildren(item).addRange(
                                ArrayUtil.where(children, new Predicate2() {
                                    public boolean isOtherItem(Frame candidate) {
                                        // The filter compares by reference, so any repeated
                                        // reference to the first frame is also left out.
                                        return candidate != item;
                                    }

                                    @Override
                                    public boolean matches(Object value) {
                                        return this.isOtherItem((Frame) value);
                                    }
                                })
                        );
                    }
                }
            }

            return;
        }
    }

    @Override
    public Object provide() {
        return buildResult();
    }
}
