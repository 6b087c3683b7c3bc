/*
 * Binds a list of WiFiScan entries to list rows, each row showing the SSID, security type and
 * level as text plus an icon taken from the entry's resource id. Rows are recycled, and each row's
 * ViewHolder travels in the view's tag.
 */
package com.garsavia.android.wifidetect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavia.android.wifidetect.R;
import com.garsavia.android.wifidetect.objects.WiFiScan;

import java.util.ArrayList;

public class ListViewAdapter extends ArrayAdapter<WiFiScan> {
   
	public ArrayList<WiFiScan> wifiScans;
	public LayoutInflater inflater;
	public Activity context;
	public String[] title;
	
	/**
	 * wifiScans keeps the caller's list, which getView indexes by position.
	 */
	public ListViewAdapter(Activity context, int textViewResourceId, ArrayList<WiFiScan> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.wifiScans = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}
	
	// Holds the views of one result row
	public static class ViewHolder {
	    TextView    ssid;
	    ImageView   theImageView;
	}
	    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
        View vi = convertView;
        if (vi == null) {
        	holder = new ViewHolder();
            // A new row is inflated only when no recycled view is passed in.
            vi = inflater.inflate(R.layout.searchresults_row, null);
        } else {
        	holder = (ViewHolder) vi.getTag();
        }

        // Views are looked up again on every call, including for reused rows.
        holder.ssid = (TextView) vi.findViewById(R.id.ssid);
        holder.theImageView = (ImageView) vi.findViewById(R.id.theImageView);
		
        WiFiScan wifiScan = wifiScans.get(position);
        // For a null entry, a reused row keeps its earlier text and icon. Otherwise the row shows,
        // for example, "Home [WPA2, -60]".
        if (wifiScan != null) {	        
        	holder.ssid.setText(wifiScan.ssid+" ["+wifiScan.securityType+", "+wifiScan.level+"]");
        	holder.theImageView.setImageResource(wifiScan.resourceID);
        }

        // Storing the holder here lets the next reuse of this row read it back.
        vi.setTag(holder);

		return vi;
	}
	
}
