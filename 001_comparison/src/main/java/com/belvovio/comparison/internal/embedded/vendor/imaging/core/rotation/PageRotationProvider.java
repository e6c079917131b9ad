/*
 * Turns an integer orientation code into a point or matrix by picking one of the eight
 * OrientationTransform classes and delegating to it. Codes pair as c and c XOR 14, for example 3
 * with 13 and 6 with 8, and both codes of a pair pick the same class. Within 0 to 7, each even
 * code picks an unrotated class and the next odd code picks the Rotate270 class built on that same
 * base matrix. Codes outside 0 to 15 fall back to FlipYOrientation.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.rotation;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.FlipYOrientation;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.IdentityOrientation;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.InvertOrientation;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.ReflectOrientation;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.Rotate270Identity;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.Rotate270Invert;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.Rotate270Mirror;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation.Rotate270Reflect;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationSource;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationTransform;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

public class PageRotationProvider implements OrientationSource {
    /**
     * Creates a new transform per call and returns its transformPoint result. Odd codes in range
     * swap x and y, and even codes return the point unchanged, for example code 5 maps (2, 7) to
     * (7, 2). The switch must stay identical to the one in matrixFor, or a code's point and matrix
     * will disagree.
     */
    @Override
    public Page2 pointFor(int code, float x, float y) {
        OrientationTransform provider = null;
        switch (code) {
            case 0:
            case 14: {
                provider = new FlipYOrientation();
                break;
            }
            case 1:
            case 15: {
                provider = new Rotate270Mirror();
                break;
            }
            case 2:
            case 12: {
                provider = new ReflectOrientation();
                break;
            }
            case 3:
            case 13: {
                provider = new Rotate270Reflect();
                break;
            }
            case 4:
            case 10: {
                provider = new InvertOrientation();
                break;
            }
            case 5:
            case 11: {
                provider = new Rotate270Invert();
                break;
            }
            case 6:
            case 8: {
                provider = new IdentityOrientation();
                break;
            }
            case 7:
            case 9: {
                provider = new Rotate270Identity();
                break;
            }
            // Negative codes and codes above 15 get the same transform as 0 and 14.
            default: {
                provider = new FlipYOrientation();
                break;
            }
        }
        return provider.transformPoint(x, y);
    }

    /**
     * Uses the same code-to-class table as pointFor and returns the chosen class's matrix. Each
     * call builds a new transform, so the matrix returned is a fresh instance.
     */
    @Override
    public Matrix2 matrixFor(int code) {
        OrientationTransform provider = null;
        switch (code) {
            case 0:
            case 14: {
                provider = new FlipYOrientation();
                break;
            }
            case 1:
            case 15: {
                provider = new Rotate270Mirror();
                break;
            }
            case 2:
            case 12: {
                provider = new ReflectOrientation();
                break;
            }
            case 3:
            case 13: {
                provider = new Rotate270Reflect();
                break;
            }
            case 4:
            case 10: {
                provider = new InvertOrientation();
                break;
            }
            case 5:
            case 11: {
                provider = new Rotate270Invert();
                break;
            }
            case 6:
            case 8: {
                provider = new IdentityOrientation();
                break;
            }
            case 7:
            case 9: {
                provider = new Rotate270Identity();
                break;
            }
            default: {
                provider = new FlipYOrientation();
                break;
            }
        }
        return provider.matrix();
    }
}
