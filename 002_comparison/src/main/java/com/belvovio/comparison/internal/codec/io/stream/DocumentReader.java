/*
 * Builds a DocumentNode tree from an OPC package by reading the main part and the parts related to
 * it. processDocument runs a fixed sequence: it reads the style, font, numbering, theme, settings,
 * header, footer and comment parts, then calls the subclass's initialize(), applies layout to each
 * section, and then runs a series of passes that resolve fields, bookmarks, comments, shapes,
 * lists, alt chunks, references and revisions. All XML reading goes through currentReader, and a
 * stack keeps the readers of enclosing parts, so every successful push must be matched by
 * popReader. Alt chunks are only queued while reading and are merged into the tree near the end.
 * Image bytes are converted once per part and then served from a cache.
 */
package com.belvovio.comparison.internal.codec.io.stream;

import com.belvovio.comparison.internal.codec.io.stream.internal.ArchiveReader;
import com.belvovio.comparison.internal.codec.io.stream.internal.DpiCalculator;
import com.belvovio.comparison.internal.codec.io.stream.internal.ElementMap;
import com.belvovio.comparison.internal.codec.io.stream.internal.ImageCompressor;
import com.belvovio.comparison.internal.codec.io.stream.internal.ImageInfo;
import com.belvovio.comparison.internal.codec.io.stream.internal.ImageStream;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.MimeUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.NodeStack;
import com.belvovio.comparison.internal.codec.io.stream.internal.OpcPackage;
import com.belvovio.comparison.internal.codec.io.stream.internal.PackagePart;
import com.belvovio.comparison.internal.codec.io.stream.internal.PngConverter;
import com.belvovio.comparison.internal.codec.io.stream.internal.RelationshipEntry;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.util.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses supply initialize(), which processDocument calls after the header, footer and comment
 * parts are read and the drawing layout exists, but before per-section layout is applied.
 */
abstract class DocumentReader extends ReaderBase implements ReaderHandler {
   /**
    * Collects style indices that were remapped for nodes inside an ancestor of type 19, plus
    * pending layout items, which finishLayout resolves and then clears.
    */
   private LayoutEngine layoutEngine;
   private ResourceMap resourceMap;
   private OpcPackage opcPackage;
   private PackagePart mainPart;
   private StyleReader fieldProcessor;
   private BookmarkProcessor bookmarkProcessor;
   /**
    * The reader over the part being parsed right now; resolveUri, isInternalPart and readBody all
    * work relative to it.
    */
   private PartXmlReader currentReader;
   /**
    * Holds the readers that pushReader and pushPart replaced, so popReader can return to the
    * enclosing part.
    */
   private NodeStack<PartXmlReader> readerStack = new NodeStack<>();
   /**
    * Keeps only the first ListLevelNode registered under each key.
    */
   private ElementMap<ListLevelNode> elementMap = new ElementMap<>();
   private DrawingLayout drawingLayout;
   /**
    * Filled by addAltChunk during reading; insertAltChunks replaces each queued chunk with its
    * content and then empties the list.
    */
   private ArrayList<AltChunk> altChunks = new ArrayList<>();
   private ArrayList<Integer> sectionIndices = new ArrayList<>();
   /**
    * Maps a part name to its converted image bytes, so each part is decoded at most once per
    * reader.
    */
   private HashMap<String, byte[]> imageCache = new HashMap<>();
   /**
    * Holds a single name, so indexOf returns 0 only for a txbxContent element.
    */
   private static final NameTable textboxNames = new NameTable("txbxContent");

   protected DocumentReader(OpcPackage opcPackage, PackagePart mainPart, DocumentNode document, BuildContext context, ParseSettings settings, StyleReader fieldProcessor, ReaderOptions options, BookmarkProcessor bookmarkProcessor, ContentSink sink) throws Exception {
      super(document, context, 9, settings, options, sink);
      this.opcPackage = opcPackage;
      this.mainPart = mainPart;
      this.fieldProcessor = fieldProcessor;
      this.bookmarkProcessor = bookmarkProcessor;
      // The first reader is always over the main part and uses the build context's XML settings.
      this.currentReader = new PartXmlReader(this.mainPart, context.getXmlSettings(), 9, settings);
      this.layoutEngine = new LayoutEngine();
   }

