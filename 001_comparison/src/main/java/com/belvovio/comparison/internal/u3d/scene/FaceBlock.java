/*
 * Reads and writes a named record that holds a list of texture references, each paired with
 * lighting values. writeFields takes name3 from the reader, then appends one TextureRef per
 * counted entry to faces. writeBody emits the same fields in the same order, so the two methods
 * must change together.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.imaging.Vector4F;
import com.belvovio.comparison.internal.u3d.attributes.Lighting;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.u3d.attributes.TextureRef;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class FaceBlock extends Record
{
	private String name3;
	private ItemList<TextureRef> faces;

	public FaceBlock(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF52l);
		// Starts with an empty list, so reading can append at once and a new block writes a count
		// of zero.
		setFaces(new ItemList<TextureRef>());
	}

	public final void setName3(String value)
	{
		name3 = value;
	}

	public final ItemList<TextureRef> getFaces()
	{
		return faces;
	}

	public final void setFaces(ItemList<TextureRef> value)
	{
		faces = value;
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		// The reader hands values back through one-element arrays, and each value is taken from
		// slot 0 after the call.
		String[] OuText = new String[] { name3 };
		reader.readString(OuText);
		name3 = OuText[0];

		// A 32-bit unsigned count of entries follows name3; a count of 0 skips the loop and leaves
		// faces unchanged.
		long[] OulastTexture = new long[] { 0 };
		reader.readUInt(OulastTexture);
		long lastTexture = OulastTexture[0];
		// Each pass reads one entry: a string, two unsigned ints (index, then flags) and six
		// floats (RGBA colour, attenuation, spot angle). For a count of 2 this reads two such
		// entries.
		for (; lastTexture > 0; lastTexture--)
		{
			OuText = new String[] { "" };
			reader.readString(OuText);
			String text = OuText[0];
			OulastTexture = new long[] { 0 };
			reader.readUInt(OulastTexture);
			long ind = OulastTexture[0];
			OulastTexture = new long[] { 0 };
			reader.readUInt(OulastTexture);
			long flags = OulastTexture[0];

			float[] Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float r = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float g = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float b = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float a = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float attenuation = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			float spot = Ofloat[0];
			Lighting light = new Lighting();
			light.flags = flags;
			light.color = new Vector4F(r, g, b, a);
			light.attenuation = attenuation;
			light.spotAngle = spot;
			TextureRef f = new TextureRef();
			f.name = text;
			f.index = ind;
			f.lighting = light;
			// Entries are appended to the list already held rather than replacing it.
			getFaces().addItem(f);
		}
	}

	@Override
	protected void writeBody(DataWriter writer)
	{
		writer.writeString(name3);
		// Masks the int size into an unsigned 32-bit long, so a list of 3 writes 3, matching the
		// count writeFields reads back.
		writer.writeUInt(getFaces().size() & 0xFFFFFFFFl);
		Iterator<TextureRef> tmp0 = getFaces().iterator();
		try
		{
			while (tmp0.hasNext())
			{
				TextureRef item = tmp0.next();
				writer.writeString(item.name);
				writer.writeUInt(item.index);
				writer.writeUInt(item.lighting.flags);
				writer.writeFloat(item.lighting.color.getCoordX());
				writer.writeFloat(item.lighting.color.getCoordY());
				writer.writeFloat(item.lighting.color.getCoordZ());
				writer.writeFloat(item.lighting.color.getCoordW());
				writer.writeFloat(item.lighting.attenuation);
				writer.writeFloat(item.lighting.spotAngle);
			}
		}
		finally
		{
			// Runs in finally, so the iterator is disposed even when a write throws, but only if
			// it implements Disposable.
			if (TypeUtils.is(tmp0, Disposable.class))
				((Disposable)tmp0).dispose();
		}
	}
}
