package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class GoogleServicesUtils {

	/**
	 * Opens the store's listing of the publisher's apps.
	 */
	public static void openMoreAppsInGooglePlay(Activity activity) {
		// A market: URI needs a store app to handle it; without one, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Mirabex")));
	}
}
