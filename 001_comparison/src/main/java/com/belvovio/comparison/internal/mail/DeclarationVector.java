/*
 * Fixes GenericHolder's element type to Declaration, like DeclarationSet, and adds no members.
 */
package com.belvovio.comparison.internal.mail;

class DeclarationVector extends GenericHolder<Declaration> {
}
