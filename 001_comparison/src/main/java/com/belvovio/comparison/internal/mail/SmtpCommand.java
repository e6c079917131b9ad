/*
 * Sends one command line over the connection's task and then flags the operation as
 * cancel-requested. With a non-empty argument, the line is the name, a space, the argument, a
 * space and the command text, written plainly; for name N, argument A and text T it is "N A T"
 * followed by NEWLINE. Without an argument, only the command text is sent, through writeWithLog
 * with a log string starting with SmtpLogText.commandPrefix.
 */
package com.belvovio.comparison.internal.mail;

class SmtpCommand extends ResponseOperation
{
    private volatile String argument;

    public SmtpCommand(Connection2 connection, String name)
    {
        super(StringDecoder.decode(new byte[]{}), connection, name);
    }

    public SmtpCommand(Connection2 connection, String argument, String name)
    {
        super(StringDecoder.decode(new byte[]{}), connection, name);
        this.argument = argument;
    }

    @Override
    public void sendRequest()
    {
        final CommandBuilder builder = new CommandBuilder();

        if ( !com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(argument))
        {
            builder.append(getName());
            builder.appendChar(' ');
            builder.append(argument);
            builder.appendChar(' ');
            builder.append(getCommandText());
            builder.appendLineEnd(NEWLINE);
            getTask().write(builder.build());
        }
        else 
        {
            builder.append(getCommandText());
            builder.appendLineEnd(NEWLINE);
            getTask().writeWithLog(builder.build(), com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new String[]{SmtpLogText.commandPrefix, StringDecoder.decode(new byte[]{})}));
        }
        setCancelRequested(true);
    }

}
