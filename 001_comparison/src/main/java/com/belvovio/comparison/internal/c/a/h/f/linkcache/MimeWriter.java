package com.belvovio.comparison.internal.c.a.h.f.linkcache;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.engine.core.html.options.ParserSettings;

/**
 * Output settings for saving a document: part factory, body writer, save target, node writer
 * factory and URL filter. The options type passed in decides which ones are used.
 */
public class MimeWriter implements Cloneable {
  private com.belvovio.comparison.internal.engine.core.html.impl.parts.RenderingSettings document;
  private com.belvovio.comparison.internal.engine.core.html.impl.parts.PartFactory partFactory;
  private com.belvovio.comparison.internal.engine.core.html.impl.relative.BodyWriter bodyWriter;
  private com.belvovio.comparison.internal.shared.markup.html.impl.saving.SaveTarget serializer;
  private com.belvovio.comparison.internal.shared.markup.html.impl.serialization.NodeWriterFactory options;
  private com.belvovio.comparison.internal.shared.markup.html.impl.filters.UrlFilter encoder;
  private int contentMode;
  private com.belvovio.comparison.internal.html.ResourceKey output;
  private com.belvovio.comparison.internal.html.ResourceKey input;
  private com.belvovio.comparison.internal.engine.core.html.options.ParserSettings settings;
  private com.belvovio.comparison.internal.engine.core.html.impl.platform.system.collections.generic.ElementList<com.belvovio.comparison.internal.engine.core.html.LoadOptions2> headers;
  private String outputPath;
  private String fileName;
  private String boundary;
  private boolean buffered;

