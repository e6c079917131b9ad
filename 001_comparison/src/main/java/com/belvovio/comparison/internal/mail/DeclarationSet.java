/*
 * Fixes GenericHolder's element type to Declaration and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class DeclarationSet extends GenericHolder<Declaration> {
}
