/*
 * Holds a base URI, load options and source resource, and builds a DefaultDocumentReader from
 * them. A null options argument is replaced with options from fresh default EngineSettings before
 * the reader is created.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.parsing.DocumentReader;
import com.belvovio.comparison.internal.resources.ImageResource;
import com.belvovio.comparison.internal.visitors.DefaultDocumentReader;

/**
 * Represents a document loader
 */
public class ResourceHandle {
	private String baseUri = null;
	private ImageResource uriResolver = null;
	private LoadOptions2 options = null;
	private DefaultDocumentReader loader = null;

	/**
	 * Initializes a new instance of the <see cref="ResourceHandle"/> class
	 *
	 * @param baseUri     input string indicating the source document path
	 * @param options     load options; default options are created when null
	 * @param uriResolver the source resource
	 */
	public ResourceHandle(String baseUri, LoadOptions2 options, ImageResource uriResolver) {
		this.baseUri = baseUri;
		this.options = options;
		if (this.options == null) {
			// Each handle gets its own new settings instance here, not a shared one.
			this.options = EngineSettings.create().createOptions();
		}
		this.uriResolver = uriResolver;
		// The reader is built eagerly here, and getLoader rebuilds it only if loader is null.
		initLoader();
	}

	/**
	 * Initializes the document loader
	 */
	private void initLoader() {
		loader = new DefaultDocumentReader(this.baseUri, options, uriResolver);
	}

	/**
	 * Returns the document reader, creating it if needed
	 */
	public final DocumentReader getLoader() {
		if (loader == null) {
			initLoader();
		}
		return loader;
	}
}
