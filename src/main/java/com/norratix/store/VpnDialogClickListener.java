package com.norratix.store;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.proxy.core.LocalVpnService;

class VpnDialogClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final AlertDialog dialog;

    VpnDialogClickListener(NavigationDrawerFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog, hides the VPN row's checkbox and clears the
        // static vpnEnabled flag.
        this.dialog.dismiss();
        this.fragment.vpnRow.findViewById(R.id.vpn_checkBox).setVisibility(View.GONE);
        LocalVpnService.vpnEnabled = false;
    }
}
