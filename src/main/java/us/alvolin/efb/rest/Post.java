/*
 * Declares the Post class, which has no fields or methods.
 */
package us.alvolin.efb.rest;

public class Post {
}
