/*
 * Background task that copies the bundled cities.db asset into app-private storage, opens it
 * through CityDatabaseHelper and hands the database to ChooseLocationActivity on the UI thread.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class CityDbLoadTask extends AsyncTask<Void, Integer, SQLiteDatabase>{

	final ChooseLocationActivity activity;
	
	CityDbLoadTask(ChooseLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected SQLiteDatabase doInBackground(Void... params) {
		try {  
            InputStream is = activity.getAssets().open("cities.db");  
            
            // The copy runs on every execution and replaces any earlier file, because MODE_PRIVATE
            // opens the output without appending.
            OutputStream os = activity.openFileOutput("cities.db", Context.MODE_PRIVATE);  
            byte[] buffer = new byte[1024];  
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            for (int len = is.read(buffer); len != -1; len = is.read(buffer)) {  
                os.write(buffer, 0, len);  
            }  
            is.close();  
            os.close();  
        } catch (IOException e) {  
            Log.e("", e.getMessage());  
        }     
         
		// Reached even when the copy failed, since the IOException is only logged.
		SQLiteDatabase db = new CityDatabaseHelper(activity, activity).getWritableDatabase();
		return db;
	}

	@Override
	protected void onPostExecute(SQLiteDatabase result) {
		if(result != null){
			// Assigned here, on the UI thread, so the activity only receives a database that has
			// been fully opened.
			activity.database = result;
		}
	}
	
	

}