   /**
    * The order of these steps matters. The drawing layout is created only after the comment parts
    * are read, and the reference-entry passes run between beginUpdate and endUpdate, so changes to
    * those entries are batched until styles are resolved.
    */
   final void processDocument() throws Exception {
      StyleHandler.readStyles(this);
      FontHandler.readFonts(this);
      NumberingHandler.readNumbering(this);
      this.fieldProcessor.process(this);
      this.bookmarkProcessor.processBookmarks(this);
      ThemeHandler.readTheme(this);
      SettingsHandler.readSettings(this);
      HeaderHandler.readHeaders(this);
      FooterHandler.readFooters(this);
      CommentHandler.readComments(this);
      this.drawingLayout = new DrawingLayout(this);
      this.initialize();
      // Each section receives its layout only after initialize() has finished building the
      // sections.
      Iterator sections = this.getDocument().getSectionNodes().iterator();

      while(sections.hasNext()) {
         SectionNode section = (SectionNode)sections.next();
         LayoutApplier.apply(section);
      }

      this.finishLayout();
      this.resolveFields();
      this.resolveBookmarks();
      this.resolveComments();
      this.resolveShapes();
      this.resolveLists();
      this.insertAltChunks();
      this.getDocument().getReferenceEntries().beginUpdate();
      this.resolveReferences();
      this.resolveRevisions();
      this.flushDeferredItems();
      this.resolveStyles();
      this.getDocument().getReferenceEntries().endUpdate();
      this.completeDocument();
   }

   final void adjustLayout(int first, int second) {
      this.layoutEngine.adjust(first, second);
   }

   /**
    * Inside an ancestor of type 19, the index goes through the layout engine's remapping, and the
    * container is registered under the remapped value. Elsewhere the index is stored unchanged and
    * nothing is registered.
    */
   final void applyNodeStyle(int index, ElementContainer container) {
      boolean hasAncestor = container.getAncestor(19) != null;
      if(hasAncestor) {
         index = this.layoutEngine.remapIndex(index);
      }

      container.setStyleIndex(index);
      if(hasAncestor) {
         this.layoutEngine.registerNode(index, container);
      }

   }

   final void setLayoutFlag(int first, int second, boolean value) {
      this.layoutEngine.setFlag(first, second, value);
   }

   final LayoutItem getLayoutItem(int index) {
      return this.layoutEngine.getItem(index);
   }

   /**
    * Created lazily on the first call and reused afterwards.
    */
   final ResourceMap getResourceMap() {
      if(this.resourceMap == null) {
         this.resourceMap = new ResourceMap(this.getParseSettings().getResourceSettings());
      }

      return this.resourceMap;
   }

   /**
    * Runs once per reference entry, inside the update bracket opened in processDocument.
    */
   private void resolveReferences() {
      Iterator entries = this.getDocument().getReferenceEntries().iterator();

      while(entries.hasNext()) {
         ReferenceEntry entry = (ReferenceEntry)entries.next();
         this.updateReference(entry);
      }

   }

   // Follows the chain of linked entries; returns null when a link cannot be resolved.
   private ReferenceEntry resolveTarget(ReferenceEntry entry) {
      // Tracks the entries already passed. For example, if A links to B and B links back to A, the
      // walk adds A, moves to B, adds B, then finds A already visited and returns null. A link
      // whose target id equals the entry's own id ends the walk at that entry.
      HashSet<ReferenceEntry> visited = new HashSet<>();
      ReferenceEntry next;
      for(; entry != null; entry = next) {
         if(entry.getLinkedSection() == null) {
            return entry;
         }

         next = this.getDocument().getReferenceEntries().findById(entry.getLinkedSection().getLinkInfo().getTargetId());
         if(next == null) {
            return null;
         }

         if(next.getId() == entry.getId()) {
            return entry;
         }

         visited.add(entry);
         if(visited.contains(next)) {
            return null;
         }
      }

      return null;
   }

