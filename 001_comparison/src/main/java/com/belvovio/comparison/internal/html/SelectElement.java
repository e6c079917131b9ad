/*
 * Gives a select element an options collection holding the elements that pass a tag-name filter
 * for OPTION, with this element as the list's root.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;

@Internal
@Exposed
public class SelectElement extends DocumentStyles {

    /**
     * Built once per element, after the superclass constructor returns, and getOptions returns
     * this same instance every time.
     */
    private ElementList options = new ElementList(this, new TagNameFilter("OPTION"));

    public SelectElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public NamedNodeListBase getOptions() {
        return options;
    }
}
