package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.email.mail.support.util.BitMask;

/**
 * Named Command class.
 */
abstract class NamedCommand extends NamedAsyncOperation {

    /**
     * Last response.
     */
    private volatile ServerResponse lastResponse;

    /**
     * Cached user name.
     */
    private volatile String cachedId;

    /**
     * Base constructor.
     *
     * @param name Command protocol name.
     * @param connection Source connection
     */
    protected NamedCommand(final String name,
                             final CancellableCommand connection) {
        this(name, connection, null);
    }

    /**
     * Base constructor.
     *
     * @param name Command protocol name.
     * @param connection Source connection
     * @param argument Parameters
     */
    protected NamedCommand(final String name,
                             final CancellableCommand connection, final String argument) {
        super(name, connection, argument);
    }

    /**
     * Gets source.
     *
     * @return Source value.
     */
    public SourceNode getSource() {
        return (SourceNode)getTask();
    }

    /**
     * Gets and returns source value.
     *
     * @return Source value.
     */
    public SourceRoot getRoot() {
        return (SourceRoot)getTask().getConnection();
    }

    /**
     * Gets id.
     *
     * @return Id value.
     */
    public String getId() {
        if (StringUtils.isNullOrEmpty(this.cachedId)) {
            this.cachedId = getSource().getAccount().getUserName();
        }

        return this.cachedId;
    }

    /**
     * Get last server response
     *
     * @return Last server response
     */
    public ServerResponse getLastResponse() {
        return this.lastResponse;
    }

    /**
     * Gets responses.
     *
     * @return Responses value.
     */
    public ServerResponse[] getResponses() {
        return BitMask.castTo(super.getResult(),
                                            ServerResponse[].class);
    }

    /**
     * Sets responses.
     *
     * @param value Responses value.
     */
    final void setResponses(final ServerResponse[] value) {
        setResult(value);
    }

    /**
     * Send command to request data
     */
    @Override
    public void sendRequest() {
        try {
            CommandBuilder
                builder = new CommandBuilder();
            builder.append(this.getId());
            builder.appendChar(' ');
            builder.append(this.getName());

            if (!StringUtils.isNullOrEmpty(getArgument())) {
                builder.appendChar(' ');
                builder.append(this.getArgument());
            }

            builder.appendLine(NEWLINE);
            getTask().enqueue(builder.build());
        } catch (RuntimeException ex) {
            throw new MimeException(
                "An error has arisen while command is sent.", ex);
        } finally {
            setCancelRequested(true);
        }
    }

    /**
     * Process result
     */
    @Override
    public void processResponse() {
        checkResponse(6);
    }

    /**
     * Check result
     *
     * @param dangerousCode Mask of error codes
     */
    public void checkResponse(final int dangerousCode) {
        if (null == getResponses() || getResponses().length == 0) {
            throw new MimeException(
                "Empty response was received");
        } else {
            for (ServerResponse response : getResponses()) {
                switch (response.getStatus()) {
                    case 1:
                        if (response.getCode() == 0x10) {
                            throw new MimeException(
                                response.getCode(),
                                response.getMessage());
                        }
                        break;
                    case 2:
                        lastResponse = response;
                        if ((response.getCode() & dangerousCode) != 0) {
                            throw new MimeException(
                                response.getCode(),
                                response.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
