/*
 * Binds GenericHolder to byte arrays and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class BytesHolder extends GenericHolder<byte[]> {
}
