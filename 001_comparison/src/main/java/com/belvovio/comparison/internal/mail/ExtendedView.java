/*
 * Extends AbstractConnectionClient and declares TextElement, adding no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtendedView extends AbstractConnectionClient implements TextElement
{
}
