// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling; the protocol is in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.PlatformComponent;

public class AndroidPlatformComponent implements PlatformComponent {
    public String getOSName() {
        return "android";
    }
}
