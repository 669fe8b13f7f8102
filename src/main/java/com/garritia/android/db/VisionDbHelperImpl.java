/*
 * Makes sure the app's SQLite database file exists, opens it, and keeps one read-write handle for
 * callers. When a read-only open of the file at getFileName fails, the file is treated as missing.
 * A missing file is filled by unzipping a bundled asset, and an install command may then run.
 * After that the file is opened read-write and the handle is kept in sqliteDatabase, and close
 * releases that handle before the helper's own. The static init returns null when configuration
 * turns database use off. backupDb copies the current file into the app's cache directory.
 */
package com.garritia.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallarix.android.commands.CommandInstallData;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.db.VisionDbHelper;
import com.tallarix.android.text.ConstTextpartSpecific;
import com.tallarix.android.util.ControlConfigApps;
import com.garritia.android.core.activities.VisionDbActivity;
import com.garritia.library.file.ControlFileAndroid;
import com.garritia.library.util.ControlUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class VisionDbHelperImpl extends SQLiteOpenHelper implements VisionDbHelper
{
	/**
	 * SQLite baza podataka
	 */
	private SQLiteDatabase sqliteDatabase;	
	/**
	 * Kontekst od aktivnosi
	 */
	private final Context context; 
	//--------------------------------------------------------------------------
	/**
	 * Factory metoda
	 * @param context
	 * @return
	 */
	public static VisionDbHelper init(final Context context)
	{
		// Stays null when the database is disabled, so callers of init must handle a null helper.
		VisionDbHelperImpl dbHelper = null;
		if (!ControlConfigApps.isDbUsed())
		{
			return dbHelper;
		}
		else
		{
			dbHelper = new VisionDbHelperImpl(context);	  			
			// Copies the database in if it is missing and then opens it; a failed copy surfaces as
			// an Error, not an exception.
			dbHelper.init();
			return dbHelper;
		}
	}  
	//--------------------------------------------------------------------------
	@Override
	public boolean backupDb()
	{
		// Any failure while copying is swallowed and reported only as false; a second backup
		// overwrites the same fixed cache file.
		boolean backuped = false;
		try
		{
			final File cacheDir = context.getCacheDir();
			final File fileTo = new File(cacheDir, "incrpda.db");
			String path = getFileName();
			final File fileFrom = new File(path);
			ControlFileAndroid.copy(fileFrom, fileTo);
			backuped = true;
		}
		catch (final Exception e)
		{
		}
		return backuped;
	}
	//--------------------------------------------------------------------------
	public void init()
	{
		try
		{
			this.createDb();
		}
		catch (final IOException e)
		{
			throw new Error(ConstTextpartSpecific.KREIRANJE_BAZE_NIJE_USPELO);
		}
	  	// Only an IllegalStateException is ignored here; an SQLException from the read-write open
	  	// reaches the caller unchanged.
	  	try
	  	{
	  		this.openDb();
	  	}
	  	catch (IllegalStateException ee)
	  	{	  		
	  		// database is already opened (from another activity);
	  	}
	  	catch (final SQLException sqle)
	  	{
	  		throw sqle;
	  	}
	}
	//--------------------------------------------------------------------------
	/**
	 * Get sqlite database (writable mode)
	 * @return sqlite db
	 */	
	public SQLiteDatabase getSQLiteDatabase()
	{
		return this.sqliteDatabase;
	}	
	//--------------------------------------------------------------------------
	/**
	 * Dobavljanje konteksta aktivnosti
	 * @return context 
	 */
	public Context getContext()
	{
		return this.context;
	}
	//--------------------------------------------------------------------------
	public VisionDbHelperImpl(final Context context)
	{
	    // Version 1, with empty onCreate and onUpgrade, so the helper never builds or migrates a
	    // schema; all content comes from the zipped asset.
	    super(context, "vision3.db", null, 1);
	    this.context =  context;
	}  
	//--------------------------------------------------------------------------
  	public void createDb() throws IOException
  	{
  	   //Boolean flag
  	   final boolean dbExist = this.checkDb();
  	   // checkDb is false only when the read-only open threw, so an existing file is never
  	   // overwritten by the asset.
  	   if (!dbExist)
  	   {  
  	     // create one.
  		 this.copyDbAll();
  		 // Runs only right after a fresh copy, so the install command runs at most once for each
  		 // new database file.
  		 if (ControlCustomFactory.getInstance().isAutoInstallScript())
  		 {
	  		 this.installScript();
  		 }
  	   }
	}
	//--------------------------------------------------------------------------
  	private void installScript()
  	{
  		try
  		{
	  		// Other kinds of context skip the install silently, and any failure inside it is only
	  		// printed, so database setup goes on.
	  		if (context instanceof VisionDbActivity)
	  		{
	  			VisionDbActivity visionDbActivity = (VisionDbActivity) context;
	  			CommandInstallData commandInstallData = new CommandInstallData();
	  			commandInstallData.setVisionDbActivity(visionDbActivity);
	  			commandInstallData.execute(null);
	  		}
  		}
  		catch (Exception e)
  		{
  			e.printStackTrace();
  		}
  	}
	//--------------------------------------------------------------------------
	private void copyDbAll() throws Error
	{
	  	// and here we do the copying.
	  	// this function empties the newly created
	  	// (empty) db and copies the .db file to it.
	  	this.getReadableDatabase();
	  	try
	  	{	  		  		
	  		// The getReadableDatabase call just before lets the helper create its own database
	  		// first; the unzip then writes the asset's files under ConstDb.DB_PATH.
	  		this.copyDbZip();
	  	}
	  	catch (final IOException e)
	  	{
	  		throw new Error(ConstTextpartSpecific.GRESKA_PRI_KOPRANJU_BAZE_PODATAKA);
	  	}
	}
	//--------------------------------------------------------------------------
	private boolean checkDb()
	{
	  	// here we try to open the database.
	  	SQLiteDatabase sqLiteDatabaseCheck = null;
	  	try
	  	{
	  		final String path = getFileName();
	  		final int flags = SQLiteDatabase.OPEN_READONLY;
	  		// A read-only open serves as the existence test; a missing or unreadable file throws
	  		// SQLiteException.
	  		sqLiteDatabaseCheck = SQLiteDatabase.openDatabase(path, null, flags);
	  	}
	  	catch (final SQLiteException e)
	  	{
	  		// if we got here then the database is
	  		// not exists ...
	  		return false;
	  	}
	  	if (sqLiteDatabaseCheck != null)
	  	{
	  		// if we got here it means the database is opened.
	  		// therefore, lets close it.
	  		sqLiteDatabaseCheck.close();
	  	}
	  	// True only when the open succeeded; the check handle has already been closed, so nothing
	  	// stays open.
	  	if (sqLiteDatabaseCheck != null)
	  	{
	  		return true;
	  	}
	  	else
	  	{
	  		return false;
	  	}
	}
	//--------------------------------------------------------------------------
	private void copyDbZip() throws IOException
	{
		try
		{
		    // open db from zipped file as an inputStream
		    final InputStream is = context.getAssets().open("vision3.zip");
		    // Every failure, including a missing asset, is wrapped into IOException so copyDbAll
		    // handles a single type.
		    ControlUtil.unzipFile(is, ConstDb.DB_PATH);
		}
		catch (final Exception e)
		{
			throw new IOException(e);
		}
	}
	//--------------------------------------------------------------------------
	@Override
	public void onCreate(final SQLiteDatabase db)
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{

	}
	//--------------------------------------------------------------------------
	public void openDb() throws SQLException
	{
		boolean openDb = true;
		// An existing open handle is reused; a null or closed one leads to a fresh read-write
		// open.
		if (sqliteDatabase != null)
		{
			// ako je otvorena ne otvarati je ponovo
			final boolean isOpen = sqliteDatabase.isOpen();
			if (isOpen)
			{
				openDb = false;
			}
		}
		if (openDb)
		{
			final int flags = SQLiteDatabase.OPEN_READWRITE;
			// A failed open throws SQLiteException, a kind of SQLException, which init passes on.
			sqliteDatabase = SQLiteDatabase.openDatabase(getFileName(), null, flags);
		}
	} 
	//--------------------------------------------------------------------------
	public String getFileName()
	{
		// The name is appended directly, so DB_PATH must end with a separator to point inside that
		// directory.
		final String dbFile = ConstDb.DB_PATH + "vision3.db";
		return dbFile;
	}
	//--------------------------------------------------------------------------
	public synchronized void close()
	  {
	  	    // Closes the handle from openDb first, then lets the base class close any handle it
	  	    // opened itself.
	  	    if(sqliteDatabase != null)
	  	    {
	  		    sqliteDatabase.close();	    
	  	    }
	  	    super.close();
	  }
	//--------------------------------------------------------------------------
}
