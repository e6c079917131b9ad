/*
 * Builds a scene graph from the parsed top-level FBX nodes, all inside the constructor. Object
 * records are first gathered by id and document roots are added. OO and OP connections then link
 * records as parent and child objects or properties, which only resolves once both steps are done.
 * Each document becomes a root SceneNode, and its connected models are walked recursively into
 * chains of nodes whose geometry becomes Mesh entries on the scene. Caches shared across the walk
 * record which meshes a geometry produced and which scene material a material became, so repeated
 * references reuse earlier results.
 */
package com.belvovio.comparison.internal.fbx.scene;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.util.KeyIndex;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.fbx.scene2.Deformer;
import com.belvovio.comparison.internal.fbx.scene2.FbxConnection;
import com.belvovio.comparison.internal.fbx.scene2.FbxMesh;
import com.belvovio.comparison.internal.fbx.scene2.FbxModel;
import com.belvovio.comparison.internal.fbx.scene2.Material2;
import com.belvovio.comparison.internal.fbx.scene2.ObjectRecord;
import com.belvovio.comparison.internal.fbx.properties.FbxNode;
import com.belvovio.comparison.internal.fbx.properties.FbxNodeContext;
import com.belvovio.comparison.internal.fbx.properties.FbxProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.fbxbase.FbxReaderBase;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.fbxbase.LayerIndex;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.fbxutil.PolygonIndexUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.scene.MatrixFactory;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.scene.Mesh;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.scene.Polygon;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.scene.SceneNode;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public class FbxSceneLoader extends FbxReaderBase
{
	/**
	 * Every object record keyed by its id, plus the document records; when ids collide the first
	 * record stored is kept.
	 */
	private Dictionary2<Long, ObjectRecord> objects;

	final Dictionary2<Long, ObjectRecord> getObjects()
	{
		return objects;
	}

	private void setObjects(Dictionary2<Long, ObjectRecord> value)
	{
		objects = value;
	}

	private FbxNodeContext globalSettings;

	private void setGlobalSettings(FbxNodeContext value)
	{
		globalSettings = value;
	}

	/**
	 * Maps a geometry id to the scene mesh indexes created from it, so a geometry used by several
	 * models is converted once and afterwards only referenced.
	 */
	private Dictionary2<Long, ItemList<Integer>> childIndexes;

	final Dictionary2<Long, ItemList<Integer>> getChildIndexes()
	{
		return childIndexes;
	}

	private void setChildIndexes(Dictionary2<Long, ItemList<Integer>> value)
	{
		childIndexes = value;
	}

	/**
	 * Maps a material id to the index its Phong material received in the scene; only materials
	 * that have properties are cached here.
	 */
	private Dictionary2<Long, Integer> materialIndexes;

	/**
	 * Identity set of the model records on the current recursion path of loadModelHierarchy, which
	 * stops a cyclic chain of connections from recursing forever.
	 */
	private final java.util.Set<ObjectRecord> modelPath = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<ObjectRecord, Boolean>());

	final Dictionary2<Long, Integer> getMaterialIndexes()
	{
		return materialIndexes;
	}

	private void setMaterialIndexes(Dictionary2<Long, Integer> value)
	{
		materialIndexes = value;
	}

	@Override
	public String getTypeName()
	{
		return "Properties70";
	}

	/**
	 * Position 0 is an object-to-object link and position 1 an object-to-property link;
	 * loadConnections switches on that position.
	 */
	private static final KeyIndex CONNECTION_TYPES = new KeyIndex("OO", "OP");

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public FbxSceneLoader(Dictionary2<String, FbxNode> rootChildren)
	{
		setChildIndexes(new Dictionary2<Long, ItemList<Integer>>());
		setMaterialIndexes(new Dictionary2());
		loadScene(rootChildren);
	}

	private void loadGlobalSettings(Dictionary2<String, FbxNode> rootChildren)
	{
		FbxNode[] globalSettingsNode = {null};
		if (!rootChildren.tryGetValue("GlobalSettings", globalSettingsNode))
		{
			return;
		}
		FbxProperties properties = readProperties("", globalSettingsNode[0]);
		setGlobalSettings(new FbxNodeContext(globalSettingsNode[0], properties));
	}

	private void loadConnections(ItemList<ObjectRecord> documents, Dictionary2<String, FbxNode> rootChildren)
	{
		FbxNode[] connectionsNode = {null};
		if (!rootChildren.tryGetValue("Connections", connectionsNode))
		{
			throw new FbxImageException("no connections dictionary found");
		}
		java.util.Iterator<FbxNode> connectionIterator = connectionsNode[0].children.iterator();
		try
		{
			while (connectionIterator.hasNext())
			{
				FbxNode connection = connectionIterator.next();
				String type = connection.values.getString(0);
			if (!"OO".equals(type) && !"OP".equals(type))
			{
				continue;
			}
				long aId = connection.values.getLong(1);
			long bId = connection.values.getLong(2);
			ObjectRecord[] aRecordHolder = {null};
			ObjectRecord[] bRecordHolder = {null};
				// The lookups are crossed: aRecord is the record for bId and bRecord the one for
				// aId, so the second id's record acts as the parent. If either id is unknown the
				// connection is dropped, and when bId is unknown the second lookup is not even
				// made.
				boolean bothFound = getObjects().tryGetValue(bId, aRecordHolder) && getObjects().tryGetValue(aId, bRecordHolder);
			ObjectRecord aRecord = aRecordHolder[0];
			ObjectRecord bRecord = bRecordHolder[0];
			if (bothFound)
			{
				// Links are stored on both ends, so later walks can go down from documents through
				// child objects and up through parent objects.
				switch (CONNECTION_TYPES.indexOf(type))
				{
					case 0:
						aRecord.getConnections().getChildObjects().addItem(bRecord);
						bRecord.getConnections().getParentObjects().addItem(aRecord);
						break;
					case 1: // property connection
						// OP entries carry the target property name as their fourth value; the
						// same name is stored on both ends of the property connection.
						String propertyName = connection.values.getString(3);
						aRecord.getChildren().getChildProperties().addItem(new FbxConnection(propertyName, bRecord));
						bRecord.getChildren().getParentProperties().addItem(new FbxConnection(propertyName, aRecord));
						break;
				}
			}
			}
		}
		finally
		{
			// Iterators that implement Disposable are released even when the loop throws; the same
			// pattern closes every loop in this class.
			if (TypeUtils.canCast((java.util.Iterator) connectionIterator, Disposable.class))
			{
				((Disposable) connectionIterator).dispose();
			}
		}
	}

	private void loadObjects(Dictionary2<String, FbxNode> rootChildren)
	{
		FbxNode[] objectsNode = {null};
		if (!rootChildren.tryGetValue("Objects", objectsNode))
		{
			throw new FbxImageException("no Objects dictionary found");
		}
		setObjects(new Dictionary2<Long, ObjectRecord>(objectsNode[0].children.size() + 1));
		java.util.Iterator<FbxNode> objectIterator = objectsNode[0].children.iterator();
		try
		{
			while (objectIterator.hasNext())
			{
				FbxNode objectNode = objectIterator.next();
				if (objectNode.values.getCount() == 0)
				{
					continue;
				}
				long id = objectNode.values.getLong(0);
				ObjectRecord objectRecord = new ObjectRecord(id, objectNode, this);
				if (!getObjects().containsKey(objectRecord.getId()))
				{
					getObjects().addItem(objectRecord.getId(), objectRecord);
				}
			}
		}
		finally
		{
			if (TypeUtils.canCast((java.util.Iterator) objectIterator, Disposable.class))
			{
				((Disposable) objectIterator).dispose();
			}
		}
	}

	private ItemList<ObjectRecord> loadDocuments(Dictionary2<String, FbxNode> rootChildren)
	{
		ItemList<ObjectRecord> documents = new ItemList<ObjectRecord>(1);
		FbxNode[] documentsNode = {null};
		if (!rootChildren.tryGetValue("Documents", documentsNode))
		{
			ObjectRecord emptyDocument = new ObjectRecord(0L, new FbxNode("", null), this, true);
			documents.addItem(emptyDocument);
			if (!getObjects().containsKey(0L))
			{
				getObjects().addItem(0L, emptyDocument);
			}
			return documents;
		}
		java.util.Iterator<FbxNode> documentIterator = documentsNode[0].findChildren("Document").iterator();
		try
		{
			while (documentIterator.hasNext())
			{
				FbxNode documentNode = documentIterator.next();
				// The name comes from the third value when more than two values exist, otherwise
				// it is empty; the id is the first value of the RootNode child.
				String documentName = documentNode.values.getCount() > 2 ? documentNode.values.getString(2) : StringUtils.Empty;
				long rootNodeId = documentNode.findChild("RootNode").values.getLong(0);
				ObjectRecord document = new ObjectRecord(rootNodeId, new FbxNode(documentName, null), this, true);
				documents.addItem(document);
				if (!getObjects().containsKey(rootNodeId))
				{
					getObjects().addItem(rootNodeId, document);
				}
			}
		}
		finally
		{
			if (TypeUtils.canCast((java.util.Iterator) documentIterator, Disposable.class))
			{
				((Disposable) documentIterator).dispose();
			}
		}
		return documents;
	}

	private int resolveMaterialIndex(FbxModel fbxModel, LayerIndex[] deformerIndex)
	{
		if (deformerIndex[0].mode == 0 || deformerIndex[0].materialIndex >= fbxModel.getModels().size() || deformerIndex[0].materialIndex < 0)
		{
			return getDefaultMaterialIndex();
		}
		Material2 fbxMaterial = fbxModel.getModels().get_Item(deformerIndex[0].materialIndex);
		Integer[] index = {0};
		boolean condition = getMaterialIndexes().tryGetValue(fbxMaterial.getId(), index);
		int result = index[0];
		if (condition)
		{
			return result;
		}
		// A material without properties gets the default index and is not cached, so every later
		// call for it repeats this check.
		if (fbxMaterial.getProperties() == null)
		{
			result = getDefaultMaterialIndex();
		}
		else
		{
			String name = fbxMaterial.getName();
			// The prefix is ten characters long, so for example "Material::Steel" becomes "Steel".
			if (StringUtils.startsWith(fbxMaterial.getName(), "Material::"))
			{
				name = StringUtils.substring(fbxMaterial.getName(), 10);
			}
			result = getScene().addMaterial(fbxMaterial.getProperties().getPhongMaterial(name));
			getMaterialIndexes().addItem(fbxMaterial.getId(), result);
		}
		return result;
	}

	private Mesh createNode(Deformer fbxGeometry, SceneNode modelNode, int layerIndex)
	{
		String name = fbxGeometry.getName();
		if (StringUtils.startsWith(name, "Geometry::"))
		{
			name = StringUtils.substring(name, 10);
		}
		// A name that was only the "Geometry::" prefix is empty after stripping, so the mesh takes
		// the model node's name instead.
		if (StringUtils.isNullOrEmpty(name))
		{
			name = modelNode.name;
		}
		Mesh meshNode = new Mesh(name, layerIndex);
		int meshIndex = getScene().addMesh(meshNode);
		modelNode.meshIndices.addItem(meshIndex);
		ItemList<Integer>[] indexes = new ItemList[]{null};
		boolean found = getChildIndexes().tryGetValue(fbxGeometry.getId(), indexes);
		ItemList<Integer> geometryIndexes = indexes[0];
		if (found)
		{
			geometryIndexes.addItem(meshIndex);
		}
		else
		{
			geometryIndexes = new ItemList<Integer>(1);
			geometryIndexes.addItem(meshIndex);
			getChildIndexes().addItem(fbxGeometry.getId(), geometryIndexes);
		}
		return meshNode;
	}

	private void loadMeshData(FbxMesh fbxMesh, FbxModel fbxModel, LayerIndex[] layerIndex, SceneNode modelNode, SceneNode sceneNode, MatrixFactory[] globalInverseTransform)
	{
		int verticesCount = fbxMesh.getVertices().length;
		Mesh meshNode = createNode(fbxMesh, modelNode, resolveMaterialIndex(fbxModel, layerIndex));
		meshNode.vertices.setCapacity(verticesCount);
		// The layer's polygon count is only a capacity hint; the filter below decides which
		// polygons are really added.
		meshNode.polygons.setCapacity(layerIndex[0].polygonCount);
		boolean isLoadNormal = fbxMesh.getNormals() != null;
		if (isLoadNormal)
		{
			meshNode.normals.setCapacity(verticesCount);
		}
		boolean isLoadColor = fbxMesh.getColors() != null;
		if (isLoadColor)
		{
			meshNode.colors.setCapacity(verticesCount);
		}
		int faceIndex = 0;
		int polygonVertexCount = 0;
		for (int i = 0; i < fbxMesh.getPolygonVertexIndices().length; i++)
		{
			polygonVertexCount++;
			// the last index of each polygon is marked
			if (PolygonIndexUtils.isPolygonEnd(fbxMesh.getPolygonVertexIndices()[i]))
			{
				// Modes 0 and 1 keep every polygon. Mode 2 keeps a polygon only when the per-face
				// value at faceIndex in getEdges() equals this layer's material index; a missing
				// array or a faceIndex past its end drops the polygon.
				if (layerIndex[0].mode == 0 || layerIndex[0].mode == 1 || (layerIndex[0].mode == 2 && fbxMesh.getEdges() != null
					&& faceIndex < fbxMesh.getEdges().length && layerIndex[0].materialIndex == fbxMesh.getEdges()[faceIndex]))
				{
					Polygon polygon = new Polygon(polygonVertexCount);
					// The range runs from the polygon's first corner up to the marker at i
					// inclusive; for example a marker at i = 5 after three corners gives j = 3, 4,
					// 5.
					for (int j = i - polygonVertexCount + 1; j < i - polygonVertexCount + 1 + polygonVertexCount; j++)
					{
						int vertexIndex = PolygonIndexUtils.toVertexIndex(fbxMesh.getPolygonVertexIndices()[j]);
						// A corner that points outside the vertex array aborts the whole load with
						// an FbxImageException.
						if (vertexIndex < 0 || vertexIndex >= verticesCount)
						{
							throw new FbxImageException("invalid vertex index");
						}
						// Vertices are unrolled: every polygon corner appends its own vertex copy,
						// so n is also the output slot for that corner's normal and color, which
						// are looked up by the corner's position j. The capacity
						// set above is only a starting size, since the unrolled count can exceed
						// verticesCount.
						int n = meshNode.vertices.size();
						meshNode.vertices.addItem(fbxMesh.getVertices()[vertexIndex].toVector());
						polygon.indices.addItem(n);
						if (isLoadNormal)
						{
							meshNode.normals.addItem(fbxMesh.getNormals().getElement(vertexIndex, faceIndex, j).toVector());
						}
						if (isLoadColor)
						{
							meshNode.colors.addItem(fbxMesh.getColors().getElement(vertexIndex, faceIndex, j).toColor());
						}
					}
					meshNode.polygons.add(polygon);
				}
				// Both counters move on after every polygon end, kept or not, so the next polygon
				// starts counting from zero.
				faceIndex++;
				polygonVertexCount = 0;
			}
		}
	}

	private void loadGeometryLayers(FbxMesh fbxMesh, FbxModel fbxModel, SceneNode modelNode, SceneNode sceneNode, MatrixFactory[] globalInverseTransform)
	{
		if (fbxMesh.getVertices() == null || fbxMesh.getVertices().length == 0 || fbxMesh.getPolygonCount() == 0)
		{
			return;
		}
		if (fbxMesh.getMaterialIndices().size() > 0)
		{
			java.util.Iterator<KeyValuePair2<Integer, Integer>> materialIterator = fbxMesh.getMaterialIndices().iterator();
			try
			{
				while (materialIterator.hasNext())
				{
					KeyValuePair2<Integer, Integer> materialIndex = materialIterator.next();
					// With several material entries the mode is 2, so each pass keeps only its own
					// material's faces; with exactly one entry the mode is 1 and every face goes
					// into that single mesh.
					LayerIndex layerIndex = new LayerIndex(materialIndex.getKey(), materialIndex.getValue(), fbxMesh.getMaterialIndices().size() > 1 ? 2 : 1);
					LayerIndex[] layerIndexHolder = { layerIndex };
					loadMeshData(fbxMesh, fbxModel, layerIndexHolder, modelNode, sceneNode, globalInverseTransform);
					layerIndexHolder[0].copyTo(layerIndex);
				}
			}
			finally
			{
				if (TypeUtils.canCast((java.util.Iterator) materialIterator, Disposable.class))
				{
					((Disposable) materialIterator).dispose();
				}
			}
		}
		else
		{
			// Without material entries one layer covers every polygon; material index -1 with mode
			// 0 makes resolveMaterialIndex return the default material.
			LayerIndex layerIndex = new LayerIndex(-1, fbxMesh.getPolygonCount(), 0);
			LayerIndex[] layerIndexHolder = { layerIndex };
			loadMeshData(fbxMesh, fbxModel, layerIndexHolder, modelNode, sceneNode, globalInverseTransform);
			layerIndexHolder[0].copyTo(layerIndex);
		}
	}

	private void loadChildren(FbxModel fbxModel, SceneNode currentNode, SceneNode sceneNode, MatrixFactory[] globalInverseTransform)
	{
		java.util.Iterator<Deformer> geometryIterator = fbxModel.getGeometries().iterator();
		try
		{
			while (geometryIterator.hasNext())
			{
				Deformer geometry = geometryIterator.next();
				ItemList<Integer>[] indexes = new ItemList[]{null};
				boolean found = getChildIndexes().tryGetValue(geometry.getId(), indexes);
				ItemList<Integer> geometryIndexes = indexes[0];
				if (found)
				{
					currentNode.meshIndices.addRange(geometryIndexes);
				}
				else if (TypeUtils.isInstance(geometry, FbxMesh.class))
				{
					loadGeometryLayers((FbxMesh) geometry, fbxModel, currentNode, sceneNode, globalInverseTransform);
				}
			}
		}
		finally
		{
			if (TypeUtils.canCast((java.util.Iterator) geometryIterator, Disposable.class))
			{
				((Disposable) geometryIterator).dispose();
			}
		}
	}

	private class LoadModelHierarchyInnerClass implements Predicate2<ObjectRecord>
	{
		
		@Override
		public boolean invoke(ObjectRecord entity)
		{
			return "Model".equals(entity.getClassName()) && entity.getObject() != null;
		}
		
	}
	
	private void loadModelHierarchy(ObjectRecord rootDocument, SceneNode modelNode, SceneNode sceneNode)
	{
		ItemList<ObjectRecord> models = rootDocument.getConnections().getChildObjects().findAll(new LoadModelHierarchyInnerClass());
		ItemList<SceneNode> nodes = new ItemList<SceneNode>();
		ItemList<SceneNode> pivotNodes = new ItemList<SceneNode>();
		java.util.Iterator<ObjectRecord> modelIterator = models.iterator();
		try
		{
			while (modelIterator.hasNext())
			{
				ObjectRecord model = modelIterator.next();
				// The lists are reused across iterations and so are cleared first; nested calls
				// create their own lists, so recursion cannot change the nodes read after it.
				nodes.clear();
				pivotNodes.clear();
				FbxModel mFbxModel = (FbxModel) model.getObject();
				MatrixFactory inverseTransform = modelNode.transform.getInverse();
				String name = getNodeName(mFbxModel.getName());
				if (createPivotNodes(mFbxModel.getProperties(), mFbxModel.getRotationOrder(), name, nodes, pivotNodes))
				{
					nodes.addItem(new SceneNode(name));
				}
				SceneNode pivotSceneNode = modelNode;
				java.util.Iterator<SceneNode> nodeIterator = nodes.iterator();
				try
				{
					while (nodeIterator.hasNext())
					{
						SceneNode current = nodeIterator.next();
						// The first node gets modelNode as its parent but is not added to its
						// children here; that happens once at the end of the iteration.
						if (pivotSceneNode != modelNode)
						{
							pivotSceneNode.children.addItem(current);
						}
						current.parent = pivotSceneNode;
						pivotSceneNode = current;
					}
				}
				finally
				{
					if (TypeUtils.canCast((java.util.Iterator) nodeIterator, Disposable.class))
					{
						((Disposable) nodeIterator).dispose();
					}
				}
				MatrixFactory[] inverseTransformWrap = {inverseTransform};
				// The last node of the chain receives the meshes, before any pivot nodes are hung
				// below it.
				loadChildren(mFbxModel, nodes.get_Item(nodes.size() - 1), sceneNode, inverseTransformWrap);
				inverseTransformWrap[0].copyTo(inverseTransform);
				if (pivotNodes.size() > 0)
				{
					java.util.Iterator<SceneNode> pivotIterator = pivotNodes.iterator();
					try
					{
						while (pivotIterator.hasNext())
						{
							SceneNode pivot = pivotIterator.next();
							if (pivotSceneNode != modelNode)
							{
								pivotSceneNode.children.addItem(pivot);
							}
							pivot.parent = pivotSceneNode;
							pivotSceneNode = pivot;
						}
					}
					finally
					{
						if (TypeUtils.canCast((java.util.Iterator) pivotIterator, Disposable.class))
						{
							((Disposable) pivotIterator).dispose();
						}
					}
					pivotNodes.clear();
				}
				// A model already on the current path is not descended into again, so a connection
				// cycle ends instead of recursing without bound. It is removed from the path in
				// finally, so the same model can still be expanded under a different parent.
				if (modelPath.add(model))
				{
					try
					{
						loadModelHierarchy(model, pivotSceneNode, sceneNode);
					}
					finally
					{
						modelPath.remove(model);
					}
				}
				modelNode.children.addItem(nodes.get_Item(0));
			}
		}
		finally
		{
			if (TypeUtils.canCast((java.util.Iterator) modelIterator, Disposable.class))
			{
				((Disposable) modelIterator).dispose();
			}
		}
	}

	private void loadModels(ItemList<ObjectRecord> rootDocuments)
	{
		java.util.Iterator<ObjectRecord> documentIterator = rootDocuments.iterator();
		try
		{
			while (documentIterator.hasNext())
			{
				ObjectRecord rootDocument = documentIterator.next();
				SceneNode rootNode = new SceneNode(rootDocument.getRecord().name);
				getScene().getRootNodes().addItem(rootNode);
				loadModelHierarchy(rootDocument, rootNode, rootNode);
			}
		}
		finally
		{
			if (TypeUtils.canCast((java.util.Iterator) documentIterator, Disposable.class))
			{
				((Disposable) documentIterator).dispose();
			}
		}
	}

	private void loadScene(Dictionary2<String, FbxNode> rootChildren)
	{
		loadHeader(rootChildren);
		loadGlobalSettings(rootChildren);
		loadObjects(rootChildren);
		ItemList<ObjectRecord> documents = loadDocuments(rootChildren);
		loadConnections(documents, rootChildren);
		loadModels(documents);
	}
}
