/*
 * ResponseCollection of MessagePart items; the package-private constructor limits creation to this
 * package.
 */
package com.belvovio.comparison.internal.mail;

public final class MessagePartSerializer extends ResponseCollection<MessagePart> {
	MessagePartSerializer() {
	}
}
