/*
 * Copies 3D settings between a ThreeDFormat and the spreadsheet model's shape-3D, scene and
 * flat-text elements. applyToModel reads each element that is present into the format.
 * extractFromModel asks a factory for an element only when the format holds something that element
 * would carry.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.FlatText;
import com.belvovio.comparison.internal.spreadsheet.model.Scene3D2;
import com.belvovio.comparison.internal.spreadsheet.model.Sp3D;

class ThreeDShapeConverter
{
	public static void applyToModel(ThreeDFormat format, Scene3D2 scene, Sp3D sp3d, FlatText flatText)
	{
		VersionedObject s=((Shape3DFormat)format).getExtraBevel();
		if(sp3d != null)
		{
			format.setContourWidth(sp3d.getContourWidth());
			format.setExtrusionHeight(sp3d.getExtrusionHeight());
			format.setDepth(sp3d.getDepth());
			format.setMaterial(sp3d.getMaterial());
			BevelConverter.read(format.getTopBevel(), sp3d.getTopBevel());
			BevelConverter.read(format.getBottomBevel(), sp3d.getBottomBevel());
			ColorMapper.read(format.getTopFill(), sp3d.getTopFill());
			ColorMapper.read(format.getBottomFill(), sp3d.getBottomFill());
		}
		if(scene != null)
		{
			CameraModelConverter.applyCameraModel(format.getCamera(), scene.getCamera());
			LightRigConverter.readLightRig(format.getLightRig(), scene.getLightRig());
			TransformModelConverter.read(s.getTransform(),scene.getTransform());
		}
		// Hidden is reset first, so a format reused from an earlier call does not stay hidden when
		// flatText is null.
		s.setHidden(false);
		if(flatText != null)
		{
			s.setHidden(true);
			s.setOpacity((float)flatText.getOpacity());
		}
	}

	public static void extractFromModel(ThreeDFormat format, Scene3D2.Scene3DFactory sceneFactory, Sp3D.Sp3DFactory sp3dFactory, FlatText.FlatTextFactory flatTextFactory)
	{
		if(format == null)
			return;
		VersionedObject s=((Shape3DFormat)format).getExtraBevel();
		// A scene is created only when the camera or light type is set, that is, not -1.
		if(((Shape3DFormat)format).getCameraType2()!=-1 || ((Shape3DFormat)format).getLightType2() != -1)
		{
			Scene3D2 scene=sceneFactory.create();
			CameraModelConverter.captureCameraModel(format.getCamera(),scene.getCamera());
			LightRigConverter.writeLightRig(format.getLightRig(),scene.getLightRig());
			TransformModelConverter.write(s.getTransform(),scene.getTransformModel());
		}
		// && binds tighter than ||, so material triggers the element only when it is neither -1
		// nor 14; otherwise a nonzero contour width or extrusion height, or either bevel type,
		// triggers it alone.
		if(format.getMaterial()!=-1 && format.getMaterial() != 14 || format.getContourWidth()!= 0 || format.getExtrusionHeight() != 0 || ((Shape3DFormat)format).getTopBevelType()!=-1 || ((Shape3DFormat)format).getBottomBevelType() != -1)
		{
			Sp3D sp3d=sp3dFactory.create();
			sp3d.setContourWidth(format.getContourWidth());
			sp3d.setExtrusionHeight(format.getExtrusionHeight());
			sp3d.setDepth(format.getDepth());
			// Material -1 is written as 14, which the condition above already treats as default.
			sp3d.setMaterial(format.getMaterial()==-1?14:format.getMaterial());
			BevelConverter.write(format.getTopBevel(), sp3d.newTopBevel());
			BevelConverter.write(format.getBottomBevel(), sp3d.newBottomBevel());
			ColorMapper.write(format.getBottomFill(), sp3d.newBottomFill());
			ColorMapper.write(format.getTopFill(), sp3d.newTopFill());
		}
		if(s.isHidden())
		{
			FlatText flatText=flatTextFactory.create();
			flatText.setOpacity(s.getOpacity());
		}
	}

	static boolean needsThreeD(ThreeDFormat format, boolean writeFlag)
	{
		Shape3DFormat shape3D=(Shape3DFormat)format;
		// True when the shape has custom 3D settings or its extra object is hidden, the same
		// hidden state that makes extractFromModel create a flat-text element.
		return shape3D.hasCustomSettings(writeFlag) || shape3D.getExtraBevel().isHidden();
	}

}
