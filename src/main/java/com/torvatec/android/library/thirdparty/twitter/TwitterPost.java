/*
 * Sends one status update through twitter4j, using the consumer key pair given at construction and
 * an access token supplied by the caller. Each post builds a new Twitter instance, so calls share
 * no state. A post blocks on the network, so it has to run off the UI thread.
 */
package com.torvatec.android.library.thirdparty.twitter;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Sends a status update for the signed-in user.
 */
public class TwitterPost {

	/**
	 * TwitterShare calls this on the UI thread after a successful post.
	 */
	public interface TwitterPostListener {
		void onFinishTwitterPostListener();
	}

	private final String mConsumerKey;
	private final String mConsumerSecret;

	public TwitterPost(String consumerKey, String consumerSecret) {
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
	}

	public Status post(AccessToken accessToken, String message) throws TwitterException {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(mConsumerKey, mConsumerSecret);
		twitter.setOAuthAccessToken(accessToken);
		// Throws TwitterException when the update fails and returns the created Status when it
		// succeeds.
		return twitter.updateStatus(message);
	}
}
