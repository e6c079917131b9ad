/*
 * DOM-marked interface that IWindow extends. It declares no members, so it adds no timer methods
 * to the window.
 */
package com.belvovio.comparison.internal.c.a.h.window;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface IWindowTimers
{
}
