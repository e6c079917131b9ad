/*
 * Shared base for XPS writers that names and caches the resources a page refers to. loadImage
 * encodes and names images, getFontResourceName names fonts, and getGlyphMap builds one glyph map
 * per font resource name; the glyph text methods draw on those maps. Subclasses override
 * nameImage, getFontResourceName and writeResources to decide where resources end up. The
 * namespace set and the font processor are chosen once, in the constructor.
 */
package com.belvovio.comparison.internal.datetime;

import java.util.HashMap;
import java.util.Iterator;

abstract class XpsWriterBase
{
	private StringBuilder textBuffer = new StringBuilder();
	private String resourcesFolder;
	private FunctionBase resourceCollection = new FunctionBase();
	private IntCache imageCache = new IntCache();
	private OrderedMap glyphMapCache = new OrderedMap();
	private HashMap fontNames = new HashMap();
	private HashMap bookmarkNames = new HashMap();
	private int bookmarkCounter;
	private int imageCounter;
	private XpsNamespaces namespaces;	
	private WarningCallback warningCallback;
	private ImageEncoder imageEncoder;
	private RenderState renderState = new RenderState();
	private TabStopList fontProcessor;
	
	protected XpsWriterBase(String resourcesFolder, WarningCallback warningCallback, boolean writeSpaceForClass18)
	{
		// A null warningCallback is rejected here, because warnings are later passed to it without
		// a check.
		if (warningCallback == null)
		{
			throw new NullPointerException("warningCallback");
		}

		this.resourcesFolder = resourcesFolder;
		this.warningCallback = warningCallback;
		this.imageEncoder = new ImageEncoder(100, warningCallback, 5);
		// writeSpaceForClass18 picks both the namespace set and the TabStopList; false gives
		// DefaultXpsNamespaces.
		namespaces = writeSpaceForClass18 ? new Table2() : new DefaultXpsNamespaces();		
		this.fontProcessor = TabStopList.create(writeSpaceForClass18);		
	}
	
	/**
	 * Gets the resource name of the file for the specified font.
	 * @param font The font.
	 * @return The font resource name.
	 */
	String getFontFileName(FontFace font) throws Exception
	{
		return getFontResourceName(font);
	}

	/**
	 * Loads an image for use by XPS rendering.
	 * @param data The image data.
	 * @param options The image loading options.
	 * @return An image resource.
	 */
	ImageResource loadImage(byte[] data, ImageOptions options) throws Exception
	{
		byte[] bytes;
		// Encoded bytes are cached by the array's hash code. A resource is then reused for the
		// same encoded bytes and options, so nameImage runs, and the image counter advances, only
		// for a new pair.
		int key = data.hashCode();

		if ((bytes = (byte[])imageCache.get(key)) == null)
		{
			bytes = imageEncoder.encode(data);
			imageCache.set(key, bytes);
		}

		ImageResource image;

		if ((image = (ImageResource)resourceCollection.find(bytes, options)) == null)
		{
			byte[] encoded = imageEncoder.applyOptions(bytes, options);
			image = new ImageResource(nameImage(encoded), ImageUtil.hash(encoded), encoded);
			resourceCollection.add(bytes, options, image);
		}

		return image;
	}
	
	/**
	 * Writes the collected resources; the base implementation does nothing.
	 */
	void writeResources() throws Exception
	{
	}

	final String getBookmarkName(String name)
	{
		String bookmarkName;

		if ((bookmarkName = (String)bookmarkNames.get(name)) != null)
		{
			return bookmarkName;
		}

		// Names are numbered in first-use order from zero: the first new name gets bookmark_0, the
		// next gets bookmark_1, and repeats get their stored name.
		bookmarkNames.put(name, bookmarkName = StringCompare.format("bookmark_{0}", new Object[]{bookmarkCounter++}));
		return bookmarkName;
	}
		
