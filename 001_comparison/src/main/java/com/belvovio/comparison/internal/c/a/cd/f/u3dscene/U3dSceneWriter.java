/*
 * Builds a fixed 3D scene from an optional triangle mesh and an optional line set, each with
 * per-element material colours, and writes it in binary to the output given to the constructor.
 * writeScene fills a SceneData with geometry and descriptions. It then appends records to
 * sceneData.lights in a set order: view, mesh node, line-set node, light node, mesh block, shading
 * block, materials, light resource, face block and model resource. Each record expands into
 * SceneChunks through writeEntries; the chunks get priorities, are sorted, and get an IdRecord
 * chunk before each new priority. The data bytes are written after a SettingsRecord whose count
 * depends on their length. The colour map from buildColorMap links the node shader lists to the
 * material records by name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.u3dscene;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.imaging.Vector4F;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dAuthorLineSet;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dAuthorLineSetDescription;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dAuthorMaterial;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dAuthorMeshDescription;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dBaseLineSet;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dBaseMesh;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dFace;
import com.belvovio.comparison.internal.shaded.engine.documents.fileformats.u3d.elements.U3dMatrix4x4F;
import com.belvovio.comparison.internal.shaded.engine.documents.framework.geometry.MatrixFactory;
import com.belvovio.comparison.internal.shaded.engine.documents.framework.geometry.Vertex;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.shaded.engine.documents.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.u3d.attributes.Lighting;
import com.belvovio.comparison.internal.u3d.attributes.ProjectionType;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.u3d.attributes.TextureRef;
import com.belvovio.comparison.internal.u3d.attributes.UnitType;
import com.belvovio.comparison.internal.u3d.scene.ContainerRecord;
import com.belvovio.comparison.internal.u3d.scene.FaceBlock;
import com.belvovio.comparison.internal.u3d.scene.IdRecord;
import com.belvovio.comparison.internal.u3d.scene.LightResource;
import com.belvovio.comparison.internal.u3d.scene.Material2;
import com.belvovio.comparison.internal.u3d.scene.MaterialModifier;
import com.belvovio.comparison.internal.u3d.scene.MeshResource;
import com.belvovio.comparison.internal.u3d.scene.ModelResource;
import com.belvovio.comparison.internal.u3d.scene.NamedGroupBlock;
import com.belvovio.comparison.internal.u3d.scene.Record;
import com.belvovio.comparison.internal.u3d.scene.ResourceBlock2;
import com.belvovio.comparison.internal.u3d.scene.ResourceModifier;
import com.belvovio.comparison.internal.u3d.scene.SceneNode;
import com.belvovio.comparison.internal.u3d.scene.SettingsRecord;
import com.belvovio.comparison.internal.u3d.scene.ShaderResource;
import com.belvovio.comparison.internal.u3d.scene.ShadingModifier;
import com.belvovio.comparison.internal.u3d.scene.ViewBlock;
import com.belvovio.comparison.internal.shaded.engine.documents.framework.u3dchunks.SceneChunk;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.shaded.engine.documents.framework.util.Comparers;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps no scene state between calls: each writeScene call builds a fresh SceneData and its own
 * buffers, so one writer can write several scenes to the same output.
 */
public class U3dSceneWriter {

	private final boolean disabled = false;
	/**
	 * Destination of every writeScene call; the class writes to it but never disposes it, so the
	 * caller owns its lifetime.
	 */
	private InputSource2 output;

	/**
	 * Serialises one chunk as its block type, its data size and its metadata size, in that order,
	 * followed by every value of its data array; both the priority-sorted data stream and the
	 * settings block use this layout.
	 */
	private void writeElement(SceneChunk chunk, BinaryWriter output) {
		output.write(chunk.getBlockType());
		output.write(chunk.getDataSize());
		output.write(chunk.getMetaDataSize());
		for (long item : chunk.getData()) {
			output.write(item);
		}
	}

