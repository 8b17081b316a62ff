// Stand-in for Play services' Api (Google sign-in is not rebuilt here).
package com.google.android.gms.common.api;

public final class Api<O> {
}
