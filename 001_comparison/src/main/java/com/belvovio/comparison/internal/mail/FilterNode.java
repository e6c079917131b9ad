/*
 * Holds one node of a filter tree: a kind, optional text and optional child nodes. toString picks
 * a format pattern by kind, with kinds 2, 3, 4 and 5 getting their own patterns and every other
 * kind a default one. It then fills the pattern's single argument. Text takes precedence over
 * children. Children are rendered only when the text is null or empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

final class FilterNode {

    private int kind;
    private String text;
    private EmptyList<FilterNode> children;

    public final int getKind() {
        return kind;
    }

    public final String getText() {
        return text;
    }

    public final EmptyList<FilterNode> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        String nodeText;
        switch (getKind()) {
            case 2:
                nodeText = StringDecoder.decode(new byte[]{});
                break;
            case 4:
                nodeText = StringDecoder.decode(new byte[]{});
                break;
            case 5:
                nodeText = StringDecoder.decode(new byte[]{});
                break;
            case 3:
                nodeText = StringDecoder.decode(new byte[]{});
                break;
            default:
                nodeText = StringDecoder.decode(new byte[]{});
                break;
        }

        // With no text, the argument is the concatenation of each child's own toString, applied
        // recursively. A node with two leaf children that render "a" and "b" passes "ab". With no
        // children either, it passes the empty string.
        if (StringUtils.isNullOrEmpty(getText())) {
            if (getChildren() == null || getChildren().size() == 0) {
                return StringUtils.format(nodeText, new Object[]{StringUtils.EMPTY});
            } else {
                ParamBuilder childrenText = new ParamBuilder();
                for (FilterNode item : getChildren())
                    childrenText.append(item.toString());
                return StringUtils.format(nodeText, new Object[]{childrenText.toString()});
            }
        } else {
            return StringUtils.format(nodeText, new Object[]{getText()});
        }
    }
}
