package com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.engine.runtime.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;

import java.util.Iterator;

/**
 * The class represents a mesh definition.
 * 
 */
public class ThreeDSMesh
{
	// Mesh name
	private String name;

	// Is mesh visible.
	private boolean visible;

	// Local coordinate system
	private ThreeDSCoordinateSystem localCoordinateSystem =
			new ThreeDSCoordinateSystem();

	// List of vertexes
	private GenericList<Vector3F> vertices;

	// List of faces.
	private GenericList<ThreeDSFace> faces;

	// List of face groups
	private GenericList<ThreeDSFaceMaterialGroup> faceMaterialGroups;

	// List of mapping coordinates
	private GenericList<ThreeDSVectorUV> mappingCoordinates;

	/**
	 * Initializes a new instance of the ThreeDSMesh class.
	 * 
	 * @param name
	 *            The mesh name.
	 */
	public ThreeDSMesh(String name)
	{
		// Every list is created here and never reassigned, so the has* checks and getters can rely
		// on non-null lists.
		super();
		setName(name);
		vertices = new GenericList<Vector3F>();
		faces = new GenericList<ThreeDSFace>();
		faceMaterialGroups = new GenericList<ThreeDSFaceMaterialGroup>();
		mappingCoordinates = new GenericList<ThreeDSVectorUV>();
		setLocalCoordinateSystem(new ThreeDSCoordinateSystem());
		localCoordinateSystem.setAxisX(new Vector3F(1.0F, 0.0F, 0.0F));
		localCoordinateSystem.setAxisY(new Vector3F(0.0F, 1.0F, 0.0F));
		localCoordinateSystem.setAxisZ(new Vector3F(0.0F, 0.0F, 1.0F));
		localCoordinateSystem.setCenter(new Vector3F(0.0F, 0.0F, 0.0F));
	}

	/**
	 * Gets the mesh name.
	 * 
	 * 
	 * @return The mesh name.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Sets the mesh name.
	 * 
	 * @param value
	 *            The mesh name.
	 */
	public final void setName(String value)
	{
		name = value;
	}

	/**
	 * Gets a value indicating whether the mesh is visible.
	 * 
	 * 
	 * @return true if the mesh is visible; otherwise, false.
	 */
	public final boolean getVisible()
	{
		return visible;
	}

	/**
	 * Sets a value indicating whether the mesh is visible.
	 * 
	 * @param value
	 *            true if the mesh is visible; otherwise, false.
	 */
	public final void setVisible(boolean value)
	{
		// Visibility is false unless set, since the constructor does not set it.
		visible = value;
	}

	/**
	 * Gets the local coordinate system.
	 * 
	 * 
	 * @return The local coordinate system.
	 */
	public final ThreeDSCoordinateSystem getLocalCoordinateSystem()
	{
		// Returns a clone. Changing the returned system does not change the mesh, so only
		// setLocalCoordinateSystem updates it.
		return localCoordinateSystem.Clone();
	}

	/**
	 * Sets the local coordinate system.
	 * 
	 * @param value
	 *            The local coordinate system.
	 */
	public final void setLocalCoordinateSystem(ThreeDSCoordinateSystem value)
	{
		// Stores a clone, so later changes to the passed object do not reach the mesh.
		localCoordinateSystem = value.Clone();
	}

	/**
	 * Gets a value indicating whether the mesh contains vertexes.
	 * 
	 * 
	 * @return true if the mesh contains vertexes; otherwise, false.
	 */
	public final boolean hasVertices()
	{
		return getVertexList().size() > 0;
	}

	/**
	 * Gets the vertexes.
	 * 
	 * 
	 * @return The vertexes.
	 */
	public final java.util.List<Vector3F> getVertices()
	{
		return  GenericList.toJava((getVertexList()));
	}

	/**
	 * Gets the vertex list.
	 * 
	 * 
	 * @return The vertex list.
	 */
	public final GenericList<Vector3F> getVertexList()
	{
		return vertices;
	}

	/**
	 * Gets a value indicating whether the mesh contains faces.
	 * 
	 * 
	 * @return true if the mesh contains faces; otherwise, false.
	 */
	public final boolean hasFaces()
	{
		return getFaceList().size() > 0;
	}

