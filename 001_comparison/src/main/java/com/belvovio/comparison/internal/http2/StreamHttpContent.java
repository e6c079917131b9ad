/*
 * Wraps an existing stream as HTTP content and takes ownership of it: writeContent copies the
 * stream into the target, and dispose disposes the stream.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.checks.Guard;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;

public class StreamHttpContent extends HttpContent {
  private BinaryWriter stream;
  
  private long position;
  
  public StreamHttpContent(BinaryWriter content) {
    Guard.notNull(content, "content");
    this.stream = content;
    // The start position is recorded only for seekable streams; otherwise position stays 0 and is
    // never used.
    if (content.canSeek())
      this.position = content.getPosition(); 
  }
  
  // Rewinds to the position the stream had when the content was created, if possible.
  protected void writeContent(BinaryWriter writer) {
    if (this.stream.canSeek())
      this.stream.setPosition(this.position); 
    // For a non-seekable stream the copy starts wherever that stream currently is.
    BinaryUtils.copyStream(this.stream, writer);
  }
  
  protected void dispose(boolean disposing) {
    if (disposing)
      this.stream.dispose(); 
    super.dispose(disposing);
  }
}
