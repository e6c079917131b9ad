/*
 * Adapts the XFA image lookup to the URI resolver callback: resolve passes the base URI and
 * resource info to the owning collection, whose owner field must be set before use.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.formfields.ResourceResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;

class FormFieldCollection$1 extends ResourceResolver.UriStreamResolver {

    FormFieldCollection owner;

    @Override
    public Stream resolve(Uri baseUri, ResourceInfo info) {
        return FormFieldCollection.resolveXfaImage(owner, baseUri, info);
    }
}
