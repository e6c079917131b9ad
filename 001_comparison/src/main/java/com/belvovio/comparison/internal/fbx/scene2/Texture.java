/*
 * FbxObject subtype with no members; Material2 stores these for layered textures.
 */
package com.belvovio.comparison.internal.fbx.scene2;

class Texture extends FbxObject {

}
