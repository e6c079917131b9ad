package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;

/**
 * Supplies credentials for a request and an authentication scheme name.
 */
public interface CredentialFactory {
	NetworkCredentials create(StreamReader request,String authType);
}
