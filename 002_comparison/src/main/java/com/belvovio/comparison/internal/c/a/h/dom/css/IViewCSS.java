package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.views.IAbstractView;

/**
 * This interface represents a view of the documents computed style.
 **/
@DOMNoInterfaceObjectAttribute()
@DOMObjectAttribute()
public interface IViewCSS extends IAbstractView {
    /**
     * The getComputedStyle(elt) method used to get the values of
     * CSS properties.
      * @param elt Specifies the element for which the computed style is being requested.
     * @return  An object implementing the CSSStyleDeclaration interface.
     */
    ICSSStyleDeclaration getComputedStyle(Element elt);
}
