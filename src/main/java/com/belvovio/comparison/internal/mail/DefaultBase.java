/*
 * Subclass of AbstractPlaceholder that declares no members of its own and inherits everything.
 */
package com.belvovio.comparison.internal.mail;

public class DefaultBase extends AbstractPlaceholder
{
}
