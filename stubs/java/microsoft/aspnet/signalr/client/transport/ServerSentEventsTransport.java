// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling; the protocol is in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

/** Asked for by the app; this replacement carries it over long polling (see HubConnection). */
public class ServerSentEventsTransport implements ClientTransport {
    final Logger logger;

    public ServerSentEventsTransport(Logger logger) {
        this.logger = logger;
    }

    public String getName() {
        // Real ServerSentEventsTransport answers "serverSentEvents"; this one reports long
        // polling.
        return "longPolling";
    }
}
