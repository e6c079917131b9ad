/*
 * Adds nothing to ExtensionStub; every behaviour is inherited from it.
 */
package com.belvovio.comparison.internal.mail;

class QuitCommand extends ExtensionStub
{
}
