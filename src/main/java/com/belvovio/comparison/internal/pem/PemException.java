/*
 * IOException subtype that PemObjectGenerator.generate may throw; getCause reads its own private
 * field.
 */
package com.belvovio.comparison.internal.pem;

import java.io.IOException;

public class PemException
    extends IOException
{
    private Throwable cause;

    public Throwable getCause()
    {
        return cause;
    }
}
