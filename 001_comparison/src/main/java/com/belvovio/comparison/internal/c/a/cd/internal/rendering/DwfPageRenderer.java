/*
 * Turns the pages of a DWF image into path elements for the CAD page pipeline. getLayouts2 chooses
 * the pages to export, either all pages or those named in the settings' text-style list, and
 * getPageSize gives each page its size. computeBounds reads a page's extents and, when they lie
 * far from zero, stores the minimum in origin and rebases the bounds. streamDrawables then
 * converts each visible entity and subtracts origin from its points through shiftToOrigin, and it
 * wraps elements in clip groups where a clip applies. origin is shared state, so the shift matches
 * the bounds only when computeBounds has run first for the same page.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.rendering;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.FloatSize;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface.DwfPageEModel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipViewPort;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.internal.clipping.ClipHolder;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.DwfWhipContourConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.LayoutNotFoundException;
import com.belvovio.comparison.internal.c.a.cd.internal.fonts.FontInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging2.ScaledPointFilter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class DwfPageRenderer extends CadPageRenderer
{
	/**
	 * Offset subtracted from the X and Y of polyline points; it keeps its initial value until
	 * computeBounds rebases a far-off page.
	 */
	public Vector3D origin = new Vector3D();	
	/**
	 * Assigned by streamDrawables only for watermark validation operations and never cleared, so a
	 * value from an earlier page stays in place.
	 */
	public WatermarkTransmitter transmitter;	
	
	@Override
	public boolean supportsPages()
	{
		return true;
	}
	
	protected final DwfImage getDwfImage() {
        return (DwfImage)getDrawing();
    }

	public DwfPageRenderer(Drawing drawing, int pageIndex)
	{
		super(drawing, pageIndex);
	}
	
	@Override
	public ItemList<PageLayoutEntry> getLayouts2(CadSettings exportOptions)
	{
		ItemList<PageLayoutEntry> pageConvertersList = new ItemList<PageLayoutEntry>();
		// With no text-style names, every page becomes an entry in page order; otherwise the names
		// choose pages in the order given, and a repeated name adds that page twice.
		if (exportOptions.getTextStyles() == null)
		{
			int pageCount = getDwfImage().getPages().length;
			for (int pageIndex = 0; pageIndex < pageCount; pageIndex++)
			{
				pageConvertersList.addItem(new PageLayoutEntry(pageIndex, getPageSize(getDwfImage(), exportOptions, pageIndex).toSize2D(), getDwfImage().getPages()[pageIndex].getName()));
			}
		}
		else
		{
			// Page names are collected so each requested name can be matched with indexOf; if page
			// names repeat, the first matching page is used.
			ItemList<String> layoutNames = new ItemList<String>();
			for (int ind = 0; ind < getDwfImage().getPages().length; ind++)
			{
				layoutNames.addItem(getDwfImage().getPages()[ind].getName());
			}
			
			for (int ind = 0; ind < exportOptions.getTextStyles().length; ind++)
			{
				int index = layoutNames.indexOf(exportOptions.getTextStyles()[ind]);
				// One unknown name stops the whole call with LayoutNotFoundException, whose
				// message lists every existing page name.
				if (index == -1)
				{
					String layoutNamesResult = StringUtils.EMPTY;
					for (DwfPage page : getDwfImage().getPages())
			        {
				        // Builds a quoted, comma-separated list: for pages A and B the first pass
				        // gives 'A' and the second gives 'A', 'B'.
				        if (!StringUtils.isNullOrEmpty(layoutNamesResult))
				        {
				            layoutNamesResult = StringUtils.format("{0}, ", new Object[]{layoutNamesResult});
				        }

						layoutNamesResult = StringUtils.format("{0}'{1}'", new Object[]{layoutNamesResult, page.getName()});
			        }
					
					// The {0} placeholder left in this text is filled with the name list by the
					// format call on the next line.
					String mess = StringUtils.concat(new String[]{"Layout with name '", exportOptions.getTextStyles()[ind], "' not exists. Existing layout names: {0}"});
					throw new LayoutNotFoundException(StringUtils.format(mess, new Object[]{layoutNamesResult}));
				}
				
				pageConvertersList.addItem(new PageLayoutEntry(index, getPageSize(getDwfImage(), exportOptions, index).toSize2D(), getDwfImage().getPages()[index].getName()));
			}
		}

		return pageConvertersList;
	}
	
	@Override
    public FloatSize getPageSize(Drawing drawing, PageSettings exportOptions, int pageNumber)
    {
        Map<String, FloatSize> pageSizes = exportOptions.getPageSizes();

        DwfImage dwfImage = (DwfImage)drawing;
        DwfPage page = dwfImage.getPages()[pageNumber];
        // An explicit size stored under the page's name takes precedence over every other source
        // of size.
        if (pageSizes.containsKey (page.getName()))
        {
            return (FloatSize)pageSizes.get(page.getName());
        }

        float height = drawing.getHeight();
        float width = drawing.getWidth();
        float depth = drawing.getDepth();

        boolean autoDetect = true;
        // Without a render context auto-detection stays on, so the image's bounds replace the
        // drawing's width, height and depth.
        if (this.getRenderContext() != null)
        {
            autoDetect = this.getRenderContext().isAutoDetect();
        }

        if (autoDetect)
        {
            DwfImage dwfImg = TypeUtils.tryCast(drawing, DwfImage.class);
            if (dwfImg != null)
            {
                height = dwfImg.getBoundsY();
                width = dwfImg.getBoundsX();
                depth = dwfImg.getBoundsZ();
            }
        }

        // A positive width and height from the options override both earlier sources; if either is
        // zero or negative the earlier values stand, so width 800 with height 0 keeps the detected
        // size.
        if (exportOptions.getPageWidth() > 0 && exportOptions.getPageHeight() > 0)
        {
            height = exportOptions.getPageHeight();
            width = exportOptions.getPageWidth();
            depth = exportOptions.getPageDepth();
        }

        return new FloatSize(width, height, depth);
    }
	
	public final FontInfo findFont(String name, String description, int width, String category)
    {
        // Returns null when the drawing is null; otherwise the lookup is passed to the image.
        if (this.getDwfImage() != null)
        {
            return this.getDwfImage().findFont(name, description, width, category);
        }

        return null;
    }
	
	@Override
	public Stream<PathElement> streamDrawables(int pageIndex)
    {
        // We have ItemList<Integer> layers here
        // If ItemList has layer numbers with true 'enabled' state, then we take only elements from this layers
        ItemList<String> layerNames = getPageSettings().getLayerList();
        // A null layer list means no filtering; an empty list, from named layers none of which is
        // visible, leaves out every entity.
        ItemList<Integer> layers = collectVisibleLayers(layerNames == null ? new String[0] : layerNames.toArray(new String[0]));
        List<PathElement> pathElements = new ItemList<PathElement>();

        CadSettingsObject camera = null;
        // A ScaledPointFilter at the page scale becomes the transmitter only for the two
        // validation operations of a WatermarkProcessor.
        if (TypeUtils.isInstanceOf(getDwfImage().getWatermarkGuardService(), WatermarkProcessor.class) 
        		&& (getDwfImage().getWatermarkGuardService().getOperation() == OperationType.VALIDATE_TEXT || getDwfImage().getWatermarkGuardService().getOperation() == OperationType.VALIDATE_IMAGE))
        {
        	transmitter = new ScaledPointFilter(getDwfImage().getPages()[pageIndex].getScale());
        }

        if (TypeUtils.isInstanceOf(getDwfImage().getPages()[pageIndex], DwfPageEModel.class))
        {
            // For an EModel page with content and getSizeEstimator true, the page outline becomes
            // a first clip, shifted like the drawables, that covers every entity until a contour
            // converter replaces it.
            if (((DwfPageEModel)getDwfImage().getPages()[pageIndex]).getContent() != null && ((DwfPageEModel)getDwfImage().getPages()[pageIndex]).getSizeEstimator())
            {
                camera = new CadSettingsObject();
                camera.setLabel(StringUtils.concat(new String[]{"CameraClip_", NumberParser.intToString(pageIndex)}));
               
                CompositePath path = ((DwfPageEModel)getDwfImage().getPages()[pageIndex]).getContent().toPath();

                this.shiftToOrigin(path);
                camera.setClip(path);
            }
        }

        // Counts contour viewports on this page; the count appears in the labels of both the
        // viewport objects and the clip wrappers.
        int index = 0;
        for (DwfWhipDrawable drawable : getDwfImage().getPages()[pageIndex].getEntities())
        {
            // Checks for interruption before each entity, so a long page can be cancelled between
            // entities.
            if (this.getRenderFrame() != null)
            {
                this.getRenderFrame().checkInterrupt();
            }

            if (drawable.isVisible() &&
            	(layers == null || layers.containsItem(drawable.getLayerIndex())))
            {
                // A viewport that wraps a drawable is rendered through that inner drawable, while
                // the visibility and layer checks above apply to the viewport itself.
                DwfWhipViewPort viewport = TypeUtils.tryCast(drawable, DwfWhipViewPort.class);
                if (viewport != null && viewport.getDrawable() != null)
                {
                    drawable = viewport.getDrawable();
                }

                DrawableConverter converter = drawable.createReader();
                // Entities without a reader add nothing to the output.
                if (converter != null)
                {
                	Iterator<PathElement> elements = converter.convert(drawable, this).iterator();
                	try {
                	while (elements.hasNext())
                	{
                		PathElement element = elements.next();
                        
                		// Only ShapeGroup elements are shifted here, which also shifts their
                		// children and clip.
                		shiftToOrigin((PathElement)TypeUtils.tryCast(element, ShapeGroup.class));

                        // Each element from a contour converter starts a new clip that covers it
                        // and every later element on the page; the element is cast to
                        // CadSettingsObject, so that converter must produce such elements.
                        if (TypeUtils.isInstanceOf(converter, DwfWhipContourConverter.class))
                        {
                            // Collect viewport and clip from it
                            index++;
                            camera = new CadSettingsObject();
                            camera.setLabel(StringUtils.concat(new String[]{"Viewport_", NumberParser.intToString(pageIndex), "_", NumberParser.intToString(index)}));
                            camera.setClip(((CadSettingsObject)element).getClip());
                            camera.setClipMode(((CadSettingsObject)element).getClipMode());
                        }
                        
                        // Each clipped element gets its own wrapper holding a deep copy of the
                        // clip; on page 0 after the second contour, wrappers are labeled
                        // ViewportClip_0_2.
                        if (camera != null && camera.getClip() != null)
                        {
                            CadSettingsObject viewportClip = new CadSettingsObject();
                            viewportClip.setLabel(StringUtils.concat(new String[]{"ViewportClip_", NumberParser.intToString(pageIndex), "_", NumberParser.intToString(index)}));
                            viewportClip.setClip(camera.getClip().deepCopy());
                            viewportClip.addChild(element);
                            pathElements.add(viewportClip);
                        }
                        else
                        {
                            pathElements.add(element);
                        }
                	} } finally { if (TypeUtils.iteratorIsInstanceOf(elements, Disposable.class)) { ((Disposable)elements).dispose();}}
                }
            }
        }

        // All elements are gathered into a list before the stream is returned, so the conversion
        // work is already done when it is returned.
        return pathElements.stream();
    }

	@Override
	protected CadSettingsObject createLayer(int pageIndex)
	{
		CadSettingsObject layer = new CadSettingsObject();
		// Places every element from streamDrawables, in order, as a child of one new layer object.
		Iterator<PathElement> elements = streamDrawables(pageIndex).iterator();
		try
		{
			while (elements.hasNext())
			{
				layer.addChild(elements.next());
			}
		} finally { if (TypeUtils.iteratorIsInstanceOf(elements, Disposable.class)) { ((Disposable)elements).dispose();}}
		return layer;
	}

	/**
	 * Translates in place: groups recurse into their children and any clip, polyline points lose
	 * the X and Y of origin, and Z and other element types stay unchanged.
	 */
	final void shiftToOrigin(PathElement element)
    {
        if (element == null)
        {
            return;
        }

        if (TypeUtils.isInstanceOf(element, ShapeGroup.class))
        {
            ShapeGroup shapeGroup = (ShapeGroup)element;
            for (int i = 0; i < shapeGroup.childCount(); i++)
            {
                this.shiftToOrigin(shapeGroup.getChild(i));
            }
            
            // The clip of a clip-holding group is shifted too, so it stays aligned with its
            // shifted children.
            if (TypeUtils.isInstanceOf(element, ClipHolder.class))
        	{
        		ClipHolder shapeGroupWithClip = (ClipHolder) element;
        		if (shapeGroupWithClip.getClip() != null)
        		{
        			this.shiftToOrigin(shapeGroupWithClip.getClip()); 
        		}
        	}
        }

        if (TypeUtils.isInstanceOf(element, PolyLineSegment2.class))
        {
        	Iterator<Vector3D> points = ((PolyLineSegment2)element).getPoints().iterator();
        	try {
        		while (points.hasNext())
        		{
        			Vector3D point = points.next();
                	// Points are changed in place, so an element shifted twice moves by origin
                	// twice.
                	point.setX(point.getX() - this.origin.getX());
                	point.setY(point.getY() - this.origin.getY());
        		}
        	} finally { if (TypeUtils.iteratorIsInstanceOf(points, Disposable.class)) { ((Disposable)points).dispose();}}
        }
    }

	@Override
	protected boolean computeBounds(int pageIndex, Vector3D[] min, Vector3D[] max)
	{
		// Starts from the page's min and max points using X and Y only; when auto-detection is on,
		// which is the default without a render context, the raw points replace them.
		min[0] = new Vector3D(getDwfImage().getPages()[pageIndex].getMinPoint().getX(), getDwfImage().getPages()[pageIndex].getMinPoint().getY());
		max[0] = new Vector3D(getDwfImage().getPages()[pageIndex].getMaxPoint().getX(), getDwfImage().getPages()[pageIndex].getMaxPoint().getY());

		boolean autoDetect = true;
        if (this.getRenderContext() != null)
        {
            autoDetect = this.getRenderContext().isAutoDetect();
        }

        if (autoDetect)
        {
            min[0] = new Vector3D(getDwfImage().getPages()[pageIndex].getRawMinPoint().getX(), getDwfImage().getPages()[pageIndex].getRawMinPoint().getY());
            max[0] = new Vector3D(getDwfImage().getPages()[pageIndex].getRawMaxPoint().getX(), getDwfImage().getPages()[pageIndex].getRawMaxPoint().getY());
        }
		
        // A page is rebased when either minimum coordinate exceeds 10000; for example min (12000,
        // 500) and max (15000, 2500) set origin to (12000, 500), max becomes (3000, 2000) and min
        // becomes a new Vector3D.
        if ((min[0].getX() > 10000) || (min[0].getY() > 10000))
        {
            this.origin = min[0];
            max[0].setX(max[0].getX() - min[0].getX());
            max[0].setY(max[0].getY() - min[0].getY());
            min[0] = new Vector3D();
        }
        
		return true;
	}

	private ItemList<Integer> collectVisibleLayers(String[] layerNames)
    {
        // A null or empty name array yields null, which streamDrawables treats as no layer filter.
        if (layerNames == null || layerNames.length == 0)
        {
            return null;
        }

        ItemList<DwfWhipLayer> layers = this.getDwfImage().getLayers().getByNames(layerNames);
        ItemList<Integer> visibleLayers = new ItemList<Integer>(layers.size());
        Iterator<DwfWhipLayer> iterator = layers.iterator();
        try {
        while (iterator.hasNext())
        {
        	DwfWhipLayer layer = iterator.next();
            // Only visible layers add their numbers, so entities on named but hidden layers are
            // left out.
            if (layer.isVisible())
            {
                visibleLayers.addItem(layer.getNumber());
            }
        } } finally { if (TypeUtils.iteratorIsInstanceOf(iterator, Disposable.class)) { ((Disposable)iterator).dispose();}}

        return visibleLayers;
    }

	@Override
	public void applyStyle(LineCaps lineCaps)
	{
		// The cap settings go through a static DashPatterns call rather than being stored on this
		// renderer.
		DashPatterns.setCapSettings(lineCaps);
	}
}
