package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.Insets;

public class Margins {

    Insets insets;

    public Margins() {
        insets = new Insets();
    }

    /**
     * Keeps the given Insets without copying them, so getLeft reflects later changes to that
     * object.
     */
    Margins(Insets insets1) {
        insets = insets1;
    }

    @Override
    public boolean equals(Object obj) {
        return insets.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public int getLeft() {
        return insets.getLeft();
    }
}
