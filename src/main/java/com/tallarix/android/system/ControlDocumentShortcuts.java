/*
 * Builds the system-screen buttons and document shortcuts that open filters, document lists or
 * single documents, and routes their clicks. The add methods create one button per filter or per
 * shown document type and hand it to ActivitySystem.addButton. Every document click ends in
 * showDocuments, which builds the bundle through ControlDocumentBundle. It picks the target
 * activity from favorites, service and serviceList, or, for a local type, from how many documents
 * the database returns.
 */
package com.tallarix.android.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tallarix.android.ActivityDocument;
import com.tallarix.android.ActivityDocumentList;
import com.tallarix.android.ActivityFilter;
import com.tallarix.android.ActivitySystem;
import com.tallarix.android.core.ActivityVisionCommonCore;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.data.DocumentType;
import com.tallarix.android.data.DocumentTypeDesc;
import com.tallarix.android.db.CommandDbDocumentList;
import com.tallarix.android.documents.ControlDocumentBundle;
import com.tallarix.android.interfaces.VisionActivityDocument;
import com.tallarix.android.text.ConstText;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.control.ControlAndroidComponents;
import com.tallarix.android.view.control.ControlIcons;
import com.tallarix.android.view.title.ControlToolbarActions;
import com.tallarix.cbpda.entity.CbpdaFilter;
import com.tallarix.pda.appbeans.ControlPdaDocumentAppSession;
import com.tallarix.pda.appbeans.PdaDocumentAppSessionBean;
import com.tallarix.pda.entity.PdaDocument;
import com.garritia.library.consts.ConstMethods;
import com.garritia.vipcm.ActivityStart;

import java.util.List;

public class ControlDocumentShortcuts
{

    /**
     * Adds one filter button per entry, in list order; an empty list adds none. whDip is passed
     * unchanged to the button factory.
     */
    public static void addButtonFilters(final ActivitySystem activitySystem, List<CbpdaFilter> listFilter, Integer whDip)
    {
        for (final CbpdaFilter cbpdaFilter : listFilter)
        {
            addButtonFilter(activitySystem, cbpdaFilter.getName(), cbpdaFilter.getId(), whDip);
        }
    }

