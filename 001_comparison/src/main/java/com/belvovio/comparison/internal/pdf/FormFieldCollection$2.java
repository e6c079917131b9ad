/*
 * Resolver callback that forwards each string location to the owning collection's getStream; the
 * owner field must be set before resolve is called.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.formfields.ResourceResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class FormFieldCollection$2 extends ResourceResolver.StringStreamResolver {

    FormFieldCollection owner;

    @Override
    public Stream resolve(String location) {
        return owner.getStream(location);
    }
}