	/**
	 * Writes all chunks of a single record; a null record, or one whose writeEntries leaves the
	 * out-array slot null, writes nothing. writeScene uses it only for the settings record, which
	 * goes into the section stream.
	 */
	private void writeBlock(Record block, BinaryWriter output) {
		if (block == null) {
			return;
		}
		// writeEntries returns its chunk list through slot 0 of this one-element array, which acts
		// as an out parameter.
		ItemList[] chunks = { null };
		block.writeEntries(chunks);
		if (chunks[0] == null) {
			return;
		}
		Iterator iterator = chunks[0].iterator();
		try {
			while (iterator.hasNext()) {
				writeElement((SceneChunk) iterator.next(), output);
			}
		} finally {
			// The iterator is disposed even when writing a chunk throws, mirroring the cleanup
			// pattern used for every loop in this class.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns the scene node for a mesh: a container holding a resource block that points at
	 * baseMeshName with an identity transform, plus a modifier carrying the shader name lists. It
	 * returns null when baseMeshName is not a key of sceneData.baseMeshes, for example when
	 * writeScene received no mesh. The materialName argument is not read.
	 */
	private Record buildMeshNode(SceneData sceneData, String baseMeshName, String nodeName, String materialName,
			ItemList<Vertex> materialList, Dictionary2<Vertex, String> colorList) {
		Record result = null;

		// One inner list per material that has a colour name. For materials [red, green], where
		// both are in colorList, this gives [[name of red], [name of green]]. Materials missing
		// from colorList are skipped, so the list can be shorter than materialList.
		ItemList colorNames = new ItemList();
		if (materialList != null && colorList != null) {
			String colorName = null;
			Iterator iterator = materialList.iterator();
			try {
				while (iterator.hasNext()) {
					Vertex item = (Vertex) iterator.next();
					String[] colorNameRef = { colorName };
					// The lookup uses a copy of the vertex as key, matching buildColorMap, which
					// also stores copies.
					boolean found = colorList.tryGetValue(item.copy(), colorNameRef);
					colorName = colorNameRef[0];
					if (found) {
						ItemList refColor = new ItemList();
						refColor.add(colorName);
						colorNames.addItem(refColor);
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		} else {
			// Without materials or a colour map the modifier still gets exactly one empty shader
			// list. An empty but non-null materialList instead leaves colorNames empty.
			colorNames.addItem(new ItemList());
		}

		// The shader lists are built even when this check fails and the method returns null; only
		// a mesh registered by writeScene under this key produces a node.
		if (sceneData.baseMeshes.containsKey(baseMeshName)) {
			ContainerRecord model = new ContainerRecord(sceneData);
			result = model;
			result.setName(nodeName);
			model.setFlags(0);
			model.setIdentifier(0);

			ItemList children = new ItemList();
			result.setChildren(children);

			ResourceBlock2 resource = new ResourceBlock2(sceneData);
			resource.setName(nodeName);
			resource.setResourceName(baseMeshName);
			// Flag value 3 here versus 1 in buildLineSetNode is the only difference between the
			// two resource blocks apart from the names used.
			resource.setResourceFlags(3);
			ItemList attribs = new ItemList();
			resource.setAttributes(attribs);

			SceneNode node = new SceneNode();
			node.name = "";
			node.matrix = new U3dMatrix4x4F();
			// Cloned so this node does not share a matrix instance with other nodes built from the
			// same identity source.
			node.matrix.Matrix = MatrixFactory.getIdentity().cloneMatrix();
			attribs.add(node);
			children.add(resource);

			ResourceModifier modifier = new ResourceModifier(sceneData);
			modifier.setName(nodeName);
			modifier.setShadingAttributes(15);
			modifier.setShaderLists(colorNames);
			children.add(modifier);
		}

		return result;
	}

	/**
	 * Builds the geometry container for a registered base mesh: a container record with identifier
	 * 1, where nodes use 0, holding a MeshResource. Returns null when the name is not in
	 * sceneData.baseMeshes.
	 */
	private Record buildMeshBlock(SceneData sceneData, String baseMeshName) {
		Record result = null;
		if (sceneData.baseMeshes.containsKey(baseMeshName)) {

			U3dBaseMesh mesh = sceneData.baseMeshes.get(baseMeshName);

			ContainerRecord model = new ContainerRecord(sceneData);
			result = model;
			result.setName(baseMeshName);
			model.setFlags(0);
			model.setIdentifier(1);

			ItemList children = new ItemList();
			result.setChildren(children);

			MeshResource resource = new MeshResource(sceneData);
			children.add(resource);
			resource.setName(baseMeshName);
			resource.setMinResolution(0);
			// Resolution runs from 0 up to the number of positions; a mesh with 120 positions gets
			// max and final max resolution 120.
			resource.setMaxResolution(mesh.getPositions().size());
			resource.setFinalMaxResolution(mesh.getPositions().size());
			resource.setPositionQuality(1000);
			resource.setNormalQuality(1000);
			resource.setTexCoordQuality(1000);
			resource.setPositionInverseQuant(0.000132145f);
			resource.setNormalInverseQuant(6.1035156e-05f);
			resource.setTexCoordInverseQuant(6.1035156e-05f);
			resource.setDiffuseColorInverseQuant(6.1035156e-05f);
			resource.setSpecularColorInverseQuant(6.1035156e-05f);

			float ambientRed = 0.9f;
			float ambientGreen = 0.5f;
			float ambientBlue = 0.985f;

			// The three values held in the ambient-named locals are the ones passed to the normal
			// crease, update and tolerance setters.
			resource.setNormalCrease(ambientRed);
			resource.setNormalUpdate(ambientGreen);
			resource.setNormalTolerance(ambientBlue);

		}

		return result;
	}

	/**
	 * Produces a ModelResource named after the key only when that key exists in
	 * sceneData.baseMeshes; writeScene passes the mesh geometry name, so this record is present
	 * only when a mesh was given.
	 */
	private Record buildLineBlock(SceneData sceneData, String baseMeshName) {
		Record result = null;
		if (sceneData.baseMeshes.containsKey(baseMeshName)) {
			ModelResource resource = new ModelResource(sceneData);
			result = resource;
			resource.setName(baseMeshName);
		}
		return result;
	}

	/**
	 * Counterpart of buildMeshNode for line sets. It builds the same colour-name lists, but the
	 * container is created only when baseAuthorLineSetName is a key of sceneData.authorLineSets;
	 * otherwise it returns null. The materialName argument is not read.
	 */
	private Record buildLineSetNode(SceneData sceneData, String baseAuthorLineSetName, String nodeName,
			String materialName, ItemList<Vertex> materialList, Dictionary2<Vertex, String> colorList) {
		Record result = null;

		ItemList colorNames = new ItemList();
		// Same lookup rule as the mesh node: each material found in colorList adds a one-name
		// list, and null inputs give a single empty list.
		if (materialList != null && colorList != null) {
			String colorName = null;
			Iterator iterator = materialList.iterator();
			try {
				while (iterator.hasNext()) {
					Vertex item = (Vertex) iterator.next();
					String[] colorNameRef = { colorName };
					boolean found = colorList.tryGetValue(item.copy(), colorNameRef);
					colorName = colorNameRef[0];
					if (found) {
						ItemList refColor = new ItemList();
						refColor.add(colorName);
						colorNames.addItem(refColor);
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		} else {
			colorNames.addItem(new ItemList());
		}

		if (sceneData.authorLineSets.containsKey(baseAuthorLineSetName)) {
			ContainerRecord model = new ContainerRecord(sceneData);
			result = model;
			result.setName(nodeName);
			model.setFlags(0);
			model.setIdentifier(0);

			ItemList children = new ItemList();
			result.setChildren(children);

			ResourceBlock2 resource = new ResourceBlock2(sceneData);
			// The child is added before its fields are set; the list holds the same object, so the
			// later setters still take effect.
			children.add(resource);
			resource.setName(nodeName);
			resource.setResourceName(baseAuthorLineSetName);
			resource.setResourceFlags(1);
			ItemList attribs = new ItemList();
			resource.setAttributes(attribs);

			SceneNode node = new SceneNode();
			attribs.add(node);
			node.name = "";
			node.matrix = new U3dMatrix4x4F();
			node.matrix.Matrix = MatrixFactory.getIdentity().cloneMatrix();

			ResourceModifier modifier = new ResourceModifier(sceneData);
			children.add(modifier);
			modifier.setName(nodeName);
			modifier.setShadingAttributes(15);
			modifier.setShaderLists(colorNames);
		}

		return result;
	}

	/**
	 * Builds the line-set geometry container, with identifier 1, holding a ShaderResource and a
	 * ShadingModifier that share the line-set name. Returns null when that name is absent from
	 * sceneData.authorLineSets.
	 */
	private Record buildShadingBlock(SceneData sceneData, String authorLineSetName) {
		Record result = null;
		if (sceneData.authorLineSets.containsKey(authorLineSetName)) {
			ContainerRecord resource = new ContainerRecord(sceneData);
			result = resource;
			result.setName(authorLineSetName);
			resource.setFlags(0);
			resource.setIdentifier(1);

			ItemList children = new ItemList();
			result.setChildren(children);

			ShaderResource shader = new ShaderResource(sceneData);
			children.add(shader);
			shader.setName(authorLineSetName);

			ShadingModifier modifier = new ShadingModifier(sceneData);
			children.add(modifier);
			modifier.setName(authorLineSetName);

		}
		return result;
	}

	/**
	 * Makes one MaterialModifier per colour-map entry, with both its name and its material name
	 * set to the colour name, so each modifier refers to the Material2 of the same name from
	 * buildMaterialNodes.
	 */
	private List<Record> buildMaterialList(SceneData sceneData, Dictionary2<Vertex, String> colorList) {
		List result = new ItemList();

		// Iterates the same map as buildMaterialNodes, so modifiers and materials are produced for
		// the same set of colour names.
		Dictionary2.Enumerator enumerator = colorList.iterator();
		try {
			while (enumerator.hasNext()) {
				KeyValuePair2 color = enumerator.nextPair();
				MaterialModifier modifer = new MaterialModifier(sceneData);
				modifer.setName((String) color.getValue());
				modifer.setMaterialName((String) color.getValue());
				result.add(modifer);
			}
		} finally {
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
				enumerator.dispose();
			}
		}

		return result;
	}

	/**
	 * Turns each colour-map entry into a Material2 record named after its colour name. Only the
	 * diffuse colour and the opacity come from the key vertex; ambient, specular, emissive and
	 * reflectivity are all zero.
	 */
	private List<Record> buildMaterialNodes(SceneData sceneData, Dictionary2<Vertex, String> colorList) {
		List result = new ItemList();

		Dictionary2.Enumerator enumerator = colorList.iterator();
		try {
			while (enumerator.hasNext()) {
				KeyValuePair2 color = enumerator.nextPair();
				Material2 blocks = new Material2(sceneData);
				result.add(blocks);
				blocks.setName((String) color.getValue());

				blocks.setFlags(63);

				Vector3F ambientColor = new Vector3F();
				ambientColor.setCoordX(0.0f);
				ambientColor.setCoordY(0.0f);
				ambientColor.setCoordZ(0.0f);
				blocks.setAmbientColor(ambientColor);

				Vector3F diffuseColor = new Vector3F();
				// The key vertex packs a colour: x, y and z become diffuse RGB and w becomes
				// opacity, so (1, 0.5, 0, 0.8) gives diffuse (1, 0.5, 0) and opacity 0.8.
				diffuseColor.setCoordX(((Vertex) color.getKey()).getX());
				diffuseColor.setCoordY(((Vertex) color.getKey()).getY());
				diffuseColor.setCoordZ(((Vertex) color.getKey()).getZ());
				blocks.setDiffuseColor(diffuseColor);

				Vector3F specularColor = new Vector3F();
				specularColor.setCoordX(0.0f);
				specularColor.setCoordY(0.0f);
				specularColor.setCoordZ(0.0f);
				blocks.setSpecularColor(specularColor);

				Vector3F emissiveColor = new Vector3F();
				emissiveColor.setCoordX(0.0f);
				emissiveColor.setCoordY(0.0f);
				emissiveColor.setCoordZ(0.0f);
				blocks.setEmissiveColor(emissiveColor);

				blocks.setReflectivity(0.0f);
				blocks.setOpacity(((Vertex) color.getKey()).getW());
			}
		} finally {
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
				enumerator.dispose();
			}
		}

		return result;
	}

	/**
	 * Assigns each distinct colour vertex a name made by formatting the current map size with the
	 * ref_color0000 pattern. Mesh materials are numbered first, then line materials. For mesh
	 * [red, blue, red] and lines [blue, green], red gets index 0, blue 1 and green 2, and
	 * duplicates keep their first name. Null lists are skipped; with both null the map is empty.
	 */
	private Dictionary2<Vertex, String> buildColorMap(ItemList<Vertex> meshMaterials,
			ItemList<Vertex> lineMaterials) {
		Dictionary2<Vertex, String> result = new Dictionary2<Vertex, String>();

		if (meshMaterials != null) {
			Iterator iterator = meshMaterials.iterator();
			try {
				while (iterator.hasNext()) {
					Vertex item = (Vertex) iterator.next();
					if (!result.containsKey(item.copy())) {
						// result.size() is read before the add, so indices run 0, 1, 2 in
						// insertion order with no gaps.
						result.addItem(item.copy(), NumberParser.format(result.size(), "ref_color0000"));
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		if (lineMaterials != null) {
			Iterator iterator = lineMaterials.iterator();
			try {
				while (iterator.hasNext()) {
					Vertex item = (Vertex) iterator.next();
					if (!result.containsKey(item.copy())) {
						result.addItem(item.copy(), NumberParser.format(result.size(), "ref_color0000"));
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		return result;
	}

	/**
	 * Only stores the destination; nothing is written until writeScene runs.
	 */
	public U3dSceneWriter(InputSource2 output) {
		this.output = output;
	}

	/**
	 * Either geometry argument may be null. Each non-null material list is expected to line up
	 * with its geometry's materials, since its size becomes the description's material count. The
	 * method mutates baseMesh, setting its name and appending normals, before writing the whole
	 * scene to output in one pass.
	 */
	public final void writeScene(U3dBaseMesh baseMesh, ItemList<Vertex> meshMaterials,
			U3dBaseLineSet baseLineSet, ItemList<Vertex> lineMaterials) {

		// These names tie the records together. For example, the node's resource name must equal
		// the geometry key, and the face block's resource name must equal the view's resource
		// name.
		final String defaultView = "DefaultView";
		final String sceneViewResource = "SceneViewResource";
		final String omni01 = "Omni01";
		final String defaultPointLight = "DefaultPointLight";
		final String material01 = "Material01";
		final String mesh01 = "Mesh01";
		final String mesh01Geometry = "Mesh01Geometry";
		final String lineSet01 = "LineSet01";
		final String lineSet01Geometry = "LineSet01Geometry";

		SceneData sceneData = new SceneData();
		sceneData.hasBounds = true;
		// The map is built before any geometry is registered, since both node builders and the
		// material section read it.
		Dictionary2<Vertex, String> colorList = buildColorMap(meshMaterials, lineMaterials);
		if (baseMesh != null) {
			// The caller's mesh is renamed and stored by reference under the same key that
			// buildMeshNode and buildMeshBlock later look up.
			baseMesh.name = mesh01Geometry;
			sceneData.baseMeshes.put(mesh01Geometry, baseMesh);

			U3dAuthorMeshDescription meshDescription = new U3dAuthorMeshDescription();
			meshDescription.NumFaces = baseMesh.getFaces().size();
			meshDescription.NumPositions = baseMesh.getPositions().size();
			meshDescription.NumNormals = baseMesh.getNormals().size();
			meshDescription.NumDiffuseColors = baseMesh.getDiffuseColors().size();
			meshDescription.NumSpecularColors = baseMesh.getSpecularColors().size();
			meshDescription.NumTexCoords = baseMesh.getTexCoords().size();
			meshDescription.NumMaterials = (meshMaterials != null ? meshMaterials.size() : 0);
			meshDescription.NumBaseVertices = 0;
			// One blank author material per entry of meshMaterials, matching NumMaterials.
			if (meshDescription.NumMaterials > 0) {
				for (int materialIndex = 0; materialIndex < meshMaterials.size(); materialIndex++) {
					meshDescription.getMaterials().addItem(new U3dAuthorMaterial());
				}
			}
			sceneData.meshDescriptions.addItem(mesh01Geometry, meshDescription);

			// Face normals are generated only when the mesh already had normals. NumNormals in the
			// description keeps the count read before the appends below.
			meshDescription.ExcludeNormals = meshDescription.NumNormals == 0;
			if (!meshDescription.ExcludeNormals) {
				Iterator iterator = baseMesh.getFaces().iterator();
				try {
					while (iterator.hasNext()) {
						U3dFace face = (U3dFace) iterator.next();
						ItemList faceVertices = new ItemList();
						faceVertices.add(baseMesh.getPositions().get((int) face.Positions.A));
						faceVertices.add(baseMesh.getPositions().get((int) face.Positions.B));
						faceVertices.add(baseMesh.getPositions().get((int) face.Positions.C));
						ItemList faceIndices = new ItemList();
						faceIndices.add(0);
						faceIndices.add(1);
						faceIndices.add(2);
						// Computes one normal from the face's three corner positions A, B and C,
						// indexed locally as 0, 1 and 2, then appends it three times: one copy per
						// corner.
						Vector3F normal = Vector3F.polygonNormal(faceVertices, faceIndices);
						baseMesh.getNormals().addItem(normal.copy());
						baseMesh.getNormals().addItem(normal.copy());
						baseMesh.getNormals().addItem(normal.copy());
					}
				} finally {
					if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}

		}

		if (baseLineSet != null) {
			U3dAuthorLineSetDescription lineSetDescription = new U3dAuthorLineSetDescription();
			lineSetDescription.NumLines = baseLineSet.getLines().size();
			lineSetDescription.NumPositions = baseLineSet.getPositions().size();
			lineSetDescription.NumMaterials = (lineMaterials != null ? lineMaterials.size() : 0);
			if (lineSetDescription.NumMaterials > 0) {
				for (int materialIndex = 0; materialIndex < lineMaterials.size(); materialIndex++) {
					lineSetDescription.getMaterials().addItem(new U3dAuthorMaterial());
				}
			}
			sceneData.lineSetDescriptions.addItem(lineSet01Geometry, lineSetDescription);

			// The author line set is sized from the description, so positions and lines are copied
			// by index into slots it already holds.
			U3dAuthorLineSet authorLineSet = U3dAuthorLineSet.create(lineSetDescription);
			sceneData.authorLineSets.put(lineSet01Geometry, authorLineSet);
			for (int vertexIndex = 0; vertexIndex < baseLineSet.getPositions().size(); vertexIndex++) {
				authorLineSet.setPosition(vertexIndex, baseLineSet.getPositions().get_Item(vertexIndex).copy());
			}
			for (int lineIndex = 0; lineIndex < baseLineSet.getLines().size(); lineIndex++) {
				// Each line's position pair is cloned so the author line set does not share it
				// with baseLineSet; the shading id is copied unchanged.
				authorLineSet.setLinePositions(lineIndex, baseLineSet.getLines().get_Item(lineIndex).Positions.Clone());
				authorLineSet.setLineShadingId(lineIndex, baseLineSet.getLines().get_Item(lineIndex).ShadingId);
			}
		}

		// Header record with fixed start and end values. Its count is set only after the data
		// stream has been filled, because it depends on the data length.
		SettingsRecord record = new SettingsRecord(sceneData);
		record.setStart(0x24);
		record.setEnd(0x6A);
		record.setLocked(false);
		record.setHidden(false);

		// Despite its name, this list holds every record of the scene in emit order; later steps
		// rely on null entries being skipped.
		sceneData.lights = new ItemList<Record>();

		ContainerRecord model = new ContainerRecord(sceneData);
		sceneData.lights.addItem(model);
		model.setName(defaultView);
		model.setFlags(0);
		model.setIdentifier(0);

		ItemList viewChildren = new ItemList();
		model.setChildren(viewChildren);

		ViewBlock view = new ViewBlock(sceneData);
		viewChildren.add(view);
		view.setName(defaultView);
		view.setResourceName(sceneViewResource);
		view.setNearClip(1.0f);
		view.setFarClip(Float.MAX_VALUE);
		view.setScaleUnit(UnitType.PIXELS);
		view.setProjectionType(ProjectionType.PERSPECTIVE);
		view.setFieldOfView(36.0f);
		ItemList viewAttribs = new ItemList();
		view.setAttributes(viewAttribs);
		SceneNode viewNode = new SceneNode();
		viewAttribs.add(viewNode);
		viewNode.name = "";
		viewNode.matrix = new U3dMatrix4x4F();
		viewNode.matrix.Matrix = MatrixFactory.getIdentity().cloneMatrix();

		// Either builder yields null when its geometry was not supplied; that null is added and
		// then ignored by the chunk loop.
		sceneData.lights.addItem(buildMeshNode(sceneData, mesh01Geometry, mesh01, material01, meshMaterials, colorList));
		sceneData.lights.addItem(buildLineSetNode(sceneData, lineSet01Geometry, lineSet01, material01, lineMaterials, colorList));

		ContainerRecord light01 = new ContainerRecord(sceneData);
		sceneData.lights.addItem(light01);
		light01.setName(omni01);
		light01.setFlags(0);
		light01.setIdentifier(0);

		ItemList lightChildren = new ItemList();
		light01.setChildren(lightChildren);

		NamedGroupBlock node = new NamedGroupBlock(sceneData);
		lightChildren.add(node);
		node.setName(omni01);
		node.setTrailingName(defaultPointLight);
		ItemList nodeAttribs = new ItemList();
		node.setAttributes(nodeAttribs);
		SceneNode sceneNode = new SceneNode();
		nodeAttribs.add(sceneNode);
		sceneNode.name = "";
		sceneNode.matrix = new U3dMatrix4x4F();
		// The light node receives the identity matrix without the cloneMatrix call used for the
		// other nodes.
		sceneNode.matrix.Matrix = MatrixFactory.getIdentity();

		sceneData.lights.addItem(buildMeshBlock(sceneData, mesh01Geometry));
		sceneData.lights.addItem(buildShadingBlock(sceneData, lineSet01Geometry));

		// With at least one colour, each colour gets its own Material2 and MaterialModifier, which
		// the node shader lists name. Without colours, a single default Material01 and its
		// modifier are written instead.
		if (colorList.size() > 0) {
			sceneData.lights.addRange(ItemList.fromJava(buildMaterialNodes(sceneData, colorList)));
			sceneData.lights.addRange(ItemList.fromJava(buildMaterialList(sceneData, colorList)));
		} else {
			final float material01AmbientR = 0.18f;
			final float material01AmbientG = 0.06f;
			final float material01AmbientB = 0.06f;
			final float material01DiffuseR = 0.878431f;
			final float material01DiffuseG = 0.560784f;
			final float material01DiffuseB = 0.341176f;
			final float material01SpecularR = 0.072f;
			final float material01SpecularG = 0.072f;
			final float material01SpecularB = 0.072f;
			final float material01EmissiveR = 0.32f;
			final float material01EmissiveG = 0.32f;
			final float material01EmissiveB = 0.32f;
			final float material01Reflectivity = 0.1f;
			final float material01Opacity = 1.0f;

			Material2 material = new Material2(sceneData);
			sceneData.lights.addItem(material);
			material.setName(material01);
			material.setFlags(63);

			Vector3F ambientColor = new Vector3F();
			ambientColor.setCoordX(material01AmbientR);
			ambientColor.setCoordY(material01AmbientG);
			ambientColor.setCoordZ(material01AmbientB);
			material.setAmbientColor(ambientColor);

			Vector3F diffuseColor = new Vector3F();
			diffuseColor.setCoordX(material01DiffuseR);
			diffuseColor.setCoordY(material01DiffuseG);
			diffuseColor.setCoordZ(material01DiffuseB);
			material.setDiffuseColor(diffuseColor);

			Vector3F specularColor = new Vector3F();
			specularColor.setCoordX(material01SpecularR);
			specularColor.setCoordY(material01SpecularG);
			specularColor.setCoordZ(material01SpecularB);
			material.setSpecularColor(specularColor);

			Vector3F emissiveColor = new Vector3F();
			emissiveColor.setCoordX(material01EmissiveR);
			emissiveColor.setCoordY(material01EmissiveG);
			emissiveColor.setCoordZ(material01EmissiveB);
			material.setEmissiveColor(emissiveColor);

			material.setReflectivity(material01Reflectivity);
			material.setOpacity(material01Opacity);

			// Shader attributes, alpha-test, blend and pass settings are fixed values; the
			// modifier links to Material01 by material name and carries no textures.
			MaterialModifier materialModifier = new MaterialModifier(sceneData);
			sceneData.lights.addItem(materialModifier);
			materialModifier.setName(material01);
			materialModifier.setShaderAttributes(0x1);
			materialModifier.setAlphaTestReference(0);
			materialModifier.setAlphaTestFunction(1559);
			materialModifier.setColorBlendFunction(1542);
			materialModifier.setRenderPassFlags(0x0001);
			materialModifier.setShaderChannels(0x0000);
			materialModifier.setAlphaTextureChannels(0);
			materialModifier.setMaterialName(material01);
			materialModifier.setTextures(new ItemList());
		}

		// Default white point-light resource; its name matches the trailing name of the Omni01
		// light node, which is how that node refers to it.
		LightResource lightResource = new LightResource(sceneData);
		sceneData.lights.addItem(lightResource);
		lightResource.setName(defaultPointLight);
		lightResource.setAttributes(0x0001);
		lightResource.setLightType((byte) 2);
		Vector4F c = new Vector4F();
		c.setCoordX(1);
		c.setCoordY(1);
		c.setCoordZ(1);
		c.setCoordW(1);
		lightResource.setColor(c);
		lightResource.setConstantAttenuation(1);
		lightResource.setLinearAttenuation(0);
		lightResource.setQuadraticAttenuation(0);
		lightResource.setIntensity(1);
		lightResource.setSpotAngle(180);

		// The face block is attached to the view through the shared resource name and carries one
		// texture entry at index 0 with zeroed lighting colour.
		FaceBlock faceBlock = new FaceBlock(sceneData);
		sceneData.lights.addItem(faceBlock);
		faceBlock.setResourceName(sceneViewResource);
		ItemList faceBlockFaces = new ItemList();
		faceBlock.setFaces(faceBlockFaces);
		TextureRef tex0 = new TextureRef();
		faceBlockFaces.add(tex0);
		tex0.name = "";
		tex0.index = 0;
		tex0.lighting = new Lighting();
		tex0.lighting.flags = 1;
		Vector4F texColor = new Vector4F();
		texColor.setCoordX(0);
		texColor.setCoordY(0);
		texColor.setCoordZ(0);
		texColor.setCoordW(0);
		tex0.lighting.color = texColor;
		tex0.lighting.attenuation = 0;
		tex0.lighting.spotAngle = 1000;

		sceneData.lights.addItem(buildLineBlock(sceneData, mesh01Geometry));

		// write elements
		int blockStartAddress = 0;
		ItemList allChunks = new ItemList();
		// Expands every record into chunks and assigns priorities as it goes. For chunk types
		// [other, special, special, other, special] the priorities become 0, 256, 512, 0, 256:
		// each consecutive special chunk adds 256 and any other type resets the count.
		Iterator iterator = sceneData.lights.iterator();
		try {
			while (iterator.hasNext()) {
				Record block = (Record) iterator.next();
				if (block == null) {
					continue;
				}
				ItemList[] chunks = { null };
				block.writeEntries(chunks);
				// Unlike writeBlock, the result slot is used without a null check, so every
				// non-null record here must return a chunk list.
				Iterator chunkIterator = chunks[0].iterator();
				try {
					while (chunkIterator.hasNext()) {
						SceneChunk chunk = (SceneChunk) chunkIterator.next();
						// Chunks of these two block types get a priority 256 above the one before them
						if (chunk.getBlockType() == 4294967099L
								|| chunk.getBlockType() == 4294967103L) {
							blockStartAddress += 256;
						} else {
							// Reset before assigning, so a chunk of any other type always gets
							// priority 0.
							blockStartAddress = 0;
						}
						chunk.setPriority(blockStartAddress & 0xffffffffL);
						allChunks.addItem(chunk);
					}
				} finally {
					if (TypeUtils.isInstanceOf(chunkIterator, Disposable.class)) {
						((Disposable) chunkIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// Orders all chunks by ascending priority; the chunks with priority 0 come first.
		allChunks.sort(new Comparer<SceneChunk>() {
			@Override
			public int compare(SceneChunk x, SceneChunk y) {
				return Comparers.compare(x.getPriority(), y.getPriority());
			}
		});

		// Walks the sorted chunks and inserts an IdRecord chunk before the first chunk of each
		// higher priority. For priorities 0, 0, 256, 512 the result is ID(0), 0, 0, ID(256), 256,
		// ID(512), 512. The extra index++ steps past the chunk that was just shifted right, so it
		// is not checked twice.
		int lastId = -1;
		for (int index = 0; index < allChunks.size(); index++) {
			if ((((SceneChunk) allChunks.get_Item(index)).getPriority() & 0xffffffffL) > lastId) {
				IdRecord idRecord = new IdRecord(sceneData);
				idRecord.setNewPriority(((SceneChunk) allChunks.get_Item(index)).getPriority() & 0xffffffffL);
				ItemList[] chunks = { null };
				idRecord.writeEntries(chunks);
				((SceneChunk) chunks[0].get_Item(0)).setPriority(idRecord.getNewPriority());
				allChunks.add(index, chunks[0].get_Item(0));
				lastId = (int) idRecord.getNewPriority();
				index++;
			}
		}

		// Data chunks are buffered separately first, because the settings block written before
		// them needs the total data length.
		MemoryStream sectionStream = new MemoryStream();
		MemoryStream dataStream = new MemoryStream();
		try {
			BinaryWriter sectionWriter = new BinaryWriter(sectionStream);
			BinaryWriter dataWriter = new BinaryWriter(dataStream);
			try {
				Iterator chunkIterator = allChunks.iterator();
				try {
					while (chunkIterator.hasNext()) {
						writeElement((SceneChunk) chunkIterator.next(), dataWriter);
					}
				} finally {
					if (TypeUtils.isInstanceOf(chunkIterator, Disposable.class)) {
						((Disposable) chunkIterator).dispose();
					}
				}
				// Count equals start plus data length: with start 0x24 (36) and 1000 data bytes,
				// the count is 1036.
				record.setCount(TypeUtils.castTo(
						Long.valueOf((record.getStart() & 0xffffffffL) + (dataStream.getLength() & 0xffffffffL)), 10));
				writeBlock(record, sectionWriter);

				// The section bytes, holding only the settings record, go to the output before the
				// data bytes; nothing reaches the output if building either buffer throws.
				output.write(sectionStream.toArray(), 0, (int) sectionStream.getLength());
				output.write(dataStream.toArray(), 0, (int) dataStream.getLength());
			} finally {
				// Writers are disposed before their underlying streams, and the outer finally
				// disposes both streams even if a writer's disposal fails.
				if (sectionWriter != null) {
					sectionWriter.dispose();
				}
				if (dataWriter != null) {
					dataWriter.dispose();
				}
			}
		} finally {
			if (sectionStream != null) {
				sectionStream.dispose();
			}
			if (dataStream != null) {
				dataStream.dispose();
			}
		}
	}
}
