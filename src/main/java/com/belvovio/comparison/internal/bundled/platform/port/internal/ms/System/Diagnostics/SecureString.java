/*
 * Declares an empty SecureString class that holds no data and offers no methods.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

public class SecureString {
}
