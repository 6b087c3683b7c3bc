package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.pelrevio.android.corelibrary.R;

/**
 * Shows a list of options to choose from. The selected index is sent to the
 * ResultReceiver under the key "selectedIndex".
 * Instructions:
 *  - Create resultReceiver object and class that inherits from it and implement
 *    onReceiveResult() method put in code you want to run when an item is
 *    clicked
 *  - Create object of CoreDialogFragment with newInstance
 *  - Run the show method passing in (manager, "tag")
 * 
 */
public class CoreDialogFragment extends SherlockDialogFragment {
  
    /**
     * Creates the dialog with the default row layout for the list adapter.
     * 
     * @param dialogTitle String containing the title to display in the dialog
     * @param listItems String array list of menu options that dialog should display to the user
     * @param iconResouceID Int value containing the id of the icon that should be displayed next to the message. Pass in 0 for no icon
     * @param isOutsideTouchableIfNoDecision False if dialog should be modal and user must touch something for dialog to close
     * @param resultReceiver Interface containing the code implementation that will be done when the button is clicked. It is represented as a ResultReceiver object
     *                       
     * @return CoreDialogFragment instance
     */
    public static CoreDialogFragment newInstance(String dialogTitle, String[] listItems, int iconResouceID, boolean isOutsideTouchableIfNoDecision, ResultReceiver resultReceiver) {
        // Arguments live in the Bundle so they survive the fragment being recreated. The
        // ResultReceiver travels as a Parcelable.
        CoreDialogFragment frag = new CoreDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("resultReceiver", resultReceiver);
        
        args.putString("title", dialogTitle);
        args.putStringArray("types", listItems);
        // The default row layout, which must contain textView1 for the adapter below.
        args.putInt("adapterLayoutResourceID", R.layout.alert_dialog_row);
        args.putInt("iconResouceID", iconResouceID);
        // Applied later through the fragment's setCancelable.
        args.putBoolean("isCancelable", isOutsideTouchableIfNoDecision);
        frag.setArguments(args);
        return frag;
    }
    
    /**
     * Creates the dialog with a custom row layout for the list adapter. The layout must contain
     * a TextView with the id textView1.
     * 
     * @param dialogTitle String containing the title to display in the dialog
     * @param listItems String array list of menu options that dialog should display to the user
     * @param adapterLayoutResourceID Int that points to XML layout file to use with the list adapter
     * @param iconResouceID Int value containing the id of the icon that should be displayed next to the message. Pass in 0 for no icon
     * @param isOutsideTouchableIfNoDecision False if dialog should be modal and user must touch something for dialog to close
     * @param resultReceiver Interface containing the code implementation that will be done when the button is clicked. It is represented as a ResultReceiver object
     *                       
     * @return CoreDialogFragment instance
     */
    public static CoreDialogFragment newInstance(String dialogTitle, String[] listItems, int adapterLayoutResourceID, int iconResouceID, boolean isOutsideTouchableIfNoDecision, ResultReceiver resultReceiver) {
        CoreDialogFragment frag = new CoreDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("resultReceiver", resultReceiver);
        
        args.putString("title", dialogTitle);
        args.putStringArray("types", listItems);
        args.putInt("adapterLayoutResourceID", adapterLayoutResourceID);
        args.putInt("iconResouceID", iconResouceID);
        args.putBoolean("isCancelable", isOutsideTouchableIfNoDecision);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        String title = getArguments().getString("title");
        String[] types = getArguments().getStringArray("types");
        
        int iconResouceID = getArguments().getInt("iconResouceID");
        int adapterLayoutResourceID = getArguments().getInt("adapterLayoutResourceID");
        boolean isCancelable = getArguments().getBoolean("isCancelable");
        // The receiver must be non-null for item clicks to deliver a result.
        final ResultReceiver resultReceiver = getArguments().getParcelable("resultReceiver");
        
        builder.setTitle(title);
        // An icon ID of 0 shows no icon.
        builder.setIcon(iconResouceID);
        setCancelable(isCancelable);
        
        // Each row's text goes into R.id.textView1. The layout passed in must contain a TextView
        // with that ID.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSherlockActivity(),
            adapterLayoutResourceID, R.id.textView1, types);
        
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which){
                dismiss();
                
                Bundle b= new Bundle();
                // which is the zero-based position in the types array.
                b.putInt("selectedIndex", which);
                
                resultReceiver.send(Activity.RESULT_OK, b);
            }
        });
        
        builder.setNegativeButton(
            getResources().getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Close sends nothing to the receiver, so callers get no result on cancel.
                    dismiss();
                }
            }   
        );
               
        return builder.create();
    }
}
