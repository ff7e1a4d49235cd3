// Stand-in for the Facebook SDK's GraphResponse (com.facebook): handed along with the answer of a
// Graph request; the app reads nothing from it.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
