/*
 * SceneObject subtype with no members of its own.
 */
package com.belvovio.comparison.internal.fbx.scene2;

class Model extends SceneObject {

}
