package com.belvovio.comparison.internal.c.a.h.window;

import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class Location extends Url
{
	/**
	 * The url must not be null; only its href is passed to the base constructor.
	 */
	public Location(Url url)
	{
		super(url.getHref());
	}

	/// <summary>
	/// Assigns a resource to the location.
	/// </summary>
	/// <param name="url">The url of the resource.</param>
	@DOMNameAttribute
	public void assign(String url)
	{
		// assign and replace behave identically here; both only call setHref.
		setHref(url);
	}

	/// <summary>
	/// Does nothing; the location is not reloaded.
	/// </summary>
	@DOMNameAttribute
	public void reload()
	{
	}

	/// <summary>
	/// Replaces the current location with another one.
	/// </summary>
	/// <param name="url">The url of the resource.</param>
	@DOMNameAttribute
	public void replace(String url)
	{
		setHref(url);
	}
}
