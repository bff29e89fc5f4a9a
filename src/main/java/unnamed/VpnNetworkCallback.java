package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.velvolio.vpn.MediaVpnService;

import java.util.LinkedHashMap;

/**
 * Keeps the service's networks map and currentNetwork in step with system network callbacks.
 */
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final ConnectivityManager connectivityManager;
    public final MediaVpnService service;

    public VpnNetworkCallback(MediaVpnService service, ConnectivityManager connectivityManager) {
        this.service = service;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        // Calling getClass() makes a null argument throw NullPointerException at once.
        network.getClass();

        LinkedHashMap networks = service.networks;
        // From API 31 the map holds only the latest available network, keeping any state already
        // recorded for it. Older versions add it and post the work to the service's handler.
        if (Build.VERSION.SDK_INT >= 31) {
            NetworkState state = (NetworkState) networks.get(network);

            networks.clear();

            networks.put(network, (state == null ? new NetworkState(null, null) : state));
            service.currentNetwork = network;
        } else {
            networks.putIfAbsent(network, new NetworkState(null, null));
            service.handler.post(new NetworkTask(service, connectivityManager, 3));
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities netCapabilities) {
        network.getClass();
        netCapabilities.getClass();

        LinkedHashMap networks = service.networks;

        var state = (NetworkState) networks.get(network);
        if (state != null) {
            state.capabilities = netCapabilities;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and later, only changes to currentNetwork are forwarded, together
            // with the stored link properties.
            if (network.equals(service.currentNetwork)) {
                var current = (NetworkState) networks.get(network);
                MediaVpnService.onNetworkChanged(service, network, netCapabilities, current == null ? null : current.linkProperties);
            }
        } else {
            service.handler.post(new NetworkTask(service, connectivityManager, 1));
        }
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        network.getClass();
        linkProperties.getClass();

        LinkedHashMap networks = service.networks;

        var state = (NetworkState) networks.get(network);
        if (state != null) {
            state.linkProperties = linkProperties;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            if (network.equals(service.currentNetwork)) {
                var current = (NetworkState) networks.get(network);
                // The stored capabilities are paired with the new link properties; null is passed
                // if none were recorded.
                MediaVpnService.onNetworkChanged(service, network,
                        current != null ? current.capabilities : null, linkProperties);
            }
        } else {
            service.handler.post(new NetworkTask(service, connectivityManager, 2));
        }
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();

        // Removed first, so neither the map nor currentNetwork refers to the lost network afterwards.
        service.networks.remove(network);
        if (network.equals(service.currentNetwork)) {
            service.currentNetwork = null;
        }

        if (service.underlyingNetwork.forget(network.getNetworkHandle())) {
            service.onUnderlyingNetworkLost();
        }

        if (Build.VERSION.SDK_INT >= 31) {
            return;
        }

        service.handler.post(new NetworkTask(service, connectivityManager, 0));
    }
}
