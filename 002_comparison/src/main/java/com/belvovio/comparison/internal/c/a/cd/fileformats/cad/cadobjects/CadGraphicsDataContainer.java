package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.cadparameters.CadBinaryParameter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.model.DefinedObjects;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.graphics.GraphicsDataParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.graphics.GraphicsEntity;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.parameters.ParameterFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.List;

/**
 * Contains graphical presentation for entities
 */
public class CadGraphicsDataContainer extends CadBaseEntity
{

	/**
	 * Entity’s data size 
	 */
	private CadIntParameter dataSize = (CadIntParameter) ParameterFactory.create(90, this, "GraphicsDataContainer");
	/**
	 * Object count defined in graphics section 
	 */
	private CadIntParameter objectCount = (CadIntParameter) ParameterFactory.create(91, this, "GraphicsDataContainer");

	/**
	 * Gets or sets data defined in graphics section 
	 */
	public CadBinaryParameter data;
	
	/**
	 * Initializes a new instance of the <see cref="CadGraphicsDataContainer"/> class.
	 */
	public CadGraphicsDataContainer()
	{
		super();

		// Group code 310 starts with an empty array, so a new container hands the parser an empty
		// buffer rather than null.
		data = new CadBinaryParameter(310, 1);
		data.setData(new byte[] {});
		
		this.setEntityType(59);
	}

	/**
	 * Parses data and returns the list of entities ready for rendering
	 */
	public final List<GraphicsEntity> parseEntities(DefinedObjects dxfDefinedObjects)
	{
		// Parses the current bytes on every call. Nothing is cached, so each call builds a new
		// list from data.
		GraphicsDataParser parser = new GraphicsDataParser(data.getData(), dxfDefinedObjects);
		return parser.parse();
	}
}
