package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.system.text.ParamBuilder;

/**
 * Sends a command with an argument that is masked in the log text.
 */
class AuthenticateCommand extends ResultTask
{
    public AuthenticateCommand(Connection2 parent, String command)
    {
        super(StringDecoder.decode(new byte[]{}), parent, command);
    }

    @Override
    public void sendRequest()
    {
        try
        {
            CommandBuilder cmdline = new CommandBuilder();
            cmdline.append(getName()).appendChar(' ').append(getArgument()).appendRaw(NEWLINE);

            // The log text shows a placeholder instead of the argument.
            ParamBuilder sb = new ParamBuilder();
            sb.append(getName()).appendChar(' ').append(DefaultProvider2.DEFAULT_VALUE).append(StringDecoder.decode(new byte[]{}));

            getTask().sendCommand(cmdline.toBytes(), sb.toString());
        }
        finally
        {
            setCancelRequested(true);
        }
    }
}