   /**
    * Acts only when the entry's definition value names a section of type 4 whose kind is not 12.
    * If the chain that starts at the section's link target cannot be resolved, the section is
    * relinked to this entry. A null linked entry counts as unresolved, because resolveTarget(null)
    * returns null. If the directly linked entry's definition value is 12, that value is copied
    * onto this entry.
    */
   private void updateReference(ReferenceEntry entry) {
      SectionNode section = this.getDocument().getSectionNodes().getById(entry.getDefinitionRef().getValue(), false);
      if(section != null && section.getType() == 4 && section.getKind() != 12) {
         ReferenceEntry linked = this.getDocument().getReferenceEntries().findById(section.getLinkInfo().getTargetId());
         ReferenceEntry target = this.resolveTarget(linked);
         if(target == null) {
            section.getLinkInfo().setTargetId(entry.getId());
         }

         if(linked != null && linked.getDefinitionRef().getValue() == 12) {
            entry.getDefinitionRef().setValue(12);
         }
      }

   }

   /**
    * Every queued chunk goes through the same steps: headers are inserted, content is inserted or
    * copied, the last section's headers are copied when needed, shared data is merged, and the
    * placeholder node is removed.
    */
   private void insertAltChunks() throws Exception {
      if(this.altChunks.size() > 0) {
         this.getDocument().getSectionNodes().prepareForImport();

         for(int i = 0; i < this.altChunks.size(); ++i) {
            AltChunk chunk = this.altChunks.get(i);
            ChunkTarget source = chunk.getSource();
            ContentNode node = chunk.getNode();
            DomNodeRef reference = chunk.getReference();
            int importMode = chunk.getImportMode();
            boolean mergeIntoParagraph = chunk.mergesIntoParagraph();
            boolean isFirstInBody = false;
            DomNodeRef parent = node.getParentNode();
            // A chunk counts as first in the body only when its parent has node type 3 and the
            // chunk is that parent's first child.
            if(parent != null && parent.getNodeType() == 3) {
               isFirstInBody = IntEncoder.isSameNode(((BreakNode)parent).getFirstChild(), node);
            }

            // Headers are brought over when the chunk opens the body or when the source has more
            // than one section.
            if(isFirstInBody || source.getSections().getCount() > 1) {
               insertChunkHeaders(source, node, importMode);
            }

            if(mergeIntoParagraph) {
               insertChunkContent(source, node, reference);
            } else {
               copyChunkContent(source, node, importMode);
            }

            // The last section's headers replace the current ones only when both conditions hold,
            // so a single-section source never gets this second pass.
            if(isFirstInBody && source.getSections().getCount() > 1) {
               copyChunkHeaders(source, node, importMode);
            }

            this.getDocument().getSharedData().merge(source.getSharedData());
            node.remove();
            this.warn(1, 9, "The altChunk is replaced with its content.");
         }

         // Clearing the list keeps a later call from inserting the same chunks again.
         this.altChunks.clear();
      }

   }

   /**
    * The neighbouring nodes are captured before copying, so afterwards the sibling that follows
    * each of them is the first paragraph inserted. That paragraph's children, body and format move
    * into the preceding paragraph, and the paragraph itself is then removed, which joins the
    * chunk's opening paragraph with the paragraph before it. Import mode 0 is used here whatever
    * the chunk's own mode is.
    */
   private static void insertChunkContent(ChunkTarget source, ContentNode node, DomNodeRef reference) throws Exception {
      ElementContainer previousParagraph = IntEncoder.asType(node.getPreviousNode(), ElementContainer.class);
      TextContainer previousText = IntEncoder.asType(node.getPreviousNode(), TextContainer.class);
      copyChunkContent(source, node, 0);
      if(previousParagraph != null) {
         ElementContainer firstInserted = IntEncoder.asType(previousParagraph.getNextSibling(), ElementContainer.class);
         if(firstInserted != null) {
            mergeParagraphProperties(previousParagraph, firstInserted);
         }

         previousParagraph.getEndMarker().clearFormatting();
         if(firstInserted != null) {
            previousParagraph.setBody((ParagraphBody)firstInserted.getBody().cloneValue());
            previousParagraph.setFormat((ParagraphFormat)firstInserted.getFormat().cloneValue());

            while(firstInserted.hasChildNodes()) {
               previousParagraph.insertNode(firstInserted.getLastChild(), reference);
            }

            previousParagraph.mergeFrom(previousParagraph.getPreviousSibling(), firstInserted, reference);
            firstInserted.remove();
         }
      }

      if(previousText != null) {
         // The inserted paragraph is the one after the parent of the preceding text. If its first
         // child has type 1, the end marker of the parent paragraph takes that child's formatting
         // before the children are moved.
         ElementContainer inserted = IntEncoder.asType(previousText.getParentNode().getNextSibling(), ElementContainer.class);
         if(inserted != null) {
            ElementContainer parentParagraph = IntEncoder.asType(previousText.getParentNode(), ElementContainer.class);
            if(parentParagraph != null) {
               if(inserted.hasChildNodes() && inserted.getChild(0).getType() == 1) {
                  ElementBuilder endMarker = parentParagraph.getEndMarker();
                  endMarker.copyFormattingFrom(inserted.getChild(0));
               }
            }

            while(inserted.hasChildNodes()) {
               previousText.insertNode(inserted.getLastChild(), reference);
            }

            previousText.mergeFrom(previousText.getParentNode().getPreviousSibling(), inserted, reference);

            inserted.remove();
         }
      }

   }

