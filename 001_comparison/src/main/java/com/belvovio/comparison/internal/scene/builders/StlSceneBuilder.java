/*
 * Turns an StlImage's triangular facets into scene meshes. buildEntities returns a stream with one
 * entity per facet, and buildMesh returns one frame holding every facet. Each facet adds three
 * positions, its normal three times, its colour three times and one triangle primitive; with
 * splitTriangles it also gets a closed three-segment outline mesh. getView lazily creates and
 * caches a CadSceneBuilder over this builder, and that builder reads both methods.
 */
package com.belvovio.comparison.internal.scene.builders;

import com.belvovio.comparison.internal.c.a.cd.f.rendering.SceneRenderOptions;
import com.belvovio.comparison.internal.c.a.cd.f.scene.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.scene.MeshNode;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Primitive;
import com.belvovio.comparison.internal.c.a.cd.f.scene.SceneNode;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Vec3;
import com.belvovio.comparison.internal.c.a.cd.f.scene.Vertex;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.ColorDataUnit;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.NormalDataUnit;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.VertexDataUnit;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public class StlSceneBuilder extends Frame {

	private final StlImage image;
	private final boolean splitTriangles;
	private SceneRenderOptions options;
	private CadSceneBuilder cachedView;

	StlSceneBuilder(StlImage image, boolean splitTriangles, SceneRenderOptions options) {
		this.image = image;
		this.splitTriangles = splitTriangles;
		this.options = options;
	}

	/**
	 * The view is created on the first call only; its constructor runs buildEntities to compute
	 * bounds, so that first call iterates the facets.
	 */
	public final Frame getView() {
		if (this.cachedView == null) {
			this.cachedView = new CadSceneBuilder(this.options, this);
		}

		return this.cachedView;
	}

	public final Stream<SceneEntity> buildEntities() {
		if (this.image.getFacetCount() > 0) {
			// one entity per facet; the entity of the last facet is flagged
			AtomicInteger triangleCounter = new AtomicInteger();
			return this.image.getEntities().map((facet) -> {
				triangleCounter.getAndIncrement();
				SceneNode rootNode = new SceneNode("RootNode");
				SceneEntity entity = new SceneEntity(this.image.getFacetCount() == triangleCounter.get());
				// Each entity carries the bounds of the whole image, not of its own facet.
				entity.setBounds(new BoundingBox(new Vec3((float) this.image.getMinPoint().getX(), (float) this.image.getMinPoint().getY(), (float) this.image.getMinPoint().getZ()), new Vec3((float) this.image.getMaxPoint().getX(), (float) this.image.getMaxPoint().getY(), (float) this.image.getMaxPoint().getZ())));
				MeshNode mesh = new MeshNode("Mesh", -1);
				int meshIndex = entity.addMesh(mesh);
				rootNode.meshIndices.addItem(meshIndex);
				entity.getNodes().addItem(rootNode);
				mesh.positions.setCapacity(3);
				mesh.normals.setCapacity(3);
				mesh.colors.setCapacity(3);
				mesh.primitives.reserve(1);
				mesh.positions.addItem(toPoint(facet.getVertex1()).copy());
				mesh.positions.addItem(toPoint(facet.getVertex2()).copy());
				mesh.positions.addItem(toPoint(facet.getVertex3()).copy());
				mesh.normals.addItem(toNormal(facet.getNormal()).copy());
				mesh.normals.addItem(toNormal(facet.getNormal()).copy());
				mesh.normals.addItem(toNormal(facet.getNormal()).copy());
				mesh.colors.addItem(toColor(facet.getColorData()).copy());
				mesh.colors.addItem(toColor(facet.getColorData()).copy());
				mesh.colors.addItem(toColor(facet.getColorData()).copy());
				Primitive primitive = new Primitive(3);
				// Indices start at 0 because each entity's mesh holds exactly one triangle.
				primitive.indices.addItem(0);
				primitive.indices.addItem(1);
				primitive.indices.addItem(2);
				mesh.primitives.add(primitive);
				if (this.splitTriangles) {
					// closed outline through the corners of the triangle
					MeshNode outline = new MeshNode("0_", -1);

					// Copies the three corners and their colours into the outline, in primitive
					// order.
					for (int pos = 0; pos < primitive.indices.size(); ++pos) {
						outline.positions.addItem(mesh.positions.get_Item(primitive.indices.get_Item(pos).intValue()).copy());
						outline.colors.addItem(mesh.colors.get_Item(primitive.indices.get_Item(pos).intValue()).copy());
					}

					// Builds segments (0,1) and (1,2), then the last corner wraps to 0, giving
					// (2,0) and closing the loop.
					for (int pos = 0; pos < primitive.indices.size(); ++pos) {
						Primitive contourPrimitive = new Primitive();
						contourPrimitive.indices.addItem(pos);
						if (pos + 1 < primitive.indices.size()) {
							contourPrimitive.indices.addItem(pos + 1);
						} else {
							contourPrimitive.indices.addItem(0);
						}

						outline.primitives.add(contourPrimitive);
					}

					int outlineIndex = entity.addMesh(outline);
					rootNode.meshIndices.addItem(outlineIndex);
				}

				return entity;
			});
		}
		// With no positive facet count, a single entity marked last is returned with an empty mesh
		// and capacities computed from that count.
		SceneNode rootNode = new SceneNode("RootNode");
		SceneEntity entity = new SceneEntity(true);
		entity.setBounds(new BoundingBox(new Vec3((float) this.image.getMinPoint().getX(), (float) this.image.getMinPoint().getY(), (float) this.image.getMinPoint().getZ()), new Vec3((float) this.image.getMaxPoint().getX(), (float) this.image.getMaxPoint().getY(), (float) this.image.getMaxPoint().getZ())));
		MeshNode mesh = new MeshNode("Mesh", -1);
		int meshIndex = entity.addMesh(mesh);
		rootNode.meshIndices.addItem(meshIndex);
		entity.getNodes().addItem(rootNode);
		mesh.positions.setCapacity(this.image.getFacetCount() * 3);
		mesh.normals.setCapacity(this.image.getFacetCount() * 3);
		mesh.colors.setCapacity(this.image.getFacetCount() * 3);
		mesh.primitives.reserve(this.image.getFacetCount());
		return Stream.of(entity);
	}

	/**
	 * Builds one frame whose single mesh holds every facet in order, and adds an outline mesh per
	 * facet when splitTriangles is set.
	 */
	final Frame buildMesh() {
		Frame frame = null;
		MeshNode mesh = null;
		SceneNode rootNode = new SceneNode("RootNode");
		if (this.image.getFacetCount() > 0) {
			int faceIndex = 0;
			Iterator iterator = this.image.getEntities().iterator();

			try {
				while (iterator.hasNext()) {
					TriangularFacet facet = (TriangularFacet) iterator.next();
					// The frame, mesh and capacities are set up on the first facet and then reused
					// for all later facets.
					if (frame == null) {
						frame = new Frame();
						mesh = new MeshNode("Mesh", -1);
						int meshIndex = frame.addMesh(mesh);
						rootNode.meshIndices.addItem(meshIndex);
						frame.getNodes().addItem(rootNode);
						mesh.positions.setCapacity(this.image.getFacetCount() * 3);
						mesh.normals.setCapacity(this.image.getFacetCount() * 3);
						mesh.colors.setCapacity(this.image.getFacetCount() * 3);
						mesh.primitives.reserve(this.image.getFacetCount());
					}

					mesh.positions.addItem(toPoint(facet.getVertex1()).copy());
					mesh.positions.addItem(toPoint(facet.getVertex2()).copy());
					mesh.positions.addItem(toPoint(facet.getVertex3()).copy());
					mesh.normals.addItem(toNormal(facet.getNormal()).copy());
					mesh.normals.addItem(toNormal(facet.getNormal()).copy());
					mesh.normals.addItem(toNormal(facet.getNormal()).copy());
					mesh.colors.addItem(toColor(facet.getColorData()).copy());
					mesh.colors.addItem(toColor(facet.getColorData()).copy());
					mesh.colors.addItem(toColor(facet.getColorData()).copy());
					Primitive primitive = new Primitive(3);
					// Indices point into the shared position list; for example faceIndex 2 uses 6,
					// 7 and 8.
					primitive.indices.addItem(faceIndex * 3);
					primitive.indices.addItem(faceIndex * 3 + 1);
					primitive.indices.addItem(faceIndex * 3 + 2);
					mesh.primitives.add(primitive);
					if (this.splitTriangles) {
						// closed outline through the corners of the triangle, named after its index
						MeshNode outline = new MeshNode(StringUtils.concat(new String[]{NumberParser.format(faceIndex), "_"}), -1);

						for (int pos = 0; pos < primitive.indices.size(); ++pos) {
							outline.positions.addItem(mesh.positions.get_Item(primitive.indices.get_Item(pos).intValue()).copy());
							outline.colors.addItem(mesh.colors.get_Item(primitive.indices.get_Item(pos).intValue()).copy());
						}

						for (int pos = 0; pos < primitive.indices.size(); ++pos) {
							Primitive contourPrimitive = new Primitive();
							contourPrimitive.indices.addItem(pos);
							if (pos + 1 < primitive.indices.size()) {
								contourPrimitive.indices.addItem(pos + 1);
							} else {
								contourPrimitive.indices.addItem(0);
							}

							outline.primitives.add(contourPrimitive);
						}

						int outlineIndex = frame.addMesh(outline);
						rootNode.meshIndices.addItem(outlineIndex);
					}

					// Incremented after each facet so the next triangle's indices start three
					// positions further on.
					++faceIndex;
				}
			} finally {
				if (TypeUtils.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}

			}
		} else {
			// With no facets the frame still has the root node and one empty mesh.
			frame = new Frame();
			mesh = new MeshNode("Mesh", -1);
			int meshIndex = frame.addMesh(mesh);
			rootNode.meshIndices.addItem(meshIndex);
			frame.getNodes().addItem(rootNode);
			mesh.positions.setCapacity(this.image.getFacetCount() * 3);
			mesh.normals.setCapacity(this.image.getFacetCount() * 3);
			mesh.colors.setCapacity(this.image.getFacetCount() * 3);
			mesh.primitives.reserve(this.image.getFacetCount());
		}

		return frame;
	}

	private static Vec3 toPoint(VertexDataUnit vertex) {
		return new Vec3(vertex.getX(), vertex.getY(), vertex.getZ());
	}

	private static Vec3 toNormal(NormalDataUnit normal) {
		return new Vec3(normal.getX(), normal.getY(), normal.getZ());
	}

	private static Vertex toColor(ColorDataUnit colorData) {
		// When the facet has no colour, each channel falls back to 100, which gives 100/255, about
		// 0.392 grey; alpha is always 1.
		return new Vertex(toUnit(colorData.getUseColor() ? (int) colorData.getR() : 100), toUnit(colorData.getUseColor() ? (int) colorData.getG() : 100), toUnit(colorData.getUseColor() ? (int) colorData.getB() : 100), 1.0F);
	}

	/**
	 * Maps a 0..255 channel to 0..1; for example 255 gives 1.0.
	 */
	private static float toUnit(int value) {
		return (float) value / 255.0F;
	}
}
