/*
 * Exposes XPathNsResolver to scripts as XPathNSResolver with the single method lookupNamespaceURI,
 * which passes the first script argument to the resolver as a string and returns the resolver's
 * answer as a script string.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.web.html.dom.xpath.XPathNsResolver;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;

public class XPathNsResolverBinding extends ElementBinding<XPathNsResolver> {
    public XPathNsResolverBinding(DomDocument domDocument) {
        super(domDocument);
    }

    @Override
    public String getName() {
        return "XPathNSResolver";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        propertyRegistry.addMethod("lookupNamespaceURI", new MethodInvoker() {
            public final ScriptValue call(XPathNsResolver xPathNsResolver, ScriptValue[] scriptValueArr) {
                return XPathNsResolverBinding.this.resolveNamespaceUri(xPathNsResolver, scriptValueArr);
            }

            @Override
            public Object apply(Object target, Object arguments) {
                return call((XPathNsResolver) target, (ScriptValue[]) arguments);
            }
        });
    }

    private ScriptValue resolveNamespaceUri(XPathNsResolver xPathNsResolver, ScriptValue[] scriptValueArr) {
        // The first argument's raw value is cast to String without conversion, so a non-string
        // argument throws ClassCastException and an empty argument array throws
        // ArrayIndexOutOfBoundsException; the resolver's result is then wrapped by fromString.
        return fromString(xPathNsResolver.lookupNamespaceURI((String) scriptValueArr[0].getValue()));
    }
}
