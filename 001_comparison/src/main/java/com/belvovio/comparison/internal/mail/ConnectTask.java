/*
 * Connects a protocol connection and authenticates it when login is required, trying one or more
 * security options chosen from the connection's setting and the port. Each attempt resets the
 * session, closes any old transport and logs a banner. It then opens a transport, through a proxy
 * when one is set, and reads the greeting before or after starting TLS depending on the option.
 * CapabilityCommand runs next, and authentication tries password, challenge and registered sender
 * methods in that order. Connected flags and the true result are set only after an attempt fully
 * succeeds.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.external.client.mail.runtime.util.BitMask;

class ConnectTask extends ImapCommandBase {
    /**
     * Greeting text saved by logAndConnect; tryChallengeAuth takes its last word as the challenge,
     * so it must be read before authenticate runs.
     */
    private String challenge;

    public ConnectTask(ProtocolConnection connection) {
        super(StringDecoder.decode(new byte[]{}), connection);
    }

    /**
     * Nested form run under a parent command, as DisconnectTask does to reconnect.
     */
    public ConnectTask(ImapCommandBase parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    void execute() {
        this.connectTo(this.getConnection().getHost(), this.getConnection().getPort());
    }

    // Tries each security option in turn; only the failure of the preferred one is reported.
    private void connectTo(String host, int port) {
        // Flags and result are cleared first, so a failed run leaves the session and connection
        // marked disconnected and the result false.
        this.getSession().setConnected(false);
        this.getConnection().setConnected(false);
        this.setResult(false);
        int[] options = new int[0];
        // Settings 4 and 256 expand into an ordered list by port; e.g. 256 on port 110 gives 0,1,2
        // with 0 preferred, and on any other port 2,1,0 with 2 preferred. A value outside the
        // switch leaves the list empty, so nothing is tried and nothing is thrown.
        int preferredOption = this.getConnection().getSecurityOptions();
        switch (this.getConnection().getSecurityOptions()) {
            case 0:
                options = new int[]{0};
                break;
            case 1:
                options = new int[]{1};
                break;
            case 2:
                options = new int[]{2};
                break;
            case 4:
                switch (port) {
                    case 110:
                        preferredOption = 1;
                        options = new int[]{1, 2};
                        break;
                    default:
                        preferredOption = 2;
                        options = new int[]{2, 1};
                }
                break;
            case 256:
                switch (port) {
                    case 110:
                        preferredOption = 0;
                        options = new int[]{0, 1, 2};
                        break;
                    default:
                        preferredOption = 2;
                        options = new int[]{2, 1, 0};
                }
        }

        RuntimeException failure = null;
        int[] candidates = options;
        int count = options.length;

        for (int index = 0; index < count; ++index) {
            int option = candidates[index];

            try {
                // Each attempt starts from a reset session so state from a failed option does not
                // carry into the next.
                this.getSession().reset();
                this.logAndConnect(host, port, option);
                if (this.getConnection().isLoginRequired()) {
                    this.authenticate(host, port);
                }

                // The option that worked is recorded, which may differ from the configured value
                // when 4 or 256 expanded into a list.
                this.getConnection().setActiveSecurityOptions(option);
                this.getSession().setConnected(true);
                this.getConnection().setConnected(true);
                this.setResult(true);
                return;
            } catch (RuntimeException e) {
                this.getSession().reset();
                if (option == preferredOption) {
                    failure = e;
                }

                // Once the recorded failure is a FormattedException2 the remaining options are
                // skipped; such an error from a non-preferred option does not stop the loop, since
                // failure is not set for it.
                if (BitMask.isInstanceOf(failure, FormattedException2.class)) {
                    break;
                }
            }
        }

        // The preferred option is always first in a non-empty list, so if every attempt failed
        // this holds its exception, rethrown as FormattedException with the same message and
        // cause.
        if (failure != null) {
            throw new FormattedException(failure.getMessage(), failure);
        }
    }

    private void logAndConnect(String host, int port, int option) {
        if (this.getSession().getTransport() != null) {
            try {
                this.getSession().getTransport().close();
            } catch (RuntimeException e) {
            }
        }

        this.getSession().log(StringDecoder.decode(new byte[]{}));
        // Banner lines are padded on the right with '<' to 150 characters.
        this.getSession().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Connect to: {0}:{1} SecurityOptions.{2} ",
                new Object[]{host, Integer.valueOf(port), EnumUtils.toString(WeightEnum.class, option)}),
                150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getSession().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Environment version: {0} ",
                new Object[]{}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getSession().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> OS version: {0} ",
                new Object[]{System.getProperty(StringDecoder.decode(new byte[]{}))}), 150, '<'),
                StringDecoder.decode(new byte[]{})}));
        this.getSession().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Assembly title: {0} ",
                new Object[]{ProductInfo.assemblyTitle}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getSession().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Assembly version: {0} ",
                new Object[]{"26.8"}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getSession().log(StringDecoder.decode(new byte[]{}));
        this.getSession().clearSession();
        HostPort endpoint;
        // With a proxy the socket goes to the proxy's address and port, and the proxy is then
        // asked to connect through that socket to the real host and port.
        if (this.getConnection().getProxy() != null) {
            endpoint = new HostPort(this.getConnection().getProxy().getAddress(), this.getConnection().getProxy().getPort());
        } else {
            endpoint = new HostPort(host, port);
        }

        this.getSession().setSession(this.getSession().createSession(endpoint));
        if (this.getConnection().getProxy() != null) {
            this.getConnection().getProxy().connect(this.getSession().getTransport().getSocket(), host, port);
        }

        this.getSession().setAuthenticated(false);
        SaveTask greeting;
        // Option 1 reads the greeting and runs ReadTask before starting TLS, option 2 starts TLS
        // before reading anything, and option 0 never starts TLS; each path stores the greeting
        // text in challenge.
        if (option == 1) {
            greeting = new SaveTask(this);
            greeting.run();
            this.challenge = greeting.getCachedValue() != null ? greeting.getCachedValue().getText() : null;
            (new ReadTask(this)).run();
        }

        if (option == 1 || option == 2) {
            this.getSession().getTransport().startTls(null);
        }

        if (option != 1) {
            greeting = new SaveTask(this);
            greeting.run();
            this.challenge = greeting.getCachedValue() != null ? greeting.getCachedValue().getText() : null;
        }

        (new CapabilityCommand(this)).run();
    }

    private void authenticate(String host, int port) {
        // With no auth flags, authentication is skipped. Otherwise the first method to succeed
        // returns, and if none does, the ErrorCodeException fails this attempt, which connectTo
        // catches like any other failure.
        if (this.getConnection().getAuthFlags() != 0L) {
            if (this.tryPasswordAuth(host, port)) {
                return;
            }

            if (this.tryChallengeAuth(host, port)) {
                return;
            }

            if (this.tryAuthMethods(host, port)) {
                return;
            }

            throw new ErrorCodeException("Authentication failed.");
        }
    }

    private boolean supportsMethod(ImapCommandSender sender) {
        // A sender is usable only when its credential mask shares a bit with both the auth flags
        // and the auth mask.
        return (sender.getCredentials().getMask() & this.getConnection().getAuthFlags() & this.getConnection().getAuthMask()) > 0L;
    }

    private boolean tryAuthMethods(String host, int port) {
        for (ImapCommandSender sender : this.getSession().getSenderRegistry().getAll()) {
            // Credentials are looked up by host, port and mechanism name; with no provider, null
            // is passed and canAuthenticate decides.
            if (this.supportsMethod(sender) && sender.canAuthenticate(this.getConnection().getCredentialsProvider() == null ? null : this.getConnection().getCredentialsProvider().getCredential(host, port, AuthMechanismNames.getName(sender.getCredentials())))) {
                AuthCommand command = new AuthCommand(this, sender);

                try {
                    command.run();
                } catch (Throwable e) {
                }

                // Errors from the command are swallowed; success rests only on its cached reply
                // being plain, otherwise the next sender is tried.
                if (command.getCachedValue().isPlain()) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean tryPasswordAuth(String host, int port) {
        // Bit 32 of both flags and mask enables this method; the password is sent with
        // AuthenticateCommand only if the RecordWriter reply for the user name is plain.
        if ((0x100000000L & this.getConnection().getAuthFlags() & this.getConnection().getAuthMask()) == 0L) {
            return false;
        } else {
            NetworkCredentials credentials = this.getConnection().getCredentialsProvider() == null ? null : this.getConnection().getCredentialsProvider().getCredential(host, port, CapabilityFlag.nameOf(CapabilityFlag.FLAG_BIT32));
            if (credentials != null) {
                try {
                    RecordWriter writer = new RecordWriter(this, credentials.getUserName());
                    writer.run();
                    if (!writer.getCachedValue().isPlain()) {
                        return false;
                    } else {
                        AuthenticateCommand authenticateCommand = new AuthenticateCommand(this, credentials.getPassword());
                        authenticateCommand.run();
                        return authenticateCommand.getCachedValue().isPlain();
                    }
                } catch (Throwable e) {
                    // Any error counts as this method failing, so authenticate moves on to the
                    // next one.
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    private boolean tryChallengeAuth(String host, int port) {
        // Bit 33 enables this method, which also needs a provider, a credential and a saved
        // greeting.
        if ((0x200000000L & this.getConnection().getAuthFlags() & this.getConnection().getAuthMask()) == 0L) {
            return false;
        } else if (this.getConnection().getCredentialsProvider() == null) {
            return false;
        } else {
            NetworkCredentials v = this.getConnection().getCredentialsProvider() == null ? null : this.getConnection().getCredentialsProvider().getCredential(host, port, CapabilityFlag.nameOf(CapabilityFlag.FLAG_BIT33));
            if (v == null) {
                return false;
            } else if (StringUtils.isNullOrEmpty(this.challenge)) {
                return false;
            } else {
                // the challenge is the last word of the server greeting
                String[] string = StringUtils.split(StringUtils.trim(this.challenge), ' ');
                String heading = null;
                if (string != null && string.length > 0) {
                    // E.g. a greeting "server ready TOKEN" yields "TOKEN".
                    heading = string[string.length - 1];
                }

                if (StringUtils.isNullOrEmpty(heading)) {
                    return false;
                } else {
                    ChallengeAuthCommand command = new ChallengeAuthCommand(this, v.getUserName(), v.getPassword(), heading);

                    try {
                        command.run();
                    } catch (Throwable e) {
                    }

                    // Errors from the command are ignored; the result rests only on its cached
                    // reply.
                    return command.getCachedValue().isPlain();
                }
            }
        }
    }
}
