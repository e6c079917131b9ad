/*
 * Reads and writes a named group record that ends with a second name: the name, a 32-bit count,
 * that many scene nodes, then trailingName. Nodes read from the stream are copied into the
 * inherited attributes list. writeBody writes that list back with its size as the count, so
 * reading and writing stay in step.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

public class NamedGroupBlock extends Record
{
	private String trailingName;

	public NamedGroupBlock(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF23l);
	}

	public final void setTrailingName(String value)
	{
		trailingName = value;
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		String[] Oname = new String[] { name };
		reader.readString(Oname);
		name = Oname[0];

		long[] Optrs = new long[] { 0 };
		reader.readUInt(Optrs);
		long ptrs = Optrs[0];
		// Each node is read into a new SceneNode and a copy of it is appended; a count of 0 moves
		// straight on to trailingName.
		for (; ptrs > 0; ptrs--)
		{
			SceneNode node = new SceneNode();
			node.read(reader);
			getAttributes().addItem(node.copy());
		}
		Oname = new String[] { trailingName };
		reader.readString(Oname);
		trailingName = Oname[0];
	}

	@Override
	protected void writeBody(DataWriter writer)
	{
		writer.writeString(name);
		writer.writeUInt(getAttributes().size() & 0xFFFFFFFFl);
		Iterator<SceneNode> tmp0 = getAttributes().iterator();
		try
		{
			while (tmp0.hasNext())
			{
				SceneNode item = tmp0.next();
				item.write(writer);
			}
		}
		finally
		{
			if (TypeUtils.is(tmp0, Disposable.class))
				((Disposable)tmp0).dispose();
		}
		writer.writeString(trailingName);
	}
}
