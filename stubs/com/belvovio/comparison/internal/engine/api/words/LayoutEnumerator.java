// Stand-in for the word-processing engine's layout enumerator: walks the layout tree of a
// document (pages, columns, lines, spans) built by the paginator. It starts on the first page.
package com.belvovio.comparison.internal.engine.api.words;

import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.Pagination;
import com.belvovio.comparison.internal.lib.platform.words.LayoutEntity;

import java.util.List;

public class LayoutEnumerator extends LayoutEntity {
    protected final Pagination pages;

    public LayoutEnumerator(Document2 document) {
        pages = Pagination.of(document);
        current = pages.pages.get(0).entity;
    }

    private List<Pagination.Entity> siblings() {
        if (current.parent != null) {
            return current.parent.children;
        }
        return pages.pages.stream().map(p -> p.entity).toList();
    }

    public boolean moveFirstChild() {
        if (current.children.isEmpty()) {
            return false;
        }
        current = current.children.get(0);
        return true;
    }

    public boolean moveLastChild() {
        if (current.children.isEmpty()) {
            return false;
        }
        current = current.children.get(current.children.size() - 1);
        return true;
    }

    public boolean moveParent() {
        if (current.parent == null) {
            return false;
        }
        current = current.parent;
        return true;
    }

    public boolean moveNext() {
        List<Pagination.Entity> list = siblings();
        int i = list.indexOf(current);
        if (i < 0 || i + 1 >= list.size()) {
            return false;
        }
        current = list.get(i + 1);
        return true;
    }

    public boolean movePrevious() {
        List<Pagination.Entity> list = siblings();
        int i = list.indexOf(current);
        if (i <= 0) {
            return false;
        }
        current = list.get(i - 1);
        return true;
    }
}