   /**
    * OVERRIDE_FLAG is copied only when the target has INHERIT_FLAG after the first copy.
    */
   private static void mergeParagraphProperties(ElementContainer target, ElementContainer source) {
      target.getBody().copyAttribute(source.getBody(), ParagraphBody.INHERIT_FLAG);
      if(target.getBody().hasAttribute(ParagraphBody.INHERIT_FLAG)) {
         target.getBody().copyAttribute(source.getBody(), ParagraphBody.OVERRIDE_FLAG);
      }

   }

   /**
    * Both the source and its last body are normalized first, so the range handed to insertDocument
    * runs from the first child of the first section's body to the last child of the last section's
    * body.
    */
   private static void copyChunkContent(ChunkTarget source, ContentNode node, int importMode) throws Exception {
      source.normalize();
      BreakNode lastBody = source.getLastSection().getBody();
      lastBody.normalize();
      FieldUtils.insertDocument(new FieldCodeList(source.getFirstSection().getBody().getFirstChild(), lastBody.getLastChild()), node, new ChunkCallback(source, node.getDocument(), importMode), null, 0);
   }

   /**
    * The first section's headers and footers replace those of the section holding the node (its
    * ancestor of type 2). When the source has several sections and the node's section has a
    * previous sibling, a copier working in the opposite direction prepends that previous section's
    * header and footer content to every source section that is neither linked to its previous
    * section nor removed.
    */
   private static void insertChunkHeaders(ChunkTarget source, ContentNode node, int importMode) throws Exception {
      ChunkCopier copier = new ChunkCopier(source, node.getDocument(), importMode);
      ShapeNode section = (ShapeNode)node.getAncestor(2);
      if(source.getFirstSection().getHeadersFooters().getCount() > 0) {
         mergeChunkParts(source.getFirstSection().getHeadersFooters(), section, copier, true);
      }

      if(source.getSections().getCount() > 1 && section.getPreviousSibling() != null) {
         copier = new ChunkCopier(node.getDocument(), source, importMode);
         ShapeNode previousSection = (ShapeNode)section.getPreviousSibling();
         Iterator sections = source.getSections().iterator();

         while(sections.hasNext()) {
            ShapeNode sourceSection = (ShapeNode)sections.next();
            if(!sourceSection.isLinkedToPrevious() && !sourceSection.isRemoved()) {
               mergeChunkParts(previousSection.getHeadersFooters(), sourceSection, copier, false);
            }
         }
      }

   }

   /**
    * Replaces the headers and footers of the node's section with those of the source's last
    * section.
    */
   private static void copyChunkHeaders(ChunkTarget source, ContentNode node, int importMode) throws Exception {
      ShapeNode section = (ShapeNode)node.getAncestor(2);
      ChunkCopier copier = new ChunkCopier(source, node.getDocument(), importMode);
      mergeChunkParts(source.getLastSection().getHeadersFooters(), section, copier, true);
   }

   /**
    * Each part is imported before its match is looked up, even when replace mode never uses the
    * import. In prepend mode an empty paragraph goes in first, and then the imported children are
    * prepended from last to first. For imported children X, Y, the result is X, Y, the empty
    * paragraph, then the existing content. A part with no existing match of its kind is added as
    * imported.
    */
   private static void mergeChunkParts(SymbolList parts, ShapeNode section, ChunkCopier copier, boolean replace) throws Exception {
      Iterator iterator = parts.iterator();

      while(iterator.hasNext()) {
         SymbolNode part = (SymbolNode)iterator.next();
         SymbolNode imported = (SymbolNode)copier.importNode(part, true);
         SymbolNode existing = section.getHeadersFooters().getByType(part.getNodeKind());
         if(existing != null) {
            if(replace) {
               existing.setText("");
               copier.copyContent(part, existing);
            } else {
               existing.prependChild(new ElementContainer(existing.getDocument()));

               while(imported.hasChildNodes()) {
                  existing.prependChild(imported.getLastChild());
               }
            }
         } else {
            section.getHeadersFooters().add(imported);
         }
      }

   }

