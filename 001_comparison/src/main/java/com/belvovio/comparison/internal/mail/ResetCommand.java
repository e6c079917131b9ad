/*
 * After the base class handles the response, sets the session to mode 1 and clears its pending
 * value.
 */
package com.belvovio.comparison.internal.mail;

class ResetCommand extends MemberBase
{

    public ResetCommand(Connection2 connection)
    {
        super(StringDecoder.decode(new byte[]{}), connection);
    }

    @Override
    public void processResponse()
    {
        super.processResponse();

        getSession().setMode(1);
        getSession().setPending(null);
    }

}
