/*
 * Binds GenericHolder to PackageDocument and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ByteHolder extends GenericHolder<PackageDocument> {
}
