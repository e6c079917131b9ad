/*
 * Converts between a preset-geometry name with an X-inversion flag and a transition item's numeric
 * type plus direction. applyPreset maps the name's position in a fixed list to types 44–55. For
 * eight of the twelve presets it also turns invertX into a direction on the item's
 * DirectionalTransition target. readPreset performs the reverse mapping, and because both methods
 * use the same order and flag sense, a round trip keeps the name and the flag.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.PresetGeometry4;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.system.array.StringUtil;

class TransitionPresets {
    /**
     * Order matters: the index found here plus 44 is the transition type. For example, "wind" at
     * index 3 becomes 47, and readPreset hard-codes the same pairs.
     */
    private static final NameIndex names = new NameIndex("fallOver", "drape", "curtains", "wind", "prestige", "fracture", "crush", "peelOff", "pageCurlDouble", "pageCurlSingle", "airplane", "origami");

    public static void applyPreset(ConfigurableItem destItem, PresetGeometry4 geom) {
        // A null geometry leaves the item unchanged; destItem must be non-null.
        if (geom == null) {
            return;
        }

        switch (names.indexOf(geom.getPreset())) {
            case 0:
                destItem.setType(44);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 1 : 0);
                break;
            case 1:
                destItem.setType(45);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 1 : 0);
                break;
            case 2:
                // Curtains, prestige, fracture and crush set only the type, so no direction is
                // carried.
                destItem.setType(46);
                break;
            case 3:
                destItem.setType(47);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 0 : 1);
                break;
            case 4:
                destItem.setType(48);
                break;
            case 5:
                destItem.setType(49);
                break;
            case 6:
                destItem.setType(50);
                break;
            case 7:
                destItem.setType(51);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 1 : 0);
                break;
            case 8:
                destItem.setType(52);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 1 : 0);
                break;
            case 9:
                destItem.setType(53);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 1 : 0);
                break;
            case 10:
                destItem.setType(54);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 0 : 1);
                break;
            case 11:
                destItem.setType(55);
                ((DirectionalTransition) destItem.getTarget()).setDirection(geom.isInvertX() ? 0 : 1);
                break;
            default:
                // Any name whose index is outside 0–11 reaches this branch and throws, naming the
                // preset.
                throw new ArgumentException3(StringUtil.concat("Unknown preset \"", geom.getPreset(), "\""));
        }
    }

    public static void readPreset(ConfigurableItem effectStart, PresetGeometry4 geom) {
        // Inverse of applyPreset: a type from 44 to 55 selects the name, and for directional
        // presets invertX is rebuilt from the target's direction. Any other type throws.
        switch (effectStart.getType()) {
            case 44:
                geom.setPreset("fallOver");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 1);
                break;
            case 45:
                geom.setPreset("drape");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 1);
                break;
            case 46:
                geom.setPreset("curtains");
                // Non-directional presets leave the geometry's existing invertX as it was.
                break;
            case 47:
                geom.setPreset("wind");
                // Compares against 0 to match the reversed sense applyPreset uses for wind.
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 0);
                break;
            case 48:
                geom.setPreset("prestige");
                break;
            case 49:
                geom.setPreset("fracture");
                break;
            case 50:
                geom.setPreset("crush");
                break;
            case 51:
                geom.setPreset("peelOff");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 1);
                break;
            case 52:
                geom.setPreset("pageCurlDouble");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 1);
                break;
            case 53:
                geom.setPreset("pageCurlSingle");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 1);
                break;
            case 54:
                geom.setPreset("airplane");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 0);
                break;
            case 55:
                geom.setPreset("origami");
                geom.setInvertX(((DirectionalTransition) effectStart.getTarget()).getDirection() == 0);
                break;
            default:
                throw new ArgumentException3(StringUtil.concat("Unknown preset transition type \"", geom.getPreset(), "\""));
        }
    }
}
