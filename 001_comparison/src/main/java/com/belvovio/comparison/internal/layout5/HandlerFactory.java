/*
 * Picks a new comparison phase for a shape type by its major number, and for majors 6 and 9 also
 * by its minor number. Majors 0 and 1 throw different exceptions. Any major without a case, such
 * as 3, 13 or a negative value, throws an UnsupportedTypeException naming that major.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.system.ValueNames;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class HandlerFactory {
    public static ComparisonPhase create(final ShapeType type) {
        // Paired majors share a result. For example, 4 and 7 both give a PageComparisonStage.
        switch (type.getMajor()) {
            case 0: {
                throw new UnsupportedTypeException(StringDecoder.decode(new byte[] {}));
            }
            case 1: {
                throw new LicenseException(StringDecoder.decode(new byte[] {}));
            }
            case 2: {
                return new ComparisonRunner2();
            }
            case 4:
            case 7: {
                return new PageComparisonStage();
            }
            case 5:
            case 8: {
                return new ComparisonPipeline();
            }
            case 6:
            case 9: {
                // Minor 4 gives a PageComparer and any other minor a ComparisonPipeline3. So major
                // 9 with minor 0 gives ComparisonPipeline3.
                switch (type.getMinor()) {
                    case 4: {
                        return new PageComparer();
                    }
                    default: {
                        return new ComparisonPipeline3();
                    }
                }
            }
            case 10: {
                return new NodeComparer();
            }
            case 11: {
                return new DocumentComparer();
            }
            case 12: {
                return new PassPipeline();
            }
            default: {
                throw new UnsupportedTypeException(EmptyValues.format(StringDecoder.decode(new byte[] {}), new Object[] { ValueNames.nameOf(Rectangle2.class, type.getMajor()) }));
            }
        }
    }
}
