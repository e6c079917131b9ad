/*
 * Parses a byte array holding a 16-byte header of four UInt32 values followed by itemCount
 * ModelIndexItem entries, which are read in turn from one shared reader. The static block
 * registers a ModelIndexItem factory with TypeUtils when the class is first loaded, so the
 * registration is in place before readFrom runs.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.ResourceStore;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.ElementFactory;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.TypeUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.NoOp;
import com.belvovio.comparison.internal.engine.core.drawing.formats.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class TransformInfo
{
	static
	{
		TypeUtils.registerFactory(ModelIndexItem.class, new ElementFactory()
		{
			public ModelIndexItem create()
			{
				return new ModelIndexItem();
			}

			@Override
			public Object createObject()
			{
				return create();
			}
		});
	}

	public long signature;
	public long firstHeaderValue;
	public long itemCount;
	public long secondHeaderValue;
	public ModelIndexItem[] items;

	public final void readFrom(byte[] bytes, ResourceStore pContext)
	{
		MemoryStream stream = new MemoryStream(bytes);
		try
		{
			ByteStreamReader reader = new ByteStreamReader(stream, AsciiDecoder.getInstance());
			try
			{
				this.signature = reader.readUInt32();
				// A signature other than the expected constant is not rejected; parsing continues
				// the same way.
				if ((this.signature & 0xffffffffL) != 2852174353L)
				{
					NoOp.doNothing();
				}

				this.firstHeaderValue = reader.readUInt32();
				this.itemCount = reader.readUInt32();
				this.secondHeaderValue = reader.readUInt32();
				// Builds an array of itemCount slots through TypeUtils. The loop below calls
				// readFrom on each slot directly, so every slot must already hold an instance.
				this.items = (ModelIndexItem[]) ArrayUtils.unboxArray(ArrayUtils.createInstance(TypeUtils.getType(ModelIndexItem.class), (int) (this.itemCount & 0xffffffffL)));
				// Each entry seeks to its own declared end, so the next pass starts at the
				// following entry. With an itemCount of 0 the array is empty and nothing after the
				// header is read.
				for (int i = 0; i < (this.itemCount & 0xffffffffL); i++)
				{
					items[i].readFrom(reader, pContext);
				}

			}
			finally
			{
				// The reader is disposed in the inner finally, before the stream, so both are
				// released even when an entry fails to parse.
				if (reader != null) reader.dispose();
			}

		}
		finally
		{
			if (stream != null) stream.dispose();
		}

	}

}
