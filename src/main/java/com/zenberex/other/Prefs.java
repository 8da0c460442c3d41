/*
 * Reads and writes the app's string settings by fixed keys. Every getter falls back to "" and
 * every setter writes at once.
 */
package com.zenberex.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, over one SharedPreferences file. Each getter returns "" until its
 * value is set, so callers can call equals on it.
 */
public class Prefs {
	private SharedPreferences preferences;

	public Prefs(Context context) {
		// Every instance opens the same private file, so all screens share the values.
		preferences = context.getSharedPreferences("kmkm_prefs", Context.MODE_PRIVATE);
	}

	private String get(String key) {
		return preferences.getString(key, "");
	}

	private void set(String key, String value) {
		// commit writes synchronously, so a Prefs made right afterwards, even over another
		// Context, reads the new value.
		preferences.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return get("userId");
	}

	public void setUserId(String userId) {
		set("userId", userId);
	}

	public String getTeamIds() {
		return get("teamIds");
	}

	public void setTeamIds(String teamIds) {
		set("teamIds", teamIds);
	}

	public String getKeyboardselection() {
		return get("keyboardselection");
	}

	public void setKeyboardselection(String keyboardselection) {
		set("keyboardselection", keyboardselection);
	}

	public String getRegistrationId() {
		return get("registrationId");
	}

	public void setRegistrationId(String registrationId) {
		set("registrationId", registrationId);
	}

	public void setAccessTokenString(String token) {
		set("accessToken", token);
	}

	public void setAccessTokenSecret(String secret) {
		set("accessTokenSecret", secret);
	}
}
