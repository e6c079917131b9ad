/*
 * Takes everything from ElementVector, so it holds Element2 items and adds no members.
 */
package com.belvovio.comparison.internal.mail;

class ElementList extends ElementVector {
}
