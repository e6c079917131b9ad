/*
 * Holds the blocks, bounds, page index and change state of one header or footer, all read and
 * written through plain accessors with no further logic. Both constructors finish by setting the
 * change type to NOT_MODIFIED, so a new element counts as unchanged until a caller sets otherwise.
 * No constructor sets the page index, author, authors or format, so these keep their Java defaults
 * (0 or null) until their setters run.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.render.model.parts.HeaderFooterType;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Header or footer group of blocks; kind is HEADER until setKind is called.
 */
public class HeaderFooterElement implements Group {
    private HeaderFooterType kind;
    private ChangeType changeType;
    private Bounds position;
    /**
     * No constructor assigns this, so it reads 0 until setPageIndex is called.
     */
    private int pageIndex;
    private List<StyleChangeInfo> styleChanges;
    private String author;
    /**
     * Backs getAuthors and setAuthors; it starts null because no constructor fills it.
     */
    private List<String> tags;
    /**
     * Backs getFormat; null until setFormat is called.
     */
    private StyleInfo container;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show
     * through getBlocks.
     */
    private List<Block> contents;

    /**
     * With null blocks the contents become an empty list and the position stays null. Only
     * non-null blocks take the given position.
     */
    public HeaderFooterElement(List<Block> blocks, Bounds position) {
        this.kind = HeaderFooterType.HEADER;
        // Overwritten by the setChangeType call at the end, so NONE is never visible to callers.
        this.changeType = ChangeType.NONE;
        if (blocks != null) {
            this.setBlocks(blocks);
            this.setBounds(position);
        } else {
            this.setBlocks(new ArrayList<Block>());
        }

        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
        // Ends the constructor as NOT_MODIFIED whether or not blocks were null.
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    /**
     * Style changes stay null here, unlike the other constructor, so getStyleChanges can return
     * null. Position and container are also null.
     */
    public HeaderFooterElement() {
        this.kind = HeaderFooterType.HEADER;
        this.changeType = ChangeType.NONE;
        this.setBlocks(new ArrayList<Block>());
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    @Override
    public String getTypeName() {
        // Fixed label that sets this element apart from others, such as the "Annotation" of
        // AnnotationElement.
        return "HeaderFooter";
    }

    @Override
    public final StyleInfo getFormat() {
        return this.container;
    }

    @Override
    public final void setFormat(final StyleInfo value) {
        this.container = value;
    }

    @Override
    public final List<Block> getBlocks() {
        return this.contents;
    }

    @Override
    public final void setBlocks(final List<Block> value) {
        // Accepts null as is, unlike the block constructor, which replaces null with an empty
        // list.
        this.contents = value;
    }

    @Override
    public final HeaderFooterType getKind() {
        return this.kind;
    }

    @Override
    public final void setKind(final HeaderFooterType value) {
        this.kind = value;
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final Bounds getBounds() {
        return this.position;
    }

    @Override
    public final void setBounds(final Bounds value) {
        this.position = value;
    }

    @Override
    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public final String getAuthor() {
        return this.author;
    }

    @Override
    public final void setAuthor(final String value) {
        this.author = value;
    }

    @Override
    public final List<String> getAuthors() {
        return this.tags;
    }

    @Override
    public final void setAuthors(final List<String> value) {
        this.tags = value;
    }
}
