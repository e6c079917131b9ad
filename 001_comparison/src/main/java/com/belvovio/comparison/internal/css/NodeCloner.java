/*
 * Copies the part of a document tree lying between a build context's range start and end, and
 * exposes the copy as a new range. All the work happens in the constructor. An empty range yields
 * ChartNode.EMPTY. Otherwise a NodeMapping serves as the clone context, noting the copies of the
 * original start and end when told of them, while copyRange clones downward from their common
 * ancestor. The result runs from the copied start to the copied end and is read through getResult.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ObjectList;

final class NodeCloner
{
    private ChartNode result;
    
    static NodeCloner of(final BuildContext buildContext) {
        return new NodeCloner(buildContext);
    }
    
    private NodeCloner(final BuildContext buildContext) {
        final ChartNode range;
        if ((range = buildContext.getRange()).isEmpty()) {
            this.result = ChartNode.EMPTY;
            return;
        }
        final DocNode start = range.getStart().getNode();
        final DocNode end = range.getEnd().getNode();
        final NodeMapping nodeMapping = new NodeMapping(start, end);
        copyRange(start, end, nodeMapping);
        this.result = new ChartNode(nodeMapping.getCopiedStart(), false, nodeMapping.getCopiedEnd(), false);
    }
    
    private static DocNode copyRange(final DocNode start, final DocNode end, final CloneContext cloneContext) {
        final DocNode commonAncestor;
        // Each path runs from its endpoint up to the common ancestor. When the start is itself the
        // ancestor, the start path is null, so copying is in range from the first child.
        return copyNode(commonAncestor = DocNode.commonAncestor(start, end), commonAncestor == start ? null : collectPath(start, commonAncestor), collectPath(end, commonAncestor), cloneContext);
    }
    
    /**
     * Lists the node and its parents up to and including ancestor. If ancestor is never reached,
     * the list runs to the root.
     */
    private static ObjectList<DocNode> collectPath(final DocNode docNode, final DocNode ancestor) {
        final ObjectList<DocNode> path = new ObjectList<DocNode>();
        DocNode parent = docNode;
        while (parent != null) {
            path.add(parent);
            if (parent == ancestor) {
                break;
            }
            parent = parent.getParent();
        }
        return path;
    }
    
    // Copies the node and the children lying between the start path and the end path
    private static DocNode copyNode(final DocNode docNode, final ObjectList<DocNode> startPath, final ObjectList<DocNode> endPath, final CloneContext cloneContext) {
        final DocNode cloneNode;
        // Non-composite nodes are cloned through the clone context and need no child handling.
        if (!docNode.isComposite()) {
            cloneNode = docNode.cloneNode(false, cloneContext);
        }
        else {
            final CompositeNode source = (CompositeNode)docNode;
            final CompositeNode target = (CompositeNode)(cloneNode = source.cloneNode(false, cloneContext));
            // inRange stays false until the child on the start path is reached. A null start path
            // means copying begins with the first child.
            boolean inRange = startPath == null;
            DocNode child = source.getFirstChild();
            // Example: an ancestor P has children A, B, C and D, with the start inside B and the
            // end inside D. A is skipped, B is copied from the start onward, C is copied whole, D
            // is copied up to the end, and nothing after D is copied.
            while (child != null) {
                if (inRange) {
                    // Children strictly inside the range are copied whole with cloneSubtree. The
                    // child on the end path is copied recursively with only its end side trimmed,
                    // and the loop stops there.
                    if (endPath == null || !endPath.contains(child)) {
                        target.appendChild(child.cloneSubtree(true));
                    }
                    else {
                        target.appendChild(copyNode(child, null, endPath, cloneContext));
                        inRange = true;
                        break;
                    }
                }
                else {
                    // Children before the start path are skipped. The child on it is copied with a
                    // null end path, so all of its content after the start is kept.
                    if (!startPath.contains(child)) {
                        child = child.getNextSibling();
                        continue;
                    }
                    target.appendChild(copyNode(child, startPath, null, cloneContext));
                    inRange = true;
                }
                child = child.getNextSibling();
            }
        }
        return cloneNode;
    }
    
    final ChartNode getResult() {
        return this.result;
    }
    
    /**
     * A clone context that sees each original/copy pair reported to it and keeps the copies of the
     * two nodes given at construction. Either copy stays null if it is never reported.
     */
    static final class NodeMapping implements CloneContext
    {
        private DocNode copiedStart;
        private DocNode copiedEnd;
        private DocNode start;
        private DocNode end;
        
        public NodeMapping(final DocNode start, final DocNode end) {
            this.start = start;
            this.end = end;
        }
        
        @Override
        public final void record(final DocNode original, final DocNode copy) {
            if (original == this.start) {
                this.copiedStart = copy;
            }
            if (original == this.end) {
                this.copiedEnd = copy;
            }
        }
        
        final DocNode getCopiedStart() {
            return this.copiedStart;
        }
        
        final DocNode getCopiedEnd() {
            return this.copiedEnd;
        }
    }
}
