/*
 * Base for HTTP message bodies: a subclass only implements writeContent, and every read goes
 * through a lazily filled in-memory buffer. readBytes, openStream and readAsString all go through
 * bufferContent, which runs writeContent the first time and afterwards only rewinds, so the
 * subclass writes its bytes once per instance. openStream puts a fresh stream over those bytes
 * inside a read-only wrapper, and readAsString decodes that stream with the charset taken from the
 * Content-Type header. After dispose, each of these reads throws.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.mime.TextRecordData;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.DomUtils;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.NotSupportedException;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ResourceReleaser;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.io.StreamReader;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.text.EncodingHelper;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.streams.StreamWrapper;

public abstract class HttpContent implements Disposable {
  public static final EncodingHelper defaultCharset = EncodingHelper.getDefault();
  
  public static final EncodingHelper latin1Charset = EncodingHelper.fromCodePage(28591);
  
  private boolean isDisposed;
  
  /**
   * Created on the first getHeaders call, so contents that never touch headers carry none.
   */
  private HttpContentHeaders headers;
  
  /**
   * Null until the first read; isBuffered uses that null as the not-yet-written marker.
   */
  private ByteArrayStream buffer;
  
  public HttpContentHeaders getHeaders() {
    if (this.headers == null)
      this.headers = new HttpContentHeaders(); 
    return this.headers;
  }
  
  protected abstract void writeContent(BinaryWriter stream);
  
  private boolean isBuffered() {
    return (this.buffer != null);
  }
  
  // The content is written once into memory and then rewound for every read.
  private ByteArrayStream bufferContent() {
    if (!isBuffered()) {
      this.buffer = new ByteArrayStream();
      writeContent(this.buffer);
    } 
    this.buffer.seek(0L, 0);
    return this.buffer;
  }
  
  public BinaryWriter openStream() {
    checkDisposed();
    // Each call gets its own stream over the buffered bytes, so callers do not share a read
    // position; every write-related member of the wrapper throws NotSupportedException.
    return (BinaryWriter)new ReadOnlyStream((BinaryWriter)new ByteArrayStream(readBytes()));
  }
  
  public byte[] readBytes() {
    checkDisposed();
    byte[] buffer = bufferContent().toArray();
    return buffer;
  }
  
  public String readAsString() {
    checkDisposed();
    // If Content-Type is non-empty and yields an encoding, that encoding's charset name is used;
    // otherwise, including when the header is missing or empty, defaultCharset is used.
    String encoding = null;
    if (!StringUtils.isNullOrEmpty((String)getHeaders().get_Item("Content-Type"))) {
      EncodingHelper encoder = TextRecordData.encodingFromContentType((String)getHeaders().get_Item("Content-Type"));
      if (encoder != null)
        encoding = encoder.getCharsetName(); 
    } 
    EncodingHelper streamEncoding = !StringUtils.isNullOrEmpty(encoding) ? EncodingHelper.fromName(encoding) : defaultCharset;
    StreamReader steamReader = new StreamReader((BinaryWriter)openStream(), streamEncoding, true);
    try {
      return steamReader.readToEnd();
    } finally {
      if (steamReader != null)
        steamReader.dispose(); 
    } 
  }
  
  private void checkDisposed() {
    // The exception carries the runtime type name of the disposed instance.
    if (this.isDisposed)
      throw new ElementBase(DomUtils.getType(this)
          .toString()); 
  }
  
  /**
   * Only sets the flag; subclasses override this to release what they own and then call it.
   */
  protected void dispose(boolean disposing) {
    if (!this.isDisposed)
      this.isDisposed = true; 
  }
  
  public void dispose() {
    dispose(true);
    ResourceReleaser.suppressFinalize(this);
  }
  
  /**
   * Wrapper with its write side switched off: canWrite reports false and each write-related member
   * throws, while members not overridden here are left to StreamWrapper.
   */
  private static class ReadOnlyStream extends StreamWrapper {
    public ReadOnlyStream(BinaryWriter innerStream) {
      super(innerStream);
    }
    
    public boolean canWrite() {
      return false;
    }
    
    public int getWriteTimeout() {
      throw new NotSupportedException("The stream does not support writing.");
    }
    
    public void flush() {
      throw new NotSupportedException("The stream does not support writing.");
    }
    
    public void setLength(long value) {
      throw new NotSupportedException("The stream does not support writing.");
    }
    
    public void write(byte[] buffer, int offset, int count) {
      throw new NotSupportedException("The stream does not support writing.");
    }
    
    public void writeByte(byte value) {
      throw new NotSupportedException("The stream does not support writing.");
    }
  }
}
