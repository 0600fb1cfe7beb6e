// Stand-in for the quick-app channel client's vendor.hybrid.channel.client.Result, the answer to a
// Session. The code only names the type, in its result listeners; the quick-app engine, which this
// machine lacks, would create results.
package vendor.hybrid.channel.client;

public class Result {
}
