/*
 * Wraps loaded resource bytes, passing the array directly to the base result class.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.loading.BaseResourceLoadingResult;

public class ResourceLoadingResult extends BaseResourceLoadingResult
{
    public ResourceLoadingResult(byte[] data)
    {
        super(data);
    }
}
