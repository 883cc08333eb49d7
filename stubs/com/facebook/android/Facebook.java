// Stand-in for the Facebook SDK, a sign-in service that is not rebuilt here: sign-in always
// succeeds and hands back the permissions asked for; a request succeeds and answers the
// parameters it was sent as JSON. Each request is logged under the tag "Facebook".
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onCancel();
	}

	private final String mAppId;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("app_id", mAppId);
		values.putString("permissions", TextUtils.join(",", permissions));
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		JSONObject answer = new JSONObject();
		try {
			for (String key : params.keySet()) {
				answer.put(key, params.getString(key));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		Log.i("Facebook", httpMethod + " " + graphPath + " " + answer);
		return answer.toString();
	}
}
