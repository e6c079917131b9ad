/*
 * Mutable holder for comparison settings. It has scalar metadata (version, title, author,
 * description, source, revision, caption, footer, note, index, depth, weight) set through
 * package-private setters, plus owned child objects. The constructor creates the ViewOptions, the
 * AuthorList and the fragments collection. Their setters are private, so those three references
 * stay fixed for the object's life, and callers change their contents instead. pairs is not
 * created by the constructor and stays null until setPairs is called.
 */
package com.belvovio.comparison.internal.layout5;

public class ComparisonOptions2 {

    private int version;
    private String title;
    private String author;
    private String description;
    private String source;
    private int revision;
    private String caption;
    private String footer;
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<CellDescriptor> fragments;
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Pair<String, String>> pairs;
    private ViewOptions options;
    private AuthorList authors;
    private int index;
    private int depth;
    private int weight;
    private String note;

    /**
     * AuthorList's constructor is package-private, so getAuthors on this object is how code
     * outside the package reaches an author list.
     */
    ComparisonOptions2() {
        setOptions(new ViewOptions());
        setAuthors(new AuthorList());
        setFragments(new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<CellDescriptor>());
    }

    final void setVersion(int value) {
        version = value;
    }

    final void setTitle(String value) {
        title = value;
    }

    final void setAuthor(String value) {
        author = value;
    }

    final void setDescription(String value) {
        description = value;
    }

    final void setSource(String value) {
        source = value;
    }

    final void setRevision(int value) {
        revision = value;
    }

    private void setCaption(String value) {
        caption = value;
    }

    /**
     * The only non-private way to change caption, because setCaption is private.
     */
    final void applyCaption(String value) {
        setCaption(value);
    }

    final void setFooter(String value) {
        footer = value;
    }

    final com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<CellDescriptor> getFragments() {
        return fragments;
    }

    private void setFragments(com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<CellDescriptor> value) {
        fragments = value;
    }

    public final AuthorList getAuthors() {
        return authors;
    }

    private void setAuthors(AuthorList value) {
        authors = value;
    }

    final void setIndex(int value) {
        index = value;
    }

    final void setNote(String value) {
        note = value;
    }

    /**
     * Returns null until setPairs has been called, because the constructor never fills pairs.
     */
    final com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Pair<String, String>> getPairs() {
        return pairs;
    }

    final void setPairs(com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Pair<String, String>> value) {
        pairs = value;
    }

    public final ViewOptions getOptions() {
        return options;
    }

    private void setOptions(ViewOptions value) {
        options = value;
    }

    final void setWeight(int value) {
        weight = value;
    }

    final void setDepth(int value) {
        depth = value;
    }
}
