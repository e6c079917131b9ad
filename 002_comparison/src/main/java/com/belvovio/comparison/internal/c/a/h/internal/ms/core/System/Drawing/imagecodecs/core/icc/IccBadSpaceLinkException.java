package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * IccBadSpaceLinkException exception
 **/
public class IccBadSpaceLinkException extends ApplicationException
{

    /**
     * Initializes a new instance of the IccBadSpaceLinkException class.    
     **/
    public IccBadSpaceLinkException()
    {

    }
}
