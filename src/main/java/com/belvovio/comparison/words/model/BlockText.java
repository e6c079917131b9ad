/*
 * Gives a bh node's children a single text: getText joins the text of each child from
 * listChildren(false) and keeps the result for all later calls.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.words.api.nodes.TextHolder;

public class BlockText extends ChangeNodeList implements TextHolder
{
    
    private String text;

    public BlockText(bh node) {
        super(node);
    }

    @Override
    public String getText() {
        if (text == null) {
            StringBuilder buffer = new StringBuilder();
            for (com.belvovio.comparison.words.api.nodes.ChangeNode node : listChildren(false)) {
                // A space goes before every child, so children "a" and "b" give " a b", and no
                // children give "".
                buffer.append(" ");
                buffer.append(node.getText());
            }
            text = buffer.toString();
        }
        return text;
    }
}
