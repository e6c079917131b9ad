/*
 * Gives a bh node's children one text: getText puts a space before each child's text from
 * listChildren(false) and caches the result on first call, so an empty child list yields an empty
 * string.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.words.api.nodes.TextBlockHolder;

public class TextBlock extends ChangeNodeList implements TextBlockHolder
{
    
    private String text;

    public TextBlock(bh node) {
        super(node);
    }

    @Override
    public String getText() {
        if (text == null) {
            StringBuilder buffer = new StringBuilder();
            for (com.belvovio.comparison.words.api.nodes.ChangeNode node : listChildren(false)) {
                buffer.append(" ");
                buffer.append(node.getText());
            }
            text = buffer.toString();
        }
        return text;
    }
}
