/*
 * Loads one spline start row from XML into the given SplineStart. readAttributes copies IX and
 * Del, using the knot's current values as defaults. readElements walks the row's children and
 * passes X, Y and A cells to loadCell, ignoring other names. registerLoaders maps the same three
 * names to LoadX, LoadY and LoadA.
 */
package com.belvovio.comparison.internal.binary.records;

class TextCodec extends RowReaderBase
{
	private SplineStart knot;
	public TextCodec(SplineStart knot, LoadContext context)
	{
		super(knot.getNode(), context);
		this.knot = knot;
	}

	@Override
	protected void readElements() throws Exception
	{
		AttributeReader reader = new AttributeReader();
		reader.setName("");
		while (XmlNavigator.moveToNextChild(reader, "Row"))
		{
			if ("X".equals(reader.getName()))
			{
				loadX();
			}
			else if ("Y".equals(reader.getName()))
			{
				loadY();
			}
			else if ("A".equals(reader.getName()))
			{
				loadA();
			}
		}
	}

	@Override
	protected void registerLoaders() throws Exception
	{
		getLoaderRegistry().add("X", new AttributeLoader[] { new AttributeLoader( this, "LoadX") });
		getLoaderRegistry().add("Y", new AttributeLoader[] { new AttributeLoader( this, "LoadY") });
		getLoaderRegistry().add("A", new AttributeLoader[] { new AttributeLoader( this, "LoadA") });
	}

	@Override
	protected void readAttributes()
	{
		knot.setIX(getReader().readInt("IX", knot.getIX()));
		knot.setDel(getReader().readFlag("Del", knot.getDel()));
	}

	public void loadX()
	{
		this.loadCell(knot.getX());
	}

	public void loadY()
	{
		this.loadCell(knot.getY());
	}

	public void loadA()
	{
		this.loadCell(knot.getA());
	}
}
