/*
 * Fixes GenericHolder's element type to TextStyleHolder, like TextStyleArray, and adds no members.
 */
package com.belvovio.comparison.internal.mail;

class TextStyleVector extends GenericHolder<TextStyleHolder> {
}
