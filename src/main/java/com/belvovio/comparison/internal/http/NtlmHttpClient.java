package com.belvovio.comparison.internal.http;

import java.io.IOException;

/**
 * Optional capability for clients that support NTLM authentication against the
 * target endpoint.
 */
public interface NtlmHttpClient extends HttpClient {

  /**
   * Executes a NTLM-authenticated request.
   *
   * @param request request description
   * @param domain NTLM domain (may be {@code null})
   * @param username NTLM username
   * @param password NTLM password
   * @return response value
   * @throws IOException on transport failure
   */
  HttpResponse executeNtlm(HttpRequest request, String domain, String username, String password) throws IOException;
}
