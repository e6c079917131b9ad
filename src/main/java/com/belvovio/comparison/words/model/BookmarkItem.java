/*
 * Wraps bookmark data from a CadFormat source as a change-tracked item whose name, text, collapsed
 * flag, level and index are all read through to that source. The change type is set from outside
 * and is read once, when the Comment span is first created lazily by createRangeStart,
 * createRangeEnd or getSpan. The span's content is fixed at that point, so setChangeType must come
 * before the first of those calls. Both range nodes are placed at the span's index and share one
 * span. matches pairs bookmarks by name alone, while equals and hashCode use all five source
 * properties.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.external.engine.document.CadFormat;
import com.belvovio.comparison.internal.css.Comment;
import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.LineEndNode;
import com.belvovio.comparison.internal.css.LineStartNode;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;

import java.util.Objects;

/**
 * Bookmark item
 */
public class BookmarkItem implements ChangeTracked {

    /**
     * Every property getter reads from this object on each call, so results follow any later
     * change to the source.
     */
    private final CadFormat source;

    /**
     * Starts as NONE. With NONE, initSpan writes no message into the span.
     */
    private ChangeType changeType = ChangeType.NONE;

    /**
     * Replaced on every createRangeStart call. It keeps only the latest node.
     */
    private LineEndNode rangeStart = null;

    private LineStartNode rangeEnd = null;

    /**
     * Created at most once, by initSpan, and then shared by getSpan and both range-node methods.
     */
    private Comment span = null;

    /**
     * Create bookmark item
     *
     * @param source Bookmark data
     */
    public BookmarkItem(final CadFormat source) {
        this.source = source;
    }

    /**
     * Return bookmark name
     *
     * @return Bookmark name
     */
    public String getName() {
        return this.source.getName();
    }

    /**
     * Return bookmark text
     *
     * @return Bookmark text
     */
    public String getText() {
        // Any failure from the source is logged and rethrown wrapped in ComparisonException.
        // Because equals and hashCode call this method, they can throw it too.
        try {
            return this.source.getText();
        } catch (Exception e) {
            ComparisonLogger.error(e,
                    "111cac333fa2");
            throw new ComparisonException(e);
        }
    }

    /**
     * @return True when bookmark is collapsed
     */
    public boolean isCollapsed() {
        return this.source.isCollapsed();
    }

    /**
     * @return Bookmark level
     */
    public int getLevel() {
        return this.source.getLevel();
    }

    /**
     * @return Bookmark index
     */
    public int getIndex() {
        return this.source.getIndex();
    }

    @Override
    public ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public boolean matches(final ChangeTracked changeTracked) {
        // Only the name is compared, so two bookmarks with the same name but different text still
        // match. A null argument returns false.
        final BookmarkItem comment = ((BookmarkItem) changeTracked);
        if (comment == null) {
            return false;
        }
        return Objects.equals(this.getName(), comment.getName());
    }

    /**
     * Create range start
     *
     * @param document Document
     * @return Range start
     */
    public LineEndNode createRangeStart(final Document3<?> document) {
        // The span is reused on later calls, but each call builds a new LineEndNode at the same
        // span index.
        if (this.span == null) {
            this.initSpan(document);
        }

        this.rangeStart = new LineEndNode(document,
                this.span.getIndex());
        return this.rangeStart;
    }

    /**
     * Create range end
     *
     * @param document Document
     * @return Range end
     */
    public LineStartNode createRangeEnd(final Document3<?> document) {
        // Shares the same lazily created span as createRangeStart, so both range nodes get the
        // same index.
        if (this.span == null) {
            this.initSpan(document);
        }

        this.rangeEnd = new LineStartNode(document,
                this.span.getIndex());
        return this.rangeEnd;
    }

    /**
     * Get bookmark span
     *
     * @param document Document
     * @return Bookmark span
     */
    public Comment getSpan(final Document3<?> document) {
        if (this.span == null) {
            this.initSpan(document);
        }

        return this.span;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final BookmarkItem bookmark = (BookmarkItem) o;
        // Compares the same five properties that hashCode hashes, which keeps equal objects'
        // hashes equal.
        return Objects.equals(this.getName(), bookmark.getName())
                && Objects.equals(this.getText(), bookmark.getText())
                && this.isCollapsed() == bookmark.isCollapsed()
                && this.getLevel() == bookmark.getLevel()
                && this.getIndex() == bookmark.getIndex();
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getName(),
                this.getText(),
                this.isCollapsed(),
                this.getLevel(),
                this.getIndex());
    }

    /**
     * Initialize bookmark span
     *
     * @param document Document
     */
    private void initSpan(final Document3<?> document) {
        this.span = new Comment(document);

        // The change type at the moment of the first span creation picks the message. For example,
        // INSERTED with the name "Intro" gives "Bookmark with name Intro was inserted". NONE, or
        // any type not listed, is only traced, and the span keeps whatever content the Comment
        // constructor gave it.
        switch (this.changeType) {
            case INSERTED:
                this.span.replaceContent("Bookmark with name " + this.getName() + " was inserted");
                break;
            case DELETED:
                this.span.replaceContent("Bookmark with name " + this.getName() + " was deleted");
                break;
            case MODIFIED:
                this.span.replaceContent("Bookmark with name " + this.getName() + " was modified");
                break;
            default:
                ComparisonLogger.trace("ChangeType {} was skipped",
                        this.changeType);
                break;
        }
    }
}
