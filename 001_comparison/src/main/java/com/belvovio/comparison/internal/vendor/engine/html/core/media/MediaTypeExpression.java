/*
 * A media type term such as a bare type name in a query. The name is parsed into a MediaType once,
 * at construction, and later compared with the layout. If the name cannot be parsed, the
 * expression never matches.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.media;

import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.core.enums.MediaType;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MediaTypeExpression extends Expression
{
	private MediaType mediaType = null;
	private String name;

	public MediaTypeExpression(String name)
	{
		this.name = name;
		// One-element array used as an out-parameter. tryParse fills slot 0, and the boolean
		// result says whether that slot is valid.
		MediaType[] parsed = {null};
		boolean result = ConverterRegistry.getHandler(MediaType.class).tryParse(name, parsed);
		MediaType parsedType = parsed[0];
		if (result)
			this.mediaType = parsedType;
	}

	@Override
	public String getText()
	{
		return name;
	}

	@Override
	public boolean matches(FullLayoutService layout)
	{
		// Unparsed names leave mediaType null, so they match no layout.
		if (mediaType == null)
			return false;

		// The ALL type matches every layout without consulting it. Any other type must equal the
		// layout's block style.
		if (MediaType.ALL.equals(mediaType))
			return true;
		return layout.getBlockStyle().equals(mediaType);
	}
}
