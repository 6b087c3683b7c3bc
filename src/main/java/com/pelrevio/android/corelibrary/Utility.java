/*
 * Groups static helpers for date formatting in the default locale, posting and cancelling a
 * notification, turning AndroidQuery downloads into Gson objects, storing bitmaps as app-private
 * files, and keeping one Gson-serialised object per SharedPreferences file. addNotification and
 * cancelNotification share the notification ID 0, so a cancel removes whatever notification was
 * posted last. The nested classes keep no state between calls beyond the files and preferences
 * they write.
 */
package com.pelrevio.android.corelibrary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Methods to plain string and image handling tasks
 * 
 */
public class Utility{
	
	public Utility(){}
		
	// methods for date and time manipulation
	public static String getDateTimeFormat(String formatType, Date dateToConvert) { 
	    // formatType is a SimpleDateFormat pattern; for example "HH:mm" applied to 14:05 gives
	    // "14:05", and an invalid pattern throws IllegalArgumentException.
	    return new SimpleDateFormat(formatType, Locale.getDefault()).format(dateToConvert);
	}
	
    public static String getTimeFormat(int formatType, Date dateToConvert) { 
        DateFormat format;
        // formatType here is a DateFormat style constant such as DateFormat.SHORT, not a pattern
        // string.
        format = DateFormat.getTimeInstance(formatType, Locale.getDefault());
        
        return format.format(dateToConvert);
    }
	
	public static <T> void addNotification(Context context, Class<T> theClass, int appIcon, CharSequence title, CharSequence message, CharSequence tickerText, int notificationID, boolean isVibrate) {
		NotificationCompat.Builder builder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(appIcon)
		        .setContentTitle(title)
		        .setContentText(message)
		        .setTicker(tickerText)
		        .setNumber(notificationID)
		        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		        .setAutoCancel(true);
		
		// Sound is always on, and vibration is added with a bitwise OR so that both flags stay
		// set.
		int defaults = NotificationCompat.DEFAULT_SOUND;
		if(isVibrate)
			defaults = defaults | NotificationCompat.DEFAULT_VIBRATE;
		
		builder.setDefaults(defaults);
		
		Intent notificationIntent = new Intent(context, theClass); // The intent to launch when the user clicks the notification
		// Request code 0 with FLAG_UPDATE_CURRENT updates any existing matching PendingIntent
		// instead of creating another one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		
		// Add as notification
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification ID is fixed at 0, so each call replaces the previous notification;
		// notificationID only sets the number shown on it.
		manager.notify(0, builder.build());        
    }
	
	public static void cancelNotification(Context context){
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);
	}
	
	/**
     * Transformer that converts downloaded JSON into objects with Gson
     *
     */
	public static class GsonTransformer implements Transformer{

		@Override
		public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
			Gson gson = new Gson();
			// The bytes are decoded with the platform default charset.
			String json = new String(data);
			return gson.fromJson(json, type);
		}		
	}
	
    public static class ManageBitmaps{
		
		//This function will pass the bitmap to be stored, the context containing the files directory, and the name of the bitmap to store
		//as a png image and will store it
	    public boolean saveImageToInternalStorage(Context context, Bitmap image, String name) {

	        boolean returnValue = false;
	        try {
	            // MODE_PRIVATE overwrites any existing file with the same name, and any exception
	            // during the write makes the method return false.
	            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
	            // PNG is lossless, so the quality value of 100 has no effect on the output.
	            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            fos.close();
	            returnValue = true;
	        }
	        catch (Exception e) {
	        }
	        return returnValue;
	    }
		
	    public Bitmap loadImageFromInternalStorage(Context context, String name){
	    	Bitmap b = null; 
	    	
	    	try{
	    		File file = context.getFileStreamPath(name);
	    		FileInputStream fi = new FileInputStream(file);
	    		// decodeStream returns null for data it cannot decode, and a missing file throws
	    		// FileNotFoundException, which the catch turns into a null result.
	    		b = BitmapFactory.decodeStream(fi);
	    		fi.close();

	    	}
	    	catch (Exception e) {
	    	}

	    	return b;
	    }

	    public boolean deleteImageFromInternalStorage(Context context, String name){
	    	//Delete the file from the phone
	    	File file = context.getFileStreamPath(name);

	    	// A file that does not exist counts as already deleted, so the method returns true.
	    	if (file.exists()){
	    		return file.delete();
	    	}
	    	else
	    		return true;
	    }
		
	    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
	        // Passing true turns on filtering, which smooths the scaled image.
	        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
		} 
	}
    
    public static class SharedPerferencesExecutor <T> {
    	/**
    	 * Each preferences file holds a single object under this key, so saving again replaces the
    	 * earlier one.
    	 */
    	final static String keyPreferencesValue = "TheData";
    	
    	public void save(Context context, String preferencesDirectory, T objectToDeflate) {
    		SharedPreferences appSharedPrefs = context.getSharedPreferences(preferencesDirectory, Context.MODE_PRIVATE);
    		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
    		Gson gson = new Gson();

    		String json = gson.toJson(objectToDeflate);
    		prefsEditor.putString(keyPreferencesValue, json);
    		// commit writes synchronously and returns false if the write fails, which is turned
    		// into a RuntimeException.
    		boolean bCommitted = prefsEditor.commit();

    		if(!bCommitted)
    			throw new RuntimeException("(AndroidApplication) Unable to save new string.");
    	}
    	public T load(Context context, String preferencesDirectory, Class<T> theClass) {
    		SharedPreferences appSharedPrefs = context.getSharedPreferences(preferencesDirectory, Context.MODE_PRIVATE);
    		Gson gson = new Gson();

    		String json = appSharedPrefs.getString(keyPreferencesValue, "");
    		return gson.fromJson(json, theClass);
    	}
    }
}
