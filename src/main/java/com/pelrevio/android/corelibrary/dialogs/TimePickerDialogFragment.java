package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

/**
 * Dialog used to let the user pick a time. The chosen hour and minute are sent to the
 * ResultReceiver under the keys "HOUR" and "MINUTE".
 * Instructions:
 *  - Create resultReceiver object and class that inherits from it and implement
 *    onReceiveResult() method put in code you want to run when the time is set
 *  - Create object of TimePickerDialogFragment with newInstance
 *  - Run the show method passing in (manager, "tag")
 * 
 */
public class TimePickerDialogFragment extends SherlockDialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Read from the arguments in onCreateDialog and null before then.
     */
    private ResultReceiver mResultReceiver;
    // Set once the result has been sent so it is only delivered once
    boolean fired=false;
    
    /**
     * Allow the user to set time from a dialog. This method is used to instantiate the class
     * 
     * @param title String containing the text to display as the title
     * @param message String containing the message to display to the user whenever the dialog is shown.
     *                If this is null then no message is shown
     * @param hour Current hour time to display to user. Use .get(Calendar) and pass in the Calendar.HOUR_OF_DAY  
     * @param min Current min time to display to user. Use .get(Calendar) and pass in the Calendar.MINUTE
     * @param iconResouceID Int value containing the id of the icon that should be displayed next to the message. Pass in 0 for no icon
     * @param isOutsideTouchableIfNoDecision False if dialog should be modal and user must touch something for dialog to close
     * @param resultReceiver Receiver containing code that should be run when user sets time
     *                       
     * @return TimePickerDialogFragment instance
     */
    public static TimePickerDialogFragment newInstance(String title, String message, int hour, int min, int iconResouceID, boolean isOutsideTouchableIfNoDecision, ResultReceiver resultReceiver) {
        TimePickerDialogFragment frag = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("resultReceiver", resultReceiver);
        
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("hour", hour);
        args.putInt("minute", min);
        args.putInt("iconResouceID", iconResouceID);
        args.putBoolean("isCancelable", isOutsideTouchableIfNoDecision);

        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {        
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        int hour = getArguments().getInt("hour");
        int min = getArguments().getInt("minute");
        int iconResouceID = getArguments().getInt("iconResouceID");
        boolean isCancelable = getArguments().getBoolean("isCancelable");
        mResultReceiver = getArguments().getParcelable("resultReceiver");
                
        // true selects the 24-hour view, so hour is expected in 0-23 as with Calendar.HOUR_OF_DAY.
        final TimePickerDialog dialog = new TimePickerDialog(getSherlockActivity(), this, hour, min, true);
        dialog.setTitle(title);
        
        if(message != null){
        	dialog.setMessage(message);
        }
      
        dialog.setIcon(iconResouceID);
        setCancelable(isCancelable);
                
        return dialog;
    }
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
    	// Only the first call sends a result. fired is a plain field, so a recreated fragment
    	// starts at false again.
    	if(!fired){
    		Bundle b= new Bundle();
    	    // The result keys are uppercase HOUR and MINUTE, unlike the lowercase argument keys.
    	    b.putInt("HOUR", hour);
    	    b.putInt("MINUTE", minute);
    	    mResultReceiver.send(Activity.RESULT_OK, b);
    		
    		fired=true;
    	}
    	else{
    		fired=true;
    	}
    }
}