    private static void addButtonFilter(final ActivitySystem activitySystem, String text, final long filterId, Integer whDip)
    {
        Button button = ControlAndroidComponents.createButtonSystemMain(activitySystem, text, whDip);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Bundle bundle = ControlDocumentBundle.createBundleShowFilter(filterId);
                activitySystem.start(activitySystem, ActivityFilter.class, bundle);
            }
        });
        activitySystem.addButton(button);
    }

    /**
     * Only types with isShow() true get a button, and these take the non-favorite path. The
     * translated label becomes the caption, while getLabel() goes to the factory.
     */
    public static void addDocuments(final ActivitySystem activitySystem, List<DocumentType> listDocumentType, Integer whDip)
    {
        for (final DocumentType documentType : listDocumentType)
        {
            if (documentType.isShow())
            {
                addButtonDocuments(activitySystem, documentType.getLabelTranslated(), documentType.getId(), false, documentType.getService(), documentType.isServicelist(), documentType.getLabel(), whDip);
            }
        }
    }

    /**
     * Does nothing when the custom factory turns favorites off. Otherwise each type not marked
     * isNofavorites gets an extra button with favorites true. The suffix is appended to both the
     * translated and the original label, so the caption and the factory text both differ from the
     * plain button's.
     */
    public static void addDocumentsFavorites(final ActivitySystem activitySystem, List<DocumentType> listDocumentType, Integer whDip)
    {
        boolean showFavorites = ControlCustomFactory.getInstance().showFavorites();

        if (showFavorites)
        {
            for (final DocumentType documentType : listDocumentType)
            {
                if (!documentType.isNofavorites())
                {
                    String favoritesSufix = ConstText.ОМИЉЕНИ_СУФИКС;
                    addButtonDocuments(activitySystem, documentType.getLabelTranslated() + favoritesSufix, documentType.getId(), true, documentType.getService(), documentType.isServicelist(), documentType.getLabel() + favoritesSufix, whDip);
                }
            }
        }
    }

    /**
     * text is what the user sees and is set after creation; textOriginal is only what
     * createButtonSystemMain receives. A click calls showDocuments with asNew false.
     */
    public static void addButtonDocuments(final ActivitySystem activitySystem, String text, final Long dtid, final boolean favorites, final String service, final boolean serviceList, String textOriginal, Integer whDip)
    {
        Button button = ControlAndroidComponents.createButtonSystemMain(activitySystem, textOriginal, whDip);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showDocuments(activitySystem, dtid, favorites, service, serviceList, false);
            }
        });
        activitySystem.addButton(button);
    }

    /**
     * Favorites always open ActivityDocumentList. A type with no service queries the local
     * database and opens ActivityDocument when exactly one document is found, and the list
     * otherwise; for example, 0 or 3 documents give the list. A type with a service gets it added
     * to the bundle and opens the list when serviceList is true, a single document otherwise. Any
     * exception is shown as a long toast and not propagated.
     */
    public static void showDocuments(ActivityVisionCommonCore activitySystem, Long dtid, boolean favorites, String service, boolean serviceList, boolean asNew)
    {
        try
        {
            Bundle bundle = ControlDocumentBundle.creatBundleShowDocument(dtid, false, favorites);
            if (favorites)
            {
                activitySystem.start(activitySystem.getVisionActivity(), ActivityDocumentList.class, bundle);
            }
            else
            {
                // nije favorit

                if (ConstMethods.isEmptyOrNull(service))
                {
                    // lokalno rešenje
                    PdaDocumentAppSessionBean pdaDocumentAppSession = ControlPdaDocumentAppSession.getPdaDocumentAppSession();
                    pdaDocumentAppSession.initLists(false);

                    // The list is loaded only so that its size can select the target activity.
                    List<PdaDocument> listDocument = CommandDbDocumentList.getListDocument(activitySystem.getDbHelper(), pdaDocumentAppSession, dtid, false);
                    if (listDocument.size() == 1)
                    {
                        startActivity(activitySystem, ActivityDocument.class, bundle, asNew);
                    }
                    else
                    {
                        startActivity(activitySystem, ActivityDocumentList.class, bundle, asNew);
                    }

                }
                else
                {
                    // The service is written into the bundle created above, so whichever activity
                    // starts receives it.
                    ControlDocumentBundle.addServiceToBundle(bundle, service, serviceList);
                    if (serviceList)
                    {
                        startActivity(activitySystem, ActivityDocumentList.class, bundle, asNew);
                    }
                    else
                    {
                        startActivity(activitySystem, ActivityDocument.class, bundle, asNew);
                    }
                }

            }
        }
        catch (Exception e)
        {
            String text = ConstText.ГРЕШКА_ВЕРОВАТНО_НИЈЕ_ЈОШ_УБЕК_ИНСТАЛИРАНА_БАЗА_ИЛИ_НЕМА_ДОКУМЕНАТА_ТРАЖЕНОГ_ТИПА;
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(activitySystem.getVisionActivity(), text, duration);
            toast.show();
        }
    }
    /**
     * Returns to ActivityStart with CLEAR_TOP and SINGLE_TOP set. An existing instance in the task
     * is brought to the front, and the activities above it are finished instead of stacking a new
     * copy. The extras bundle is empty.
     */
    public static void showSystem(VisionActivityDocument activityDocument ){
        Bundle bundle = new Bundle();
		Intent intent = new Intent(activityDocument.getVisionActivity(), ActivityStart.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		activityDocument.getVisionActivity().startActivity(intent);
    }

    /**
     * Every document navigation in this class is launched through here. It delegates to start,
     * with the vision activity as context.
     */
    private static void startActivity(ActivityVisionCommonCore activitySystem, Class<? extends Activity> classActivityToCall, Bundle bundle, boolean asNew)
    {

        activitySystem.start(activitySystem.getVisionActivity(), classActivityToCall, bundle);
    }

    public static void addDocuments(VisionActivityDocument activityDocument, List<DocumentType> listDocumentType)
    {
        DocumentTypeDesc documentTypeDesc = activityDocument.getDocumentData().getDocumentTypeDesc();
        // The more-actions entry is added when the type has no description or does not hide the
        // toolbar, and only if the configuration also shows navigation in the bar.
        if (documentTypeDesc == null || !documentTypeDesc.isHideToolbar())
        {
            if (ControlConfigApps.isShowNavigationInBar())
            {
                ControlToolbarActions.addMoreActions(activityDocument);
            }

        }
    }

    /**
     * Builds a small image button whose icon is chosen from textOriginal, wires it to open the
     * documents, and appends it to the given shortcut layout.
     */
    public static void addButtonDocumentsToBar(VisionActivityDocument activityDocument, LinearLayout linearLayoutDocumentShortcuts, String textOriginal, Long dtid, boolean favorites, String service, boolean serviceList)
    {
        ImageButton button = ControlAndroidComponents.createButtonShortcut(activityDocument.getVisionActivity());
        ControlIcons.setImageSmall(button, textOriginal, activityDocument.getVisionActivity());
        addDocumentShortcutListener(activityDocument, dtid, favorites, service, serviceList, button);
        linearLayoutDocumentShortcuts.addView(button);
    }

    /**
     * The ImageButton and Button overloads attach the same click action, which calls showDocuments
     * with asNew true.
     */
    public static void addDocumentShortcutListener(final VisionActivityDocument activityDocument, final Long dtid, final boolean favorites, final String service, final boolean serviceList, ImageButton button)
    {
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                showDocuments(activityDocument, dtid, favorites, service, serviceList, true);
            }
        });
    }

    public static void addDocumentShortcutListener(final VisionActivityDocument activityDocument, final Long dtid, final boolean favorites, final String service, final boolean serviceList, Button button)
    {
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                showDocuments(activityDocument, dtid, favorites, service, serviceList, true);
            }
        });
    }

}
