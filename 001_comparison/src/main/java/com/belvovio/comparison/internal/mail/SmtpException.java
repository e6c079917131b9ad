/*
 * Exception for SMTP failures that carries the server's numeric reply code and its own collection
 * of merged task failures. Depending on the constructor, the message is a code description, an
 * explicit text, a text with the server response appended, or a message followed by each failure
 * message from a task result. Constructors that take no code leave the response code at -1.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Iterator;

public class SmtpException extends FormattedException {
    /**
     * -1 means no code was given; only constructors taking an int change it.
     */
    private int responseCode = -1;
    private final TaskResult exceptions = new TaskResult();

    private static String buildMessage(int code, String response) {
        // For example, code 550 with response "x" gives "Mailbox unavailable. The server response:
        // x".
        return StringUtils.concat(new String[]{describeCode(code), " ", StringUtils.format("The server response: {0}", new Object[]{response})});
    }

    /**
     * Maps SMTP reply codes to fixed texts: 354 maps to the empty string, 450 and 550 share one
     * text, and any unlisted code, -1 included, gets the default "command unrecognized" text.
     */
    static String describeCode(int code) {
        switch(code) {
            case 211:
                return "System status, or system help reply.";
            case 214:
                return "Help message.";
            case 220:
                return "Service ready.";
            case 221:
                return "Service closing transmission channel.";
            case 250:
                return "Completed.";
            case 251:
                return "User not local; will forward to specified path.";
            case 354:
                return "";
            case 421:
                return "Service not available, closing transmission channel.";
            case 450:
                return "Mailbox unavailable.";
            case 451:
                return "Error in processing.";
            case 452:
                return "Insufficient system storage.";
            case 454:
                return "Client does not have permission to submit mail to this server.";
            case 501:
                return "Syntax error in parameters or arguments.";
            case 502:
                return "Command not implemented.";
            case 503:
                return "Bad sequence of commands.";
            case 504:
                return "Unrecognized authentication type.";
            case 530:
                return "The SMTP server requires a secure connection or the client was not authenticated.";
            case 550:
                return "Mailbox unavailable.";
            case 551:
                return "User not local; please try a different path.";
            case 552:
                return "Exceeded storage allocation.";
            case 553:
                return "Mailbox name not allowed.";
            case 554:
                return "Transaction failed.";
            default:
                return "Syntax error, command unrecognized.";
        }
    }

    public SmtpException(int code) {
        super(describeCode(code));
        this.responseCode = code;
    }

    public SmtpException(int code, String message) {
        super(message);
        this.responseCode = code;
    }

    public SmtpException() {
        // Code -1 falls through to the default description.
        this(-1);
    }

    public SmtpException(String message) {
        super(message);
    }

    private static String appendFailureMessages(String message, TaskResult result) {
        // A null result returns the message unchanged; otherwise each failure's message is
        // appended after a fixed separator, in the order the failures collection iterates.
        if(result == null) {
            return message;
        } else {
            String details = "";
            Iterator iterator = result.getFailures().getValues().iterator();
            while (iterator.hasNext()) {
                Throwable ex = (Throwable) iterator.next();
                details = details + StringDecoder.decode(new byte[]{51, 80}) + ex.getMessage();
            }
            return message + details;
        }
    }

    /**
     * The result's failures are merged into the TaskResult this exception owns, which
     * getExceptions returns.
     */
    public SmtpException(String message, TaskResult result) {
        super(appendFailureMessages(message, result));
        this.exceptions.mergeFrom(result);
    }

    public SmtpException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The boolean only tells this overload apart from (int, String); the message always holds the
     * code description followed by the server response.
     */
    SmtpException(int code, String response, boolean withResponse) {
        super(buildMessage(code, response));
        this.responseCode = code;
    }

    /**
     * The response code stays at -1.
     */
    SmtpException(String message, String response) {
        super(StringUtils.concat(new String[]{message, " ", StringUtils.format("The server response: {0}", new Object[]{response})}));
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Only the (String, TaskResult) constructor merges failures into this collection.
     */
    public final TaskResult getExceptions() {
        return this.exceptions;
    }
}
