/*
 * Extends BaseRecord without adding or overriding any members.
 */
package com.belvovio.comparison.internal.core.engine.mail;

class ExtendedRecord extends BaseRecord {
}
