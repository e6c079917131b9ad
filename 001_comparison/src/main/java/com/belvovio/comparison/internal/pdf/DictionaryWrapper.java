/*
 * Thin Rendition subclass; its package-private constructor only passes the dictionary to the
 * superclass.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

public final class DictionaryWrapper extends Rendition
{
    DictionaryWrapper(ArtifactFactory dictionary)
    {
        super(dictionary);
    }
}
