/*
 * Represents a container run node: a ChildList of Node2 that also carries direct formatting in a
 * RunProperties, which must be non-null at construction. It shares the revision checks, the lazily
 * built FontFormat view and the deprecated IRunNode forwarding of the revision-run class.
 * isSameKind defers to RunUtil.isValidRunChild. Cloning deep-copies the formatting and clears the
 * cached view along with the numbering and shading info.
 */
package com.belvovio.comparison.internal.fields2;

public abstract class AbstractTrackedRun extends ChildList<Node2> implements IRunNode {
    private RunProperties runPr;
    private FontFormat visibility;
    private NumberingInfo numberingInfo;
    private ShadingInfo shadingInfo;

    AbstractTrackedRun(DocumentBase docBase, RunProperties runProperties) {
        super(docBase);
        // A null here would surface later in cloneNode and in the attribute methods, so it is
        // rejected up front.
        if (runProperties == null) {
            throw new NullPointerException("runPr");
        }
        runPr = runProperties;
    }

    public Paragraph getRunProperties() {
        return (Paragraph) getAncestor(8);
    }

    public Paragraph getFirstRunProperties() {
        // Unlike getRunProperties, which looks upward, this one and getLastRunProperties search
        // this node's children through getChild, differing only in the index passed.
        return (Paragraph) getChild(8, 0, false);
    }

    public Paragraph getLastRunProperties() {
        return (Paragraph) getChild(8, -1, false);
    }

    public boolean isInsertRevision() {
        return RunUtil.isInsertRevision(this);
    }

    public boolean isDeleteRevision() {
        return RunUtil.isDeleteRevision(this);
    }

    public FontFormat getRunVisibility() {
        // Created lazily and cached; cloneNode nulls it so the copy creates its own.
        if (visibility == null) {
            visibility = new FontFormat(this, getDocument());
        }
        return visibility;
    }

    final RunProperties getRunPr() {
        return runPr;
    }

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

    final void setRunPr(RunProperties value) {
        runPr = value;
    }

    @Override
    final Node2 cloneNode(boolean cloneChildren, CloneContext context) throws Exception {
        AbstractTrackedRun copy;
        copy = (AbstractTrackedRun) super.cloneNode(cloneChildren, context);
        // A deep copy, so changing the clone's formatting leaves the original untouched.
        copy.runPr = (RunProperties) runPr.deepCopy();
        copy.visibility = null;
        // With these set to null, the copy starts without numbering or shading info rather than
        // holding the original's.
        copy.numberingInfo = null;
        copy.shadingInfo = null;
        return copy;
    }

    public void ensureMinimum() {
        CharClassifier.ensureMinimum(this);
    }

    @Override
    final boolean isSameKind(Node2 node2) {
        // The argument is judged only by RunUtil.isValidRunChild, not by this node's own type.
        return RunUtil.isValidRunChild(node2);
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
        // Reads only what is set directly, with no lookup through inherited formatting.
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
        // Drops every direct attribute, leaving only what is inherited.
        runPr.clear();
    }
}
