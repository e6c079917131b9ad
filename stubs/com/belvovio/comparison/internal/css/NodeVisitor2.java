// Stand-in for the engine's document visitor. visit walks a node and its descendants in document
// order, calling the start and end methods of each composite and, through the nodes' accept, the
// methods of the other nodes; a method returning 1 skips the node's children and 2 stops the walk.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.core.css.ShowSetting;

public abstract class NodeVisitor2 {
    public int visitDocumentStart(Document2 document) throws Exception { return 0; }
    public int visitDocumentEnd(Document2 document) throws Exception { return 0; }
    public int visitSectionStart(Section section) throws Exception { return 0; }
    public int visitSectionEnd(Section section) throws Exception { return 0; }
    public int visitBlockNodeStart(BlockNode2 block) throws Exception { return 0; }
    public int visitBlockNodeEnd(BlockNode2 block) throws Exception { return 0; }
    public int visitFieldNodeStart(FieldNode table) throws Exception { return 0; }
    public int visitFieldNodeEnd(FieldNode table) throws Exception { return 0; }
    public int visitShowSettingStart(ShowSetting row) throws Exception { return 0; }
    public int visitShowSettingEnd(ShowSetting row) throws Exception { return 0; }
    public int visitRenderContextStart(RenderContext cell) throws Exception { return 0; }
    public int visitRenderContextEnd(RenderContext cell) throws Exception { return 0; }
    public int visitListElementStart(ListElement tag) throws Exception { return 0; }
    public int visitListElementEnd(ListElement tag) throws Exception { return 0; }
    public int visitElementNodeStart(ElementNode2 tag) throws Exception { return 0; }
    public int visitElementNodeEnd(ElementNode2 tag) throws Exception { return 0; }
    public int visitLineEnd(LineEndNode mark) throws Exception { return 0; }
    public int visitLineStart(LineStartNode mark) throws Exception { return 0; }
    public int visitFieldBoundary(FieldBoundaryNode fieldEnd) throws Exception { return 0; }

    private int start(DocNode node) throws Exception {
        switch (node.getNodeType()) {
            case 1: return node instanceof Document2 ? visitDocumentStart((Document2) node) : 0;
            case 2: return visitSectionStart((Section) node);
            case 5: return visitFieldNodeStart((FieldNode) node);
            case 6: return visitShowSettingStart((ShowSetting) node);
            case 7: return visitRenderContextStart((RenderContext) node);
            case 8: return visitBlockNodeStart((BlockNode2) node);
            case 27: return visitElementNodeStart((ElementNode2) node);
            case 28: return visitListElementStart((ListElement) node);
            default: return 0;
        }
    }

    private int end(DocNode node) throws Exception {
        switch (node.getNodeType()) {
            case 1: return node instanceof Document2 ? visitDocumentEnd((Document2) node) : 0;
            case 2: return visitSectionEnd((Section) node);
            case 5: return visitFieldNodeEnd((FieldNode) node);
            case 6: return visitShowSettingEnd((ShowSetting) node);
            case 7: return visitRenderContextEnd((RenderContext) node);
            case 8: return visitBlockNodeEnd((BlockNode2) node);
            case 27: return visitElementNodeEnd((ElementNode2) node);
            case 28: return visitListElementEnd((ListElement) node);
            default: return 0;
        }
    }

    /** Visits node and its descendants; returns false when the walk was stopped. */
    boolean visit(DocNode node) throws Exception {
        int action = start(node);
        if (action == 2) {
            return false;
        }
        if (action == 0 && node instanceof CompositeNode) {
            // Children are read as a snapshot, so a visitor may move or split nodes.
            for (DocNode child : new java.util.ArrayList<>(((CompositeNode<?>) node).children)) {
                if (!child.accept(this)) {
                    return false;
                }
            }
        }
        return end(node) != 2;
    }
}
