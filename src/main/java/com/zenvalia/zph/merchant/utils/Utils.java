/*
 * Static helpers shared by the screens: string values kept in private preferences named by
 * Constant.APP_LABEL, short toasts, starting a screen with string extras, and date text to the
 * minute.
 */
package com.zenvalia.zph.merchant.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class Utils {

	public static String readSharedPre(Context ctx, String key) {
		// A key that was never written gives an empty string, not null.
		return ctx.getSharedPreferences(Constant.APP_LABEL, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void writeSharedPre(Context ctx, String key, String value) {
		// commit writes synchronously, so a read right after sees the value.
		ctx.getSharedPreferences(Constant.APP_LABEL, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	// extras: 键、值依次排列
	public static void intentActivity(Activity activity, Class<?> cls, String... extras) {
		Intent intent = new Intent(activity, cls);
		// Extras go in as key and value pairs, and an odd key left at the end is dropped:
		// ("a","1","b") sets only a=1.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		activity.startActivity(intent);
	}

	public static String getDateTime(long time) {
		// The time is in milliseconds and is shown in the default time zone. Zero gives
		// "1970-01-01 00:00" when that zone is UTC.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

}
