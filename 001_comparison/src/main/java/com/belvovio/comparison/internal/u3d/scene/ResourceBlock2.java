/*
 * Reads and writes a resource record: the name, a 32-bit node count, that many scene nodes, then
 * resourceName and an unsigned resourceFlags word. writeFields fills the inherited attributes list
 * and the two resource fields from the reader. writeBody writes the attributes size as the count,
 * then every node, then the two fields last, in the same order.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.document.framework.system.StringUtils;

import java.util.Iterator;

public class ResourceBlock2 extends Record
{
	private String resourceName;
	private long resourceFlags;

	public ResourceBlock2(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF22l);
	}

	public final String getResourceName()
	{
		return resourceName;
	}

	public final void setResourceName(String value)
	{
		resourceName = value;
	}

	public final void setResourceFlags(long value)
	{
		resourceFlags = value;
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		String[] Oname = new String[] {name};
		reader.readString(Oname);
		name = Oname[0];
		long ptrs = 0;
		long[] Optrs = new long[] { ptrs };
		reader.readUInt(Optrs);
		ptrs = Optrs[0];

		// The counter is lowered at the end of each pass, so a count of 3 reads three nodes and a
		// count of 0 skips the loop.
		for (; ptrs > 0;)
		{
			SceneNode node = new SceneNode();
			node.read(reader);
			getAttributes().addItem(node.copy());
			--ptrs;
		}

		Oname = new String[] { resourceName };
		reader.readString(Oname);
		resourceName = Oname[0];

		Optrs = new long[] { resourceFlags };
		reader.readUInt(Optrs);
		resourceFlags = Optrs[0];
	}

	@Override
	protected void writeBody(DataWriter writer)
	{
		writer.writeString(name);
		// Masks the int size into an unsigned 32-bit long so it matches the count writeFields
		// reads back.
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
		writer.writeString(resourceName);
		writer.writeUInt(resourceFlags);
	}

	@Override
	public String toString()
	{
		// Fills {0} with the record name and {1} with resourceName.
		return StringUtils.title("Name \"{0}\", ResourceName \"{1}\"", getName(), getResourceName());
	}
}
