/*
 * Exception for a culture whose satellite assembly is missing; its single constructor always
 * supplies the same message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;

@KeepName
public class SatelliteAssemblyException extends LoadOptions2
{
    public SatelliteAssemblyException()
    {
        super("The satellite assembly was not found for the required culture.");
    }
}
