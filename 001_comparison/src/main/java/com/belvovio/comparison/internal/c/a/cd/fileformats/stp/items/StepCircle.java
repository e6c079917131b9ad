package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.lang.ItemCallback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ParserContext;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ResolvedItem;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.RealValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;

import java.util.Iterator;
import java.util.List;

/**
 * Class Circle.
 */
@SuppressWarnings({"squid:S2176", "squid:S1845"})
public class StepCircle extends StepConic {
	/**
	 * Field position
	 */
	private StepAxis2Placement position;
	/**
	 * Field radius
	 */
	private double radius;

	// Identifies this item as a circle to code that switches on the item type.
	@Override
	public StepItemType getItemType() {
		return StepItemType.Circle;
	}

	/**
	 * Position field.
	 */
	public final StepAxis2Placement getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 *
	 * @param value {@link StepAxis2Placement}.
	 */
	public final void setPosition(StepAxis2Placement value) {
		// A null position is rejected, so the public constructor throws for a null position
		// argument.
		if (value == null) {
			throw new ArgumentNullException();
		}
		this.position = value;
	}

	/**
	 * Radius field.
	 */
	public final double getRadius() {
		return radius;
	}

	/**
	 * Sets the radius.
	 *
	 * @param value The value.
	 */
	public final void setRadius(double value) {
		radius = value;
	}

	/**
	 * Initializes a new instance of the {@link StepCircle} class.
	 */
	private StepCircle() {
		// Used by the parser, which fills in name, position and radius afterwards; position stays
		// null until the resolve callback runs.
		super(StringUtils.EMPTY);
	}

	/**
	 * Initializes a new instance of the {@link StepCircle} class.
	 *
	 * @param name     Name of the item.
	 * @param position Position of the circle.
	 * @param radius   Radius of the circle.
	 */
	public StepCircle(String name, StepAxis2Placement position, double radius) {
		super(name);
		setPosition(position);
		setRadius(radius);
	}

	@Override
	public List<StepRepresentationItem> getReferencedItems() {
		// Position is the only other item this circle points to.
		ItemList<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		result.add(getPosition());
		return result;
	}

	@Override
	public List<Value> toRecords(StepFileWriter writer) {
		ItemList<Value> values = new ItemList<Value>();
		// Inherited values come first, then the position reference and the radius. The parser
		// reads the same order: name at 0, position at 1, radius at 2.
		Iterator<Value> iterator = super.toRecords(writer).iterator();
		try {
			while (iterator.hasNext()) {
				values.add(iterator.next());
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		values.add(writer.toReference(getPosition()));
		values.add(new RealValue(getRadius(), writer.getQuality()));
		return values;
	}

	/**
	 * Creates step item from list.
	 *
	 * @param context    The context.
	 * @param listValues The list of values
	 * @return New {@link StepCircle} instance.
	 */
	@SuppressWarnings("synthetic-access")
	static StepCircle createFromSyntaxList_internalized(final ParserContext context, ListValue listValues) {
		// The instance is held in a one-element array so the anonymous resolve callback can reach
		// it.
		final StepCircle[] stepCircle = { new StepCircle() };
		// Expects three values: name, position reference and radius.
		ValueConverter.checkListSize(listValues, 3);
		stepCircle[0].setName(ValueConverter.asString(listValues.getItems().get(0)));
		// The callback may run after this method returns, once the reference is resolved, so the
		// position can still be unset on return.
		context.resolve(listValues.getItems().get(1), new ItemCallback<ResolvedItem>() {
			@Override
			public void accept(ResolvedItem resolved) {
				stepCircle[0].setPosition(resolved.getItemOf(StepAxis2Placement.class));
			}
		});
		stepCircle[0].setRadius(ValueConverter.asReal(listValues.getItems().get(2)));
		return stepCircle[0];
	}
}
