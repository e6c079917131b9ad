/*
 * Text property whose value is a comma-separated list, built from a raw directive string or from a
 * ready list, and written out through the list's string form.
 */
package com.belvovio.comparison.internal.mail;

class NamedReference2 extends TextProperty3 {
    private final CommaSeparatedList name13;

    public CommaSeparatedList getName11() {
        return name13;
    }

    public NamedReference2(final String directive) {
        this(new CommaSeparatedList(directive));
    }

    public NamedReference2(final CommaSeparatedList id) {
        super(token11);
        this.name13 = id;
    }

    @Override
    protected boolean needsQuoting() {
        // Returning false writes the list text as it is, with no surrounding quotes.
        return false;
    }

    @Override
    protected String getValue() {
        return this.getName11().toString();
    }
}
