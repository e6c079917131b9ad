package com.belvovio.comparison.internal.mail;

public class SettingsHolder3
{

    private int value;
    private final String firstLabel = StringDecoder.decode(new byte[] {});
    private final String secondLabel = StringDecoder.decode(new byte[] {});
    private final String thirdLabel = StringDecoder.decode(new byte[] {});
    private final String fourthLabel = StringDecoder.decode(new byte[] {});

    /**
     * <para>Initializes a new instance of the {@link SettingsHolder3} class.</para>
     */
    public SettingsHolder3()
    { this(0); }

    /**
     * <para>Initializes a new instance of the {@link SettingsHolder3} class.</para>
     *
     * @param initValue <para>Initial value of the settings holder.</para>
     */
    public SettingsHolder3(int initValue)
    { this.value = initValue; }
}
