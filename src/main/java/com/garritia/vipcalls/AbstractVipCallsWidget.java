/*
 * Home screen widget provider that hands all real work to the subclass's widget service. On update
 * it sends the service the ids of every widget placed for the subclass's receiver class. It
 * forwards the two custom on/off actions to the same service. The static updateMyWidgets gives the
 * main screen the same refresh without a provider instance.
 */
package com.garritia.vipcalls;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class AbstractVipCallsWidget extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
	    // The base class runs first so that standard widget broadcasts still reach onUpdate.
	    super.onReceive(context, intent);
	    
	    try {
    
	        // Custom actions: the service reads the choice from the VIP_CALLS_ACTION extra.
	        // Failures are printed, not thrown, so the broadcast ends normally.
	        if (AbstractVipCallsWidgetService.VIP_CALLS_OFF.equals(intent.getAction())) {
	        	Intent myIntent = new Intent(context.getApplicationContext(), getServiceClassOf());
	        	myIntent.putExtra(AbstractVipCallsWidgetService.VIP_CALLS_ACTION, AbstractVipCallsWidgetService.VIP_CALLS_OFF);
	        	context.startService(myIntent);
	        }
	        else if (AbstractVipCallsWidgetService.VIP_CALLS_ON.equals(intent.getAction())) {
	        	
	        	Intent myIntent = new Intent(context.getApplicationContext(), getServiceClassOf());
	        	myIntent.putExtra(AbstractVipCallsWidgetService.VIP_CALLS_ACTION, AbstractVipCallsWidgetService.VIP_CALLS_ON);
	        	context.startService(myIntent);
	        }
        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	
    	// Any failure while reading the subclass classes or starting the service is printed, so
    	// the broadcast still ends normally.
    	try {
    		Class<?> recieverClassOf = getRecieverClassOf();
    		Class<? extends Service> serviceClassOf = getServiceClassOf();
    		updateMyWidgets(context, appWidgetManager, recieverClassOf, serviceClassOf);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Public entry point for code outside a provider: it gets the AppWidgetManager itself and
	 * catches every exception, so callers such as update() are not broken by a widget failure.
	 */
	public static void updateMyWidgets(Context context, Class<?> recieverClassOf, Class<? extends Service> serviceClassOf) {
		try {
			AppWidgetManager instance = AppWidgetManager.getInstance(context);
			updateMyWidgets(context, instance, recieverClassOf, serviceClassOf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void updateMyWidgets(Context context,
    		AppWidgetManager appWidgetManager, Class<?> recieverClassOf, Class<? extends Service> serviceClassOf) {
    	
        ComponentName thisWidget = new ComponentName(context, recieverClassOf);

        // Ids of every placed widget of the receiver class. If none are placed the array is empty,
        // and the service is still started with it.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(context.getApplicationContext(), serviceClassOf);
        // The service reads the ids from the standard EXTRA_APPWIDGET_IDS key to know which
        // widgets to redraw.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        context.startService(intent);
    }


	public abstract Class<? extends AppWidgetProvider> getRecieverClassOf();

	public abstract Class<? extends Service> getServiceClassOf();
}
