package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.exception.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.text.Encodings;

/**
 * Svg image base class.
 */
public class SvgImage implements ISvgImage
{
	/**
	 * Content is always held as bytes. The string constructors encode with the default encoding
	 * and getSvgContent decodes with the same one, so text round-trips only as far as that
	 * encoding can represent it.
	 */
	private byte[] svgData;
	private com.belvovio.comparison.internal.c.a.s.ResourceContext resourceContext;
	private IExternalResourceResolver resourceResolver;
	private String baseUri;

	/**
	 * Initializes new instance in memory from byte array.
	 *
	 * @param data
	 *            Bytes with svg content.
	*/
	public SvgImage(byte[] data) {
			this(data, null, null);
	}

	/**
	 * Initializes new instance in memory from string.
	 *
	 * @param svgContent
	 *            svg source string.
	*/
	public SvgImage(String svgContent) {
			this(svgContent, null, null);
	}

	/**
	 * Initializes new instance in memory from byte array. Uses resource
	 * resolver for resolving resources.
	 *
	 * @param data
	 *            Bytes with svg content.
	 * @param externalResResolver
	 *            External resource resolver.
	 * @param baseUri
	 *            Base URI to resolve relative links.
	*/
	public SvgImage(byte[] data, IExternalResourceResolver externalResResolver, String baseUri) {
			// A null argument throws ArgumentNullException. The array is stored as given, without
			// a copy, so later changes to it show through getSvgData.
			if (data == null) {
					throw new ArgumentNullException("data");
			}
			resourceResolver = externalResResolver;

			// The resolver and base URI also go into a ResourceContext, which is built once here
			// and exposed by getResourceContext.
			resourceContext = new com.belvovio.comparison.internal.c.a.s.ResourceContext(externalResResolver, baseUri);

			svgData = data;

			this.baseUri = baseUri;
	}

	/**
	 * Initializes new instance in memory from string. Uses resource resolver
	 * for resolving resources.
	 *
	 * @param svgContent
	 *            svg source string.
	 * @param externalResResolver
	 *            External resource resolver.
	 * @param baseUri
	 *            Base URI to resolve relative links.
	*/
	public SvgImage(String svgContent, IExternalResourceResolver externalResResolver, String baseUri) {
			if (svgContent == null) {
					throw new ArgumentNullException("svgContent");
			}
			resourceResolver = externalResResolver;

			resourceContext = new ResourceContext(externalResResolver, baseUri);

			svgData = Encodings.getDefault().getBytes(svgContent);

			this.baseUri = baseUri;
	}

	/**
	 * Gets svg document content.
	 *
	 * @return Svg document content.
	*/
	@Override
	public final byte[] getSvgData()
	{
			// Returns the stored array itself, not a copy.
			return svgData;
	}

	/**
	 * Gets svg file content.
	 *
	 * @return String representation of svg document.
	*/
	@Override
	public final String getSvgContent()
	{
			return Encodings.getDefault().getString(svgData);
	}

	final com.belvovio.comparison.internal.c.a.s.ResourceContext getResourceContext()
	{
			return resourceContext;
	}
}
