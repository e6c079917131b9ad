package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.StringUtils;

/**
 * XMP element with a namespace declaration; defaults to the xmp namespace.
 */
public final class XmpRootElement extends XmpElement
{
	/**
	 * Creates a node with the given name.
	 *
	 * @param name The namespace declaration or element name.
	 */
	public XmpRootElement(String name)
	{
		super(name);
	}

	/**
	 * Creates a node with the default xmp namespace declaration.
	 */
	public XmpRootElement()
	{
		// The name is a whole namespace declaration for the xmp prefix, not a bare tag.
		super(StringUtils.concat(new String[] { "xmlns:", "xmp", "=\"",  "http://ns.adobe.com/xap/1.0/", "\"" }));
	}
}
