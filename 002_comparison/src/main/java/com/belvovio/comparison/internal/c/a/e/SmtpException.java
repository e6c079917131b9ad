/*
 * Exception for SMTP failures that carries a status code and an operation details object of type
 * jS. Its message comes either from the caller or from statusMessage, which maps an SMTP reply
 * code to fixed text, optionally joined with a server response. Every constructor creates a fresh
 * jS, so getOperationDetails does not return null. Constructors without a code leave the status at
 * -1.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * The exception that is thrown when an SMTP operation fails.
 */
public class SmtpException extends AsposeException {
    /**
     * -1 means no code was given. The code constructors overwrite it after the base call.
     */
    private int statusCode;
    /**
     * Final and created in every constructor. The result and fk constructors also feed data into
     * it.
     */
    private final jS operationDetails;

    /**
     * Passes the text for the code, a space and the server-response sentence to B.s.a, so the code
     * text comes before the raw reply.
     */
    private static String statusMessage(int statusCode, String exception) {
        return com.belvovio.comparison.internal.c.a.e.internal.B.s.a(new String[]{statusMessage(statusCode), " ", com.belvovio.comparison.internal.c.a.e.internal.B.s.a("The server response: {0}", new Object[]{exception})});
    }

    /**
     * Any code not listed falls to the default text, e.g. 500 or -1 both yield "Syntax error,
     * command unrecognized.". Codes 450 and 550 share the same text.
     */
    static String statusMessage(int smtpStatusCode) {
        switch (smtpStatusCode) {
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

    /**
     * Initializes a new instance of the {@link SmtpException} class using the
     * specified status code.
     *
     * @param statusCode The SMTP status code that indicates the error
     *                   that occurred.
     */
    public SmtpException(int statusCode) {
        // The message is the fixed text for the code, e.g. 421 gives "Service not available,
        // closing transmission channel.".
        super(statusMessage(statusCode));
        // The field is assigned -1 first and then the real code, so it holds the given code once
        // construction ends.
        this.statusCode = -1;
        this.operationDetails = new jS();
        this.statusCode = statusCode;
    }

    /**
     * The second argument is the whole message. The code only fills statusCode and adds no text.
     */
    public SmtpException(int statusCode, String exception) {
        super(exception);
        this.statusCode = -1;
        this.operationDetails = new jS();
        this.statusCode = statusCode;
    }

    public SmtpException() {
        // -1 is not a listed code, so the message is the default text and getStatusCode returns
        // -1.
        this(-1);
    }

    public SmtpException(String message) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new jS();
    }

    public SmtpException(String message, jS result) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new jS();
        // The given result is handed to the new details object through a, rather than kept as the
        // details object itself.
        this.operationDetails.a(result);
    }

    public SmtpException(String message, Throwable innerException) {
        super(message, innerException);
        this.statusCode = -1;
        this.operationDetails = new jS();
    }

    public SmtpException(String message, Throwable innerException, fk message2) {
        super(message, innerException);
        this.statusCode = -1;
        this.operationDetails = new jS();
        // Adds the fk together with this exception through ecw().addItem on the fresh details
        // object.
        this.operationDetails.ecw().addItem(message2, this);
    }

    public SmtpException(String message, fk message2) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new jS();
        this.operationDetails.ecw().addItem(message2, this);
    }

    SmtpException(int statusCode, String exception, boolean isServerResp) {
        // The message is the code text followed by the server response, built by the two-argument
        // statusMessage.
        super(statusMessage(statusCode, exception));
        this.statusCode = -1;
        this.operationDetails = new jS();
        this.statusCode = statusCode;
    }

    SmtpException(String message, String exception) {
        // Joins the pieces the same way as the two-argument statusMessage, but the caller's
        // message replaces the code text. The status stays -1.
        super(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(new String[]{message, " ", com.belvovio.comparison.internal.c.a.e.internal.B.s.a("The server response: {0}", new Object[]{exception})}));
        this.statusCode = -1;
        this.operationDetails = new jS();
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Lets callers set or replace the code after construction, including on exceptions built
     * without one.
     */
    public final void setStatusCode(int value) {
        this.statusCode = value;
    }

    public final jS getOperationDetails() {
        return this.operationDetails;
    }
}
