// Stand-in for the note engine's page (internal.document.render.Page; Frame in the tree's engine, which
// needs a whole missing engine to compile): a page of a notebook with its size in pixels at 96 dpi
// (816 x 1056 by default), its author, its title (PageTitle, also read as its header) and the outlines (Outline)
// and images (Image) placed on it.
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.note.NotePage;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;

public class Page extends NotePage {

    private Dimension2D size = new Dimension(816, 1056);
    private String author;

    public void c(N child) {
        add((ao) child);
    }

    /** The title, or null when the page has none. */
    public PageTitle kwB() {
        for (ao child : children) {
            if (child instanceof PageTitle) {
                return (PageTitle) child;
            }
        }
        return null;
    }

    /** The document the page belongs to, or null while it belongs to none. */
    public n kvN() {
        return (n) parent;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value;
    }

    public Dimension2D kwG() {
        return size;
    }

    public void b(Dimension2D value) {
        size = value;
    }

    /** A deep copy of the page that belongs to no document. */
    public Page kwK() {
        return n.copy(this);
    }

    public PageTitle getHeader() {
        return kwB();
    }

    /** Replaces the title, or adds one first when the page has none. */
    public void setHeader(PageTitle value) {
        PageTitle title = kwB();
        value.parent = this;
        if (title == null) {
            children.add(0, value);
        } else {
            children.set(children.indexOf(title), value);
        }
    }

    public void addElement(Outline value) {
        c(value);
    }
}
