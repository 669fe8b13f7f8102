package com.tallarix.android.system;

import android.content.Intent;
import android.net.Uri;

import com.tallarix.android.core.ActivityVisionCommon;

public class ControlAddPromo
{
    public static final int DIALOG_ERROR_MARKET = 11;

    public static void addPromo(final ActivityVisionCommon activity)
    {

    }

    public static void showOnMarket(ActivityVisionCommon activity, String marketPackge)
    {
        try
        {
            String marketLink = "market://details?id=" + marketPackge;
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
            activity.getVisionActivity().startActivity(goToMarket);
        }
        catch (Exception e)
        {
            // A failure, such as no installed app handling the URI, is only printed and the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    public static void showApps(ActivityVisionCommon activity)
    {
        try
        {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:publisher.example"));
            activity.getVisionActivity().startActivity(goToMarket);
        }
        catch (Exception e)
        {
        }
    }
}
