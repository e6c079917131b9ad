/*
 * Fixes GenericHolder's element type to Element2 and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ElementQueue extends GenericHolder<Element2> {
}
