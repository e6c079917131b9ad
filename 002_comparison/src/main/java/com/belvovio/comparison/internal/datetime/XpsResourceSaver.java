/*
 * Writes the fonts and images that an XPS export gathers as separate resources. Each name the base
 * writer produces passes through registerResource, where the configured ResourceWriter prepares a
 * ResourceEntry that is filed under its final URI. writeResources later looks entries up by those
 * URIs and sends glyph-map fonts, then image bytes, to a stream supplied on the entry or to a file
 * in the output folder.
 */
package com.belvovio.comparison.internal.datetime;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

final class XpsResourceSaver extends XpsWriterBase
{
	private XpsSaveOptions options;
	private StringMap resourcesByUri = new StringMap();
	private StringMap uriByName = new StringMap();
	private ResourceWriter resourceWriter;
	
	XpsResourceSaver(XpsSaveOptions options)
	{
		super(options.getResourcesFolderAlias(), options.getWarningCallback(), false);
		this.options = options;
		this.resourceWriter = options.getResourceWriter();
	}
	
	@Override
	final void writeResources() throws Exception
	{
		// Nothing is opened, and no output folder is needed, when there are neither glyph maps nor
		// images.
		if (this.getImageCache().getCount() <= 0 && this.getResourceCollection().getCount() <= 0)
		{
			return;
		}

		Iterator iterator = this.getImageCache().iterator();

		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			GlyphMap glyphMap = (GlyphMap)entry.getValue();
			// Glyph-map cache keys come from getFontResourceName, which this class routes through
			// registerResource, so each key matches an entry in resourcesByUri.
			ResourceEntry resource = (ResourceEntry)this.resourcesByUri.get((String)entry.getKey());
			OutputStream stream = this.openResourceStream(resource);
			MemoryStream memoryStream = new MemoryStream();
			boolean keepResourceStreamOpen = resource.getKeepResourceStreamOpen();

			// When the entry keeps its stream open, the stream is written but left open for
			// whoever supplied it; otherwise it is closed even if writing fails.
			if (keepResourceStreamOpen)
			{
				glyphMap.writeTo(memoryStream);
				LongUtil.copy(memoryStream, stream);
				continue;
			}

			try
			{
				glyphMap.writeTo(memoryStream);
				LongUtil.copy(memoryStream, stream);
			}
			finally
			{
				if (stream != null)
				{
					stream.close();
				}
			}
		}

		for (int i = 0; i < this.getResourceCollection().getCount(); i++)
		{
			ImageResource image = (ImageResource)this.getResourceCollection().get(i);
			ResourceEntry resource = (ResourceEntry)this.resourcesByUri.get(image.getUri());
			OutputStream stream = this.openResourceStream(resource);
			boolean keepResourceStreamOpen = resource.getKeepResourceStreamOpen();

			if (keepResourceStreamOpen)
			{
				stream.write(image.getImageBytes(), 0, image.getImageBytes().length);
			}
			else
			{
				try
				{				
					stream.write(image.getImageBytes(), 0, image.getImageBytes().length);
				}
				finally
				{
					if (stream != null)
					{
						stream.close();
					}
				}
			}
		}
	}
	
	private OutputStream openResourceStream(ResourceEntry resource) throws Exception
	{
		OutputStream stream;

		// A stream supplied on the entry wins. Otherwise a file named after the entry is created
		// in the output folder, and the folder is made first if it is missing.
		if (resource.hasResourceStream())
		{
			stream = resource.getResourceStream();
		}
		else
		{
			if (!Strings.hasText(this.options.getOutputFolder()))
			{
				throw new IllegalStateException("Resource file(s) cannot be written to disk. When saving the document to a stream either ResourceFolder should be specified or ExportEmbeddedImages, ExportEmbeddedFonts, ExportEmbeddedCss, and ExportEmbeddedSvg should be set or custom streams should be provided via ResourceSavingCallback.");
			}

			if (!Column.exists(this.options.getOutputFolder()))
			{
				Column.createDirectory(this.options.getOutputFolder());
			}

			String pathName = FileNames.join(this.options.getOutputFolder(), resource.getResourceFileName());
			stream = new FileOutputStream(pathName);
		}

		return stream;
	}
	
	@Override
	protected final String getFontResourceName(FontFace font) throws Exception
	{
		return this.registerResource(super.getFontResourceName(font));
	}
	
	@Override
	protected final String nameImage(byte[] bytes) throws Exception
	{
		return this.registerResource(super.nameImage(bytes));
	}
	
	private String registerResource(String relativeUri) throws Exception
	{
		// Each relative URI is registered once; later calls return the same final URI.
		if (this.uriByName.get(relativeUri) != null)
		{
			return (String)this.uriByName.get(relativeUri);
		}

		String fileName = FileNames.getFileName(relativeUri);
		ResourceEntry resource = new ResourceEntry(fileName, relativeUri);

		this.resourceWriter.prepare(resource);
		// A file URI set by prepare is used as it is; otherwise the entry's file name is placed
		// under the resources folder alias.
		String uri = resource.hasResourceFileUri() ? resource.getResourceFileUri() : this.qualifyResourceName(resource.getResourceFileName());

		resourcesByUri.set(uri, resource);
		this.uriByName.set(relativeUri, uri);

		return uri;
	}
	
	@Override
	final boolean usesExternalFiles()
	{
		return false;
	}
}
