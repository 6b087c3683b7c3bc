/*
 * Builds an about screen that shows the app name with its version, wires buttons for a review
 * page, a homepage link and a change-log dialog, and fills a cover-flow carousel with other apps.
 * The app list comes from a raw JSON resource chosen by BaseConstants.mAppTypeEnum.
 * getAppsResponse reads that resource, loadAppsResponse parses it with Gson, and the result is
 * kept in mAppsResponse. setupCoverFlow turns each app into a carousel image, and the listeners
 * index back into the same list to update the name label or open a store page.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrevio.android.corelibrary.BaseConstants;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;
import com.pelrevio.android.corelibrary.apps.objects.App;
import com.pelrevio.android.corelibrary.apps.objects.AppsResponse;
import com.pelrevio.android.corelibrary.widgets.coverflow.CoverFlow;
import com.pelrevio.android.corelibrary.widgets.coverflow.ReflectingImageAdapter;
import com.pelrevio.android.corelibrary.widgets.coverflow.ResourceImageAdapter;
import com.velnotix.ChangeLogDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentAbout extends BaseCoreFragment
{
	private TextView        appNameTextView;
	/**
	 * Shared by carousel setup, label updates and the click handler; list order matches image
	 * order in the adapter.
	 */
	private AppsResponse    mAppsResponse;

	private CoverFlow       reflectingAboutCoverFlow;

	private BaseAdapter     coverAboutImageAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(false);
		View view = inflater.inflate(R.layout.fragment_about, container, false);

		TextView theTextAppname = (TextView) view.findViewById(R.id.appname);

		// The version comes from this package's own PackageInfo; if the lookup fails, the label
		// keeps its layout text.
		try
		{
			String appname = getResources().getString(R.string.app_name);
			String versionName = getSherlockActivity().getPackageManager().getPackageInfo(getSherlockActivity().getPackageName(), 0).versionName;

			theTextAppname.setText(appname + " v" + versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		ImageButton imageButtonGooglePlusOne = (ImageButton) view.findViewById(R.id.googlePlusOne);
		imageButtonGooglePlusOne.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				openReviewPage();
			}
		});

		ImageButton imageButtonGooglePlus = (ImageButton) view.findViewById(R.id.googlePlus);
		imageButtonGooglePlus.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				String url = getResources().getString(R.string.me_homepage);

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		ImageButton imageButtonWhatsNew = (ImageButton) view.findViewById(R.id.whatsNew);
		imageButtonWhatsNew.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				ChangeLogDialog changeLogDialog = new ChangeLogDialog(getSherlockActivity());
				changeLogDialog.show();
			}
		});

		if (isGoogleCentricApp()) imageButtonGooglePlus.setVisibility(View.VISIBLE);
		else imageButtonGooglePlus.setVisibility(View.GONE);

		// Must be loaded before setupCoverFlow, which iterates this list right away.
		mAppsResponse = getAppsResponse();

		// Assigned before setupCoverFlow because it calls setAppText(0), which writes to this
		// view.
		appNameTextView = (TextView) view.findViewById(R.id.appNameText);

		reflectingAboutCoverFlow = (CoverFlow) view.findViewById(R.id.coverflowAboutReflect);
		setupCoverFlow(reflectingAboutCoverFlow);

		return view;
	}

	private void setupCoverFlow(final CoverFlow mCoverFlow)
	{
		List<Integer> listOfImageResources = new ArrayList<Integer>();
		Iterator<App> itr = mAppsResponse.getApps().iterator();
		while (itr.hasNext())
		{
			App app = itr.next();

			// getIdentifier returns 0 when no drawable has that name, and the 0 is still added, so
			// image positions stay aligned with list positions.
			int resID = getResources().getIdentifier(app.getResourceName(), "drawable", getSherlockActivity().getPackageName());
			listOfImageResources.add(resID);
		}

		int[] intArray = buildIntArray(listOfImageResources);
		coverAboutImageAdapter = new ReflectingImageAdapter(new ResourceImageAdapter(getSherlockActivity(), intArray));

		mCoverFlow.setAdapter(coverAboutImageAdapter);

		// Starts on the first image and labels it with the first app's name; with an empty list,
		// get(0) in setAppText throws.
		mCoverFlow.setSelection(0, true);
		setAppText(0);

		setupListeners(mCoverFlow);
	}

	/**
	 * Unboxes in list order, e.g. [5, 9] becomes {5, 9}.
	 */
	private int[] buildIntArray(List<Integer> integers)
	{
		int[] ints = new int[integers.size()];
		int i = 0;
		for (Integer n : integers)
		{
			ints[i++] = n;
		}
		return ints;
	}

	/**
	 * position indexes the app list directly, so it must be from 0 to size minus one.
	 */
	private void setAppText(int position)
	{
		App app = mAppsResponse.getApps().get(position);
		appNameTextView.setText(app.getName());
	}

	private void setupListeners(final CoverFlow mCoverFlow)
	{
		// position picks the app whose package name goes into the store link, and mAppTypeEnum
		// picks the link form; types with no case here, such as GENERIC, open nothing.
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//catch the selected images on coverflow
				int lvPosition = (int) id;

				final App app = mAppsResponse.getApps().get(position);

				setAppText(lvPosition);

				switch (BaseConstants.mAppTypeEnum)
				{
					case GOOGLE:
						try
						{
							getSherlockActivity().startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + app.getPackageName())
							));
						}
						catch (ActivityNotFoundException anfe)
						{
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(getResources().getString(R.string.app_details_url_prefix) + app.getPackageName())
							));
						}
						break;

					// Each remaining store type builds its URL the same way: its own resource
					// prefix followed by the package name.
					case AMAZON:
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getResources().getString(R.string.app_details_amazon_url_prefix) + app.getPackageName())
						));
						break;

					case BLACKBERRY:
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getResources().getString(R.string.app_details_blackberry_url_prefix) + app.getPackageName())
						));
						break;

					case SAMSUNG:
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getResources().getString(R.string.app_details_samsung_url_prefix) + app.getPackageName())
						));
						break;
				}
			}
		});

		// Keeps the label in step with whichever image the carousel settles on after scrolling,
		// not only after clicks.
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				//catch the selected images on coverflow
				int lvPosition = (int) id;

				setAppText(lvPosition);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	/**
	 * The initial resource ID stays for any type without a case. Returns the parsed list, or null
	 * if the UTF-8 reader cannot be created.
	 */
	public AppsResponse getAppsResponse()
	{
		int resourceID = R.raw.myotherapps_google_json;
		switch (BaseConstants.mAppTypeEnum)
		{
			case GOOGLE:
				resourceID = R.raw.myotherapps_google_json;
				break;

			case AMAZON:
				resourceID = R.raw.myotherapps_amazon_json;
				break;

			case GENERIC:
				resourceID = R.raw.myotherapps_generic_json;
				break;

			case BLACKBERRY:
				resourceID = R.raw.myotherapps_blackberry_json;
				break;

			case SAMSUNG:
				resourceID = R.raw.myotherapps_samsung_json;
				break;
		}

		InputStream inputStream = getResources().openRawResource(resourceID);

		AppsResponse appsResponse = null;
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			appsResponse = loadAppsResponse(reader);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return appsResponse;
	}

	/**
	 * Joins all lines with no separator, which leaves JSON meaning intact because line breaks
	 * there are only whitespace; a read error keeps what was read so far, and the reader is still
	 * closed after parsing.
	 */
	public AppsResponse loadAppsResponse(BufferedReader reader)
	{
		StringBuilder out = new StringBuilder();
		String line;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				out.append(line);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		System.out.println(out.toString());   //Prints the string content read from input stream

		Gson gson = new Gson();
		AppsResponse appsResponse = gson.fromJson(out.toString(), AppsResponse.class);

		try
		{
			// Closing the BufferedReader also closes the wrapped InputStreamReader and the raw
			// resource stream.
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return appsResponse;
	}
}
