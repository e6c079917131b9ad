package com.belvovio.comparison.internal.mail;

class ErrorCheckCommand extends MemberBase {
    public ErrorCheckCommand(Connection2 ftpConnection) {
        super(StringDecoder.decode(new byte[]{}), ftpConnection);
    }

    /**
     * Process the response sent by the server in response to the send operation.
     * Check the response and throws the exceptions if needed.
     */
    @Override
    public void processResponse() {
        if (getResponses() != null && getResponses().length > 0) {
            for (ServerResponse response : getResponses()) {
                switch (response.getStatus()) {
                    case 2:
                        if (response.getCode() == 4) {
                            throw new MimeException(response.getCode(), response.getMessage());
                        }
                    default:
                }
            }
        }
    }
}
