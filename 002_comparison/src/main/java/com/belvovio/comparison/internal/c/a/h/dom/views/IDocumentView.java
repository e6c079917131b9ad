/*
 * Document-side view contract that is itself an IAbstractView. It exposes a default view, which is
 * also typed as IAbstractView.
 */
package com.belvovio.comparison.internal.c.a.h.dom.views;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMNoInterfaceObjectAttribute
@DOMObjectAttribute
public interface IDocumentView extends IAbstractView {
    /**
     * Returns the view that the document presents by default.
     */
    @DOMNameAttribute
    IAbstractView getDefaultView();
}
