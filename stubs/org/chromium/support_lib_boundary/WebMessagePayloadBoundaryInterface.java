// Stand-in for the WebView support library boundary: a message's payload (type 0 string, 1 bytes).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
