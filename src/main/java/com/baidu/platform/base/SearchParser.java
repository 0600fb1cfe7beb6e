/*
 * Turns a raw search response string into a SearchResult by mapping error signals in its JSON to
 * an ERRORNO, then passing that code and the parsed object to createResult, which subclasses can
 * override to build richer results. parseResult checks an "SDK_InnerError" object first, then a
 * "status" field, then a "msgcode" field. Subclasses must implement notifySearchResult to deliver
 * results, and searchType is a mutable tag set and read through its accessors.
 */
package com.baidu.platform.base;

import com.baidu.mapcom.http.HttpClient;
import com.baidu.mapcom.search.core.SearchResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchParser
{
  public SearchType searchType = null;

  /**
   * This base version ignores the JSON and returns a result carrying only the error code.
   */
  public SearchResult createResult(SearchResult.ERRORNO errorNo, JSONObject json) {
    return new SearchResult(errorNo);
  }

  public SearchType getSearchType() {
    return this.searchType;
  }

  public abstract void notifySearchResult(SearchResult result, Object data);

  public SearchResult parseResult(String response)
  {
    SearchResult.ERRORNO errorNo;
    JSONObject json;
    // Null or empty input skips parsing and ends as SEARCH_SERVER_INTERNAL_ERROR with an empty
    // JSON object.
    if ((response != null) && (!response.isEmpty()))
      try
      {
        JSONObject responseJson = new JSONObject(response);
        JSONObject innerError = responseJson.optJSONObject("SDK_InnerError");
        if (innerError == null)
        {
          // "status" takes precedence over "msgcode": status 1 gives RESULT_NOT_FOUND even when
          // msgcode is 0.
          if (responseJson.has("status"))
          {
            int status = responseJson.optInt("status");
            if (status == 0)
              errorNo = SearchResult.ERRORNO.NO_ERROR;
            else if (status == 2)
              errorNo = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
            else {
              errorNo = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
          }
          else {
            responseJson.optInt("flag");
            // A missing msgcode defaults to -1, which reaches the default branch and gives
            // UNKNOWN.
            int msgCode = responseJson.optInt("msgcode", -1);
            switch (msgCode) {
            case 0:
              errorNo = SearchResult.ERRORNO.NO_ERROR;
              break;
            case 10001:
            case 10006:
            case 10007:
              errorNo = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
              break;
            case 10002:
              errorNo = SearchResult.ERRORNO.SEARCH_OPTION_EMPTY;
              break;
            case 10003:
              errorNo = SearchResult.ERRORNO.REQUEST_ERROR;
              break;
            case 10004:
              errorNo = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
              break;
            case 10005:
              errorNo = SearchResult.ERRORNO.MASS_TRANSIT_NOT_SUPPORT;
              break;
            case 10008:
              errorNo = SearchResult.ERRORNO.RESULT_NOT_FOUND;
              break;
            default:
              errorNo = SearchResult.ERRORNO.UNKNOWN;
            }

          }

        }
        else if (innerError.has("PermissionCheckError")) {
          errorNo = SearchResult.ERRORNO.PERMISSION_UNFINISHED;
        } else if (innerError.has("httpStateError")) {
          // Only a value equal to NETWORK_TIMEOUT's string form gives NETWORK_TIME_OUT; any other
          // http state becomes NETWORK_ERROR.
          errorNo = innerError.optString("httpStateError").equals(HttpClient.HttpStateError.NETWORK_TIMEOUT.toString()) ? SearchResult.ERRORNO.NETWORK_TIME_OUT : SearchResult.ERRORNO.NETWORK_ERROR;
        }
        else {
          errorNo = SearchResult.ERRORNO.UNKNOWN;
        }

        return createResult(errorNo, responseJson);
      } catch (JSONException e) {
        // Malformed JSON is reported as RESULT_NOT_FOUND with a fresh empty object, so
        // createResult still receives a non-null JSON argument.
        errorNo = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        json = new JSONObject();

        return createResult(errorNo, json);
      }
    errorNo = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
    json = new JSONObject();

    return createResult(errorNo, json);
  }

  public void setSearchType(SearchType searchType) {
    this.searchType = searchType;
  }
}
