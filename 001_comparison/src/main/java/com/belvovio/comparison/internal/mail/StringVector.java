/*
 * Fixes GenericHolder's element type to String and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class StringVector extends GenericHolder<String> {
}
