/*
 * Sends billing calls to the store's billing service over a bound IBinder and passes each answer
 * to ResponseHandler. A caller first gives a context through setContext, then calls
 * checkBillingSupported, requestPurchase or restoreTransactions; each of these builds a
 * BillingRequest subclass and calls runRequest. runRequest either runs the request at once or
 * binds and queues it, and onServiceConnected then runs the queue in order. All requests share
 * mService and mBinding; unbind and onServiceDisconnected clear both, so the next request binds
 * again.
 */
package com.torvatec.android.library.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torvatec.android.library.Identifier;

import java.util.LinkedList;

/**
 * Talks to the store's billing service. Requests made before the service is bound wait in a
 * queue and run once it is connected. Each answer goes to ResponseHandler.
 */
public class BillingService implements ServiceConnection {

	/**
	 * Together these select the billing service for bindToMarketBillingService; setPackage limits
	 * the match to the store package, so another app declaring the same action is not bound.
	 */
	private static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	private static final String MARKET_PACKAGE = "com.android.vending";

	/**
	 * Used for binding, for PACKAGE_NAME in every request and for the purchase database, so
	 * setContext has to run before any request.
	 */
	private Context mContext;
	/**
	 * Null until onServiceConnected, and null again after unbind or a disconnect; runRequest uses
	 * it to choose between running now and queueing.
	 */
	private IBinder mService;
	/**
	 * Set once bindService accepts the bind, so requests made while the connection is still
	 * pending only queue and do not bind a second time.
	 */
	private boolean mBinding = false;
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	abstract class BillingRequest {
		private final String mMethod;

		BillingRequest(String method) {
			mMethod = method;
		}

		/**
		 * Runs now when the service is bound, else binds and queues. False when the store
		 * can't be bound.
		 */
		boolean runRequest() {
			if (mService != null) {
				run();
				return true;
			}
			// Example: the first requestPurchase with no service binds, queues and returns true; a
			// second one before the connection sees mBinding true and only queues.
			if (!mBinding) {
				mBinding = bindToMarketBillingService();
			}
			if (mBinding) {
				mPendingRequests.add(this);
			}
			return mBinding;
		}

		void run() {
			Bundle request = new Bundle();
			request.putString("BILLING_REQUEST", mMethod);
			request.putString("PACKAGE_NAME", mContext.getPackageName());
			addParams(request);
			Bundle response = sendBillingRequest(request);
			// A response without RESPONSE_CODE counts as RESULT_ERROR, and so does the empty
			// Bundle that sendBillingRequest returns after a RemoteException; the int is read as
			// an ordinal, so 1 maps to RESULT_USER_CANCELED.
			Identifier.ResponseCode responseCode = Identifier.ResponseCode.values()[response.getInt("RESPONSE_CODE", Identifier.ResponseCode.RESULT_ERROR.ordinal())];

			// ITEM_IDS, PURCHASE_STATES and PURCHASE_TIMES are parallel arrays: index i of each
			// describes one purchase, and each purchase is stored and reported separately.
			String[] itemIds = response.getStringArray("ITEM_IDS");
			if (itemIds != null) {
				int[] states = response.getIntArray("PURCHASE_STATES");
				long[] times = response.getLongArray("PURCHASE_TIMES");
				for (int i = 0; i < itemIds.length; i++) {
					ResponseHandler.purchaseResponse(mContext, Identifier.PurchaseState.values()[states[i]], itemIds[i], times[i], null);
				}
			}
			// Runs after the purchase loop, so on the observer's handler the response code arrives
			// after the state changes of the same answer.
			responseReceived(responseCode);
		}

		/**
		 * Adds nothing by default; RequestPurchase overrides it to add ITEM_ID.
		 */
		void addParams(Bundle request) {
		}

		abstract void responseReceived(Identifier.ResponseCode responseCode);
	}

	class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported() {
			super("CHECK_BILLING_SUPPORTED");
		}

		@Override
		void responseReceived(Identifier.ResponseCode responseCode) {
			// Only RESULT_OK counts as supported; a user cancel and an error both report false.
			ResponseHandler.checkBillingSupportedResponse(responseCode == Identifier.ResponseCode.RESULT_OK);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;

		RequestPurchase(String itemId) {
			super("REQUEST_PURCHASE");
			mProductId = itemId;
		}

		@Override
		void addParams(Bundle request) {
			request.putString("ITEM_ID", mProductId);
		}

		@Override
		void responseReceived(Identifier.ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(this, responseCode);
		}
	}

	public class RestoreTransactions extends BillingRequest {
		RestoreTransactions() {
			super("RESTORE_TRANSACTIONS");
		}

		@Override
		void responseReceived(Identifier.ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(this, responseCode);
		}
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		return new CheckBillingSupported().runRequest();
	}

	public boolean requestPurchase(String itemId) {
		return new RequestPurchase(itemId).runRequest();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().runRequest();
	}

	public void unbind() {
		try {
			// unbindService throws IllegalArgumentException for a connection that is not bound, so
			// unbind may be called whether or not a bind happened.
			mContext.unbindService(this);
		} catch (IllegalArgumentException e) {
			// Never bound.
		}
		mService = null;
		mBinding = false;
	}

	/**
	 * Returns whether bindService accepted the bind; a SecurityException from bindService gives
	 * false, so runRequest reports failure instead of throwing.
	 */
	private boolean bindToMarketBillingService() {
		try {
			Intent intent = new Intent(BIND_ACTION);
			intent.setPackage(MARKET_PACKAGE);
			return mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			return false;
		}
	}

	/**
	 * One transaction with the store: the request Bundle goes out, the answer Bundle comes back.
	 */
	private Bundle sendBillingRequest(Bundle request) {
		// Parcels come from a shared pool; the finally block recycles both on every path,
		// including a RemoteException.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeBundle(request);
			// Flags 0 make this a blocking two-way call, so run gets the reply Bundle before it
			// goes on.
			mService.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			Bundle response = reply.readBundle();
			// A null reply becomes an empty Bundle, so the getInt default in run still applies.
			return response != null ? response : new Bundle();
		} catch (RemoteException e) {
			return new Bundle();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/**
	 * Runs each queued request in the order it was made; each run call is synchronous, so the
	 * queue is empty when the loop ends.
	 */
	public void onServiceConnected(ComponentName name, IBinder service) {
		mService = service;
		while (!mPendingRequests.isEmpty()) {
			mPendingRequests.removeFirst().run();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		mService = null;
		mBinding = false;
	}
}
