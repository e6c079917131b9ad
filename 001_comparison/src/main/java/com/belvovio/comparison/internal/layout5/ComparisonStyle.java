/*
 * Keeps a template descriptor, an enabled flag, a mode, a variant and an item collection, and
 * rebuilds the item collection whenever the variant changes. The constructor gives every field a
 * default, including nine Frame items. setVariant goes through applyVariant, which picks a
 * nine-entry WeightedNode collection, an empty collection or the default Frames. Items stored
 * directly with setItems last only until the next variant change replaces them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;

public class ComparisonStyle extends BaseOptions2
{
	private com.belvovio.comparison.internal.layout5.common.format.model.core.Descriptor template;
	private boolean enabled;
	private int mode;
	private ParseException2 items;
	private int variant;

	/**
	 * Kind 11 goes to the base class, and the items start as the default Frames, which is what
	 * variant 0 (the int field's initial value) would also produce.
	 */
	public ComparisonStyle() 
	{
		this.setKind(11);
		this.setTemplate(com.belvovio.comparison.internal.layout5.common.format.model.core.Descriptor.createDefault());
		this.setEnabled(true);
		this.setMode(1);
		this.setItems(this.createDefaultItems());
	}

	public final int getVariant() 
	{
		return this.variant;
	}

	/**
	 * Only a changed value triggers applyVariant, so setVariant(0) on a new instance keeps the
	 * constructor's items, while going from 1 back to 0 rebuilds the default Frames.
	 */
	public final void setVariant(int value) 
	{
		if (this.variant != value)
		{
			this.variant = value;
			this.applyVariant();
		}
	}

	void setTemplate(com.belvovio.comparison.internal.layout5.common.format.model.core.Descriptor value) 
	{
		this.template = value;
	}

	public final void setEnabled(boolean value) 
	{
		this.enabled = value;
	}

	/**
	 * Builds the collection for variant 1: nine WeightedNode entries, each created with weight 0.
	 * Only the second and third entries override getDelegateId on their WeightSource.
	 */
	private ParseException2 createVariantOneItems() 
	{
		final ItemCollection result = new ItemCollection<>();
{
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
			    @Override
			    public String getDelegateId() {
			        return StringDecoder.decode(new byte[] {});
			    }
			}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
			    @Override
			    public String getDelegateId() {
			        return StringDecoder.decode(new byte[] {});
			    }
			}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
			result.addItem(new WeightedNode(StringDecoder.decode(new byte[] {}), 0, new WeightSource()
{
}));
}

		return new ParseException2(result);
	}

	private Frame createHeaderItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createFooterItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createMarginItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createTitleItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createBodyItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createNoteItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createLabelItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createSummaryItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	private Frame createDetailItem() 
	{
		return new Frame(StringDecoder.decode(new byte[] {}), 0, new FrameSource()
{
});
	}

	/**
	 * Adds the nine Frames in a fixed order (title, body, note, footer, summary, margin, label,
	 * header, detail), so positions in the result follow this sequence rather than the order in
	 * which the factories are declared.
	 */
	final ParseException2 createDefaultItems() 
	{
		final ItemCollection result = new ItemCollection<>();
{
			result.addItem(this.createTitleItem());
			result.addItem(this.createBodyItem());
			result.addItem(this.createNoteItem());
			result.addItem(this.createFooterItem());
			result.addItem(this.createSummaryItem());
			result.addItem(this.createMarginItem());
			result.addItem(this.createLabelItem());
			result.addItem(this.createHeaderItem());
			result.addItem(this.createDetailItem());
}

		return new ParseException2(result);
	}

	public final void setMode(int value) 
	{
		this.mode = value;
	}

	public final void setItems(ParseException2 value) 
	{
		this.items = value;
	}

	/**
	 * Variant 1 selects the WeightedNode collection, 2 an empty collection, and every other value,
	 * negatives included, the default Frames. Each call builds a new collection and replaces
	 * whatever setItems last stored.
	 */
	final void applyVariant() 
	{
		switch (this.getVariant())
		{
			case 1:
				this.setItems(this.createVariantOneItems());
				break;
			case 2:
				this.setItems(ParseException2.createEmpty());
				break;
			default:
				this.setItems(this.createDefaultItems());
				break;
		}
	}
}
