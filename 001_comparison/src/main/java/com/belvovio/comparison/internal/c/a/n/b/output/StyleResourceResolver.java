/*
 * Resolves DTD references through the built-in XHTML DTD catalog before falling back to the base
 * resolver.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.resolvers.ResourceResolverBase;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StyleContext;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StyleValue;
import com.belvovio.comparison.internal.c.a.n.b.io.ByteSource;

public class StyleResourceResolver extends ResourceResolverBase {
    @Override
    public StyleValue resolve(StyleValue styleValue, String str) {
        // A public id known to the catalog is mapped to its catalog URL; any other id is passed
        // unchanged to ResourceResolverBase.
        String urlForResource = XhtmlDtdCatalog.DtdResolver.urlForPublicId(str);
        if (urlForResource != null) {
            return new StyleValue(urlForResource);
        }
        return super.resolve(styleValue, str);
    }

    @Override
    public Object getEntity(StyleValue styleValue, String str, StyleContext styleContext) {
        // Entities are loaded only from the catalog, by the value's string form. When the catalog
        // has nothing, null is returned and the base class is not consulted.
        ByteSource loadResource = XhtmlDtdCatalog.DtdResolver.loadResource(styleValue.toString());
        if (loadResource != null) {
            return loadResource;
        }
        return null;
    }
}
