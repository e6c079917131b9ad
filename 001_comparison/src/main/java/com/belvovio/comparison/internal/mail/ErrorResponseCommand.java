/*
 * Builds a command whose single argument is the given message, encoded as a mailbox name and then
 * formatted into a decoded pattern.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ErrorResponseCommand extends MemberBase
{
    public ErrorResponseCommand(Connection2 connection, String message)
    {
        super(StringDecoder.decode(new byte[]{}), connection, StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{MailboxNameCodec.encodeMailboxName(message)}));
    }
}
