/*
 * Fixes GenericHolder's element type to PackageDocument and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class PackageDocumentVector extends GenericHolder<PackageDocument> {
}
