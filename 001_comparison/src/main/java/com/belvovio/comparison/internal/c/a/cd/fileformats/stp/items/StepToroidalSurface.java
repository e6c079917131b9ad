/*
 * Models a toroidal surface as an inherited position plus a major and a minor radius.
 * createFromSyntaxList_internalized reads four parsed entries, resolves the position through a
 * parser callback and reads both radii directly. toValues writes the radii as real values after
 * the inherited values, in the same order the parser reads them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.values.RealValue;
import com.belvovio.comparison.internal.c.a.cd.core.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.parser.ItemReference;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepParser;

import java.util.Iterator;
import java.util.List;

/**
 * Step toroidal surface.
 * 
 */
public class StepToroidalSurface extends StepElementarySurface
{
	private StepToroidalSurface toroidalSurface;
	
	public final StepToroidalSurface getToroidalSurface()
	{
		return toroidalSurface;
	}
	
	private double majorRadius;
	/** Major radius. */
	public final double getMajor_radius()
	{
		return majorRadius;
	}
	/** Major radius. */
	public final void setMajor_radius(double value)
	{
		majorRadius = value;
	}
	
	private double minorRadius;
	/** Minor radius. */
	public final double getMinor_radius()
	{
		return minorRadius;
	}
	/** Minor radius. */
	public final void setMinor_radius(double value)
	{
		minorRadius = value;
	}
	
	@Override
	public StepItemType getItemType()
	{
		return StepItemType.ToroidalSurface;
	}
	
	/**
	 * Leaves both radii at 0.0, the Java default, until the setters or the parser fill them.
	 */
	public StepToroidalSurface()
	{
	}
	
	/**
	 * Initializes a new instance of the {@link StepToroidalSurface} class.
	 * 
	 * @param name The instance name.
	 * @param position The position of surface.
	 * @param majorRadius Major radius.
	 * @param minorRadius Minor radius.
	 */
	public StepToroidalSurface(String name, StepAxis2Placement3D position, double majorRadius, double minorRadius)
	{
		super(name, position);
		setMajor_radius(majorRadius);
		setMinor_radius(minorRadius);
	}
	
	@Override
	public List<Value> toValues(StepFileWriter writer)
	{
		ItemList<Value> result = new ItemList<Value>();
		Iterator<Value> superIterator = super.toValues(writer).iterator();
		try
		{
			while (superIterator.hasNext())
			{
				Value value = superIterator.next();
				result.add(value);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(superIterator, Disposable.class))
				((Disposable) superIterator).dispose();
		}
		// Major radius first, then minor, each built with the writer's quality setting; this order
		// must match indices 2 and 3 read by the parser.
		result.add(new RealValue(getMajor_radius(), writer.getQuality()));
		result.add(new RealValue(getMinor_radius(), writer.getQuality()));
		return result;
	}
	
	static StepToroidalSurface createFromSyntaxList_internalized(StepParser parser, ListValue list)
	{
		// A one-element array gives the anonymous callback access to the new surface.
		final StepToroidalSurface[] surface = new StepToroidalSurface[] { new StepToroidalSurface() };
		// Four entries: the name, the position reference, the major radius and the minor radius.
		ValueConverter.checkListSize(list, 4);
		surface[0].setName(ValueConverter.asString(list.getItems().get(0)));
		parser.parse(list.getItems().get(1), new Callback<ItemReference>() {
			@Override
			public void accept(ItemReference r)
			{
				// The position is resolved as an axis placement, while the radii below are read
				// straight from the list without going through the parser.
				surface[0].setPosition(r.resolve(StepAxis2Placement3D.class));
			}
		});
		surface[0].setMajor_radius(ValueConverter.asReal(list.getItems().get(2)));
		surface[0].setMinor_radius(ValueConverter.asReal(list.getItems().get(3)));
		return surface[0];
	}
}
