package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.core.project.private_.Collections.Generic.IGenericEnumerator;

import java.util.Iterator;

public abstract class PropertyCollection<T> implements Iterable<T> {
    protected PropertyCollection() {
    }

    abstract IGenericEnumerator<T> getEnumerator();

    @Override
    public final Iterator<T> iterator() {
        return getEnumerator();
    }
}
