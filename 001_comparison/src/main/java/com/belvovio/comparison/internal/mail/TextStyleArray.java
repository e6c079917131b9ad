/*
 * Fixes GenericHolder's element type to TextStyleHolder and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class TextStyleArray extends GenericHolder<TextStyleHolder> {
}
