/*
 * Listener for a service operation, with a hook for when the operation starts and one that
 * receives its OperationResult.
 */
package us.alvolin.efb.duats;

public interface IServiceEvents {
	public void Completed(OperationResult result);
	public void Starting();

}
