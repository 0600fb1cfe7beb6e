// Stand-in for the Baidu MECP client's HttpClient (missing from the SDK copy): the same request
// callback and error kinds as the MapCom SDK's HttpClient.
package com.baidu.map.mecp.http;

public class HttpClient extends com.baidu.mapcom.http.HttpClient {
}
