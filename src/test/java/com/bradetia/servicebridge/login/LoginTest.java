/*
 * Drives the login flows against the test backend: device PIN sign-in, offline sign-in, device
 * registration by QR code, manual connect and link, and the web sign-in redirect. The backend
 * starts once for the class, and Singletons.reset runs before and after each test so app state
 * does not carry over. deviceLogin launches the app for a device id and picks the device login
 * choice, and signInWithPin types the PIN and submits it. signInOnTheLoginPage posts the sign-in
 * form over HTTP and returns the redirect that the WebView client or gate activity then handles.
 * Screens.next follows each screen to the one it started.
 */
package com.bradetia.servicebridge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.barcodescan.BarcodeScanActivity;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.testing.Singletons;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class; each test's device, PIN and records come from this one
        // backend.
        Backend.start();
    }

    @Before
    @After
    public void letGoOfTheLastApp() {
        Singletons.reset();
    }

    private static UserService userService() {
        // Looked up on every call instead of kept in a field, since Singletons.reset runs between
        // tests.
        return ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get();
    }

    /** Launcher for the device, then the login screen's "use this device" choice. */
    private static Activity deviceLogin(String device) {
        Session.useDevice(device);
        // The launcher goes on to the login screen, which Screens.next returns.
        Activity login = Screens.next(Robolectric.buildActivity(Launcher.class).setup().get());
        Backend.waitFor(() -> login.findViewById(R.id.fusion_auth_login_fragment_device_login_button) != null);
        login.findViewById(R.id.fusion_auth_login_fragment_device_login_button).performClick();
        return login;
    }

    private static void signInWithPin(Activity login, String pin) {
        Backend.waitFor(() -> login.findViewById(R.id.pin_login_fragment_sign_in_button) != null);
        // The PIN goes into the first EditText found under the login fragment spot.
        Dialogs.find(login.findViewById(R.id.login_activity_fragment_spot), EditText.class).setText(pin);
        login.findViewById(R.id.pin_login_fragment_sign_in_button).performClick();
    }

    @Test
    public void rightPinOpensTheDashboard() {
        Activity login = deviceLogin(Session.DEVICE);
        signInWithPin(login, "1234");
        assertTrue(Screens.next(login) instanceof ScreenDashboard);
        assertTrue(userService().getSessionState().getValue() instanceof SessionState.Active);
        // The backend must have received an Auth request carrying this PIN.
        assertTrue(Backend.server().received().stream().anyMatch(r -> r.method.equals("Auth") && "1234".equals(r.param("Pin"))));
    }

    @Test
    public void wrongPinIsRefused() {
        signInWithPin(deviceLogin(Session.DEVICE), "9999");
        // A wrong PIN shows the backend's refusal message, and the session stays inactive.
        assertEquals("Wrong PIN.", Dialogs.message());
        assertFalse(userService().getSessionState().getValue() instanceof SessionState.Active);
    }

    @Test
    public void offlineTheLastGoodPinOpensAnOfflineSession() {
        // Signing in, marking the subscription active and logging out leaves 1234 as the last PIN
        // that worked.
        Session.signIn("1234");
        userService().setSubscriptionActive();
        userService().logout();
        BaseUrlProvider.Companion.setConfiguredUrl("http://127.0.0.1:9/v4/");
        try {
            Activity login = deviceLogin(Session.DEVICE);
            signInWithPin(login, "1234");
            assertTrue(Screens.next(login) instanceof ScreenDashboard);
            // The offline session carries UserService.OFFLINE_SESSION_KEY instead of a key from
            // the backend.
            assertEquals(new SessionState.Active(UserService.OFFLINE_SESSION_KEY), userService().getSessionState().getValue());
        } finally {
            // The URL is reset in finally, so later tests reach the backend even if an assert
            // fails.
            BaseUrlProvider.Companion.setConfiguredUrl(null);
        }
    }

    @Test
    public void scannedQrTokenRegistersTheDevice() {
        Activity login = deviceLogin("new-device-1");
        Backend.waitFor(() -> login.findViewById(R.id.device_registration_fragment_scan_qr_code_button) != null);
        login.findViewById(R.id.device_registration_fragment_scan_qr_code_button).performClick();
        // The scan screen is started for a result, which the test answers itself with
        // receiveResult.
        Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is a createdevice link with a token; registration must add this device
        // to the backend's records.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(BarcodeScanActivity.EXTRA_STRING_RAW_DATA, "gpsifsm://createdevice?token=register-token-1"));

        Backend.waitFor(() -> login.findViewById(R.id.pin_login_fragment_sign_in_button) != null);
        assertTrue(Backend.server().records("Devices").stream().anyMatch(d -> "new-device-1".equals(d.get("Identifier"))));
        assertEquals(UserService.SubscriptionStatus.Active, userService().getSubscriptionStatus().getValue());
    }

    @Test
    public void scannedQrCodeThatIsNoLinkLeavesTheRegistrationScreenUsable() {
        Activity login = deviceLogin("new-device-2");
        Backend.waitFor(() -> login.findViewById(R.id.device_registration_fragment_scan_qr_code_button) != null);
        login.findViewById(R.id.device_registration_fragment_scan_qr_code_button).performClick();
        Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        // A mailto text is no device link.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(BarcodeScanActivity.EXTRA_STRING_RAW_DATA, "mailto:office@example.com"));
        // Idling the main looper runs the work the result posted before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // No progress dialog may be left showing after the unusable scan.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manualConnectWaitsForTheOfficeToActivateTheDevice() {
        Activity login = deviceLogin("pending-device-1");
        Backend.waitFor(() -> login.findViewById(R.id.device_registration_fragment_connect_button) != null);
        login.findViewById(R.id.device_registration_fragment_manual_registration_mode_button).performClick();
        login.findViewById(R.id.device_registration_fragment_connect_button).performClick();
        // The first connect is refused while the backend holds no active record for this device.
        assertEquals("The account is not active.", Dialogs.message());
        Dialogs.shown().dismiss();

        // The backend record is switched to Active, so the second connect goes through.
        Backend.server().records("Devices").stream().filter(d -> "pending-device-1".equals(d.get("Identifier"))).forEach(d -> d.put("Status", "Active"));
        login.findViewById(R.id.device_registration_fragment_connect_button).performClick();
        Backend.waitFor(() -> login.findViewById(R.id.pin_login_fragment_sign_in_button) != null);
        // The external company id 5001 must be the value the app holds after connecting.
        assertEquals(Long.valueOf(5001), userService().getExternalCompanyId().getValue());
    }

    @Test
    public void deviceLinkRegistersTheDeviceThroughTheLauncher() {
        Session.useDevice("linked-device-1");
        // The link arrives as an ACTION_VIEW intent, as a tapped link would.
        Activity gate = Robolectric.buildActivity(CreateDeviceLinkGateActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gpsifsm://createdevice?token=register-token-2"))).setup().get();
        // Two hops: the gate starts the next screen, which then reaches the login screen.
        assertTrue(Screens.next(Screens.next(gate)) instanceof LoginActivity);
        assertTrue(Backend.server().records("Devices").stream().anyMatch(d -> "linked-device-1".equals(d.get("Identifier"))));
    }

    /** The login page in the WebView, signed in at the sign-in stand-in's form: the redirect it answers. */
    private static String signInOnTheLoginPage(Activity login) throws Exception {
        Backend.waitFor(() -> login.findViewById(R.id.fusion_auth_login_fragment_web_view) != null
                && shadowOf((WebView) login.findViewById(R.id.fusion_auth_login_fragment_web_view)).getLastLoadedUrl() != null);
        String page = shadowOf((WebView) login.findViewById(R.id.fusion_auth_login_fragment_web_view)).getLastLoadedUrl();
        // The page must be on the host fusionAuthHost returns and carry a code_challenge
        // parameter.
        assertTrue(page, page.startsWith(BaseUrlProvider.Companion.fusionAuthHost()) && page.contains("code_challenge="));

        // The form is posted to the page's address without its query, and the query goes into the
        // body instead.
        HttpURLConnection form = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
        // Redirects are not followed, so the Location header of the reply can be read.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        // The body is the page's encoded query plus the URL-encoded login id and the password.
        String body = Uri.parse(page).getEncodedQuery() + "&loginId=" + URLEncoder.encode("tech@example.com", StandardCharsets.UTF_8) + "&password=secret";
        form.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the header sends the request and waits for the reply.
        String redirect = form.getHeaderField("Location");
        assertNotNull(redirect);
        return redirect;
    }

    @Test
    public void fusionAuthRedirectInTheWebViewSignsInAndRefreshes() throws Exception {
        Session.useDevice("sso-device-1");
        Activity login = Screens.next(Robolectric.buildActivity(Launcher.class).setup().get());
        String redirect = signInOnTheLoginPage(login);
        WebView web = login.findViewById(R.id.fusion_auth_login_fragment_web_view);
        // A dynamic proxy builds a WebResourceRequest whose getUrl returns the redirect; every
        // other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(redirect) : null);
        // True means the WebView client handled the redirect itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
        assertTrue(Screens.next(login) instanceof ScreenDashboard);
        assertTrue(Backend.server().received().stream().anyMatch(r -> r.method.equals("Login")));

        // The session before silent auth; the wait below needs an Active state that differs from
        // it.
        SessionState first = userService().getSessionState().getValue();
        userService().attemptSilentAuth();
        Backend.waitFor(() -> userService().getSessionState().getValue() instanceof SessionState.Active
                && !userService().getSessionState().getValue().equals(first));
    }

    @Test
    public void fusionAuthRedirectGateSignsInThroughTheLauncher() throws Exception {
        Session.useDevice("sso-device-1");
        String redirect = signInOnTheLoginPage(Screens.next(Robolectric.buildActivity(Launcher.class).setup().get()));
        // The redirect is handed to the gate as an ACTION_VIEW intent, and two hops later the
        // dashboard must be shown.
        Activity gate = Robolectric.buildActivity(FusionAuthLoginRedirectGateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup().get();
        assertTrue(Screens.next(Screens.next(gate)) instanceof ScreenDashboard);
        assertTrue(userService().getSessionState().getValue() instanceof SessionState.Active);
    }
}
