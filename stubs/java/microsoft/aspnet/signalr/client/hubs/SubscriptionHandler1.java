// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling; the protocol is in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
