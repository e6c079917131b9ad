/*
 * Maps an integer code to the element object that handles it. Most codes return a shared
 * singleton, and several codes share one object: 1, 3, 18, 23, 1201 and 1202 all get the same one.
 * Paired codes such as 4 and 22, or 6 and 7, pick different static fields of one class. Codes 9,
 * 13, 1207, 1233 and 1200 get a new object on each call, and every unlisted code, such as 2, 12 or
 * 1219, gets a new RecordVisitor.
 */
package com.belvovio.comparison.internal.crypto.internal;

class ElementFactory extends ElementBase {

    public static ElementFactory forCode(int code) {
        switch (code) {
            case 1:
            case 3:
            case 18:
            case 23:
                return Code1Element.INSTANCE;
            case 4: return Code4Element.forCode4;
            case 5: return Code5Element.INSTANCE;
            case 6: return Code6Element.forCode6;
            case 7: return Code6Element.forCode7;
            case 8: return Code8Element.INSTANCE;
            case 9:
            case 13:
            case 1207:
            case 1233:
                // These four codes get a separate Appearance on each call rather than a shared
                // one.
                return new Appearance();
            case 10: return Code10Element.INSTANCE;
            case 11: return Code11Element.INSTANCE;
            case 14: return Code14Element.INSTANCE;
            case 16: return Code16Element.INSTANCE;
            case 19:
            case 20:
                return MarkerA.INSTANCE;
            case 21: return Code21Element.INSTANCE;
            case 22: return Code4Element.forCode22;
            case 24: return Code24Element.forCode24;
            case 25: return Code24Element.forCode25;
            case 26: return Code26Element.forCode26;
            case 27: return Code26Element.forCode27;
            case 29: return Code29Element.INSTANCE;
            case 30: return Code30Element.forCode30;
            case 31: return Code30Element.forCode31;
            // Code 1200 yields a plain instance of this class, whose apply does nothing.
            case 1200: return new ElementFactory();
            case 1201:
            case 1202:
                return Code1Element.INSTANCE;
            case 1203: return Code1203Element.INSTANCE;
            case 1204: return Code1204Element.INSTANCE;
            case 1205: return Code1205Element.INSTANCE;
            case 1206: return Code1206Element.INSTANCE;
            case 1208: return Code1208Element.INSTANCE;
            case 1209: return Code1209Element.INSTANCE;
            case 1210: return QuantizationOptions.INSTANCE;
            case 1211: return Code1211Element.INSTANCE;
            case 1212: return Code1212Element.INSTANCE;
            case 1213: return Code1213Element.INSTANCE;
            case 1214: return Code1214Element.INSTANCE;
            case 1215: return Code1215Element.INSTANCE;
            case 1216: return Code1216Element.INSTANCE;
            case 1217: return Code1217Element.INSTANCE;
            case 1218: return EmptyElement.INSTANCE;
            case 1220: return Code1220Element.INSTANCE;
            case 1221: return Code1221Element.INSTANCE;
            case 1222: return Code1222Element.INSTANCE;
            case 1223: return Code1223Element.INSTANCE;
            case 1224: return Code1224Element.INSTANCE;
            case 1226: return Code1226Element.INSTANCE;
            case 1227: return Code1227Element.INSTANCE;
            case 1228: return ShapeAdapter.INSTANCE;
            case 1229: return Code1229Element.INSTANCE;
            case 1230: return Code1230Element.INSTANCE;
            case 1234: return Code1234Element.INSTANCE;
            case 1235: return LineTo.INSTANCE;
            case 1236: return Code1236Element.INSTANCE;
            case 1237: return Code1237Element.INSTANCE;
            // Unknown codes never fail here; they fall through to a fresh RecordVisitor.
            default: return new RecordVisitor();
        }
    }

    /**
     * The default apply leaves the context untouched; subclasses that act on the context override
     * it.
     */
    @Override
    public void apply(ChartExtensionList context) {
    }
}
