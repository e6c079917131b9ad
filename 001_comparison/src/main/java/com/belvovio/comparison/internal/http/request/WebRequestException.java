/*
 * Exception that carries an error number and an optional message; the no-argument form takes its
 * number from OdfParseException.getLastErrorCode().
 */
package com.belvovio.comparison.internal.http.request;

import com.belvovio.comparison.internal.system.SerializableAttribute;
import com.belvovio.comparison.internal.interop.OdfParseException;
import com.belvovio.comparison.internal.support.FormattedException;

@SerializableAttribute
public class WebRequestException extends FormattedException {
  private String message;

  public WebRequestException() {
    super(OdfParseException.getLastErrorCode());
  }

  public WebRequestException(int errorNumber, String message) {
    super(errorNumber, message);
    this.message = message;
  }

  @Override
  public String getMessage() {
    // A null message, from the no-argument constructor or passed in, falls back to the
    // superclass's message.
    return message != null ? message : super.getMessage();
  }
}
