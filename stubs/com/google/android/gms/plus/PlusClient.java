// Stand-in for Google+'s PlusClient: no sign-in service; connect/disconnect only report to the callbacks.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

public class PlusClient {

	private final ConnectionCallbacks mCallbacks;
	private boolean mConnected;

	private PlusClient(ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public boolean isConnected() {
		return mConnected;
	}

	/**
	 * Calls onConnected at once with a null hint. The real client connects asynchronously and can
	 * report onConnectionFailed, which this stub never calls.
	 */
	public void connect() {
		mConnected = true;
		mCallbacks.onConnected(null);
	}

	public void disconnect() {
		if (mConnected) {
			mConnected = false;
			mCallbacks.onDisconnected();
		}
	}

	public static class Builder {
		private final ConnectionCallbacks mCallbacks;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
			mCallbacks = callbacks;
		}

		public Builder clearScopes() {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(mCallbacks);
		}
	}
}
