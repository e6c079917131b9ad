/*
 * The argument type for StreamHandler.invoke; it adds nothing to EmptyToken.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;

public class StreamArgs extends EmptyToken {
}
