/*
 * Keeps the app's small persistent settings in the application's default SharedPreferences, with a
 * typed getter and setter for each. Fixed keys come from string resources, while per-video entries
 * build their keys by appending a suffix to an id the caller supplies. Every setter writes with
 * apply, so later reads see the value at once while the disk write happens in the background.
 * Unset values read back as 0, an empty string, or "OFF" for the text language.
 */
package com.lorreza.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorreza.R;
import com.lorreza.WebViewAppApplication;

public class Preferences {

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    /**
     * Binds to the application context, so an instance can be created anywhere without an
     * Activity, and all instances share one preferences file.
     */
    public Preferences() {
        this.mContext = WebViewAppApplication.getContext();
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public void clearPreferences() {
        // Also removes the per-video position and resize entries and the stored tokens.
        mSharedPreferences.edit().clear().apply();
    }

    public int getInAppReviewDialogCounter() {
        String key = mContext.getString(R.string.prefs_key_inapp_review_dialog_counter);
        // Reads 0 when the counter has never been written.
        return mSharedPreferences.getInt(key, 0);
    }

    public void setInAppReviewDialogCounter(int value) {
        String key = mContext.getString(R.string.prefs_key_inapp_review_dialog_counter);
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public int getRateAppPromptCounter() {
        String key = mContext.getString(R.string.prefs_key_rate_app_prompt_counter);
        return mSharedPreferences.getInt(key, 0);
    }

    public void setRateAppPromptCounter(int value) {
        String key = mContext.getString(R.string.prefs_key_rate_app_prompt_counter);
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public String getFcmRegistrationToken() {
        String key = mContext.getString(R.string.prefs_key_fcm_registration_token);
        // An empty string means no token has been stored yet.
        return mSharedPreferences.getString(key, "");
    }

    public void setFcmRegistrationToken(String value) {
        String key = mContext.getString(R.string.prefs_key_fcm_registration_token);
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getOneSignalUserId() {
        String key = mContext.getString(R.string.prefs_key_one_signal_user_id);
        return mSharedPreferences.getString(key, "");
    }

    public void setOneSignalUserId(String value) {
        String key = mContext.getString(R.string.prefs_key_one_signal_user_id);
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Stored as one opaque string, with no parsing or validation here.
     */
    public void setAllowdPlayers(String value) {
        String key = mContext.getString(R.string.prefs_key_allowed_players);
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getAllowdPlayers() {
        String key = mContext.getString(R.string.prefs_key_allowed_players);
        return mSharedPreferences.getString(key, "");
    }
    public long getVideoPosition(String videoId) {
        // For videoId "abc" the key is "abc_duration". Despite the suffix, it holds the saved
        // playback position, and reads 0 when none is stored.
        String key = videoId + "_duration";
        return mSharedPreferences.getLong(key, 0);
    }

    public void setVideoPosition(String videoId, long value) {
        String key = videoId + "_duration";
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Same keyed scheme as the position, under the "_resize" suffix; 0 when unset.
     */
    public int getResizeMode(String prefix) {
        String key = prefix + "_resize";
        return mSharedPreferences.getInt(key, 0);
    }

    public void setResizeMode(String prefix, int value) {
        String key = prefix + "_resize";
        mSharedPreferences.edit().putInt(key, value).apply();
    }
    public void setPreferredTextLanguage(String value) {
        String key = mContext.getString(R.string.prefs_key_preferred_text_language);
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getPreferredTextLanguage() {
        String key = mContext.getString(R.string.prefs_key_preferred_text_language);
        // "OFF" is returned until a language has been chosen.
        return mSharedPreferences.getString(key, "OFF");
    }
}
