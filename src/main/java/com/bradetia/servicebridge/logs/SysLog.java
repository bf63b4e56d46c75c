/*
 * Static helpers that turn a message plus optional context objects into one text line and pass it
 * to the AppLogService found through CoreApplication. Whether anything reaches disk depends on
 * that service's enabled flag.
 */
package com.bradetia.servicebridge.logs;

import com.bradetia.core.applciation.CoreApplication;

@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
public class SysLog {
    private SysLog() {
    }

    // For example, an object of class Foo with hash code 26 gives "Foo@1a".
    public static String formatObjectInstance(Object who) {
        return (who == null)
                ? "null"
                : who.getClass().getSimpleName() + "@" + Integer.toHexString(who.hashCode());
    }

    public static void print(final String message) {
        print(message, false, false);
    }

    public static void print(final Object who, final String message) {
        print(message, who);
    }

    // Contexts are joined with ">" before "::". For example, contexts (a, b) give
    // "A@..>B@..::msg", while no contexts give "::msg".
    public static void print(final String message, final Object... contexts) {
        final StringBuilder stringBuilder = new StringBuilder();
        if(contexts.length > 0){
            stringBuilder.append(formatObjectInstance(contexts[0]));
        }
        if(contexts.length > 1){
            for (int i = 1; i < contexts.length; i++){
                stringBuilder
                        .append(">")
                        .append(formatObjectInstance(contexts[i]));
            }
        }

        print(stringBuilder
                .append("::")
                .append(message)
                .toString());
    }
    
    // Used for static code with no instance, e.g. "Foo@static::started".
    public static void print (Class who, String what) {
        print(who.getSimpleName() + "@static" + "::" + what);
    }

    // Looks the service up on every call and logs through write.
    public static void print(final String message, final boolean isCrash, final boolean isError) {
        AppLogService log = CoreApplication
                .get()
                .requestService(AppLogService.class);

        log.write(message, isCrash, isError);
    }
}
