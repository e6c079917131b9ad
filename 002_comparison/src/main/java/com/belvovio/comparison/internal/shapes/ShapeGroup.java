/*
 * Ordered list of effects whose storage is created lazily through the ChangeNotifier state. Every
 * reader calls `beginRead` and every writer calls `beginWrite` on that state before touching the
 * list. Reads go to the `shapes` list directly, while additions go through the ValueNode that
 * `createValue` builds from that list. Each add method constructs an effect with this group as its
 * parent and appends it. Rendering and text output use ValueNode.EMPTY while the state has not
 * been created.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.support.RenderContext;

import java.util.Iterator;

public final class ShapeGroup extends ChangeNotifier implements IEffectCollection, VersionedSource<FilterCollection>
{
	/**
	 * Stays null until `initialize` runs, so access goes through the state calls that precede it
	 * in each method.
	 */
	private com.belvovio.comparison.internal.shapes.collections.generic.ItemList<IEffect> shapes;

	ShapeGroup(ParentNode parent)
	{
		super(parent);
	}

	@Override
	void initialize()
	{
		this.shapes = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<IEffect>();
	}

	@Override
	Object createValue()
	{
		// Wraps the list together with the group's parent; `getShapeList` reads this object back
		// from the state.
		return new ValueNode(getParent(), this.shapes);
	}

	final ValueNode getShapeList()
	{
		return (ValueNode) this.getState().getValue();
	}

	@Override
	public final IEffect getItem(int index)
	{
		// `beginRead` comes before the index lookup, so the list exists before it is read.
		this.getState().beginRead();
		return this.shapes.get_Item(index);
	}

	@Override
	public final IAlphaBiLevel addAlphaBiLevel(float width)
	{
		// Every add method follows this order: open a write, construct the effect with this group
		// as parent, append it through the ValueNode, and return the new effect.
		this.getState().beginWrite();
		AlphaBiLevel t = new AlphaBiLevel(width, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IFillEffect addFillEffect()
	{
		this.getState().beginWrite();
		FillEffect t = new FillEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IGlowEffect addGlowEffect()
	{
		this.getState().beginWrite();
		GlowEffect t = new GlowEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IInnerShadowEffect addInnerShadowEffect()
	{
		this.getState().beginWrite();
		InnerShadowEffect t = new InnerShadowEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IReflectionEffect addReflectionEffect()
	{
		this.getState().beginWrite();
		ReflectionEffect t = new ReflectionEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final ISoftEdge addSoftEdgeEffect(float radius)
	{
		this.getState().beginWrite();
		SoftEdge t = new SoftEdge(radius, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IAlphaReplace addAlphaReplace(float alpha)
	{
		this.getState().beginWrite();
		AlphaReplace t = new AlphaReplace(alpha, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IBiLevel addBiLevel(float threshold)
	{
		this.getState().beginWrite();
		BiLevel t = new BiLevel(threshold, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IBlur addBlur(double radius, boolean grow)
	{
		this.getState().beginWrite();
		Blur t = new Blur(radius, grow, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IBlurEffect addBlurEffect()
	{
		this.getState().beginWrite();
		BlurEffect t = new BlurEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IOuterShadowEffect addOuterShadowEffect()
	{
		this.getState().beginWrite();
		OuterShadowEffect t = new OuterShadowEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final ITextEffect addTextEffect()
	{
		this.getState().beginWrite();
		TextEffect t = new TextEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final ISoftEdgeEffectTable addSoftEdgeEffectTable()
	{
		this.getState().beginWrite();
		SoftEdgeEffectTable t = new SoftEdgeEffectTable(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IShapeTextEffect addShapeText()
	{
		this.getState().beginWrite();
		ShapeTextEffect t = new ShapeTextEffect(this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final IHslEffect addHsl(float hue, float saturation, float luminance)
	{
		this.getState().beginWrite();
		HslEffect t = new HslEffect(hue, saturation, luminance, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final ILuminanceEffect addLuminance(float brightness, float contrast)
	{
		this.getState().beginWrite();
		LuminanceEffect t = new LuminanceEffect(brightness, contrast, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final ITintEffect addTint(float hue, float amount)
	{
		this.getState().beginWrite();
		TintEffect t = new TintEffect(hue, amount, this);
		this.getShapeList().add(t);
		return t;
	}

	@Override
	public final int size()
	{
		this.getState().beginRead();
		return this.shapes.size();
	}

	/**
	 * The value must be a VersionedShape at runtime or the cast fails.
	 */
	public final void addShapeItem(IEffect value)
	{
		this.getState().beginWrite();
		VersionedShape item = (VersionedShape) value;
		// An effect that already has an owner is cloned, so the instance held by another group is
		// not re-parented or shared.
		if (item.getOwner() != null)
		{
			item = item.cloneShape();
		}
		// `setParent` also bumps the effect's version, marking the move.
		item.setParent(this);
		this.getShapeList().add(item);
	}

	public final void clear()
	{
		// When the state was never created there is nothing to clear, so the ValueNode is not
		// requested.
		if (!this.getState().isCreated())
		{
			return;
		}
		this.getShapeList().clear();
	}

	public final boolean containsShape(IEffect item)
	{
		this.getState().beginRead();
		return this.shapes.containsItem(item);
	}

	public final void copyShapesTo(IEffect[] array, int arrayIndex)
	{
		this.getState().beginRead();
		this.shapes.copyToTArray(array, arrayIndex);
	}

	@Override
	public final GenericIterator<IEffect> getGenericEnumerator()
	{
		this.getState().beginRead();
		return this.shapes.enumerate();
	}

	final String getShapeText(IStyleSheet styleSheet, RenderContext state)
	{
		// Falls back to ValueNode.EMPTY when no state exists, so an untouched group produces the
		// same output as an empty one.
		if (this.getState().isCreated())
		{
			return this.getShapeList().serialize(styleSheet, state);
		}
		return ValueNode.EMPTY.serialize(styleSheet, state);
	}

	final com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap applyTo(IStyleSheet styleSheet, RenderContext state, com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor bounds, boolean noImg)
	{
		if (this.getState().isCreated())
		{
			return this.getShapeList().applyTo(styleSheet, state, bounds, noImg);
		}
		return ValueNode.EMPTY.applyTo(styleSheet, state, bounds, noImg);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		// The untyped bridges cast to IEffect types, so the array must be an IEffect[] and items
		// must be IEffect instances.
		copyShapesTo((IEffect[]) array, arrayIndex);

	}

	@Override
	public boolean containsItem(Object item)
	{
		return containsShape((IEffect) item);

	}

	@Override
	public void addItem(Object item)
	{
		addShapeItem((IEffect) item);

	}

	@Override
	public ItemIterator getEnumerator()
	{
		return this.getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getGenericEnumerator();
	}
}
