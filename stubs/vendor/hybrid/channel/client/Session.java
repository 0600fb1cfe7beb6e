// Stand-in for the quick-app channel client's vendor.hybrid.channel.client.Session, a request to a
// quick app. The code only names the type, in its result listeners; the quick-app engine, which
// this machine lacks, would create sessions.
package vendor.hybrid.channel.client;

public class Session {
}
