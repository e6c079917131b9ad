package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's page collection of a Document2. Pages are numbered from 1 in every
 * member. A page added from another document is imported with its content and resources.
 */
public class PageList implements Iterable<Page2> {
    private final Document2 document;

    PageList(Document2 document) {
        this.document = document;
    }

    private PDPageTree tree() {
        return document.pdf().getPages();
    }

    public int size() {
        return tree().getCount();
    }

    /** The page with the given number. */
    public Page2 aWy(int number) {
        if (number < 1 || number > size()) {
            throw new IndexOutOfBoundsException("Page " + number + " of " + size());
        }
        return document.wrap(tree().get(number - 1));
    }

    public Page2 getPage(int number) {
        return aWy(number);
    }

    public Page2 getPageAt(int number) {
        return aWy(number);
    }

    public Page2 get(int number) {
        return aWy(number);
    }

    /** Adds an empty page of the size of the last page, or A4 for an empty document. */
    public Page2 luU() {
        PDRectangle size = size() > 0 ? tree().get(size() - 1).getMediaBox() : PDRectangle.A4;
        PDPage page = new PDPage(new PDRectangle(size.getWidth(), size.getHeight()));
        tree().add(page);
        return document.wrap(page);
    }

    public Page2 addPage() {
        return luU();
    }

    public Page2 add() {
        return luU();
    }

    /** Inserts an empty page at the given number. */
    public Page2 aWx(int number) {
        if (number > size()) {
            return luU();
        }
        PDPage before = tree().get(number - 1);
        PDRectangle size = before.getMediaBox();
        PDPage page = new PDPage(new PDRectangle(size.getWidth(), size.getHeight()));
        tree().insertBefore(page, before);
        return document.wrap(page);
    }

    /** Removes the page with the given number. */
    public void removePage(int number) {
        PDPage page = tree().get(number - 1);
        tree().remove(number - 1);
        document.forget(page);
    }

    public void aWn(int number) {
        removePage(number);
    }

    /** Adds a copy of a page, which may come from another document. */
    public Page2 u(Page2 source) {
        return document.wrap(document.importPage(source, -1));
    }

    public Page2 add(Page2 source) {
        return u(source);
    }

    /** Inserts a copy of a page, which may come from another document, at the given number. */
    public Page2 a(int number, Page2 source) {
        return document.wrap(document.importPage(source, number));
    }

    /** Lets the font policy visit every page. */
    public void acceptVisitor(TextPortion2 visitor) {
        for (Page2 p : this) {
            visitor.visit(p);
        }
    }

    @Override
    public Iterator<Page2> iterator() {
        List<Page2> pages = new ArrayList<Page2>();
        for (PDPage p : tree()) {
            pages.add(document.wrap(p));
        }
        return pages.iterator();
    }
}
