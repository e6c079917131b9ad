/*
 * Pairs an FBX node with the FbxProperties built for it; both are stored through private setters
 * exactly as given.
 */
package com.belvovio.comparison.internal.fbx.properties;

public class FbxNodeContext {
    private FbxNode node;
    private FbxProperties properties;

    private void setNode(FbxNode _model) {
        node = _model;
    }

    private void setProperties(FbxProperties _model) {
        properties = _model;
    }

    public FbxNodeContext(FbxNode node, FbxProperties properties) {
        setNode(node);
        setProperties(properties);
    }
}
