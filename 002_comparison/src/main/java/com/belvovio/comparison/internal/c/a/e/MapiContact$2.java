/*
 * Stream callback that forwards to the contact's saveWithFormat with the stored format code; both
 * fields must be assigned before write, and unknown codes throw there.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.internal.callbacks.StreamWriteCallback;
import com.belvovio.comparison.internal.vendor.formats.email.system.io.Stream;

class MapiContact$2 extends StreamWriteCallback {

  MapiContact contact;

  int saveFormat;

  @Override
  public void write(Stream stream) {
    this.contact.saveWithFormat(stream, this.saveFormat);
  }
};
