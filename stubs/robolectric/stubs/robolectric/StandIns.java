// Puts this folder's stand-ins for the device in place for every test and run on Robolectric (the host here), the
// program's start included: found by Robolectric as a plugin (META-INF/services), it runs before each application
// starts. The shadows of this folder are listed in robolectric.properties (shadows=) and so are in force everywhere.
package stubs.robolectric;

import com.bbpos.reader.AudioJackReaderStandIn;
import com.bradetia.servicebridge.camera.CameraStandIn;
import com.bradetia.servicebridge.client.screens.HttpConnectionStandIn;
import com.bradetia.servicebridge.testing.AndroidKeyStoreStandIn;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class StandIns implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
        CameraStandIn.install();
        AudioJackReaderStandIn.plugIn();
        HttpConnectionStandIn.install();
    }
}
