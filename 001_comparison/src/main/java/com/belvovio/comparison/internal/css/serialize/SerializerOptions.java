package com.belvovio.comparison.internal.css.serialize;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriterFactory;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.NodeWriterFactory;

/**
 * By default the base URI is the current directory, nodes are written as HTML, and auto resolve is
 * off.
 */
public class SerializerOptions {

	private ResourceKey key;
	private ResourceLinkResolver linkResolver;
	private boolean local;
	private NodeWriterFactory writerFactory;
	private boolean autoResolve;
	private DomDocument document;
	private String baseUri;

	/**
	 * Creates a new instance of the options for serialization.
	 */
	public SerializerOptions() {
		setBaseUri(Directory.getCurrentDirectory());
		setWriterFactory(new HtmlNodeWriterFactory());
		setAutoResolve(false);
	}

	/**
	 * When non-null, VisitorContext uses this key in place of the one derived from the serialized
	 * object.
	 */
	public ResourceKey getKey() {
		return key;
	}

	public ResourceLinkResolver getLinkResolver() {
		return linkResolver;
	}

	/**
	 * Sets the link resolver.
	 */
	public void setLinkResolver(ResourceLinkResolver value) {
		// A non-null resolver is used as given, and auto resolve is then ignored.
		linkResolver = value;
	}

	/**
	 * Gets a value that indicates if the serialization is in local mode.
	 */
	public boolean isLocal() {
		return local;
	}

	/**
	 * Sets a value that indicates if the serialization is in local mode.
	 */
	public void setLocal(final boolean value) {
		local = value;
	}

	/**
	 * Gets the writer factory to use.
	 */
	public NodeWriterFactory getWriterFactory() {
		return writerFactory;
	}

	/**
	 * Sets the factory to create node writers. By default this is the
	 * HtmlNodeWriterFactory.
	 */
	public void setWriterFactory(final NodeWriterFactory value) {
		writerFactory = value;
	}

	/**
	 * Gets a value that indicates if the serializer should automatically resolve the links.
	 */
	public boolean isAutoResolve() {
		return autoResolve;
	}

	/**
	 * Sets a value that indicates if the serializer should automatically resolve the links.
	 */
	public void setAutoResolve(final boolean value) {
		autoResolve = value;
	}

	/**
	 * Must be non-null when auto resolve is on and no resolver is set, because VisitorContext asks
	 * it for the ResourceProvider service.
	 */
	public DomDocument getDocument() {
		return document;
	}

	/**
	 * Under auto resolve this is both the temporary file location and the resolver's base URI.
	 */
	public String getBaseUri() {
		return baseUri;
	}

	/**
	 * Sets the base URI.
	 */
	public void setBaseUri(String value) {
		baseUri = value;
	}
}
