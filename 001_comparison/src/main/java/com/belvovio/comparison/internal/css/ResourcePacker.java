/*
 * Builds one packed byte stream from the layout's pending removals and caches it. getPackedData
 * builds on first use: the layout prepares its pending removals, and then each removal is written
 * as an entry under its string key. Each entry's value is the node serialized by compress. The
 * layout also supplies the owner document, the save options and the string source for the string
 * table.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.BinaryWriter;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.engine.model.internal.ResourceNode;
import com.belvovio.comparison.internal.core.engine.model.internal.ResourceNodes;

import java.util.Iterator;
import java.util.Map;

final class ResourcePacker
{
	private SectionLayout layout;
	private StringTable strings;
	private ByteStream packed;

	ResourcePacker(SectionLayout layout, PackMarker marker) {
		this.layout = layout;
		this.strings = new StringTable(this.layout.owner.getStringSource());
	}

	final Document2 getDocument()
	{
		return layout.owner;
	}

	final PackingOptions getRoot()
	{
		return (PackingOptions) layout.saveOptions;
	}
	final String getString(int id)
	{
		return strings.getString(id);
	}
	
	final ByteStream getPackedData() throws Exception
	{
		// The build runs only while packed is null, so a successful build happens once and later
		// calls reuse the cached stream.
		if (packed == null)
			buildPackedData();
		return packed;
	}
	
	private void buildPackedData() throws Exception 
	{
		layout.preparePendingRemovals();

		BinaryWriter writer = new BinaryWriter(ResourceNodes.ROOT);
		Iterator iterator = layout.pendingRemovals.iterator();
		while (iterator.hasNext())
		{
			Map.Entry item = (Map.Entry) iterator.next();
			writer.getEntries().add((String) item.getKey(), compress((ResourceNode) item.getValue()));
		}

		// packed is created only when at least one entry was added. With no pending removals it
		// stays null, so getPackedData returns null and retries the build on every call.
		if (writer.getEntries().getCount() > 0)
		{
			packed = new ByteStream();
			writer.writeTo(packed);
		}
	}

	private static ByteStream compress(ResourceNode node) throws Exception 
	{
		BinaryWriter writer = new BinaryWriter(node);
		ByteStream temp = new ByteStream();
		writer.writeTo(temp);

		// Rewinds the serialized node so that the copy below reads it from its first byte rather
		// than from its end.
		temp.setPosition(0L);

		// The result holds the uncompressed length followed by the packed data.
		ByteStream result = new ByteStream();
		TypeCast.writeInt((int)temp.getLength(), result);
		TypeCast.copyStream(temp, result, 1);

		return result;
	}
}
