/*
 * Serves stored document streams to URL requests by finding an entry whose path ends with the
 * request's default path and storing that stream, rewound to position zero, on the request.
 * setStreams must be called before resolve or closeStreams. release does nothing, and closeStreams
 * closes every non-null stream in the list.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

class ContentStreamSource implements InstantMessenger {
  private ArrayList streams;

  @Override
  public void resolve(UrlRequest request) throws Exception {
    request.stream = this.findStream(request.getDefaultPath());
  }

  @Override
  public void release(UrlRequest request) {
  }

  public ArrayList getStreams() {
    return this.streams;
  }

  public void setStreams(ArrayList streams) {
    this.streams = streams;
  }

  // Returns the first stream whose path ends with the given path, rewound to its start.
  private DocumentStream findStream(String path) throws Exception {
    Iterator iterator = this.streams.iterator();

    StreamEntry entry;
    do {
      // Entries with a null path are skipped. The first suffix match wins, so a request for
      // "b.xml" is served by "a/b.xml" if that entry comes first. When no entry matches, the loop
      // returns null.
      if (!iterator.hasNext()) {
        return null;
      }

      entry = (StreamEntry)iterator.next();
    } while(entry.path == null || !entry.path.endsWith(path));

    entry.stream.seek(0L, 0);
    return entry.stream;
  }

  void closeStreams() throws Exception {
    Iterator iterator = this.streams.iterator();

    while(iterator.hasNext()) {
      StreamEntry entry = (StreamEntry)iterator.next();
      if (entry.stream != null) {
        entry.stream.close();
      }
    }

  }
}
