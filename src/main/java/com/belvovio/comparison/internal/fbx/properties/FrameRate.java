/*
 * Lists frame-rate choices; declaration order fixes the ordinals, from 0 for FrameRate_DEFAULT to
 * 14 for FrameRate_CUSTOM.
 */
package com.belvovio.comparison.internal.fbx.properties;

enum FrameRate {
    FrameRate_DEFAULT,
    FrameRate_120,
    FrameRate_100,
    FrameRate_60,
    FrameRate_50,
    FrameRate_48,
    FrameRate_30,
    FrameRate_30_DROP,
    FrameRate_NTSC_DROP_FRAME,
    FrameRate_NTSC_FULL_FRAME,
    FrameRate_PAL,
    FrameRate_CINEMA,
    FrameRate_1000,
    FrameRate_CINEMA_ND,
    FrameRate_CUSTOM
}
