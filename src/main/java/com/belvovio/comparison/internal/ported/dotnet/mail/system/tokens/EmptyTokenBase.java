/*
 * Subclass of EmptyToken that adds no members of its own.
 */
package com.belvovio.comparison.internal.ported.dotnet.mail.system.tokens;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;

public class EmptyTokenBase extends EmptyToken
{
}
