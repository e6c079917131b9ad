/*
 * Consumer runner that pulls keyed elements from an input tray until the end marker and passes
 * each to processItem, which subclasses override; the base version only logs. Both the tray and
 * the output pipe must be set before finish runs. A runtime error is reported through the output
 * pipe's fail. The output pipe is closed on every exit.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public class TrayProcessor<T> implements ElementRunner<T>
{
    private InputTrayBase<T> inputTray;
    private Pipe<T> outputPipe;

    @Override
    public void finish()
    {
        if (this.inputTray == null)
                throw new ArgumentException2("Input tray not specified.");
        if (this.outputPipe == null)
                throw new ArgumentException2("Output pipe not specified.");
        try
        {
            TraceLog.log("started", this);
            // One pair is reused, and each dequeue result is copied into it.
            KeyValuePair2<Integer, T> item = new KeyValuePair2<Integer, T>();
            this.inputTray.dequeue().copyTo(item);
            // The trays return (-1, null) at end of input or on fault; a null value also ends the
            // loop.
            while (item.getKey() != -1 && item.getValue() != null)
            {
                this.processItem((int)item.getKey(), item.getValue());
                this.inputTray.dequeue().copyTo(item);
            }
        }
        catch (RuntimeException ex)
        {
            this.outputPipe.fail(ex);
        }
        finally
        {
            // Closing marks the output pipe stopped and wakes its flag subscribers, even after a
            // failure.
            this.outputPipe.close();
            TraceLog.log("terminated", this);
        }
    }

    protected void processItem(int key, T value)
    {
        TraceLog.log(StringUtils.format("processing {0} with key {1}", new Object[] { ObjectUtils.getType(value).getName(), key }), this);
    }
}
