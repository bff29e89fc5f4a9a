// Stand-in for Android's VPN interface under Robolectric, which has no VpnService.Builder.establish: a shadow whose
// establish() hands the service a working read/write file descriptor (a fresh temporary file) as the interface.
// Tests name it in @Config(shadows = VpnBuilderShadow.class).
package stubs;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VpnService.Builder.class)
public class VpnBuilderShadow {
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
