/*
 * Builds a NamedRecordBase whose argument is the entity name passed through
 * MailboxNameCodec.encodeMailboxName.
 */
package com.belvovio.comparison.internal.mail;

class NamedRecord extends NamedRecordBase {
	public NamedRecord(Connection2 connection, String entity) {
		super(StringDecoder.decode(new byte[]{}), connection, MailboxNameCodec.encodeMailboxName(entity));
	}	
}
