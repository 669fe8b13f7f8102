/*
 * Lists three ringer modes, each tied to the string stored in preferences, and maps a stored
 * string back to its mode.
 */
package com.garritia.vipcalls.control;

public enum EnumRingtoneMode
{
    NORMAL("RINGTONE_NORMAL"), SILENT("RINGTONE_SILENT"), VIBRATE("RINGTONE_VIBRATE");

    private final String name;

    private EnumRingtoneMode(final String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public static EnumRingtoneMode getMode(final String lastRingtoneMode)
    {
        EnumRingtoneMode mode = NORMAL;
        for (final EnumRingtoneMode current : EnumRingtoneMode.values())
        {
            final String name = current.getName();
            // Compares against each stored name. "RINGTONE_SILENT" yields SILENT, while any string
            // that matches none keeps the NORMAL default.
            if (lastRingtoneMode.equals(name))
            {
                mode = current;
            }
        }
        return mode;
    }
}
