/*
 * A FormattedException subtype with no members, marked with the Serializable annotation.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.library.mail.runtime.lang.Serializable;

@Serializable
public class ValidationException extends FormattedException {
}
