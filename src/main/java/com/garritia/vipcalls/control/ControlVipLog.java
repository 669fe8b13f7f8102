/*
 * Passes an exception and its Context on to ControlBugs.sendTrace.
 */
package com.garritia.vipcalls.control;

import android.content.Context;

import com.garritia.android.core.controls.ControlBugs;

public class ControlVipLog
{
    public static void log(final Context context, final Exception ex)
    {
        ControlBugs.sendTrace(context, ex);
    }

    public static void log(final String message)
    {

    }
}
