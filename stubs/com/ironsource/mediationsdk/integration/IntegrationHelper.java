// Stand-in for the IronSource SDK's integration check: it only logs that it ran.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Integration validated for " + activity.getPackageName());
    }
}
