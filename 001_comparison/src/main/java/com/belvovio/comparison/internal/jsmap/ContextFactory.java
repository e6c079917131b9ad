/*
 * Service contract that builds an ElementFactory from a DomDocument and a ScriptBinding from a
 * Document2 plus a prefix string, and exposes a DomNameResolver through getSession and a list of
 * FormulaElement results.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.formulas.functions.FormulaElement;
import com.belvovio.comparison.internal.engine.core.html.framework.scripting.ScriptBinding;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ElementList;

public interface ContextFactory extends ServiceMarker {
    ElementFactory createFactory(DomDocument window);

    ScriptBinding createBinding(Document2 document, String prefix);

    DomNameResolver getSession();

    ElementList<FormulaElement> getResults();
}
