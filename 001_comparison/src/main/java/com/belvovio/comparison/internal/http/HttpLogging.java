/*
 * Holds only a static class logger in a final class whose private constructor prevents instances.
 */
package com.belvovio.comparison.internal.http;

import com.belvovio.comparison.internal.shared.lib.support.logging.core.Logger2;
import com.belvovio.comparison.internal.shared.lib.support.logging.core.LoggerFactory;

public final class HttpLogging {
  private static final Logger2 LOG = LoggerFactory.getLogger(HttpLogging.class);

  private HttpLogging() {}
}
