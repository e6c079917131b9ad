/*
 * The contract for an object that drives a command exchange: it receives the tag, supplies the
 * credential value, and builds each step's token from the server response.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;

interface ImapCommandSender
{
    boolean supports(NetworkCredentials context);

    TokenInfo buildCommand(String response, NetworkCredentials context, Object owner);

    void accept(Object owner);

    Capability getCredentials();

    boolean isAuthenticated();

    void sendCommand(String value);
}
