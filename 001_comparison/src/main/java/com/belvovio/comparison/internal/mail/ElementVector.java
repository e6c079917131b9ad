/*
 * Fixes GenericHolder's element type to Element2 and serves as the base of ElementList.
 */
package com.belvovio.comparison.internal.mail;

class ElementVector extends GenericHolder<Element2> {
}
