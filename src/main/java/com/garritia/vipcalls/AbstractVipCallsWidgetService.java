/*
 * Toggles a stored on/off flag for VIP calls and redraws the home-screen widgets that show it.
 * Subclasses name the widget provider, the service to start with widget ids, and the listening
 * service to restart. An ON or OFF start writes the flag, restarts the listening service with the
 * restart marker number, then starts the supplied service with every widget id. A start that has
 * ids but no action draws the on or off image and a click broadcast carrying the opposite action,
 * then stops itself.
 */
package com.garritia.vipcalls;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.garritia.vipcalls.commands.ConstAll;
import com.garritia.vipcalls.control.ControlLogicReciever;
import com.garritia.vipcalls.control.ControlLogicService;
import com.garritia.vipcalls.control.ControlUtil;

abstract public class AbstractVipCallsWidgetService extends Service {
	
	public static final String VIP_CALLS_ON = "VIP_CALLS_ON";
	public static final String VIP_CALLS_OFF = "VIP_CALLS_OFF";
	/**
	 * Extra key read in onStart; its value must equal VIP_CALLS_ON or VIP_CALLS_OFF to change the
	 * flag. The same two strings are set as the action of the widget's click broadcast.
	 */
	public static final String VIP_CALLS_ACTION = "VipCallsAction";
	
	@Override
	public IBinder onBind(final Intent intent) {

		// Returns no binder, so the service is driven through start requests.
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// A missing VIP_CALLS_ACTION extra is a plain redraw request that carries widget ids. ON
		// or OFF changes the stored flag first, then restarts the listening service and redraws.
		// Any other value does nothing. A null intent, as a restart after the process died
		// delivers, redraws every widget.
		String vipCallsAction = intent == null ? null : intent.getStringExtra(VIP_CALLS_ACTION);
        Context applicationContext = getApplicationContext();
        if(intent == null) {
        	updateWidgets(applicationContext);
        } else if(vipCallsAction == null) {
        	updateWidgets(intent);
        } else {
        	if(VIP_CALLS_OFF.equals(vipCallsAction)) {
        		// The flag is stored before the restart and the redraw, so the redraw, which reads
        		// it back from the same preferences, shows the new state.
        		ControlUtil.setEnableVipCalls(ControlUtil.getSharedPreferences(applicationContext), false);
        		updateService(applicationContext);
        		updateWidgets(applicationContext);
        	} else if(VIP_CALLS_ON.equals(vipCallsAction)) {
        		ControlUtil.setEnableVipCalls(ControlUtil.getSharedPreferences(applicationContext), true);
        		updateService(applicationContext);
        		updateWidgets(applicationContext);
        	}
        }
		
		super.onStart(intent, startId);
	}

	private void updateWidgets(Context applicationContext) {
		Class<?> recieverClassOf = getRecieverClassOf();
		Class<? extends Service> serviceClassOf = getServiceClassOf();
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
        updateMyWidgets(applicationContext, appWidgetManager, recieverClassOf, serviceClassOf);
	}

	/**
	 * Looks up every placed instance of the provider and starts the given service with those ids;
	 * with no widgets placed, the array is empty. Being static and public, it can be called
	 * without a running instance.
	 */
	public static void updateMyWidgets(Context applicationContext, AppWidgetManager appWidgetManager, Class<?> recieverClassOf, Class<? extends Service> serviceClassOf) {
		ComponentName thisWidget = new ComponentName(applicationContext, recieverClassOf);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        Intent intent = new Intent(applicationContext.getApplicationContext(), serviceClassOf);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        applicationContext.startService(intent);
	}

	private void updateService(Context applicationContext) {
		try {
			// The restart marker in place of a caller number makes ControlLogicService return
			// before any sound plays. A failure here is only printed, so the widgets are still
			// redrawn afterwards.
			ControlLogicReciever.startServiceNew(applicationContext, ConstAll.START, true, ControlLogicService.RESTART_SERVICE_NUMBER, getServicePackageName(), getServiceFullClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Package and class name of the listening service, passed to Intent.setClassName when
	 * restarting it.
	 */
	abstract public String getServicePackageName();
	
	abstract public String getServiceFullClassName();

	/**
	 * Service started with the widget ids; when it is this class, that start carries no action
	 * extra and so takes the redraw path.
	 */
	abstract public Class<? extends Service> getServiceClassOf();

	/**
	 * Provider whose widget ids are looked up and to which the click broadcasts are addressed.
	 */
	abstract public Class<? extends AppWidgetProvider> getRecieverClassOf();

	@SuppressWarnings("deprecation")
	private void updateWidgets(Intent intent) {
		try {
			Context context = this.getApplicationContext();
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            
            SharedPreferences sharedPreferences = ControlUtil.getSharedPreferences(context);
            
            boolean ennbaledVipCalls = ControlUtil.getEnabledVipCalls(sharedPreferences);
            
            Intent inputIntent = new Intent(this, getRecieverClassOf());
            // The click sends the opposite of the current state: with VIP calls on, the button's
            // broadcast carries VIP_CALLS_OFF, and with them off, VIP_CALLS_ON.
            if(ennbaledVipCalls) {
            	inputIntent.setAction(VIP_CALLS_OFF);
            } else {
            	inputIntent.setAction(VIP_CALLS_ON);
            }
            inputIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
            // Request code 0 and flags 0; the widget ids travel as an extra on the broadcast.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, inputIntent, 0);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.garritia.vipcm.R.layout.vc_on_off);
			remoteViews.setOnClickPendingIntent(com.garritia.vipcm.R.id.ImageButtonVipCallsOnOffId, pendingIntent);
            // The image follows the same stored flag as the action chosen above, so picture and
            // click stay in step.
            if(ennbaledVipCalls) {
            	remoteViews.setImageViewResource(com.garritia.vipcm.R.id.ImageButtonVipCallsOnOffId, com.garritia.vipcm.R.drawable.vision_vipcalls_widget_on);
            } else {
            	remoteViews.setImageViewResource(com.garritia.vipcm.R.id.ImageButtonVipCallsOnOffId, com.garritia.vipcm.R.drawable.vision_vipcalls_widget_off);
            }
            // One RemoteViews is applied to every id received, so all instances look the same.
            appWidgetManager.updateAppWidget(allWidgetIds, remoteViews);
            
            // The service stops once drawing is done; each later toggle or redraw starts it again.
            this.stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Returns a BitmapDrawable's own bitmap; any other drawable is rendered into a new 110 by 110
	 * ARGB_8888 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable){
    	
    	Bitmap bitmap = null;
    	
    	if(drawable instanceof BitmapDrawable){
    	    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
    	    bitmap = bitmapDrawable.getBitmap();
    	} else {
            bitmap = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds span the whole canvas, so the drawable is scaled to fill all 110 by 110
            // pixels.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
    	}
    	
    	return bitmap;
    }

}
