package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Runs the folder commands for a name and returns the session's parse state.
 */
class DocumentConversion extends BaseCopyTask {
    private final String fileName;
    private final Boolean preferRaster;
    private final boolean shouldPreprocess;

    /**
     * Creates the operation.
     *
     * @param connection owning connection
     * @param fileName   folder name
     * @param inline     which command to run; null uses the session default
     */
    public DocumentConversion(Connection2 connection, String fileName, Boolean inline) {
        super(StringDecoder.decode(new byte[] {}), connection);
        if (StringUtils.isNullOrEmpty(fileName))
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        this.fileName = fileName;
        this.preferRaster = inline;
        shouldPreprocess = ((ResourceCache2)getSessionHandle().getServerConfig().getCache()).isEnabled();
    }

    /**
     * Creates the operation using the session default.
     *
     * @param connection owning connection
     * @param fileName   folder name
     */
    public DocumentConversion(Connection2 connection, String fileName) {
        this(connection, fileName, null);
    }

    @Override
    void execute() {
        if (shouldPreprocess && getSessionHandle().isCheckRequired()) {
            PreflightCheck check = new PreflightCheck(this);
            try {
                check.runAndWait();
            } catch (MimeException mimeException) {
            }
        }
        if (preferRaster == null ? getSessionHandle().isPreferRasterDefault() : preferRaster) {
            new RecipientEntry(this, fileName).runAndWait();
        } else {
            new HeaderParser(this, fileName).runAndWait();
        }
        BatchCommand batch = new BatchCommand(this, new ExpressionPart[] { new ExpressionPart(StringDecoder.decode(new byte[] {})) });
        batch.runAndWait();
        getSessionHandle().getParseState().setMaxLength(batch.getPositions().size());
        setResult(getSessionHandle().getParseState());
    }
}
