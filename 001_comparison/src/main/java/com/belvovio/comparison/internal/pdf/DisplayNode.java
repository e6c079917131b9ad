/*
 * Script-binding node named "display", backed by one DisplayDefaults instance that every
 * DisplayNode shares.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.scriptbinding.NamedNodeBase;

class DisplayNode extends NamedNodeBase
{
	private static DisplayDefaults defaultDisplay = new DisplayDefaults();

public DisplayNode()
{
	super("display", defaultDisplay);
}
}
