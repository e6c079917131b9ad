/*
 * Maps a tag type signature to a new, empty tag object of the matching class; the caller then
 * fills it by calling read. Any other signature throws NotSupportedException, with the signature
 * rendered by IccUtil.convert_Rename_Namesake in the message.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class IccTagCreator {
    public static IccTag createTag(int sig) {
        switch (sig) {
            case 1668641398: // 'curv'
                return new IccTagCurve();
            case 1885434465: // 'para'
                return new IccTagParametricCurve();
            case 1482250784: // 'XYZ '
                return new IccTagXyz();
            case 1832993312: // 'mAB '
                return new IccTagLutAtoB();
            case 1833058592: // 'mBA '
                return new IccTagLutBtoA();
            case 1835430961: // 'mft1'
                return new IccTagLut8();
            case 1835430962: // 'mft2'
                return new IccTagLut16();
            default:
                throw new com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.NotSupportedException(
                        com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.StringExtensions.format("Tag type {0} is not supported",
                                IccUtil.convert_Rename_Namesake(sig)));
        }
    }
}
