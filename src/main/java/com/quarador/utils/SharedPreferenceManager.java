/*
 * Stores app settings in one private SharedPreferences file. Objects are turned into JSON strings
 * with Gson and read back into a given class or generic Type, while ints and a launch flag are
 * stored natively. Every accessor opens the same file by name, so a key written by one method can
 * be read, overwritten or removed by another. The object and int methods catch any exception and
 * log it at debug level, so a caller sees a failure only as a null or zero result or a write that
 * did not happen.
 */
package com.quarador.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SharedPreferenceManager{

	/**
	 * This is the name of the preference file that every method here shares, not a key inside it.
	 */
	private static final String SHARED_PREFERENCE_KEY="SHARED_PREFERENCE_KEY";
	/**
	 * This method is used for setting the preferences
	 * using shared preferences
	 */
	public static final void setPreferences(String key, Object obj, Context context) {
		try {
			Gson gson = new Gson();
			String jsonDesc = gson.toJson(obj);

			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, jsonDesc);
			// commit writes synchronously on the calling thread before it returns.
			editor.commit();
		} catch (Exception e) {
			Log.d("ERROR Prefs(set)", e.getMessage());
		}

	}

	/**
	 *This method is used to get the Preferences using the
	 * shared pref
	 */
	public static final Object getPreferences(final String key,
											  final Class<?> beanClass, final Context context) {
		Object object = null;
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			// The value is expected to come from setPreferences. A key stored by setIntPreferences
			// or setAppLaunchStatus is not a string, so getString throws ClassCastException, which
			// is caught and logged, and the method returns null.
			object = gson.fromJson(prefs.getString(key,""), beanClass);
		} catch (Exception e) {
			Log.d("ERROR Prefs(get)", e.getMessage());
		}

		return object;
	}

	public static final Object getPreferences(final String key,
			final Class<?> beanClass, final Context context, Object defValue) {
		Object object = null;
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			object = gson.fromJson(prefs.getString(key,""), beanClass);
		} catch (Exception e) {
			Log.d("ERROR Prefs(get)", e.getMessage());
		}

		// A parse failure leaves object null, so this case also returns defValue.
		return object == null ? defValue : object;
	}


	public static final Object getPreferences(final String key,

			 final Context context) {
		Object object = null;
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			// Returns the raw stored JSON text without parsing it. For example, an object saved
			// with setPreferences comes back as its JSON string.
			object = prefs.getString(key,"");
		} catch (Exception e) {
			Log.d("ERROR Prefs(get)", e.getMessage());
		}

		return object;
	}


	/**
	 *This method is used to get the Preferences using the
	 * shared pref
	 * 
	 * @param type  Used to get the Type of the Object
	 */
	public static final Object getPreferences(final String key,
                                              final Type type, final Context context) {
		Object object = null;
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			// Taking a Type instead of a Class lets callers read back generic collections, such as
			// a List type built with a TypeToken, whose element type a raw Class cannot carry.
			object = gson.fromJson(prefs.getString(key,""), type);
		} catch (Exception e) {
			Log.d("ERROR Prefs(get)", e.getMessage());
		}
		return object;
	}

	public static void clearPreferences(final String key, final Context context) {
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			// Only this one key is removed, and the other entries in the file stay.
			prefs.edit().remove(key).commit();

		} catch (Exception e) {
			Log.d("ERROR Prefs", e.getMessage());
		}
	}

	/**
	 *This method is used to get the Preferences using the
	 * shared pref
	 */
	public static final int getIntPreferences(final String key, final Context context) {
		int object = 0;
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			// A missing key and a failed read both give 0, so a stored 0 cannot be told apart from
			// an absent one.
			object = prefs.getInt(key,0);
		} catch (Exception e) {
			Log.d("ERROR Prefs(get)", e.getMessage());
		}
		return object;
	}


	/**
	 * This method is used for setting the preferences
	 * using shared preferences
	 */
	public static final void setIntPreferences(String key, int obj, Context context) {
		try {
			final SharedPreferences prefs = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, obj);
			editor.commit();
		} catch (Exception e) {
			Log.d("ERROR Prefs(set)", e.getMessage());
		}

	}

    /**
     * Shares the same file as the other entries.
     */
    public static final String APP_LAUNCH_STATUS = "APP_LAUNCH_STATUS";
    public static void setAppLaunchStatus(Context context,boolean status){
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(APP_LAUNCH_STATUS, status);
            editor.commit();
        }
    }

    public static boolean isAppLaunch(Context context){

        boolean appLaunchStatus = false;
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            // Returns false until setAppLaunchStatus has stored a value.
            appLaunchStatus = preferences.getBoolean(APP_LAUNCH_STATUS, false);
        }

        return appLaunchStatus;
    }




}
