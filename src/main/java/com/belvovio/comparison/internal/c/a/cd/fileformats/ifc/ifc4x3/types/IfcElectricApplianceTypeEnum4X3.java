package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of the electrically powered equipment to be included in an electrical layout drawing (other than lighting).
 **/
public enum IfcElectricApplianceTypeEnum4X3 {
    /**
     * Appliance for cleaning dishes principally used in kitchens of hospitality venues. The dishwasher automates the
     * application of multiple washing and draining cycles of the dishware with the use of dissolved detergent, followed
     * by rinsing with potable water.
     **/
    DISHWASHER, /**
     * Appliance for heating food and liquids with an electrical heating element. Smoothtop or ceramictop type has
     * flat-surface electric heating elements mounted below a ceramic or metallic surface to allow cooking or heating of
     * food on the top surface of the device.
     **/
    ELECTRICCOOKER, /**
     * Freestanding electric heater delivers a quantity of heat to the air that surrounds it by radiation or convection.
     * Decorative heaters shape the electric heating element (commonly ceramic) in the shape of logs, coals, ground
     * color, or other shape stones. Utilitarian heaters may have a visible or invisible heating element. Visibly
     * controlled heaters may be embedded in glass logs in shape of lamps, etc.
     **/
    FREESTANDINGELECTRICHEATER, /**
     * Freestanding electric device that causes air to move through it, at a desired rate of flow to force air to a
     * location where its heat can be picked up by a heating or cooling coil, to provide ventilation, or to cause purging
     * of air.
     **/
    FREESTANDINGFAN, /**
     * Freestanding electric device that delivers drinkable water to its storage vessel for consumption.
     **/
    FREESTANDINGWATERCOOLER, /**
     * Freestanding electric device that delivers water to its storage vessel for subsequent delivery in a potable water
     * distribution system.
     **/
    FREESTANDINGWATERHEATER, /**
     * Freestanding electric device to maintain a space less than ambient temperatures for the purpose of preservation or
     * conditioning of its contents.
     **/
    FREEZER, /**
     * Device that consists of a single cabinet containing two compartments, one maintained at freezing or below
     * temperatures and the other for storing foods at refrigeration temperatures.
     **/
    FRIDGE_FREEZER, /**
     * Electric device installed at and supplied from a dedicated source. Supports hand and/or body drying. Hot air dryer
     * includes electric heat strip to heat air and suction inlet from which an electric motor pulls fresh air in, blows
     * the air over the heat strip, and then expels the heated air through the exhaust vent. Integrated hand/face drying
     * may also be provided. Some forms of this appliance will be also supplied from a water source for the purpose of
     * hand-washing.
     **/
    HANDDRYER, /**
     * Electrical appliance used in kitchens to blend, stir, or knead
     **/
    KITCHENMACHINE, /**
     * An electrical device that heats and cooks food quickly using microwaves.
     **/
    MICROWAVE, /**
     * Electrical machine producing paper copy of a document.
     **/
    PHOTOCOPIER, /**
     * Freestanding electric device to maintain a space above ambient temperatures and below normal habitable
     * temperatures for the purpose of preservation of its contents.
     **/
    REFRIGERATOR, /**
     * Electric device for drying laundry by tumbling it in heated air. The clothes dryer draws ambient air over a
     * heating element, which can be electrically-powered, and blows the heated air into a tumbling drum which holds
     * moist clothing. The humid air is vented either back into the room or to the outside, depending on the type of
     * dryer.
     **/
    TUMBLEDRYER, /**
     * Electric or electronic device that dispenses products such as snacks, beverages, or various goods out of the
     * machine automatically after an item is selected or after using a coin/bill/prepaid currency prompt.
     **/
    VENDINGMACHINE, /**
     * Washing machine includes an electrically-powered agitator to wash clothes with water, and a water pump to remove
     * the dirty water. Subsequent rinse cycles flush out remaining detergent, before the final spin cycle removes most
     * of the remaining water. The clothes are then either hung or in the case of front loaders, removed from the washer
     * for tumble-drying.
     **/
    WASHINGMACHINE, /**
     * Specialist usage.
     **/
    USERDEFINED, /**
     * Usage of ElectricAppliance, which remain undefined (either because its value is not known or because no value has
     * yet been defined). In this case, its usage value is not yet defined.
     **/
    NOTDEFINED
}
