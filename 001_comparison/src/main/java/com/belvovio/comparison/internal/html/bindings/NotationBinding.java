/*
 * Exposes a DOM notation to scripts as "Notation", naming "Node" as its parent type. It registers
 * four getters, publicId, systemId, nodeName and nodeType, each with a null setter. Each untyped
 * invoke casts the entity to DomNotation and forwards to a private resolve method, which converts
 * the result with the inherited toScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.dom.DomNotation;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class NotationBinding extends ElementBinding<DomNotation> {
    public NotationBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Notation";
    }

    @Override
    public String getParentTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // Every property here passes null as its setter, so this binding gives none of the four a
        // write path. An entity that is not a DomNotation fails the cast in invoke.
        propertyRegistry.register("publicId", 1, new ValueGetter() {
            public ScriptValue read(DomNotation notation) {
                return NotationBinding.this.resolvePublicId(notation);
            }

            @Override
            public Object invoke(Object entity) {
                return read((DomNotation)entity);
            }
        }, null);
        propertyRegistry.register("systemId", 1, new ValueGetter() {
            public ScriptValue read(DomNotation notation) {
                return NotationBinding.this.resolveSystemId(notation);
            }

            @Override
            public Object invoke(Object entity) {
                return read((DomNotation)entity);
            }
        }, null);
        propertyRegistry.register("nodeName", 1, new ValueGetter() {
            public ScriptValue read(DomNotation notation) {
                return NotationBinding.this.resolveNodeName(notation);
            }

            @Override
            public Object invoke(Object entity) {
                return read((DomNotation)entity);
            }
        }, null);
        propertyRegistry.register("nodeType", 1, new ValueGetter() {
            public ScriptValue read(DomNotation notation) {
                return NotationBinding.this.resolveNodeType(notation);
            }

            @Override
            public Object invoke(Object entity) {
                return read((DomNotation)entity);
            }
        }, null);
    }

    private ScriptValue resolvePublicId(DomNotation notation) {
        // The identifier goes to toScriptValue exactly as returned, with no null check here. How a
        // missing id appears to scripts therefore depends on that conversion.
        return toScriptValue(notation.getPublicId());
    }

    private ScriptValue resolveSystemId(DomNotation notation) {
        return toScriptValue(notation.getSystemId());
    }

    private ScriptValue resolveNodeName(DomNotation notation) {
        return toScriptValue(notation.getNodeName());
    }

    private ScriptValue resolveNodeType(DomNotation notation) {
        // The node type is boxed before conversion so that toScriptValue receives an object.
        return toScriptValue(TypeUtils.box(notation.getNodeType()));
    }
}
