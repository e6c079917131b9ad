/*
 * Converts both ways between a preset geometry's named transition preset and a transition node's
 * numeric type and effect direction. applyPreset looks the name up in a fixed list of twelve names
 * and sets types 44 to 55 in list order. extractPreset maps those types back to the same names, so
 * a round trip keeps both the name and the flip.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.PresetGeometry;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.StringHelper;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.NameIndex;

class PresetTransitionMapper {
    /**
     * List order matters: a name's index selects its switch case, so inserting or reordering names
     * shifts every type mapping.
     */
    private static final NameIndex presetNames = new NameIndex("fallOver", "drape",
            "curtains", "wind", "prestige", "fracture", "crush", "peelOff", "pageCurlDouble",
            "pageCurlSingle", "airplane", "origami");

    
    /**
     * A null preset leaves the node unchanged. For directional presets, flipX becomes direction 1,
     * except for wind, airplane and origami, where flipX gives 0. Curtains, prestige, fracture and
     * crush set only the type and leave the effect alone.
     */
    public static void applyPreset(TransitionNode subject, PresetGeometry preset) {
        if (preset == null) {
            return;
        }

        switch (presetNames.indexOf(preset.getPreset())) {
            case 0:
                subject.setType(44);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 1 : 0);
                break;
            case 1:
                subject.setType(45);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 1 : 0);
                break;
            case 2:
                subject.setType(46);
                break;
            case 3:
                subject.setType(47);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 0 : 1);
                break;
            case 4:
                subject.setType(48);
                break;
            case 5:
                subject.setType(49);
                break;
            case 6:
                subject.setType(50);
                break;
            case 7:
                subject.setType(51);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 1 : 0);
                break;
            case 8:
                subject.setType(52);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 1 : 0);
                break;
            case 9:
                subject.setType(53);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 1 : 0);
                break;
            case 10:
                subject.setType(54);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 0 : 1);
                break;
            case 11:
                subject.setType(55);
                ((PresetEffect) subject.getEffect()).setDirection(preset.isFlipX() ? 0 : 1);
                break;
            // Any index outside 0 to 11 throws ArgumentValueException naming the preset.
            default:
                throw new ArgumentValueException(StringHelper.concat(
                        "Unknown preset \"", preset.getPreset(), "\""));
        }
    }

    
    /**
     * Reverse of applyPreset, and the preset must be non-null. Types without a direction set only
     * the name and keep the preset's current flipX value.
     */
    public static void extractPreset(TransitionNode subject, PresetGeometry preset) {
        switch (subject.getType()) {
            case 44:
                preset.setPreset("fallOver");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 1);
                break;
            case 45:
                preset.setPreset("drape");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 1);
                break;
            case 46:
                preset.setPreset("curtains");
                break;
            case 47:
                preset.setPreset("wind");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 0);
                break;
            case 48:
                preset.setPreset("prestige");
                break;
            case 49:
                preset.setPreset("fracture");
                break;
            case 50:
                preset.setPreset("crush");
                break;
            case 51:
                preset.setPreset("peelOff");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 1);
                break;
            case 52:
                preset.setPreset("pageCurlDouble");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 1);
                break;
            case 53:
                preset.setPreset("pageCurlSingle");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 1);
                break;
            case 54:
                preset.setPreset("airplane");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 0);
                break;
            case 55:
                preset.setPreset("origami");
                preset.setFlipX(((PresetEffect) subject.getEffect()).getDirection() == 0);
                break;
            // Types outside 44 to 55 throw ArgumentValueException.
            default:
                throw new ArgumentValueException(StringHelper.concat(
                        "Unknown preset transition type \"", preset.getPreset(), "\""));
        }
    }
}
