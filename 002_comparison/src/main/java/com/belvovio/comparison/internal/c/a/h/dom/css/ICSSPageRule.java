/*
 * Models a page rule whose selector text can be read and rewritten, and whose properties live in a
 * style declaration.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSPageRule extends ICSSRule
{
    @DOMNameAttribute
    String getSelectorText();

    @DOMNameAttribute
    void setSelectorText(String value);

    @DOMNameAttribute
    ICSSStyleDeclaration getStyle();
}
