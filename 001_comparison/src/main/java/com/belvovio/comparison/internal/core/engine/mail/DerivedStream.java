/*
 * Extends BaseStream without adding or overriding any members.
 */
package com.belvovio.comparison.internal.core.engine.mail;

class DerivedStream extends BaseStream {

}
