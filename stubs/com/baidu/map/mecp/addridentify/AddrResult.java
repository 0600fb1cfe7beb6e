// Stand-in for the Baidu MECP client's AddrResult (missing from the SDK copy): the addresses recognised in a text, and the state.
package com.baidu.map.mecp.addridentify;

public class AddrResult {

    public int status;
    public String[] locations;

    public AddrResult() {
    }

    public AddrResult(int status, String[] locations) {
        this.status = status;
        this.locations = locations;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
