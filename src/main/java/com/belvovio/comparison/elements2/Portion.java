/*
 * Represents a text run as a change item in the comparison tree. Text lives in the wrapped run:
 * getText reads from it and setText writes into it, so changing the text alters the run object
 * itself. Properties are built from the run plus a paragraph format context, which is null for
 * portions created without a run.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.properties.PortionProperties;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.PortionFormat;
import com.belvovio.comparison.internal.shapes.rK;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

public class Portion extends com.belvovio.comparison.elements2.model.nodes.ChangeItem {
    private List<StyleChangeInfo> styleChanges;
    private PortionFormat context;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;
    private final SlidePortion source;

    /**
     * Creates a portion over a new empty run; ChangeElementFactory builds portions this way and
     * then sets text and change type.
     */
    public Portion() {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        this.source = new rK();
        setChangeType(ChangeType.NONE);
        // The context is null here, unlike in the two-argument constructor.
        setProperties(new PortionProperties(this.source, null));
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
    }

    public Portion(SlidePortion portion, PortionFormat context) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        this.context = context;
        // The run is kept by reference, so text set through setText changes the caller's run too.
        this.source = (portion);
        setChangeType(ChangeType.NONE);
        setProperties(new PortionProperties(this.source, context));
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
    }

    @Override
    public String getTypeName() {
        return "Portion";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public String getText() {
        return source.getText();
    }

    @Override
    public void setText(String value) {
        // Writes into the run rather than into a field, so this object keeps no text apart from
        // the run.
        source.cq(value);
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return this.replies;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        this.replies = value;
    }

    @Override
    public Object getSource() {
        return this.source;
    }

    @Override
    public String getDisplayName() {
        // The display name follows the run's current text.
        return getText();
    }
}
