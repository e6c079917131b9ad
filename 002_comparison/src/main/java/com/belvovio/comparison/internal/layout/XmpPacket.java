package com.belvovio.comparison.internal.layout;

/**
 * Namespace declaration together with its XMP root element.
 */
public final class XmpPacket
{
	/**
	 * The XMP namespace declaration.
	 */
	private String namespace = "xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"";

	/**
	 * Root XMP element for this packet.
	 */
	public XmpRootElement rootElement = null;

	/**
	 * Creates a packet with the default namespace.
	 */
	public XmpPacket()
	{
		// The root element is named by the default pdf namespace declaration.
		rootElement = new XmpRootElement(namespace);
	}

	/**
	 * Creates a packet using a custom namespace declaration.
	 *
	 * @param name The XMP namespace declaration.
	 */
	public XmpPacket(String name)
	{
		namespace = name;
		// Whatever declaration is passed becomes the root element's name; applyDocumentInfo passes
		// an xmpItems key.
		rootElement = new XmpRootElement(namespace);
	}
}
