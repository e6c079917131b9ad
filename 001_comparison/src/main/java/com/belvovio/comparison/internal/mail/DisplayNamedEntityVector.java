/*
 * Fixes GenericHolder's element type to DisplayNamedEntity and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class DisplayNamedEntityVector extends GenericHolder<DisplayNamedEntity> {
}
