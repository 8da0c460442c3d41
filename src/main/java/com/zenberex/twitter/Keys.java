/*
 * Holds the Twitter consumer key and secret used to sign OAuth requests.
 */
package com.zenberex.twitter;

public class Keys {

    public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

}
