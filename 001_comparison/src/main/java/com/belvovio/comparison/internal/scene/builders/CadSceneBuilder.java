/*
 * Wraps an StlSceneBuilder as a Frame that places the STL meshes under the drawing's view
 * transform and an optional override colour. computeBounds joins the view transform with the first
 * entity's transform, then grows a min/max box over every node of every entity; the constructor
 * centres the frame on that box. buildChildren lazily maps each STL entity to a copied SceneEntity
 * carrying the layer colour, either the source materials or a single draw-colour material, and
 * only nodes on visible layers. render walks those children, and buildRoot applies the same
 * copying to the single merged frame from buildMesh.
 */
package com.belvovio.comparison.internal.scene.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.rendering.SceneRenderOptions;
import com.belvovio.comparison.internal.c.a.cd.f.scene.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Material;
import com.belvovio.comparison.internal.c.a.cd.f.scene.MatrixFactory;
import com.belvovio.comparison.internal.c.a.cd.f.scene.MeshNode;
import com.belvovio.comparison.internal.c.a.cd.f.scene.SceneNode;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Vec3;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Vertex;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.stream.Stream;

public class CadSceneBuilder extends Frame {

	private final SceneRenderOptions options;
	private StlSceneBuilder stlBuilder;

	CadSceneBuilder(SceneRenderOptions options, StlSceneBuilder stlBuilder) {
		this.options = options;
		this.stlBuilder = stlBuilder;
		// Both fields must be assigned before this call, because computeBounds reads options and
		// pulls entities from stlBuilder.
		this.setOffset(this.computeBounds().getCenter());
	}

