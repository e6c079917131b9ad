/*
 * Wraps a document facade with optional input and output streams and a security handler, and
 * releases them on close. dispose only calls close, which runs the base close first and then
 * closeStreams, so both paths free the same resources in the same order.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SecurityHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfFileSecurity extends SaveableFacade implements Disposable {

    private final static Logger logger = Logger.getLogger(PdfFileSecurity.class.getName());

    static {
        // Records from this logger are not passed up to parent handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * The ownership flags decide whether closeStreams closes the matching stream; a stream that is
     * not owned is left open for its caller.
     */
    private boolean ownsInputStream = false;
    private boolean ownsOutputStream = false;
    private boolean closeOnDispose = false;

    private InputStream inputStream = null ;
    private OutputStream outputStream = null ;

    private String path = null ;

    private SecurityHandler securityHandler = new SecurityHandler();

    /**
     * Closes input / output streams if they were opened by library.
     */
    private void closeStreams() {
        if (ownsInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
        }
        if (ownsOutputStream && outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
        }

        // Both references are dropped whether or not they were closed, so a later close finds
        // nothing to release.
        this.inputStream = null;
        this.outputStream = null;
    }

    /**
     * Closes the document and cleans up.
     */
    @Override
    public void close() {
        super.close();
        closeStreams();
    }

    /**
     * Frees resources allocated by the document.
     */
    @Override
    public void dispose() {
        this.close();
    }
}
