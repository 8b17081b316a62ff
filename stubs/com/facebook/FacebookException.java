// Stand-in for the Facebook SDK's FacebookException (Facebook login is not rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
