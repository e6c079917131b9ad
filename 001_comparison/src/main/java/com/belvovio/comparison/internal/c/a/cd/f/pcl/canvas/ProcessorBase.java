package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.Finishable;
import com.belvovio.comparison.internal.vendor.engine.render.formats.exceptions.ProcessingException;
import com.belvovio.comparison.internal.vendor.engine.render.formats.parsing.DocumentStyles;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * The abstract task logic
 */
public abstract class ProcessorBase implements Finishable {

    private Context context;
    private DocumentStyles input;

    /**
     * Processes the task
     */
    @Override
    public abstract void finish();

    /**
     * Gets context
     *
     * @return Context
     */
    public final Context getContext() {
        return context;
    }

    /**
     * Sets context
     *
     * @param value Context value
     */
    public final void setContext(final Context value) {
        context = value;
    }

    /**
     * Gets input
     *
     * @return input
     */
    final DocumentStyles getInput() {
        return input;
    }

    /**
     * Sets input
     *
     * @param value DocumentStyles value
     */
    final void setInput(final DocumentStyles value) {
        input = value;
    }

    /**
     * Handles the task error
     *
     * @param err The runtime exception
     */
    abstract void handleError(RuntimeException err);

    /**
     * Adds error information to error collection
     *
     * @param position Error position in the source stream
     * @param message The error message
     */
    public void reportError(final String position, final String message) {
        // This requires the input to be a PclParser; any other input fails the cast with
        // ClassCastException.
        if (!((PclParser)getInput()).getOptions().isCollecting()) {
            throw new ProcessingException(position);
        }

        // In collecting mode, position and message are joined into one error. That error is
        // appended to the list instead of being thrown.
        ProcessingException error = new ProcessingException(StringUtils.concat(new String[] {position, message}));
        ((PclParser)getInput()).getOptions().getErrors().addItem(error);
    }
}
