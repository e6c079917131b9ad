/*
 * A third GenericHolder type over DisplayNamedEntity, with no members.
 */
package com.belvovio.comparison.internal.mail;

class DateHolderC extends GenericHolder<DisplayNamedEntity> {
}
