package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.velvolio.vpn.MediaVpnService;

import java.util.LinkedHashMap;

/**
 * Keeps the service's network map x and current network y in step with system network callbacks.
 */
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final ConnectivityManager connectivityManager;
    public final MediaVpnService service;

    public VpnNetworkCallback(MediaVpnService ref, ConnectivityManager manager) {
        service = ref;
        connectivityManager = manager;
    }

    @Override
    public final void onAvailable(Network network) {
        // Calling getClass() makes a null argument throw NullPointerException at once.
        network.getClass();

        MediaVpnService service = this.service;
        LinkedHashMap networks = service.x;
        // From API 31 the map holds only the latest available network, keeping any state already
        // recorded for it. Older versions add it and post the work to handler h.
        if (Build.VERSION.SDK_INT >= 31) {
            NetworkState state = (NetworkState) networks.get(network);

            networks.clear();

            networks.put(network, (state == null ? new NetworkState(null, (LinkProperties) null) : state));
            service.y = network;
        } else {
            networks.putIfAbsent(network, new NetworkState((NetworkCapabilities)null, (LinkProperties)null));
            service.handler.post(new NetworkTask(service, connectivityManager, 3));
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities netCapabilities) {
        network.getClass();
        netCapabilities.getClass();

        MediaVpnService service = this.service;
        LinkedHashMap networks = service.x;

        var state = (NetworkState) networks.get(network);
        if (state != null) {
            state.capabilities = netCapabilities;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and later, only changes to the current network y are forwarded, together
            // with the stored link properties.
            if (network.equals(service.y)) {
                var state2 = (NetworkState) networks.get(network);
                MediaVpnService.n(service, network, netCapabilities, state2 == null ? null : state2.linkProperties);
            }
        } else {
            service.handler.post(new NetworkTask(service, connectivityManager, 1));
        }
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        network.getClass();
        linkProperties.getClass();

        MediaVpnService service = this.service;
        LinkedHashMap networks = service.x;

        var state = (NetworkState) networks.get(network);
        if (state != null) {
            state.linkProperties = linkProperties;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            if (network.equals(service.y)) {
                var state2 = (NetworkState) networks.get(network);
                // The stored capabilities are paired with the new link properties; null is passed
                // if none were recorded.
                MediaVpnService.n(service, network,
                        state2 != null ? state2.capabilities : null, linkProperties);
            }
        } else {
            service.handler.post(new NetworkTask(service, connectivityManager, 2));
        }
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        MediaVpnService service = this.service;

        // Removed first, so neither the map nor y refers to the lost network afterwards.
        service.x.remove(network);
        if (network.equals(service.y)) {
            service.y = null;
        }

        if (service.w.forget(network.getNetworkHandle())) {
            service.p();
        }

        if (Build.VERSION.SDK_INT >= 31) {
            return;
        }

        service.handler.post(new NetworkTask(service, connectivityManager, 0));
    }
}
