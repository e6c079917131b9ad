/*
 * Wraps an Insets value so margins are compared and hashed by their insets. The package-private
 * constructor stores the given Insets reference as is, so the caller and this object share it.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.Insets;

public class Margins {

    Insets insets;

    public Margins() {
        insets = new Insets();
    }

    Margins(Insets insets1) {
        insets = insets1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Margins)) {
            return false;
        }
        // Delegates to Insets.equals, and hashCode also delegates to insets, so equal margins hash
        // alike.
        return insets.equals(((Margins) obj).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }

    public int getLeft() {
        return insets.getLeft();
    }
}
