/*
 * Stream callback that passes its stored options to the contact's saveWithOptions, which rejects a
 * null stream, null options or a stream that cannot be written.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.internal.callbacks.StreamWriteCallback;
import com.belvovio.comparison.internal.vendor.formats.email.system.io.Stream;

class MapiContact$3 extends StreamWriteCallback {

  MapiContact contact;

  ContactSaveOptions options;

  @Override
  public void write(Stream stream) {
    this.contact.saveWithOptions(stream, this.options);
  }
};
