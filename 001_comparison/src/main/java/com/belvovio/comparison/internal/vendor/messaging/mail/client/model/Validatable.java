/*
 * Contract for objects that check their own state and report any problem by throwing an exception.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.model;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.schema.error.validation.checked.ValidationException;

public interface Validatable {

	/**
	 * Callers must handle ValidationException and also any other checked exception.
	 */
	void validate() throws ValidationException, Exception;
}
