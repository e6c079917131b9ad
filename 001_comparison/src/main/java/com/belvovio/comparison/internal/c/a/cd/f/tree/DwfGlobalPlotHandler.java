package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;

/// <summary>
/// 	Handles <c>com.autodesk.dwf.eModelGlobal</c> resources the same way as <c>DwfSecurePlotHandler</c>.
/// </summary>
class DwfGlobalPlotHandler extends DwfSecurePlotHandler
{
	/// <summary>
	/// 	Initializes a new instance of the <c>DwfGlobalPlotHandler</c> class.
	/// </summary>
	/// <param name="context">An enclosing whip context to link with.</param>
	DwfGlobalPlotHandler(WhipContext context)
	{
		// Adds nothing of its own, so eModelGlobal resources get exactly the DwfSecurePlotHandler
		// behaviour, including its always-true visit result.
		super(context);
	}
}
