/*
 * Fills the framework's system screen with shortcut buttons built from fixed filters and document
 * types, added once the base class has set the layout that holds them.
 */
package example;

import android.os.Bundle;

import com.tallarix.android.ActivitySystem;
import com.tallarix.android.data.DocumentType;
import com.tallarix.android.system.ControlDocumentShortcuts;
import com.tallarix.cbpda.entity.CbpdaFilter;

import java.util.Arrays;
import java.util.List;

/**
 * A framework app's system screen (with ControlConfigApps.dbUsed on): a button per filter, per
 * shown document type and per type's favorites.
 */
public class ExampleSystemActivity extends ActivitySystem
{
	public static final List<CbpdaFilter> FILTERS = Arrays.asList(new CbpdaFilter(7, "Open"), new CbpdaFilter(8, "Closed"));
	/** A local type, a local type without favorites, a service giving one document and a hidden service list. */
	public static final List<DocumentType> TYPES = Arrays.asList(
			new DocumentType(1L, "invoices", "Invoices", null, false, true, false),
			new DocumentType(2L, "orders", "Orders", null, false, true, true),
			new DocumentType(3L, "prices", "Price list", "prices", false, true, false),
			new DocumentType(4L, "news", "News", "news", true, false, false));
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		// Must run first: it sets the system layout, and the buttons added below go into its
		// LinearLayoutSystem column.
		super.onVisionCreate(savedInstanceState);
		// The column ends up ordered filters, then document types, then favorites, which is the
		// order the test clicks them in.
		ControlDocumentShortcuts.addButtonFilters(this, FILTERS, 40);
		ControlDocumentShortcuts.addDocuments(this, TYPES, 40);
		ControlDocumentShortcuts.addDocumentsFavorites(this, TYPES, 40);
	}
}
