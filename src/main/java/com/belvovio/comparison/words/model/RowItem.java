/*
 * Models a comment as a list of change nodes over a Comment, with getUrl returning the comment's
 * author and the text built once from the children and cached. It links range markers to the
 * comment through the numbering id. linkMarkers picks the first start and end marker whose id
 * equals this comment's index, and applyTarget writes the target comment's index into those
 * markers. setTarget and linkMarkers must both run before applyTarget, or applyTarget changes
 * nothing.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.Comment;
import com.belvovio.comparison.words.api.nodes.Bullet;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.Numbering;

import java.util.List;

/**
 * Comment node model
 */
public class RowItem extends ChangeNodeList implements com.belvovio.comparison.words.api.nodes.Hyperlink {

    private final Comment source;

    private String cachedText;

    /**
     * Filled only by linkMarkers, and stays null if no start marker carries this comment's index.
     */
    private Bullet startMarker = null;

    private Numbering endMarker = null;

    /**
     * Supplies the index that applyTarget pushes to the linked markers. It is null until setTarget
     * is called.
     */
    private Comment target;

    /**
     * Create new comment node
     *
     * @param source Comment
     */
    public RowItem(final Comment source) {
        super(source);
        this.source = source;
    }

    /**
     * Set target comment for current
     *
     * @param target Target comment
     */
    public void setTarget(final Comment target) {
        this.target = target;
    }

    @Override
    public final String getUrl() {
        return this.source.getAuthor();
    }

    @Override
    public String getText() {
        // A space comes before each child's text, and the result is cached on the first call and
        // never rebuilt.
        if (this.cachedText == null) {
            final StringBuilder builder = new StringBuilder();
            for (final ChangeNode child : this.listChildren(false)) {
                builder.append(" ");
                builder.append(child.getText());
            }

            this.cachedText = builder.toString();
        }

        return this.cachedText;
    }

    /**
     * Link range markers carrying this comment's index to the current node
     *
     * @param starts Start markers
     * @param ends   End markers
     */
    public void linkMarkers(final List<ChangeNode> starts, final List<ChangeNode> ends) {
        // Only nodes of the Bullet type are considered for the start and only Numbering nodes for
        // the end. A later call overwrites a marker only when a new match is found.
        for (final ChangeNode start : starts) {
            if (start instanceof Bullet
                    && ((Bullet) start)
                    .getNumberingId() == this.source
                    .getIndex()) {
                this.startMarker = (Bullet) start;
                // Stops at the first match, so if several markers share the index, only the first
                // is linked.
                break;
            }
        }

        for (final ChangeNode end : ends) {
            if (end instanceof Numbering
                    && ((Numbering) end).getNumberingId() == this.source
                    .getIndex()) {
                this.endMarker = (Numbering) end;
                break;
            }
        }
    }

    /**
     * Apply target comment index to the linked markers
     */
    public void applyTarget() {
        // Without a target nothing happens. A marker that was never linked is skipped on its own,
        // so one side can be updated without the other.
        if (this.target != null) {
            if (this.startMarker != null) {
                this.startMarker.setNumberingId(this.target.getIndex());
            }

            if (this.endMarker != null) {
                this.endMarker.setNumberingId(this.target.getIndex());
            }
        }
    }
}
