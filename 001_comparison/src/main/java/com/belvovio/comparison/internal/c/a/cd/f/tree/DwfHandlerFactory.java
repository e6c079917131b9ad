package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipHandler;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipResourceFactory;
import com.belvovio.comparison.internal.shaded.lib.cad.core.util.KeyIndex;

/// <summary>
/// 	Provides the instances of <c>WhipHandler</c>.
/// </summary>
public class DwfHandlerFactory implements WhipResourceFactory
{
	/// <summary>
	/// 	Defines the list of type names.
	/// </summary>
	private final static KeyIndex typeNames = new KeyIndex("com.autodesk.dwf.ePlot", "com.autodesk.dwf.eModel", "com.autodesk.dwf.ePlotGlobal", "com.autodesk.dwf.eModelGlobal");

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfHandlerFactory</c> class.
	/// </summary>
	public DwfHandlerFactory()
	{
	}

	/// <summary>
	/// 	Creates the handler matching a type name, or null for an unknown one.
	/// </summary>
	@Override
	public final WhipHandler createHandler(String typeName, WhipContext context)
	{
		// Case numbers are positions in typeNames, so reordering that list without changing the
		// cases maps names to the wrong handler. For example, "com.autodesk.dwf.ePlotGlobal" sits
		// at position 2 and gets a DwfSecurePlotHandler.
		switch (typeNames.indexOf(typeName))
		{
			case 0 : { return new DwfPlotHandler(context); }
			case 1 : { return new DwfModelHandler(context); }
			case 2 : { return new DwfSecurePlotHandler(context); }
			case 3 : { return new DwfGlobalPlotHandler(context); }
			// Any other index, as for a name not in the list, yields null, so callers must check
			// the result.
			default : return null;
		}
	}
}
