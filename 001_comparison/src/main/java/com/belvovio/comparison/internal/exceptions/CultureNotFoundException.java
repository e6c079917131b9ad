/*
 * Exception raised when the resources for a required culture are missing; its only constructor
 * fixes the message, so every instance carries the same text.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;

@KeepName
public class CultureNotFoundException extends LoadOptions2
{
    public CultureNotFoundException()
    {
        super("The assembly does not contain the resources for the required culture.");
    }
}