	/**
	 * Gets the faces.
	 * 
	 * 
	 * @return The faces.
	 */
	public final java.util.List<ThreeDSFace> getFaces()
	{
		return  GenericList.toJava((getFaceList()));
	}

	/**
	 * Gets the faces.
	 * 
	 * 
	 * @return The faces.
	 */
	public final GenericList<ThreeDSFace> getFaceList()
	{
		return faces;
	}

	/**
	 * Gets a value indicating whether the mesh contains group of faces.
	 * 
	 * 
	 * @return true if the mesh contains group of faces; otherwise, false.
	 */
	public final boolean hasFaceMaterialGroups()
	{
		return getFaceMaterialGroupList().size() > 0;
	}

	/**
	 * Gets the group of faces.
	 * 
	 * 
	 * @return The group of faces.
	 */
	public final java.util.List<ThreeDSFaceMaterialGroup> getFaceMaterialGroups()
	{
		return  GenericList.toJava((getFaceMaterialGroupList()));
	}

	/**
	 * Gets the group of faces.
	 * 
	 * 
	 * @return The group of faces.
	 */
	public final GenericList<ThreeDSFaceMaterialGroup> getFaceMaterialGroupList()
	{
		return faceMaterialGroups;
	}

	/**
	 * Gets a value indicating whether the mesh contains mapping coordinates.
	 * 
	 * 
	 * @return true if the mesh contains mapping coordinates; otherwise, false.
	 */
	public final boolean hasMappingCoordinates()
	{
		return getMappingCoordinateList().size() > 0;
	}

	/**
	 * Gets the mapping coordinates.
	 * 
	 * 
	 * @return The mapping coordinates.
	 */
	public final java.util.List<ThreeDSVectorUV> getMappingCoordinates()
	{
		return  GenericList.toJava((getMappingCoordinateList()));
	}

	/**
	 * Gets the mapping coordinates.
	 * 
	 * 
	 * @return The mapping coordinates.
	 */
	public final GenericList<ThreeDSVectorUV> getMappingCoordinateList()
	{
		return mappingCoordinates;
	}

	/**
	 * Adds the face if its three vertex indexes differ.
	 * 
	 * @param faceInfo
	 *            The face info.
	 * @param a
	 *            The first vertex index.
	 * @param b
	 *            The second vertex index.
	 * @param c
	 *            The third vertex index.
	 * @param index
	 *            Receives the face count before adding.
	 */
	public final void addFace(int faceInfo, int a, int b, int c, int[] index)
	{
		// Receives the face count before any add, masked to 16 bits. It is written even when the
		// face is rejected, and then holds the index the face would have taken. For example, 70000
		// existing faces give 4464.
		index[0] = (int)(getFaceList().size() & 0xFFFF);

		// Only the low 16 bits of each index are compared, so 1 and 65537 count as the same
		// vertex. Faces with a repeated vertex are dropped silently. The stored polygon keeps the
		// unmasked values.
		if ((0xFFFF & a) != (0xFFFF & b) && (0xFFFF & b) != (0xFFFF & c)
				&& (0xFFFF & a) != (0xFFFF & c))
		{
			ThreeDSFace face = new ThreeDSFace();
			face.setFaceInfo(faceInfo);
			face.setPoly(new ThreeDSPoly(a, b, c));
			getFaceList().addItem(face);
		}
	}

	/**
	 * Finds the group of faces with the specified name.
	 * 
	 * @param name
	 *            The name of the group of faces.
	 * @return The group of faces with the specified name, or null.
	 */
	public final ThreeDSFaceMaterialGroup findFaceMaterialGroup(String name)
	{
		// Returns the first group with an equal name, or null when none matches or the list is
		// empty.
		Iterator iterator = getFaceMaterialGroupList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ThreeDSFaceMaterialGroup obj = (ThreeDSFaceMaterialGroup)iterator.next();
				if (StringUtils.areEqual(obj.getName(), name))
				{
					return obj;
				}
			}

			return null;
		}
		finally
		{
			// The iterator is disposed on both the found and not-found return paths.
			if (Operators.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}
}
