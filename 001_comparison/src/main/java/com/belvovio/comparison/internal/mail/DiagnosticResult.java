package com.belvovio.comparison.internal.mail;

import java.util.List;
import java.util.Map;

public class DiagnosticResult extends ByteStringConverter {
  public final Map<MessageItem, String> getMessages() {
    return messages;
  }

  public final Map<MessageItem, RuntimeException> getExceptions() {
    return exceptions;
  }

  public final List<MessageItem> getKeys() {
    return keys;
  }

  /**
   * Merges the entries of another result into this one.
   * 
   * @param results
   *            The diagnostic results object to be merged in.
   */
  @Override
  void mergeFrom(ByteStringConverter results) {
    if (results == null) {
      return;
    }

    if (results instanceof DiagnosticResult) {
      DiagnosticResult diagResults = (DiagnosticResult) results;
      getMessages().putAll(diagResults.getMessages());
      getExceptions().putAll(diagResults.getExceptions());
      getKeys().addAll(diagResults.getKeys());
    }
  }
}
