/*
 * Maps element type names to node factories. find searches a fixed registry of shared instances,
 * and each concrete type supplies its name and a buildNodes that turns one element into a list of
 * SceneNodes.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;
import com.belvovio.comparison.internal.imaging.core.cad.formats.system.StringExtensions;

abstract class SceneNodeType {
	/**
	 * Twelve shared instances with distinct names; find returns the first match in this order.
	 */
	private static SceneNodeType[] knownTypes = new SceneNodeType[] { new PresentationsType(), new NodesType(),
			new PresentationType(), new ViewsType(), new ViewType(), new NodeType(), new ModelViewNodeType(),
			new ModelSceneType(), new CameraType(), new DisplayModeType(), new InstanceAttributesType(),
			new InstanceVisibilityType() };

	abstract String getName();

	// Looks up the type whose name matches typeCode; the match is returned through instance[0].
	static boolean find(String typeCode, SceneNodeType[] instance) {
		// The slot is cleared first, so a miss leaves null instead of whatever the caller put
		// there.
		instance[0] = null;
		for (SceneNodeType it : knownTypes) {
			if (StringExtensions.areEqual(it.getName(), typeCode)) {
				instance[0] = it;
				return true;
			}
		}
		return false;
	}

	abstract CadCollection<SceneNode> buildNodes(CadNode node);

}
