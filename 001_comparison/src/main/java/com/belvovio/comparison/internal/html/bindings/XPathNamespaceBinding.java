/*
 * Describes NamespaceNode objects to scripts under the name XPathNamespace. It registers one
 * numeric constant and one ownerElement property with no setter, whose getter wraps the node's
 * owner for script use.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.xpath.NamespaceNode;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.web.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.web.html.scripting.wrappers.SvgValueFactory;

public class XPathNamespaceBinding extends ElementBinding<NamespaceNode> {
    public XPathNamespaceBinding(DomDocument domDocument) {
        super(domDocument);
    }

    @Override
    public String getName() {
        return "XPathNamespace";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // The constant is registered through addConstant as a double from fromNumber, so it needs
        // no getter or setter adapter.
        propertyRegistry.addConstant("XPATH_NAMESPACE_NODE", fromNumber((double) 13));
        propertyRegistry.addProperty("ownerElement", 1, new ValueGetter() {
            public final ScriptValue get(NamespaceNode namespaceNode) {
                return XPathNamespaceBinding.this.getOwnerElement(namespaceNode);
            }

            @Override
            public Object invoke(Object target) {
                return get((NamespaceNode) target);
            }
        }, null);
    }

    private ScriptValue getOwnerElement(NamespaceNode namespaceNode) {
        // getOwner() is narrowed to EventDispatcher with asType; when that gives null, scripts
        // receive null instead of a wrapper.
        EventDispatcher eventDispatcher = TypeUtils.asType(namespaceNode.getOwner(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.wrap(eventDispatcher, getContext()).toScriptValue() : null;
    }
}
