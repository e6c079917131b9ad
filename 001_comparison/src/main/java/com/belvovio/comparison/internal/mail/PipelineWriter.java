/*
 * StreamHandler callback that passes the output stream to state.writeTo with the stored format;
 * both fields must be set before invoke runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.delegates.StreamHandler;
import com.belvovio.comparison.internal.shaded.lib.mail.system.io.RandomAccessSource;

class  PipelineWriter extends StreamHandler {
    int format;
    PipelineState state;

    @Override
    public void invoke(RandomAccessSource output)
    {
        state.writeTo(output , format);
    }
}
