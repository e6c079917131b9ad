/*
 * Registers the predefined SmartArt layout names with ConstantEnumBase as 136 constants numbered 0
 * through 135 with no gaps, using Integer as the underlying type. The class holds no instances;
 * its static initializer registers the names once when the class is initialized. Values 0 through
 * 133 follow the names in case-sensitive character order, and the last two entries sit outside
 * that order.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents the predefined layout type.
 */
public final class SmartArtLayoutType extends ConstantEnumBase
{
    /**
     * Private, so nothing outside the class can create an instance and the type is used only
     * through its registered constants.
     */
    private SmartArtLayoutType()
    {
    };

    /**
     * Executed once at class initialization; nothing is registered before the class is first
     * initialized.
     */
    static
    {
        // The descriptor pairs this class with Integer; its anonymous subclass adds each name and
        // value in an instance initializer, passing values as long literals.
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SmartArtLayoutType.class, Integer.class)
        {
            {
                // The order compares characters by code, so AccentProcess at 0 comes before
                // AccentedPicture at 1 because uppercase P sorts before lowercase e; the same rule
                // puts TitlePictureLineup at 115 ahead of TitledMatrix at 116.
                this.addConstant("AccentProcess", 0L);
                this.addConstant("AccentedPicture", 1L);
                this.addConstant("AlternatingFlow", 2L);
                this.addConstant("AlternatingHexagons", 3L);
                this.addConstant("AlternatingPictureBlocks", 4L);
                this.addConstant("AlternatingPictureCircles", 5L);
                this.addConstant("ArrowRibbon", 6L);
                this.addConstant("AscendingPictureAccentProcess", 7L);
                this.addConstant("Balance", 8L);
                // The Basic names form one contiguous run from 9 to 20, twelve values.
                this.addConstant("BasicBendingProcess", 9L);
                this.addConstant("BasicBlockList", 10L);
                this.addConstant("BasicChevronProcess", 11L);
                this.addConstant("BasicCycle", 12L);
                this.addConstant("BasicMatrix", 13L);
                this.addConstant("BasicPie", 14L);
                this.addConstant("BasicProcess", 15L);
                this.addConstant("BasicPyramid", 16L);
                this.addConstant("BasicRadial", 17L);
                this.addConstant("BasicTarget", 18L);
                this.addConstant("BasicTimeline", 19L);
                this.addConstant("BasicVenn", 20L);
                this.addConstant("BendingPictureAccentList", 21L);
                this.addConstant("BendingPictureBlocks", 22L);
                this.addConstant("BendingPictureCaption", 23L);
                this.addConstant("BendingPictureCaptionList", 24L);
                this.addConstant("BendingPictureSemiTransparentText", 25L);
                this.addConstant("BlockCycle", 26L);
                this.addConstant("BubblePictureList", 27L);
                this.addConstant("CaptionedPictures", 28L);
                this.addConstant("ChevronList", 29L);
                this.addConstant("CircleAccentTimeline", 30L);
                this.addConstant("CircleArrowProcess", 31L);
                this.addConstant("CirclePictureHierarchy", 32L);
                this.addConstant("CircleRelationship", 33L);
                this.addConstant("CircularBendingProcess", 34L);
                this.addConstant("CircularPictureCallout", 35L);
                this.addConstant("ClosedChevronProcess", 36L);
                this.addConstant("ContinuousArrowProcess", 37L);
                this.addConstant("ContinuousBlockProcess", 38L);
                this.addConstant("ContinuousCycle", 39L);
                this.addConstant("ContinuousPictureList", 40L);
                this.addConstant("ConvergingArrows", 41L);
                this.addConstant("ConvergingRadial", 42L);
                this.addConstant("CounterbalanceArrows", 43L);
                this.addConstant("CycleMatrix", 44L);
                this.addConstant("DescendingBlockList", 45L);
                this.addConstant("DescendingProcess", 46L);
                this.addConstant("DetailedProcess", 47L);
                this.addConstant("DivergingArrows", 48L);
                this.addConstant("DivergingRadial", 49L);
                this.addConstant("Equation", 50L);
                this.addConstant("FramedTextPicture", 51L);
                this.addConstant("Funnel", 52L);
                this.addConstant("Gear", 53L);
                this.addConstant("GridMatrix", 54L);
                this.addConstant("GroupedList", 55L);
                this.addConstant("HalfCircleOrganizationChart", 56L);
                this.addConstant("HexagonCluster", 57L);
                this.addConstant("Hierarchy", 58L);
                this.addConstant("HierarchyList", 59L);
                // The Horizontal names run from 60 to 65, six values.
                this.addConstant("HorizontalBulletList", 60L);
                this.addConstant("HorizontalHierarchy", 61L);
                this.addConstant("HorizontalLabeledHierarchy", 62L);
                this.addConstant("HorizontalMultiLevelHierarchy", 63L);
                this.addConstant("HorizontalOrganizationChart", 64L);
                this.addConstant("HorizontalPictureList", 65L);
                this.addConstant("IncreasingArrowsProcess", 66L);
                this.addConstant("IncreasingCircleProcess", 67L);
                this.addConstant("InvertedPyramid", 68L);
                this.addConstant("LabeledHierarchy", 69L);
                this.addConstant("LinearVenn", 70L);
                this.addConstant("LinedList", 71L);
                this.addConstant("MultidirectionalCycle", 72L);
                this.addConstant("NameandTitleOrganizationChart", 73L);
                this.addConstant("NestedTarget", 74L);
                this.addConstant("NondirectionalCycle", 75L);
                this.addConstant("OpposingArrows", 76L);
                this.addConstant("OpposingIdeas", 77L);
                this.addConstant("OrganizationChart", 78L);
                this.addConstant("PhasedProcess", 79L);
                // Picture-prefixed names run from 80 to 86, seven values, apart from
                // PictureOrganizationChart, which takes 135.
                this.addConstant("PictureAccentBlocks", 80L);
                this.addConstant("PictureAccentList", 81L);
                this.addConstant("PictureAccentProcess", 82L);
                this.addConstant("PictureCaptionList", 83L);
                this.addConstant("PictureGrid", 84L);
                this.addConstant("PictureLineup", 85L);
                this.addConstant("PictureStrips", 86L);
                this.addConstant("PieProcess", 87L);
                this.addConstant("PlusandMinus", 88L);
                this.addConstant("ProcessArrows", 89L);
                this.addConstant("ProcessList", 90L);
                this.addConstant("PyramidList", 91L);
                this.addConstant("RadialCluster", 92L);
                this.addConstant("RadialCycle", 93L);
                this.addConstant("RadialList", 94L);
                this.addConstant("RadialVenn", 95L);
                this.addConstant("RandomToResultProcess", 96L);
                this.addConstant("RepeatingBendingProcess", 97L);
                this.addConstant("ReverseList", 98L);
                this.addConstant("SegmentedCycle", 99L);
                this.addConstant("SegmentedProcess", 100L);
                this.addConstant("SegmentedPyramid", 101L);
                this.addConstant("SnapshotPictureList", 102L);
                this.addConstant("SpiralPicture", 103L);
                this.addConstant("SquareAccentList", 104L);
                this.addConstant("StackedList", 105L);
                this.addConstant("StackedVenn", 106L);
                this.addConstant("StaggeredProcess", 107L);
                this.addConstant("StepDownProcess", 108L);
                this.addConstant("StepUpProcess", 109L);
                this.addConstant("SubStepProcess", 110L);
                this.addConstant("TableHierarchy", 111L);
                this.addConstant("TableList", 112L);
                this.addConstant("TargetList", 113L);
                this.addConstant("TextCycle", 114L);
                this.addConstant("TitlePictureLineup", 115L);
                this.addConstant("TitledMatrix", 116L);
                this.addConstant("TitledPictureAccentList", 117L);
                this.addConstant("TitledPictureBlocks", 118L);
                this.addConstant("TrapezoidList", 119L);
                this.addConstant("UpwardArrow", 120L);
                // The Vertical names close the ordered part, running from 121 to 133, thirteen
                // values.
                this.addConstant("VerticalAccentList", 121L);
                this.addConstant("VerticalArrowList", 122L);
                this.addConstant("VerticalBendingProcess", 123L);
                this.addConstant("VerticalBlockList", 124L);
                this.addConstant("VerticalBoxList", 125L);
                this.addConstant("VerticalBulletList", 126L);
                this.addConstant("VerticalChevronList", 127L);
                this.addConstant("VerticalCircleList", 128L);
                this.addConstant("VerticalCurvedList", 129L);
                this.addConstant("VerticalEquation", 130L);
                this.addConstant("VerticalPictureAccentList", 131L);
                this.addConstant("VerticalPictureList", 132L);
                this.addConstant("VerticalProcess", 133L);
                // Custom breaks the name order at 134: it follows VerticalProcess rather than
                // sitting among the C names.
                this.addConstant("Custom", 134L);
                // Highest value; by name it would fall between PictureLineup and PictureStrips.
                // Each value is written out explicitly, so moving a line changes no value, and a
                // new entry needs an unused number, 136 being the next.
                this.addConstant("PictureOrganizationChart", 135L);
            }
        }
        );
    }
}
