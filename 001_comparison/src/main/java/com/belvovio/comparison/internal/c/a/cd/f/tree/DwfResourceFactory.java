package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfbase.DwfResourceBase;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.shaded.lib.cad.core.util.KeyIndex;

/// <summary>
/// 	Provides a resource factory for the DWF format.
/// </summary>
class DwfResourceFactory extends DwfResourceBase
{
	/// <summary>
	/// 	Defines the resource type names.
	/// </summary>
	private final static KeyIndex typeNames = new KeyIndex(
		"Resource",
		"ContentPresentationResource",
		"GraphicResource",
		"ImageResource",
		"FontResource");

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfResourceFactory</c> class.
	/// </summary>
	/// <param name="context">An enclosing whip context to link with.</param>
	DwfResourceFactory(WhipContext context)
	{
		super(context);
	}

	/// <summary>
	/// 	Creates the resource object matching a type name, or null for an unknown one.
	/// </summary>
	@Override
	public WhipShape createResource(String typeName)
	{
		// Case numbers are positions in typeNames, so the list and the cases must change together.
		// For example, "ImageResource" sits at position 3 and gets a DwfImageResource.
		switch (typeNames.indexOf(typeName))
		{
			// Each resource is linked to this factory's own context.
			case 0 : { return new DwfDocumentMetadata(getContext()); }
			case 1 : { return new DwfContentPresentationResource(getContext()); }
			case 2 : { return new DwfGraphicResource(getContext()); }
			case 3 : { return new DwfImageResource(getContext()); }
			case 4 : { return new DwfFontResource(getContext()); }
			// An unlisted type name yields null, so callers must check the result.
			default : return null;
		}
	}
}
