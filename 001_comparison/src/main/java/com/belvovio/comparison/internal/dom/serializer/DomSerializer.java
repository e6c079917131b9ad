package com.belvovio.comparison.internal.dom.serializer;

import com.belvovio.comparison.internal.engine.core.html.Placeholder;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.core.html.dom.Entity;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.impl.platform.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.CssWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.engine.core.html.impl.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.core.html.impl.domls.Serializer;

import java.util.Iterator;

/**
 * Writes a node tree through an HtmlNodeWriter, asking the filter about each node. Elements get
 * start tag, children and end tag in that order.
 */
public class DomSerializer implements Serializer {
    @Override
    public String serializeNode(Node2 node, boolean preserveWhitespace) {
        // A null filter makes every node accepted.
        return serialize(node, null, preserveWhitespace);
    }

    @Override
    public String serialize(Node2 node, NodeFilter filter, boolean preserveWhitespace) {
        // Fresh options, so indentation and output path are always the defaults on this path.
        SerializerOptions serializerOptions = new SerializerOptions();
        serializerOptions.setFilter(filter);
        serializerOptions.setPreserveWhitespace(preserveWhitespace);
        return serializeToString(node, serializerOptions);
    }

    public String serializeToString(Node2 node, SerializerOptions options) {
        CssWriter writer = new CssWriter();
        try {
            serialize(node, writer, options);
            // The buffer is read before the finally block disposes the writer. On failure the
            // writer is still disposed.
            return writer.getBuffer().toString();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    @Override
    public void serialize(Node2 node, RenderEnvironment target, SerializerOptions options) {
        // One context per call. Disposing it releases the resource it registered, even when the
        // walk throws.
        TraversalContext context = new TraversalContext(node, target, options);
        try {
            walkNode(node, context);
        } finally {
            if (context != null) {
                context.dispose();
            }
        }
    }

    private void walkChild(Node2 child, TraversalContext context) {
        // The copy shares the root's handler, filter and resolver. Disposing it only clears its
        // own references.
        TraversalContext childContext = context.copy();
        try {
            walkNode(child, childContext);
        } finally {
            if (childContext != null) {
                childContext.dispose();
            }
        }
    }

    // acceptNode: 1 writes the node, 2 skips it with its children, any other result only walks the children
    private void walkNode(Node2 nodeToWalk, TraversalContext context) {
        switch (nodeToWalk.getNodeType()) {
            case 1: {
                // Asked once, and the same answer decides both the start tag and the end tag, so
                // they stay paired.
                short acceptNode = context.acceptNode(nodeToWalk);
                if (2 == acceptNode) {
                    break;
                }
                XmlElement2 xmlElement2 = (XmlElement2) nodeToWalk;
                if (1 == acceptNode) {
                    context.getHandler().writeElement(xmlElement2, context);
                }
                // The placeholder's content is walked in place of its child nodes. The cast
                // assumes every element with this tag is a Placeholder.
                if (xmlElement2.matchesTagName(CssConstants.Tags.PLACEHOLDER)) {
                    walkChild(((Placeholder) xmlElement2).getContent(), context);

                } else {
                    Iterator it = xmlElement2.getChildNodes().iterator();
                    try {
                        while (it.hasNext()) {
                            Node2 node2 = (Node2) it.next();
                            walkChild(node2, context);
                        }
                    } finally {
                        // Iterators that hold resources are released even if a child fails.
                        if (TypeUtils.isInstance(it, Disposable.class)) {
                            ((Disposable) it).dispose();
                        }
                    }
                }
                if (1 == acceptNode) {
                    context.getHandler().writeEndTag(xmlElement2, context);
                    break;
                }
                break;
            }
            case 3:
                // Leaf nodes are written only on 1. Both 2 and any other result drop them.
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeText((Text2) nodeToWalk, context);
                    break;
                }
                break;
            case 4:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeCData((CDataSection) nodeToWalk, context);
                    break;
                }
                break;
            case 5:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeProcessingInstruction((EntityReference) nodeToWalk, context);
                    break;
                }
                break;
            case 6:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeEntityReference((Entity) nodeToWalk, context);
                    break;
                }
                break;
            case 7:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeDeclaration((ProcessingInstruction) nodeToWalk, context);
                    break;
                }
                break;
            case 8:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeComment((CommentNode) nodeToWalk, context);
                    break;
                }
                break;
            // The document and fragment cases write nothing themselves. Unless rejected with 2,
            // they only pass the walk on to their children.
            case 9: {
                if (2 == context.acceptNode(nodeToWalk)) {
                    break;
                }
                Iterator it2 = nodeToWalk.getChildNodes().iterator();
                try {
                    while (it2.hasNext()) {
                        Node2 node22 = (Node2) it2.next();
                        walkChild(node22, context);
                    }
                } finally {
                    if (TypeUtils.isInstance(it2, Disposable.class)) {
                        ((Disposable) it2).dispose();
                    }
                }
                break;
            }
            case 10:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeDocType((DocumentTypeNode) nodeToWalk, context);
                    break;
                }
                break;
            case 11: {
                if (2 == context.acceptNode(nodeToWalk)) {
                    break;
                }
                Iterator it3 = nodeToWalk.getChildNodes().iterator();
                try {
                    while (it3.hasNext()) {
                        Node2 childNode = (Node2) it3.next();
                        walkChild(childNode, context);
                    }
                } finally {
                    if (TypeUtils.isInstance(it3, Disposable.class)) {
                        ((Disposable) it3).dispose();
                    }
                }
                break;
            }
            case 12:
                if (1 == context.acceptNode(nodeToWalk)) {
                    context.getHandler().writeNotation((DomNotation) nodeToWalk, context);
                    break;
                }
                break;
            // Types with no case here produce no output.
            default:
                break;
        }
    }
}
