/*
 * An XFA DOM node with type name "dataContainer". Its nested DataFilter lets a node collector keep
 * only data-model node kinds: data groups, data values, text, comments, CDATA, processing
 * instructions, whitespace, entity references, attributes and elements.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;

class XfaDataContainer extends XfaDomNode {

    public XfaDataContainer(String name) {
        setName(name);
        setTypeName("dataContainer");
    }

    @Override
    public XfaDomNode createInstance() {
        // Each new instance gets the fixed name "tempName" rather than this node's name.
        return new XfaDataContainer("tempName");
    }

    static protected class DataFilter implements XfaNodeCollector.Filter {
        @Override
        public boolean isAcceptable(XfaDomNode node) {
            // A node passes if it is an instance of any of the eleven listed types. All other node
            // types are rejected.
            return TypeHelper.isInstanceOf(node, XfaDataGroupNode.class)
                    || TypeHelper.isInstanceOf(node, XfaDataValueNode.class)
                    || TypeHelper.isInstanceOf(node, XfaTextNode.class)
                    || TypeHelper.isInstanceOf(node, XfaCommentNode.class)
                    || TypeHelper.isInstanceOf(node, XfaCDataNode.class)
                    || TypeHelper.isInstanceOf(node, XfaProcessingInstructionNode.class)
                    || TypeHelper.isInstanceOf(node, XfaWhitespaceNode.class)
                    || TypeHelper.isInstanceOf(node, XfaEntityReferenceNode.class)
                    || TypeHelper.isInstanceOf(node, XfaAttributeNode.class)
                    || TypeHelper.isInstanceOf(node, XfaElementNode.class)
                    || TypeHelper.isInstanceOf(node, XfaElementNode.Content.class);
        }
    }
}
