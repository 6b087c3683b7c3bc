package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.EditorInfo;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.pelrevio.android.corelibrary.R;
import com.pelrevio.android.corelibrary.customcontrols.CustomEditText;

/**
 * Shows an edit text field with an OK and cancel buttons. The trimmed text is sent to the
 * ResultReceiver under the key "dialogEditText" when OK is pressed.
 * Instructions:
 *  - Create resultReceiver object and class that inherits from it and implement
 *    onReceiveResult() method put in code you want to run when the button is clicked
 *  - Create object of EditTextDialogFragment with newInstance
 *  - Run the show method passing in (manager, "tag")
 * 
 */
public class EditTextDialogFragment extends SherlockDialogFragment {
    /**
     * Show an edit text box with OK and close buttons.
     * 
     * @param dialogTitle String containing the text to display in the header of the dialog box
     * @param dialogMessage String containing the default text of the edit box. A null value can
     *                      be passed to leave the edit box empty
     * @param iconResouceID Number containing the id of the icon that should be displayed next
     *                      to the message
     * @param isOutsideTouchableIfNoDecision False if dialog should be modal
     * @param resultReceiver Interface containing the code implementation that will be done
     *                       when the button is clicked. It is represented as a
     *                       ResultReceiver object
     * @return EditTextDialogFragment instance
     */
    public static EditTextDialogFragment newInstance (String dialogTitle, String dialogMessage, int iconResouceID,
        boolean isOutsideTouchableIfNoDecision, ResultReceiver resultReceiver) {
        // Arguments are kept in the Bundle so a recreated fragment rebuilds the same dialog. The
        // "text" value may be null.
        EditTextDialogFragment frag = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("resultReceiver", resultReceiver);
        
        args.putString("title", dialogTitle);
        args.putString("text", dialogMessage);
        args.putInt("iconResouceID", iconResouceID);
        args.putBoolean("isCancelable", isOutsideTouchableIfNoDecision);
        frag.setArguments(args);
        return frag;
    }  
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());      
        String title = getArguments().getString("title");
        final String text = getArguments().getString("text");
        int iconResouceID = getArguments().getInt("iconResouceID");
        boolean isCancelable = getArguments().getBoolean("isCancelable");
        final ResultReceiver resultReceiver = getArguments().getParcelable("resultReceiver");
        
        final CustomEditText inputView = new CustomEditText(getSherlockActivity());
        // A null text leaves the box empty.
        if (text != null) {
            inputView.setText(text);
        }
        
        // Single line with a Done action. The Done key sends no result; only OK does.
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setSingleLine();   
        
        builder.setTitle(title);
        builder.setView(inputView);
        builder.setIcon(iconResouceID);
        setCancelable(isCancelable);
        builder.setPositiveButton(
            getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {  
                    dismiss();
                    // The text is trimmed and sent even when empty. The view still holds its text
                    // after dismiss.
                    String theValue= inputView.getText().toString().trim();
                    Bundle b= new Bundle();
                    b.putString("dialogEditText", theValue);
                    resultReceiver.send(Activity.RESULT_OK, b);
                }
            }
        );

        builder.setNegativeButton(
            getResources().getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {    
                    // Close sends nothing to the receiver.
                    dismiss();
                }
            }
        );    
        return builder.create();
    }
}
