/*
 * Renders an OBJ model either as a 3D scene of meshes or as flat wireframe polylines. getBounds
 * calls prepareScene, which reads the 3D render mode from the rasterization options (Solid if
 * there are none) and builds the scene. Each visible shape becomes one mesh holding its own copy
 * of every face corner with a colour and a normal, plus optional per-face edge meshes. The render
 * mode stored there then decides whether getFigures and getFigureGroup trace each face as a
 * transformed polyline or defer to the base renderer, so getBounds must run before them for
 * wireframe output. Shapes are filtered by layer name on both paths.
 */
package com.belvovio.comparison.internal.render.obj;

import com.belvovio.comparison.internal.engine.imaging.cad.Point3D;
import com.belvovio.comparison.internal.engine.imaging.cad.options.RendererVisitor;
import com.belvovio.comparison.internal.engine.imaging.cad.options.RenderMode3D;
import com.belvovio.comparison.internal.engine.imaging.cad.options.RasterizationOptions;
import com.belvovio.comparison.internal.engine.imaging.cad.core.drawing.Color;
import com.belvovio.comparison.internal.engine.imaging.cad.core.drawing.Pen;
import com.belvovio.comparison.internal.engine.imaging.cad.core.rendering.ImageRenderer;
import com.belvovio.comparison.internal.engine.imaging.cad.core.rendering.RendererVisitorHelper;
import com.belvovio.comparison.internal.engine.imaging.cad.core.figures.Figure;
import com.belvovio.comparison.internal.engine.imaging.cad.core.figures.FigureGroup;
import com.belvovio.comparison.internal.engine.imaging.cad.core.figures.ShapeFactory;
import com.belvovio.comparison.internal.engine.imaging.cad.core.figures.ShapeFigure;
import com.belvovio.comparison.internal.engine.imaging.cad.core.geometry.VertexNormal;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.engine.imaging.cad.core.system.IntegerUtils;
import com.belvovio.comparison.internal.engine.imaging.cad.core.transform.TransformationMatrix;
import com.belvovio.comparison.internal.engine.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Color4;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Face;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Material;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Mesh;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.SceneNode;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Scene;
import com.belvovio.comparison.internal.engine.imaging.cad.core.scene3d.Vector3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.ObjImage;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.elements.ObjFace;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.elements.ObjShape;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.mtl.Obj3Values;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.mtl.ObjMaterial;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertex;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertexColor;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.index.ObjVertexTextureNormalIndex;
import com.belvovio.comparison.internal.engine.imaging.cad.math.Vector4;
import com.belvovio.comparison.internal.engine.imaging.cad.compat.collections.generic.GenericList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class ObjImageRenderer extends ImageRenderer
{

	/**
	 * Assigned only in prepareScene, so it is null until getBounds has run, and the Wireframe
	 * branches in getFigures and getFigureGroup are not taken before then.
	 */
	private RenderMode3D renderMode;


	@Override
	public boolean isThreeDimensional() {
		return true;
	}

	private ObjImage getObjImage()
	{
		return (ObjImage)this.getImage();
	}

	public ObjImageRenderer(ObjImage image, int pageNumber)
	{
		super(null, image, pageNumber);
	}



	@Override
	public void accept(RendererVisitor visitor)
	{
		RendererVisitorHelper.visit(visitor);
	}

	private void prepareScene()
	{
        // The mode comes from the options only when vector rasterization options are present and
        // are a RasterizationOptions; otherwise Solid is used.
        if (this.getOptions() != null && this.getOptions().getVectorRasterizationOptions() != null &&  TypeUtils.isInstanceOf(this.getOptions().getVectorRasterizationOptions(), RasterizationOptions.class))
        {
            this.renderMode = this.getRasterizationOptions().getRenderMode3D();
        }
        else
        {
            this.renderMode = RenderMode3D.Solid;
        }

		// Wireframe and any other unlisted mode take the image's own default scene; the wireframe
		// lines themselves are produced later in getFigures.
		switch (this.renderMode)
		{
			case SolidWithEdges:
				this.scene = this.createScene(true);
			break;
			case Solid:
				this.scene = this.createSolidScene();
			break;
			default:
				this.scene = this.getObjImage().getDefaultScene();
			break;
		}
	}

	public final Scene createSolidScene()
	{
		return this.createScene(false);
	}

	final Scene createScene(boolean addEdges)
	{
        // Builds a scene with one root node that references every mesh added, converting the
        // materials in their stored order before any shape is processed.
        Scene scene = new Scene();

        SceneNode treeNode = new SceneNode("RootNode");
        scene.getRootNodes().addItem(treeNode);

		for (int i = 0; i < this.getObjImage().getObjRoot().getMaterials().size(); i++)
		{
            scene.getSceneMaterials().addItem(toMaterial((ObjMaterial)this.getObjImage().getObjRoot().getMaterials().get_Item(i)));
		}

		// Normals are used only if the file has at least one, and this flag selects which of the
		// normal strategies below applies to every face.
		boolean hasNormals = (this.getObjImage().getObjRoot().getNormals().size() > 0 ? true : false);

		for (int i = 0; i < this.getObjImage().getObjRoot().getShapes().size(); i++)
		{
            ObjShape shape = (ObjShape)this.getObjImage().getObjRoot().getShapes().get_Item(i);
			// Hidden shapes get no mesh but still advance i, so mesh names keep the shape's
			// position: shape 3 is still named from 3 even when shape 2 is hidden.
			if (!this.isLayerVisible(shape.getName()))
			{
				continue;
			}
            Mesh shapeMesh = new Mesh(IntegerUtils.format(i), shape.getMaterialId());
            final int geometryIndex = scene.addMesh(shapeMesh);
            // Every mesh, including the edge meshes added below, is referenced from this single
            // root node.
            treeNode.meshIndices.addItem(geometryIndex);

			for (int j = 0; j < shape.getFaces().size(); j++)
			{
                ObjFace objFace = (ObjFace)shape.getFaces().get_Item(j);
                boolean invertVertexInFace = false;
                // The face is sized by its corner count, but its indices are added one by one in
                // the loop below.
                Face face = new Face(objFace.getIndices().size());
                GenericList<ObjVertex> verticesCollection=new GenericList<>();
                GenericList<Vector3> verticesPoligon=new GenericList<>();
                GenericList<Integer> normalPointers=new GenericList<>();
                GenericList<Vector3> faceNormals=new GenericList<>();

                try {
                    Iterator indexIterator = objFace.getIndices().iterator();
                    try {
                        while (indexIterator.hasNext()) {
                            ObjVertexTextureNormalIndex objVertexTextureNormalIndex = (ObjVertexTextureNormalIndex) indexIterator.next();

                            int vertexIndex = objVertexTextureNormalIndex.getVertexIndex();
                            // Each corner gets a fresh mesh vertex, numbered by the mesh's current
                            // vertex count, so corners are never shared. On an empty mesh a first
                            // triangle gets indices 0, 1, 2 and the next one 3, 4, 5, which keeps
                            // vertices, colours and normals aligned one to one.
                            face.indices.addItem(shapeMesh.vertices.size());
                            normalPointers.addItem(shapeMesh.vertices.size());
                            // The vertex index is used as a direct position in the vertex list,
                            // unlike the wrapped index in getFigures.
                            ObjVertex currentPoint = (ObjVertex) this.getObjImage().getObjRoot().getVertices().get_Item(vertexIndex);

                            Vector3 vertex = toVector(currentPoint).copy();

                            shapeMesh.vertices.addItem(vertex.copy());
                            verticesPoligon.addItem(vertex.copy());
                            if (hasNormals) {
                                // A normal index is usable only when it is below the normal count
                                // and not -1. A corner without one marks the whole face for a
                                // computed normal.
                                if (objVertexTextureNormalIndex.getNormalIndex() < this.getObjImage().getObjRoot().getNormals().size()
                                        && objVertexTextureNormalIndex.getNormalIndex() != -1) {
                                    verticesCollection.addItem(currentPoint);
                                    faceNormals
                                            .addItem(normalToVector(
                                                    (VertexNormal) this.getObjImage().getObjRoot().getNormals().get_Item(objVertexTextureNormalIndex.getNormalIndex()))
                                                            .copy());
                                }
                                else {
                                    invertVertexInFace = true;
                                    verticesCollection.addItem(currentPoint);
                                }
                            } else {
                                verticesCollection.addItem(currentPoint);
                            }

                            // A vertex that carries a colour keeps it, and any other vertex gets
                            // DEFAULT_VERTEX_COLOR, so exactly one colour is added per corner.
                            if ( TypeUtils.isInstanceOf(currentPoint, ObjVertexColor.class)) {
                                ObjVertexColor objVertexColor = (ObjVertexColor) currentPoint;
                                Color4 vertexColor = toColor(objVertexColor).copy();
                                shapeMesh.colors.addItem(vertexColor.copy());
                            } else {
                                Color4 defaultColor = ObjImage.DEFAULT_VERTEX_COLOR;
                                shapeMesh.colors.addItem(defaultColor.copy());
                            }
                        }
                    } finally {
                        // Iterators are disposed only when they implement Disposable, and the same
                        // pattern repeats in every loop of this class.
                        if (TypeUtils.canCastTo(indexIterator, Disposable.class)) {
                            ((Disposable) indexIterator).dispose();
                        }
                    }

                    // If any corner lacked a usable normal, the normals read so far are dropped.
                    // One normal is then computed from the corners in their given order and
                    // repeated for every corner, so the mesh still has one normal per vertex.
                    if (invertVertexInFace && hasNormals) {
                        Vector3 calculatedNormal = calculateNormal(verticesCollection).copy();
                        for (int d = 0; d < face.indices.size(); d++) {
                            shapeMesh.normals.addItem(calculatedNormal.copy());
                        }
                    }
                    else if (hasNormals) {
                        // Here every corner had a usable normal, so faceNormals holds exactly one
                        // entry per corner.
                        for (int d = 0; d < faceNormals.size(); d++) {
                            shapeMesh.normals.addItem(faceNormals.get_Item(d));
                        }
                    }

                    // Normal vector is calculated from all vertices
                    Face ColinearPoints = new Face();

                    // With no normals in the file, the corner order is reversed before computing,
                    // which flips the sign. For the square (0,0,0), (1,0,0), (1,1,0), (0,1,0) the
                    // given order yields (0,0,-1), but the reversed order yields (0,0,1). The
                    // computed normal in the branch above is not reversed.
                    if (!hasNormals) {
                        verticesCollection.reverse();
                        Vector3 calculatedNormal = calculateNormal(verticesCollection).copy();
                        for (int d = 0; d < face.indices.size(); d++) {
                            shapeMesh.normals.addItem(calculatedNormal.copy());
                        }
                    }

                    // The face is added only after all its vertices, colours and normals, so an
                    // exception thrown earlier leaves it out of the mesh.
                    shapeMesh.faces.add(face);

                    if (addEdges) {
                        // Each face gets its own edge mesh, named from the shape index plus "_"
                        // and given material id -1. It holds copies of that face's vertices and
                        // colours, renumbered from 0.
                        Mesh shapeMeshForEdge = new Mesh(
                                StringUtils.concat(new String[]{IntegerUtils.format(i), "_"}), -1);
                        for (int k = 0; k < face.indices.size(); k++) {
                            shapeMeshForEdge.vertices.addItem(shapeMesh.vertices.get_Item(face.indices.get_Item(k)).copy());
                            shapeMeshForEdge.colors.addItem(shapeMesh.colors.get_Item(face.indices.get_Item(k)).copy());
                            Face lineFace = new Face();
                            lineFace.indices.addItem(k);

                            // Edge k joins corner k to corner k+1, and the last edge wraps back to
                            // 0, so a triangle yields the edges (0,1), (1,2) and (2,0).
                            if (k + 1 < face.indices.size()) {
                                lineFace.indices.addItem(k + 1);
                            }
                            else {
                                // close edge....
                                lineFace.indices.addItem(0);
                            }
                            shapeMeshForEdge.faces.add(lineFace);
                        }

                        // The root node lists each shape's mesh index followed by one edge-mesh
                        // index per converted face of that shape.
                        final int edgeIndex = scene.addMesh(shapeMeshForEdge);
                        treeNode.meshIndices.addItem(edgeIndex);

                    }
                }
                catch(RuntimeException err) {
                        // a face that cannot be converted is skipped
                }
			}
		}

		return scene;
	}

	@Override
	protected boolean getBounds(final int sceneId, Point3D[] fromPoint,
			Point3D[] tillPoint) {

		// Rebuilds the scene and the render mode on every call, and this is what sets renderMode
		// for getFigures and getFigureGroup.
		this.prepareScene();

		if (this.renderMode == RenderMode3D.Wireframe)
		{
            // For Wireframe the extent comes from the image's own normalized bounds, not from the
            // scene. fromPoint gets (minX, minY), tillPoint gets (maxX, maxY), and the base
            // calculation is skipped.
            Bounds bound = this.getObjImage().calculateBounds();
			bound.normalize();

			float left = bound.getMinX();
			float right = bound.getMinY();
			float top = bound.getMaxX();
			float bottom = bound.getMaxY();

            fromPoint[0] = (new Point3D((float) left, (float) right));
            tillPoint[0] = (new Point3D((float) top, (float) bottom));

			return true;
		}

		// All other modes defer to the base bounds.
		return super.getBounds(sceneId, fromPoint, tillPoint);
	}

	@Override
	public Stream<Figure> getFigures(final int sceneId)
	{
		if (this.renderMode == RenderMode3D.Wireframe)
		{
            // The Wireframe path reads the transformation and draw settings from the rasterization
            // options, so those options must be set here.
            TransformationMatrix transf = this.getRasterizationOptions().getTransformation().getMatrix();
			if (transf == null)
			{
				transf = new TransformationMatrix();
			}

            // Lines are black unless the draw type is UseDrawColor. Each channel is then masked
            // with & 255, so a signed byte value of -1 becomes 255.
            Color color = Color.fromRgb(0, 0, 0);
			if (this.getRasterizationOptions().getDrawType() == CadDrawTypeMode.UseDrawColor)
			{
				color = Color.fromRgb(this.getRasterizationOptions().getDrawColor().getR() & 255, this.getRasterizationOptions().getDrawColor().getG() & 255, this.getRasterizationOptions().getDrawColor().getB() & 255);
			}

            List<Figure> lineFigures = new GenericList<Figure>();
			// Every visible shape contributes figures, in shape order, and shapes are filtered by
			// the same layer check as in createScene.
			Iterator shapeIterator = this.getObjImage().getObjRoot().getShapes().iterator();
			try
			{
				while (shapeIterator.hasNext())
				{
					ObjShape k = (ObjShape) shapeIterator.next();
					if (!this.isLayerVisible(k.getName()))
					{
						continue;
					}
	                ShapeFigure pic = new ShapeFigure();
	                pic.setPen(new Pen(color, 0.0F));
					// closure stays false here, so each face opens a new figure and point list and
					// is emitted as its own polyline.
					boolean closure = false;
					GenericList<Point3D> pointsCollection = new GenericList<Point3D>();
					Iterator faceIterator = k.getFaces().iterator();
					try
					{
						while (faceIterator.hasNext())
						{
							ObjFace objFace = (ObjFace) faceIterator.next();
							if (!closure)
							{
								pic = new ShapeFigure();
								pic.setPen(new Pen(color, 0.0F));

								pointsCollection = new GenericList<Point3D>();
							}
							Iterator indexIterator = objFace.getIndices().iterator();
							try
							{
								while (indexIterator.hasNext())
								{
									ObjVertexTextureNormalIndex objVertexTextureNormalIndex = (ObjVertexTextureNormalIndex) indexIterator.next();
			                        // The interrupt monitor, when present, is checked once per
			                        // corner.
			                        if (this.getInterruptMonitor() != null)
			                        {
			                            this.getInterruptMonitor().checkInterrupted();
			                        }

			                       // The vertex index is wrapped by the vertex count, so with 8
			                       // vertices index 9 reads vertex 1.
			                       int vertexIndex = objVertexTextureNormalIndex.getVertexIndex() % this.getObjImage().getObjRoot().getVertices().size();
									final ObjVertex currentPoint = (ObjVertex)this.getObjImage().getObjRoot().getVertices().get_Item(vertexIndex);

			                       // w = 1 lets the translation part of the matrix apply to the
			                       // point.
			                       Vector4 dest_point=new Vector4(currentPoint.getX(),currentPoint.getY(),currentPoint.getZ(),1);

			                        dest_point.transform(transf);
									boolean addPoint = true;
									// The transformed X, Y and Z are kept as they are, and this
									// method applies no further projection.
									Point3D p = new Point3D(dest_point.getX(), dest_point.getY(), dest_point.getZ());
									if (closure)
									{
										Iterator<Point3D> pointIterator = pointsCollection.iterator();
										try
										{
											while (pointIterator.hasNext())
											{
				                                if (pointIterator.next().equals(p))
												{
													addPoint = false;
													break;
												}
											}
										}
										finally
										{
											if (TypeUtils.canCastTo(pointIterator, Disposable.class))
											{
												((Disposable) pointIterator).dispose();
											}
										}
									}

									if (addPoint)
									{
										pointsCollection.addItem(p);
									}
								}
							}
							finally
							{
								if (TypeUtils.canCastTo(indexIterator, Disposable.class))
								{
									((Disposable) indexIterator).dispose();
								}
							}
							if (!closure)
							{
		                       // Each face becomes a separate figure holding one polyline of its
		                       // transformed corners.
		                       pic.addShape(ShapeFactory.createPolyline(pointsCollection.toArray(new Point3D[0]), true));

		                        lineFigures.add(pic);
							}
						}
					}
					finally
					{
						if (TypeUtils.canCastTo(faceIterator, Disposable.class))
						{
							((Disposable) faceIterator).dispose();
						}
					}
					if (closure)
					{
	                    pic.addShape(ShapeFactory.createPolyline(pointsCollection.toArray(new Point3D[0]), false));
	                    lineFigures.add(pic);
					}
				}
			}
			finally
			{
				if (TypeUtils.canCastTo(shapeIterator, Disposable.class))
				{
					((Disposable) shapeIterator).dispose();
				}
			}

			// The figures are collected eagerly into a list before streaming, so all the
			// transforming and interrupt checks happen inside this call.
			return lineFigures.stream();
		}
		// Outside Wireframe, only the first figure of the base figure group is returned. This
		// calls the base getFigureGroup directly, not the override below.
		return Stream.of(super.getFigureGroup(sceneId).getFigure(0));
	}

    @Override
	protected FigureGroup getFigureGroup(final int sceneId)
	{
		if (this.renderMode == RenderMode3D.Wireframe)
		{
            // In Wireframe the group holds exactly the figures from getFigures, in the same order.
            FigureGroup scenePic = new FigureGroup();
            Iterator<Figure> it=this.getFigures(sceneId).iterator();

            try {
                while (it.hasNext()) {
                    Figure p = it.next();
                    scenePic.addFigure(p);
                }

            }
            finally {
                if  (TypeUtils.canCastTo(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }

			return scenePic;
		}
		// Other modes use the base group, cast to FigureGroup.
		return (FigureGroup)super.getFigureGroup(sceneId);
	}

	// Face normal from all vertices (Newell's method), normalized to unit length
	private static Vector3 calculateNormal( GenericList<ObjVertex> vertices)
	{
		Point3D normal = new Point3D();
		ObjVertex vNext = null;
		for (int i = 0; i < vertices.size(); i++)
		{
			// The last vertex pairs with the first, which closes the polygon.
			if (i == vertices.size() - 1)
			{
				vNext = (ObjVertex)vertices.get_Item(0);
			}
			else
			{
                vNext = (ObjVertex)vertices.get_Item(i + 1);
			}

            normal.setX(normal.getX() + (vertices.get_Item(i).getZ() + vNext.getZ()) * (vNext.getY() - vertices.get_Item(i).getY()));
            normal.setY(normal.getY() + (vertices.get_Item(i).getX() + vNext.getX()) * (vNext.getZ() - vertices.get_Item(i).getZ()));
            normal.setZ(normal.getZ() + (vertices.get_Item(i).getY() + vNext.getY()) * (vNext.getX() - vertices.get_Item(i).getX()));
		}
        // A face with collinear corners or fewer than three corners sums to a zero vector, so len
        // is 0 and every component becomes NaN.
        double len = MathUtils.sqrt(normal.getX() * normal.getX() + normal.getY() * normal.getY() + normal.getZ() * normal.getZ());
		return new Vector3((float) (normal.getX() / len), (float) (normal.getY() / len),(float)( normal.getZ() / len));
	}

	private static Vector3 toVector(ObjVertex vec)
	{
		 return new Vector3(vec.getX(), vec.getY(), vec.getZ());
	}

	private static Color4 toColor(ObjVertexColor vec)
	{
         // Alpha is fixed at 255, while R, G and B are passed through unchanged.
         return new Color4(vec.getR(), vec.getG(), vec.getB(), (float)255);
	}

	private static Vector3 normalToVector(VertexNormal vec)
	{
		 return new Vector3(vec.getX(), vec.getY(), vec.getZ());
	}

	private static Vector3 valuesToVector(Obj3Values vec)
	{
		 return new Vector3((float)vec.getVal1(), (float)vec.getVal2(), (float)vec.getVal3());
	}

    private static Material toMaterial(ObjMaterial material)
	{
		// illumination model 0: diffuse colour only, no specular or emissive part
		if (material.getIlluminationModel() == 0)
		{
			// The diffuse colour fills both of the first two colour slots, while specular and
			// emissive are default Vector3 values.
			return new Material(material.getName(),
                    valuesToVector( material.getDiffuse()).copy(),
                    valuesToVector( material.getDiffuse()).copy(), new Vector3(),
                    new Vector3(), (float)material.getSpecularExponent());
		}
		else
		{
			// Any other illumination model copies the ambient, diffuse, specular and emissive
			// colours as given. The specular exponent is narrowed to float in both branches.
			return new Material(material.getName(), valuesToVector( material.getAmbient()).copy(),valuesToVector( material.getDiffuse()).copy(),
                    valuesToVector( material.getSpecular()).copy(), valuesToVector( material.getEmissive()).copy(), (float)material.getSpecularExponent());
		}
	}

	// Without a layer filter every layer is visible
	private boolean isLayerVisible(String itemName)
	{
        if (this.getRasterizationOptions() == null || this.getRasterizationOptions().getLayers() == null ||
                this.getRasterizationOptions().getLayers().size() == 0)
		{
			return true;
		}

        for (String layerName : this.getRasterizationOptions().getLayers())
		{
			// Otherwise a shape is shown only if some layer name matches its name under
			// StringUtils.areEqual with mode 3.
			if (StringUtils.areEqual(layerName, itemName, (short) 3))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isNodeVisible(String nodeName)
	{
		// Node names are never filtered, and only shapes are checked against the layer list.
		return true;
	}
}
