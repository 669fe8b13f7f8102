/*
 * Marks a screen that, on top of the common screen core, hands out the DocumentData it shows.
 */
package com.tallarix.android.interfaces;

import com.tallarix.android.core.ActivityVisionCommonCore;
import com.tallarix.android.data.DocumentData;

/**
 * A screen that shows a document.
 */
public interface VisionActivityDocument extends ActivityVisionCommonCore
{
	DocumentData getDocumentData();
}
