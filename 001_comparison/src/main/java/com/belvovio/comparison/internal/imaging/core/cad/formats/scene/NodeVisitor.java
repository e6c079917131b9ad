/*
 * Base visitor for scene nodes whose visit methods all do nothing, so a subclass overrides only
 * the node kinds it cares about and ignores the rest.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

public class NodeVisitor
{
    NodeVisitor()
    {
    }

    void visitBlock(PresentationData node)
    {
    }

    void visitArc(DisplayModeNode node)
    {
    }

    void visitLabeledNode(LabeledNode node)
    {
    }

    void visitGroup(ModelViewNodeData node)
    {
    }

    void visitVisibility(InstanceVisibilityNode node)
    {
    }

    void visitLayer(InstanceAttributesNode node)
    {
    }

    void visitText(NodeData node)
    {
    }

    void visitLine(CameraNode node)
    {
    }
}
