package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ColorScheme;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ElementVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.PropertyWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ValueComparer;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementArray;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementArrayHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.layout.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfResourceCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class PackageManifest implements HeaderOnlyRecordData
{
	private final TopologyRasterizer references;
	private final ValueComparer links;
	private final PropertyWriter metadata;
	private final WhipElementArray sections;
	private final ColorScheme resources;
	private InputSource2 timeline;
	private String primaryId;
	private String secondaryId;
	private String label;

	/**
	 * Initializes a new instance of the PackageManifest class.
	 * 
	 * @param packager The DWF packager.
	 */
	public PackageManifest(ByteStringConverter packager)
	{
		this.references = new ReferenceList();
		this.links = new DocumentPropertyCollection();
		this.metadata = new DwfResourceCollection();
		this.sections = new DocumentStyles(packager);
		this.resources = new PropertyGroupList();
	}

	/**
	 * Gets a value indicating whether this instance is empty.
	 * 
	 * @return {@code true} if this instance is empty; otherwise, {@code false}.
	 */
	@Override
	public final boolean isEmpty()
	{
		return this.references.isEmpty() || this.sections.isEmpty();
	}

	/**
	 * Gets the stream.
	 * 
	 * @return The stream.
	 */
	@Override
	public final InputSource2 getTimeline()
	{
		return this.timeline;
	}

	/**
	 * Sets the stream.
	 * 
	 * @param value The stream.
	 */
	@Override
	public final void setTimeline(InputSource2 value)
	{
		this.timeline = value;
	}

	/**
	 * Gets the primary identifier.
	 * 
	 * @return The primary identifier.
	 */
	@Override
	public final String getPrimaryId()
	{
		return this.primaryId;
	}

	/**
	 * Sets the primary identifier.
	 * 
	 * @param value The primary identifier.
	 */
	@Override
	public final void setPrimaryId(String value)
	{
		this.primaryId = value;
	}

	/**
	 * Gets the secondary identifier.
	 * 
	 * @return The secondary identifier.
	 */
	@Override
	public final String getSecondaryId()
	{
		return this.secondaryId;
	}

	/**
	 * Sets the secondary identifier.
	 * 
	 * @param value The secondary identifier.
	 */
	@Override
	public final void setSecondaryId(String value)
	{
		this.secondaryId = value;
	}

	/**
	 * Gets the label.
	 * 
	 * @return The label.
	 */
	@Override
	public final String getLabel()
	{
		return this.label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param value The label.
	 */
	@Override
	public final void setLabel(String value)
	{
		this.label = value;
	}

	/**
	 * Gets the collection of references.
	 * 
	 * @return The collection of references.
	 */
	@Override
	public final TopologyRasterizer getReferences()
	{
		return this.references;
	}

	/**
	 * Gets the metadata.
	 * 
	 * @return The metadata.
	 */
	@Override
	public final PropertyWriter getMetadata()
	{
		return this.metadata;
	}

	/**
	 * Gets the labels.
	 * 
	 * @return The labels.
	 */
	@Override
	public final String[] getLabels()
	{
		if (this.references == null)
		{
			return null;
		}

		return this.references.getDistinctLabels();
	}

	/**
	 * Gets the sections.
	 * 
	 * @return The sections.
	 */
	@Override
	public final WhipElement[] getSections()
	{
		return this.sections.getElements();
	}

	/**
	 * Reads the manifest using the provided {@link TextRecordData}.
	 * 
	 * @param visitor The {@link TextRecordData}.
	 */
	@Override
	public final void accept(TextRecordData visitor)
	{
		if (!visitor.visit(this))
			return;

		if (!visitor.visit((Owned)TypeUtils.cast(this, Owned.class)) || !visitor.visit((Joined)TypeUtils.cast(this, Joined.class)))
		{
			return;
		}

		this.references.accept(visitor);

		if (this.references.isEmpty())
		{
			this.references.addItem(new LayoutRenderer());
		}

		this.metadata.accept(visitor);
		this.links.accept(visitor);
		this.sections.accept(visitor);
		if (this.sections.isEmpty())
		{
			return;
		}

		this.resources.accept(visitor);
	}

	/**
	 * Adds a section.
	 * 
	 * @param value The section to add.
	 */
	@Override
	public final void addSection(WhipElement value)
	{
		if (this.sections.size() <= 0)
		{
			this.sections.addItem(this.sections.createHolder());
		}

		((WhipElementArrayHolder)this.sections.get_Item(0)).addItem(value);
	}

	/**
	 * Processes the package using the provided {@link ElementVisitor}.
	 * 
	 * @param visitor The {@link ElementVisitor}.
	 */
	@Override
	public final void accept(ElementVisitor visitor)
	{

		visitor.visit(this);
		visitor.visit((Owned)TypeUtils.cast(this, Owned.class));
		visitor.visit((Joined)TypeUtils.cast(this, Joined.class));

		if (!this.references.isEmpty())
		{
			this.references.accept(visitor);
		}

		if (!this.links.isEmpty())
		{
			this.links.accept(visitor);
		}

		if (!this.metadata.isEmpty())
		{
			this.metadata.accept(visitor);
		}

		if (!this.sections.isEmpty())
		{
			this.sections.accept(visitor);
		}

		if (!this.resources.isEmpty())
		{
			this.resources.accept(visitor);
		}
	}
}
