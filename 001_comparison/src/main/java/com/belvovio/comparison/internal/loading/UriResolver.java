package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.resources.ImageResource;

/**
 * Allows you to work with URI in custom manner
 */
public interface UriResolver {
	/**
	 * Allows you to change URI in custom manner.
	 *
	 * @param uri         Input URI (can be relative path)
	 * @param baseUri     Base URI from source document
	 * @param fallbackUri Fallback URI that is treated as base URI for relative path if the baseUri parameter is null. Can be null
	 * @return Result converted uri.
	 */
	ImageResource resolveUri(String uri, String baseUri, String fallbackUri);
}
