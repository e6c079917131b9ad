/*
 * Flattens a node tree into a new one by walking it as a NodeVisitor and baking each node's
 * accumulated transform into its copy. Two stacks drive the walk: states holds the running
 * transform and groups holds the copied group that receives new children. Each start visit that
 * pushes is matched by a pop on its end visit. A balanced walk therefore leaves the constructor's
 * root group on top, and that group is the result.
 */
package com.belvovio.comparison.internal.datetime;

/**
 * Copies a node tree, accumulating transforms on a stack and applying them to the copied nodes.
 */
public final class ContentCopier extends NodeVisitor {
    private ObjectStack groups;
    private ObjectStack states;

    private ContentCopier() {
        this.groups = new ObjectStack();
        this.states = new ObjectStack();
        this.states.push(new Matrix());
        this.groups.push(new GroupNode());
    }
    
    public static ReferenceValue copy(final ReferenceValue source) throws Exception {
        final ContentCopier copier = new ContentCopier();
        source.accept(copier);
        return copier.currentGroup();
    }
    
    @Override
    public final void visitGroupStart(final GroupNode group) {
        this.openGroup(group);
    }
    
    @Override
    public final void visitGroupEnd(final GroupNode group) {
        this.closeGroup();
    }
    
    @Override
    public final void visitPathStart(final ShapePath path) {
        // The path's transform is pushed first so its clip and its geometry are both mapped by the
        // combined transform. Clearing the copy's own transform keeps it from being applied twice.
        this.pushState(path.getTransform());
        final ShapePath copy = path.copy(true);
        copy.setTransform((Matrix)null);
        copy.setClip(this.copyNode(copy.getClip()));
        copy.applyTransform(this.currentState());
        this.currentGroup().addChild((ReferenceValue)copy);
    }
    
    @Override
    public final void visitPathEnd(final ShapePath path) {
        this.popState();
    }
    
    @Override
    public final void visitImage(final ImageNode text) throws Exception {
        final Bounds font = this.currentState().transformBounds(text.getBounds());
        final ImageNode copy = new ImageNode(font.getLocation(), font.getSize(), text.getImageBytes(), text.getImageType());
        this.currentGroup().addChild(copy);
    }
    
    @Override
    public final void visitCanvas(final CanvasNode image) {
        this.pushState(image.getTransform());
        CanvasNode copy = (CanvasNode)image.cloneNode();
        copy.setTransform(this.currentState());
        // A clipped canvas is wrapped in a new group that holds the clip, which openGroup maps
        // once. The canvas copy then drops its own clip.
        final int groupNeeded = (image.getClip() != null) ? 1 : 0;
        if (groupNeeded != 0) {
            final GroupNode group = new GroupNode();
            group.setClip(copy.getClip());
            this.openGroup(group);
            copy.setClip((ShapePath)null);
        }
        this.currentGroup().addChild(copy);
        if (groupNeeded != 0) {
            this.closeGroup();
        }
        this.popState();
    }
    
    private void pushState(final Matrix state) {
        // A null transform still pushes a copy of the top, so every push keeps a matching pop.
        final Matrix top = this.currentState().copy();
        if (state != null) {
            top.multiply(state, 0);
        }
        this.states.push(top);
    }
    
    private void popState() {
        this.states.pop();
    }
    
    private Matrix currentState() {
        return (Matrix)this.states.peek();
    }
    
    private void openGroup(final GroupNode group) {
        this.pushState(group.getTransform());
        final GroupNode copy = new GroupNode();
        copy.setClip(this.copyNode(group.getClip()));
        this.currentGroup().addChild(copy);
        this.groups.push(copy);
    }
    
    /**
     * Pops both stacks because openGroup pushed one entry onto each.
     */
    private void closeGroup() {
        this.groups.pop();
        this.states.pop();
    }
    
    private ShapePath copyNode(final ShapePath node) {
        if (node == null) {
            return null;
        }
        final ShapePath copy = node.copy(true);
        copy.applyTransform(this.currentState());
        return copy;
    }
    
    private GroupNode currentGroup() {
        return (GroupNode)this.groups.peek();
    }
}
