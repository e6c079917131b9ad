package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * IccBadXformException exception
 **/
public class IccBadXformException extends ApplicationException
{

    /**
     * Initializes a new instance of the IccBadXformException class.    
     **/
    public IccBadXformException()
    {

    }

}
