/*
 * Holds the state shared while a presentation package is loaded. Caches keyed by package part make
 * sure each image, audio, video, embedded source and style part is turned into an object at most
 * once per successful load and marked used. Lookup tables for comments, pending paragraph link
 * targets, load formats and parts are exposed through getters so other loading code can fill them.
 * bindRenderables is meant to run after those tables and the slides are filled: it points each
 * pending style at its target and drops unresolved links. Warnings reach the load options' warning
 * callback only when one is set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.LookupTable;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.media.IndexedCssValue;
import com.belvovio.comparison.internal.shapes.common.diagnostics.PdfSupport;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.imaging.CorruptedImageException;
import com.belvovio.comparison.internal.shapes.common.imaging.ImageLoadException;
import com.belvovio.comparison.internal.shapes.common.packaging.PackageLoadContext;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class SlideLoadContext extends PackageLoadContext {
   private SpreadsheetLoader spreadsheet;
   private final SafeAccessGuard guard;
   /**
    * Selects how bindRenderables resolves named targets. Modes 0 and 3 look them up in
    * loadFormatsByName, modes 1 and 2 use HyperlinkSupport.findSlideItem, and any other value
    * makes bindRenderables throw.
    */
   private int lookupMode = 0;
   private final Dictionary2<String, ImageData2> imagesByName;
   private final Dictionary2<PackagePart2, ImageData2> imagesByPart;
   private final Dictionary2<PackagePart2, ImageData> imageDataByPart;
   private final Dictionary2<PackagePart2, BinaryContent> binaryByPart;
   private final Dictionary2<PackagePart2, Renderable> renderableByPart;
   private final Dictionary2<PackagePart2, EmbeddedSource> sourcesByPart;
   private final Dictionary2<PackagePart2, StyleContext> stylesByPart;
   /**
    * Paragraph styles waiting for a link target, grouped by target name. They are consumed by the
    * first pass of bindRenderables.
    */
   private final Dictionary2<String, ItemList<ParagraphStyle>> paragraphsByName;
   /**
    * Paragraph styles waiting for a link target, grouped by slide index. The second pass of
    * bindRenderables binds them only when the index is below the slide count.
    */
   private final Dictionary2<Integer, ItemList<ParagraphStyle>> paragraphsByIndex;
   /**
    * Filled by indexComments with each comment author keyed by its id.
    */
   private final Dictionary2<Long, Priority> commentsById;
   private final Dictionary2<Identifier, Priority> commentsByKey;
   private final Dictionary2<String, LoadFormatInfo> loadFormatsByName;
   private final ItemList<Rectangle3> rectangles = new ItemList();
   private final LookupTable<String, LookupTable<String, PackagePart2>> partsByTypeAndName;
   private byte[] sharedBuffer;
   private boolean outputEnabled;
   private boolean strictMode;

   public SlideLoadContext(DocumentLoader loader, SafeAccessGuard guard) {
      // The loader is cast directly, so a DocumentLoader that is not a SpreadsheetLoader fails
      // with a ClassCastException here.
      this.spreadsheet = (SpreadsheetLoader)loader;
      this.guard = guard;
      this.imagesByName = new Dictionary2();
      this.imagesByPart = new Dictionary2();
      this.imageDataByPart = new Dictionary2();
      this.binaryByPart = new Dictionary2();
      this.renderableByPart = new Dictionary2();
      this.stylesByPart = new Dictionary2();
      this.sourcesByPart = new Dictionary2();
      this.paragraphsByName = new Dictionary2();
      this.paragraphsByIndex = new Dictionary2();
      this.commentsById = new Dictionary2();
      this.commentsByKey = new Dictionary2();
      this.loadFormatsByName = new Dictionary2();
      this.partsByTypeAndName = new LookupTable();
   }

   public SlideLoadContext(DocumentLoader loader, SafeAccessGuard guard, boolean strictMode) {
      this(loader, guard);
      this.setStrictMode(strictMode);
   }

   final void indexComments() {
      // The enumerator is disposed in the finally block when it is Disposable, even if adding an
      // author throws.
      Iterator iterator = this.getSpreadsheet().getCommentAuthors().enumerate();

      try {
         while(iterator.hasNext()) {
            Priority item = (Priority)iterator.next();
            this.getCommentsById().addItem(((CommentAuthor)item).getIdHolder().getId(), item);
         }
      } finally {
         if (TypeChecks.isInstance(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

   }

   final ImageData2 findImageByName(String name) {
      return ((ImageFactory)this.spreadsheet.getImages()).findByName(name, this.imagesByName);
   }

   // SVG parts are skipped; PDF parts that cannot be read, WebP and PICT are reported as unsupported.
   final ImageData2 getImage(PackagePart2 part) {
      // A null part produces a warning and the loader's empty image instead of null, so callers
      // still get an object.
      if (part == null) {
         this.reportWarning("Empty image part.", 1);
         return ((ImageFactory)this.spreadsheet.getImages()).getEmptyImage();
      } else if (StringUtil.areEqual(StringUtil.getExtension(part.getPath()), ".svg")) {
         return null;
      } else if ((!StringUtil.areEqual(StringUtil.getExtension(part.getPath()), ".pdf") || PdfSupport.isSupported(part.getBytes())) && !StringUtil.areEqual(StringUtil.getExtension(part.getPath()), ".webp") && !StringUtil.areEqual(StringUtil.getExtension(part.getPath()), ".pict")) {
         // Repeated requests for the same part return the cached image instead of adding a second
         // copy to the image collection.
         return !this.imagesByPart.containsKey(part) ? this.loadImage(part) : (ImageData2)this.imagesByPart.get_Item(part);
      } else {
         ((ImageFactory)this.spreadsheet.getImages()).reportUnsupportedImage(part.getPath());
         return null;
      }
   }

   private ImageData2 loadImage(PackagePart2 part) {
      ImageData2 image;
      try {
         // Bytes are read only when the part has no stream; otherwise the stream is used.
         if (part.getStream() == null) {
            image = this.spreadsheet.getImages().addImage(part.getBytes());
         } else {
            image = ((ImageFactory)this.spreadsheet.getImages()).addImageFromStream(part.getStream());
         }
      } catch (CorruptedImageException e) {
         // Only a corrupted image marks the part used. Every failure returns null and caches
         // nothing, so a later request for the same part tries loading again.
         part.setUsed(true);
         this.reportWarning(StringUtil.format("Embedded image is corrupted: {0}", part.getPath()), 1);
         return null;
      } catch (ImageLoadException e) {
         this.reportWarning(StringUtil.format("Error occured loading image: {0}", e.getMessage()), 1);
         return null;
      } catch (Exception e) {
         Compare.handle(e);
         ((ImageFactory)this.spreadsheet.getImages()).reportFailedImage(part.getPath());
         return null;
      }

      // Only successful loads reach the cache and the used flag.
      this.imagesByPart.addItem(part, image);
      part.setUsed(true);
      return image;
   }

   final Dictionary2<PackagePart2, ImageData2> getImagesByPart() {
      return this.imagesByPart;
   }

   final ImageData getImageData(PackagePart2 part) {
      // One-element arrays act as out-parameters that tryGetValue fills.
      ImageData[] found = new ImageData[]{null};
      boolean hasData = this.imageDataByPart.tryGetValue(part, found);
      ImageData data = found[0];
      if (hasData) {
         return data;
      } else {
         AudioCollection audios = (AudioCollection)this.spreadsheet.getAudios();
         BinaryContent[] binaries = new BinaryContent[]{null};
         boolean hasBinary = this.binaryByPart.tryGetValue(part, binaries);
         BinaryContent binary = binaries[0];
         EmbeddedAudio audio;
         if (hasBinary) {
            // When the same part was already loaded as video, the audio is built from that video's
            // content instead of reading the part again.
            audio = (EmbeddedAudio)audios.addAudioFromData(((VideoData)binary).getContent());
         } else if (part.getStream() == null) {
            audio = (EmbeddedAudio)audios.addAudio(part.getBytes());
         } else {
            audio = (EmbeddedAudio)audios.addAudioFromData(part.getStream());
         }

         audio.setMimeType(part.getContentType().getMimeType());
         // For example, "/ppt/media/sound1.wav" gives media type "wav" and file name "sound1.wav".
         // A path with no dot gives a null media type.
         int dotIndex = StringUtil.lastIndexOf(part.getPath(), (char)46);
         audio.setMediaType(dotIndex >= 0 ? StringUtil.substring(part.getPath(), dotIndex + 1) : null);
         audio.getAttributes().setFileName(StringUtil.replace(part.getPath(), "/ppt/media/", ""));
         this.imageDataByPart.addItem(part, audio);
         part.setUsed(true);
         return audio;
      }
   }

   final Dictionary2<PackagePart2, ImageData> getImageDataByPart() {
      return this.imageDataByPart;
   }

   final BinaryContent getBinaryContent(PackagePart2 part) {
      if (!this.binaryByPart.containsKey(part)) {
         VideoData video;
         if (part.getStream() == null) {
            // Videos are added with both extra arguments null and cached per part, so a later
            // getImageData on the same part reuses this content.
            video = ((VideoCollection)this.spreadsheet.getVideos()).addVideo(part.getBytes(), (String)null, (String)null);
         } else {
            video = ((VideoCollection)this.spreadsheet.getVideos()).addVideoFromData(part.getStream(), (String)null, (String)null);
         }

         this.binaryByPart.addItem(part, video);
         part.setUsed(true);
         return video;
      } else {
         return (BinaryContent)this.binaryByPart.get_Item(part);
      }
   }

   final Dictionary2<PackagePart2, BinaryContent> getBinaryByPart() {
      return this.binaryByPart;
   }

   final EmbeddedSource getSource(PackagePart2 part) {
      if (!this.sourcesByPart.containsKey(part)) {
         // Each newly seen part gets a fresh identifier text, so two parts with equal bytes still
         // become distinct sources.
         EmbeddedSource source = new PartSource(this.getSpreadsheet(), part.getBytes(), Identifier.newIdentifier().toText(), new String[0]);
         this.sourcesByPart.addItem(part, source);
         part.setUsed(true);
         return source;
      } else {
         return (EmbeddedSource)this.sourcesByPart.get_Item(part);
      }
   }

   final StyleContext getStyle(PackagePart2 part) {
      if (!this.stylesByPart.containsKey(part)) {
         StyleContext style;
         // Styles follow the same pattern as images: the stream is preferred when present, and the
         // result is cached and the part marked used.
         if (part.getStream() == null) {
            style = this.getSpreadsheet().getStyleFactory().load(part.getBytes());
         } else {
            style = this.getSpreadsheet().getStyleFactory().loadFromStream(part.getStream());
         }

         this.stylesByPart.addItem(part, style);
         part.setUsed(true);
         return style;
      } else {
         return (StyleContext)this.stylesByPart.get_Item(part);
      }
   }

   final Dictionary2<PackagePart2, StyleContext> getStylesByPart() {
      return this.stylesByPart;
   }

   final int getLookupMode() {
      return this.lookupMode;
   }

   final void setLookupMode(int lookupMode) {
      this.lookupMode = lookupMode;
   }

   final Dictionary2<String, ItemList<ParagraphStyle>> getParagraphsByName() {
      return this.paragraphsByName;
   }

   final Dictionary2<Integer, ItemList<ParagraphStyle>> getParagraphsByIndex() {
      return this.paragraphsByIndex;
   }

   final Dictionary2<Long, Priority> getCommentsById() {
      return this.commentsById;
   }

   final Dictionary2<Identifier, Priority> getCommentsByKey() {
      return this.commentsByKey;
   }

   final Dictionary2<String, LoadFormatInfo> getLoadFormatsByName() {
      return this.loadFormatsByName;
   }

   final ItemList<Rectangle3> getRectangles() {
      return this.rectangles;
   }

   final LookupTable<String, LookupTable<String, PackagePart2>> getPartsByTypeAndName() {
      return this.partsByTypeAndName;
   }

   final Dictionary2<PackagePart2, Renderable> getRenderableByPart() {
      return this.renderableByPart;
   }

   final SpreadsheetLoader getSpreadsheet() {
      return this.spreadsheet;
   }

   final SafeAccessGuard getGuard() {
      return this.guard;
   }

   final byte[] getSharedBuffer() {
      return this.sharedBuffer;
   }

   final void setSharedBuffer(byte[] sharedBuffer) {
      this.sharedBuffer = sharedBuffer;
   }

   public final boolean isOutputEnabled() {
      return this.outputEnabled;
   }

   public final void setOutputEnabled(boolean outputEnabled) {
      this.outputEnabled = outputEnabled;
   }

   final boolean isStrictMode() {
      return this.strictMode;
   }

   final void setStrictMode(boolean strictMode) {
      this.strictMode = strictMode;
   }

   final void reportWarning(String message, int level) {
      // If either the load options or their callback is null, the warning is dropped without being
      // built.
      if (this.getSpreadsheet().getLoadOptions() != null && this.getSpreadsheet().getLoadOptions().getWarningCallback() != null) {
         IndexedCssValue warning = new IndexedCssValue(message, level);
         warning.sendTo(this.getSpreadsheet().getLoadOptions().getWarningCallback());
      }

   }

   // Resolves the pending link targets collected by name and by slide index.
   final void bindRenderables() {
      // First pass: each named group is pointed at one target, resolved according to lookupMode.
      Iterator entries = this.getParagraphsByName().entryIterator();

      try {
         while(entries.hasNext()) {
            DictionaryEntry entry = (DictionaryEntry)entries.next();
            String key = (String)entry.getKey();
            IndexedNode target;
            switch(this.getLookupMode()) {
               case 0:
               case 3:
                  // A name missing from loadFormatsByName leaves the target null, so the group's
                  // styles are bound to null.
                  if (this.getLoadFormatsByName().containsKey(key)) {
                     target = (IndexedNode)this.getLoadFormatsByName().get_Item(key);
                  } else {
                     target = null;
                  }
                  break;
               case 1:
               case 2:
                  target = HyperlinkSupport.findSlideItem(key, this);
                  break;
               default:
                  // An unknown mode throws before the current group is touched. Groups handled
                  // earlier stay bound.
                  throw new ArgumentOutOfRangeException2();
            }

            Iterator items = ((ItemList)entry.getValue()).itemIterator();

            try {
               while(items.hasNext()) {
                  ParagraphStyleData style = (ParagraphStyleData)items.next();
                  style.getTargetRef().setNode(target);
               }
            } finally {
               if (TypeChecks.isInstance(items, Disposable.class)) {
                  ((Disposable)items).dispose();
               }

            }
         }
      } finally {
         if (TypeChecks.isInstance(entries, Disposable.class)) {
            ((Disposable)entries).dispose();
         }

      }

      // Second pass: groups keyed by slide index bind to that slide. With three slides, index 3 is
      // skipped and its styles keep their previous target.
      entries = this.getParagraphsByIndex().entryIterator();

      try {
         while(entries.hasNext()) {
            DictionaryEntry entry = (DictionaryEntry)entries.next();
            if ((Integer)entry.getKey() < this.spreadsheet.getSlides().size()) {
               IndexedNode node = this.spreadsheet.getSlides().getByIndex((Integer)entry.getKey());
               Iterator items = ((ItemList)entry.getValue()).itemIterator();

               try {
                  while(items.hasNext()) {
                     ParagraphStyleData style = (ParagraphStyleData)items.next();
                     style.getTargetRef().setNode(node);
                  }
               } finally {
                  if (TypeChecks.isInstance(items, Disposable.class)) {
                     ((Disposable)items).dispose();
                  }

               }
            }
         }
      } finally {
         if (TypeChecks.isInstance(entries, Disposable.class)) {
            ((Disposable)entries).dispose();
         }

      }

      // Final pass: the owner of every pair whose style has action type 8 and no target slide is
      // removed.
      Iterator pairs = this.spreadsheet.getLinkRegistry().getPairs().enumerate();

      try {
         while(pairs.hasNext()) {
            ParagraphPair pair = (ParagraphPair)pairs.next();
            ParagraphStyle style = pair.getStyle();
            if (style.getActionType() == 8 && style.getTargetSlide() == null) {
               pair.getOwner().remove();
            }
         }
      } finally {
         if (TypeChecks.isInstance(pairs, Disposable.class)) {
            ((Disposable)pairs).dispose();
         }

      }

   }
}
