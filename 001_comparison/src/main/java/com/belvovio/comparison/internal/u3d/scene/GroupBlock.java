/*
 * Reads a named group record: the name, a 32-bit count, then that many scene nodes, each stored as
 * a copy in the inherited attributes list.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;

public class GroupBlock extends Record
{
	public GroupBlock(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF21l);
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		String[] Oname = new String[] { name };
		reader.readString(Oname);
		name = Oname[0];

		long ptrs = 0;
		long[] Optrs = new long[] { ptrs };
		reader.readUInt(Optrs);
		ptrs = Optrs[0];

		// A count of 0 adds nothing; nodes already in attributes are kept and new ones are
		// appended.
		for (; ptrs > 0; ptrs--)
		{
			SceneNode node = new SceneNode();
			node.read(reader);
			getAttributes().addItem(node.copy());
		}
	}
}
