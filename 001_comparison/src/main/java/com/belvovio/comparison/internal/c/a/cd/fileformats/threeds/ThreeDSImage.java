package com.belvovio.comparison.internal.c.a.cd.fileformats.threeds;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.engine.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.engine.rendering.Renderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.engine.scene.Scene3D;
import com.belvovio.comparison.internal.c.a.cd.engine.scene.ColorF;
import com.belvovio.comparison.internal.c.a.cd.engine.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFaceMaterialGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.c.a.cd.system.io.Stream;

import java.io.OutputStream;
import java.util.Iterator;

/**
 * The class represents the 3DS image. This is the total scene that contains
 * the elements such as a list of materials and a list of mesh definitions.
 * 
 */
public class ThreeDSImage extends Drawing
{
	private int width;
	private int height;
	private int depth;

	/**
	 * Gets the width of the image.
	 * 
	 * 
	 * @return The width of the image.
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	/**
	 * Gets the height of the image.
	 * 
	 * 
	 * @return The height of the image.
	 */
	@Override
	public int getHeight()
	{
		return height;
	}

	/**
	 * Gets the depth of the image.
	 * 
	 * 
	 * @return The depth of the image.
	 */
	@Override
	public int getDepth()
	{
		return depth;
	}

	/**
	 * Created on the first getGroupColor call and only ever added to. A face group's color is
	 * computed once, so material edits made after that lookup are not reflected for that group.
	 */
	private GenericDictionary<ThreeDSFaceMaterialGroup, ColorF> groupColors = null;
	private Renderer renderer;

	/**
	 * Gets the renderer.
	 * 
	 * @return The renderer.
	 */
	public final Renderer getRenderer()
	{
		return renderer;
	}

	private void setRenderer(Renderer value)
	{
		renderer = value;
	}

	/*
	 * Checks if object data is cached. Returns always yes for 3DS class. 
	 */
	@Override
	public boolean isCached()
	{
		// Always reports cached, whatever has been loaded.
		return true;
	}

	private Scene3D scene;

	/**
	 * Gets the rendered scene of the image.
	 * 
	 * @return The rendered scene.
	 */
	public final Scene3D getScene()
	{
		return scene;
	}

	final void setScene_internalized(Scene3D value)
	{
		scene = value;
	}

	/**
	 * Returns a value indicating whether the 3DS is a compound shape.
	 * 
	 * 
	 * @return true if is compound; otherwise, false.
	 */
	@Override
	public boolean isCompound()
	{
		return true;
	}

	/**
	 * Gets a color of the face group.
	 * 
	 * @param faceGroup
	 *            The face group.
	 * @return The color of the face group.
	 */
	public final ColorF getGroupColor(ThreeDSFaceMaterialGroup faceGroup)
	{
		// Lazily created, so images that never look up a group color never allocate the map.
		if (groupColors == null)
		{
			groupColors = new GenericDictionary<ThreeDSFaceMaterialGroup, ColorF>();
		}

		 ColorF retValue = null; 
		// Only misses store a copy. A caller changing the color returned by the first lookup does
		// not alter the cached entry.
		if (groupColors.containsKey(faceGroup))
		{
			retValue = groupColors.get_Item(faceGroup);
		}
		else
		{
			retValue = new ColorF();
			// Groups without faces, or whose name matches no material, get a default ColorF. That
			// default is cached like any other result.
			if (faceGroup.hasFaces())
			{
				for (int i = 0; i < getMaterialList().size(); i++)
				{
					// The first material with an equal name wins, and later duplicates are
					// ignored.
					if (StringUtils.areEqual(getMaterialList().get_Item(i).getName(), faceGroup.getName()))
					{
						Vector3F diffuseColor = getMaterialList().get_Item(i).getDiffuseColor().copy();
						// The transparency percent becomes alpha. Only its low 16 bits are used,
						// and the division is done in float. For example, 25 gives (100 - 25) /
						// 100 = 0.75, and 0 gives 1.0. Values above 100 give a negative alpha.
						float transparency =
								(float)(100 - (int)(0xFFFF & getMaterialList().get_Item(i).getTransparencyPercent())) / 100;
						retValue = new ColorF(diffuseColor.getCoordX(), diffuseColor.getCoordY(), diffuseColor.getCoordZ(),
								transparency);
						break;
					}
				}
			}

			groupColors.addItem(faceGroup, retValue.copy());
		}

		return retValue;
	}

