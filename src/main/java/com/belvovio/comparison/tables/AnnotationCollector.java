/*
 * Turns the g_2 items of a page into AnnotationElement records whose kind is the AnnotationType of
 * the same name, then points their parents at other collected records. collectAnnotations builds
 * the records and, in the same order, a list of their sources stored in sources. linkAnnotations
 * relies on both lists sharing indexes. Each call replaces the previous annotations and sources.
 */
package com.belvovio.comparison.tables;

import com.belvovio.comparison.elements.AnnotationElement;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.render.model.parts.AnnotationType;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hh;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnnotationCollector {
    private List<AnnotationItem> annotations;
    private List<Object> sources = new ArrayList<Object>();

    public AnnotationCollector() {

        setAnnotations(new ArrayList<AnnotationItem>());
    }

    public final List<AnnotationItem> getAnnotations() {
        return annotations;
    }

    public final void setAnnotations(List<AnnotationItem> value) {
        annotations = value;
    }

    public final void collectAnnotations(Page2 page) {
        List<AnnotationItem> answers = new ArrayList<AnnotationItem>();
        List<Object> found = new ArrayList<Object>();
        for (Object item : page.luD()) {
            g_2 annot = (g_2) item;
            AnnotationType annotType = findAnnotationType(annot);
            // Items with no AnnotationType of the same name are dropped, and their source is not
            // added to found either. This keeps found and answers aligned by index.
            if (annotType != null) {
                AnnotationItem annotRecord = new AnnotationElement(annot);
                annotRecord.setKind(annotType);
                if (annot instanceof hh && ((hh) annot).lso() != null) {
                    // This parent is built straight from lso(). linkAnnotations later swaps it for
                    // the collected record of that same source when there is one.
                    AnnotationElement par = new AnnotationElement(((hh) annot).lso());
                    annotRecord.setParent(par);
                }
                answers.add(annotRecord);
                found.add(annot);
            }
        }

        sources = found;
        answers = linkAnnotations(answers);
        setAnnotations(answers);
    }

    private List<AnnotationItem> linkAnnotations(List<AnnotationItem> answers) {

        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getParent() != null) {
                // The cast holds because a parent is only set when the source at the same index is
                // an hh. If the parent source was not collected, indexOf gives -1 and the parent
                // built from lso() stays.
                int j = sources.indexOf(((hh) sources.get(i)).lso());
                if (j >= 0) {
                    answers.get(i).setParent(answers.get(j));
                }
            }
        }

        return answers;
    }

    private static AnnotationType findAnnotationType(g_2 annot) {

        AnnotationType ansKind = null;

        // Matches each constant's toString against the name of the item's type, and returns null
        // when none match.
        for (AnnotationType type : AnnotationType.values()) {
            String candidate = annot.getAnnotationType().name();
            if (Objects.equals(type.toString(), candidate)) {
                ansKind = type;
                break;
            }
        }

        return ansKind;
    }
}
