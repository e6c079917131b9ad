/*
 * Abstract FbxObject base that adds no fields or methods.
 */
package com.belvovio.comparison.internal.fbx.scene2;

abstract class SceneObject extends FbxObject {

}
