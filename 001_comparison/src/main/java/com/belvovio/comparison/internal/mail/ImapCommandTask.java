/*
 * Runs a multi-step command exchange on a connection and hands the content of each step to an
 * ImapCommandSender. While no reply has been seen, execute sends the command name, the task name
 * and the credential value, and can add an initial token. After that, each call builds the next
 * token from the last server response. processResponse records the final response of each batch,
 * finishes the task and signals the completion event, which awaitCompletion waits on within the
 * task timeout.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.mail.runtime.threading.SignalEvent;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ImapCommandTask extends MemberBase
{
    /**
     * execute resets this event before each send and processResponse signals it, so
     * awaitCompletion blocks until the reply to the latest step has been processed.
     */
    private final SignalEvent completion = new SignalEvent(true);
    /**
     * Stays null until the first reply is processed; execute uses null to tell the opening command
     * from a continuation step.
     */
    private volatile ServerResponse lastResponse;
    private final ImapCommandSender command;
    private final NetworkCredentials commandContext;
    private final boolean useLiteral;

    public ImapCommandTask(Connection2 connection, ImapCommandSender command, boolean useLiteral)
    {
        super(StringDecoder.decode(new byte[]{}), connection);

        this.command = command;
        // The sender receives the connection's tag string before any command is built.
        this.command.sendCommand(this.getContext().getTagString());
        // Null when the connection info has no authenticator; otherwise it is obtained for the
        // host, the port and the sender's credential value, then passed to every buildCommand
        // call.
        this.commandContext =
                connection.getTask().getConnectionInfo().getAuthenticator() == null
                        ? null
                        : connection.getTask().getConnectionInfo().getAuthenticator().authenticate(
                            connection.getTask().getConnectionInfo().getHost(),
                            connection.getTask().getConnectionInfo().getPort(),
                            Capability.toValue(command.getCredentials()));
        this.useLiteral = useLiteral;
    }

    public final ServerResponse getLastResponse()
    {
        return this.lastResponse;
    }

    @Override
    public void awaitCompletion()
    {
        if (!this.completion.waitOne(this.getTimeoutMillis()))
        {
            this.fail(new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.",
                this.getName(),
                this.getTimeout()));
        }
    }

    @Override
    public void execute()
    {
        CommandBuilder builder = new CommandBuilder();
        String text;

        // Opening step, for example "NAME TASK VALUE": command name, task name and credential
        // value separated by spaces.
        if (this.lastResponse == null)
        {
            builder.append(this.getCommandName());
            builder.appendChar(' ');
            builder.append(this.getName());
            builder.appendChar(' ');
            builder.append(Capability.toValue(this.command.getCredentials()));
            // text is taken before any token is added, so the companion text passed to send never
            // holds the token's raw name.
            text = builder.toString();

            // An initial token is added only when literal mode was requested and the sender
            // reports it is authenticated; the sent line gets the token name, and the companion
            // text gets the label, or DefaultProvider2.defaultLabel when HostConnection.useLabel
            // is false.
            if (this.useLiteral && this.command.isAuthenticated())
            {
                builder.appendChar(' ');
                TokenInfo token = this.command.buildCommand("+", this.commandContext, this);
                builder.append(token.getName());
                text = StringUtils.concat(new String[] { text, " ", (HostConnection.useLabel ? token.getLabel() : DefaultProvider2.defaultLabel) });
            }

            text = StringUtils.trimEnd(text, StringDecoder.decode(new byte[]{}));
            builder.terminate(this.lineEnd);
            // The reset comes just before sending, so the signal for this step's reply cannot
            // arrive before the reset and be wiped out.
            this.completion.reset();
            this.getTask().send(builder.build(), text);
        }
        else
        {
            try
            {
                // Continuation step: the sender turns the text of the last response into the next
                // token.
                TokenInfo token = this.command.buildCommand(this.lastResponse.getText(), this.commandContext, this);
                builder.append(token.getName());
                builder.terminate(this.lineEnd);
                this.completion.reset();
                this.getTask().send(builder.build(), StringUtils.concat(new String[] { token.getLabel(), StringDecoder.decode(new byte[]{}) }));
            }
            catch (RuntimeException exception)
            {
                // When building the token throws, a line with only the terminator is still sent so
                // the exchange goes on, and the exception message becomes the companion text.
                builder.terminate(this.lineEnd);
                this.completion.reset();
                this.getTask().send(
                        builder.build(),
                        StringUtils.concat(new String[] { exception.getMessage(), StringDecoder.decode(new byte[]{}) }));
            }
        }
    }

    @Override
    public void processResponse()
    {
        try
        {
            super.processResponse();
            // A response code of 1 sets the connection status to 1.
            if (this.getResponse() != null && this.getResponse().getCode() == 1)
            {
                this.getConnection().setStatus(1);
            }
        }
        finally
        {
            // This runs even when base processing throws, so waiters are always released; the last
            // response in the batch is kept, and finish receives whether its status is 2.
            this.lastResponse = this.getResponses()[this.getResponses().length - 1];
            this.finish(this.lastResponse.getStatus() == 2);
            completion.signal();
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The completion event is closed only after base disposal has run.
        this.completion.close();
    }
}
