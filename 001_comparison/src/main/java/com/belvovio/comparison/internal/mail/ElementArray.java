/*
 * Fixes GenericHolder's element type to Element2 and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ElementArray extends GenericHolder<Element2> {
}
