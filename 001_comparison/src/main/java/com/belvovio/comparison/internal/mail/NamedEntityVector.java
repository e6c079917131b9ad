/*
 * Fixes GenericHolder's element type to NamedEntity and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class NamedEntityVector extends GenericHolder<NamedEntity> {
}