   /**
    * Pending items are resolved before the pending state is cleared, so this runs once, after
    * every section has been laid out.
    */
   private void finishLayout() {
      this.layoutEngine.resolvePending();
      this.layoutEngine.clearPending();
   }

   protected abstract void initialize() throws Exception;

   /**
    * Reads each child of the element the current reader is positioned on and tracks its stream
    * first. sectPr children become section properties, and all other children go to the factory's
    * element reader. Non-empty trailing content adds a final paragraph that carries the section
    * properties.
    */
   protected final void readBody(DocumentNode document) throws Exception {
      BodyReader bodyReader = new BodyReader(document, this.getBuildContext());
      this.ensureBodyNodes(document);
      String localName = this.currentReader.getLocalName();

      while(this.currentReader.moveToNextChild(localName)) {
         ImageStream stream = this.currentReader.getCurrentStream();
         bodyReader.track(stream, false);
         if("sectPr".equals(this.currentReader.getLocalName())) {
            this.readSectionProperties(true);
         } else {
            ReaderFactory.getInstance().readElement(this);
         }
      }

      if(this.currentReader.getTrailingContent().length() > 0) {
         this.addSectionProperties(this.getDocument());
      }

   }

   /**
    * Pushes a new section node and its body only when the current node is not of type 3, so
    * calling this again inside a body does nothing.
    */
   protected final void ensureBodyNodes(DocumentNode document) {
      if(this.getNode().getNodeType() != 3) {
         this.pushNode(new ShapeNode(document));
         this.pushNode(new BreakNode(document));
      }

   }

   /**
    * The collected section properties are applied when any exist, otherwise the defaults are; the
    * stack is then popped to type 2.
    */
   protected final void ensureTrailingParagraph() {
      if(this.getNode().getNodeType() == 3) {
         this.popToNodeType(3);
         ((ShapeNode)this.getNode()).applyProperties(this.sectionProperties.getCount() > 0?this.sectionProperties:this.getDefaultSectionProperties());
         this.popToNodeType(2);
      }

   }

   @Override
   public final XmlStreamReader getCurrentReader() {
      return this.currentReader;
   }

   /**
    * Returns null when the URI resolves to null or an empty string, so callers never look up an
    * empty name.
    */
   private PackagePart resolvePart(String uri) {
      String resolved = this.resolveUri(uri);
      return StringChecks.isNotEmpty(resolved)?this.opcPackage.getPart(resolved):null;
   }

   /**
    * The stream is rewound before the archive check, because earlier reads may have moved its
    * position. An archive yields its text content; any other part yields a binary resource with
    * its content type and name.
    */
   @Override
   public final ResourceHandle openResource(String uri) throws Exception {
      PackagePart part = this.resolvePart(uri);
      if(part == null) {
         return null;
      } else {
         part.getStream().setPosition(0L);
         if(ArchiveReader.isArchive(part.getStream())) {
            ArchiveReader archive = new ArchiveReader(part.getStream());
            return new FieldCodeText(archive.readContent());
         } else {
            return new BinaryResource(part.getStream(), part.getContentType(), part.getName());
         }
      }
   }

   // Converted bytes are cached by part name.
   @Override
   public byte[] getResourceBytes(String uri) throws Exception {
      PackagePart part = this.resolvePart(uri);
      String key = part == null?"":part.getName();
      byte[] bytes = IntEncoder.getValueOrNull(this.imageCache, key);
      if(bytes == null) {
         ValueHolder holder = new ValueHolder<>(null);
         bytes = this.convertImage(part, holder);
         holder.get();
         IntEncoder.putValue(this.imageCache, key, bytes);
      }

      return bytes;
   }

