package com.torvatec.android.library.thirdparty.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * OAuth sign-in with Twitter. The access token is kept in the "nelph" preferences.
 */
public class TwitterAuth {

	private final Twitter mTwitter;
	private RequestToken mRequestToken;

	public TwitterAuth(String consumerKey, String consumerSecret) {
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, consumerSecret);
	}

	/**
	 * Asks for a request token. The user authorizes it at the returned URL, which then leads
	 * to callbackURL with a verifier.
	 */
	public String getAuthorizationURL(String callbackURL) throws TwitterException {
		mRequestToken = mTwitter.getOAuthRequestToken(callbackURL);
		return mRequestToken.getAuthorizationURL();
	}

	/**
	 * Trades the verifier for an access token and stores it.
	 */
	public void authorize(Context context, String verifier) throws TwitterException {
		AccessToken token = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
		context.getSharedPreferences("nelph", Context.MODE_PRIVATE).edit()
				.putString("nelph_tw_token", token.getToken())
				.putString("nelph_tw_token_secret", token.getTokenSecret())
				.commit();
	}

	public AccessToken getAccessToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences("nelph", Context.MODE_PRIVATE);
		return new AccessToken(settings.getString("nelph_tw_token", ""), settings.getString("nelph_tw_token_secret", ""));
	}
}
