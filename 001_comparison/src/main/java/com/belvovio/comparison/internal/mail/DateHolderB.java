/*
 * A second GenericHolder type over DisplayNamedEntity, with no members.
 */
package com.belvovio.comparison.internal.mail;

class DateHolderB extends GenericHolder<DisplayNamedEntity> {
}
