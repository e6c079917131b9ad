/*
 * Wraps an fV node as a list container: isOrdered asks the source through vJs() on every call,
 * while getText joins the text of each child from listChildren(false), a space before each, and
 * caches it on first call, so later child changes do not show.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.words.api.nodes.ListContainer;

import java.util.List;

public class ListedText extends ChangeNodeList implements ListContainer
{

    private String text;
    private final fV source;

    public ListedText(fV source) {
        super(source);
        this.source = source;
    }

    @Override
    public final boolean isOrdered() {
        return source.vJs();
    }

    @Override
    public String getText() {
        if (text == null) {
            StringBuilder buffer = new StringBuilder();
            List<com.belvovio.comparison.words.api.nodes.ChangeNode> children = listChildren(false);
            for (int i = 0; i < children.size(); i++) {
                buffer.append(" ");
                buffer.append(children.get(i).getText());
            }
            text = buffer.toString();
        }
        return text;
    }

}