  public MimeWriter(com.belvovio.comparison.internal.html.ResourceKey input, com.belvovio.comparison.internal.engine.core.html.options.HtmlOptions settings) {
    this(input, settings.getParserSettings());
  }
  public MimeWriter(com.belvovio.comparison.internal.html.ResourceKey input, com.belvovio.comparison.internal.engine.core.html.options.MhtmlOptions settings) {
    this(input, settings.getParserSettings());
    setBuffered(false);
    // Wraps the StreamSaver set by the base constructor, so that constructor must run first. The
    // boundary is read now, so it is the default from the base constructor.
    setSerializer(new com.belvovio.comparison.internal.shared.markup.html.impl.saving.MultipartSaver(getSerializer(), getBoundary()));
    // Replacing the part factory also drops any cached document settings.
    setPartFactory(new com.belvovio.comparison.internal.engine.core.html.impl.parts.MultipartPartFactory());
    setBodyWriter(new com.belvovio.comparison.internal.engine.core.html.impl.relative.RelativeBodyWriter());
  }
  public MimeWriter(com.belvovio.comparison.internal.html.ResourceKey input, com.belvovio.comparison.internal.engine.core.html.options.MarkdownOptions settings) {
    this(input, settings.getParserSettings());
    setOptions(new com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownBuilderFactory(settings));
    setPartFactory(new com.belvovio.comparison.internal.engine.core.html.impl.parts.DefaultPartFactory());
  }
  public MimeWriter(com.belvovio.comparison.internal.html.ResourceKey input, com.belvovio.comparison.internal.engine.core.html.options.DefaultOptions settings) {
    this(input, settings.getParserSettings());
    setOptions(new com.belvovio.comparison.internal.c.a.h.f.context.ContextCreator(settings));
    setPartFactory(new com.belvovio.comparison.internal.engine.core.html.impl.parts.DefaultPartFactory());
  }
  public MimeWriter (com.belvovio.comparison.internal.html.ResourceKey input) {
    // Passing null makes the private constructor use default ParserSettings.
    this(input, ((com.belvovio.comparison.internal.engine.core.html.options.ParserSettings)null));
  }
  private MimeWriter (com.belvovio.comparison.internal.html.ResourceKey input, com.belvovio.comparison.internal.engine.core.html.options.ParserSettings settings){
    // Base defaults. The public constructors override parts of them afterwards.
    setBuffered( true);
    setPartFactory( new com.belvovio.comparison.internal.engine.core.html.impl.parts.PartFactory());
    setInput( input);
    setContentMode( 0);
    setBoundary("boundary");
    setOptions(new com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriterFactory());
    setBodyWriter(new com.belvovio.comparison.internal.c.a.h.f.linkcache.relative.FolderRelativeResolver(input));
    setSerializer(new com.belvovio.comparison.internal.shared.markup.html.impl.saving.StreamSaver(new com.belvovio.comparison.internal.storage.TempFileFactory()));com.belvovio.comparison.internal.engine.core.html.options.ParserSettings tmpSettings = settings;
    // A null settings argument is replaced by a new ParserSettings, so settings are non-null after
    // construction.
    if(settings == null) {
      tmpSettings = new com.belvovio.comparison.internal.engine.core.html.options.ParserSettings();
    }
    setSettings( tmpSettings);
    // Read through getSettings, so setSettings must come first. Flags 0, 1 and 2 pick an encoder;
    // any other value leaves it null.
    switch (getSettings().getHandlingFlags()) {
        case 0:
            setEncoder(new com.belvovio.comparison.internal.shared.markup.html.impl.filters.FullUrlFilter(input));
            break;
        case 1:
            setEncoder(new com.belvovio.comparison.internal.shared.markup.html.impl.filters.HostPathFilter(input));
            break;
        case 2:
            setEncoder(new com.belvovio.comparison.internal.engine.core.html.impl.urls.PathOnlyUrlFilter());
            break;
      
    }
  }
  public com.belvovio.comparison.internal.engine.core.html.impl.relative.BodyWriter getBodyWriter() {
    return this.bodyWriter;
  }
  public void setBodyWriter(com.belvovio.comparison.internal.engine.core.html.impl.relative.BodyWriter value) {
    this.bodyWriter = value;
  }
  public com.belvovio.comparison.internal.shared.markup.html.impl.saving.SaveTarget getSerializer() {
    return this.serializer;
  }
  public void setSerializer(com.belvovio.comparison.internal.shared.markup.html.impl.saving.SaveTarget value) {
    this.serializer = value;
  }
  public com.belvovio.comparison.internal.shared.markup.html.impl.serialization.NodeWriterFactory getOptions() {
    return this.options;
  }
  public void setOptions(com.belvovio.comparison.internal.shared.markup.html.impl.serialization.NodeWriterFactory value) {
    this.options = value;
  }
  public com.belvovio.comparison.internal.shared.markup.html.impl.filters.UrlFilter getEncoder() {
    return this.encoder;
  }
  public void setEncoder(com.belvovio.comparison.internal.shared.markup.html.impl.filters.UrlFilter value) {
    this.encoder = value;
  }
  public int getContentMode() {
    return this.contentMode;
  }
  public void setContentMode(int value) {
    this.contentMode = value;
  }
  public com.belvovio.comparison.internal.html.ResourceKey getOutput() {
    return this.output;
  }
  public void setOutput(ResourceKey value) {
    this.output = value;
  }
  public com.belvovio.comparison.internal.html.ResourceKey getInput() {
    return this.input;
  }
  private void setInput(ResourceKey value) {
    this.input = value;
  }
  public com.belvovio.comparison.internal.engine.core.html.options.ParserSettings getSettings() {
    return this.settings;
  }
  public void setSettings(ParserSettings value) {
    this.settings = value;
  }
  public com.belvovio.comparison.internal.engine.core.html.impl.platform.system.collections.generic.ElementList<com.belvovio.comparison.internal.engine.core.html.LoadOptions2> getHeaders() {
    return this.headers;
  }
  public void setHeaders(com.belvovio.comparison.internal.engine.core.html.impl.platform.system.collections.generic.ElementList<com.belvovio.comparison.internal.engine.core.html.LoadOptions2> value) {
    this.headers = value;
  }
  public String getOutputPath() {
    return this.outputPath;
  }
  public void setOutputPath(String value) {
    this.outputPath = value;
  }
  public String getFileName() {
    return this.fileName;
  }
  public void setFileName(String value) {
    this.fileName = value;
  }
  public String getBoundary() {
    return this.boundary;
  }
  public void setBoundary(String value) {
    this.boundary = value;
  }
  public boolean isBuffered() {
    return this.buffered;
  }
  public void setBuffered(boolean value) {
    this.buffered = value;
  }
  public com.belvovio.comparison.internal.engine.core.html.impl.parts.PartFactory getPartFactory() {
    return this.partFactory;
  }
  public void setPartFactory (com.belvovio.comparison.internal.engine.core.html.impl.parts.PartFactory value) {
    // The cached settings came from the old factory. Clearing them forces getDocument to rebuild
    // from the new one.
    this.document = null;
    this.partFactory = value;
  }
  public com.belvovio.comparison.internal.engine.core.html.impl.parts.RenderingSettings getDocument() {
    com.belvovio.comparison.internal.engine.core.html.impl.parts.RenderingSettings tmpDocument = this.document;
    // Built lazily and cached until the part factory changes.
    if (tmpDocument == null) {
      this.document = tmpDocument = getPartFactory().createRenderingSettings();
    }
    return tmpDocument;
  }
  public MimeWriter withOutputFile(com.belvovio.comparison.internal.html.ResourceKey file) {
      // Only "file:" keys are accepted. Anything else throws before the output path is touched.
      if (!com.belvovio.comparison.internal.engine.core.html.impl.platform.system.StringUtils.areEqual("file:", file.getProtocol(), (short) 4)) {
        throw new com.belvovio.comparison.internal.engine.core.html.impl.platform.system.UnsupportedTypeException("Invalid output path.");
      }
      return withOutputPath(file.getHref());
  }
  public MimeWriter withOutputPath(String path) {
      // Set before the check, so a path with no directory part throws with outputPath already
      // overwritten.
      setOutputPath(com.belvovio.comparison.internal.engine.core.html.impl.platform.system.io.LayoutItem.getDirectoryName(path));
      if (com.belvovio.comparison.internal.engine.core.html.impl.platform.system.StringUtils.isNullOrEmpty(getOutputPath())) {
        throw new com.belvovio.comparison.internal.engine.core.html.impl.platform.system.UnsupportedTypeException("Invalid output path.");
      }
      // A directory name of "out" becomes "out/". The file name is stored separately.
      setOutputPath(com.belvovio.comparison.internal.engine.core.html.impl.platform.system.StringUtils.concat(getOutputPath(), "/"));
     
      setFileName( com.belvovio.comparison.internal.engine.core.html.impl.platform.system.io.LayoutItem.getFileName(path));
      return this;
  }
  public MimeWriter copyWithOutput(ResourceKey output) {
    // Shallow copy: every field except input and headers is shared with this writer, including the
    // cached document settings and save target.
    MimeWriter result = (MimeWriter) memberwiseClone();
    result.setInput(output);
    // Headers are cleared so the copy starts with none.
    result.setHeaders(null);
    return result;
    
  }  
  protected Object memberwiseClone() {
    try {
      // Cannot fail, since the class is Cloneable. The catch only satisfies the checked exception.
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
  
  
}
