/*
 * Static helpers for the client UI. They cover number, money and date display, mapping screen
 * density onto a five-step scale, fading views in and out, soft-keyboard and focus handling for
 * edit fields, and comparing dotted version strings. The methods do not depend on each other's
 * state. The shared data is the two static date formatters and hideKeyboard's read of AppGlobal's
 * SoftKeyboardVisible flag. The formatting helpers catch exceptions and return a fallback ("0" or
 * an empty string) instead of throwing.
 */
package com.bradetia.servicebridge.client;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.sb.ui.fragment.StateFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class CFUtils {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one static instance serves every caller.
     * It gives a short weekday, an unpadded day, a short month and a four-digit year. The
     * supervisor pattern differs only in using a two-digit year behind a literal apostrophe,
     * written as '' in the pattern.
     */
    private static final DateTimeFormatter format = DateTimeFormatter.ofPattern("EE, d MMM yyyy");
    private static final DateTimeFormatter supervisorFormat = DateTimeFormatter.ofPattern("EE, d MMM ''yy");

    /**
     * These are ordinal steps 1 to 5 returned by GetScreenDensity, not dpi values.
     */
    public final static int DENSITY_LOW = 1;
    public final static int DENSITY_MED = 2;
    public final static int DENSITY_HIGH = 3;
    public final static int DENSITY_XHIGH = 4;
    public final static int DENSITY_XXHIGH = 5;

    /**
     * Any exception thrown by the shared formatter gives "0" instead of reaching the caller.
     */
    public static String Dbl2Str(Double val) {
        try {
            return WSParam.FORMAT_DOUBLE.format(val);
        }catch (Exception e){
            return "0";
        }
    }


    /**
     * Returns the first Android density band the display's dpi does not exceed. For example, 240
     * dpi is not above DENSITY_HIGH (240) and gives 3, 300 dpi is only within DENSITY_XHIGH (320)
     * and gives 4, and anything above 320 gives 5.
     */
    public static int GetScreenDensity(WindowManager wmanager){
        DisplayMetrics metrics = new DisplayMetrics();
        wmanager.getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        if(density <= DisplayMetrics.DENSITY_LOW) return DENSITY_LOW;
        if(density <= DisplayMetrics.DENSITY_MEDIUM) return DENSITY_MED;
        if(density <= DisplayMetrics.DENSITY_HIGH) return DENSITY_HIGH;
        if(density <= DisplayMetrics.DENSITY_XHIGH) return DENSITY_XHIGH;
        return DENSITY_XXHIGH;
    }

    /**
     * Does nothing if the view is already visible. An instant 1→0 alpha with fill-after is applied
     * before the view is made VISIBLE, so it does not flash fully opaque. It is then replaced by a
     * 700 ms 0→1 fade.
     */
    public static void appearAnim(View view){
        if (view.getVisibility() == View.VISIBLE)
            return;
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setFillAfter(true);

        view.startAnimation(alpha);
        view.setVisibility(View.VISIBLE);

        alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(700L);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Compares the padded forms lexicographically and prints the outcome to standard output.
     * "1.10" vs "1.9" becomes "   1  10" vs "   1   9"; '1' sorts after ' ', so 1.10 > 1.9. "1.0"
     * is a prefix of the padded "1.0.0", so it compares as smaller.
     */
    public static int compare(String v1, String v2) {
        String s1 = normalisedVersion(v1);
        String s2 = normalisedVersion(v2);
        int cmp = s1.compareTo(s2);
        String cmpStr = cmp < 0 ? "<" : cmp > 0 ? ">" : "==";
        System.out.printf("'%s' %s '%s'%n", v1, cmpStr, v2);
        return cmp;
    }

    /**
     * Does nothing if the view is already GONE. After a 500 ms fade-out, the view is set GONE only
     * in onAnimationEnd, so it keeps its layout space until the fade has finished.
     */
    public static void disappearAnim(final View view){
        if (view.getVisibility() == View.GONE)
            return;
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(500L);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Formats with the caller's DateFormat; any exception, such as a null date failing at getTime,
     * gives "".
     */
    public static String fClientDate(Calendar date, DateFormat df) {
        try {
            return df.format(date.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the default locale's currency format with HALF_UP rounding, so 0.125 in a two-decimal
     * currency shows as 0.13. Any exception gives "".
     */
    public static String fClientMoney(BigDecimal money) {
        try {
            NumberFormat money_format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            money_format.setRoundingMode(RoundingMode.HALF_UP);
            return money_format.format(money);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null date gives "" instead of an exception.
     */
    public static String formatForJobDayTitle(LocalDate date){
        if(date == null){
            return "";
        }
        return format.format(date);
    }

    public static String formatForSupervisorJobDayTitle(LocalDate date){
        if(date == null){
            return "";
        }
        return supervisorFormat.format(date);
    }

    /**
     * Acts only when a context is given and AppGlobal reports the keyboard as visible. The if has
     * no braces, so the try block is its whole body. It toggles the soft input rather than hiding
     * it outright, so the result depends on that flag matching the keyboard's real state.
     */
    public static void hideKeyboard(Context contect){
        if ((contect != null) && (AppGlobal.getInstance().SoftKeyboardVisible))
        try {
            InputMethodManager inputMgr = (InputMethodManager)contect.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception ignored) {}
    }

    public static String normalisedVersion(String version) {
        return normalisedVersion(version, ".", 4);
    }

    /**
     * Splits on sep as a literal, so "." is not read as the regex any-character. Each part is
     * right-aligned in maxWidth columns, so "2.7" with width 4 becomes "   2   7". Parts longer
     * than maxWidth are not cut.
     */
    public static String normalisedVersion(String version, String sep, int maxWidth) {
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for (String s : split) sb.append(String.format("%" + maxWidth + 's', s));

        return sb.toString();
    }

    /**
     * Prepends n spaces, so padLeft("ab", 2) gives "  ab". An n of zero or less returns s
     * unchanged.
     */
    public static String padLeft(String s, int n) {
        for (int i = 0; i < n; ++i) {
            s = " " + s;
        }
        return s;
    }

    /**
     * Makes the field focusable only while the user is working in it. A tap makes it focusable,
     * focuses it and shows the keyboard. Losing focus makes it non-focusable again.
     */
    public static void prepareFocusControl(EditText edit, final Context context){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b) {
                    setFocusable(view, false);
                }
            }
        });

        // Starting non-focusable keeps the field from taking focus, and with it the keyboard,
        // before the user taps it.
        setFocusable(edit, false);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFocusable(view, true);
                view.requestFocus();
                try {
                    InputMethodManager inputMgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Returns the full stack trace as text. If writing it fails, it returns a short message with
     * the second exception's message.
     */
    public static String printStackTrace(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e1) {
            return "failed to print stack trace: " + e1.getMessage();
        }
    }

    /**
     * Moves focus to the view and asks for the keyboard; any exception while getting the input
     * service or showing the keyboard is ignored.
     */
    public static void requestFocus(View v, Context context) {
        v.requestFocus();
        try {
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both flags are set so the view follows the same rule for key navigation and for touch.
     */
    public static void setFocusable(View edit, boolean value) {
        try {
            edit.setFocusable(value);
            edit.setFocusableInTouchMode(value);
        } catch (Exception ignored) {}
    }

    /**
     * Defaults to the CEO backend, which keeps NumberFormat's default HALF_EVEN rounding, so 0.125
     * shows as 0.12.
     */
    public static String fClientMoney(Double money) {// logic for usual money format
        return fClientMoney(money, StateFragment.Backend.CEO);//For CEO
    }

    public static String fClientMoney(Double money, StateFragment.Backend backend) {
        try {
            NumberFormat moneyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
            // Only SB360 switches to HALF_UP; every other backend keeps the default rounding.
            if(backend == StateFragment.Backend.SB360) moneyFormat.setRoundingMode(RoundingMode.HALF_UP);//For SB360
            return moneyFormat.format(money);
        } catch (Exception e) {
            return "";
        }
    }
}
