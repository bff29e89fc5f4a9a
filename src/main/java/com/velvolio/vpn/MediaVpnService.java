package com.velvolio.vpn;

import android.net.VpnService;

import kotlinx.coroutines.CoroutineScope;

// Shape only: the rest of this class comes with its own job.
/** The VPN service that runs the tunnel engine. */
public class MediaVpnService extends VpnService {
    public CoroutineScope scope;
}
