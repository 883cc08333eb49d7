package com.torvatec.android.library.billing;

import android.app.Activity;
import android.os.Handler;

import com.torvatec.android.library.Identifier;

/**
 * Receives the store's answers. ResponseHandler hands each answer to the registered observer,
 * which runs the callback through its Handler, on the thread that created it.
 */
public abstract class PurchaseObserver {

	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Identifier.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Identifier.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Identifier.ResponseCode responseCode);

	void post(Runnable callback) {
		mHandler.post(callback);
	}
}
