package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.step.parser.StepParsedItem;
import com.belvovio.comparison.internal.step.parser.StepParser;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.RealValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ItemConsumer;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/** 
 Defines a conical surface.
*/
public class StepConicalSurface extends StepElementarySurface
{
	/** 
	 Intersection of surface with the z-x plane.
	*/
	private StepConicalSurface conicalSurface;
	/** 
	 Radius.
	*/
	private double radius;
	/** 
	 Angle of cone direction.
	*/
	private double semiAngle;

	/** 
	 Gets the intersection of surface with the z-x plane.
	*/
	public final StepConicalSurface getConicalSurface()
	{
		return this.conicalSurface;
	}

	/** 
	 Gets the radius.
	*/
	public final double getRadius()
	{
		return this.radius;
	}
	/** 
	 Sets the radius.
	*/
	public final void setRadius(double value)
	{
		this.radius = value;
	}

	/** 
	 Gets the angle of cone direction.
	*/
	public final double getSemi_angle()
	{
		return this.semiAngle;
	}
	/** 
	 Sets the angle of cone direction.
	*/
	public final void setSemi_angle(double value)
	{
		this.semiAngle = value;
	}

	/** 
	 Initializes a new instance of the StepConicalSurface class.
	*/
	public StepConicalSurface()
	{
		super();
	}

	/** 
	 Step item type.
	 @return Item type.
	*/
	@Override
	public StepItemType getItemType()
	{
		return StepItemType.ConicalSurface;
	}

	/** 
	 Initializes a new instance of the StepConicalSurface class.
	 @param name name of the surface.
	 @param position axis2Placement for surface.
	 @param radius The radius.
	 @param semiAngle The angle of cone direction.
	*/
	public StepConicalSurface(String name, StepAxis2Placement3D position, double radius, double semiAngle)
	{
		// The position goes to the base class. Radius and semi-angle are stored here.
		super(name, position);
		this.setRadius(radius);
		this.setSemi_angle(semiAngle);
	}

	@Override
	public List<Value> getValues(StepFileWriter writer)
	{
		List<Value> stepConicalSurfaceValues = new ItemList<Value>();
		Iterator<Value> iterator = super.getValues(writer).iterator();
		try
		{
			while (iterator.hasNext())
			{
				stepConicalSurfaceValues.add(iterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Radius and semi-angle follow the inherited values and are formatted with the writer's
		// quality. They must stay at indices 2 and 3 to match what the parser reads.
		stepConicalSurfaceValues.add(new RealValue(this.getRadius(), writer.getQuality()));
		stepConicalSurfaceValues.add(new RealValue(this.getSemi_angle(), writer.getQuality()));

		return stepConicalSurfaceValues;
	}

	static StepConicalSurface createFromSyntaxList_internalized(StepParser parser, ListValue values)
	{
		final StepConicalSurface[] item = new StepConicalSurface[]{new StepConicalSurface()};
		// Four attributes: name, position reference, radius, semi-angle.
		ValueConverter.checkListSize(values, 4);

		item[0].setName(ValueConverter.asString(values.getItems().get(0)));

		final StepConicalSurface tempVar = item[0];
		// The position is set only when the parser invokes this callback. Until then it stays
		// unset.
		parser.resolveReference(values.getItems().get(1), new ItemConsumer<StepParsedItem>()
		{
			@Override
			public void invoke(StepParsedItem v)
			{
				tempVar.setPosition(v.<StepAxis2Placement3D>getAs(StepAxis2Placement3D.class));
			}
		});

		// Radius and semi-angle are stored as read, with no range check.
		item[0].setRadius(ValueConverter.asReal(values.getItems().get(2)));

		item[0].setSemi_angle(ValueConverter.asReal(values.getItems().get(3)));

		return item[0];
	}
}
