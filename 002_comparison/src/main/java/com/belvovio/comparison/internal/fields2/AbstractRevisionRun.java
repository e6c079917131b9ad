/*
 * Represents a run node whose direct formatting lives in a RunProperties, which must be non-null
 * when the node is built. Revision state comes from RunUtil. Visibility and hiddenness combine the
 * delete-revision flag with a lazily built FontFormat view of this node. Cloning deep-copies the
 * formatting and drops the cached view, so the copy builds its own. The deprecated IRunNode
 * members forward to runPr or to RunUtil.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

public abstract class AbstractRevisionRun extends Node2 implements IRunNode {
    private RunProperties runPr;
    private FontFormat visibility;

    AbstractRevisionRun(DocumentBase docBase, RunProperties runProperties) {
        super(docBase);
        // Rejecting null here lets hasMatchingFormatting, cloneNode and the attribute methods
        // dereference runPr directly on a freshly built node.
        if (runProperties == null) {
            throw new NullPointerException("runPr");
        }
        runPr = runProperties;
    }

    public Paragraph getRunProperties() {
        // Casts whatever getAncestor(8) yields to Paragraph, so the cast fails if that node is of
        // another type.
        return (Paragraph) getAncestor(8);
    }

    public FontFormat getRunVisibility() {
        // Built on first use and then reused; cloneNode resets it so a copy never keeps a view
        // bound to the original node.
        if (visibility == null) {
            visibility = new FontFormat(this, getDocument());
        }
        return visibility;
    }

    public boolean isInsertRevision() {
        return RunUtil.isInsertRevision(this);
    }

    public boolean isDeleteRevision() {
        return RunUtil.isDeleteRevision(this);

    }

    final boolean isVisibleFor(IVisitor visitor) {
        // Only deleted revisions can be filtered out, and only for visitors that do not show them;
        // inserted and ordinary runs are always visible.
        if (isDeleteRevision() && !visitor.showsDeletedRevisions())
            return false;
        return true;
    }

    final boolean isHiddenRun() throws Exception {
        // Short-circuits, so a deleted run is hidden without building its FontFormat.
        return isDeleteRevision() || getRunVisibility().getHidden();
    }

    final RunProperties getRunPr() {
        return runPr;
    }

    final void setRunPr(RunProperties value) {
        runPr = value;
    }

    /**
     * Run properties (direct formatting) of the item content.
     */
    @Override
    @Deprecated
    public RunProperties getRunPrValue() {
        return runPr;
    }

    @Override
    @Deprecated
    public void assignRunPr(RunProperties value) {
        runPr = value;
    }

    @Override
    Node2 cloneNode(boolean cloneChildren, CloneContext context) throws Exception {
        AbstractRevisionRun copy;
        copy = (AbstractRevisionRun) super.cloneNode(cloneChildren, context);
        // The deep copy keeps edits to the copy's formatting from reaching the original's
        // RunProperties.
        copy.runPr = (RunProperties) runPr.deepCopy();
        copy.visibility = null;
        return copy;
    }

    final boolean hasMatchingFormatting() {
        String text;
        // All four checks must pass: the text passes Run.isWordStart, key 400 is absent, key 240
        // is present, and the ASCII and other fonts are equal by CharUtil.equals. For example, a
        // word-start run with 240 set but differing fonts returns false.
        if (!Run.isWordStart(text = getText()))
            return false;

        if (runPr.contains(400))
            return false;

        if (!runPr.contains(240))
            return false;

        if (!CharUtil.equals(runPr.getAsciiFont(), runPr.getOtherFont()))
            return false;
        return true;
    }

    @Override
    @Deprecated
    public Paragraph getRunPropsDeprecated() {
        return getRunProperties();
    }

    @Override
    @Deprecated
    public DocumentBase getRunParentDeprecated() {
        return getDocument();
    }

    @Override
    @Deprecated
    public RunProperties getInheritedRunPrAt(int depth) throws Exception {
        return RunUtil.getInheritedRunPr(this, depth);
    }

    /**
     * The value of the specified attribute, if specified directly in the node's RunPr.
     */
    @Override
    @Deprecated
    public Object getDirectRunAttr(int key) {
        // Reads only the direct value, with no inheritance; fetchInheritedRunAttr is the inherited
        // counterpart.
        return ((RunProperties) runPr).get(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int key) throws Exception {
        return RunUtil.fetchInheritedRunAttr(this, key);
    }

    @Override
    @Deprecated
    public void setRunAttr(int key, Object value) {
        ((RunProperties) runPr).set(key, value);
    }

    @Override
    @Deprecated
    public void removeRunAttr(int key) {
        runPr.remove(key);
    }

    @Override
    @Deprecated
    public void clearRunAttrs() {
        // Removes every direct attribute at once, unlike removeRunAttr, which drops a single key.
        runPr.clear();
    }
}
