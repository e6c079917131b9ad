/*
 * Style rule made of read-only selector text and the style declaration it applies.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSStyleRule extends ICSSRule
{
    @DOMNameAttribute
    String getSelectorText();

    @DOMNameAttribute
    ICSSStyleDeclaration getStyle();
}
