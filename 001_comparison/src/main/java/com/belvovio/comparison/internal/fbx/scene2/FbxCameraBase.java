/*
 * Camera-named FbxObjectBase subclass that adds no fields or methods.
 */
package com.belvovio.comparison.internal.fbx.scene2;

class FbxCameraBase extends FbxObjectBase {

}
