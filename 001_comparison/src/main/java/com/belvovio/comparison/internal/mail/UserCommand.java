/*
 * Sends one tagged command line made of the tag, the command name, the user and the sanitized
 * second argument. It also hands the task a log text in which that argument is masked.
 * processResponse moves the connection to state 1 when the last response has code 1.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;

class UserCommand extends MemberBase {
    private final String user;
    private final String arguments;

    /**
     * @param connection The connection associated with the command.
     */
    public UserCommand(Connection2 connection, String user, String pass) {
        super(StringDecoder.decode(new byte[]{}), connection);
        this.user = user;
        // The second argument is sanitized once, here, so sendRequest, getArguments and the log
        // text all use the same form.
        this.arguments = sanitizeArguments(pass);
    }

    /**
     * The data to be sent to the server to initiate the send operation.
     */
    @Override
    public void sendRequest() {
        try {
            byte[] argBytes;
            byte[] bytes1 = ByteEncodings.getAscii().getBytes(user);
            argBytes = ByteEncodings.getAscii().getBytes(arguments);

            // If either value contains non-ASCII characters, both are wrapped in double quotes and
            // re-encoded with the owner's encoding name, or with a fallback name when that is
            // null.
            if (!TextChecks.isAscii(user) || !TextChecks.isAscii(arguments)) {
                String saslName = getOwner().getEncodingName();
                if (saslName == null) saslName = StringDecoder.decode(new byte[]{});

                bytes1 = ByteEncodings.getEncoding(saslName).getBytes("\"" + user + "\"");
                argBytes = ByteEncodings.getEncoding(saslName).getBytes("\"" + arguments + "\"");
            }

            String s = getName();
            CommandBuilder out = new CommandBuilder();
            out.append(getTag()).appendChar(' ');
            out.append(s).appendChar(' ');
            out.appendBytes(bytes1).appendChar(' ').appendBytes(argBytes).appendBytes(NEWLINE);
            ParamBuilder size = new ParamBuilder();
            // This log text shows PASSWORD_MASK in place of the argument unless
            // HostConnection.SHOW_PASSWORDS is set.
            size.append(getTag()).appendChar(' ').append(getName()).appendChar(' ').append(user).appendChar(' ').append(HostConnection.SHOW_PASSWORDS ? arguments : DefaultProvider2.PASSWORD_MASK).append(StringDecoder.decode(new byte[]{}));
            getTask().send(out.toByteArray(), size.toString());
        } catch (RuntimeException e) {
            // Any runtime failure while building or sending is rethrown as a MimeException with
            // the original as its cause.
            throw new MimeException("An error has arisen while command is sent.", e);
        } finally {
            // Runs on both success and failure, so the cancel-requested flag is always set after a
            // send attempt.
            setCancelRequested(true);
        }
    }

    @Override
    public String getArguments() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{user, arguments});
    }

    /**
     * Process the response sent by the server in response to the send operation.
     */
    @Override
    public void processResponse() {
        super.processResponse();

        if (getLastResponse() != null && getLastResponse().getCode() == 1) {
            getConnection().setState(1);
        }
    }

    private static String sanitizeArguments(String s) {
        if (StringUtils.isNullOrEmpty(s)) return s;

        // An argument containing '(', ')' or '*' is passed through a format pattern before use.
        // Null or empty input is returned unchanged.
        return (s.contains("(") || s.contains(")") || s.contains("*")) ? StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{s}) : s;
    }
}
