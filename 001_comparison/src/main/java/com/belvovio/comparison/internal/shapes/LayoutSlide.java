/*
 * Models a layout slide tied to one master slide of the same presentation. The constructor
 * registers the slide with the presentation host and attaches it to its master. setMaster then
 * either moves the slide to another master already in the presentation or removes it. While
 * attached, a paragraph listener sits on the master's shape tree events and the slide is
 * registered in the master's container. Removal undoes both. Layout data, placeholder data and the
 * shape list are created lazily, and shape lookups search only the master's shape tree.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Represents a layout slide.
 */
public final class LayoutSlide extends CadFormatReader implements SlideInterface
{

	/**
	 * One instance serves both add and remove, so detaching finds the listener that was attached.
	 */
	private final ParagraphFormat2.DefaultHolder paragraphHolder = new ParagraphFormat2.DefaultHolder() { @Override public String getDelegateId() { return "Aspose.Slides.PlaceholderCollection.ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)"; } };
	private LayoutData layoutData;
	private PlaceholderData placeholderData;
	private ShapeCollection shapeCollection;
	private MasterSlide2 masterSlide;
	private byte slideType;
	private final SlideFormatData slideFormat;
	private boolean  visible;
	private final ChartPointCollection background;

	/**
	 * Initializes a new instance of the {@link LayoutSlide} class.
	 */
	LayoutSlide(MasterSlideBase master, byte slideType)
	{
		super((MathSequence) master.getSequence());
		// If overridden getters ran during the superclass constructor, the instances they made
		// survive because these fields have no initializers; the null checks keep them.
		if (placeholderData == null)
		{
			placeholderData = new PlaceholderData();
		}

		if (layoutData ==null)
		{
			layoutData = new LayoutData();
		}

		placeholderData.add(this);
		slideFormat = new SlideFormatData(this);

		((PresentationHost) master.getPresentation().getHost()).register(this);
		// Runs before slideType and visible are assigned, so code it reaches would see slideType
		// as 0 and visible as false.
		setMaster(master);

		this.slideType = slideType;
		this.visible = true;
		this.transition = new SlideTransition(this);

		background = new ChartPointCollection(ChartPointCollection.DEFAULT_COLOR_C.copy());
		addRenderer(new RendererBase(this));
	}

	@Override
	LayoutDataBase getLayoutDataBase()
	{
		if (layoutData == null)
		{
			layoutData = new LayoutData();
		}

		return layoutData;
	}

	@Override
	PlaceholderDataBase getPlaceholderDataBase()
	{
		if (placeholderData == null)
		{
			placeholderData = new PlaceholderData();
		}

		return placeholderData;
	}

	final LayoutData getLayoutData()
	{
		if (layoutData == null)
		{
			layoutData = new LayoutData();
		}
		return layoutData;
	}

	final PlaceholderData getPlaceholderData()
	{
		if (placeholderData == null)
		{
			placeholderData = new PlaceholderData();
		}
		return placeholderData;
	}

	/**
	 * Gets the shapes of this slide.
	 */
	public final ShapeList getShapes()
	{
		if (shapeCollection == null)
		{
			shapeCollection = new ShapeCollection(this);
		}

		return shapeCollection;
	}

	/**
	 * Gets associated master slide.
	 */
	@Override
	public final MasterSlideBase getMaster()
	{
		return masterSlide;
	}

	/**
	 * Sets associated master slide.
	 *
	 * @param value Master slide.
	 * @throws ProcessingException Master slide is from another presentation.
	 */
	public final void setMaster(MasterSlideBase value)
	{
		// A new master must belong to the same presentation. With a current master, a value found
		// among the presentation's masters is switched to. Anything else, including null, first
		// calls remove, which throws if the slide is unowned or used by any slide.
		if (masterSlide == value)
		{
			return;
		}

		if (value != null && value.getPresentation() != getPresentation())
		{
			throw new ProcessingException("Master slide must be from the same presentation.");
		}

		if (masterSlide != null)
		{
			MasterSlide2 master = findMaster(value);
			if (master != null)
			{
				switchMaster(master);
				return;
			}

			remove();
		}

		masterSlide = (MasterSlide2)value;

		if (value != null)
		{
			attachMasterListener();
			setContainer((MasterContainer)masterSlide.getSequence());
			((MasterContainer)masterSlide.getSequence()).register(this);
		}
	}

	/**
	 * Linear scan by identity; the iterator is disposed in finally when it is Disposable, even on
	 * an early return.
	 */
	private MasterSlide2 findMaster(MasterSlideBase value)
	{
		Iterator iterator = getPresentation().getMasters().getIterator();
		try
		{
			while (iterator.hasNext())
			{
				MasterSlide2 master = (MasterSlide2) iterator.next();
				if (master == value)
				{
					return master;
				}
			}

			return null;
		}
		finally
		{
			if (TypeChecks.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Leaves the old master's text frame list before taking the new master, then attaches the
	 * listener and registers with the new container.
	 */
	private void switchMaster(MasterSlide2 master)
	{
		((MasterContainer)masterSlide.getSequence()).textFrames.removeItem(this);

		masterSlide = master;
		attachMasterListener();

		setContainer((MasterContainer)masterSlide.getSequence());
		((MasterContainer)masterSlide.getSequence()).register(this);
	}

	@Override
	public final void remove()
	{
		if (getOwner() == null)
		{
			throw new ProcessingException("Slide is already removed from presentation.");
		}

		// Locks the owner host's text frame list, so the usage check and both removals run as one
		// step against other code holding the same lock.
		synchronized (((MasterContainer)getOwner().getHost()).textFrames.getSyncRoot())
		{
			if (isUsedInPresentation())
			{
				throw new ProcessingException("Error removing layout slide: this layout slide is used in presentation.");
			}

			detachMasterListener();
			
			((MasterContainer)masterSlide.getSequence()).textFrames.removeItem(this);
			((MasterContainer)getOwner().getHost()).textFrames.removeItem(this);
			masterSlide = null;
			setParent((ChartContext) null);
		}
	}

	final void detachMasterListener()
	{
		if (masterSlide != null)
		{
			masterSlide.shapeTree.events.removeListener(paragraphHolder);
		}
	}

	private void attachMasterListener()
	{
		if (masterSlide != null)
		{
			masterSlide.shapeTree.events.addListener(paragraphHolder);
		}
	}

	@Override
	public final SlideFormat getSlideFormat()
	{
		return slideFormat;
	}
	
	@Override
	public final byte getSlideType()
	{
		return slideType;
	}

	@Override
	public final boolean isUsedInPresentation()
	{
		// Compares each slide's layout by identity; the cost grows with the slide count, and any
		// match blocks removal.
		int count = getPresentation().getSlides().size();
		for (int i = 0; i < count; i++)
		{
			if (((Slide) getPresentation().getSlides().getAt(i)).getLayoutSlide() == this)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}
	@Override
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}


	@Override
	public final ChartPointSet getBackground()
	{
		return background;
	}
	

	@Override
	GenericShape[] findShapes(final ShapeQuery query)
	{
		// Returns at most one shape: the one findShape reports from the master's shape tree, or
		// EMPTY_SHAPES when there is no master or no match.
		if (masterSlide == null)
		{
			return EMPTY_SHAPES;
		}

		GenericShape genericShape = masterSlide.shapeTree.findShape(query, null);
		if (genericShape == null)
		{
			return EMPTY_SHAPES;
		}

		return new GenericShape[]{genericShape};
	}
}
