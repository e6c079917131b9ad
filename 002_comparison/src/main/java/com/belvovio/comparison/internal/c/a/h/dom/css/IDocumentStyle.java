package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * This interface provides access to the style sheets of a document.
 **/
@DOMNoInterfaceObjectAttribute()
@DOMObjectAttribute()
public interface IDocumentStyle {
    /**
     * The list of the document's style sheets.
     */
    @DOMNameAttribute
    IStyleSheetList getStyleSheets();
}
