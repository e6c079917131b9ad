package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.CompoundFile;
import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class LinkInfo extends NamedRecord {
  private String target;

  private String location;

  static LinkInfo read(CompoundFile w) throws Exception {
    if (w.hasStream("\u0003LinkInfo")) {
      StreamReader reader = new StreamReader(
          w.getStream("\u0003LinkInfo"));
      return new LinkInfo(reader);
    }

    return null;
  }

  private LinkInfo(StreamReader in) throws Exception {
    short len = in.readShort();

    this.target = SourceFont.getEncoding(1251)
        .decode(in.readBytes(len));
    this.target = StringFormatter.trimChar(this.target, '\0');

    len = in.readShort();

    this.location = SourceFont.getEncoding(1251)
        .decode(in.readBytes(len));
    this.location = StringFormatter.trimChar(this.location, '\0');
  }

  @Override
  protected final void write(RenderTargetHelper out) throws Exception {
    NodeComparerHelper.writeString(out, StringChecks.isNotEmpty(target)? target : "",
        1251, true);

    NodeComparerHelper.writeString(out, StringChecks.isNotEmpty(location)? location : "",
        1251, true);
  }

  @Override
  protected final String getName() {
    return "\u0003LinkInfo";
  }

  final String getTarget() { return target; }

  final String getLocation() { return location; }
}
