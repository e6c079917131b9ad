/*
 * Holds a material record (flags, four RGB colours, reflectivity and opacity) and moves it to and
 * from the data stream. writeFields reads the name, the flags, the ambient, diffuse, specular and
 * emissive triples, then reflectivity and opacity. writeBody writes exactly that sequence, so
 * field order must stay matched between them. The colour accessors copy on every get and set, so
 * no caller shares a Vector3F with this object.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.system.StringUtils;

public class Material2 extends Record
{
	private long flags;
	private Vector3F ambientColor = new Vector3F();
	private Vector3F diffuseColor = new Vector3F();
	private Vector3F specularColor = new Vector3F();
	private Vector3F emissiveColor = new Vector3F();
	private float reflectivity;
	private float opacity;

	public Material2(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF54l);
	}

	public final void setFlags(long value)
	{
		flags = value;
	}

	/**
	 * Returns a copy, so editing the result leaves the stored ambient colour unchanged; the other
	 * colour accessors follow the same rule.
	 */
	public final Vector3F getAmbientColor()
	{
		return ambientColor.copy();
	}

	public final void setAmbientColor(Vector3F value)
	{
		ambientColor = value.copy();
	}

	public final Vector3F getDiffuseColor()
	{
		return diffuseColor.copy();
	}

	public final void setDiffuseColor(Vector3F value)
	{
		diffuseColor = value.copy();
	}

	public final Vector3F getSpecularColor()
	{
		return specularColor.copy();
	}

	public final void setSpecularColor(Vector3F value)
	{
		specularColor = value.copy();
	}

	public final Vector3F getEmissiveColor()
	{
		return emissiveColor.copy();
	}

	public final void setEmissiveColor(Vector3F value)
	{
		emissiveColor = value.copy();
	}

	public final void setReflectivity(float value)
	{
		reflectivity = value;
	}

	public final float getOpacity()
	{
		return opacity;
	}

	public final void setOpacity(float value)
	{
		opacity = value;
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		// After the name come one unsigned flags word and fourteen floats: four RGB triples, then
		// reflectivity and opacity.
		float r1, r2, r3, g1, g2, g3, b1, b2, b3;
		String[] Oname = new String[] { name };
		reader.readString(Oname);
		name = Oname[0];
		long[] Oflags = new long[] { flags };
		reader.readUInt(Oflags);
		flags = Oflags[0];
		// One array is reused for the twelve colour reads; each value is copied out before the
		// next read overwrites slot 0.
		float[] Ofloat = new float[] { 0 };

		reader.readFloat(Ofloat);
		r1 = Ofloat[0];
		reader.readFloat(Ofloat);
		g1 = Ofloat[0];
		reader.readFloat(Ofloat);
		b1 = Ofloat[0];
		setAmbientColor(new Vector3F(r1, g1, b1));

		reader.readFloat(Ofloat);
		r2 = Ofloat[0];
		reader.readFloat(Ofloat);
		g2 = Ofloat[0];
		reader.readFloat(Ofloat);
		b2 = Ofloat[0];
		setDiffuseColor(new Vector3F(r2, g2, b2));

		reader.readFloat(Ofloat);
		r3 = Ofloat[0];
		reader.readFloat(Ofloat);
		g3 = Ofloat[0];
		reader.readFloat(Ofloat);
		b3 = Ofloat[0];
		setSpecularColor(new Vector3F(r3, g3, b3));

		// r1, g1 and b1 are reused for the emissive colour; the ambient colour already holds its
		// own copy, so overwriting them leaves it unchanged.
		reader.readFloat(Ofloat);
		r1 = Ofloat[0];
		reader.readFloat(Ofloat);
		g1 = Ofloat[0];
		reader.readFloat(Ofloat);
		b1 = Ofloat[0];
		setEmissiveColor(new Vector3F(r1, g1, b1));

		Ofloat = new float[] { reflectivity };
		reader.readFloat(Ofloat);
		reflectivity = Ofloat[0];
		Ofloat = new float[] { opacity };
		reader.readFloat(Ofloat);
		opacity = Ofloat[0];
	}

	@Override
	protected void writeBody(DataWriter writer)
	{
		writer.writeString(name);
		writer.writeUInt(flags);
		// Each getter call returns a fresh copy, so every component write builds its own Vector3F.
		writer.writeFloat(getAmbientColor().getCoordX());
		writer.writeFloat(getAmbientColor().getCoordY());
		writer.writeFloat(getAmbientColor().getCoordZ());
		writer.writeFloat(getDiffuseColor().getCoordX());
		writer.writeFloat(getDiffuseColor().getCoordY());
		writer.writeFloat(getDiffuseColor().getCoordZ());
		writer.writeFloat(getSpecularColor().getCoordX());
		writer.writeFloat(getSpecularColor().getCoordY());
		writer.writeFloat(getSpecularColor().getCoordZ());
		writer.writeFloat(getEmissiveColor().getCoordX());
		writer.writeFloat(getEmissiveColor().getCoordY());
		writer.writeFloat(getEmissiveColor().getCoordZ());
		writer.writeFloat(reflectivity);
		writer.writeFloat(opacity);
	}

	@Override
	public String toString()
	{
		// Fills placeholders {0} to {4} with the name, the diffuse x, y and z components and the
		// opacity.
		return StringUtils.title("Name \"{0}\", DiffuseColor ({1} {2} {3}), Opacity {4}", getName(), getDiffuseColor().x, getDiffuseColor().y, getDiffuseColor().z, getOpacity());
	}
}
