/*
 * Wraps a packager so that a package's manifest, sections and streams can be read through it. The
 * constructor creates a manifest that shares this packager. load has the manifest read through a
 * new DwfManifest, then attaches a resolved resource to each section. loadInto has the manifest
 * processed by another DwfManifest and fills a caller's dictionary with the manifest stream, each
 * section's stream and each shape's stream. dispose releases the packager when it is Disposable.
 */
package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwf.DwfByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ElementVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.PackageInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.WhipResource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipResourceFactory;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfManifest;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfHandlerFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DocumentPackage implements PackageInfo, Disposable
{
	/**
	 * This manifest is shared: getLabels, getSections, load and loadInto all read it or fill it.
	 */
	private HeaderOnlyRecordData manifest;
	/**
	 * Maps each section's source id to a resource during load.
	 */
	private WhipResourceFactory resolver;
	private ByteConverter index;
	private String name;
	/**
	 * Set once in the constructor and never replaced. It is handed to each DwfManifest and to the
	 * resolver, and released by dispose.
	 */
	private ByteStringConverter packager;

	/**
	 * Initializes a new instance of the DocumentPackage class.
	 * 
	 * @param name The name.
	 * @param dwfPackager The DWF packager.
	 * 
	 * @exception ArgumentNullException2
	 *                if {@code dwfPackager} is null.
	 */
	public DocumentPackage(String name, ByteStringConverter dwfPackager)
	{
		// Checked before any field is assigned, so a failed call leaves no half-built instance.
		if (dwfPackager == null)
			throw new ArgumentNullException2("dwfPackager");

		this.name = name;
		this.resolver = new DwfHandlerFactory();
		this.index = new DwfByteConverter();
		this.manifest = new PackageManifest(dwfPackager);
		this.setPackager(dwfPackager);
	}

	/**
	 * Gets the DWF packager.
	 * 
	 * @return The DWF packager.
	 */
	public final ByteStringConverter getPackager()
	{
		return this.packager;
	}

	/**
	 * Sets the DWF packager.
	 * 
	 * @param value The DWF packager.
	 */
	private void setPackager(ByteStringConverter value)
	{
		this.packager = value;
	}

	/**
	 * Gets the labels.
	 * 
	 * @return The labels.
	 */
	@Override
	public final String[] getLabels()
	{
		return this.manifest.getLabels();
	}

	/**
	 * Gets the sections.
	 * 
	 * @return The sections.
	 */
	@Override
	public final WhipElement[] getSections()
	{
		return this.manifest.getSections();
	}

	/**
	 * Gets the DWF manifest.
	 * 
	 * @return The DWF manifest.
	 */
	@Override
	public final HeaderOnlyRecordData getManifest()
	{
		return this.manifest;
	}

	/**
	 * Loads the package.
	 * 
	 * @return {@code true} if the package was loaded successfully; otherwise, {@code false}.
	 */
	@Override
	public final boolean load()
	{
		// A new DwfManifest is made on each call. Casting it to TextRecordData selects the reading
		// overload of accept rather than the ElementVisitor one.
		this.manifest.accept((TextRecordData)TypeUtils.cast(new DwfManifest(this.name, this.getPackager()), TextRecordData.class));

		// Returns false when the manifest is empty or has no labels, and sections are then left
		// untouched.
		if (this.manifest.isEmpty() || this.manifest.getLabels() == null)
		{
			return false;
		}

		for (WhipElement section : this.getSections())
		{
			// If resolve returns null, the section keeps whatever resource it already had.
			WhipResource resource = this.resolver.resolve(section.getSourceId(), this.getPackager());
			if (resource != null)
			{
				section.setResource(resource);
			}

		}

		// Returns true even when no section got a resource.
		return true;
	}

	/**
	 * Loads the package streams into an existing dictionary.
	 * 
	 * @param results The results.
	 * @return The dictionary with the package streams.
	 * 
	 * @exception ParseException2
	 *                Null reference to manifest document.
	 */
	@Override
	public final Dictionary2<String, InputSource2> loadInto(Dictionary2<String, InputSource2> results)
	{
		// Typing the visitor as ElementVisitor selects the processing overload of accept. After
		// the call, this visitor supplies both the manifest stream and the key to store it under.
		ElementVisitor manifestExtractor = new DwfManifest(this.name, this.getPackager());
		this.manifest.accept(manifestExtractor);

		InputSource2 manifestStream = manifestExtractor.getStream();
		// The exception is thrown before results is changed, so the caller's dictionary stays as
		// it was.
		if (manifestStream == null)
		{
			throw new ParseException2("Null reference to manifest document.");
		}

		String manifestId = manifestExtractor.getManifestFile();
		// An existing stream under the same key is closed and disposed before it is replaced, so
		// the dictionary owns the streams it holds. Section entries follow the same rule.
		if (results.containsKey(manifestId))
		{
			results.get_Item(manifestId).close();
			results.get_Item(manifestId).dispose();
		}

		results.set_Item(manifestId, manifestStream);

		for (WhipElement section : this.getSections())
		{
			// A section without content adds nothing: neither its own stream nor any shape stream.
			if (section.getContent() != null)
			{
				InputSource2 entryStream = section.getContent().getStream();
				// A null section stream adds no section entry, but that section's shapes are still
				// collected.
				if (entryStream != null)
				{
					String entryName = StringUtils.manager(section.getName(), new char[]{});
					if (results.containsKey(entryName))
					{
						results.get_Item(entryName).close();
						results.get_Item(entryName).dispose();
					}

					results.set_Item(entryName, entryStream);
				}

				Iterator groupIterator = section.getContent().getShapeGroups().iterator();
				try
				{
					while (groupIterator.hasNext())
					{
						Iterator shapeIterator = ((WhipShapeCollection)groupIterator.next()).iterator();
						try
						{
							while (shapeIterator.hasNext())
							{
								WhipShape shape = (WhipShape)shapeIterator.next();
								String name = StringUtils.manager(shape.getName(), new char[]{});

								int queryIndex = StringUtils.manager(name, '?');
								if (queryIndex != -1)
								{
									name = StringUtils.getTypeName(name, 0, queryIndex);
								}

								// Unlike manifest and section entries, shape streams never replace
								// an existing key. The first shape under a given name wins, and a
								// shape never overwrites a manifest or section entry.
								if (!results.containsKey(name))
								{
									results.set_Item(name, shape.getStream());
								}
							}
						}
						finally
						{
							// Disposed in finally, so the iterator is released even if reading a
							// shape throws.
							if (TypeUtils.isInstance(shapeIterator, Disposable.class))
							{
								((Disposable)shapeIterator).dispose();
							}
						}
					}
				}
				finally
				{
					if (TypeUtils.isInstance(groupIterator, Disposable.class))
					{
						((Disposable)groupIterator).dispose();
					}
				}
			}
		}

		// The same dictionary that was passed in, now filled in place.
		return results;
	}

	/**
	 * Disposes the DWF packager if it is disposable.
	 */
	@Override
	public final void dispose()
	{
		Disposable disposable = (Disposable)TypeUtils.cast(this.getPackager(), Disposable.class);
		// The null check skips disposal when the cast does not yield a Disposable.
		if (disposable != null)
		{

				disposable.dispose();
		}
	}
}
