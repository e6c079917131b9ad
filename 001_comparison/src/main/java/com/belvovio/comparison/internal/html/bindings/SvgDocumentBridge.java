/*
 * Exposes an SvgDocument to scripts as SVGDocument, with Document as its parent name. It registers
 * six read-only properties and one callable, getOverrideStyle. Title, referrer, domain and URL go
 * straight through the inherited wrap. rootElement, styleSheets and the getOverrideStyle result
 * take the EventDispatcher cast and SvgValueFactory path, which yields null when the cast gives
 * null. The adapters in defineProperties cast the untyped target to SvgDocument, and the argument
 * object to ScriptValue[], before forwarding to the private methods.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.dom.svg.SvgDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgDocumentBridge extends ElementBinding<SvgDocument> {
    public SvgDocumentBridge(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGDocument";
    }

    @Override
    public String getParentName() {
        return "Document";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The first four registrations (title, referrer, domain, URL) differ only in the private
        // method they forward to. Each passes null as its setter, so none can be assigned from
        // script.
        registry.register("title", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getTitleAttr(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        registry.register("referrer", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getReferrer(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        registry.register("domain", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getDomainAttr(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        // The script-visible name is the upper-case "URL", so a lookup of "url" does not match
        // this registration.
        registry.register("URL", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getUrl(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        registry.register("rootElement", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getRootElement(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        registry.register("styleSheets", 1, new ValueGetter() {
            public ScriptValue resolve(SvgDocument svgDocument) {
                return SvgDocumentBridge.this.getStyleSheets(svgDocument);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgDocument) target);
            }
        }, null);
        // Registered with a MethodInvoker rather than a getter and setter pair, so script calls it
        // with an argument array and receives the ScriptValue that computeOverrideStyle returns.
        registry.register("getOverrideStyle", new MethodInvoker() {
            public ScriptValue apply(SvgDocument svgDocument, ScriptValue[] args) {
                return SvgDocumentBridge.this.computeOverrideStyle(svgDocument, args);
            }

            @Override
            public Object invoke(Object node, Object args) {
                return apply((SvgDocument) node, (ScriptValue[]) args);
            }
        });
    }

    //#region property getters
    private ScriptValue getTitleAttr(SvgDocument document) {
        // The title is wrapped directly with no EventDispatcher cast, and the referrer, domain and
        // URL getters below do the same.
        return wrap(document.getTitle());
    }

    private ScriptValue getReferrer(SvgDocument document) {
        return wrap(document.getReferrer());
    }

    private ScriptValue getDomainAttr(SvgDocument document) {
        return wrap(document.getDomain());
    }

    private ScriptValue getUrl(SvgDocument document) {
        return wrap(document.getURL());
    }

    /**
     * Unlike the string getters, the root element is wrapped through SvgValueFactory with
     * getDocument(), and null is returned when the cast yields null.
     */
    private ScriptValue getRootElement(SvgDocument document) {
        EventDispatcher dispatcher = TypeUtils.cast(document.getRootElement(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Follows the same cast-and-wrap path as getRootElement.
     */
    private ScriptValue getStyleSheets(SvgDocument document) {
        EventDispatcher dispatcher = TypeUtils.cast(document.getStyleSheet(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }
    //#endregion property getters

    //#region methods
    private ScriptValue computeOverrideStyle(SvgDocument document, ScriptValue[] args) {
        // Both arguments are taken by plain casts with no ValueConverter step. A call with fewer
        // than two arguments throws ArrayIndexOutOfBoundsException, and a first argument that is
        // not an XmlElement2 throws ClassCastException.
        XmlElement2 element = (XmlElement2) args[0].getValue();
        // If args[1].getValue() returns null, the String cast still succeeds and pseudoElt is
        // passed on as null.
        String pseudoElt = (String) args[1].getValue();
        // The document's result is cast and wrapped the same way as in the object-valued getters,
        // so the script receives null when the cast yields null.
        EventDispatcher dispatcher = TypeUtils.cast(document.computeOverrideStyle(element, pseudoElt), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }
    //#endregion methods
}
