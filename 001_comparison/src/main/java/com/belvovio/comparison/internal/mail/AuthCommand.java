/*
 * Runs a challenge-response login. The first send writes the command name and the mechanism name,
 * each later send answers the last server reply through the authenticator, and processResponse
 * decides whether another round follows. A reset event links the steps: sendRequest resets it,
 * processResponse sets it, and prepare waits on it for the remaining time.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.system.threading.ResetEvent;

/**
 * Sends an authentication command and answers the server's challenges.
 */
class AuthCommand extends ResultTask
{
    /**
     * Starts signaled, so the first prepare passes at once before anything has been sent.
     */
    private final ResetEvent done = new ResetEvent(true);
    private final Authenticator command;
    private final NetworkCredentials credentials;

    public AuthCommand(Connection2 parent, Authenticator command)
    {
        super(StringDecoder.decode(new byte[]{}), parent);
        this.command = command;
        // Credentials are built once, from the context's user name, password and mechanism name;
        // without a credential factory they stay null and reach the authenticator as null.
        this.credentials = parent.getTask().getContext().getCredentialFactory() == null
                ? null
                : parent.getTask().getContext().getCredentialFactory().createCredentials(
                parent.getTask().getContext().getUserName(),
                parent.getTask().getContext().getPassword(),
                FlagBase.nameOf(command.getMechanism()));
    }

    @Override
    public void prepare()
    {
        // Waits for the previous reply; running out of time records a timeout error on the task
        // instead of throwing.
        if (!this.done.waitOne(getRemainingTime()))
        {
            setError(new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout()));
        }
    }

    @Override
    public void sendRequest()
    {
        CommandBuilder cmdline = new CommandBuilder();

        // No stored reply yet selects the opening command; after processResponse has stored one,
        // each send answers it.
        if (this.cachedValue == null)
        {
            cmdline.append(getName());
            cmdline.appendChar(' ');
            cmdline.append(FlagBase.nameOf(command.getMechanism()));
            cmdline.appendRaw(NEWLINE);
            // Reset before sending, so the next prepare blocks until processResponse has handled
            // the reply to this line.
            done.reset();

            getTask().send(cmdline.toBytes());
        }
        else
        {
            // The text of the last reply is passed as the challenge, with this command as the
            // state.
            AuthToken challenge = command.authenticate(this.cachedValue.getText(), this.credentials, this);
            cmdline.append(challenge.getMechanism());
            cmdline.appendRaw(NEWLINE);
            done.reset();

            // Besides the bytes to write, sendCommand gets a second text built from the token's
            // response.
            getTask().sendCommand(cmdline.toBytes(), StringUtils.join(new String[]{ challenge.getResponse(), StringDecoder.decode(new byte[]{}) }));
        }
    }

    @Override
    public void processResponse()
    {
        // Only the last of the collected replies is kept.
        this.cachedValue = getResponses()[getResponses().length - 1];
        // Another round is wanted only while the reply is a continuation: text starting with "+ "
        // or exactly "+". Any other reply cancels the loop.
        setCancelRequested(
            !StringUtils.startsWith(this.cachedValue.getText(), "+ ") && !"+".equals(StringUtils.toUpper(this.cachedValue.getText())));
        done.set();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The event is closed after the base cleanup has run.
        this.done.close();
    }
}
