package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The IElementCSSInlineStyle interface gives access to the inline style
 * declaration of an element via the CSSStyleDeclaration interface.
 **/
@DOMNoInterfaceObjectAttribute()
@DOMObjectAttribute()
public interface IElementCSSInlineStyle {
	/**
	 * Represents the current value of the style attribute of the element.
	 * 
	 * @return
	 *         <ul>
	 *         <li>A CSSStyleDeclaration.</li>
	 *         </ul>
	 */
	@DOMNameAttribute
	ICSSStyleDeclaration getStyle();
}
