/*
 * Accepts a section only if it has a number equal to the anchor's number and its parent is the
 * very same object as parents[0].
 */
package com.belvovio.comparison.internal.layout5;

class SectionFilter extends com.belvovio.comparison.internal.layout5.common.Defaults.Filter {
    Section anchor;
    Section[] parents;

    public boolean matches(Section section) {
        return section.getNumber().hasValue() && ((Integer) section.getNumber().getValue()).intValue() ==
                ((Integer) this.anchor.getNumber().getValue()).intValue() &&
                section.getParent() == this.parents[0];
    }

    @Override
    public boolean accept(Object value) {
        // A value that is not a Section throws ClassCastException here.
        return this.matches((Section)value);
    }
}
