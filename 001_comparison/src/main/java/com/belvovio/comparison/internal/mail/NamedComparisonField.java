/*
 * Adds nothing to ComparisonField; its package-private constructor forwards the field name and
 * message.
 */
package com.belvovio.comparison.internal.mail;

public final class NamedComparisonField extends ComparisonField {

	NamedComparisonField(String fieldName, MailMessage3 message) {
		super (fieldName, message);
	}
	
}
