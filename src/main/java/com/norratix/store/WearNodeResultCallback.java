package com.norratix.store;

class WearNodeResultCallback implements com.google.android.gms.common.api.n {
    final NavigationDrawerFragment fragment;

    WearNodeResultCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.android.gms.common.api.m result) {
        onNodesResult((com.google.android.gms.wearable.p) result);
    }

    public void onNodesResult(com.google.android.gms.wearable.p nodesResult) {
        // Sets isConnected when b() has at least one element. It never resets the flag to false.
        if (nodesResult.b().size() >= 1) {
            this.fragment.isConnected = true;
        }
    }
}
