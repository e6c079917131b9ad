package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.modules.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.MaterialColorResolver;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.core.modules.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.core.modules.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.SurfacesHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surfaces;

/**
 The element importer.
 */
public abstract class ElementImporter
{
	/** 
	 Imports typology elements to shape group.
	 
	 @param element The element.
	 @param resultGroup The resulting group.
	 @param context The export context.
	 @param model The model.
	*/
	public abstract void importWires(ElementNode element, ShapeGroup resultGroup, ColladaExportContext context, Collada model);

	/** 
	 Resolves element endpoints.
	 
	 @param element The element.
	 @param model The model.
	 @param start The starting point.
	 @param end The end point.
	 @return True if the endpoints are resolved.
	*/
	public abstract boolean resolveEndpoints(ElementNode element, Collada model, Vector3D[] start, Vector3D[] end);

	/** 
	 Resolves the polygon color and returns the content if it is supported.
	 
	 @param context The context.
	 @param element The element.
	 @param source The source.
	 @param model The collada model.
	 @return The color.
	*/
	protected final Color2 resolveColor(ColladaExportContext context, ElementNode element, String source, Collada model)
	{
		// Check the draw color first
		if (context != null)
		{
			synchronized (context)
			{
				if (context.getDrawOptions() != null && context.getDrawOptions().getMode() == CadDrawTypeMode.UseDrawColor)
				{
					return context.getDrawColor();
				}
			}
		}

		// Retrieving the bind material
		BindMaterialHolder material = TypeUtils.getAs(element, BindMaterialHolder.class);

		if (material == null)
		{
			return Color2.DEFAULT;
		}

		// Find out the color
		if (material.getBindMaterial() != null && !StringUtils.isNullOrEmpty(source))
		{
			Color2 resolved = MaterialColorResolver.resolveColor(material.getBindMaterial(), source, model);

			if (resolved != null)
			{
				return resolved;
			}
			else
			{
				return Color2.DEFAULT;
			}
		}

		return Color2.DEFAULT;
	}

	/** 
	 Returns the transformation
	 
	 @param element The element.
	 @return The transformation.
	*/
	protected final Transform2 getTransform(ElementNode element)
	{
		ReferenceHolder reference = TypeUtils.getAs(element, ReferenceHolder.class);

		if (reference == null)
		{
			return null;
		}

		return reference.getReference();
	}

	/** 
	 Returns the bind material
	 
	 @param element The element.
	 @return The bind material.
	*/
	protected final BindMaterial getBindMaterial(ElementNode element)
	{
		BindMaterialHolder material = TypeUtils.getAs(element, BindMaterialHolder.class);

		if (material == null)
		{
			return null;
		}

		return material.getBindMaterial();
	}

	/** 
	 Returns the curves.
	 
	 @param element The element.
	 @return The curves.
	*/
	protected final Curves getCurves(ElementNode element)
	{
		CurvesHolder curve = TypeUtils.getAs(element, CurvesHolder.class);

		if (curve == null)
		{
			return null;
		}

		return curve.getCurves();
	}

	/** 
	 Returns the surfaces.
	 
	 @param element The element.
	 @return The surfaces.
	*/
	protected final Surfaces getSurfaces(ElementNode element)
	{
		SurfacesHolder surface = TypeUtils.getAs(element, SurfacesHolder.class);

		if (surface == null)
		{
			return null;
		}

		return surface.getSurfaces();
	}
}
