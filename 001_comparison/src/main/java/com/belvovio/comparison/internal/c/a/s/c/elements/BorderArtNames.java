/*
 * Keeps one fixed table of border-art style names and converts between a name and its index in
 * that table. Unknown names fall back to index 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BorderArtNames {

    /**
     * This one shared table is the lookup source for both indexOf and name. The order of the names
     * in the array is the only sequence the table is given.
     */
    static private final EnumValues borderArtNames = new EnumValues(1,
            new String[] { "nil", "none", "single", "thick", "double", "dotted", "dashed", "dotDash",
                    "dotDotDash", "triple", "thinThickSmallGap", "thickThinSmallGap", "thinThickThinSmallGap",
                    "thinThickMediumGap", "thickThinMediumGap", "thinThickThinMediumGap", "thinThickLargeGap",
                    "thickThinLargeGap", "thinThickThinLargeGap", "wave", "doubleWave", "dashSmallGap",
                    "dashDotStroked", "threeDEmboss", "threeDEngrave", "outset", "inset", "apples", "archedScallops",
                    "babyPacifier", "babyRattle", "balloons3Colors", "balloonsHotAir", "basicBlackDashes",
                    "basicBlackDots", "basicBlackSquares", "basicThinLines", "basicWhiteDashes", "basicWhiteDots",
                    "basicWhiteSquares", "basicWideInline", "basicWideMidline", "basicWideOutline", "bats", "birds",
                    "birdsFlight", "cabins", "cakeSlice", "candyCorn", "celticKnotwork", "certificateBanner",
                    "chainLink", "champagneBottle", "checkedBarBlack", "checkedBarColor", "checkered", "christmasTree",
                    "circlesLines", "circlesRectangles", "classicalWave", "clocks", "compass", "confetti",
                    "confettiGrays", "confettiOutline", "confettiStreamers", "confettiWhite", "cornerTriangles",
                    "couponCutoutDashes", "couponCutoutDots", "crazyMaze", "creaturesButterfly", "creaturesFish",
                    "creaturesInsects", "creaturesLadyBug", "crossStitch", "cup", "decoArch", "decoArchColor",
                    "decoBlocks", "diamondsGray", "doubleD", "doubleDiamonds", "earth1", "earth2", "eclipsingSquares1",
                    "eclipsingSquares2", "eggsBlack", "fans", "film", "firecrackers", "flowersBlockPrint",
                    "flowersDaisies", "flowersModern1", "flowersModern2", "flowersPansy", "flowersRedRose",
                    "flowersRoses", "flowersTeacup", "flowersTiny", "gems", "gingerbreadMan", "gradient", "handmade1",
                    "handmade2", "heartBalloon", "heartGray", "hearts", "heebieJeebies", "holly", "houseFunky",
                    "hypnotic", "iceCreamCones", "lightBulb", "lightning1", "lightning2", "mapPins", "mapleLeaf",
                    "mapleMuffins", "marquee", "marqueeToothed", "moons", "mosaic", "musicNotes", "northwest", "ovals",
                    "packages", "palmsBlack", "palmsColor", "paperClips", "papyrus", "partyFavor", "partyGlass",
                    "pencils", "people", "peopleWaving", "peopleHats", "poinsettias", "postageStamp", "pumpkin1",
                    "pushPinNote2", "pushPinNote1", "pyramids", "pyramidsAbove", "quadrants", "rings", "safari",
                    "sawtooth", "sawtoothGray", "scaredCat", "seattle", "shadowedSquares", "sharksTeeth",
                    "shorebirdTracks", "skyrocket", "snowflakeFancy", "snowflakes", "sombrero", "southwest", "stars",
                    "starsTop", "stars3d", "starsBlack", "starsShadowed", "sun", "swirligig", "tornPaper",
                    "tornPaperBlack", "trees", "triangleParty", "triangles", "tribal1", "tribal2", "tribal3", "tribal4",
                    "tribal5", "tribal6", "twistedLines1", "twistedLines2", "vine", "waveline", "weavingAngles",
                    "weavingBraid", "weavingRibbon", "weavingStrips", "whiteFlowers", "woodwork", "xIllusions",
                    "zanyTriangles", "zigZag", "zigZagStitch" });

    /**
     * Tests contains before indexOf, so any name the table lacks maps to 0. Callers therefore get
     * 0 for an unknown name instead of whatever indexOf would report for a miss.
     */
    static public int indexOf(String value) {
        return borderArtNames.contains(value) ? borderArtNames.indexOf(value) : 0;
    }

    /**
     * Does the reverse of indexOf by passing the index straight to the table's getName. This
     * method does no range check of its own, so an index outside the table is handled entirely by
     * getName.
     */
    static public String name(int value) {
        return borderArtNames.getName(value);
    }
}
