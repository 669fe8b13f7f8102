/*
 * Shows and wires the main screen's rate, share or follow, and app-wall buttons, driven by
 * ControlConfigApps flags and the ad instance from ControlAdsInstance. init runs initMarketShare,
 * then initWalls. Each show method looks its button up by id and, when the layout has it, makes it
 * visible, sets its caption and attaches a click handler. Most handlers check the flag or fetch
 * the ad instance again at click time, so a visible button does nothing once that has changed.
 * Where two options are allowed together, a Random coin flip picks one per call.
 */
package com.tallarix.android.system;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.document.CommandShareData;
import com.tallarix.android.text.ConstText;
import com.tallarix.android.text.ControlResources;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.util.ControlMarket;
import com.tallarix.android.view.R;
import com.garritia.android.core.adds.CommandAds;
import com.garritia.android.core.adds.ControlAdsInstance;
import com.garritia.library.consts.ConstMethods;

import java.util.Random;

public class ControlWallsAndMarket
{
    public static void init(final ActivityVisionCommon visionActivity)
    {
        initMarketShare(visionActivity);
        initWalls(visionActivity);

    }

    /**
     * Everything here is skipped unless the market-like flag is on.
     */
    public static void initMarketShare(final ActivityVisionCommon visionActivity)
    {
        if (ControlConfigApps.isShowMarketLike())
        {

            // A layout without this button simply gets no rate action.
            Button buttonMainMarket = (Button) visionActivity.findButtonView(R.id.ButtonMainMarket);
            if (buttonMainMarket != null)
            {
                buttonMainMarket.setVisibility(View.VISIBLE);
                buttonMainMarket.setText(ControlResources.getStringDynamic("Like it? Rate it."));
                buttonMainMarket.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        ControlMarket.showOnMarket(visionActivity);
                    }
                });

            }

            // With no ad instance, neither the follow nor the share button is shown. With one, a
            // non-empty page URL gives a 50/50 choice between follow and share, and an empty or
            // null URL always gives share.
            CommandAds instance = ControlAdsInstance.getInstance();
            if (instance != null)
            {

                String facebookPageUrl = instance.getFacebookPageUrl(visionActivity.getVisionActivity());
                if (!ConstMethods.isEmptyOrNull(facebookPageUrl))
                {
                    // A new Random on each call means each time this runs, either of the two
                    // buttons may appear.
                    Random random = new Random();
                    boolean randomBoolean = random.nextBoolean();
                    if (randomBoolean)
                    {
                        showFacebookButton(visionActivity);
                    }
                    else
                    {
                        showShareButton(visionActivity);
                    }
                }
                else
                {
                    showShareButton(visionActivity);
                }
            }

        }
    }

    /**
     * The click handler fetches the ad instance anew each time and does nothing if it is null.
     */
    private static void showFacebookButton(final ActivityVisionCommon visionActivity)
    {
        Button buttonMainFacebook = (Button) visionActivity.findButtonView(R.id.ButtonMainFacebook);
        if (buttonMainFacebook != null)
        {
            buttonMainFacebook.setVisibility(View.VISIBLE);
            buttonMainFacebook.setText("Follow us on Facebook");
            buttonMainFacebook.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    CommandAds instance = ControlAdsInstance.getInstance();
                    if (instance != null)
                    {
                        instance.showFacebook(visionActivity.getVisionActivity());
                    }
                }
            });

        }
    }

    private static void showShareButton(final ActivityVisionCommon visionActivity)
    {
        final Activity activity = visionActivity.getVisionActivity();
        Button buttonMainShare = (Button) visionActivity.findButtonView(R.id.ButtonMainShare);
        if (buttonMainShare != null)
        {
            buttonMainShare.setVisibility(View.VISIBLE);

            // The caption is the share label followed by a space and the quoted app name; for an
            // app named Notes it ends with "Notes" in quotes.
            String labelShare = ConstText.PODELI_SA_DRUGIMA;
            String appName = activity.getString(R.string.app_name);
            String appNameQuote = " \"" + appName + "\"";

            buttonMainShare.setText(labelShare + appNameQuote);
            buttonMainShare.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The activity captured above is the one passed to shareApplication on each
                    // click.
                    CommandShareData.shareApplication(activity);
                }
            });

        }
    }

    /**
     * The app-wall button follows its own flag, while showOtherWalls decides the other two walls.
     */
    public static void initWalls(final ActivityVisionCommon visionActivity)
    {

        if (ControlConfigApps.isShowAppBrain())
        {
            showAppBrain(visionActivity);
        }
        showOtherWalls(visionActivity);
    }

    /**
     * sva reklamna pliska su vidljiva
     *
     * @param visionActivity
     */
    public static void initAllWalls(final ActivityVisionCommon visionActivity)
    {

        if (ControlConfigApps.isShowAppBrain())
        {
            showAppBrain(visionActivity);
        }
        // Unlike showOtherWalls, no random choice is made here: every wall whose condition holds
        // is shown together.
        if (isShowLeadBolt(visionActivity.getVisionActivity()))
        {
            showLeadBolt(visionActivity);
        }
        if (ControlConfigApps.isShowEverBadge())
        {
            showEverBadge(visionActivity);
        }
    }

    /**
     * Shows the app-wall button whatever isShowAppBrain says, though its click handler still
     * checks that flag before acting.
     */
    public static void initWallsForceAppBrain(final ActivityVisionCommon visionActivity)
    {
        showAppBrain(visionActivity);
        showOtherWalls(visionActivity);
    }

    /**
     * When both remaining walls are allowed, exactly one is shown, chosen at random. When only one
     * is allowed, it is shown, and when neither is allowed, nothing is.
     */
    private static void showOtherWalls(final ActivityVisionCommon visionActivity)
    {
        Activity activity = visionActivity.getVisionActivity();
        if (isShowLeadBolt(activity) && ControlConfigApps.isShowEverBadge())
        {

            Random random = new Random();
            boolean randomBoolean = random.nextBoolean();
            if (randomBoolean)
            {
                showLeadBolt(visionActivity);
            }
            else
            {
                showEverBadge(visionActivity);
            }

        }
        else
        {
            // isShowLeadBolt is evaluated again here, and may query the ad instance a second time.
            if (isShowLeadBolt(activity))
            {
                showLeadBolt(visionActivity);
            }
            if (ControlConfigApps.isShowEverBadge())
            {
                showEverBadge(visionActivity);
            }
        }
    }

    /**
     * The three wall buttons share the same dynamic "Applications" caption. Each click handler
     * re-checks its own condition and the ad instance before opening the wall.
     */
    private static void showAppBrain(final ActivityVisionCommon visionActivity)
    {

        Button buttonMainAppbrain = (Button) visionActivity.findButtonView(R.id.ButtonAppbrainApps);
        if (buttonMainAppbrain != null)
        {
            buttonMainAppbrain.setVisibility(View.VISIBLE);
            buttonMainAppbrain.setText(ControlResources.getStringDynamic("Applications"));
            buttonMainAppbrain.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (ControlConfigApps.isShowAppBrain())
                    {
                        CommandAds instance = ControlAdsInstance.getInstance();
                        if (instance != null)
                        {
                            instance.showAppBrain(visionActivity.getVisionActivity());
                        }
                    }
                }
            });

        }
    }

    /**
     * Follows the same pattern as showAppBrain, keyed on the ButtonEverbadgeApps view and
     * isShowEverBadge.
     */
    private static void showEverBadge(final ActivityVisionCommon visionActivity)
    {
        Button buttonMainEverbadge = (Button) visionActivity.findButtonView(R.id.ButtonEverbadgeApps);
        if (buttonMainEverbadge != null)
        {
            buttonMainEverbadge.setVisibility(View.VISIBLE);
            buttonMainEverbadge.setText(ControlResources.getStringDynamic("Applications"));
            buttonMainEverbadge.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (ControlConfigApps.isShowEverBadge())
                    {
                        CommandAds instance = ControlAdsInstance.getInstance();
                        if (instance != null)
                        {
                            instance.showEverBadge(visionActivity.getVisionActivity());
                        }
                    }
                }
            });

        }
    }

    /**
     * The click handler re-evaluates isShowLeadBolt, which can consult the ad instance's URL at
     * click time.
     */
    private static void showLeadBolt(final ActivityVisionCommon visionActivity)
    {
        Button buttonMainLeadbolt = (Button) visionActivity.findButtonView(R.id.ButtonLeadboltApps);
        if (buttonMainLeadbolt != null)
        {
            buttonMainLeadbolt.setVisibility(View.VISIBLE);
            buttonMainLeadbolt.setText(ControlResources.getStringDynamic("Applications"));
            buttonMainLeadbolt.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (isShowLeadBolt(visionActivity.getVisionActivity()))
                    {
                        CommandAds instance = ControlAdsInstance.getInstance();
                        if (instance != null)
                        {
                            instance.showLeadBolt(visionActivity.getVisionActivity());
                        }
                    }
                }
            });

        }
    }

    /**
     * If the isShowLeadBolt config flag is on, the result is true. If it is off and the app-wall
     * flag is also off, the result is false. If it is off and the app-wall flag is on, the result
     * is true only when an ad instance exists and returns a non-empty leadbolt URL for this
     * activity, and false otherwise.
     */
    public static boolean isShowLeadBolt(Activity activity)
    {
        boolean result = true;
        if (ControlConfigApps.isShowLeadBolt())
        {

        }
        else
        {
            if (!ControlConfigApps.isShowAppBrain())
            {
                result = false;
            }
            else
            {
                CommandAds instance = ControlAdsInstance.getInstance();
                if (instance != null)
                {
                    String leadboltUrl = instance.getLeadboltUrl(activity);
                    if (ConstMethods.isEmptyOrNull(leadboltUrl))
                    {
                        result = false;
                    }
                }
                else
                {
                    result = false;
                }
            }

        }
        return result;
    }
}
