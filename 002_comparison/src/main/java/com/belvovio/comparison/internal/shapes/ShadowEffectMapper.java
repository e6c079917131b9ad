/*
 * Copies shadow direction, distance, color and preset between a PresetShadowFormat and ShadowData,
 * one method for each direction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.ShadowData;

class ShadowEffectMapper {
    /**
     * Fills shadowEffect from shadowMetadata; a null shadowMetadata leaves shadowEffect unchanged.
     */
    public static void loadFrom(PresetShadowFormat shadowEffect, ShadowData shadowMetadata) {
        if (shadowMetadata != null) {
            shadowEffect.setDirection(shadowMetadata.getDirection());
            shadowEffect.setDistance(shadowMetadata.getDistance());
            ColorMapper.mapColor(shadowEffect.getShadowColorFormat(), shadowMetadata.getColor());
            shadowEffect.setPreset(shadowMetadata.getPreset());
        }
    }

    /**
     * Runs opposite to loadFrom: it writes shadowEffect's values into the holder's ShadowData, and
     * does nothing when shadowEffect is null.
     */
    public static void loadFromHolder(PresetShadowFormat shadowEffect, ShadowData.Holder holder) {
        if (shadowEffect != null) {
            ShadowData grShadowData = holder.getShadowData();
            grShadowData.setDirection(shadowEffect.getDirection());
            grShadowData.setDistance(shadowEffect.getDistance());
            ColorMapper.mapColor(shadowEffect.getShadowColorFormat(), grShadowData.getEditableColor());
            grShadowData.setPreset(shadowEffect.getPreset());
        }
    }
}
