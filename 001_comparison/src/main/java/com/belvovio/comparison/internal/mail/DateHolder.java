/*
 * Binds GenericHolder to DisplayNamedEntity and declares nothing else.
 */
package com.belvovio.comparison.internal.mail;

class DateHolder extends GenericHolder<DisplayNamedEntity> {
}
