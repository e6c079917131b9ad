package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's collection of form XObjects, numbered from 1 (aXt).
 */
public class ie implements Iterable<id> {
    private final List<id> forms;

    ie(List<id> forms) {
        this.forms = new ArrayList<id>(forms);
    }

    public int size() {
        return forms.size();
    }

    public id aXt(int index) {
        return forms.get(index - 1);
    }

    @Override
    public Iterator<id> iterator() {
        return forms.iterator();
    }
}
