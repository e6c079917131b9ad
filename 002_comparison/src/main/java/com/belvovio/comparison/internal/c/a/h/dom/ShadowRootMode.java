/*
 * Defines the two shadow root modes as integer-backed constants, Open as 0 and Closed as 1,
 * registered with the shared Enum registry in a static initializer. ShadowRoot keeps its mode as a
 * plain int holding one of these values.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

// ShadowRootMode indicates whether a shadow root is open or closed within
// an element.

@DOMObjectAttribute
@DOMNameAttribute
public final class ShadowRootMode extends com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum
{
	static 
	{
		// It is registered as a SimpleEnum, unlike the FlaggedEnum used for accessor kinds.
		com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum.SimpleEnum(ShadowRootMode.class, Integer.class)
		{
			{
				addConstant("Open", 0L);
				addConstant("Closed", 1L);
			}
		});
	}

	private ShadowRootMode()
	{
	}
}
