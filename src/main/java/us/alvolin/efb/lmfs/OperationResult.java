/*
 * Carries one call's outcome: result or exception, method name, caller tag.
 */
package us.alvolin.efb.lmfs;

public class OperationResult<T> {

	public Object Tag;

	public T Result;

	public Exception Exception;
	
	public String MethodName;
	
}
