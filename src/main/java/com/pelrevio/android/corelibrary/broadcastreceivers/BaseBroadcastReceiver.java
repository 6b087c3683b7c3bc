package com.pelrevio.android.corelibrary.broadcastreceivers;

import android.content.BroadcastReceiver;

/**
 * The base broadcast abstract class that other broadcast receivers can extend from.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
