/*
 * Abstract base for backend communicators that keeps an Android context and the app state, and
 * reads the user's domain and user id from stored preferences. Subclasses supply their analytics
 * category, and the nested enum turns a method name string into a request type.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.util.PrefUtils;

public abstract class SMESOLCommunicator {
    private static final String TAG = "SMESOLCommunicator";

    protected Context context;
    private AppState appState;

    public SMESOLCommunicator(Context context){
        // Uses the application context when one exists so that the held reference is not a
        // short-lived context; otherwise it keeps the one given.
        if(context.getApplicationContext() == null){
            this.context = context;
        }else{
            this.context = context.getApplicationContext();
        }
        appState = (AppState) context.getApplicationContext();
    }

    /*
     * Get domain
     */
    public String getTelepoDomain() {
        return PrefUtils.getDomain(context);
    }

    /*
     * Get user
     */
    public String getTelepoUserId() {
        return PrefUtils.getTelepoUserId(context);
    }

    public abstract String getAnalyticsCategory();

    public enum MethodType {
        GET, POST, PUT, DELETE;
        public static MethodType fromSting(String s) {
            switch (s) {
                case "GET":
                    return GET;
                case "POST":
                    return POST;
                case "PUT":
                    return PUT;
                case "DELETE":
                    return DELETE;
            }
            // Any string that matches no case, such as "PATCH" or lowercase "get", falls back to
            // GET.
            return GET;
        }
    }
}
