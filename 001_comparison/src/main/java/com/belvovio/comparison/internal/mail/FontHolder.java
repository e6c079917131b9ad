/*
 * Binds GenericHolder to DocumentPermissions and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class FontHolder extends GenericHolder<DocumentPermissions> {
}