	final String getGlyphIndicesText(FontFace font, String text) throws Exception
	{
		GlyphMap glyphMap = this.getGlyphMap(font);

		// The buffer is shared by all calls and emptied here; code points without a glyph index in
		// the font's map are dropped.
		this.textBuffer.setLength(0);

		Iterator iterator = new FontRef(text).iterator();

		while (iterator.hasNext())
		{
			int char32 = (Integer)iterator.next();

			if (glyphMap.getGlyphIndex(char32) >= 0)
			{
		    	CharUtil.append(this.textBuffer, CharUtil.toChars(char32));
			}
		}

		return this.textBuffer.toString();
	}

	final String getGlyphPositionsText(FontFace font, String text) throws Exception
	{
		GlyphMap glyphMap = this.getGlyphMap(font);
		StringBuilder builder = new StringBuilder();

		Iterator iterator = new FontRef(text).iterator();

		while (iterator.hasNext())
		{
			int char32 = (Integer)iterator.next();
			// The advance width comes from the font's own glyph map as a percentage of the em:
			// 1024 units in a 2048-unit em gives 50 before formatting.
			GlyphMetrics metrics = font.getGlyphMap().getMetrics(char32);
			String orientation = CharUtil.isVertical(char32) ? "(2:1)" : "";
			String advanceProportion = UnitConverter.formatPercent(metrics.getAdvanceWidth() * 100.0f / font.getUnitsPerEm());
			CharUtil.appendFormat(builder, "{0}{1},{2};", new Object[] {orientation, glyphMap.getGlyphIndex(char32), advanceProportion});
		}

		// Drops the trailing semicolon after the last entry; empty text yields an empty string.
		if (builder.length() > 0)
		{
			builder.setLength(builder.length() - 1);
		}

		return builder.toString();
	}
	
	final void reportWarning(int code, String message) throws Exception
	{
		// Every warning goes out with the same level, 5.
		this.warningCallback.warn(code, 5, message);
	}


	protected String nameImage(byte[] bytes) throws Exception
	{
		int format = ImageUtil.detectFormat(bytes);
		// The pre-increment numbers images from 1.
		return qualifyResourceName(StringCompare.format("image{0}.{1}", new Object[]{++imageCounter, ImageFormats.getExtension(format)}));
	}

	protected String getFontResourceName(FontFace font) throws Exception
	{
		String fileName;

		// Cached by display name and style, so each style of a family gets its own file name.
		String fontKey = font.getDisplayName() + "|" + font.getStyle();
		if ((fileName = (String)this.fontNames.get(fontKey)) == null)
		{
			Guid guid = FontIds.getFontGuid(font.getDisplayName(), font.getStyle());
			// The extension depends on usesExternalFiles: odttf when true and ttf otherwise.
			String extension = this.usesExternalFiles() ? "odttf" : "ttf";
			fileName = qualifyResourceName(StringCompare.format("{0}.{1}", new Object[]{guid.toString("D"), extension}));
			this.fontNames.put(fontKey, fileName);
		}

		return fileName;
	}

	protected final String qualifyResourceName(String resourceName)
	{
		return PathUtil.combine(this.resourcesFolder, resourceName);
	}

	final RenderState getRenderState()
	{
		return this.renderState;
	}

	final void setRenderState(RenderState renderState)
	{
		this.renderState = renderState;
	}

	final OrderedMap getImageCache()
	{
		// Returns the glyph-map cache keyed by font resource name, which XpsResourceSaver reads as
		// its list of fonts.
		return this.glyphMapCache;
	}
	
	final ImageEncoder getImageEncoder()
	{
		return this.imageEncoder;
	}

	final XpsNamespaces getNamespaces()
	{
		return this.namespaces;
	}

	final TabStopList getFontProcessor()
	{
		return this.fontProcessor;
	}

	protected final FunctionBase getResourceCollection()
	{
		return this.resourceCollection;
	}

	abstract boolean usesExternalFiles();

	private GlyphMap getGlyphMap(FontFace font) throws Exception
	{
		// Keys use the overridable getFontResourceName, so a subclass's renamed URI becomes the
		// key.
		String fontName = this.getFontResourceName(font);
		GlyphMap glyphMap;

		if ((glyphMap = (GlyphMap)this.glyphMapCache.get(fontName)) == null)
		{
			glyphMap = font.createGlyphMap(false);
			this.glyphMapCache.set(fontName, glyphMap);
		}

		return glyphMap;
	}
}
