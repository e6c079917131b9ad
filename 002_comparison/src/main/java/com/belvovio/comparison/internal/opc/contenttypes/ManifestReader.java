/*
 * Reads the package manifest and assigns content types to the parts it lists. For each file-entry
 * inside the manifest element, it sets media-type on every part whose name equals "/" + full-path.
 * An empty media type on a .wmf path becomes image/x-wmf. A missing part, a missing stream or a
 * parse failure throws PackageException. The manifest part is marked processed only after a
 * successful read.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.core.office.common.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.common.base.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.office.common.base.lang.io.PathUtil;
import com.belvovio.comparison.internal.core.office.common.base.lang.io.StreamTextReader;
import com.belvovio.comparison.internal.core.office.common.base.lang.text.TextBuilder;
import com.belvovio.comparison.internal.core.office.common.base.lang.xml.TabStopList;
import com.belvovio.comparison.internal.core.office.common.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.common.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.common.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.office.common.parsing.XmlReaderFactory;

class ManifestReader {
  private static TabStopList manifestSchema = null;
  static final String manifestPath = (new TextBuilder("/META-INF/manifest.xml")).toString();
  /**
   * Gives "media-type" index 0 and "full-path" index 1 for the switch below; other attribute names
   * match neither case and are ignored.
   */
  private static final NameIndex attributeNames = new NameIndex("media-type", "full-path");

  public static void readManifest(Dictionary2<String, PackagePart> parts) {
    // One-element out slot for tryGetValue. A null value after the lookup means no part is stored
    // under the manifest path.
    PackagePart[] found = new PackagePart[] { null };
    parts.tryGetValue(manifestPath, found);
    PackagePart manifestPart = found[0];
    if (manifestPart == null) {
      throw new PackageException(StringUtil.concat("Can't find part \"", manifestPath, "\"."));
    } else {
      BinaryReader manifestStream = manifestPart.getStream();
      if (manifestStream == null) {
        throw new PackageException(StringUtil.concat("manifestStream is null when reading \"", manifestPath, "\" relationships part"));
      } else {
        try {
          StreamTextReader textReader = new StreamTextReader(manifestStream, true);
          XmlReader reader = XmlReaderFactory.createReader(textReader, manifestSchema, null);

          // Node type 1 is an element start, 15 an element end.
          while (reader.read()) {
            if (reader.getNodeType() == 1 && "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0".equals(reader.getNamespaceUri()) && "manifest".equals(reader.getLocalName())) {
              // Reads children until the end tag of the manifest element or the end of input.
              while (reader.read() && (reader.getNodeType() != 15 || !"manifest".equals(reader.getLocalName()))) {
                if (reader.getNodeType() == 1) {
                  if ("file-entry".equals(reader.getLocalName())) {
                    String mediaType = null;
                    // An attribute missing from the entry leaves its variable null.
                    String fullPath = null;

                    while (reader.moveToNextAttribute()) {
                      switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                          mediaType = reader.getValue();
                          break;
                        case 1:
                          fullPath = reader.getValue();
                      }
                    }

                    if (!"".equals(mediaType)) {
                      for (PackagePart part : parts.getValues()) {
                        // Adding the leading slash lets the full-path Pictures/a.png match the
                        // part named /Pictures/a.png.
                        if (StringUtil.areEqual(part.getName(), StringUtil.concat("/", fullPath))) {
                          part.contentType = mediaType;
                        }
                      }
                    }

                    // Lower-casing the extension lets a path such as img.WMF match as well.
                    if ("".equals(mediaType) && StringUtil.areEqual(StringUtil.toLower(PathUtil.getExtension(fullPath)), ".wmf")) {
                      for (PackagePart part : parts.getValues()) {
                        if (StringUtil.areEqual(part.getName(), StringUtil.concat("/", fullPath))) {
                          part.contentType = "image/x-wmf";
                        }
                      }
                    }

                    // Moves the reader from its last attribute back to the element, so the next
                    // read continues from there.
                    reader.moveToElement();
                  }
                }
              }
            }
          }
        } catch (RuntimeException e) {
          // Wraps any runtime failure, with the original as its cause. The manifest part then
          // stays unprocessed.
          throw new PackageException(StringUtil.concat("Error reading \"", manifestPath, "\" relationships part"), e);
        }

        manifestPart.setProcessed(true);
      }
    }
  }
}