   /**
    * Pushes a new paragraph, applies an empty ParagraphFormat to it, and pops back to node type 8.
    */
   final void addSectionProperties(DocumentNode document) {
      this.pushNode(new ElementContainer(document));
      FormatApplier.apply(this, new ParagraphFormat());
      this.popToNodeType(8);
   }

   /**
    * Metafiles are converted to PNG only when the build context allows it; their resolution is
    * read first and combined into a single value. Other binary parts keep their own content type.
    * image/x-pcz parts are decompressed, parts that need normalization are normalized, and all
    * remaining parts are read raw. The stream is rewound before each read because each read
    * consumes it. Non-binary parts get the placeholder. Every result passes through
    * postProcessImage.
    */
   private byte[] convertImage(PackagePart part, ValueHolder<String> contentType) throws Exception {
      contentType.set("");
      byte[] bytes;
      if(isBinaryPart(part)) {
         if(this.getBuildContext().convertMetafiles() && ImageCompressor.isMetafile(MimeUtils.getImageType(part.getExtension()))) {
            ImageInfo info = ImageCompressor.readImageInfo(IntEncoder.wrapStream(part.getStream()));
            long resolution = DpiCalculator.combine((float)info.getHorizontalResolution(), (float)info.getVerticalResolution());
            contentType.set("image/png");
            part.getStream().setPosition(0L);
            ImageStream stream = IntEncoder.wrapStream(part.getStream());

            try {
               bytes = PngConverter.convertToPng(stream, resolution, null);
            } finally {
               if(stream != null) {
                  stream.close();
               }

            }
         } else {
            contentType.set(part.getContentType());
            part.getStream().setPosition(0L);
            if("image/x-pcz".equals(contentType.get())) {
               bytes = BinaryCodec.decompress(IntEncoder.readAllBytes(part.getStream()));
            } else if(ImageCompressor.needsNormalization(part.getStream())) {
               part.getStream().setPosition(0L);
               ImageInfo info = ImageCompressor.readImageInfo(part.getStream());
               part.getStream().setPosition(0L);
               bytes = ImageCompressor.normalize(part.getStream(), info);
            } else {
               bytes = IntEncoder.readAllBytes(part.getStream());
            }
         }
      } else {
         bytes = ImageCompressor.getPlaceholderImage();
      }

      return this.postProcessImage(bytes);
   }

   /**
    * Returns null instead of throwing when the URI does not resolve to a part.
    */
   final byte[] getPartBytes(String uri) {
      PackagePart part = this.resolvePart(uri);
      return part == null?null:IntEncoder.readAllBytes(part.getStream());
   }

   @Override
   public String resolveUri(String uri) {
      return this.currentReader.getSourcePart().resolveUri(uri);
   }

   @Override
   public final boolean isInternalPart(String id) {
      RelationshipEntry relationship = this.currentReader.getSourcePart().getRelationships().getRelationship(id);
      return relationship == null || relationship.isExternal();
   }

   final boolean isExternalPart(String id) {
      return this.currentReader.getSourcePart().getRelationships().getRelationship(id).isExternal();
   }

   @Override
   public final void flushPending() {
   }

   /**
    * Walks the children of the textbox element. A txbxContent child is read inside the textbox
    * scope, and every other child is skipped. The method always returns false.
    */
   @Override
   public final boolean processTextboxes(ObjectNode node) throws Exception {
      while(this.currentReader.moveToNextChild("textbox")) {
         switch(textboxNames.indexOf(this.currentReader.getLocalName())) {
         case 0:
            this.textboxScope.enter();
            ReaderOptions options = ReaderFactory.getInstance();
            this.readTextboxContent(node);
            this.textboxScope.exit();
            break;
         default:
            this.currentReader.skipElement();
         }
      }

      return false;
   }

   @Override
   final FormControlNode getLayoutPosition(int first, int second) {
      return this.drawingLayout.findNode(first, second);
   }

   @Override
   final void registerElement(ListLevelNode element) {
      if(!this.elementMap.containsKey(element.getKey())) {
         this.elementMap.put(element.getKey(), element);
      }

   }

   @Override
   final ListLevelNode getElement(int key) {
      return this.elementMap.get(key);
   }

   @Override
   final boolean isHeaderContext() {
      throw new IllegalStateException("Not expected to call this.");
   }

   @Override
   final boolean isFooterContext() {
      throw new IllegalStateException("Not expected to call this.");
   }

