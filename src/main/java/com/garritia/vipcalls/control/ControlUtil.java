/*
 * Reads and writes the app's settings in one private SharedPreferences file, pairing a getter with
 * a setter for each key in ConstVipCalls. Getters return a fixed default when a key is absent, so
 * callers never see a missing value. Most setters go through the add*Value helpers, and
 * setLastRingtoneMode writes directly. Each one opens an editor, puts one value and commits it at
 * once. Callers get the SharedPreferences from getSharedPreferences and pass it to every other
 * method.
 */
package com.garritia.vipcalls.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.garritia.vipcalls.commands.ConstVipCalls;

/**
 * Class utils to CRUD of preferecess
 * 
 *  
 * 
 */
public class ControlUtil
{

    public static SharedPreferences getSharedPreferences(final Context context)
    {
        // MODE_PRIVATE keeps the file readable only by this app, and every caller using the same
        // name gets the same stored data.
        return context.getSharedPreferences(ConstVipCalls.VISION_VIP_CALLS, Context.MODE_PRIVATE);
    }

    static void addBooleanValue(final SharedPreferences settings, final String id, final boolean enabled)
    {
        // store
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(id, enabled);
        // commit writes synchronously before returning, so a read straight after sees the new
        // value; its success flag is not checked.
        editor.commit();
    }

    static void addStringValue(final SharedPreferences settings, final String id, final String value)
    {
        // store
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(id, value);
        editor.commit();
    }

    static void addIntegerValue(final SharedPreferences settings, final String id, final Integer value)
    {
        // store
        final SharedPreferences.Editor editor = settings.edit();
        // The Integer is unboxed here and stored as a plain int.
        editor.putInt(id, value.intValue());
        editor.commit();
    }

    static boolean existEnabledVipCalls(final SharedPreferences settings)
    {
        // Tests whether the key is present, not its value, so a stored false still counts as
        // existing.
        return settings.contains(ConstVipCalls.ENABLED);
    }

    /**
     * Indicates if the migration of old data is made
     */
    static boolean getMigratedVipCalls(final SharedPreferences settings)
    {
        // Defaults to false, so a store that never recorded migration reports it as still pending.
        return settings.getBoolean(ConstVipCalls.MIGRATED, false);
    }

    static void setMigratedVipCalls(final SharedPreferences settings, final boolean migrated)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.MIGRATED, migrated);
    }

    static boolean getForceRingtoneVipCalls(final SharedPreferences settings)
    {
        // Unlike most flags here, this one defaults to true when never set.
        return settings.getBoolean(ConstVipCalls.FORCE_RINGTONE, true);
    }

    static void setForceRingtoneVipCalls(final SharedPreferences settings, final boolean enabled)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.FORCE_RINGTONE, enabled);
    }

    public static boolean getEnabledVipCalls(final SharedPreferences settings)
    {
        return settings.getBoolean(ConstVipCalls.ENABLED, false);
    }

    public static void setEnableVipCalls(final SharedPreferences settings, final boolean enabled)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.ENABLED, enabled);
    }

    public static void setEnableVipSms(final SharedPreferences settings, final boolean ennabledVipSms)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.ENABLED_SMS, ennabledVipSms);
    }

    public static boolean getEnabledVipSms(final SharedPreferences settings)
    {
        // Defaults to true when never stored, whereas the calls flag defaults to false.
        return settings.getBoolean(ConstVipCalls.ENABLED_SMS, true);
    }

    static boolean getEnabledVipCallsForUnknown(final SharedPreferences settings)
    {
        return settings.getBoolean(ConstVipCalls.ENABLED_FOR_UNKNOWN, false);
    }

    static void setEnableVipCallsForUnknown(final SharedPreferences settings, final boolean enabled)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.ENABLED_FOR_UNKNOWN, enabled);
    }

    static String getLastRingtoneMode(final SharedPreferences settings)
    {
        // The enum's name string is stored, not the constant. An absent key yields NORMAL's name,
        // which EnumRingtoneMode.getMode maps back to NORMAL.
        return settings.getString(ConstVipCalls.LASTRINGTONEMODE, EnumRingtoneMode.NORMAL.getName());
    }

    static void setLastRingtoneMode(final SharedPreferences settings, final EnumRingtoneMode ringtoneMode)
    {
        final SharedPreferences.Editor editor = settings.edit();
        final String name = ringtoneMode.getName();
        editor.putString(ConstVipCalls.LASTRINGTONEMODE, name);
        editor.commit();
    }

    static void setNumbersVipCalls(final SharedPreferences settings, final String numbers)
    {
        ControlUtil.addStringValue(settings, ConstVipCalls.VIP_CALLS_NUMBERS, numbers);
    }

    static String getNumbersVipCalls(final SharedPreferences settings)
    {
        // The empty default means no VIP numbers. The stored value is the separator-delimited list
        // built by ControlVipCalls.saveContact.
        return settings.getString(ConstVipCalls.VIP_CALLS_NUMBERS, "");
    }

    public static int getVipCallsSoundVolume(final SharedPreferences settings)
    {
        // Volume defaults to 80 when never set.
        return settings.getInt(ConstVipCalls.VIP_CALLS_VOLUME, 80);
    }

    public static void setVipCallsSoundVolume(final SharedPreferences settings, final int soundVolume)
    {
        ControlUtil.addIntegerValue(settings, ConstVipCalls.VIP_CALLS_VOLUME, soundVolume);
    }

    public static boolean getVipCallsEnabledNotification(final SharedPreferences settings)
    {
        return settings.getBoolean(ConstVipCalls.VIP_CALLS_NOTIFICATION, true);
    }

    public static void setVipCallsEnabledNotification(final SharedPreferences settings, final boolean enabledNotification)
    {
        ControlUtil.addBooleanValue(settings, ConstVipCalls.VIP_CALLS_NOTIFICATION, enabledNotification);
    }

}