	/**
	 * Returns the box over all nodes after the view and first-entity transforms are applied.
	 */
	final BoundingBox computeBounds() {
		MatrixFactory modelTransform = new MatrixFactory();
		// Without rotation the view is identity; otherwise the drawing's 4x4 view matrix is
		// narrowed element by element to float, which needs getDrawing2() to be non-null.
		if (this.options.hasNoRotation()) {
			MatrixFactory.identity().copyTo(modelTransform);
		} else {

			Transform2 transform = this.options.getDrawing2().getView().getTransform();
			modelTransform = new MatrixFactory((float) transform.getMatrix()[0][0], (float) transform
							.getMatrix()[0][1], (float) transform.getMatrix()[0][2],
					(float) transform.getMatrix()[0][3], (float) transform.getMatrix()[1][0],
					(float) transform.getMatrix()[1][1], (float) transform.getMatrix()[1][2],
					(float) transform.getMatrix()[1][3], (float) transform.getMatrix()[2][0], (float) transform
					.getMatrix()[2][1], (float) transform.getMatrix()[2][2], (float) transform.getMatrix()[2][3],
					(float) transform.getMatrix()[3][0], (float) transform.getMatrix()[3][1], (float) transform
							.getMatrix()[3][2],
					(float) transform.getMatrix()[3][3]);
		}
		// Min starts at the largest float and max at its negative, so the first accumulated point
		// sets both; with no nodes the box stays inverted.
		Vec3 min = new Vec3(Float.MAX_VALUE);
		Vec3 max = new Vec3(-3.4028235E+38F);
		MatrixFactory modelTransformCopy = MatrixFactory.identity().copy();
		boolean s = false;
		Iterator iterator = this.stlBuilder.buildEntities().iterator();

		try {
			while (iterator.hasNext()) {
				SceneEntity entity = (SceneEntity) iterator.next();
				// the transform is taken from the first entity only
				if (!s) {
					// The combined matrix from the first entity is then used for the nodes of
					// every later entity as well.
					MatrixFactory.multiply(modelTransform, entity.getTransform()).copyTo(modelTransformCopy);
					s = true;
				}

				ItemList.ItemIterator nodeIterator = entity.getNodes().iterator();

				try {
					while (nodeIterator.hasNext()) {
						SceneNode node = (SceneNode) nodeIterator.next();
						// One-element arrays let accumulateBounds hand back new min and max
						// values, which are copied back into the running vectors.
						Vec3[] minValue = new Vec3[]{min};
						Vec3[] maxValue = new Vec3[]{max};
						// Each node gets its own copy of the transform, so changes made during
						// accumulation cannot leak into the next node.
						entity.accumulateBounds(node, modelTransformCopy.copy(), minValue, maxValue);
						minValue[0].copyTo(min);
						maxValue[0].copyTo(max);
					}
				} finally {
					// Iterators are disposed only when they implement Disposable, and the finally
					// block runs even if accumulation throws.
					if (TypeUtils.isInstance(nodeIterator, Disposable.class)) {
						nodeIterator.dispose();
					}

				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

		return new BoundingBox(min.copy(), max.copy());
	}

	@Override
	public void render(Vector3D[] inputVertices, Vector3D[] outputVertices, Matrix2 uvTransform) {
		// Delegates with leftHanded set to false.
		this.render(inputVertices, outputVertices, uvTransform, false);
	}

	@Override
	public void render(Vector3D[] inputVertices, Vector3D[] outputVertices, Matrix2 uvTransform, boolean leftHanded) {
		// Children are rebuilt from the STL builder on every render call; they are built with
		// convertToLeftHand false, while the leftHanded flag is passed on to each child's render.
		Iterator iterator = this.getChildren().iterator();

		try {
			while (iterator.hasNext()) {
				Frame obj = (Frame) iterator.next();
				obj.render(inputVertices, outputVertices, uvTransform, leftHanded);
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

	}

	protected final Stream<Frame> getChildren() {
		return this.buildChildren(false);
	}

	/**
	 * Returns a lazy stream, so each entity is built only as the caller consumes it, and the
	 * first-entity transform is fixed by whichever entity comes first.
	 */
	public final Stream<Frame> buildChildren(boolean convertToLeftHand) {
		// One-element arrays act as mutable holders, because the lambda below may only capture
		// effectively final locals.
		MatrixFactory[] modelTransform = new MatrixFactory[]{new MatrixFactory()};
		if (this.options.hasNoRotation()) {
			MatrixFactory.identity().copyTo(modelTransform[0]);
		} else {

			Transform2 transform = this.options.getDrawing2().getView().getTransform();
			modelTransform[0] = new MatrixFactory((float) transform.getMatrix()[0][0], (float) transform
							.getMatrix()[0][1], (float) transform.getMatrix()[0][2],
					(float) transform.getMatrix()[0][3], (float) transform.getMatrix()[1][0],
					(float) transform.getMatrix()[1][1], (float) transform.getMatrix()[1][2],
					(float) transform.getMatrix()[1][3], (float) transform.getMatrix()[2][0], (float) transform
					.getMatrix()[2][1], (float) transform.getMatrix()[2][2], (float) transform.getMatrix()[2][3],
					(float) transform.getMatrix()[3][0], (float) transform.getMatrix()[3][1], (float) transform
							.getMatrix()[3][2],
					(float) transform.getMatrix()[3][3]);
		}

		// Holds the entity produced by the previous mapping step, so the next step can link to it.
		SceneEntity[] outEntity = new SceneEntity[]{null};
		MatrixFactory finalTransform = MatrixFactory.identity().copy();
		boolean[] s = new boolean[]{false};
		Vertex headerColor = new Vertex(0.0F);
		int[] headerColorIndex = new int[]{-1};
		Vec3 finalColor = new Vec3();
		Vec3 finalColorEx = new Vec3();
		// In draw-colour mode each ARGB byte is masked to 0..255 and divided by 255; for example R
		// = 128 gives about 0.502. Ambient is one tenth of the diffuse colour.
		if (this.options.getDrawing2() != null && this.options.getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
			headerColor = new Vertex((float) (this.options.getDrawing2().getDrawColor().getR() & 255) / 255.0F, (float)
					(this.options.getDrawing2().getDrawColor().getG() & 255) / 255.0F, (float) (this.options
					.getDrawing2().getDrawColor().getB() & 255) / 255.0F, (float) (this.options.getDrawing2().getDrawColor()
					.getA() & 255) / 255.0F);
			headerColor.toVec3().copyTo(finalColor);
			Vec3 ambient = Vec3.scale(finalColor, 0.1F);
			ambient.copyTo(finalColorEx);
		}

		final Vertex finalColorObj = headerColor;
		return this.stlBuilder.buildEntities().map((entity) -> {
			if (!s[0]) {
				MatrixFactory.multiply(modelTransform[0], entity.getTransform()).copyTo(finalTransform);
				s[0] = true;
			}

			// With convertToLeftHand each new entity receives the previous one, chaining them in
			// stream order; otherwise it gets null.
			outEntity[0] = new SceneEntity(entity.isLast(), convertToLeftHand ? outEntity[0] : null);
			outEntity[0].setTransform(finalTransform.copy());
			outEntity[0].setAppearance(entity.getAppearance());
			// Base colour is opaque white with no drawing, and otherwise the drawing's layer
			// colour converted to floats.
			outEntity[0].setBaseColor((this.options.getDrawing2() == null ? new Vertex(1.0F, 1.0F, 1.0F, 1.0F) : new Vertex(CadColor.fromArgb(this.options
					.getDrawing2().getLayerColor().getA() & 255, this.options.getDrawing2().getLayerColor().getR() &
					255, this.options.getDrawing2().getLayerColor().getG() & 255, this.options.getDrawing2()
					.getLayerColor().getB() & 255).toFloats())).copy());
			outEntity[0].setOffset(this.getBounds().getCenter());
			SceneBuilder.appendAll(outEntity[0].getLayers(), entity.getLayers());
			if (this.options.getDrawing2() != null && this.options.getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
				// Every entity gets its own user material, whose index is kept for meshes that
				// have no per-vertex colours.
				headerColorIndex[0] = outEntity[0].addMaterial(new Material("User material", finalColorEx.copy(),
						finalColor.copy(), Vec3.zero().copy(), Vec3.zero().copy(), 0.0F));
			} else {
				SceneBuilder.appendAll(outEntity[0].getMaterials(), entity.getMaterials());
			}

			// Capacity is matched to the source so adding the copies does not grow the list
			// repeatedly.
			outEntity[0].getMeshes().setCapacity(entity.getMeshes().getCapacity());
			Iterator meshIterator = entity.getMeshes().iterator();

			try {
				while (meshIterator.hasNext()) {
					MeshNode srcMesh = (MeshNode) meshIterator.next();
					MeshNode destMesh = srcMesh.copy();
					if (this.options.getDrawing2() != null && this.options.getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
						// Per-vertex colours are all replaced by the draw colour, keeping the same
						// count, so every vertex still has a colour entry.
						if (srcMesh.hasPerVertexColors()) {
							int totalCount = srcMesh.colors.size();

							destMesh.colors = new ItemList<>(totalCount);

							for (int counter = 0; counter < totalCount; ++counter) {
								destMesh.colors.addItem(finalColorObj.copy());
							}
						} else {
							// Meshes without per-vertex colours point at the material added above
							// instead.
							destMesh.materialIndex = headerColorIndex[0];
						}
					}

					outEntity[0].getMeshes().addItem(destMesh);
				}
			} finally {
				if (TypeUtils.isInstance(meshIterator, Disposable.class)) {
					((Disposable) meshIterator).dispose();
				}

			}

			Iterator nodeIterator = entity.getNodes().iterator();

			try {
				while (nodeIterator.hasNext()) {
					SceneNode node = (SceneNode) nodeIterator.next();
					// Nodes on hidden layers are dropped, but every mesh is still copied, so the
					// mesh indices stored in kept nodes stay valid.
					if (this.options.isLayerVisible(node.name)) {
						SceneNode nodeCopy = new SceneNode(node.name, node.transform.copy(), node.flags);
						SceneBuilder.appendAll(nodeCopy.materialIndices, node.materialIndices);
						SceneBuilder.appendAll(nodeCopy.meshIndices, node.meshIndices);
						outEntity[0].getNodes().addItem(nodeCopy);
					}
				}
			} finally {
				if (TypeUtils.isInstance(nodeIterator, Disposable.class)) {
					((Disposable) nodeIterator).dispose();
				}

			}

			outEntity[0].setOpacity(1.0F);
			// Replaces the bounds-centre offset set earlier with the offset of the entity's
			// appearance.
			outEntity[0].setOffset(outEntity[0].getAppearance().getOffset().copy());
			return outEntity[0];
		});
	}

	/**
	 * Builds a single frame from buildMesh using the same recolouring and layer filtering as
	 * buildChildren; its transform is the view matrix times the source frame's transform.
	 */
	public final Frame buildRoot() {
		Frame source = this.stlBuilder.buildMesh();
		MatrixFactory modelTransform = new MatrixFactory();
		if (this.options.hasNoRotation()) {
			MatrixFactory.identity().copyTo(modelTransform);
		} else {

			Transform2 transform = this.options.getDrawing2().getView().getTransform();
			modelTransform = new MatrixFactory((float) transform.getMatrix()[0][0], (float) transform
							.getMatrix()[0][1], (float) transform.getMatrix()[0][2],
					(float) transform.getMatrix()[0][3], (float) transform.getMatrix()[1][0],
					(float) transform.getMatrix()[1][1], (float) transform.getMatrix()[1][2],
					(float) transform.getMatrix()[1][3], (float) transform.getMatrix()[2][0], (float) transform
					.getMatrix()[2][1], (float) transform.getMatrix()[2][2], (float) transform.getMatrix()[2][3],
					(float) transform.getMatrix()[3][0], (float) transform.getMatrix()[3][1], (float) transform
							.getMatrix()[3][2],
					(float) transform.getMatrix()[3][3]);
		}

		Frame destination = new Frame();
		destination.setTransform(MatrixFactory.multiply(modelTransform, source.getTransform()).copy());
		destination.setAppearance(source.getAppearance());
		destination.setBaseColor((this.options.getDrawing2() == null ? new Vertex(1.0F, 1.0F, 1.0F, 1.0F) : new Vertex(CadColor.fromArgb(this.options.getDrawing2().getLayerColor().getA() & 255, this.options.getDrawing2().getLayerColor().getR() & 255, this.options.getDrawing2().getLayerColor().getG() & 255, this.options
							.getDrawing2().getLayerColor().getB() & 255).toFloats())).copy());
		SceneBuilder.appendAll(destination.getLayers(), source.getLayers());
		Vertex headerColor = new Vertex(0.0F);
		// Stays -1 unless draw-colour mode adds the user material.
		int headerColorIndex = -1;
		if (this.options.getDrawing2() != null && this.options.getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
			headerColor = new Vertex((float) (this.options.getDrawing2().getDrawColor().getR() & 255) / 255.0F, (float)
					(this.options.getDrawing2().getDrawColor().getG() & 255) / 255.0F, (float) (this.options
					.getDrawing2().getDrawColor().getB() & 255) / 255.0F, (float) (this.options.getDrawing2().getDrawColor()
					.getA() & 255) / 255.0F);
			Vec3 diffuse = headerColor.toVec3().copy();
			// Ambient is 0.1 times diffuse; for example a diffuse red of 1.0 gives 0.1.
			Vec3 ambient = Vec3.scale(diffuse, 0.1F).copy();
			headerColorIndex = destination.addMaterial(new Material("User material", ambient.copy(), diffuse.copy(), Vec3
					.zero().copy(), Vec3.zero().copy(), 0.0F));
		} else {
			SceneBuilder.appendAll(destination.getMaterials(), source.getMaterials());
		}

		destination.getMeshes().setCapacity(source.getMeshes().getCapacity());
		Iterator meshIterator = source.getMeshes().iterator();

		try {
			while (meshIterator.hasNext()) {
				MeshNode obj = (MeshNode) meshIterator.next();
				MeshNode mesh = obj.copy();
				if (this.options.getDrawing2() != null && this.options.getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
					if (obj.hasPerVertexColors()) {
						// The colour list is rebuilt with the same length, and every entry becomes
						// a copy of the draw colour.
						int totalCount = obj.colors.size();
						mesh.colors = new ItemList<>(totalCount);

						for (int counter = 0; counter < totalCount; ++counter) {
							mesh.colors.addItem(headerColor.copy());
						}
					} else {
						mesh.materialIndex = headerColorIndex;
					}
				}

				destination.getMeshes().addItem(mesh);
			}
		} finally {
			if (TypeUtils.isInstance(meshIterator, Disposable.class)) {
				((Disposable) meshIterator).dispose();
			}

		}

		Iterator nodeIterator = source.getNodes().iterator();

		try {
			while (nodeIterator.hasNext()) {
				SceneNode obj = (SceneNode) nodeIterator.next();
				// Only nodes on visible layers are copied, together with their material and mesh
				// index lists.
				if (this.options.isLayerVisible(obj.name)) {
					SceneNode node = new SceneNode(obj.name, obj.transform.copy(), obj.flags);
					SceneBuilder.appendAll(node.materialIndices, obj.materialIndices);
					SceneBuilder.appendAll(node.meshIndices, obj.meshIndices);
					destination.getNodes().addItem(node);
				}
			}
		} finally {
			if (TypeUtils.isInstance(nodeIterator, Disposable.class)) {
				((Disposable) nodeIterator).dispose();
			}

		}

		destination.setOpacity(1.0F);
		// The frame's offset is taken from the source appearance's offset, copied.
		destination.setOffset(destination.getAppearance().getOffset().copy());
		return destination;
	}
}
