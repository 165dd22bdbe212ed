/* Stand-in for the Facebook SDK's GraphResponse (see FacebookSdk): the reply to a GraphRequest. */
package com.facebook;

public class GraphResponse {
}
