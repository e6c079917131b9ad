/*
 * Exposes a DocumentTypeNode to scripts as DocumentType, derived from Node, with six read-only
 * properties. Each property is registered with a getter object and a null setter. The getter casts
 * the target to DocumentTypeNode and forwards to a private reader. That reader fetches one value
 * from the node and turns it into a script value through toScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.types.TypeUtils;

public class DocumentTypeBinding extends ElementBinding<DocumentTypeNode> {
    public DocumentTypeBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "DocumentType";
    }

    @Override
    public String getBaseTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Every property in this binding passes 1 with a null setter, the pairing the other
        // bindings here use for their getter-only properties. No setter object is registered for
        // any doctype field.
        registry.defineProperty("name", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                // A target that is not a DocumentTypeNode fails here with ClassCastException. The
                // same cast guards each of the getters below.
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readName(documentTypeNode);
            }
        }, null);
        registry.defineProperty("publicId", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readPublicId(documentTypeNode);
            }
        }, null);
        registry.defineProperty("systemId", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readSystemId(documentTypeNode);
            }
        }, null);
        registry.defineProperty("internalSubset", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readInternalSubset(documentTypeNode);
            }
        }, null);
        // nodeName and nodeType are registered directly on this binding alongside the four doctype
        // fields, and read the node's own getNodeName and getNodeType.
        registry.defineProperty("nodeName", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readNodeName(documentTypeNode);
            }
        }, null);
        registry.defineProperty("nodeType", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((DocumentTypeNode) argument);
            }

            public ScriptValue read(DocumentTypeNode documentTypeNode) {
                return DocumentTypeBinding.this.readNodeType(documentTypeNode);
            }
        }, null);
    }

    private ScriptValue readName(DocumentTypeNode documentTypeNode) {
        // String values such as the name are handed to toScriptValue as they come from the node,
        // with no conversion or defaulting in this binding.
        return toScriptValue(documentTypeNode.getName());
    }

    private ScriptValue readPublicId(DocumentTypeNode documentTypeNode) {
        return toScriptValue(documentTypeNode.getPublicId());
    }

    private ScriptValue readSystemId(DocumentTypeNode documentTypeNode) {
        return toScriptValue(documentTypeNode.getSystemId());
    }

    private ScriptValue readInternalSubset(DocumentTypeNode documentTypeNode) {
        // internalSubset is exposed like the other string fields, read through getInternalSubset
        // and passed on unchanged.
        return toScriptValue(documentTypeNode.getInternalSubset());
    }

    private ScriptValue readNodeName(DocumentTypeNode documentTypeNode) {
        return toScriptValue(documentTypeNode.getNodeName());
    }

    private ScriptValue readNodeType(DocumentTypeNode documentTypeNode) {
        // The node type is boxed through TypeUtils.box before toScriptValue. Every primitive read
        // in these bindings is handled this way, while the string readers above pass their value
        // directly.
        return toScriptValue(TypeUtils.box(documentTypeNode.getNodeType()));
    }
}
