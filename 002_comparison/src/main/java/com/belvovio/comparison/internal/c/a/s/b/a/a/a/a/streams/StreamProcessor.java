/*
 * Abstract processor that owns an OffsetStream source, writes to a destination stream and disposes
 * the source along with itself.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.NullArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.io.InputOutputStream;

public abstract class StreamProcessor extends DisposableBase {

  private OffsetStream source;

  public OffsetStream getSource() {
    return this.source;
  }

  public void setSource(OffsetStream value) {
    if (value == null) {
      throw new NullArgumentException("value");
    }

    // The hook runs before assignment, so getSource still returns the old source inside it. The
    // finally block stores the new source even if the hook throws.
    try {
      onSourceSet(value);
    } finally {
      this.source = value;
    }
  }

  public abstract boolean isSourceReady();

  public abstract void rewindSource();

  public void process(InputOutputStream destStream) {
    checkNotDisposed();

    // When the destination is the source's own base stream and the source is not ready, rewinding
    // would move the shared position. The destination position is therefore saved before the
    // rewind and restored after it.
    if ((this.source != null) && (destStream == this.source.getBaseStream()) &&
        !isSourceReady()) {
      long pos = destStream.getPosition();
      rewindSource();

      destStream.setPosition(pos);
    }

    processStream(destStream);
  }

  protected abstract void processStream(InputOutputStream stream);

  @Override
  protected void onDisposed() {
    if (this.source != null) {
      this.source.dispose();
      this.source = null;
    }

    super.onDisposed();
  }

  protected void onSourceSet(OffsetStream src) {
  }
}
