package com.norratix.store;

class WearNodeResultCallback implements com.google.android.gms.common.api.ResultCallback {
    final NavigationDrawerFragment fragment;

    WearNodeResultCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        onNodesResult((com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult) result);
    }

    public void onNodesResult(com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult nodesResult) {
        // Sets isConnected when getNodes() has at least one element. It never resets the flag to false.
        if (nodesResult.getNodes().size() >= 1) {
            this.fragment.isConnected = true;
        }
    }
}
