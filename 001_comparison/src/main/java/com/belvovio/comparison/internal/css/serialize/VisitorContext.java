package com.belvovio.comparison.internal.css.serialize;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.shared.markup.html.impl.saving.StreamSaver;
import com.belvovio.comparison.internal.css.visit.NodeVisitor;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;
import com.belvovio.comparison.internal.storage.TempFileFactory;

/**
 * The class holding additional context information for the visitor.
 */
public class VisitorContext implements Disposable {

	private VisitorContext root;
	private ResourceLinkResolver linkResolver;
	private NodeVisitor visitor;
	private Disposable resource;
	private boolean local;

	/**
	 * Creates a new context from the style sheet.
	 */
	public VisitorContext(final CssStyleSheet stylesheet, final RenderEnvironment baseUrl, final SerializerOptions configuration) {
		this(baseUrl, configuration, keyFromSheet(stylesheet));
	}

	/**
	 * Creates a new context from the node list.
	 */
	public VisitorContext(final CssNodeList nodes, final RenderEnvironment baseUrl, final SerializerOptions configuration) {
		this(baseUrl, configuration, keyFromList(nodes));
	}

	/**
	 * Creates a new context from the node.
	 */
	public VisitorContext(final CssNode node, final RenderEnvironment baseUrl, final SerializerOptions configuration) {
		this(baseUrl, configuration, keyFromNode(node));
	}

	/**
	 * Creates a new context from the declaration.
	 */
	public VisitorContext(final CssStyleDeclaration declaration, final RenderEnvironment baseUrl,
			final SerializerOptions configuration) {
		this(baseUrl, configuration, keyFromDeclaration(declaration));
	}

	/**
	 * Creates a new context from the configuration.
	 */
	public VisitorContext(final RenderEnvironment baseUrl, final SerializerOptions configuration) {
		this(baseUrl, configuration, null);
	}

	/**
	 * The visitor always comes from the writer factory. A resolver is built only when none is
	 * supplied and auto resolve is on. In that case the options must carry a document, because it
	 * supplies the ResourceProvider service.
	 */
	private VisitorContext(final RenderEnvironment baseUrl, final SerializerOptions configuration,
			final ResourceKey defaultResourceKey) {
		root = this;
		setLocal(configuration.isLocal());
		visitor = configuration.getWriterFactory().createFragmentWriter(configuration, baseUrl);

		if (configuration.getLinkResolver() == null && configuration.isAutoResolve()) {
			linkResolver = configuration.getDocument().getService(ResourceProvider.class)
					.getStatus(configuration.getDocument());

			// A key set on the options takes precedence over the key derived from the serialized
			// object, which may be null.
			final ResourceKey key = configuration.getKey() != null ? configuration.getKey()
					: defaultResourceKey;
			// The registered resource belongs to this context and is released in dispose.
			resource = linkResolver.addResource(key);
			linkResolver.getState().setSaver(new StreamSaver(new TempFileFactory(configuration.getBaseUri(), null)));
			linkResolver.getState().setBaseUri(configuration.getBaseUri());
		} else {
			linkResolver = configuration.getLinkResolver();
		}
	}

	/**
	 * A copy shares the root's resolver and visitor. Its local flag starts false because it is not
	 * copied, and its resource stays null.
	 */
	private VisitorContext(final VisitorContext other) {
		root = other.root;
	}

	/**
	 * Uses the sheet's href when present. Without one, it uses the owner sheet's source location,
	 * or null if there is no owner sheet.
	 */
	private static ResourceKey keyFromSheet(final CssStyleSheet stylesheet) {
		return stylesheet.getHref() == null
				? stylesheet.getOwnerSheet() == null ? null : stylesheet.getOwnerSheet().source.getLocation()
				: new ResourceKey(stylesheet.getHref());
	}

	private static ResourceKey keyFromList(final CssNodeList nodes) {
		// Only the first node decides the key. An empty list gives null.
		return nodes.getLength() != 0 ? keyFromNode(nodes.getNode(0)) : null;
	}

	private static ResourceKey keyFromNode(final CssNode node) {
		return node.getOwnerDocument() == null ? null : keyFromSheet(node.getOwnerDocument());
	}

	private static ResourceKey keyFromDeclaration(CssStyleDeclaration declaration) {
		return declaration.getParentNode() == null ? null : keyFromNode(declaration.getParentNode());
	}

	/**
	 * Gets the link resolver.
	 */
	public ResourceLinkResolver getLinkResolver() {
		// Reads through root, so copies see the root's values. dispose sets root to null, so
		// getters fail after disposal.
		return root.linkResolver;
	}

	/**
	 * Gets the node visitor to use.
	 */
	public NodeVisitor getVisitor() {
		return root.visitor;
	}

	/**
	 * Gets a value that indicates if results should be in local mode.
	 */
	public boolean isLocal() {
		return local;
	}

	/**
	 * Sets a value that indicates if results should be in local mode.
	 */
	public void setLocal(boolean value) {
		local = value;
	}

	/**
	 * Creates a copy of this context.
	 */
	public VisitorContext copy() {
		return new VisitorContext(this);
	}

	/**
	 * Releases the context's resources.
	 */
	@Override
	public void dispose() {
		// Only a context that registered a resource through auto resolve releases one. Disposing a
		// copy never affects the root.
		root = null;
		linkResolver = null;
		visitor = null;

		if (resource != null) {
			resource.dispose();
			resource = null;
		}
	}
}
