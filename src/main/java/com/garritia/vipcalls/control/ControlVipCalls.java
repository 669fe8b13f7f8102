/*
 * Holds the app's VIP state in memory and keeps it in step with the preferences store through
 * ControlUtil, while contacts come from a ControlDb implementation chosen at runtime. init must
 * run first: it loads the ControlDb and the SharedPreferences that nearly every other method
 * relies on, then caches each flag. setEnabled, setUnknownOn, setSmsOn and the change* toggles
 * write both the field and the store. A contact's VIP flag lives under NUMBER plus its phone, and
 * saveContact also keeps a delimited string of all VIP numbers, which getNumbers turns into a
 * lookup map.
 */
package com.garritia.vipcalls.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.garritia.library.consts.ConstMethods;
import com.garritia.library.consts.ControlObjects;
import com.garritia.vipcalls.commands.ConstVipCalls;
import com.garritia.vipcalls.db.Contact;
import com.garritia.vipcalls.db.ControlDb;
import com.garritia.vipcalls.db.ControlDbBase;

import java.util.List;
import java.util.Map;

/**
 * Class to control business of application
 * 
 *  
 * 
 */
public class ControlVipCalls
{

    /**
     * Null until init runs; every method that reads or writes preferences needs it.
     */
    private SharedPreferences settings;
    private boolean enabledVipCalls;
    private boolean enabledVipCallsForUnknown;
    private boolean enabledVipSms;
    private boolean enabledNotification;
    private int soundVolume;

    private ControlDb controlDb;
    private List<Contact> contacts;

    /**
     * After loadContacts or loadOnlyVipContacts, this is the same list object as contacts, not a
     * copy.
     */
    private List<Contact> listData;

    private EnumRingtoneMode enumRingtoneMode;

    public ControlDb getControlDb()
    {
        return this.controlDb;
    }

    public void changeOnOff()
    {
        this.setEnabled(!this.enabledVipCalls);
    }

    public void changeOnOffForUnknown()
    {
        this.setUnknownOn(!this.enabledVipCallsForUnknown);
    }

    public void changeSmsOnOf()
    {
        this.setSmsOn(!this.enabledVipSms);
    }

    public void setEnabled(final boolean enabled)
    {
        this.enabledVipCalls = enabled;
        ControlUtil.setEnableVipCalls(this.settings, this.enabledVipCalls);
    }

    public void setUnknownOn(final boolean enabled)
    {
        this.enabledVipCallsForUnknown = enabled;
        ControlUtil.setEnableVipCallsForUnknown(this.settings, this.enabledVipCallsForUnknown);
    }

    public void setSmsOn(final boolean enabled)
    {
        this.enabledVipSms = enabled;
        ControlUtil.setEnableVipSms(this.settings, this.enabledVipSms);
    }

    public List<Contact> getContacts()
    {
        return contacts;
    }

    public List<Contact> getListData()
    {
        return listData;
    }

    public List<Contact> getListDataVip()
    {
        // Builds a new filtered list from contacts on each call, so it reflects VIP flags changed
        // since the last load; contacts must already be loaded.
        return vipContactsToList(contacts);
    }

    public void init(final Context context)
    {
        // The database controller and the settings must both be set here, because migrate and the
        // contact loaders use both.
        this.createDbControl();
        this.settings = ControlUtil.getSharedPreferences(context);
        this.enabledVipCalls = ControlUtil.getEnabledVipCalls(settings);
        final String lastRingtoneMode = ControlUtil.getLastRingtoneMode(settings);
        // A stored name that matches no mode falls back to NORMAL.
        this.enumRingtoneMode = EnumRingtoneMode.getMode(lastRingtoneMode);
        this.enabledVipSms = ControlUtil.getEnabledVipSms(this.settings);
        this.enabledVipCallsForUnknown = ControlUtil.getEnabledVipCallsForUnknown(this.settings);
        this.soundVolume = ControlUtil.getVipCallsSoundVolume(this.settings);
        this.enabledNotification = ControlUtil.getVipCallsEnabledNotification(this.settings);
    }

    /**
     * Transforms data from previous versions of this app
     */

