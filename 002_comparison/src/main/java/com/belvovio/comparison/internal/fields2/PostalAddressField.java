package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class PostalAddressField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\b", "\\u", "\\f"});

    @Override
    final FieldResult createResult() throws Exception {
        // The result is computed by BarcodeFieldSupport.
        return BarcodeFieldSupport.computeResult(this);
    }

    public String getPostalAddress() throws Exception {
        return getCodeParser().getArgument(0, true, false);
    }

    public boolean isBookmark() throws Exception {
        return getCodeParser().hasSwitch("\\b");
    }

    public String getFacingIdentificationMark() throws Exception {
        return getCodeParser().getSwitchArgument("\\f", false);
    }

    public boolean isUSPostalAddress() throws Exception {
        return getCodeParser().hasSwitch("\\u");
    }

    @Override
    @Deprecated
    public int getSwitchType(String valueUnit) {
        switch (switches.indexOf(valueUnit)) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int n) {
        return 0;
    }
}
