/*
 * Answers NTLM-style challenge rounds by keeping one SecurityContext per connection object in a
 * shared table. Each base64 server challenge is fed into that connection's context, and the
 * context's output is returned base64-encoded. The host from setHost is read only when a
 * connection's context is first built, so it must be set before that connection's first login. The
 * table is guarded by its own monitor, so concurrent logins are serialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.runtime.auth.SecurityContext;
import com.belvovio.comparison.internal.runtime.auth.SecurityContextBuilder;

class ConnectionProvider extends AuthMechanism
{
    private String host;

    protected String getHost()
    {
        return host;
    }

    public void setHost(String value)
    {
        host = value;
    }

    protected com.belvovio.comparison.internal.collections.Hashtable connections;

    public ConnectionProvider()
    {
        this.connections = new com.belvovio.comparison.internal.collections.Hashtable();
    }

    /**
     * Accepts every credential without inspecting it.
     */
    @Override
    public boolean isAllowed(com.belvovio.comparison.internal.enumsupport.NetworkCredentials credentials)
    {
        return true;
    }

    /**
     * The authentication method.
     */
    @Override
    public AuthMethod getMethod()
    {
        return AuthMethod.NTLM;
    }

    /**
     * Processes the server challenge and returns the client response.
     * 
     * @param token1
     *            The server challenge, optionally prefixed with "+".
     * @param credentials
     *            The user's credentials.
     * @param connection
     *            The session connection.
     * @return The authentication response.
     */
    @Override
    public AuthResponse login(String token1, com.belvovio.comparison.internal.enumsupport.NetworkCredentials credentials,
            Object connection)
    {
        byte[] input;
        // A leading '+' continuation marker is stripped and the rest trimmed, so a bare "+"
        // becomes empty and gives a null input for that round.
        if (token1 != null && com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(token1, "+"))
        {
            token1 = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils
                    .trim(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.remove(token1, 0, 1));
        }
        if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(token1))
        {
            input = null;
        }
        else
        {
            input = com.belvovio.comparison.internal.runtime.system.Convert.fromBase64String(token1);
        }

        synchronized (connections)
        {
            // The first call for a connection builds its context from the host and the
            // credentials' domain, user name and password; later calls reuse that context, so a
            // multi-round exchange keeps its state.
            if (!connections.containsKey(connection))
            {
                SecurityContext context = new SecurityContextBuilder(
                        SecurityContextBuilder.Flags.CONNECTION_ORIENTED, getHost(), credentials.getDomain(),
                        credentials.getUserName(), credentials.getPassword()).build();
                connections.addItem(connection, context);
            }

            SecurityContext session = com.belvovio.comparison.internal.runtime.util.BitMask
                    .as(connections.get_Item(connection), SecurityContext.class);
            // Each round prepares the context, feeds in the decoded challenge and reads the next
            // token; a null token gives a null response.
            session.prepare();
            session.setInput(input);
            byte[] output = session.getOutput();

            String response;
            if (output == null)
            {
                response = null;
            }
            else
            {
                response = com.belvovio.comparison.internal.runtime.system.Convert.toBase64String(output);
            }

            // The challenge text carried in the result is the masked placeholder unless tracing is
            // on, in which case it repeats the response.
            String challenge = DefaultProvider2.MASKED;
            if (HostConnection.traceEnabled)
            {
                challenge = response;
            }

            return new AuthResponse(response, true, challenge);
        }
    }
}
