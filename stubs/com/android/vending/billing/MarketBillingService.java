// Stand-in for the store's billing service, which can't be had here. It answers that billing is
// supported and answers every purchase unpaid; only a test's own call to setPurchaseState marks
// an item paid or cancelled (null unmarks it). A restore answers every item so marked. The host registers it for
// the bind intent "com.android.vending.billing.MarketBillingService.BIND".
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.torvatec.android.library.Identifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketBillingService extends Service {

	private static final Map<String, Identifier.PurchaseState> sStates = new LinkedHashMap<String, Identifier.PurchaseState>();

	public static synchronized void setPurchaseState(String itemId, Identifier.PurchaseState state) {
		if (state == null) {
			sStates.remove(itemId);
		} else {
			sStates.put(itemId, state);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				reply.writeBundle(answer(data.readBundle()));
				return true;
			}
		};
	}

	private static synchronized Bundle answer(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		List<String> items = new ArrayList<String>();
		Identifier.ResponseCode code = Identifier.ResponseCode.RESULT_OK;
		if ("REQUEST_PURCHASE".equals(method)) {
			String itemId = request.getString("ITEM_ID");
			if (sStates.containsKey(itemId)) {
				items.add(itemId);
			} else {
				code = Identifier.ResponseCode.RESULT_USER_CANCELED;
			}
		} else if ("RESTORE_TRANSACTIONS".equals(method)) {
			items.addAll(sStates.keySet());
		}
		response.putInt("RESPONSE_CODE", code.ordinal());
		if (!items.isEmpty()) {
			int[] states = new int[items.size()];
			long[] times = new long[items.size()];
			for (int i = 0; i < states.length; i++) {
				states[i] = sStates.get(items.get(i)).ordinal();
				times[i] = System.currentTimeMillis();
			}
			response.putStringArray("ITEM_IDS", items.toArray(new String[0]));
			response.putIntArray("PURCHASE_STATES", states);
			response.putLongArray("PURCHASE_TIMES", times);
		}
		return response;
	}
}