	/**
	 * Finds the face color.
	 * 
	 * @param mesh
	 *            The mesh.
	 * @param faceIndex
	 *            Index of the face.
	 * @param faceColor
	 *            Color of the face.
	 * @return A result of finding face color.
	 */
	public final boolean findFaceColor(ThreeDSMesh mesh, int faceIndex, ColorF[] faceColor)
	{
		// faceColor is a one-element out parameter. When a group is found, the color is copied
		// into the existing faceColor[0], so that slot must already hold an instance. Without
		// materials or groups, the search is skipped. The first group listing the face index wins.
		if (hasMaterials() && mesh.hasFaceMaterialGroups())
		{
			Iterator iterator = mesh.getFaceMaterialGroupList().iterator();
			try
			{
				while (iterator.hasNext())
				{
					ThreeDSFaceMaterialGroup faceGroup = (ThreeDSFaceMaterialGroup)iterator.next();
					if (faceGroup.getFaceIndexList().containsItem(faceIndex))
					{
						getGroupColor(faceGroup).copyTo(faceColor[0]);
						return true;
					}
				}
			}
			finally
			{
				// Runs on the early return as well as after the loop ends.
				if (Operators.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}

		// When no group is found, the slot is replaced with a new default ColorF rather than
		// overwritten in place.
		faceColor[0] = new ColorF();
		return false;
	}

	private long threeDSVersion;
	private long meshVersion;
	private Vector3F ambientLight = new Vector3F();
	private GenericList<ThreeDSMaterial> materialList;
	private GenericList<ThreeDSMesh> meshList;

	/**
	 * Initializes a new instance of the ThreeDSImage class.
	 */
	public ThreeDSImage()
	{
		super();
		// New images default to 3DS version 3 and mesh version 3.
		mapLegacyFormat(3);
		setMeshVersion(3);

		materialList = new GenericList<ThreeDSMaterial>();
		meshList = new GenericList<ThreeDSMesh>();

		// The renderer is bound to this image once, here. Width, height and depth stay 0 until
		// updateImage runs.
		setRenderer(new Renderer((ThreeDSImage)this, new ObserverPoint()));
	}

	/**
	 * Updates the image with rendered scene. Use this method to initiate image
	 * rendering before getting a Scene3D object, which contains the rendering
	 * result.
	 */
	public final void updateImage()
	{
		// Rendering runs first so the renderer's width, height and depth are read after it. The
		// scene is built last, once the new sizes are stored on the image.
		getRenderer().render();
		this.width = Operators.toInt(getRenderer().getWidth());
		this.height = Operators.toInt(getRenderer().getHeight());
		this.depth = Operators.toInt(getRenderer().getDepth());

		setScene_internalized(new SceneBuilder((ThreeDSImage)this, 0)
				.build());
	}

	/**
	 * Gets the 3DS version.
	 * 
	 * @return The 3DS version.
	 */
	public final long getThreeDSVersion()
	{
		return threeDSVersion;
	}

	/**
	 * Sets the 3DS version.
	 * 
	 * @param format
	 *            The 3DS version.
	 */
	public final void mapLegacyFormat(long format)
	{
		// Despite its name, this only stores the value returned by getThreeDSVersion.
		this.threeDSVersion = format;
	}

	/**
	 * Gets the mesh version.
	 * 
	 * @return The mesh version.
	 */
	public final long getMeshVersion()
	{
		return meshVersion;
	}

	/**
	 * Sets the mesh version.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setMeshVersion(long value)
	{
		meshVersion = value;
	}

	/**
	 * Gets the color of the ambient light.
	 * 
	 * @return The color of the ambient light.
	 */
	public final Vector3F getAmbientLight()
	{
		// The ambient light is copied on the way in and out, so callers never share the stored
		// vector.
		return ambientLight.copy();
	}

	/**
	 * Sets the color of the ambient light.
	 * 
	 * @param value
	 *            The color of the ambient light.
	 */
	public final void setAmbientLight(Vector3F value)
	{
		ambientLight = value.copy();
	}

	/**
	 * Gets a value indicating whether the image contains materials.
	 * 
	 * 
	 * @return true if the image contains materials; otherwise, false.
	 */
	public final boolean hasMaterials()
	{
		// The list is created in the constructor and never reassigned, so this check needs no null
		// test.
		return getMaterialList().size() > 0;
	}

	/**
	 * Gets materials in the image.
	 * 
	 * 
	 * @return The materials in the image.
	 */
	public final java.util.List<ThreeDSMaterial> getMaterials()
	{
		return  GenericList.toJava((getMaterialList()));
	}

	/**
	 * Gets the material list in the image.
	 * 
	 * 
	 * @return The material list in the image.
	 */
	public final GenericList<ThreeDSMaterial> getMaterialList()
	{
		return materialList;
	}

	/**
	 * Gets a value indicating whether the image contains mesh definitions.
	 * 
	 * 
	 * @return true if the image contains mesh definitions; otherwise, false.
	 */
	public final boolean hasMeshes()
	{
		return getMeshList().size() > 0;
	}

	/**
	 * Gets meshes in the image.
	 * 
	 * 
	 * @return The meshes in the image.
	 */
	public final java.util.List<ThreeDSMesh> getMeshes()
	{
		return  GenericList.toJava((getMeshList()));
	}

	/**
	 * Gets the mesh list in the image.
	 * 
	 * 
	 * @return The mesh list in the image.
	 */
	public final GenericList<ThreeDSMesh> getMeshList()
	{
		return meshList;
	}

	/**
	 * This method cache data at 3DS.
	 * 
	 * 
	 * @throws NotImplementedException  .
	 */
	@Override
	public void cacheData()
	{
		throw new NotImplementedException();
	}

	/**
	 * This method save data at 3DS.
	 * 
	 * @param stream
	 *            The output stream.
	 */
	@Override
	protected void saveData(OutputStream stream)
	{
		saveToStream(Stream.fromJava((stream)));
	}

	/**
	 * This method save data at 3DS.
	 * 
	 * @param t
	 *            The target stream.
	 */
	@Override
	protected void saveToStream(Stream t)
	{
		throw new NotImplementedException();
	}

}
