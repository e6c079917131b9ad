/*
 * Models a margin at-rule inside a page rule. It exposes only the style declaration holding that
 * margin box's properties.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSMarginRule extends ICSSRule
{
    @DOMNameAttribute
    ICSSStyleDeclaration getStyle();
}
