/*
 * SceneObject subtype that adds no fields or methods.
 */
package com.belvovio.comparison.internal.fbx.scene2;

class BlendShapeChannel extends SceneObject {

}
