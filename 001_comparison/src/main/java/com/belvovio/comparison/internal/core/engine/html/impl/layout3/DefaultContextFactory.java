/*
 * Builds a script scope for a DomDocument and exposes it as that document's ElementFactory
 * service. createFactory fills a new ScriptScope with a DOMNameExtensions extension and every
 * FormulaElement held by the document's ContextFactory service. It then registers a binding over
 * that scope and initializes the scope from the SvgValueFactory root. createBinding relies on an
 * ElementFactory already being registered on the document it receives. The nested binding forwards
 * finds, attaches and lookups to the scope and unwraps results to plain values.
 */
package com.belvovio.comparison.internal.core.engine.html.impl.layout3;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.svg.SvgValueFactory;
import com.belvovio.comparison.internal.c.a.h.f.tuple.DOMNameExtensions;
import com.belvovio.comparison.internal.c.a.h.f.tuple.TupleResolver;
import com.belvovio.comparison.internal.core.engine.html.impl.scripting.ScriptKey;
import com.belvovio.comparison.internal.core.engine.html.impl.scripting.ScriptScope;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.html.impl.scripting.TupleTemplate;
import com.belvovio.comparison.internal.formulas.functions.FormulaElement;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.core.engine.html.jsmap.ContextFactory;
import com.belvovio.comparison.internal.jsmap.DomNameMapper;
import com.belvovio.comparison.internal.jsmap.DomNameResolver;
import com.belvovio.comparison.internal.jsmap.ElementFactory;

import java.util.Iterator;

public class DefaultContextFactory extends ComponentBase implements ContextFactory {

    /**
     * Starts empty and is handed out by getResults; nothing in this class adds to it.
     */
    private ElementList<FormulaElement> elements;
    private DomNameResolver nameResolver;

    public DefaultContextFactory() {
        setElements(new ElementList<FormulaElement>());
        setNameResolver(new DomNameMapper());
    }

    @Override
    public ElementList<FormulaElement> getResults() {
        return this.elements;
    }

    private void setElements(ElementList<FormulaElement> elements) {
        this.elements = elements;
    }

    /**
     * The elements come from whichever ContextFactory the document returns as a service, not
     * directly from this instance's list.
     */
    @Override
    public ElementFactory createFactory(DomDocument document) {
        ScriptScope scope = new ScriptScope();

        scope.addExtension(new DOMNameExtensions(document));
        // The raw iterator is cast per entry, so a non-FormulaElement entry throws
        // ClassCastException; the finally still disposes the iterator when it implements
        // Disposable.
        Iterator entries = document.getService(ContextFactory.class).getResults().iterator();
        try {
            while (entries.hasNext()) {
                scope.add((FormulaElement) entries.next());
            }
        } finally {
            if (TypeUtils.is(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }

        // The binding is registered before scope.initialize runs, so it is already the document's
        // ElementFactory during initialization.
        ElementFactoryBinding binding = new ElementFactoryBinding(scope, document);
        document.registerService(binding, ElementFactory.class);

        // The document settings must be a CompositeDocumentLoader, or this cast throws.
        scope.initialize(SvgValueFactory.create((CompositeDocumentLoader) document.getSettings(), document).getRoot());

        return binding;
    }

    /**
     * The key is built from the name alone by ScriptScope.createKey, so the scope is not consulted
     * until execute resolves the key.
     */
    @Override
    public ScriptKey createBinding(Document2 document, String name) {
        ElementFactory factory = document.getService(ElementFactory.class);
        return factory.getByName(name);
    }

    @Override
    public DomNameResolver getSession() {
        return this.nameResolver;
    }

    private void setNameResolver(DomNameResolver nameResolver) {
        this.nameResolver = nameResolver;
    }

    /**
     * Holds the scope and document until disposed; every call except getByName and createTemplate
     * is passed on to the scope.
     */
    private static class ElementFactoryBinding extends ComponentBase implements ElementFactory {

        private ScriptScope context;
        private DomDocument document;

        public ElementFactoryBinding(ScriptScope context, DomDocument document) {
            this.context = context;
            this.document = document;
        }

        @Override
        public ScriptValue find(CompositeDocumentLoader documentInfo, String name) {
            return context.find(documentInfo, name);
        }

        @Override
        public <T extends NodeCollection<TR>, TR> TupleTemplate createTemplate() {
            return new TupleResolver<T, TR>(document);
        }

        @Override
        public ScriptKey getByName(String name) {
            return ScriptScope.createKey(name);
        }

        @Override
        public void attach(ScriptValue item, ScriptValue... arguments) {
            context.attach(item, arguments);
        }

        /**
         * A null result means either no item for the key or an item whose value is null; callers
         * cannot tell the two apart.
         */
        @Override
        public Object execute(ScriptKey key) {
            ScriptValue item = context.resolve(key);
            return item != null ? item.getValue() : null;
        }

        @Override
        public Object lookup(String name) {
            ScriptValue item = context.lookup(name);
            return item != null ? item.getValue() : null;
        }

        @Override
        protected void dispose(boolean disposing) {
            // Only a disposing call clears the references, before the base class does its own
            // disposal.
            if (disposing) {
                this.document = null;
                this.context = null;
            }
            super.dispose(disposing);
        }
    }
}
