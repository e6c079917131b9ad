/*
 * Copies light rig settings between ILightRig and a LightRigEffect model. readLightRig fills the
 * rig from the effect, and writeLightRig fills the effect from the rig.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.GeoLocation;
import com.belvovio.comparison.internal.spreadsheet.model.LightRigEffect;

class LightRigConverter
{
    /**
     * A null effect leaves the rig unchanged. Rotation is set only when the effect has one, so
     * otherwise the rig keeps its current rotation.
     */
    public static void readLightRig(final ILightRig tripleLight, final LightRigEffect lightRigEffect) {
        if (lightRigEffect == null) {
            return;
        }
        tripleLight.setDirection(lightRigEffect.getDirection());
        tripleLight.setLightType(lightRigEffect.getRig());
        if (lightRigEffect.getRotation() != null) {
            tripleLight.setRotation(lightRigEffect.getRotation().getLatitude(), lightRigEffect.getRotation().getLongitude(), lightRigEffect.getRotation().getRevolution());
        }
    }
    
    public static void writeLightRig(final ILightRig target, final LightRigEffect destination) {
        // A rig whose light type is unset (-1) writes nothing, leaving the effect as it was.
        if (target.getLightType() == -1) {
            return;
        }
        // An unset direction of -1 is written as 1.
        destination.setDirection((target.getDirection() == -1) ? 1 : target.getDirection());
        destination.setRig((target.getLightType() == -1) ? 26 : target.getLightType());
        final float[] rotations = target.getRotation();
        // A rotation element is created only if at least one angle is nonzero. For example, {0, 0,
        // 0} writes none, while {0, 0, 90} writes all three values.
        if (rotations[0] != 0.0f || rotations[1] != 0.0f || rotations[2] != 0.0f) {
            final GeoLocation location = destination.getRotationFactory().create();
            location.setLatitude(rotations[0]);
            location.setLongitude(rotations[1]);
            location.setRevolution(rotations[2]);
        }
    }
}
