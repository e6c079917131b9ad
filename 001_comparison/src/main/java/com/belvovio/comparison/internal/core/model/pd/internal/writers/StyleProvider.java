/*
 * Supplies the paragraph style for a tagged paragraph block. It takes the body of the nearest
 * ContainerElement ancestor of the context, or a new empty Paragraph when there is none.
 */
package com.belvovio.comparison.internal.core.model.pd.internal.writers;

import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ContainerElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ParagraphBase;

public class StyleProvider extends ParagraphBase {
    private Paragraph style;

    public StyleProvider(MarkedContentRef context) {
        super(context);
    }

    @Override
    protected Paragraph getStyle() {
        // The result is cached on the first call. Later calls return the same object even if the
        // structure tree changes.
        if (style == null) {
            // The ancestor search runs a second time on the next line when it succeeds, so a
            // lookup costs two tree walks.
            if (findStyleSource() != null) {
                style = findStyleSource().getBody();
            } else {
                style = new Paragraph();
            }
        }
        return style;
    }

    private ContainerElement findStyleSource() {
        return StructTreeHelper.findAncestor(ContainerElement.class, context);
    }
}
