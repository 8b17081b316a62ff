/*
 * Mutable holder for an operation's outcome: a typed Result, an Exception and an arbitrary Tag
 * object, all set and read directly.
 */
package us.alvolin.efb.duats;

public class OperationResult<T> {
	public T Result;
	public Exception Exception;
	public Object Tag;
}
