package com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements;

import com.belvovio.comparison.internal.imaging.Vector3F;

/**
 * The class represents a material definition. The material definition
 * contains the following main components:
 * 
 * 
 * 		  Diffuse, ambient, and specular color components.
 *        
 *        
 * 		  Shininess values.
 *        
 *        
 * 		  Transparency value.
 *        
 *        
 * 		  Texture definition.
 * 
 */
public class ThreeDSMaterial
{
	/**
	 * The name is the key that ThreeDSImage.getGroupColor uses to match face groups to this
	 * material.
	 */
	private String name;
	/**
	 * The color getters and setters copy, so the material's vectors cannot be changed through a
	 * returned or passed-in reference.
	 */
	private Vector3F ambientColor = new Vector3F();
	private Vector3F diffuseColor = new Vector3F();
	private Vector3F specularColor = new Vector3F();
	/**
	 * Percent values are stored as given, with no range check.
	 */
	private int shininessPercent;
	private int shininess2Percent;
	/**
	 * ThreeDSImage.getGroupColor turns this into alpha as (100 - percent) / 100, using only the
	 * low 16 bits, so 0 is fully opaque. Changes after a group's first color lookup are not picked
	 * up, because that color is cached.
	 */
	private int transparencyPercent;
	private int transparencyFallofPercent;
	private int reflectionBlurPercent;
	private int shading;

	/**
	 * Texture parameters of the material definition.
	 */
	public ThreeDSTexture Texture = new ThreeDSTexture();

	/**
	 * Initializes a new instance of the ThreeDSMaterial class.
	 * 
	 * @param name
	 *            The name of the material.
	 */
	public ThreeDSMaterial(String name)
	{
		// Goes through setName, so a null name is accepted and stored as is.
		setName(name);
	}

	/**
	 * Gets the material name.
	 * 
	 * @return The material name.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Sets the material name.
	 * 
	 * @param value
	 *            The material name.
	 */
	public final void setName(String value)
	{
		name = value;
	}

	/**
	 * Gets a value representing the ambient color definition.
	 * 
	 * @return A value representing the ambient color definition.
	 */
	public final Vector3F getAmbientColor()
	{
		return ambientColor.copy();
	}

	/**
	 * Sets a value representing the ambient color definition.
	 * 
	 * @param value
	 *            A value representing the ambient color definition.
	 */
	public final void setAmbientColor(Vector3F value)
	{
		ambientColor = value.copy();
	}

	/**
	 * Gets a value representing the diffuse color definition.
	 * 
	 * @return A value representing the diffuse color definition.
	 */
	public final Vector3F getDiffuseColor()
	{
		return diffuseColor.copy();
	}

	/**
	 * Sets a value representing the diffuse color definition.
	 * 
	 * @param value
	 *            A value representing the diffuse color definition.
	 */
	public final void setDiffuseColor(Vector3F value)
	{
		diffuseColor = value.copy();
	}

	/**
	 * Gets a value representing the specular color definition.
	 * 
	 * @return A value representing the specular color definition.
	 */
	public final Vector3F getSpecularColor()
	{
		return specularColor.copy();
	}

	/**
	 * Sets a value representing the specular color definition.
	 * 
	 * @param value
	 *            A value representing the specular color definition.
	 */
	public final void setSpecularColor(Vector3F value)
	{
		specularColor = value.copy();
	}

	/**
	 * Gets the shininess value.
	 * 
	 * @return The shininess value.
	 */
	public final int getShininessPercent()
	{
		return shininessPercent;
	}

	/**
	 * Sets the shininess value.
	 * 
	 * @param value
	 *            The shininess value.
	 */
	public final void setShininessPercent(int value)
	{
		shininessPercent = value;
	}

	/**
	 * Gets the shininess strength value.
	 * 
	 * @return The shininess strength value.
	 */
	public final int getShininess2Percent()
	{
		return shininess2Percent;
	}

	/**
	 * Sets the shininess strength value.
	 * 
	 * @param value
	 *            The shininess strength value.
	 */
	public final void setShininess2Percent(int value)
	{
		shininess2Percent = value;
	}

	/**
	 * Gets the transparency value.
	 * 
	 * @return The transparency value.
	 */
	public final int getTransparencyPercent()
	{
		return transparencyPercent;
	}

	/**
	 * Sets the transparency value.
	 * 
	 * @param value
	 *            The transparency value.
	 */
	public final void setTransparencyPercent(int value)
	{
		transparencyPercent = value;
	}

	/**
	 * Gets the transparency fallof value.
	 * 
	 * @return The transparency fallof value.
	 */
	public final int getTransparencyFallofPercent()
	{
		return transparencyFallofPercent;
	}

	/**
	 * Sets the transparency fallof value.
	 * 
	 * @param value
	 *            The transparency fallof value.
	 */
	public final void setTransparencyFallofPercent(int value)
	{
		transparencyFallofPercent = value;
	}

	/**
	 * Gets the reflection blur value.
	 * 
	 * @return The reflection blur value.
	 */
	public final int getReflectionBlurPercent()
	{
		return reflectionBlurPercent;
	}

	/**
	 * Sets the reflection blur value.
	 * 
	 * @param value
	 *            The reflection blur value.
	 */
	public final void setReflectionBlurPercent(int value)
	{
		reflectionBlurPercent = value;
	}

	/**
	 * Gets the shading definition.
	 * 
	 * @return The shading definition.
	 */
	public final int getShading()
	{
		return shading;
	}

	/**
	 * Sets the shading definition.
	 * 
	 * @param value
	 *            The shading definition.
	 */
	public final void setShading(int value)
	{
		shading = value;
	}
}