    public void migrate(final Context context)
    {
        // Once MIGRATED has been stored as true, later calls skip the whole body.
        final boolean migratedVipCalls = ControlUtil.getMigratedVipCalls(this.settings);
        if (!migratedVipCalls)
        {
            // Only a store that already holds an ENABLED key is treated as having old data.
            // Otherwise nothing is converted and MIGRATED stays false, so this check repeats on
            // the next call.
            if (ControlUtil.existEnabledVipCalls(this.settings))
            {
                this.contacts = this.controlDb.getContacts(context);
                for (final Contact contact : this.contacts)
                {
                    // Old data keyed the flag by CONTACT plus the contact id. saveContact rewrites
                    // each VIP under the phone-based key and adds it to the numbers list, while
                    // non-VIP contacts are skipped because the new key already defaults to false.
                    final boolean isVip = this.settings.getBoolean(ConstVipCalls.CONTACT + contact.getId(), false);
                    if (isVip)
                    {
                        contact.setVip(isVip);
                        // add
                        this.saveContact(contact);
                    }
                }
                ControlUtil.setMigratedVipCalls(this.settings, true);
            }
        }
    }

    private void createDbControl()
    {
        this.controlDb = loadControlDb();
    }

    public static ControlDb loadControlDb()
    {
        ControlDb controlDb = null;
        try
        {
            if (ControlDbBase.isApi2())
            {
                // The implementation is picked by class name through reflection, based on
                // ControlDbBase.isApi2, and must have a public no-argument constructor.
                controlDb = (ControlDb) Class.forName("com.garritia.vipcalls.db.ControlDb2").newInstance();
            }
            else
            {
                controlDb = (ControlDb) Class.forName("com.garritia.vipcalls.db.ControlDb1").newInstance();
            }
        }
        catch (Exception ex)
        {
            // Any load failure is only printed, so the method returns null and init then stores
            // null in controlDb.
            ex.printStackTrace();
        }
        return controlDb;
    }

    public void setVolume(final int soundVolume)
    {
        this.soundVolume = soundVolume;
        ControlUtil.setVipCallsSoundVolume(this.settings, soundVolume);
    }

    public int getVolume()
    {
        return this.soundVolume;
    }

    public void setEnabledNotification(final boolean enabledNotification)
    {
        this.enabledNotification = enabledNotification;
        ControlUtil.setVipCallsEnabledNotification(this.settings, enabledNotification);
    }

    public boolean isEnabledNotification()
    {
        return this.enabledNotification;
    }

    public EnumRingtoneMode getLastRingtoneMode()
    {
        return this.enumRingtoneMode;
    }

    public void setLastRingtoneMode(final EnumRingtoneMode enumRingtoneMode)
    {
        this.enumRingtoneMode = enumRingtoneMode;
        ControlUtil.setLastRingtoneMode(this.settings, this.enumRingtoneMode);
    }

    public void clearLastRingtoneMode()
    {
        this.enumRingtoneMode = EnumRingtoneMode.NORMAL;
        ControlUtil.setLastRingtoneMode(this.settings, this.enumRingtoneMode);
    }

    public boolean isEnnabledVipCalls()
    {
        return enabledVipCalls;
    }

    public Map<String, String> getNumbers(final Context context)
    {
        // The stored string starts with a separator, so split yields an empty first piece, which
        // the check below drops. With S as the separator, S123S456S splits to "", 123 and 456, and
        // the map gets 123 and 456 after fix.
        final String[] data = ControlUtil.getNumbersVipCalls(this.settings).split(ConstVipCalls.NO_SEPARATOR);
        final Map<String, String> mapNumbers = ControlObjects.createMapGeneric();
        for (String no : data)
        {
            if (!ConstMethods.isEmptyOrNull(no))
            {
                no = ControlDbBase.fix(no);
                // Key and value are the same normalised number, so the map acts as a set and
                // duplicates collapse to one entry.
                mapNumbers.put(no, no);
            }
        }

        return mapNumbers;
    }

    public boolean isEnabledVipCallsForUnknown()
    {
        return enabledVipCallsForUnknown;
    }

    public void loadContacts(final Context context)
    {
        this.contacts = this.controlDb.getContacts(context);
        for (final Contact contact : this.contacts)
        {
            // VIP status is read per phone, so contacts that share a phone number share one flag.
            final boolean isVip = this.settings.getBoolean(ConstVipCalls.NUMBER + contact.getPhone(), false);
            contact.setVip(isVip);
        }
        this.listData = this.contacts;
    }

