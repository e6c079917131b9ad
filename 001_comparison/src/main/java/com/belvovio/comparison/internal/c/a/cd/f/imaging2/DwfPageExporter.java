/*
 * Collects drawn pages into a zipped package and writes it to the source stream. The constructor
 * sets up the package manifest with a category and a vendor section. beginPage opens a drawer over
 * a new in-memory stream using the current scale and writes a header, and the wrapper's visitor
 * calls then fill that stream. endPage closes the stream with a trailer and registers it as a page
 * element with resources, metadata, page size, units and plot data. writeDocument copies every
 * package entry into a zip archive, saves it and disposes the package, so it must come after the
 * last endPage.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.eplotinterface.DwfPageEPlot;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.ZipArchiveWriter;
import com.belvovio.comparison.internal.core.imaging.cad.framework.categories.ManifestCategory;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.core.imaging.cad.framework.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.core.imaging.cad.framework.globalization.CultureInfo2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ContentWriter;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ElementVisitor;
import com.belvovio.comparison.internal.dwf.packaging.DwfPackage;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.imaging.core.properties.Digest;
import com.belvovio.comparison.internal.core.imaging.cad.framework.properties.MetadataSection;
import com.belvovio.comparison.internal.core.imaging.cad.framework.properties.WhipPageElement;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.PackageResources;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.tree.DwfPlotData;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfPlotHandler;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.OperationStatus;
import com.belvovio.comparison.internal.codec.options.DwfInfo;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class DwfPageExporter implements ContentWriter, Disposable
{
	private DwfPackage document;
	private DwfInfo page;
	/**
	 * Supplies digest text for the manifest and, one call at a time, for each page's element name,
	 * file name and plot properties.
	 */
	private Digest pageInfo;
	/**
	 * Stays null until setStatus is called; until then beginPage treats the status as unknown.
	 */
	private Operation status = null;
	
	// FIELD: output
	private ElementVisitor output;
	@Override
	public final ElementVisitor getVisitor()
	{
		return output;
	}
	private void setOutput(ElementVisitor value)
	{
		output = value;
	}
	
	// FIELD: scale
	private double scale;
	public final double getScale()
	{
		return scale;
	}
	@Override
	public final void setScale(double value)
	{
		scale = value;
	}
	
	// FIELD: unit
	private String unit;
	public final String getUnit()
	{
		return unit;
	}
	@Override
	public final void setUnit(String value)
	{
		unit = value;
	}
	
	// FIELD: source
	private InputSource2 source;
	final InputSource2 getSource()
	{
		return source;
	}
	private void setSource(InputSource2 value)
	{
		source = value;
	}
	
	
	DwfPageExporter(InputSource2 source, DwfInfo page)
	{
		this.page = page;
		setSource(source);
		this.pageInfo = new Digest();
		this.document = new DwfPackage(new PackageResources());
		document.getManifest().setDigestText(this.pageInfo.toText());
		
		{
			ManifestCategory category;
			category = new ManifestCategory();
			document.getManifest().getCategories().addItem(category);
		}
		
		// Guarantees that a first section collection exists, since the vendor section is taken
		// from item 0 and added back to it.
		if (document.getManifest().getSectionCollections().size() <= 0)
			document.getManifest().getSectionCollections().addItem(document.getManifest().getSectionCollections().createSectionCollection());
		
		{
			WhipSection as;
			as = document.getManifest().getSectionCollections().get_Item(0).getSection();
			as.setName("DWFProductVendor");
			as.setValue("Example Vendor Inc.");
			((WhipSectionCollection)document.getManifest().getSectionCollections().get_Item(0)).addItem(as);
		}
		
		// Default scale, used until the wrapper sets one derived from the drawing bounds in
		// exportTo.
		setScale(100000);
	}
	
	@Override
	public final void writeDocument()
	{
		// A null package means there is nothing to write, and the method returns without output.
		if (document == null)
		{
			return;
		}
		Dictionary2 entries = document.getEntries();
		try
		{
			ZipArchiveWriter zipWriter = ZipArchiveWriter.createEmpty();
			try
			{
				// Each package entry becomes one archive entry named by its key, with the entry's
				// stream as its content.
				Iterator iterator = entries.iterator();
				try
				{
					while (iterator.hasNext())
					{
						KeyValuePair2 entry = (KeyValuePair2) iterator.next();
						zipWriter.addEntry((String) entry.getKey(), null, (InputSource2) entry.getValue());
					}
				}
				finally
				{
					// Iterator, writer and package are released in nested finally blocks, so each
					// one is disposed even if writing or saving throws.
					if (TypeUtils.isInstanceOf(iterator, Disposable.class))
						((Disposable) iterator).dispose();
				}
				// The whole archive is saved to the same source stream that was given to the
				// constructor.
				zipWriter.save(getSource());
			}
			finally
			{
				if (zipWriter != null) zipWriter.dispose();
			}
		}
		finally
		{
			if (document != null) document.dispose();
		}
	}
	
	@Override
	public final void beginPage(Page2 page)
	{
		// With no operation set, the status stays UNKNOWN and no content source is created.
		OperationStatus status = OperationStatus.UNKNOWN;
		if (this.status != null)
			status = this.status.getStatus();
		
		// content source only when the operation succeeded
		ContentSource plotSource = null;
		// A content source is passed only when page settings exist and the operation reported
		// SUCCESS; in every other case the drawer gets null.
		if (this.page != null)
		{
			if (status == OperationStatus.SUCCESS)
			{
				plotSource = new ContentSource();
			}
		}
		
		// Each page gets a new drawer over a new MemoryStream, replacing the previous visitor; the
		// scale captured here is the one set before the page began.
		setOutput(new DwfPageDrawer(new MemoryStream(), this.page, getScale(), page, pageInfo, plotSource));
		// write '(W2D V06.00)'
		byte[] t = {40, 87, 50, 68, 32, 86, 48, 54, 46, 48, 48, 41};
		// The header bytes go first, before any drawing callback writes to the stream.
		getVisitor().getTarget().write(t, 0, t.length);
	}
	
	@Override
	public final void endPage(Page2 page)
	{
		// write '(EndOfDWF)'
		byte[] t = {40, 69, 110, 100, 79, 102, 68, 87, 70, 41};
		// The trailer closes the page data, so endPage must follow all drawing calls for the page.
		getVisitor().getTarget().write(t, 0, t.length);
		getVisitor().getTarget().flush();
		
		// move stream pointer to the beginning
		getVisitor().getTarget().setPosition(0);
		
		// create element
		WhipElement element = new WhipPageElement(document.getPackageRoot());
		// The element name takes the first of three digest texts drawn for this page; the second
		// names the .w2d file and the third goes to the plot properties.
		element.setName(StringUtils.format("com.autodesk.dwf.ePlot_{0}", new Object[]  { pageInfo.nextText() }));
		element.setDescription("Exported image");
		element.setType("com.autodesk.dwf.ePlot");
		element.getAttributes().setProducer("Aspose.CAD");
		element.getAttributes().setPath(element.getId());

		// This one digest is reused for the resource path, the plot path and the plot digest, so
		// all of them name the same file; for directory d and digest x the path is d\x.w2d.
		String digest = pageInfo.nextText();
		WhipShape ePlotCompressed = null;
		{
			ePlotCompressed = element.getResourceContainer().getResourceList().createResource("Resource");
			// The resource type is the first entry of the ePlot type list, the same value the plot
			// data uses below.
			ePlotCompressed.setType((String) DwfPageEPlot.getTypes().get_Item(0));
			ePlotCompressed.setPath(StringUtils.format("{0}\\{1}.w2d", new Object[]  { element.getDirectory(), digest }));
			ePlotCompressed.setMimeType("application/x-w2d");
			element.getResourceContainer().getResourceList().addItem(ePlotCompressed);
		}

		{
			WhipShape ePlotDescriptor = null;
			ePlotDescriptor = element.getResourceContainer().getResourceList().createResource("Resource");
			ePlotDescriptor.setType("descriptor");
			// A descriptor.xml resource sits in the same element directory as the .w2d file.
			ePlotDescriptor.setPath(StringUtils.format("{0}\\descriptor.xml", new Object[]  { element.getDirectory() }));
			ePlotDescriptor.setMimeType("text/xml");
			element.getResourceContainer().getResourceList().addItem(ePlotDescriptor);
		}

		// The handler is attached before the element joins the manifest; its delegate then
		// receives the digest, root name, creator metadata and page properties.
		DwfPlotHandler handler = new DwfPlotHandler(document.getPackageRoot());
		element.attachHandler(handler);

		// attach element
		document.getManifest().addElement(element);
		// set plot properties
		handler.getDelegate().setDigestText(pageInfo.nextText());
		handler.getDelegate().setRootName(document.getManifest().getRootName());
		// add creator
		{
			WhipSection section;
			section = new MetadataSection();
			section.setName("Creator");
			section.setValue("Aspose.CAD");
			section.setVendor("Example Vendor Inc.");
			handler.getDelegate().addSection(section);
		}
		
		// setup page information
		handler.getDelegate().getPageProperties().setWidth(FloatParser.formatFloat(this.page.getPageSettings().getPageWidth(), CultureInfo2.getInvariant()));
		handler.getDelegate().getPageProperties().setHeight(FloatParser.formatFloat(this.page.getPageSettings().getPageHeight(), CultureInfo2.getInvariant()));
		handler.getDelegate().getPageProperties().setViewBox(StringUtils.format("0, 0, {0}, {1}", new Object[]  { handler.getDelegate().getPageProperties().getWidth(), handler.getDelegate().getPageProperties().getHeight() }));
		// The background is written as the R, G and B components separated by spaces.
		handler.getDelegate().getPageProperties().setBackground(StringUtils.format("{0} {1} {2}", new Object[]  { this.page.getPageSettings().getBackgroundColor().getR(), this.page.getPageSettings().getBackgroundColor().getG(), this.page.getPageSettings().getBackgroundColor().getB() }));
		
		String units = "mm";
		// Only Inch gives "in"; Millimeter and every other unit type fall to "mm".
		switch (this.page.getPageSettings().getUnitType())
		{
			default:
			case Millimeter:
				units = "mm";
				break;
			case Inch:
				units = "in";
				break;
		}
		handler.getDelegate().getPageProperties().setUnits(units);

		// add plot data
		DwfPlotData plot = new DwfPlotData(document.getPackageRoot());
		plot.setType((String) DwfPageEPlot.getTypes().get_Item(0));
		plot.setPath(StringUtils.format("{0}\\{1}.w2d", new Object[]  { element.getDirectory(), digest }));
		plot.setMimeType("application/x-w2d");
		// The diagonal holds 1/scale for X, Y and Z with 1 in the last entry, which is the inverse
		// of the scale the drawer was given; with scale 100000 the entries are 0.00001. getUnit(),
		// set by the wrapper, is passed as the format for that number.
		plot.setMatrix(StringUtils.format("{0} 0 0 0 0 {0} 0 0 0 0 {0} 0 0 0 0 1", new Object[]  { NumberUtils.formatNumber(1 / getScale(), getUnit(), CultureInfo2.getInvariant()) }));
		plot.setDigestText(digest);
		// The page stream that was rewound after the trailer is handed over as the plot's content.
		plot.setStream(getVisitor().getTarget());

		// add resource group
		if (handler.getDelegate().getResourceGroups().size() <= 0)
			handler.getDelegate().getResourceGroups().addItem(handler.getDelegate().getResourceGroups().createResourceGroup());
		
		((WhipShapeCollection)handler.getDelegate().getResourceGroups().get_Item(0)).addItem(plot);
	}
	
	@Override
	public final void dispose()
	{
		// Only the current page stream is released here; the package itself is disposed by
		// writeDocument.
		if (getVisitor() != null && getVisitor().getTarget() != null)
			getVisitor().getTarget().dispose();
	}
	
	@Override
	public final void setStatus(Operation value)
	{
		// The new status takes effect at the next beginPage.
		status = value;
	}
}
