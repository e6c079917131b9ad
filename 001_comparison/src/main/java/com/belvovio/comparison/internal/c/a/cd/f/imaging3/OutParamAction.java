/*
 * Abstract delegate whose fill method loads values from a stream into a caller-supplied long
 * array, which its async action then publishes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.lib.imaging.common.DelegateBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public abstract class OutParamAction extends DelegateBase {
    public abstract void fill(long[] values, InputSource2 stream);
}