    public void loadOnlyVipContacts(final Context context)
    {
        final List<Contact> contactsParam = this.controlDb.getContacts(context);
        // A fresh list holds only the VIP contacts, and each dropped contact still has its flag
        // set to false.
        this.contacts = ControlObjects.createListGeneric();
        for (final Contact contact : contactsParam)
        {
            final boolean isVip = this.settings.getBoolean(ConstVipCalls.NUMBER + contact.getPhone(), false);
            contact.setVip(isVip);
            if (isVip)
            {
                this.contacts.add(contact);
            }
        }
        this.listData = this.contacts;
    }

    public void setContacts(final List<Contact> contacts)
    {
        this.contacts = contacts;
    }

    public void setEnabledVipCalls(final boolean ennabledVipCalls)
    {
        // Changes only the cached field; nothing is written to preferences, unlike setEnabled.
        this.enabledVipCalls = ennabledVipCalls;
    }

    public void setEnabledVipCallsForUnknown(final boolean ennabledVipCallsForUnknown)
    {
        this.enabledVipCallsForUnknown = ennabledVipCallsForUnknown;
    }

    public Contact changeVipForPosition(final int position, final List<Contact> listDataVisible)
    {
        // the position is from SHOW
        final Contact contact = listDataVisible.get(position);
        // Only the in-memory contact changes; saveContact or saveContacts must run for the toggle
        // to persist.
        contact.changeVip();
        return contact;
    }

    public void saveContacts()
    {
        for (final Contact contact : this.contacts)
        {
            this.saveContact(contact);
        }
    }

    @SuppressWarnings("unused")
	public void saveContactOld(final Contact contact)
    {
        ControlUtil.addBooleanValue(this.settings, ConstVipCalls.CONTACT + contact.getId(), contact.isVip());
    }

    public void saveContact(final Contact contact)
    {
        final String phone = contact.getPhone();
        final boolean vip = contact.isVip();
        // The per-phone flag is written even when false, so unmarking a contact stores false
        // rather than deleting the key.
        ControlUtil.addBooleanValue(this.settings, ConstVipCalls.NUMBER + phone, vip);

        // number contact
        String numbers = ControlUtil.getNumbersVipCalls(this.settings);

        // remove always
        numbers = numbers.replace(ConstVipCalls.NO_SEPARATOR + phone + ConstVipCalls.NO_SEPARATOR, ConstVipCalls.NO_SEPARATOR);
        if (vip)
        {
            // add
            numbers += ConstVipCalls.NO_SEPARATOR + phone + ConstVipCalls.NO_SEPARATOR;
        }
        // Removal runs before the add, so a number is never listed twice. With S as the separator,
        // adding q to SpS gives SpSSqS, which this collapses to SpSqS. Removing p later replaces
        // SpS with S, which leaves SqS.
        numbers = numbers.replace(ConstVipCalls.NO_SEPARATOR + ConstVipCalls.NO_SEPARATOR, ConstVipCalls.NO_SEPARATOR);
        ControlUtil.setNumbersVipCalls(this.settings, numbers);
    }

    /**
     * Returns only the VIP contacts of the list
     */
    static List<Contact> vipContactsToList(final List<Contact> contacts)
    {
        final List<Contact> listData = ControlObjects.createListGeneric();

        for (final Contact contact : contacts)
        {
            // Keeps the input order and leaves the input list unchanged.
            if (contact.isVip())
            {
                listData.add(contact);
            }
        }

        return listData;
    }

    public boolean isForceRingtone()
    {
        // Read from the store on every call instead of being cached in a field like the other
        // flags.
        return ControlUtil.getForceRingtoneVipCalls(this.settings);
    }

    public void setForceRingrtoneVipCalls(final boolean force)
    {
        ControlUtil.setForceRingtoneVipCalls(this.settings, force);
    }

    public void setEnabledVipSms(final boolean enabledVipSms)
    {
        this.enabledVipSms = enabledVipSms;
    }

    public boolean isEnnabledVipSms()
    {
        return this.enabledVipSms;
    }

}
