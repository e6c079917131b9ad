package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's annotations of a page, numbered from 1 (aVJ). Adding (a, add)
 * puts the annotation on the page with an appearance built by PDFBox; b removes one.
 */
public class i_2 implements Iterable<g_2> {
    private final Page2 page;

    i_2(Page2 page) {
        this.page = page;
    }

    private List<PDAnnotation> list() {
        try {
            return page.pdPage().getAnnotations();
        } catch (IOException e) {
            return new ArrayList<PDAnnotation>();
        }
    }

    public int size() {
        return list().size();
    }

    public g_2 aVJ(int index) {
        return g_2.wrap(list().get(index - 1), page);
    }

    public void a(g_2 annotation) {
        annotation.page = page;
        annotation.annotation.setPage(page.pdPage());
        try {
            annotation.annotation.constructAppearances(page.document.pdf());
        } catch (RuntimeException e) {
            // an annotation PDFBox cannot draw is kept without an appearance
        }
        List<PDAnnotation> annotations = list();
        annotations.add(annotation.annotation);
        page.pdPage().setAnnotations(annotations);
    }

    public void add(g_2 annotation) {
        a(annotation);
    }

    /** Removes an annotation. */
    public void b(g_2 annotation) {
        List<PDAnnotation> annotations = list();
        annotations.removeIf(a -> a.getCOSObject() == annotation.annotation.getCOSObject());
        page.pdPage().setAnnotations(annotations);
    }

    @Override
    public Iterator<g_2> iterator() {
        List<g_2> items = new ArrayList<g_2>();
        for (PDAnnotation a : list()) {
            items.add(g_2.wrap(a, page));
        }
        return items.iterator();
    }
}
