// Stand-in for the HTML engine's comment node (internal.dom.CommentNode); the tree's copy needs
// the whole engine core. A jsoup comment behind the Node2 wrapper.
package com.belvovio.comparison.internal.dom;

import org.jsoup.nodes.Comment;

public class CommentNode extends Node2 {

    public CommentNode(Comment comment) {
        super(comment);
    }
}
