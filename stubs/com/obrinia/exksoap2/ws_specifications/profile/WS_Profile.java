// Stand-in for ExKsoap2's WS_Profile (not served by a registry): the WS-* settings of a call. The app passes only empty ones, which add nothing to it.
package com.obrinia.exksoap2.ws_specifications.profile;

public class WS_Profile {
}
