/*
 * Reads a draw:object element from the import context's reader, takes the object's folder from its
 * href attribute, and opens that folder's content.xml in the package when it exists as a file.
 * renderEmbedded then takes one of three paths. With no content it hands the shape to
 * ShapeFallbackWriter. For the OpenDocument formula media type it parses the content as MathML and
 * appends it to the body. For any other media type it packs every file under the folder, plus a
 * fresh manifest, into OLE data on the shape. The constructor reads attributes before child
 * elements, so objectPath is set before the content path is built from it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class EmbeddedObjectWriter {
   private ImportContext context;
   private XmlCursor reader;
   private String objectPath;
   /**
    * Local attribute names of draw:object. The index that indexOf returns picks the switch case in
    * readObjectPath, so the array order must match those cases.
    */
   private static final KeywordTable attributeNames;

   /**
    * reader stays null when content.xml is missing or is a directory, and renderEmbedded then
    * takes the fallback path. In that case the shared import reader is moved to its end.
    */
   EmbeddedObjectWriter(ImportContext context) throws Exception {
      this.context = context;
      this.readObjectPath();
      this.skipNonObjectElements();
      // For example, an objectPath of "Object 1" gives "/Object 1/content.xml".
      String path = StringFormatter.format("/{0}/{1}", this.objectPath, "content.xml");
      ManifestEntry entry;
      if ((entry = this.context.getPackage().getEntry(path)) != null && !entry.isDirectory()) {
         this.reader = new XmlCursor(entry.getData());
      } else {
         this.context.getReader().skipToEnd();
      }

   }

   /**
    * With no content reader the shape is given layout mode -2 and written by the fallback writer.
    * Otherwise the media type of the object's folder decides between inline MathML and an OLE
    * object.
    */
   final void renderEmbedded(ImportContext importContext, CompositeNode body, Shape2 shape) throws Exception {
      if (this.reader == null) {
         shape.setLayoutMode(-2);
         ShapeFallbackWriter.write(importContext, body, shape);
      } else {
         String mediaType;
         if ("application/vnd.oasis.opendocument.formula".equals(mediaType = MediaTypeReader.read(importContext, StringFormatter.format("{0}/", this.objectPath)))) {
            this.writeFormula(body);
         } else {
            this.writeEmbeddedBody(importContext, body, shape, mediaType);
         }

      }
   }

   /**
    * The shape is inserted only when body is null or its first child is not already this shape, so
    * it is not added twice.
    */
   private void writeEmbeddedBody(ImportContext importContext, CompositeNode body, Shape2 shape, String mediaType) throws Exception {
      if (body == null || !body.getChildAt(0, false).isSameNode(shape)) {
         importContext.insertShape(body, shape);
      }

      shape.setLayoutMode(-2);
      // The rebuilt package is saved with the folder's media type. The prog id mapped from that
      // media type is used both as the OLE prog id and as the name passed to StringReader2.create.
      ManifestBuilder manifest = this.buildManifest(importContext, mediaType);
      ByteStream byteStream = new ByteStream();
      String mediaType1 = mediaType;
      ByteStream byteStream1 = byteStream;
      ManifestBuilder manifest1 = manifest;
      manifest.save(byteStream1, mediaType1, null);
      String fileName = ProgIdMap.fromMediaType(mediaType);
      shape.getOleFormat().setProgId(fileName);
      shape.getOleFormat().setOleData(new OleData(StringReader2.create(fileName, byteStream, true)));
   }

   /**
    * Builds a package whose manifest.xml first lists the root "/" with the object's media type,
    * then lists each file under the object's folder by its path relative to that folder.
    */
   private ManifestBuilder buildManifest(ImportContext importContext, String mediaType) throws Exception {
      ManifestBuilder manifest = new ManifestBuilder();
      ManifestEntry manifestEntry = new ManifestEntry("/META-INF/manifest.xml");
      ManifestXmlWriter writer;
      (writer = new ManifestXmlWriter(manifestEntry, true)).writeStartDocument();
      writer.writeElement("manifest:file-entry", "manifest:media-type", mediaType, "manifest:full-path", "/");
      String prefix = StringFormatter.format("{0}/", this.objectPath);

      // Example: with prefix "Object 1/", the path "Object 1/Pictures/a.png" gives relPath
      // "Pictures/a.png". The path "Object 1/" trims to an empty relPath and is skipped.
      for (PackageFileInfo item : importContext.getFileEntries()) {
         String path;
         String relPath;
         // take the files under the object's folder, except its own manifest
         if (!StringFormatter.endsWith(path = item.getFullPath(), "manifest.xml", StringCompareMode.ORDINAL)
               && StringFormatter.startsWith(path, prefix, StringCompareMode.ORDINAL)
               && StringChecks.hasText(StringFormatter.trim(relPath = StringFormatter.remove(path, 0, prefix.length()), '/'))) {
            ManifestEntry found;
            // File-info paths have no leading slash, but package entries are looked up with one.
            // When no entry is found, the file is still listed in the manifest but no data is
            // added for it.
            if ((found = importContext.getPackage().getEntries().findEntry(StringFormatter.format("/{0}", path))) != null) {
               manifest.getEntries().add(new ManifestEntry(relPath, found.getData()));
            }

            writer.writeElement("manifest:file-entry", "manifest:media-type", item.getMediaType(), "manifest:full-path", relPath);
         }
      }

      // The writer is finished before the manifest entry joins the package, so its XML is complete
      // by then.
      writer.finish();
      manifest.getEntries().add(manifestEntry);
      return manifest;
   }

   /**
    * Parses the object's own content.xml as MathML, using the document's math options, and wraps
    * the result in a LayoutProperties node with fresh run formatting before appending it to body.
    * Nothing happens without a content reader.
    */
   private void writeFormula(CompositeNode body) {
      if (this.reader != null) {
         LayoutProperties layout;
         (layout = new LayoutProperties(this.context.getDocument(), new RunFormatting())).appendChild(MathMlParser.parseFrom(this.reader, this.context.getDocument(), this.context.getLoadOptions().getMathOptions()));
         body.appendChild(layout);
      }
   }

   private void readObjectPath() {
      XmlCursor cursor = this.context.getReader();
      while (cursor.moveToNextAttribute()) {
         switch(attributeNames.indexOf(cursor.getLocalName())) {
            case 0:
               // Example: "./ObjectReplacements/Object 1/" becomes "./Object 1/", then "Object
               // 1/", and after trimming slashes "Object 1".
               this.objectPath = StringFormatter.trim(cursor.getValue().replace("ObjectReplacements/", "").replace("./", ""), '/');
               continue;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               // The remaining known link attributes are not used. Each one only raises warning
               // 256.
               this.context.warn(256, false, "draw:object");
               continue;
            default:
               this.context.reportUnknownAttribute("draw:object", cursor.getLocalName());
               continue;
         }
      }

   }

   /**
    * Walks the child elements of the object element. Any child other than math or document is
    * skipped. A math or document child is not skipped here but raises warning 1.
    */
   private void skipNonObjectElements() {
      XmlCursor cursor = this.context.getReader();
      while (cursor.readChildElement("object")) {
         if (!"math".equals(cursor.getLocalName()) && !"document".equals(cursor.getLocalName())) {
            cursor.skipElement();
            continue;
         }

         this.context.warn(1, true, "draw:object");
      }

   }

   static {
      attributeNames = new KeywordTable(new String[]{"href", "notify-on-update-of-ranges", "actuate", "show", "type", "id"});
   }
}
