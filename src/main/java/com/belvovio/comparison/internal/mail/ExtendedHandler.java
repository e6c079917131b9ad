/*
 * Extends AbstractCloseableResource and declares ValueMarker, adding no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtendedHandler extends AbstractCloseableResource implements ValueMarker
{
}
