/*
 * Enumerates sixteen appliance kinds followed by USERDEFINED and NOTDEFINED, with no fields or
 * methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricApplianceTypeEnum4
{
    /**
     * Ordinals follow this order, so DISHWASHER is 0 and NOTDEFINED is 17, and inserting a
     * constant shifts every later ordinal.
     */
    DISHWASHER,
    ELECTRICCOOKER,
    FREESTANDINGELECTRICHEATER,
    FREESTANDINGFAN,
    FREESTANDINGWATERHEATER,
    FREESTANDINGWATERCOOLER,
    FREEZER,
    FRIDGE_FREEZER,
    HANDDRYER,
    KITCHENMACHINE,
    MICROWAVE,
    PHOTOCOPIER,
    REFRIGERATOR,
    TUMBLEDRYER,
    VENDINGMACHINE,
    WASHINGMACHINE,
    USERDEFINED,
    NOTDEFINED;
}
