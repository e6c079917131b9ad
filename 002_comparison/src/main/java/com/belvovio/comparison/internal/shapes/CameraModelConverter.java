/*
 * Copies camera preset, zoom, field of view and rotation between a scene and a View3D in either
 * direction: apply writes the model into the scene, and capture writes the scene into the model.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Copies camera settings between a scene and a View3D model.
 */
class CameraModelConverter
{
	public static void applyCameraModel(Scene3D scene, com.belvovio.comparison.internal.spreadsheet.model.View3D view3D)
	{
		if (view3D == null)
			return;

		scene.setCameraType(view3D.getPreset());
		scene.setZoom(view3D.getZoom());
		scene.setFieldOfViewAngle(view3D.getFov());

		if (view3D.getRotation() != null)
			scene.setRotation(view3D.getRotation().getLatitude(), view3D.getRotation().getLongitude(), view3D.getRotation().getRevolution());
	}

	public static void captureCameraModel(Scene3D scene, com.belvovio.comparison.internal.spreadsheet.model.View3D view3D)
	{
		// A camera type of -1 leaves the model wholly untouched, so no partial settings are
		// written.
		if (scene.getCameraType() == -1)
			return;

		view3D.setPreset(scene.getCameraType());
		view3D.setZoom(scene.getZoom());
		view3D.setFov(scene.getFieldOfViewAngle());

		float[] af = scene.getRotation();

		if (af != null)
		{
			com.belvovio.comparison.internal.spreadsheet.model.GeoLocation geoLoc = view3D.getRotationFactory().getGeoLocation();

			// Indexes 0, 1 and 2 follow the latitude, longitude, revolution order that
			// applyCameraModel passes to setRotation.
			geoLoc.setLatitude(af[0]);
			geoLoc.setLongitude(af[1]);
			geoLoc.setRevolution(af[2]);
		}
	}
}
