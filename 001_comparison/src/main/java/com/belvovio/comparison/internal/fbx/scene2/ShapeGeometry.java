/*
 * SceneObject subtype that declares no fields or methods.
 */
package com.belvovio.comparison.internal.fbx.scene2;

class ShapeGeometry extends SceneObject {

}
