/*
 * Holds what a CSS parse needs from its document: the owner, a language, an int mode, and a
 * metadata provider and base URI that are fetched lazily. Both lazy values are computed from the
 * owner only when first requested, so building a context does not touch the document's services.
 * URIs are resolved through the metadata provider against the base URI. withUri builds a child
 * context whose base is a URI resolved this way, while the owner, language and mode stay the same.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.vendor.markup.html.impl.functional.Supplier;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

public class CssParserContext {
    
    private static final KeywordList HTML401_PUBLIC_ID;
    private int mode;
    private DomDocument owner;
    private String language;
    private Lazy<MetadataProvider> lazyContext;
    private Lazy<ResourceKey> lazyBaseUri;

    static {
        HTML401_PUBLIC_ID = new KeywordList("-//W3C//DTD HTML 4.01//EN");
    }
    
    public CssParserContext(final DomDocument owner, final String language, final int mode) {
        this.setOwner(owner);
        this.setLanguage(language);
        this.setMode(mode);
        // The provider lookup on the owner is deferred until getContext calls getValue, which
        // happens on the first URI resolution.
        this.lazyContext = new Lazy<MetadataProvider>(new Supplier() {
            public MetadataProvider metadata() {
                return owner.getService(MetadataProvider.class);
            }

            @Override
            public Object invoke() {
                return this.metadata();
            }
        });
        // Default base: the document context's base URI, wrapped in a ResourceKey when getBaseUri
        // first asks for it.
        this.lazyBaseUri = new Lazy<ResourceKey>(new Supplier() {
            public ResourceKey baseUri() {
                return new ResourceKey(owner.getDocumentContext().getBaseURI());
            }

            @Override
            public Object invoke() {
                return this.baseUri();
            }
        });
    }
    
    /**
     * Runs the public constructor and then replaces its base URI supplier. The child therefore
     * never reads the document's base URI and returns the given key instead.
     */
    private CssParserContext(final DomDocument owner, final ResourceKey baseUri, final String language, final int mode) {
        this(owner, language, mode);
        this.lazyBaseUri = new Lazy<ResourceKey>(new Supplier() {
            public ResourceKey baseUri() {
                return baseUri;
            }

            @Override
            public Object invoke() {
                return this.baseUri();
            }
        });
    }
    
    /**
     * The child keeps this context's owner, language and mode. Its base is uri resolved against
     * this context's base, so later resolutions in the child start from that resolved location.
     */
    public CssParserContext withUri(final String uri) {
        return new CssParserContext(this.getOwner(), this.resolveUri(uri), this.getLanguage(), this.getMode());
    }
    
    public DomDocument getOwner() {
        return this.owner;
    }

    private void setOwner(final DomDocument owner) {
        this.owner = owner;
    }

    public int getMode() {
        return this.mode;
    }

    private void setMode(final int value) {
        this.mode = value;
    }

    public String getLanguage() {
        return this.language;
    }

    private void setLanguage(final String value) {
        this.language = value;
    }

    public ResourceKey getBaseUri() {
        return this.lazyBaseUri.getValue();
    }

    public FullLayoutService getSettings() {
        return this.getOwner().getConfig();
    }

    public ResourceKey resolveUri(final String uri) {
        return this.resolveAgainst(this.getBaseUri(), uri);
    }

    /**
     * Resolution is done by the metadata provider's resolver, with the caller choosing the base.
     * resolveUri passes this context's base.
     */
    public ResourceKey resolveAgainst(final ResourceKey baseUri, final String uri) {
        return this.getContext().getMetadata().resolve(baseUri, uri);
    }

    /**
     * Any document state other than 1 counts as quirks mode.
     */
    public boolean isQuirksMode() {
        return this.getOwner().getDocumentContext().getState() != 1;
    }

    private MetadataProvider getContext() {
        return this.lazyContext.getValue();
    }


}
