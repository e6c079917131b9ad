/*
 * Wraps a PageTitle as a container node whose text is read through a TextRun built over the
 * title's rich-text paragraph, and getText simply delegates to that node.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.aO;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.PageTitle;
import com.belvovio.comparison.changes2.nodes.ContainerNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;

public class Container extends ChangeItemBase implements ContainerNode {

    private final PageTitle container;

    /**
     * Creates instance of Container.
     *
     * @param source Container source.
     */
    public Container(PageTitle source) {
        super(source);
        this.container = source;
    }

    @Override
    public Object getSource() {
        return this.container;
    }

    /**
     * Gets text of current container node.
     *
     * @return Container text.
     */
    @Override
    public String getText() {
        return this.getTextNode().getText();
    }

    @Override
    public final TextRunNode getTextNode() {
        if (container.kyh() == null) {
            RichText newTextParagraph = new RichText();
            aO paragraphStyle = aO.kwT();
            newTextParagraph.b(paragraphStyle);
            newTextParagraph.aic(StringHelper.uNY);
            container.e(newTextParagraph);
            // TODO: PROBLEM WITH STYLES!!!
            throw new IllegalStateException("TODO: PROBLEM WITH STYLES!!!");
        }

        // A new TextRun is built over the same RichText on every call, so nothing is cached and
        // edits made through any returned node change the title itself.
        return new TextRun(container.kyh());
    }
}