   /**
    * Resolves the URI against the current part. When no part matches, it returns null and leaves
    * the stack untouched. Otherwise the new reader inherits the current reader's settings, and the
    * caller must balance the push with popReader.
    */
   final PartXmlReader pushPart(String uri) throws Exception {
      PackagePart part = this.lookupPart(this.resolveUri(uri));
      if(part == null) {
         return null;
      } else {
         this.readerStack.push(this.currentReader);
         this.currentReader = new PartXmlReader(part, this.currentReader.getReaderSettings(), 9, this.getParseSettings());
         return this.currentReader;
      }
   }

   /**
    * Looks up the relationship from the main part, not from the part being read.
    */
   PartXmlReader openPartReader(String relationshipType) throws Exception {
      return this.openReader(this.mainPart, relationshipType);
   }

   /**
    * Unlike pushPart, the new reader takes its XML settings from the build context. A null result
    * means nothing was pushed.
    */
   final PartXmlReader openReader(PackagePart sourcePart, String relationshipType) throws Exception {
      PackagePart part = this.findPart(sourcePart, relationshipType);
      if(part == null) {
         return null;
      } else {
         return this.pushReader(new PartXmlReader(part, this.getBuildContext().getXmlSettings(), 9, this.getParseSettings()));
      }
   }

   /**
    * When the stack is empty, currentReader becomes null.
    */
   final PartXmlReader popReader() {
      this.currentReader = this.readerStack.size() > 0?this.readerStack.pop():null;
      return this.currentReader;
   }

   final PartXmlReader pushReader(PartXmlReader reader) {
      this.readerStack.push(this.currentReader);
      this.currentReader = reader;
      return this.currentReader;
   }

   /**
    * Reads XML from a string but keeps the current source part, so relative URIs in that XML
    * resolve against it. The new reader is pushed like any other.
    */
   final PartXmlReader createReader(String xml, Map<String, String> namespaces) {
      return this.pushReader(new PartXmlReader(this.currentReader.getSourcePart(), this.getParseSettings(), xml, namespaces));
   }

   @Override
   final boolean supportsNestedContent() {
      return true;
   }

   final PackagePart findPart(PackagePart sourcePart, String relationshipType) {
      return this.opcPackage.getRelatedPart(sourcePart, relationshipType);
   }

   final PackagePart findPartByPath(String path) {
      return this.opcPackage.getPartByPath(path);
   }

   final PackagePart lookupPart(String uri) {
      return this.opcPackage.getPart(uri);
   }

   @Override
   public final ObjectNode createBodyRenderer() throws Exception {
      BodyRendererFactory factory = new BodyRendererFactory();
      return factory.create(this);
   }

   /**
    * Chunks are only queued here and are inserted later by processDocument.
    */
   final void addAltChunk(AltChunk chunk) {
      ListUtils.addItem(this.altChunks, chunk);
   }

   protected final OpcPackage getPackage() {
      return this.opcPackage;
   }

   final PackagePart getMainPart() {
      return this.mainPart;
   }

   final ArrayList<Integer> getSectionIndices() {
      return this.sectionIndices;
   }

   final ArrayList<AltChunk> getAltChunks() {
      return this.altChunks;
   }

   /**
    * Reports whether the URI resolves to a binary part; an unresolved URI gives false.
    */
   final boolean isImagePart(String uri) throws Exception {
      return isBinaryPart(this.resolvePart(uri));
   }

   /**
    * A null part, or one with an XML content type or extension, is not binary, and
    * application/octet-stream always is. Any other part counts as binary only when its stream is
    * non-empty: a zero-length image/png part gives false and later gets the placeholder.
    */
   private static boolean isBinaryPart(PackagePart part) throws Exception {
      if(part == null) {
         return false;
      } else if(!"application/xml".equals(part.getContentType()) && !"xml".equals(part.getExtension())) {
         if("application/octet-stream".equals(part.getContentType())) {
            return true;
         } else {
            return part.getStream().getLength() == 0L?false:true;
         }
      } else {
         return false;
      }
   }

   /**
    * Runs inside the reference-entry update bracket, after revisions and before styles are
    * resolved.
    */
   private void flushDeferredItems() {
      Iterator items = this.deferredItems.iterator();

      while(items.hasNext()) {
         LayoutBlock item = (LayoutBlock)items.next();
         item.flush();
      }

   }
}
