/*
 * Connects an SmtpClient's job to the remote host and authenticates when the client asks for it.
 * connectWithRetry turns the security mode and the port into an ordered list of modes and tries
 * each. Each attempt resets the job, then calls connectTo, which opens a transport, possibly
 * tunnelled through a proxy, sets up encryption for the mode and greets the server via sayHello.
 * authenticate then walks the mechanisms the server advertised. Success marks the job and client
 * online and records the mode used; if every attempt fails, the primary mode's error is rethrown.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.net.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;

class SmtpConnectTask extends SmtpTask {
    public SmtpConnectTask(ClientConnection job) {
        super(StringDecoder.decode(new byte[]{}), job);
    }

    public SmtpConnectTask(Connection2 parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    void execute() {
        this.connectWithRetry(this.getClient().getRemoteHost(), this.getClient().getRemotePort());
    }

    private void connectWithRetry(String host, int port) {
        // Starts from an offline state with a false result, so any exit other than the success
        // return leaves them that way.
        this.getJob().setConnected(false);
        this.getClient().setOnline(false);
        this.setResult(Boolean.valueOf(false));
        // A security mode not matched below leaves this empty: the loop runs zero times, failure
        // stays null, and the method returns with a false result and no exception.
        int[] modes = new int[0];
        int primaryMode = this.getClient().getSecurityMode();
        // The security modes to try, in order; the primary mode's failure is the one reported.
        switch(this.getClient().getSecurityMode()) {
            case 0:
                modes = new int[]{0};
                break;
            case 1:
                modes = new int[]{1};
                break;
            case 2:
                modes = new int[]{2};
                break;
            // Mode 4 tries modes 2 and 1, starting with 2 on port 465 and with 1 on any other
            // port.
            case 4:
                switch(port) {
                    case 465:
                        primaryMode = 2;
                        modes = new int[]{2, 1};
                        break;
                    default:
                        primaryMode = 1;
                        modes = new int[]{1, 2};
                }
                break;
            // Mode 256 tries all three modes, starting with 0 on port 25, 2 on port 465 and 1
            // otherwise; for example, port 587 gives {1, 2, 0} with primary mode 1.
            case 256:
                switch(port) {
                    case 25:
                        primaryMode = 0;
                        modes = new int[]{0, 1, 2};
                        break;
                    case 465:
                        primaryMode = 2;
                        modes = new int[]{2, 1, 0};
                        break;
                    default:
                        primaryMode = 1;
                        modes = new int[]{1, 2, 0};
                }
        }

        RuntimeException failure = null;
        int[] attempts = modes;
        int count = modes.length;
        int index = 0;

        while(index < count) {
            int mode = attempts[index];

            try {
                // Resets the job before every attempt, so each mode starts from a fresh job.
                this.getJob().reset();
                this.connectTo(host, port, mode);
                if(this.getClient().shouldAuthenticate()) {
                    this.authenticate(host, port);
                }

                // The mode is recorded only after both the connect and the optional authentication
                // have succeeded.
                this.getClient().setActiveSecurityMode(mode);
                this.getJob().setConnected(true);
                this.getClient().setOnline(true);
                this.setResult(Boolean.valueOf(true));
                return;
            } catch (RuntimeException e) {
                this.getJob().reset();
                // The primary mode is the first entry of every list, so failure is set by the
                // first failed attempt and later failures never replace it.
                if(mode == primaryMode) {
                    failure = e;
                }

                // Because failure holds the primary mode's error, this test decides after the
                // first attempt whether the remaining modes are tried at all.
                if(BitMask.isInstance(failure, FormattedException2.class)) {
                    break;
                }

                ++index;
            }
        }

        if(failure != null) {
            // Wraps the primary mode's failure, keeping its message and its cause.
            throw new FormattedException(failure.getMessage(), failure);
        }
    }

    private void connectTo(String host, int port, int mode) {
        // Closes any transport left by an earlier attempt first; errors from close are ignored so
        // they cannot stop the new attempt.
        if(this.getJob().getTransport() != null) {
            try {
                this.getJob().getTransport().close();
            } catch (RuntimeException ignored) {
                ;
            }
        }

        this.getJob().log(StringDecoder.decode(new byte[]{}));
        // Each banner line is right-padded with '<' to 150 characters before a trailing string is
        // appended.
        this.getJob().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Connect to: {0}:{1} SecurityOptions.{2} ", new Object[]{host, Integer.valueOf(port), EnumUtils.toString(WeightEnum.class, mode)}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getJob().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Environment version: {0} ", new Object[0]), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getJob().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> OS version: {0} ", new Object[]{System.getProperty(StringDecoder.decode(new byte[]{}))}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getJob().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Assembly title: {0} ", new Object[]{ProductInfo.assemblyTitle}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getJob().log(StringUtils.concat(new String[]{StringUtils.padRight(StringUtils.format(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Assembly version: {0} ", new Object[]{"26.8"}), 150, '<'), StringDecoder.decode(new byte[]{})}));
        this.getJob().log(StringDecoder.decode(new byte[]{}));
        // With a proxy, the transport connects to the proxy's host and port and openTunnel then
        // links it to the real host and port; without one, it connects directly.
        HostPort endpoint = this.getClient().getProxy() != null?new HostPort(this.getClient().getProxy().getProxyHost(), this.getClient().getProxy().getPort()):new HostPort(host, port);
        this.getJob().setTransport(this.getJob().openTransport(endpoint));
        if(this.getClient().getProxy() != null) {
            this.getClient().getProxy().openTunnel(this.getJob().getTransport().getSocket(), host, port);
        }

        // Cleared on every attempt, before any secure session is started.
        this.getJob().setEncrypted(false);
        // Mode 0 only greets. Mode 1 greets in the clear; if startTls is enabled, it runs
        // SmtpGreetingCommand, starts a secure session and repeats the hello without
        // SmtpEhloCommand. Mode 2 starts the secure session first, then greets. Any other value
        // sends nothing.
        switch(mode) {
            case 0:
                this.sayHello(true);
                break;
            case 1:
                this.sayHello(true);
                if(this.getClient().isStartTls()) {
                    (new SmtpGreetingCommand(this)).run();
                    this.getJob().getTransport().startSecureSession(null);
                    this.sayHello(false);
                }
                break;
            case 2:
                this.getJob().getTransport().startSecureSession(null);
                this.sayHello(true);
        }

    }

    /**
     * Returns at once when there is neither a credentials provider nor default credentials.
     * Otherwise, it tries the server's mechanisms in order, skipping any that the mask rejects,
     * that have no credential or that refuse the credential.
     */
    private void authenticate(String host, int port) {
        if(this.getClient().getCredentialsProvider() == null && !this.getClient().isUsingDefaultCredentials()) {
            return;
        }

        for(AuthMechanism mechanism : this.getJob().getServerExtensions().getSupportedMechanisms()) {
            if(!this.supportsMechanism(mechanism)) {
                continue;
            }

            NetworkCredentials credential = this.getClient().getCredentialsProvider() == null?null:this.getClient().getCredentialsProvider().getCredential(host, port, AuthMechanismNames.getName(mechanism.getType()));
            if(credential == null) {
                continue;
            }

            if(mechanism instanceof ConnectionProvider) {
                ((ConnectionProvider)mechanism).setHost(host);
            }

            if(!mechanism.canAuthenticate(credential)) {
                continue;
            }

            AuthResponse response = this.authenticateWith(mechanism, credential);
            if(response != null && response.getPayload() != null) {
                SmtpCommand command = new SmtpCommand(this, AuthMechanismNames.getName(mechanism.getType()), response.getPayload());

                try {
                    // Exceptions from the command are discarded; the outcome is judged only from
                    // the reply code that getLastIndex reports.
                    command.run();
                } catch (Throwable ignored) {
                    ;
                }

                // A 504 reply rejects this mechanism, so the next one is tried.
                if(command.getLastIndex() == 504) {
                    continue;
                }

                if(command.getLastIndex() == 235) {
                    mechanism.onAuthenticated(this);
                    return;
                }

                // Answer server challenges until the exchange ends.
                while(command.getLastIndex() == 334) {
                    if(mechanism instanceof ConnectionProvider) {
                        ((ConnectionProvider)mechanism).setHost(host);
                    }

                    // Builds the mechanism's next response from the text of the last line of the
                    // server's reply.
                    AuthResponse challengeResponse = mechanism.createResponse(command.getResponseLines()[command.getResponseLines().length - 1].getText(), credential, this);
                    if(challengeResponse == null) {
                        throw new SmtpException("Authentication failed due to lack of credentials.");
                    }

                    command = new SmtpCommand(this, challengeResponse.getPayload());

                    try {
                        command.run();
                    } catch (Throwable ignored) {
                        ;
                    }

                    // Any reply other than 235 or 334 ends this loop, and the outer loop moves on
                    // to the next mechanism.
                    if(command.getLastIndex() == 235) {
                        mechanism.onAuthenticated(this);
                        return;
                    }
                }
            }
        }

        // Reached when no mechanism produced a 235 reply.
        throw new SmtpException("Authentication failed.");
    }

    /**
     * With readGreeting false, SmtpEhloCommand is skipped; mode 1 does this after its secure
     * upgrade. A 500 or 502 reply to the PropertyLoadException command falls back to
     * SmtpHeloCommand, while any other SmtpException propagates.
     */
    private void sayHello(boolean readGreeting) {
        if(readGreeting) {
            (new SmtpEhloCommand(this)).run();
        }

        String serverHost = this.getClient().getServerHost();

        try {
            (new PropertyLoadException(this, serverHost)).run();
        } catch (SmtpException e) {
            if(e.getResponseCode() != 500 && e.getResponseCode() != 502) {
                throw e;
            }

            (new SmtpHeloCommand(this, this.getClient().getServerHost())).run();
            // With maxSize 1, the mask in supportsMechanism becomes flag & 1 & 47, so only flags
            // with bit 0 set pass.
            this.getClient().setMaxSize(1L);
        }

    }

    final boolean supportsMechanism(AuthMechanism mechanism) {
        // A mechanism passes only if its flag shares a set bit with both maxSize and
        // timeoutSeconds. For example, with timeoutSeconds 47 (binary 101111), flag bit 4 can
        // never pass, and with maxSize 0 the result is 0 for every mechanism.
        return (mechanism.getType().getFlag() & this.getClient().getMaxSize() & this.getClient().getTimeoutSeconds()) > 0L;
    }

    /**
     * The initial response is built with a null challenge, since the server has not yet sent one.
     */
    final AuthResponse authenticateWith(AuthMechanism mechanism, NetworkCredentials credential) {
        return mechanism.createResponse(null, credential, this);
    }
}
