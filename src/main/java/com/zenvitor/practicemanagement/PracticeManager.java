/*
 * Keeps process-wide static state for the app: the application context captured in onCreate, one
 * pending quick-call model, and a connected flag for a socket. ThemeCheck turns a style name
 * stored in preferences into a style resource id at run time. The two GetQuickCallDetail methods
 * build the same Model_quick_call_detail and differ only in whether the care-provider id and name
 * are filled in. clearQuickCallModel drops that model. Every static field here is shared by all
 * callers in the process.
 */
package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import model.Model_quick_call_detail;
import utils.PrefManager;

public class PracticeManager extends Application {

    /**
     * Set in onCreate, so it is null until the Application object has been created.
     */
    public static Context mContext;
    /**
     * Holds only the latest selection: each GetQuickCallDetail call replaces it, and
     * clearQuickCallModel sets it back to null.
     */
    public static Model_quick_call_detail obj_quick_call_detail;
    private static boolean socketConnected;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    //Applies the theme saved in the preferences (a style name), before the activity inflates its layout
    public static void ThemeCheck(Activity activity) {
        if (activity == null) {
            return;
        }
        String theme = new PrefManager(activity).getTheme();
        // getIdentifier returns 0 when the package has no style with that name, and a null name
        // short-circuits to 0, so either case keeps the theme from the manifest.
        int style = theme == null ? 0 : activity.getResources().getIdentifier(theme, "style", activity.getPackageName());
        if (style != 0) {
            activity.setTheme(style);
        }
    }

    public static void GetQuickCallDetailByHospital(String hospitalIDP, String hospitalName, String subService, String hospitalSubServiceIDP, String hospitalServiceIDF, String hospitalServiceLocationIDP, String serviceIDP, String serviceName, String name, String location, String status, String subServicePriceIDP, String priceCategory) {
        // The first two constructor arguments, the care-provider id and name, are passed as null,
        // so a hospital selection leaves them empty.
        obj_quick_call_detail = new Model_quick_call_detail(null, null, hospitalIDP, hospitalName, subService, hospitalSubServiceIDP, hospitalServiceIDF, hospitalServiceLocationIDP, serviceIDP, serviceName, name, location, status, subServicePriceIDP, priceCategory);
    }

    public static void GetQuickCallDetailByCareProvider(String careProviderIDP, String careProviderName, String hospitalIDP, String hospitalName, String subService, String hospitalSubServiceIDP, String hospitalServiceIDF, String hospitalServiceLocationIDP, String serviceIDP, String serviceName, String name, String location, String status, String subServicePriceIDP, String priceCategory) {
        // Same fields as the hospital variant, plus the care-provider id and name in the first two
        // slots.
        obj_quick_call_detail = new Model_quick_call_detail(careProviderIDP, careProviderName, hospitalIDP, hospitalName, subService, hospitalSubServiceIDP, hospitalServiceIDF, hospitalServiceLocationIDP, serviceIDP, serviceName, name, location, status, subServicePriceIDP, priceCategory);
    }

    public static void clearQuickCallModel() {
        obj_quick_call_detail = null;
    }

    //The code names no socket library or address, so these only keep the connected state
    public static void ConnectSocket() {
        socketConnected = true;
    }

    public static void SocketDisconnect() {
        socketConnected = false;
    }
}
