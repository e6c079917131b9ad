package com.belvovio.comparison.internal.dom.serializer;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.impl.platform.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.masks.NodeMasks;
import com.belvovio.comparison.internal.engine.core.html.impl.domls.FilterChain;
import com.belvovio.comparison.internal.shared.markup.html.impl.saving.StreamSaver;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.storage.TempFileFactory;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;

/**
 * The root context owns all state. Copies made per child keep only a link to the root, and their
 * getters read through it.
 */
public class TraversalContext implements Disposable {
    private Disposable resource; private TraversalContext root; private NodeFilter filter; private HtmlNodeWriter handler; private boolean preserveWhitespace; private ResourceLinkResolver linkResolver; private boolean indented; private boolean skipped;

    public TraversalContext(Node2 node, RenderEnvironment target, SerializerOptions options) {
        Pair pair = new Pair<>(options.getFilter(), options.getOptions().createNodeWriter(node, options, target));
        // This handle is disposed as soon as the resolver is set up, even when setup throws.
        Disposable disposable = (Disposable) ((Func3) ContextStore.getValue("Func4<Document, DOMSerializationSettings, EditableTuple<ILSSerializerFilter, DOMWriter>, IDisposable>")).invoke(node.ownerDocument, options, pair);
        try {
            // Without a caller-given writer, a resolver is built from the document's services. Its
            // registered resource is owned here and released in dispose.
            if (options.getWriter( ) == null) {
                this.linkResolver = node.ownerDocument.getServices( ).getService(ResourceProvider.class).createResolver(node.ownerDocument.getContext( ));
                this.resource = this.linkResolver.addResource(node.ownerDocument.getResource( ));
                // The output path reaches the resolver state only when indenting.
                if (options.isIndented( )) {
                    this.linkResolver.getState( ).withOutputPath(options.getOutputPath( ));
                }
                this.linkResolver.getState( ).setSerializer(new StreamSaver(new TempFileFactory(options.getOutputPath( ), null)));
            }
            else {
                this.linkResolver = options.getWriter( );
            }
        }
        finally {
            if (disposable != null) {
                disposable.dispose( );
            }
        } this.indented = options.isIndented( );
        this.root = this;
        this.filter = (NodeFilter) pair.getFirst( );
        // With this setting, script elements are filtered out after the caller's filter, or on
        // their own if there is no filter.
        if (this.linkResolver.getState( ).getSettings( ).getJavaScript( ) == 2) {
            if (this.filter != null) {
                this.filter = new FilterChain(this.filter, new SkipMarkedElementFilter( ));
            }
            else {
                this.filter = new SkipMarkedElementFilter( );
            }
        }
        this.preserveWhitespace = options.isPreserveWhitespace( );
        this.handler = (HtmlNodeWriter) pair.getSecond( );
    }

    /**
     * Copies own no resource, so disposing one never releases the root's.
     */
    private TraversalContext(TraversalContext parent) {
        this.root = parent.root;
    }

    public boolean isSkipped( ) {
        return this.skipped;
    }

    public void setSkipped(boolean value) {
        this.skipped = value;
    }

    public com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter getHandler( ) {
        return this.root.handler;
    }

    public boolean isPreserveWhitespace( ) {
        return this.root.preserveWhitespace;
    }

    public boolean isIndented( ) {
        return this.root.indented;
    }

    public com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver getWriter( ) {
        return this.root.linkResolver;
    }

    private NodeFilter getFilter( ) {
        return this.root.filter;
    }

    public TraversalContext copy( ) {
        return new TraversalContext(this);
    }

    public short acceptNode(Node2 node) {
        if (getFilter( ) == null) {
            return 1;
        }
        long mask = NodeMasks.getMask(node);
        // Node types outside the filter's mask are accepted, not skipped.
        if ((getFilter( ).getWhatToShow( ) & mask) == 0L) {
            return 1;
        }
        return getFilter( ).acceptNode(node);
    }


    @Override
    public void dispose( ) {
        // After dispose the getters fail, since root is null. Child copies are disposed before the
        // root because the walk finishes first.
        if (this.resource != null) {
            this.resource.dispose( );
            this.resource = null;
        }
        this.filter = null;
        this.root = null;
        this.handler = null;
        this.linkResolver = null;
    }
}
