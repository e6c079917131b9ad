// Stand-in for the engine's bookmark under its other name (CadFormat).
package com.belvovio.comparison.internal.css;

public class F extends com.belvovio.comparison.internal.external.engine.document.CadFormat {
    final BookmarkNode start;

    F(BookmarkNode start) {
        this.start = start;
    }

    @Override
    public String getName() {
        return start.name;
    }

    /** The bookmark end with this bookmark's name, or null. */
    DocNode findEnd() {
        for (DocNode n : start.document.descendants()) {
            if (n.getNodeType() == 10 && start.name.equals(((com.belvovio.comparison.internal.core.api.words.LayoutItem) n).getName())) {
                return n;
            }
        }
        return null;
    }

    @Override
    public String getText() {
        DocNode end = findEnd();
        StringBuilder sb = new StringBuilder();
        boolean inside = false;
        for (DocNode n : start.document.descendants()) {
            if (n == start) {
                inside = true;
            } else if (n == end) {
                break;
            } else if (inside && n.getNodeType() == 21) {
                sb.append(n.getText());
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isCollapsed() {
        return start.getNextSibling() != null && start.getNextSibling() == findEnd();
    }

    @Override
    public int getLevel() {
        int level = 0;
        for (CompositeNode<?> p = start.parent; p != null; p = p.parent) {
            if (p.getNodeType() == 7 || p.getNodeType() == 18) {
                level++;
            }
        }
        return level;
    }

    @Override
    public int getIndex() {
        return start.document.vQn().vVt().stream().map(F::getName).toList().indexOf(getName());
    }
}
