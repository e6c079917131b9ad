/*
 * Turns a URI string into an image resource through three stages tried in order. An inline data
 * URI with an image type and base64 encoding is decoded directly. Otherwise a custom
 * ContentSource, when set, handles the request alone. Failing both, the URI is made absolute
 * against the base or fallback base and fetched through the UrlResolver chain; buildUri is the
 * helper that joins a fallback base and a path.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.common.ContentSource;
import com.belvovio.comparison.internal.common.ResourceRequest;
import com.belvovio.comparison.internal.common.StyleNode;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.regex.ColorMatch;
import com.belvovio.comparison.internal.regex.Regex;
import com.belvovio.comparison.internal.resources.ByteStream;
import com.belvovio.comparison.internal.resources.ImageResource;
import com.belvovio.comparison.internal.resources.PathUtils;
import com.belvovio.comparison.internal.system.array.AssociatedPerson;
import com.belvovio.comparison.internal.system.array.Layer;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.resolvers.UrlResolver;

/**
 * Resolves URIs to image resources
 */
public class ImageResolver implements UriResolver {
	private UrlResolver resolverChain = new UrlResolver();
	private boolean trustedSource = false;
	private ContentSource imageLoader;

	/**
	 * Returns the image data handler
	 */
	public final ContentSource getImageLoader() {
		return imageLoader;
	}

	/**
	 * Initializes an instance of the ImageResolver class.
	 */
	public ImageResolver() {
		this(false);
	}

	/**
	 * Initializes a new instance of the <see cref="ImageResolver"/> class
	 *
	 * @param trustedSource flag indicating whether available image source can be trusted
	 */
	public ImageResolver(boolean trustedSource) {
		this.trustedSource = trustedSource;
	}

	/**
	 * Builds a URI from an optional base and a path
	 *
	 * @param baseUri Path to document
	 * @param path    Path
	 * @return the URI
	 */
	public static AssociatedPerson buildUri(String baseUri, String path) {
		AssociatedPerson uri;
		// A null or empty base leaves the path unchanged; for example, base "docs" and path
		// "a.png" are joined by PathUtils.combine, while base "" gives just "a.png".
		if (baseUri != null && baseUri.length() > 0) {
			uri = new AssociatedPerson(PathUtils.combine(baseUri, path));
		} else {
			uri = new AssociatedPerson(path);
		}
		return uri;
	}

	/**
	 * @param uri             Input URI (can be relative path)
	 * @param baseUri         Base URI from source document
	 * @param fallbackBaseUri base used when baseUri is empty and uri is not http
	 * @return Result converted uri
	 */
	@Override
	public final ImageResource resolveUri(String uri, String baseUri, String fallbackBaseUri) {
		// Base64 data URI
		ColorMatch match = Regex.match(uri, "data:([\\w/]+);(\\w+),(.*)", 0x42);
		// Group 1 is the media type, group 2 the encoding and group 3 the payload, so
		// "data:image/png;base64,..." gives "image/png" and "base64". A match that is not an image
		// or not base64 falls through to the later stages.
		if (match.isSuccess()) {
			String type = match.getGroups().get(1).getValue();
			String encoding = match.getGroups().get(2).getValue();
			String data = match.getGroups().get(3).getValue();
			// inline image
			if (StringUtil.indexOf(type, "image") != -1) {
				if ("base64".equals(encoding)) {
					return new ByteStream(Layer.fromBase64(data));
				}
			}
		}

		// resolve custom loader (if any)
		if (imageLoader != null) {
			// With a loader set, its answer is final: missing data yields null and the resolver
			// chain is not tried.
			StyleNode resData = imageLoader.load(this, new ResourceRequest(uri));
			if (resData.getData() == null) {
				return null;
			}
			return new ByteStream(resData.getData());
		}

		AssociatedPerson resolved;
		// A non-empty base always wins. The fallback base is used only when the base is empty and
		// the URI is empty or does not start with "http"; "https" URIs also start with "http" and
		// are kept as they are.
		if (baseUri != null && baseUri.length() > 0) {
			resolved = resolverChain.resolveUri(new AssociatedPerson(baseUri), uri);
		} else {
			if (StringUtil.isNullOrEmpty(uri) || !StringUtil.startsWith(uri, "http")) {
				resolved = buildUri(fallbackBaseUri, uri);
			} else {
				resolved = new AssociatedPerson(uri);
			}
		}
		return (ImageResource) resolverChain.getEntity(resolved, null, TypeChecks.typeOf(ImageResource.class));
	}

	/**
	 * Sets the external image data handler
	 */
	public final void setImageLoader(ContentSource value) {
		imageLoader = value;
	}
}
