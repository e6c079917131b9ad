/*
 * Supplies NetworkCredentials for a given request and authentication type.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;

public interface CredentialFactory {
	NetworkCredentials create(StreamReader request,String authType);
}
