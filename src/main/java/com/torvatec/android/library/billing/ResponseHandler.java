/*
 * Static link between BillingService and a single PurchaseObserver. register replaces any current
 * observer, and unregister clears it only when it is the same instance. Each callback method reads
 * the observer under the class lock and posts a Runnable through observer.post, so the callback
 * runs on the observer's handler thread and not on the caller's. With no observer registered an
 * answer is dropped, though purchase changes are still written to the database.
 */
package com.torvatec.android.library.billing;

import android.content.Context;

import com.torvatec.android.library.Identifier;

/**
 * Hands each answer of the store to the registered observer. Purchase state changes are
 * recorded in the PurchaseDatabase first, whether an observer is registered or not.
 */
public class ResponseHandler {

	/**
	 * Read and written only inside the synchronized static methods, so register, unregister and
	 * the callbacks do not interleave.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// The identity check keeps an older screen that unregisters late from clearing an observer
		// that a newer screen has already registered.
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void checkBillingSupportedResponse(final boolean supported) {
		// The observer is captured at call time, so the posted Runnable still reaches it even if
		// unregister runs before the Runnable does.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	static synchronized void purchaseResponse(Context context, final Identifier.PurchaseState purchaseState, final String productId,
			final long purchaseTime, final String developerPayload) {
		// The row is written on the calling thread while the class lock is held, before the
		// observer hears of the change.
		PurchaseDatabase db = new PurchaseDatabase(context);
		db.insertPurchase(purchaseState, productId, purchaseTime, developerPayload);
		db.close();

		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					// The quantity is always 1; nothing in the store's answer gives a count.
					observer.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}

	/**
	 * Overloaded on the request type: a RequestPurchase goes to onRequestPurchaseResponse, a
	 * RestoreTransactions to onRestoreTransactionsResponse.
	 */
	static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final Identifier.ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static synchronized void responseCodeReceived(final BillingService.RestoreTransactions request, final Identifier.ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}
}
