// Stand-in for the engine's collection of fields.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.core.css.FieldItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FieldCollection implements Iterable<FieldItem> {
    final List<FieldItem> items = new ArrayList<>();

    @Override
    public Iterator<FieldItem> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
