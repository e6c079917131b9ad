/*
 * Factory that returns a FileWebRequest for the given URI, whose constructor rejects any scheme
 * other than file.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Uri;

class FileWebRequestCreator implements IWebRequestCreate
{
    @Override
    public WebRequest create(Uri uri)
    {
        return new FileWebRequest(uri);
    }
}
