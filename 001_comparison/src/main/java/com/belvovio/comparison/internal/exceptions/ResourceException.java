/*
 * Empty PageSetup subclass; its only constructor is the implicit no-argument one.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;

@KeepName
public class ResourceException extends PageSetup
{
}
