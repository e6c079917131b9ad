/*
 * A numbered element whose identity rests only on number. equals, hashCode and compareTo all go
 * through getNumber, so two elements with the same number are equal and hash alike whatever their
 * other fields hold. The constructor fills text, name and alias with EmptyValues.EMPTY, creates
 * style, attributes and two Glyph collections, and sets zOrder to 1. ElementCollection2 stores
 * elements under their number and sets their layer when they are added. setText drops the cached
 * RowFormat only when the text really changes.
 */
package com.belvovio.comparison.internal.layout5;

public class Element4 implements Comparable {

    private QuadPoints parent;
    private short type;
    private String name;
    private String title;
    private int level;
    private DocumentContext layer;
    private String alias;
    /**
     * Final and created once in the constructor, so getStyle always returns the same instance and
     * callers change it in place.
     */
    private final ChartStyle style;
    private int zOrder;
    private int number;
    private boolean visible;
    private boolean locked;
    private String text;
    private RowFormat cache;
    private com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Guid attributes;
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> points;
    private com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> anchors;

    public Element4() {
        text = com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.EMPTY;
        style = new ChartStyle();
        attributes = new com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Guid();
        setZOrder(1);
        setName(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.EMPTY);
        setAlias(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.EMPTY);
        // anchors is created with an argument of 0, points with the no-argument constructor; both
        // are non-null from construction on.
        setAnchors(new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph>(0));
        setPoints(new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph>());
    }

    /**
     * Calls this() first so every default is in place before number is assigned.
     */
    Element4(int number) {
        this();
        this.number = number;
    }

    /**
     * A null argument gives -1. Otherwise the result comes from IntFormatter.compare on the two
     * numbers; no other field is compared.
     */
    public final int compareNumber(Element4 element) {
        if (element == null) {
            return -1;
        }
        return com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.IntFormatter.compare(getNumber(), element.getNumber());
    }

    @Override
    public boolean equals(Object obj) {
        // If asType yields null, equals returns false; otherwise only the two numbers decide
        // equality.
        Element4 element = com.belvovio.comparison.internal.core.common.layout.runtime.BitOps.Iterables.asType(
                obj, Element4.class);
        return element != null && com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.IntFormatter.areEqual(element.getNumber(), getNumber());
    }

    final void setParent(QuadPoints value) {
        parent = value;
    }

    final void setType(short value) {
        type = value;
    }

    final void setName(String value) {
        name = value;
    }

    final void setAlias(String value) {
        alias = value;
    }

    /**
     * When the new text equals the current one, the method returns early and the cache is kept.
     * Otherwise the text is replaced and cache is set to null, so anything read from it must be
     * rebuilt from the new text.
     */
    final void setText(String value) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.areEqual(value, text)) {
            return;
        }
        text = value;
        cache = null;
    }

    /**
     * Stores the result of value.copy() rather than the argument itself; a null argument throws
     * NullPointerException.
     */
    final void setAttributes(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Guid value) {
        attributes = value.copy();
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final ChartStyle getStyle() {
        return style;
    }

    final void setLayer(DocumentContext value) {
        layer = value;
    }

    final void setZOrder(int value) {
        zOrder = value;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    final void setLevel2(int value) {
        level = value;
    }

    public final int getNumber() {
        return number;
    }

    final com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> getPoints() {
        return points;
    }

    private void setPoints(com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> value) {
        points = value;
    }

    final com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> getAnchors() {
        return anchors;
    }

    private void setAnchors(com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Glyph> value) {
        anchors = value;
    }

    @Override
    public int hashCode() {
        // Returns the number itself, so equal elements (same number) give equal hash codes. For
        // example, element 42 hashes to 42.
        return getNumber();
    }

    @Override
    public int compareTo(Object obj) {
        // A non-Element4 argument throws ClassCastException; a null argument reaches compareNumber
        // and gives -1.
        return compareNumber((Element4) obj);
    }
}
