package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ParserContext;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.RealValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;

import java.util.Iterator;
import java.util.List;

/**
 * Class colour_rgb.
 */
@SuppressWarnings({"squid:S2176", "squid:S1845"})
public class StepColourRGB extends StepColour {
	/**
	 * Field red
	 */
	private double red;
	/**
	 * Field green
	 */
	private double green;
	/**
	 * Field blue
	 */
	private double blue;

	@Override
	public StepItemType getItemType() {
		return StepItemType.ColourRGB;
	}

	/**
	 * Initializes a new instance of the {@link StepColourRGB} class.
	 */
	public StepColourRGB() {
		super(StringUtils.EMPTY);
	}

	/**
	 * Initializes a new instance of the {@link StepColourRGB} class.
	 *
	 * @param name  Name of the RGB colour object.
	 * @param red   The red component.
	 * @param green The green component.
	 * @param blue  The blue component.
	 */
	public StepColourRGB(String name, double red, double green, double blue) {
		super(name);
		setRed(red);
		setGreen(green);
		setBlue(blue);
	}

	/**
	 * red field
	 */
	public final double getRed() {
		return red;
	}

	/**
	 * Sets the red component.
	 */
	public final void setRed(double value) {
		// Components are stored as given; no range is enforced.
		red = value;
	}

	/**
	 * green field
	 */
	public final double getGreen() {
		return green;
	}

	/**
	 * Sets the green component.
	 */
	public final void setGreen(double value) {
		green = value;
	}

	/**
	 * blue field
	 */
	public final double getBlue() {
		return blue;
	}

	/**
	 * Sets the blue component.
	 */
	public final void setBlue(double value) {
		blue = value;
	}

	// overridden methods

	@Override
	public List<Value> toRecords(StepFileWriter writer) {
		// Inherited values come first, then red, green and blue in that order, matching indices 1
		// to 3 in the parser.
		List<Value> values = new ItemList<Value>();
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
		// Each component is written as a real formatted with the writer's quality setting.
		values.add(new RealValue(getRed(), writer.getQuality()));
		values.add(new RealValue(getGreen(), writer.getQuality()));
		values.add(new RealValue(getBlue(), writer.getQuality()));
		return values;
	}

	/**
	 * Creates step item from list.
	 *
	 * @param context    The context.
	 * @param listValues The list of values
	 * @return New {@link StepColourRGB} instance.
	 */
	@SuppressWarnings("synthetic-access")
	static StepColourRGB createFromSyntaxList_internalized(final ParserContext context, ListValue listValues) {
		// No value here is a reference, so no resolve callbacks are needed and the instance is
		// complete on return.
		StepColourRGB stepColourRGB = new StepColourRGB();
		// Expects four values: name, red, green, blue.
		ValueConverter.checkListSize(listValues, 4);
		stepColourRGB.setName(ValueConverter.asString(listValues.getItems().get_Item(0)));
		stepColourRGB.setRed(ValueConverter.asReal(listValues.getItems().get_Item(1)));
		stepColourRGB.setGreen(ValueConverter.asReal(listValues.getItems().get_Item(2)));
		stepColourRGB.setBlue(ValueConverter.asReal(listValues.getItems().get_Item(3)));
		return stepColourRGB;
	}
}
