// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling; the protocol is in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

/** An operation the connection's state does not allow. */
public class InvalidStateException extends RuntimeException {
    public InvalidStateException(ConnectionState state) {
        super("The operation is not allowed in the '" + state + "' state");
    }
}
