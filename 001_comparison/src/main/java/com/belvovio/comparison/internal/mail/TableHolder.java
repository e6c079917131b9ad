/*
 * Binds GenericHolder to Declaration and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class TableHolder extends GenericHolder<Declaration> {
}
