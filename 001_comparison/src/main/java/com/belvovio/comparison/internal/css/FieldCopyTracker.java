/*
 * Watches a node copy for the field that was passed in. During the copy, onNodeCopied looks only
 * at copied nodes of type 22 that are valid. Those of field type 83 are queued when the tracked
 * field is not type 13. Those whose field type supports run copying are recorded as copy-to-source
 * pairs. When onCopyCompleted fires, queued fields are updated first and mapped copies then get
 * runs appended from their sources. Both collections are created lazily, and null means nothing
 * was recorded.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class FieldCopyTracker implements NodeCopyListener
{
    /**
     * Keys are copied field starts and values are the first source they came from. Insertion order
     * decides the order in which runs are appended.
     */
    private LinkedHashMap<TextXForm, TextXForm> fieldMappings;
    private ArrayList<DocNode> pendingNodes;
    private DocField field;
    /**
     * May be null, as with the one-argument constructor. When set, each copied run is passed to it
     * before being appended.
     */
    private RunSink runSink;

    FieldCopyTracker(final DocField field) {
        this(field, null);
    }

    FieldCopyTracker(final DocField field, final RunSink runSink) {
        super();
        this.field = field;
        this.runSink = runSink;
    }

    @Override
    public final void onNodeCopied(final DocNode docNode, final DocNode docNode2) {
        if (docNode.getNodeType() != 22) {
            return;
        }
        final TextXForm textXForm;
        if ((textXForm = (TextXForm)docNode).isInvalid()) {
            return;
        }
        switch (textXForm.getFieldType()) {
            // For a tracked field of type 13, a type 83 node falls through to break and is neither
            // queued nor mapped.
            case 83: {
                if (this.field.getType() != 13) {
                    this.addPending(docNode2);
                    return;
                }
                break;
            }
            default: {
                if (FieldRunHelper.supportsRunCopy(textXForm.getFieldType())) {
                    this.recordMapping(textXForm, (TextXForm)docNode2);
                    break;
                }
                break;
            }
        }
    }

    private void addPending(final DocNode docNode) {
        if (!this.hasPending()) {
            this.pendingNodes = new ArrayList<DocNode>();
        }
        ListUtil.add(this.pendingNodes, docNode);
    }

    /**
     * Example: if A was copied to B and B is then copied to C, C maps to A rather than B.
     */
    private void recordMapping(final TextXForm source, final TextXForm copy) {
        TextXForm original = null;
        if (!this.hasMapping()) {
            this.fieldMappings = new LinkedHashMap<TextXForm, TextXForm>();
        }
        else {
            original = TypeCast.getOrNull(this.fieldMappings, source);
        }
        // Map a copy of a copy back to the original field start.
        this.fieldMappings.put(copy, (original != null) ? original : source);
    }

    @Override
    public final void onCopyCompleted(final ChartNode ui, final ChartNode uiAnn) throws Exception {
        // Queued fields are updated before runs are appended to mapped copies.
        this.applyPending();
        this.applyMappings();
    }

    private void applyPending() throws Exception {
        if (!this.hasPending()) {
            return;
        }
        for (final DocNode k : this.pendingNodes) {
            final TextXForm textXForm = (TextXForm)k;
            // Nodes removed after the copy are skipped.
            if (!textXForm.isRemoved()) {
                textXForm.getFieldType();
                applyFieldCode(textXForm);
            }
        }
    }

    /**
     * A field start without a separator is left alone. Otherwise a NodeBuilder is positioned at
     * the field start and FieldUpdater is given the separator's result.
     */
    private static void applyFieldCode(final TextXForm fieldStart) throws Exception {
        final FieldSeparator separator;
        if ((separator = fieldStart.getSeparator()) == null) {
            return;
        }
        final NodeBuilder builder;
        (builder = new NodeBuilder(fieldStart.getDocument())).moveTo(fieldStart);
        FieldUpdater.update(builder, separator.getResult(), false);
    }

    private void applyMappings() throws Exception {
        if (!this.hasMapping()) {
            return;
        }
        for (final Map.Entry<TextXForm, TextXForm> entry : this.fieldMappings.entrySet()) {
            final TextXForm key = entry.getKey();
            if (!key.isRemoved()) {
                final TextXForm value = entry.getValue();
                key.getFieldType();
                this.copyRuns(value, key);
            }
        }
    }

    /**
     * Runs are gathered from the source relative to the tracked field and appended to the target
     * in the order they are collected.
     */
    private void copyRuns(final TextXForm source, final TextXForm target) throws Exception {
        source.getDocument();
        target.getDocument();
        for (final TextRun3 run : FieldRunHelper.collectRuns(source, this.field)) {
            if (this.runSink != null) {
                this.runSink.track(run);
            }
            target.appendRun(run);
        }
    }

    private boolean hasPending() {
        return this.pendingNodes != null;
    }

    private boolean hasMapping() {
        return this.fieldMappings != null;
    }
}
